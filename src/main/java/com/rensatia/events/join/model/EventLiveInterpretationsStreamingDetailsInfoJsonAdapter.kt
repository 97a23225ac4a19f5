/*
 * Converts EventLiveInterpretationsStreamingDetailsInfo to and from a JSON object with Moshi.
 * fromJson matches names against the options table and reads the strings with stringAdapter and
 * the list with listAdapter. It also records in mask0 which of the two defaulted properties
 * appeared. When both did, it calls the primary constructor. Otherwise it looks up the synthetic
 * defaults constructor, caches it in constructorRef and passes the mask so absent properties get
 * their defaults. toJson writes all three properties back in a fixed order.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EventLiveInterpretationsStreamingDetailsInfoJsonAdapter(moshi: Moshi):
    JsonAdapter<EventLiveInterpretationsStreamingDetailsInfo>() {
        /**
         * Set after the first reflective lookup and reused by later fromJson calls; volatile so
         * other threads see the stored constructor.
         */
        @Volatile
        private var constructorRef: Constructor<EventLiveInterpretationsStreamingDetailsInfo>? = null

        /**
         * selectName returns the position of the matched name in this list, and the when branches
         * in fromJson depend on that order: 0 eventId, 1 instanceId, 2 liStreamingDetails.
         */
        private val options: JsonReader.Options =
            JsonReader.Options.of("eventId", "instanceId", "liStreamingDetails")
        private val stringAdapter : JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "eventId")

        /**
         * Declared with a nullable element type, so a JSON null for liStreamingDetails is stored
         * as is rather than failing with unexpectedNull.
         */
        private val listAdapter : JsonAdapter<List<LiveInterpretationStreamingDetails>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                LiveInterpretationStreamingDetails::class.java), emptySet(), "liStreamingDetails")

        override fun toString(): String = buildString(66) {
            append("GeneratedJsonAdapter(").append("EventLiveInterpretationsStreamingDetailsInfo").append(')')
        }

        override fun fromJson(reader: JsonReader): EventLiveInterpretationsStreamingDetailsInfo {
            var eventId: String? = null
            var instanceId: String? = null
            var liStreamingDetails: List<LiveInterpretationStreamingDetails>? = null
            // Each cleared bit marks a property with a default value that was present in the JSON.
            var mask0 = -1
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                    0 -> {
                        // eventId has no mask bit because it is required: a JSON null fails here,
                        // and an absent name fails through missingProperty on either construction
                        // path.
                        eventId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventId",
                        "eventId", reader)
                    }
                    1 -> {
                        instanceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("instanceId",
                        "instanceId", reader)
                        mask0 = mask0 and 2.inv()
                    }
                    2 -> {
                        liStreamingDetails = listAdapter.fromJson(reader)
                        mask0 = mask0 and 4.inv()
                    }
                }
            }
            reader.endObject()
            // -7 is -1 with the bits for 2 and 4 cleared, so both were read; if only instanceId
            // appeared, mask0 ends as -3 and the defaults constructor is used instead.
            if (mask0 == -7) {
                // All defaulted properties were present, so the primary constructor can be used.
                return EventLiveInterpretationsStreamingDetailsInfo(
                    eventId = eventId ?: throw Util.missingProperty("eventId", "eventId", reader),
                    instanceId = instanceId as String,
                    liStreamingDetails = liStreamingDetails
                )
            } else {
                // Use the synthetic defaults constructor so absent properties get their default values.
                val localConstructor: Constructor<EventLiveInterpretationsStreamingDetailsInfo> =
                    this.constructorRef ?: EventLiveInterpretationsStreamingDetailsInfo::class.java
                        .getDeclaredConstructor(String::class.java, String::class.java, List::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
                // instanceId can only be null here while its mask bit is still set, because a
                // present null throws above, so the constructor substitutes the default for it.
                return localConstructor.newInstance(
                    eventId ?: throw Util.missingProperty("eventId", "eventId", reader),
                    instanceId,
                    liStreamingDetails,
                    mask0,
                    null
                )
            }
        }

        override fun toJson(writer: JsonWriter, value_: EventLiveInterpretationsStreamingDetailsInfo?) {
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            // All three properties are always written, a null liStreamingDetails included, in the
            // same order as the options table.
            writer.beginObject()
            writer.name("eventId")
            stringAdapter.toJson(writer, value_.eventId)
            writer.name("instanceId")
            stringAdapter.toJson(writer, value_.instanceId)
            writer.name("liStreamingDetails")
            listAdapter.toJson(writer, value_.liStreamingDetails)
            writer.endObject()
        }
    }
