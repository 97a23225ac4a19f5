/*
 * Converts one JSON object to and from EventDetailsResponse with Moshi. fromJson matches each key
 * against options by position and hands the value to a per-type adapter. It throws on an explicit
 * null for a non-null property and clears one bit in one of three 32-bit masks for each defaulted
 * constructor parameter it sees. If every defaulted parameter was seen, it calls the primary
 * constructor directly; otherwise it calls Kotlin's synthetic defaults constructor by reflection,
 * cached in constructorRef, so absent keys take their declared defaults. toJson writes all 70
 * properties back in the same order as options.
 */
package com.rensatia.events.join.model

import com.rensatia.events.socket.model.CurrentEventState
import com.rensatia.join.model.InterpretationLanguage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The adapters are built once from the supplied Moshi in the field initializers. Apart from the
 * lazily filled constructorRef, no state is kept between calls, so one instance can be reused for
 * every read and write.
 */
public class EventDetailsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EventDetailsResponse>() {
  /**
   * selectName returns the position of a key in this list, and the when branches in fromJson use
   * those positions. The position is also the constructor parameter index that picks the mask bit:
   * index i lives in mask i / 32, bit i % 32. Inserting or reordering names here means updating
   * the branches, the masks and both constructor calls together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("allowInvitedAttendeesOnly",
      "askAnonymous", "attendeeCount", "attendeeMeetingId", "attendeeMeetingNumericId",
      "attendeeMeetingPasscode", "meetingNumericId", "participantPasscode", "attendeeRoster",
      "attendeeRosterDisabled", "autoRecord", "baseApiUrl", "billingCapacity", "broadcastUrls",
      "chatEnabled", "contentStreamingInfo", "currentServerTime", "customIntroOutro",
      "dialInNumbers", "doNotShowRoomSystemInfo", "chatConfiguration", "enableClosedCaption",
      "enableRegistration", "end", "errorMode", "eventSocketUrl", "eventTitle", "endpointGUID",
      "greenroomEnabled", "id", "instanceId", "introOutro", "introOutroEnabled",
      "lastMeetingTerminatedTime", "lastModeratorLeaveTime", "lastStreamingStart", "leaderId",
      "meetingActive", "nextOccurrenceEnd", "nextOccurrenceStart", "onPremBaseUrl",
      "one2OneModChat", "organizerEnterpriseId", "organizerId", "originalEndDate",
      "originalStartDate", "playerBackgroundAudio", "pstnEnabled", "qnaAutoApprove", "qnaEnabled",
      "raiseHandEnabled", "recordingActive", "recurrenceEndNever", "requireEmail", "restricted",
      "scheduledTimeZone", "showAttendeeCount", "start", "state", "streamingDuration",
      "systemCapacity", "systemParams", "timezone", "tzShortName", "waterMarkEnabled",
      "whitelistedDomains", "liveInterpretation", "liveInterpretationActive", "languageList",
      "pstnAttendeeConfDetails")

  /**
   * One adapter serves every Boolean property. The third argument only names the field in errors
   * raised while the adapter is built; it does not bind the adapter to allowInvitedAttendeesOnly.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "allowInvitedAttendeesOnly")

  /**
   * Shared by all Int properties (attendeeCount, attendeeMeetingId, leaderId, organizer ids,
   * streamingDuration). A JSON null read through it is rejected in fromJson rather than here.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "attendeeCount")

  /**
   * Used for every String property that may be null. It resolves to the same String adapter as
   * stringAdapter; only how fromJson treats a null result differs.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "attendeeMeetingNumericId")

  /**
   * Nullable object adapters such as this one pass a JSON null straight through to the property,
   * and no null check follows in fromJson.
   */
  private val nullableBillingCapacityAdapter: JsonAdapter<BillingCapacity?> =
      moshi.adapter(BillingCapacity::class.java, emptySet(), "billingCapacity")

  /**
   * Types.newParameterizedType keeps the element type, so Moshi builds a list adapter that decodes
   * each element as BroadcastUrl instead of a raw map.
   */
  private val nullableListOfBroadcastUrlAdapter: JsonAdapter<List<BroadcastUrl>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      BroadcastUrl::class.java), emptySet(), "broadcastUrls")

  private val nullableContentStreamingInfoAdapter: JsonAdapter<ContentStreamingInfo?> =
      moshi.adapter(ContentStreamingInfo::class.java, emptySet(), "contentStreamingInfo")

  /**
   * Shared by every Long property, such as currentServerTime, start, end and the occurrence and
   * original dates.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "currentServerTime")

  /**
   * Typed as non-null, unlike the other object adapters, because dialInNumbers is a required
   * constructor parameter. A null result is still checked in fromJson.
   */
  private val dialinNumberAdapter: JsonAdapter<DialinNumber> = moshi.adapter(
      DialinNumber::class.java, emptySet(), "dialInNumbers")

  private val nullableChatConfigurationAdapter: JsonAdapter<ChatConfiguration?> =
      moshi.adapter(ChatConfiguration::class.java, emptySet(), "chatConfiguration")

  /**
   * Used only for eventTitle, the one String property that is non-null and has a default.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "eventTitle")

  private val nullableIntroOutroAdapter: JsonAdapter<IntroOutro?> =
      moshi.adapter(IntroOutro::class.java, emptySet(), "introOutro")

  /**
   * Used only for state, a required parameter with no default. Its absence is detected after the
   * loop, not by a mask bit.
   */
  private val currentEventStateAdapter: JsonAdapter<CurrentEventState> =
      moshi.adapter(CurrentEventState::class.java, emptySet(), "state")

  private val nullableSystemCapacityAdapter: JsonAdapter<SystemCapacity?> =
      moshi.adapter(SystemCapacity::class.java, emptySet(), "systemCapacity")

  private val nullableSystemParamsAdapter: JsonAdapter<SystemParams?> =
      moshi.adapter(SystemParams::class.java, emptySet(), "systemParams")

  /**
   * Parameterized the same way as the broadcastUrls adapter, but for InterpretationLanguage
   * elements.
   */
  private val nullableListOfInterpretationLanguageAdapter:
      JsonAdapter<List<InterpretationLanguage>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      InterpretationLanguage::class.java), emptySet(), "languageList")

  /**
   * Non-null adapter for a required parameter with no default. fromJson rejects both an explicit
   * null and a missing key.
   */
  private val pstnAttendeeConfDetailsAdapter: JsonAdapter<PstnAttendeeConfDetails> =
      moshi.adapter(PstnAttendeeConfDetails::class.java, emptySet(), "pstnAttendeeConfDetails")

  @Volatile
  private var constructorRef: Constructor<EventDetailsResponse>? = null

  /**
   * The capacity 42 is the exact length of the result: "GeneratedJsonAdapter(" is 21 characters,
   * the class name is 20 and ")" is 1.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("EventDetailsResponse").append(')')
      }

  /**
   * Reads exactly one JSON object and returns a new EventDetailsResponse, or throws a
   * JsonDataException from Util naming the property and reader path. Keys may come in any order; a
   * repeated key overwrites the earlier value, and clearing its mask bit again changes nothing.
   */
  override fun fromJson(reader: JsonReader): EventDetailsResponse {
    // Primitive-typed locals start as false, 0 or 0L rather than null. When a key is absent, the
    // reflective call still receives a boxable value, because passing null for a primitive
    // parameter makes Constructor.newInstance throw. The defaults constructor ignores these
    // placeholders wherever the matching mask bit is 1.
    var allowInvitedAttendeesOnly: Boolean? = false
    var askAnonymous: Boolean? = false
    var attendeeCount: Int? = 0
    var attendeeMeetingId: Int? = 0
    // Nullable properties without a default start as null, so an absent key simply yields null in
    // either constructor path.
    var attendeeMeetingNumericId: String? = null
    var attendeeMeetingPasscode: String? = null
    var meetingNumericId: String? = null
    var participantPasscode: String? = null
    var attendeeRoster: Boolean? = false
    var attendeeRosterDisabled: Boolean? = false
    var autoRecord: Boolean? = false
    var baseApiUrl: String? = null
    var billingCapacity: BillingCapacity? = null
    var broadcastUrls: List<BroadcastUrl>? = null
    var chatEnabled: Boolean? = false
    var contentStreamingInfo: ContentStreamingInfo? = null
    var currentServerTime: Long? = 0L
    var customIntroOutro: Boolean? = false
    var dialInNumbers: DialinNumber? = null
    var doNotShowRoomSystemInfo: Boolean? = false
    var chatConfiguration: ChatConfiguration? = null
    var enableClosedCaption: Boolean? = false
    var enableRegistration: Boolean? = false
    var end: Long? = 0L
    var errorMode: Boolean? = false
    var eventSocketUrl: String? = null
    var eventTitle: String? = null
    var endpointGUID: String? = null
    var greenroomEnabled: Boolean? = false
    var id: String? = null
    var instanceId: String? = null
    var introOutro: IntroOutro? = null
    var introOutroEnabled: Boolean? = false
    var lastMeetingTerminatedTime: Long? = 0L
    var lastModeratorLeaveTime: Long? = 0L
    var lastStreamingStart: Long? = 0L
    var leaderId: Int? = 0
    var meetingActive: Boolean? = false
    var nextOccurrenceEnd: Long? = 0L
    var nextOccurrenceStart: Long? = 0L
    var onPremBaseUrl: String? = null
    var one2OneModChat: Boolean? = false
    var organizerEnterpriseId: Int? = 0
    var organizerId: Int? = 0
    var originalEndDate: Long? = 0L
    var originalStartDate: Long? = 0L
    var playerBackgroundAudio: Boolean? = false
    var pstnEnabled: Boolean? = false
    var qnaAutoApprove: Boolean? = false
    var qnaEnabled: Boolean? = false
    var raiseHandEnabled: Boolean? = false
    var recordingActive: Boolean? = false
    var recurrenceEndNever: Boolean? = false
    var requireEmail: Boolean? = false
    var restricted: Boolean? = false
    var scheduledTimeZone: String? = null
    var showAttendeeCount: Boolean? = false
    var start: Long? = 0L
    // state, dialInNumbers and pstnAttendeeConfDetails start as null, so a missing key can be told
    // apart from a present one after the loop.
    var state: CurrentEventState? = null
    var streamingDuration: Int? = 0
    var systemCapacity: SystemCapacity? = null
    var systemParams: SystemParams? = null
    var timezone: String? = null
    var tzShortName: String? = null
    var waterMarkEnabled: Boolean? = false
    var whitelistedDomains: String? = null
    var liveInterpretation: Boolean? = false
    var liveInterpretationActive: Boolean? = false
    var languageList: List<InterpretationLanguage>? = null
    var pstnAttendeeConfDetails: PstnAttendeeConfDetails? = null
    // Every bit starts at 1, meaning "absent". Reading a defaulted property clears its bit. Bits
    // for parameters without defaults are never touched and stay 1, as do mask2 bits above index
    // 69, which map to no parameter.
    var mask0 = -1
    var mask1 = -1
    var mask2 = -1
    // Throws if the next token is not the start of an object. Its matching endObject after the
    // loop checks that the whole object was consumed.
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName compares the next key with the prepared options and returns its index, or -1
      // when the key is not in the list.
      when (reader.selectName(options)) {
        0 -> {
          allowInvitedAttendeesOnly = booleanAdapter.fromJson(reader)
          if (allowInvitedAttendeesOnly == null) {
            throw Util.unexpectedNull("allowInvitedAttendeesOnly", "allowInvitedAttendeesOnly", reader)
          }
          // Clears bit 0 of mask0: -1 and 0xfffffffe gives 0xfffffffe, recording that parameter 0
          // was supplied. Each later branch clears bit (index % 32) of the mask for its index.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          askAnonymous = booleanAdapter.fromJson(reader)
          if (askAnonymous == null) {
            throw Util.unexpectedNull("askAnonymous", "askAnonymous", reader)
          }
          // askAnonymous is parameter 1, so bit 1 is cleared. If it never arrives, bit 1 stays set
          // and the final comparison fails, sending control to the defaults constructor.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          attendeeCount = intAdapter.fromJson(reader)
          if (attendeeCount == null) {
            throw Util.unexpectedNull("attendeeCount", "attendeeCount", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          attendeeMeetingId = intAdapter.fromJson(reader)
          if (attendeeMeetingId == null) {
            throw Util.unexpectedNull("attendeeMeetingId", "attendeeMeetingId", reader)
          }
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        // Nullable parameters without a default clear no bit. Indices 4 to 7 therefore keep bits 4
        // to 7 of mask0 set, which is why the expected value 0xea14b8f0 ends in 0xf0.
        4 -> attendeeMeetingNumericId = nullableStringAdapter.fromJson(reader)
        5 -> attendeeMeetingPasscode = nullableStringAdapter.fromJson(reader)
        6 -> meetingNumericId = nullableStringAdapter.fromJson(reader)
        7 -> participantPasscode = nullableStringAdapter.fromJson(reader)
        8 -> {
          attendeeRoster = booleanAdapter.fromJson(reader)
          if (attendeeRoster == null) {
            throw Util.unexpectedNull("attendeeRoster", "attendeeRoster", reader)
          }
          // attendeeRoster is index 8, so bit 8 is cleared (0xfffffeff). Indices 4 to 7 in between
          // have no default.
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          attendeeRosterDisabled = booleanAdapter.fromJson(reader)
          if (attendeeRosterDisabled == null) {
            throw Util.unexpectedNull("attendeeRosterDisabled", "attendeeRosterDisabled", reader)
          }
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          autoRecord = booleanAdapter.fromJson(reader)
          if (autoRecord == null) {
            throw Util.unexpectedNull("autoRecord", "autoRecord", reader)
          }
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> baseApiUrl = nullableStringAdapter.fromJson(reader)
        // An explicit JSON null is stored as is, and absence also leaves null. The two cases
        // cannot be told apart afterwards.
        12 -> billingCapacity = nullableBillingCapacityAdapter.fromJson(reader)
        13 -> broadcastUrls = nullableListOfBroadcastUrlAdapter.fromJson(reader)
        14 -> {
          chatEnabled = booleanAdapter.fromJson(reader)
          if (chatEnabled == null) {
            throw Util.unexpectedNull("chatEnabled", "chatEnabled", reader)
          }
          // Index 14 clears bit 14 (0xffffbfff). Index 13, broadcastUrls, has no default and
          // clears nothing.
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> contentStreamingInfo = nullableContentStreamingInfoAdapter.fromJson(reader)
        16 -> {
          currentServerTime = longAdapter.fromJson(reader)
          if (currentServerTime == null) {
            throw Util.unexpectedNull("currentServerTime", "currentServerTime", reader)
          }
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          customIntroOutro = booleanAdapter.fromJson(reader)
          if (customIntroOutro == null) {
            throw Util.unexpectedNull("customIntroOutro", "customIntroOutro", reader)
          }
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          // dialInNumbers has no default, so no bit is cleared. An explicit null is rejected here,
          // and a missing key is reported later by Util.missingProperty when the constructor
          // arguments are built.
          dialInNumbers = dialinNumberAdapter.fromJson(reader)
          if (dialInNumbers == null) {
            throw Util.unexpectedNull("dialInNumbers", "dialInNumbers", reader)
          }
        }
        19 -> {
          doNotShowRoomSystemInfo = booleanAdapter.fromJson(reader)
          if (doNotShowRoomSystemInfo == null) {
            throw Util.unexpectedNull("doNotShowRoomSystemInfo", "doNotShowRoomSystemInfo", reader)
          }
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> chatConfiguration = nullableChatConfigurationAdapter.fromJson(reader)
        21 -> {
          enableClosedCaption = booleanAdapter.fromJson(reader)
          if (enableClosedCaption == null) {
            throw Util.unexpectedNull("enableClosedCaption", "enableClosedCaption", reader)
          }
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          enableRegistration = booleanAdapter.fromJson(reader)
          if (enableRegistration == null) {
            throw Util.unexpectedNull("enableRegistration", "enableRegistration", reader)
          }
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          end = longAdapter.fromJson(reader)
          if (end == null) {
            throw Util.unexpectedNull("end", "end", reader)
          }
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        24 -> {
          errorMode = booleanAdapter.fromJson(reader)
          if (errorMode == null) {
            throw Util.unexpectedNull("errorMode", "errorMode", reader)
          }
          mask0 = mask0 and 0xfeffffff.toInt()
        }
        25 -> eventSocketUrl = nullableStringAdapter.fromJson(reader)
        26 -> {
          eventTitle = stringAdapter.fromJson(reader)
          if (eventTitle == null) {
            throw Util.unexpectedNull("eventTitle", "eventTitle", reader)
          }
          // eventTitle is index 26, so bit 26 is cleared (0xfbffffff). Because that bit is cleared
          // only after a non-null read, the direct path can cast eventTitle to String without
          // failing.
          mask0 = mask0 and 0xfbffffff.toInt()
        }
        27 -> endpointGUID = nullableStringAdapter.fromJson(reader)
        28 -> {
          greenroomEnabled = booleanAdapter.fromJson(reader)
          if (greenroomEnabled == null) {
            throw Util.unexpectedNull("greenroomEnabled", "greenroomEnabled", reader)
          }
          mask0 = mask0 and 0xefffffff.toInt()
        }
        29 -> id = nullableStringAdapter.fromJson(reader)
        30 -> instanceId = nullableStringAdapter.fromJson(reader)
        31 -> introOutro = nullableIntroOutroAdapter.fromJson(reader)
        32 -> {
          introOutroEnabled = booleanAdapter.fromJson(reader)
          if (introOutroEnabled == null) {
            throw Util.unexpectedNull("introOutroEnabled", "introOutroEnabled", reader)
          }
          // Index 32 is the first one in mask1, so its bit numbering restarts at 0: index 32 maps
          // to bit 0 of mask1.
          mask1 = mask1 and 0xfffffffe.toInt()
        }
        33 -> {
          lastMeetingTerminatedTime = longAdapter.fromJson(reader)
          if (lastMeetingTerminatedTime == null) {
            throw Util.unexpectedNull("lastMeetingTerminatedTime", "lastMeetingTerminatedTime",
                reader)
          }
          mask1 = mask1 and 0xfffffffd.toInt()
        }
        34 -> {
          lastModeratorLeaveTime = longAdapter.fromJson(reader)
          if (lastModeratorLeaveTime == null) {
            throw Util.unexpectedNull("lastModeratorLeaveTime", "lastModeratorLeaveTime", reader)
          }
          mask1 = mask1 and 0xfffffffb.toInt()
        }
        35 -> {
          lastStreamingStart = longAdapter.fromJson(reader)
          if (lastStreamingStart == null) {
            throw Util.unexpectedNull("lastStreamingStart", "lastStreamingStart", reader)
          }
          mask1 = mask1 and 0xfffffff7.toInt()
        }
        36 -> {
          leaderId = intAdapter.fromJson(reader)
          if (leaderId == null) {
            throw Util.unexpectedNull("leaderId", "leaderId", reader)
          }
          mask1 = mask1 and 0xffffffef.toInt()
        }
        37 -> {
          meetingActive = booleanAdapter.fromJson(reader)
          if (meetingActive == null) {
            throw Util.unexpectedNull("meetingActive", "meetingActive", reader)
          }
          mask1 = mask1 and 0xffffffdf.toInt()
        }
        38 -> {
          nextOccurrenceEnd = longAdapter.fromJson(reader)
          if (nextOccurrenceEnd == null) {
            throw Util.unexpectedNull("nextOccurrenceEnd", "nextOccurrenceEnd", reader)
          }
          mask1 = mask1 and 0xffffffbf.toInt()
        }
        39 -> {
          nextOccurrenceStart = longAdapter.fromJson(reader)
          if (nextOccurrenceStart == null) {
            throw Util.unexpectedNull("nextOccurrenceStart", "nextOccurrenceStart", reader)
          }
          mask1 = mask1 and 0xffffff7f.toInt()
        }
        // Index 40 maps to mask1 bit 8. It has no default, which is the 0x100 in the expected
        // mask1 value 0xf4800100.
        40 -> onPremBaseUrl = nullableStringAdapter.fromJson(reader)
        41 -> {
          one2OneModChat = booleanAdapter.fromJson(reader)
          if (one2OneModChat == null) {
            throw Util.unexpectedNull("one2OneModChat", "one2OneModChat", reader)
          }
          // Index 41 maps to mask1 bit 9 (0xfffffdff).
          mask1 = mask1 and 0xfffffdff.toInt()
        }
        42 -> {
          organizerEnterpriseId = intAdapter.fromJson(reader)
          if (organizerEnterpriseId == null) {
            throw Util.unexpectedNull("organizerEnterpriseId", "organizerEnterpriseId", reader)
          }
          mask1 = mask1 and 0xfffffbff.toInt()
        }
        43 -> {
          organizerId = intAdapter.fromJson(reader)
          if (organizerId == null) {
            throw Util.unexpectedNull("organizerId", "organizerId", reader)
          }
          mask1 = mask1 and 0xfffff7ff.toInt()
        }
        44 -> {
          originalEndDate = longAdapter.fromJson(reader)
          if (originalEndDate == null) {
            throw Util.unexpectedNull("originalEndDate", "originalEndDate", reader)
          }
          mask1 = mask1 and 0xffffefff.toInt()
        }
        45 -> {
          originalStartDate = longAdapter.fromJson(reader)
          if (originalStartDate == null) {
            throw Util.unexpectedNull("originalStartDate", "originalStartDate", reader)
          }
          mask1 = mask1 and 0xffffdfff.toInt()
        }
        46 -> {
          playerBackgroundAudio = booleanAdapter.fromJson(reader)
          if (playerBackgroundAudio == null) {
            throw Util.unexpectedNull("playerBackgroundAudio", "playerBackgroundAudio", reader)
          }
          mask1 = mask1 and 0xffffbfff.toInt()
        }
        47 -> {
          pstnEnabled = booleanAdapter.fromJson(reader)
          if (pstnEnabled == null) {
            throw Util.unexpectedNull("pstnEnabled", "pstnEnabled", reader)
          }
          mask1 = mask1 and 0xffff7fff.toInt()
        }
        48 -> {
          qnaAutoApprove = booleanAdapter.fromJson(reader)
          if (qnaAutoApprove == null) {
            throw Util.unexpectedNull("qnaAutoApprove", "qnaAutoApprove", reader)
          }
          mask1 = mask1 and 0xfffeffff.toInt()
        }
        49 -> {
          qnaEnabled = booleanAdapter.fromJson(reader)
          if (qnaEnabled == null) {
            throw Util.unexpectedNull("qnaEnabled", "qnaEnabled", reader)
          }
          mask1 = mask1 and 0xfffdffff.toInt()
        }
        50 -> {
          raiseHandEnabled = booleanAdapter.fromJson(reader)
          if (raiseHandEnabled == null) {
            throw Util.unexpectedNull("raiseHandEnabled", "raiseHandEnabled", reader)
          }
          mask1 = mask1 and 0xfffbffff.toInt()
        }
        51 -> {
          recordingActive = booleanAdapter.fromJson(reader)
          if (recordingActive == null) {
            throw Util.unexpectedNull("recordingActive", "recordingActive", reader)
          }
          mask1 = mask1 and 0xfff7ffff.toInt()
        }
        52 -> {
          recurrenceEndNever = booleanAdapter.fromJson(reader)
          if (recurrenceEndNever == null) {
            throw Util.unexpectedNull("recurrenceEndNever", "recurrenceEndNever", reader)
          }
          mask1 = mask1 and 0xffefffff.toInt()
        }
        53 -> {
          requireEmail = booleanAdapter.fromJson(reader)
          if (requireEmail == null) {
            throw Util.unexpectedNull("requireEmail", "requireEmail", reader)
          }
          mask1 = mask1 and 0xffdfffff.toInt()
        }
        54 -> {
          restricted = booleanAdapter.fromJson(reader)
          if (restricted == null) {
            throw Util.unexpectedNull("restricted", "restricted", reader)
          }
          mask1 = mask1 and 0xffbfffff.toInt()
        }
        // Index 55 has no default, so mask1 bit 23 stays set. That is the 0x800000 in 0xf4800100.
        55 -> scheduledTimeZone = nullableStringAdapter.fromJson(reader)
        56 -> {
          showAttendeeCount = booleanAdapter.fromJson(reader)
          if (showAttendeeCount == null) {
            throw Util.unexpectedNull("showAttendeeCount", "showAttendeeCount", reader)
          }
          mask1 = mask1 and 0xfeffffff.toInt()
        }
        57 -> {
          start = longAdapter.fromJson(reader)
          if (start == null) {
            throw Util.unexpectedNull("start", "start", reader)
          }
          mask1 = mask1 and 0xfdffffff.toInt()
        }
        58 -> {
          // Index 58 is required with no default and leaves mask1 bit 26 set. The remaining
          // 0xf0000000 of the expected value comes from indices 60 to 63, which have no default
          // either.
          state = currentEventStateAdapter.fromJson(reader)
          if (state == null) {
            throw Util.unexpectedNull("state", "state", reader)
          }
        }
        59 -> {
          streamingDuration = intAdapter.fromJson(reader)
          if (streamingDuration == null) {
            throw Util.unexpectedNull("streamingDuration", "streamingDuration", reader)
          }
          mask1 = mask1 and 0xf7ffffff.toInt()
        }
        60 -> systemCapacity = nullableSystemCapacityAdapter.fromJson(reader)
        61 -> systemParams = nullableSystemParamsAdapter.fromJson(reader)
        62 -> timezone = nullableStringAdapter.fromJson(reader)
        63 -> tzShortName = nullableStringAdapter.fromJson(reader)
        64 -> {
          waterMarkEnabled = booleanAdapter.fromJson(reader)
          if (waterMarkEnabled == null) {
            throw Util.unexpectedNull("waterMarkEnabled", "waterMarkEnabled", reader)
          }
          // Index 64 starts mask2 at bit 0. Index 65, whitelistedDomains, has no default and keeps
          // bit 1 set, the 0x2 in the expected 0xffffffe2.
          mask2 = mask2 and 0xfffffffe.toInt()
        }
        65 -> whitelistedDomains = nullableStringAdapter.fromJson(reader)
        66 -> {
          liveInterpretation = booleanAdapter.fromJson(reader)
          if (liveInterpretation == null) {
            throw Util.unexpectedNull("liveInterpretation", "liveInterpretation", reader)
          }
          mask2 = mask2 and 0xfffffffb.toInt()
        }
        67 -> {
          liveInterpretationActive = booleanAdapter.fromJson(reader)
          if (liveInterpretationActive == null) {
            throw Util.unexpectedNull("liveInterpretationActive", "liveInterpretationActive",
                reader)
          }
          mask2 = mask2 and 0xfffffff7.toInt()
        }
        68 -> {
          // languageList may be null but also has a default. An explicit JSON null still clears
          // bit 4 of mask2, so the constructor gets null instead of the default. Only a missing
          // key selects the default.
          languageList = nullableListOfInterpretationLanguageAdapter.fromJson(reader)
          mask2 = mask2 and 0xffffffef.toInt()
        }
        69 -> {
          // Required with no default, so no bit is cleared. Absence is caught by missingProperty
          // at construction time.
          pstnAttendeeConfDetails = pstnAttendeeConfDetailsAdapter.fromJson(reader)
          if (pstnAttendeeConfDetails == null) {
            throw Util.unexpectedNull("pstnAttendeeConfDetails", "pstnAttendeeConfDetails", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName must come first because selectName did not consume an unmatched name.
          // skipValue then discards the whole value, including nested objects or arrays, so the
          // loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each constant is the pattern left when every defaulted parameter was read: only the bits of
    // non-defaulted parameters, plus unused mask2 bits, remain set. Example: if askAnonymous is
    // missing, mask0 is 0xea14b8f2, this test fails and the reflective path runs. Because the test
    // is exact equality, any missing defaulted key leads to the else branch.
    if (mask0 == 0xea14b8f0.toInt() && mask1 == 0xf4800100.toInt() && mask2 == 0xffffffe2.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return EventDetailsResponse(
          allowInvitedAttendeesOnly = allowInvitedAttendeesOnly!!,
          askAnonymous = askAnonymous!!,
          attendeeCount = attendeeCount!!,
          attendeeMeetingId = attendeeMeetingId!!,
          attendeeMeetingNumericId = attendeeMeetingNumericId,
          attendeeMeetingPasscode = attendeeMeetingPasscode,
          meetingNumericId = meetingNumericId,
          participantPasscode = participantPasscode,
          attendeeRoster = attendeeRoster!!,
          attendeeRosterDisabled = attendeeRosterDisabled!!,
          autoRecord = autoRecord!!,
          baseApiUrl = baseApiUrl,
          billingCapacity = billingCapacity,
          broadcastUrls = broadcastUrls,
          chatEnabled = chatEnabled!!,
          contentStreamingInfo = contentStreamingInfo,
          currentServerTime = currentServerTime!!,
          customIntroOutro = customIntroOutro!!,
          dialInNumbers = dialInNumbers ?: throw Util.missingProperty("dialInNumbers",
              "dialInNumbers", reader),
          doNotShowRoomSystemInfo = doNotShowRoomSystemInfo!!,
          chatConfiguration = chatConfiguration,
          enableClosedCaption = enableClosedCaption!!,
          enableRegistration = enableRegistration!!,
          end = end!!,
          errorMode = errorMode!!,
          eventSocketUrl = eventSocketUrl,
          eventTitle = eventTitle as String,
          endpointGUID = endpointGUID,
          greenroomEnabled = greenroomEnabled!!,
          id = id,
          instanceId = instanceId,
          introOutro = introOutro,
          introOutroEnabled = introOutroEnabled!!,
          lastMeetingTerminatedTime = lastMeetingTerminatedTime!!,
          lastModeratorLeaveTime = lastModeratorLeaveTime!!,
          lastStreamingStart = lastStreamingStart!!,
          leaderId = leaderId!!,
          meetingActive = meetingActive!!,
          nextOccurrenceEnd = nextOccurrenceEnd!!,
          nextOccurrenceStart = nextOccurrenceStart!!,
          onPremBaseUrl = onPremBaseUrl,
          one2OneModChat = one2OneModChat!!,
          organizerEnterpriseId = organizerEnterpriseId!!,
          organizerId = organizerId!!,
          originalEndDate = originalEndDate!!,
          originalStartDate = originalStartDate!!,
          playerBackgroundAudio = playerBackgroundAudio!!,
          pstnEnabled = pstnEnabled!!,
          qnaAutoApprove = qnaAutoApprove!!,
          qnaEnabled = qnaEnabled!!,
          raiseHandEnabled = raiseHandEnabled!!,
          recordingActive = recordingActive!!,
          recurrenceEndNever = recurrenceEndNever!!,
          requireEmail = requireEmail!!,
          restricted = restricted!!,
          scheduledTimeZone = scheduledTimeZone,
          showAttendeeCount = showAttendeeCount!!,
          start = start!!,
          state = state ?: throw Util.missingProperty("state", "state", reader),
          streamingDuration = streamingDuration!!,
          systemCapacity = systemCapacity,
          systemParams = systemParams,
          timezone = timezone,
          tzShortName = tzShortName,
          waterMarkEnabled = waterMarkEnabled!!,
          whitelistedDomains = whitelistedDomains,
          liveInterpretation = liveInterpretation!!,
          liveInterpretationActive = liveInterpretationActive!!,
          languageList = languageList,
          pstnAttendeeConfDetails = pstnAttendeeConfDetails ?:
              throw Util.missingProperty("pstnAttendeeConfDetails", "pstnAttendeeConfDetails",
              reader),
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor and pass a mask which contains a bit
      // for each defaulted parameter with `1` value if it absent and `0` if present
      val localConstructor = this.constructorRef ?:
          EventDetailsResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
          String::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
          BillingCapacity::class.java, List::class.java, Boolean::class.javaPrimitiveType,
          ContentStreamingInfo::class.java, Long::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, DialinNumber::class.java,
          Boolean::class.javaPrimitiveType, ChatConfiguration::class.java,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
          String::class.java, String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
          String::class.java, IntroOutro::class.java, Boolean::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
          Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          CurrentEventState::class.java, Int::class.javaPrimitiveType, SystemCapacity::class.java,
          SystemParams::class.java, String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, List::class.java, PstnAttendeeConfDetails::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // The lookup runs only while constructorRef is null. The parameter list is the 70 property
        // types in options order, followed by three Int masks (70 parameters need ceil(70 / 32) =
        // 3) and the DefaultConstructorMarker class.
        this.constructorRef = it
      }
      // Arguments must follow the same order as the parameter types above. The three masks tell
      // the defaults constructor which parameters to replace with their declared defaults. Set
      // bits for parameters without defaults are not acted on. The trailing null fills the
      // DefaultConstructorMarker slot, and the required properties still throw missingProperty
      // before the call if absent.
      return localConstructor.newInstance(
          allowInvitedAttendeesOnly,
          askAnonymous,
          attendeeCount,
          attendeeMeetingId,
          attendeeMeetingNumericId,
          attendeeMeetingPasscode,
          meetingNumericId,
          participantPasscode,
          attendeeRoster,
          attendeeRosterDisabled,
          autoRecord,
          baseApiUrl,
          billingCapacity,
          broadcastUrls,
          chatEnabled,
          contentStreamingInfo,
          currentServerTime,
          customIntroOutro,
          dialInNumbers ?: throw Util.missingProperty("dialInNumbers", "dialInNumbers", reader),
          doNotShowRoomSystemInfo,
          chatConfiguration,
          enableClosedCaption,
          enableRegistration,
          end,
          errorMode,
          eventSocketUrl,
          eventTitle,
          endpointGUID,
          greenroomEnabled,
          id,
          instanceId,
          introOutro,
          introOutroEnabled,
          lastMeetingTerminatedTime,
          lastModeratorLeaveTime,
          lastStreamingStart,
          leaderId,
          meetingActive,
          nextOccurrenceEnd,
          nextOccurrenceStart,
          onPremBaseUrl,
          one2OneModChat,
          organizerEnterpriseId,
          organizerId,
          originalEndDate,
          originalStartDate,
          playerBackgroundAudio,
          pstnEnabled,
          qnaAutoApprove,
          qnaEnabled,
          raiseHandEnabled,
          recordingActive,
          recurrenceEndNever,
          requireEmail,
          restricted,
          scheduledTimeZone,
          showAttendeeCount,
          start,
          state ?: throw Util.missingProperty("state", "state", reader),
          streamingDuration,
          systemCapacity,
          systemParams,
          timezone,
          tzShortName,
          waterMarkEnabled,
          whitelistedDomains,
          liveInterpretation,
          liveInterpretationActive,
          languageList,
          pstnAttendeeConfDetails ?: throw Util.missingProperty("pstnAttendeeConfDetails",
              "pstnAttendeeConfDetails", reader),
          mask0,
          mask1,
          mask2,
          null
      )
    }
  }

  /**
   * Writes value_ as one JSON object, delegating each property to the same adapter that fromJson
   * uses, so output written here can be read back by fromJson.
   */
  override fun toJson(writer: JsonWriter, value_: EventDetailsResponse?) {
    // A null value cannot be written as JSON null here. The message points callers to nullSafe(),
    // which wraps this adapter so that null is handled before this method is reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written in options order. Names with a null value from the nullable adapters are
    // kept or dropped according to the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("allowInvitedAttendeesOnly")
    booleanAdapter.toJson(writer, value_.allowInvitedAttendeesOnly)
    writer.name("askAnonymous")
    booleanAdapter.toJson(writer, value_.askAnonymous)
    writer.name("attendeeCount")
    intAdapter.toJson(writer, value_.attendeeCount)
    writer.name("attendeeMeetingId")
    intAdapter.toJson(writer, value_.attendeeMeetingId)
    writer.name("attendeeMeetingNumericId")
    nullableStringAdapter.toJson(writer, value_.attendeeMeetingNumericId)
    writer.name("attendeeMeetingPasscode")
    nullableStringAdapter.toJson(writer, value_.attendeeMeetingPasscode)
    writer.name("meetingNumericId")
    nullableStringAdapter.toJson(writer, value_.meetingNumericId)
    writer.name("participantPasscode")
    nullableStringAdapter.toJson(writer, value_.participantPasscode)
    writer.name("attendeeRoster")
    booleanAdapter.toJson(writer, value_.attendeeRoster)
    writer.name("attendeeRosterDisabled")
    booleanAdapter.toJson(writer, value_.attendeeRosterDisabled)
    writer.name("autoRecord")
    booleanAdapter.toJson(writer, value_.autoRecord)
    writer.name("baseApiUrl")
    nullableStringAdapter.toJson(writer, value_.baseApiUrl)
    writer.name("billingCapacity")
    nullableBillingCapacityAdapter.toJson(writer, value_.billingCapacity)
    writer.name("broadcastUrls")
    nullableListOfBroadcastUrlAdapter.toJson(writer, value_.broadcastUrls)
    writer.name("chatEnabled")
    booleanAdapter.toJson(writer, value_.chatEnabled)
    writer.name("contentStreamingInfo")
    nullableContentStreamingInfoAdapter.toJson(writer, value_.contentStreamingInfo)
    writer.name("currentServerTime")
    longAdapter.toJson(writer, value_.currentServerTime)
    writer.name("customIntroOutro")
    booleanAdapter.toJson(writer, value_.customIntroOutro)
    writer.name("dialInNumbers")
    // dialInNumbers, state and pstnAttendeeConfDetails are written through their non-null
    // adapters, matching fromJson's rule that these keys must be present and non-null.
    dialinNumberAdapter.toJson(writer, value_.dialInNumbers)
    writer.name("doNotShowRoomSystemInfo")
    booleanAdapter.toJson(writer, value_.doNotShowRoomSystemInfo)
    writer.name("chatConfiguration")
    nullableChatConfigurationAdapter.toJson(writer, value_.chatConfiguration)
    writer.name("enableClosedCaption")
    booleanAdapter.toJson(writer, value_.enableClosedCaption)
    writer.name("enableRegistration")
    booleanAdapter.toJson(writer, value_.enableRegistration)
    writer.name("end")
    longAdapter.toJson(writer, value_.end)
    writer.name("errorMode")
    booleanAdapter.toJson(writer, value_.errorMode)
    writer.name("eventSocketUrl")
    nullableStringAdapter.toJson(writer, value_.eventSocketUrl)
    writer.name("eventTitle")
    stringAdapter.toJson(writer, value_.eventTitle)
    writer.name("endpointGUID")
    nullableStringAdapter.toJson(writer, value_.endpointGUID)
    writer.name("greenroomEnabled")
    booleanAdapter.toJson(writer, value_.greenroomEnabled)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("instanceId")
    nullableStringAdapter.toJson(writer, value_.instanceId)
    writer.name("introOutro")
    nullableIntroOutroAdapter.toJson(writer, value_.introOutro)
    writer.name("introOutroEnabled")
    booleanAdapter.toJson(writer, value_.introOutroEnabled)
    writer.name("lastMeetingTerminatedTime")
    longAdapter.toJson(writer, value_.lastMeetingTerminatedTime)
    writer.name("lastModeratorLeaveTime")
    longAdapter.toJson(writer, value_.lastModeratorLeaveTime)
    writer.name("lastStreamingStart")
    longAdapter.toJson(writer, value_.lastStreamingStart)
    writer.name("leaderId")
    intAdapter.toJson(writer, value_.leaderId)
    writer.name("meetingActive")
    booleanAdapter.toJson(writer, value_.meetingActive)
    writer.name("nextOccurrenceEnd")
    longAdapter.toJson(writer, value_.nextOccurrenceEnd)
    writer.name("nextOccurrenceStart")
    longAdapter.toJson(writer, value_.nextOccurrenceStart)
    writer.name("onPremBaseUrl")
    nullableStringAdapter.toJson(writer, value_.onPremBaseUrl)
    writer.name("one2OneModChat")
    booleanAdapter.toJson(writer, value_.one2OneModChat)
    writer.name("organizerEnterpriseId")
    intAdapter.toJson(writer, value_.organizerEnterpriseId)
    writer.name("organizerId")
    intAdapter.toJson(writer, value_.organizerId)
    writer.name("originalEndDate")
    longAdapter.toJson(writer, value_.originalEndDate)
    writer.name("originalStartDate")
    longAdapter.toJson(writer, value_.originalStartDate)
    writer.name("playerBackgroundAudio")
    booleanAdapter.toJson(writer, value_.playerBackgroundAudio)
    writer.name("pstnEnabled")
    booleanAdapter.toJson(writer, value_.pstnEnabled)
    writer.name("qnaAutoApprove")
    booleanAdapter.toJson(writer, value_.qnaAutoApprove)
    writer.name("qnaEnabled")
    booleanAdapter.toJson(writer, value_.qnaEnabled)
    writer.name("raiseHandEnabled")
    booleanAdapter.toJson(writer, value_.raiseHandEnabled)
    writer.name("recordingActive")
    booleanAdapter.toJson(writer, value_.recordingActive)
    writer.name("recurrenceEndNever")
    booleanAdapter.toJson(writer, value_.recurrenceEndNever)
    writer.name("requireEmail")
    booleanAdapter.toJson(writer, value_.requireEmail)
    writer.name("restricted")
    booleanAdapter.toJson(writer, value_.restricted)
    writer.name("scheduledTimeZone")
    nullableStringAdapter.toJson(writer, value_.scheduledTimeZone)
    writer.name("showAttendeeCount")
    booleanAdapter.toJson(writer, value_.showAttendeeCount)
    writer.name("start")
    longAdapter.toJson(writer, value_.start)
    writer.name("state")
    // state is written through the same adapter that fromJson uses to read it back.
    currentEventStateAdapter.toJson(writer, value_.state)
    writer.name("streamingDuration")
    intAdapter.toJson(writer, value_.streamingDuration)
    writer.name("systemCapacity")
    nullableSystemCapacityAdapter.toJson(writer, value_.systemCapacity)
    writer.name("systemParams")
    nullableSystemParamsAdapter.toJson(writer, value_.systemParams)
    writer.name("timezone")
    nullableStringAdapter.toJson(writer, value_.timezone)
    writer.name("tzShortName")
    nullableStringAdapter.toJson(writer, value_.tzShortName)
    writer.name("waterMarkEnabled")
    booleanAdapter.toJson(writer, value_.waterMarkEnabled)
    writer.name("whitelistedDomains")
    nullableStringAdapter.toJson(writer, value_.whitelistedDomains)
    writer.name("liveInterpretation")
    booleanAdapter.toJson(writer, value_.liveInterpretation)
    writer.name("liveInterpretationActive")
    booleanAdapter.toJson(writer, value_.liveInterpretationActive)
    writer.name("languageList")
    nullableListOfInterpretationLanguageAdapter.toJson(writer, value_.languageList)
    writer.name("pstnAttendeeConfDetails")
    // Last property written; it is the last entry in options as well.
    pstnAttendeeConfDetailsAdapter.toJson(writer, value_.pstnAttendeeConfDetails)
    // Closes the object opened by beginObject; the writer rejects an unbalanced close.
    writer.endObject()
  }
}
