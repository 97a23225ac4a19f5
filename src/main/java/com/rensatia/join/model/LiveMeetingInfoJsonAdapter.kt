/*
 * Converts LiveMeetingInfo objects to and from JSON with Moshi, reading and writing a fixed set of
 * 22 names. fromJson collects each recognized value in a local variable and checks that every
 * non-null property arrived non-null. It then builds the object in one of two ways: directly when
 * pinnedEndpointGuid and title were both read, or otherwise through Kotlin's synthetic defaults
 * constructor, which is found by reflection and cached in a volatile field. The value adapters are
 * resolved once when the adapter is created and are shared by every property of matching type.
 * toJson requires a non-null value and writes every property in one fixed order.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only by the property initializers below to resolve value adapters; it
 * is not kept as a field.
 */
public class LiveMeetingInfoJsonAdapter(moshi: Moshi) : JsonAdapter<LiveMeetingInfo>() {
  /**
   * Holds the reflected defaults constructor after the first decode that needs it; while it is
   * still null the constructor is simply looked up again.
   */
  @Volatile
  private var constructorRef: Constructor<LiveMeetingInfo>? = null

  /**
   * Each name's position in this list is the index selectName returns, so the numbered branches in
   * fromJson depend on this exact order; inserting or reordering a name means renumbering those
   * branches and the mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("audioEndpointCount",
      "audioMuteOnEntry", "bridged",
      "chatEnabled", "inactiveMeetingStatus", "isContentSharingActive", "isLargeMeeting", "locked",
      "meetingGuid", "meetingId", "meetingMarkedForDelayedTermination", "meetingState",
      "moderatorLess", "participantWebJoinURL", "pinnedEndpointGuid", "recordingEnabled",
      "recordinginfo", "status", "smStreams", "title", "videoEndpointCount", "videoMuteOnEntry")

  /**
   * One Int adapter serves both audioEndpointCount and videoEndpointCount; the last argument only
   * names the first property using it for the lookup.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "audioEndpointCount")

  /**
   * Shared by all 11 Boolean properties, each of which rejects a JSON null in fromJson.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "audioMuteOnEntry")

  /**
   * Used only for meetingGuid and meetingId, the two string properties that accept an explicit
   * JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "meetingGuid")

  /**
   * Used for the five strings that must not be null: meetingState, participantWebJoinURL,
   * pinnedEndpointGuid, status and title.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "meetingState")

  private val nullableRecordinginfoAdapter: JsonAdapter<Recordinginfo?> =
      moshi.adapter(Recordinginfo::class.java, emptySet(), "recordinginfo")

  /**
   * Built for the parameterized type List<FacebookLiveInfo>, so each element is decoded as
   * FacebookLiveInfo; a null list is accepted and kept as null.
   */
  private val nullableListOfFacebookLiveInfoAdapter: JsonAdapter<List<FacebookLiveInfo>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FacebookLiveInfo::class.java),
      emptySet(), "smStreams")

  /**
   * The capacity 37 equals the result's length: 21 characters for the prefix with its parenthesis,
   * 15 for the class name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("LiveMeetingInfo").append(')') }

  /**
   * A repeated name overwrites the earlier value and unknown names are skipped. A required
   * property that is absent fails only after the whole object has been read.
   */
  public override fun fromJson(reader: JsonReader): LiveMeetingInfo {
    // Each local stays null until its name is read, which is how absence is detected after the
    // loop.
    var audioEndpointCount: Int? = null
    var audioMuteOnEntry: Boolean? = null
    var bridged: Boolean? = null
    var chatEnabled: Boolean? = null
    var inactiveMeetingStatus: Boolean? = null
    var isContentSharingActive: Boolean? = null
    var isLargeMeeting: Boolean? = null
    var locked: Boolean? = null
    var meetingGuid: String? = null
    var meetingId: String? = null
    var meetingMarkedForDelayedTermination: Boolean? = null
    var meetingState: String? = null
    var moderatorLess: Boolean? = null
    var participantWebJoinURL: String? = null
    var pinnedEndpointGuid: String? = null
    var recordingEnabled: Boolean? = null
    var recordinginfo: Recordinginfo? = null
    var status: String? = null
    var smStreams: List<FacebookLiveInfo>? = null
    var title: String? = null
    var videoEndpointCount: Int? = null
    var videoMuteOnEntry: Boolean? = null
    // Bits of properties with default values that were present in the JSON are cleared.
    var mask0 = -1
    // At this point mask0 has all 32 bits set; bit i stands for constructor parameter i, and only
    // bits 14 and 19 are ever cleared.
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matching index in options, or -1 for a name not in the list.
      when (reader.selectName(options)) {
        // An explicit JSON null for a non-null property fails here at once through unexpectedNull
        // rather than later at construction.
        0 -> audioEndpointCount = intAdapter.fromJson(reader) ?: throw unexpectedNull(
            "audioEndpointCount", "audioEndpointCount", reader)
        1 -> audioMuteOnEntry = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
            "audioMuteOnEntry", "audioMuteOnEntry", reader)
        2 -> bridged = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
            "bridged", "bridged", reader)
        3 -> chatEnabled = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
            "chatEnabled", "chatEnabled", reader)
        4 -> inactiveMeetingStatus = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
            "inactiveMeetingStatus", "inactiveMeetingStatus", reader)
        5 -> isContentSharingActive = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
            "isContentSharingActive", "isContentSharingActive", reader)
        6 -> isLargeMeeting = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
            "isLargeMeeting", "isLargeMeeting", reader)
        7 -> locked = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
            "locked", "locked", reader)
        // For nullable properties, an explicit null and an absent name both leave the local null,
        // so the two cases end up identical.
        8 -> meetingGuid = nullableStringAdapter.fromJson(reader)
        9 -> meetingId = nullableStringAdapter.fromJson(reader)
        10 -> meetingMarkedForDelayedTermination = booleanAdapter.fromJson(reader) ?: throw
            unexpectedNull("meetingMarkedForDelayedTermination",
            "meetingMarkedForDelayedTermination", reader)
        11 -> meetingState = stringAdapter.fromJson(reader) ?: throw unexpectedNull("meetingState",
            "meetingState", reader)
        12 -> moderatorLess = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
            "moderatorLess", "moderatorLess", reader)
        13 -> participantWebJoinURL = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
            "participantWebJoinURL", "participantWebJoinURL", reader)
        14 -> {
          pinnedEndpointGuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
              "pinnedEndpointGuid", "pinnedEndpointGuid", reader)
          // Clearing bit 14 (0x4000) records that pinnedEndpointGuid, parameter 14, was supplied.
          // It happens only after a non-null read, so the constructor will not substitute its
          // default.
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> recordingEnabled = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
            "recordingEnabled", "recordingEnabled", reader)
        // Absent or null recordinginfo is passed on as null; it has no mask bit, so no default is
        // applied.
        16 -> recordinginfo = nullableRecordinginfoAdapter.fromJson(reader)
        17 -> status = stringAdapter.fromJson(reader) ?: throw unexpectedNull("status", "status",
            reader)
        18 -> smStreams = nullableListOfFacebookLiveInfoAdapter.fromJson(reader)
        19 -> {
          title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
          // 0xfff7ffff clears bit 19 (0x80000), matching title's position 19 among the constructor
          // parameters.
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> videoEndpointCount = intAdapter.fromJson(reader) ?: throw unexpectedNull(
            "videoEndpointCount", "videoEndpointCount", reader)
        21 -> videoMuteOnEntry = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
            "videoMuteOnEntry", "videoMuteOnEntry", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays, so the loop
          // resumes at the next name.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace; the reader must be positioned there, which the loop guarantees.
    reader.endObject()
    // All properties with default values were present: use the primary constructor.
    if (mask0 == 0xfff7bfff.toInt()) {
      // With both defaulted properties present, mask0 is -1 with bits 14 and 19 cleared, which is
      // 0xfff7bfff. The casts of pinnedEndpointGuid and title below cannot fail because those bits
      // are cleared only after a non-null read. If only title is missing, mask0 is 0xffffbfff, and
      // control falls through to the defaults constructor.
      return LiveMeetingInfo(
          audioEndpointCount = audioEndpointCount ?: throw missingProperty("audioEndpointCount",
              "audioEndpointCount", reader),
          audioMuteOnEntry = audioMuteOnEntry ?: throw missingProperty("audioMuteOnEntry",
              "audioMuteOnEntry", reader),
          bridged = bridged ?: throw missingProperty("bridged", "bridged", reader),
          chatEnabled = chatEnabled ?: throw missingProperty("chatEnabled", "chatEnabled", reader),
          inactiveMeetingStatus = inactiveMeetingStatus ?: throw
              missingProperty("inactiveMeetingStatus", "inactiveMeetingStatus", reader),
          isContentSharingActive = isContentSharingActive ?: throw
              missingProperty("isContentSharingActive", "isContentSharingActive", reader),
          isLargeMeeting = isLargeMeeting ?: throw missingProperty("isLargeMeeting",
              "isLargeMeeting", reader),
          locked = locked ?: throw missingProperty("locked", "locked", reader),
          meetingGuid = meetingGuid,
          meetingId = meetingId,
          meetingMarkedForDelayedTermination = meetingMarkedForDelayedTermination ?: throw
              missingProperty("meetingMarkedForDelayedTermination",
              "meetingMarkedForDelayedTermination", reader),
          meetingState = meetingState ?: throw missingProperty("meetingState", "meetingState",
              reader),
          moderatorLess = moderatorLess ?: throw missingProperty("moderatorLess", "moderatorLess",
              reader),
          participantWebJoinURL = participantWebJoinURL ?: throw
              missingProperty("participantWebJoinURL", "participantWebJoinURL", reader),
          pinnedEndpointGuid = pinnedEndpointGuid as String,
          recordingEnabled = recordingEnabled ?: throw missingProperty("recordingEnabled",
              "recordingEnabled", reader),
          recordinginfo = recordinginfo,
          status = status ?: throw missingProperty("status", "status", reader),
          smStreams = smStreams,
          title = title as String,
          videoEndpointCount = videoEndpointCount ?: throw missingProperty("videoEndpointCount",
              "videoEndpointCount", reader),
          videoMuteOnEntry = videoMuteOnEntry ?: throw missingProperty("videoMuteOnEntry",
              "videoMuteOnEntry", reader)
          )
    }
    // Some defaults are needed: use the synthetic defaults constructor with the mask.
    val localConstructor: Constructor<LiveMeetingInfo> = this.constructorRef
        ?: LiveMeetingInfo::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
        Boolean::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType,
        String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
        Recordinginfo::class.java, String::class.java, List::class.java, String::class.java,
        Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // The parameter types mirror the 22 properties in order, then an Int for the mask and the
        // marker type. The first call looks the constructor up and stores it, and later calls
        // reuse it.
        this.constructorRef = it }
    // Arguments follow the same order and are evaluated left to right, so the first missing
    // required property throws. A set bit in mask0 makes the synthetic constructor ignore the
    // passed value and use that property's default, so a null pinnedEndpointGuid or title passed
    // here is never used.
    return localConstructor.newInstance(
        audioEndpointCount ?: throw missingProperty("audioEndpointCount", "audioEndpointCount",
            reader),
        audioMuteOnEntry ?: throw missingProperty("audioMuteOnEntry", "audioMuteOnEntry", reader),
        bridged ?: throw missingProperty("bridged", "bridged", reader),
        chatEnabled ?: throw missingProperty("chatEnabled", "chatEnabled", reader),
        inactiveMeetingStatus ?: throw missingProperty("inactiveMeetingStatus",
            "inactiveMeetingStatus", reader),
        isContentSharingActive ?: throw missingProperty("isContentSharingActive",
            "isContentSharingActive", reader),
        isLargeMeeting ?: throw missingProperty("isLargeMeeting", "isLargeMeeting", reader),
        locked ?: throw missingProperty("locked", "locked", reader),
        meetingGuid,
        meetingId,
        meetingMarkedForDelayedTermination ?: throw
            missingProperty("meetingMarkedForDelayedTermination",
            "meetingMarkedForDelayedTermination", reader),
        meetingState ?: throw missingProperty("meetingState", "meetingState", reader),
        moderatorLess ?: throw missingProperty("moderatorLess", "moderatorLess", reader),
        participantWebJoinURL ?: throw missingProperty("participantWebJoinURL",
            "participantWebJoinURL", reader),
        pinnedEndpointGuid,
        recordingEnabled ?: throw missingProperty("recordingEnabled", "recordingEnabled", reader),
        recordinginfo,
        status ?: throw missingProperty("status", "status", reader),
        smStreams,
        title,
        videoEndpointCount ?: throw missingProperty("videoEndpointCount", "videoEndpointCount",
            reader),
        videoMuteOnEntry ?: throw missingProperty("videoMuteOnEntry", "videoMuteOnEntry", reader),
        mask0,
        /* DefaultConstructorMarker */ null
        )
  }

  /**
   * Writes all 22 names in the same order as the options list; unlike fromJson it uses no mask or
   * defaults.
   */
  public override fun toJson(writer: JsonWriter, value_: LiveMeetingInfo?) {
    // A null top-level value is rejected here; wrapping the adapter with nullSafe handles null
    // before this method is reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("audioEndpointCount")
    intAdapter.toJson(writer, value_.audioEndpointCount)
    writer.name("audioMuteOnEntry")
    booleanAdapter.toJson(writer, value_.audioMuteOnEntry)
    writer.name("bridged")
    booleanAdapter.toJson(writer, value_.bridged)
    writer.name("chatEnabled")
    booleanAdapter.toJson(writer, value_.chatEnabled)
    writer.name("inactiveMeetingStatus")
    booleanAdapter.toJson(writer, value_.inactiveMeetingStatus)
    writer.name("isContentSharingActive")
    booleanAdapter.toJson(writer, value_.isContentSharingActive)
    writer.name("isLargeMeeting")
    booleanAdapter.toJson(writer, value_.isLargeMeeting)
    writer.name("locked")
    booleanAdapter.toJson(writer, value_.locked)
    writer.name("meetingGuid")
    nullableStringAdapter.toJson(writer, value_.meetingGuid)
    writer.name("meetingId")
    nullableStringAdapter.toJson(writer, value_.meetingId)
    writer.name("meetingMarkedForDelayedTermination")
    booleanAdapter.toJson(writer, value_.meetingMarkedForDelayedTermination)
    writer.name("meetingState")
    stringAdapter.toJson(writer, value_.meetingState)
    writer.name("moderatorLess")
    booleanAdapter.toJson(writer, value_.moderatorLess)
    writer.name("participantWebJoinURL")
    stringAdapter.toJson(writer, value_.participantWebJoinURL)
    writer.name("pinnedEndpointGuid")
    stringAdapter.toJson(writer, value_.pinnedEndpointGuid)
    writer.name("recordingEnabled")
    booleanAdapter.toJson(writer, value_.recordingEnabled)
    writer.name("recordinginfo")
    // recordinginfo and smStreams go through nullable adapters, so a null property is handed to
    // the writer as a null value rather than failing.
    nullableRecordinginfoAdapter.toJson(writer, value_.recordinginfo)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("smStreams")
    nullableListOfFacebookLiveInfoAdapter.toJson(writer, value_.smStreams)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("videoEndpointCount")
    intAdapter.toJson(writer, value_.videoEndpointCount)
    writer.name("videoMuteOnEntry")
    booleanAdapter.toJson(writer, value_.videoMuteOnEntry)
    // Closes the object opened at the start; each name above is followed by exactly one value,
    // which the writer requires before the next name.
    writer.endObject()
  }
}
