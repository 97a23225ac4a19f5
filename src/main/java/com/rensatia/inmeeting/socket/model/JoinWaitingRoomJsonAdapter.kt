/*
 * Converts JoinWaitingRoom to and from JSON with Moshi, finding each key through a fixed table of
 * names. Reading keeps each field in a nullable local and builds the object only after the whole
 * JSON object is consumed, so an explicit null value or an absent key fails. Writing emits all six
 * keys in a fixed order through delegate adapters that are obtained once, when the adapter is
 * constructed.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class JoinWaitingRoomJsonAdapter(moshi: Moshi) : JsonAdapter<JoinWaitingRoom>() {
  /**
   * The position of each name here is its branch number in fromJson, so reordering this list
   * without changing those branches would fill the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user", "numeric_id",
      "access_token", "protocol", "events", "leader_id")

  private val waitingRoomUserAdapter: JsonAdapter<WaitingRoomUser> =
      moshi.adapter(WaitingRoomUser::class.java, emptySet(), "user")

  /**
   * This one adapter reads and writes numeric_id, access_token and protocol, although it is
   * labelled numericId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "numericId")

  /**
   * A parameterized type is needed because List<String> erases to plain List at runtime.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "events")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "leaderId")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("JoinWaitingRoom").append(')') }

  public override fun fromJson(reader: JsonReader): JoinWaitingRoom {
    var user: WaitingRoomUser? = null
    var numericId: String? = null
    var accessToken: String? = null
    var protocol: String? = null
    var events: List<String>? = null
    var leaderId: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a key that is not listed; an
      // extra key such as "room" is skipped along with its value, and a repeated key overwrites
      // the earlier value.
      when (reader.selectName(options)) {
        // An explicit JSON null for a present key throws here, instead of being treated as
        // missing.
        0 -> user = waitingRoomUserAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("user", "user", reader)
        1 -> numericId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("numericId",
            "numeric_id", reader)
        2 -> accessToken = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("accessToken", "access_token", reader)
        3 -> protocol = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("protocol", "protocol", reader)
        4 -> events = listOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("events", "events", reader)
        5 -> leaderId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("leaderId",
            "leader_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards a nested object or array whole, so the reader stays aligned on the
          // next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, so a payload without leader_id fails here,
    // after endObject.
    return JoinWaitingRoom(
        user = user ?: throw Util.missingProperty("user", "user", reader),
        numericId = numericId ?: throw Util.missingProperty("numericId", "numeric_id", reader),
        accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token",
            reader),
        protocol = protocol ?: throw Util.missingProperty("protocol", "protocol", reader),
        events = events ?: throw Util.missingProperty("events", "events", reader),
        leaderId = leaderId ?: throw Util.missingProperty("leaderId", "leader_id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: JoinWaitingRoom?) {
    // This adapter does not accept null; wrapping it in nullSafe() writes JSON null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user")
    waitingRoomUserAdapter.toJson(writer, value_.user)
    writer.name("numeric_id")
    stringAdapter.toJson(writer, value_.numericId)
    writer.name("access_token")
    stringAdapter.toJson(writer, value_.accessToken)
    writer.name("protocol")
    stringAdapter.toJson(writer, value_.protocol)
    writer.name("events")
    listOfStringAdapter.toJson(writer, value_.events)
    writer.name("leader_id")
    longAdapter.toJson(writer, value_.leaderId)
    writer.endObject()
  }
}
