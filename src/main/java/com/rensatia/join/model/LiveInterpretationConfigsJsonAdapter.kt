/*
 * Converts LiveInterpretationConfigs to and from JSON with Moshi, keeping the data class's default
 * values for its two list properties. fromJson collects the five known keys into locals and
 * records in a bit mask which defaulted properties were supplied. When both lists came from the
 * input it calls the ordinary constructor. Otherwise it looks up, caches and invokes the Kotlin
 * default-arguments constructor through reflection, passing the mask so that missing lists become
 * empty. id and meetingId are required and non-null, intUid may be absent or null, and toJson
 * writes all five keys in table order.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LiveInterpretationConfigsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LiveInterpretationConfigs>() {
    @Volatile
    private var constructorRef: Constructor<LiveInterpretationConfigs>? = null

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "languages",
            "interpreters",
            "intUid",
            "id",
            "meetingId",
        )

    private val listOfInterpretationLanguageAdapter: JsonAdapter<List<InterpretationLanguage>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, InterpretationLanguage::class.java),
            emptySet(),
            "languages",
        )

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "interpreters",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "intUid",
        )

    /**
     * Shared by id and meetingId; both are non-null, so fromJson turns a null result into an
     * error.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    override fun fromJson(reader: JsonReader): LiveInterpretationConfigs {
        reader.beginObject()
        // Bits stay set for parameters that fall back to their default value
        var mask = -1
        var languages: List<InterpretationLanguage>? = null
        var interpreters: List<String>? = null
        var intUid: String? = null
        var id: String? = null
        var meetingId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognized keys are skipped whole and never touch the mask.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    languages =
                        listOfInterpretationLanguageAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("languages", "languages", reader)
                    // Clearing bit 0 marks languages as supplied, so its default will not be
                    // applied.
                    mask = mask and 1.inv()
                }

                1 -> {
                    interpreters =
                        listOfStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("interpreters", "interpreters", reader)
                    mask = mask and 2.inv()
                }

                // intUid has no default value, so an absent key simply passes the initial null
                // through.
                2 -> intUid = nullableStringAdapter.fromJson(reader)
                // A JSON null fails here at once; an absent id is caught only after the object
                // ends.
                3 -> id =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)

                4 -> meetingId =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("meetingId", "meetingId", reader)
            }
        }
        reader.endObject()
        // -4 has every bit set except bits 0 and 1. It is reached only when both lists were read:
        // -1 and ~1 gives -2, then and ~2 gives -4. The casts below therefore see non-null values.
        if (mask == -4) {
            return LiveInterpretationConfigs(
                languages = languages as List<InterpretationLanguage>,
                interpreters = interpreters as List<String>,
                intUid = intUid,
                id = id ?: throw Util.missingProperty("id", "id", reader),
                meetingId = meetingId ?: throw Util.missingProperty("meetingId", "meetingId", reader),
            )
        }
        // Defaults are needed, so go through the synthetic default-arguments constructor
        val localConstructor: Constructor<LiveInterpretationConfigs> =
            this.constructorRef
                ?: LiveInterpretationConfigs::class.java
                    .getDeclaredConstructor(
                        List::class.java,
                        List::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.java,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
        // The mask tells this constructor which defaults to use. If only languages was present the
        // mask is -2, so bit 1 is still set: interpreters becomes emptyList() while languages
        // keeps the parsed list. The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            languages,
            interpreters,
            intUid,
            id ?: throw Util.missingProperty("id", "id", reader),
            meetingId ?: throw Util.missingProperty("meetingId", "meetingId", reader),
            mask,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: LiveInterpretationConfigs?,
    ) {
        // The root value must be non-null; nullable callers should use the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("languages")
        listOfInterpretationLanguageAdapter.toJson(writer, value_.languages)
        writer.name("interpreters")
        listOfStringAdapter.toJson(writer, value_.interpreters)
        writer.name("intUid")
        nullableStringAdapter.toJson(writer, value_.intUid)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("meetingId")
        stringAdapter.toJson(writer, value_.meetingId)
        writer.endObject()
    }

    /**
     * Capacity 47 is exactly the result's length: 21 for the prefix, 25 for the type name and 1
     * for the parenthesis.
     */
    override fun toString(): String =
        buildString(47) {
            append("GeneratedJsonAdapter(").append("LiveInterpretationConfigs").append(')')
        }
}
