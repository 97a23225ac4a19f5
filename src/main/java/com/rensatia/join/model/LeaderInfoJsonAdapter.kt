/*
 * Converts LeaderInfo objects to and from JSON objects using Moshi's streaming reader and writer.
 * fromJson walks the object's keys once and matches each against a fixed table of 22 names. It
 * hands each value to a per-type sub-adapter fetched from the Moshi instance at construction, then
 * builds LeaderInfo from the collected locals. Only enabledFeatures must be present and non-null;
 * every other property may be absent or null and then ends up null. toJson writes all 22 names in
 * the table's order with the same sub-adapters and rejects a null root value.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Sub-adapters are resolved once here and reused by every read and write. The instance holds no
 * per-call state, so each fromJson or toJson call is independent of the others.
 */
class LeaderInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LeaderInfo>() {
    /**
     * Index order here is the contract with the when branches in fromJson. selectName returns a
     * position in this list, so inserting or reordering a name shifts every branch after it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "enabledFeatures",
            "attributes",
            "username",
            "profilePictureURL",
            "lastName",
            "geoInfo",
            "enterpriseGroups",
            "jid",
            "freeTrial",
            "isVerified",
            "freeTrialOptIn",
            "timezone",
            "recordingProEnabled",
            "defaultEndpoint",
            "groups",
            "language",
            "title",
            "firstName",
            "timeFormat",
            "id",
            "channel_id",
            "enterprise",
        )

    /**
     * Used only for the one required list; fromJson turns a null result from it into an error
     * instead of storing it.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "enabledFeatures",
        )

    private val nullableListOfAttributesAdapter: JsonAdapter<List<Attributes>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Attributes::class.java),
            emptySet(),
            "attributes",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "username",
        )

    /**
     * Same list type as listOfStringAdapter, kept as its own field for the optional lists
     * enterpriseGroups and groups, whose null results are stored as they are.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "enterpriseGroups",
        )

    /**
     * The boxed Boolean class is requested so a JSON null can come back as null rather than
     * needing a primitive value.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "freeTrial",
        )

    /**
     * Boxed Int for the same reason, shared by timeFormat, id and channel_id.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "timeFormat",
        )

    private val nullableEnterpriseAdapter: JsonAdapter<Enterprise?> =
        moshi.adapter(
            Enterprise::class.java,
            emptySet(),
            "enterprise",
        )

    /**
     * Key order in the input does not matter. A key that appears twice overwrites the earlier
     * value, because each branch simply reassigns its local.
     */
    override fun fromJson(reader: JsonReader): LeaderInfo {
        reader.beginObject()
        // Every local starts null, so an absent key and an explicit JSON null look the same
        // afterwards; enabledFeatures is the only one checked for both cases.
        var enabledFeatures: List<String>? = null
        var attributes: List<Attributes>? = null
        var username: String? = null
        var profilePictureURL: String? = null
        var lastName: String? = null
        var geoInfo: String? = null
        var enterpriseGroups: List<String>? = null
        var jid: String? = null
        var freeTrial: Boolean? = null
        var isVerified: Boolean? = null
        var freeTrialOptIn: Boolean? = null
        var timezone: String? = null
        var recordingProEnabled: Boolean? = null
        var defaultEndpoint: String? = null
        var groups: List<String>? = null
        var language: String? = null
        var title: String? = null
        var firstName: String? = null
        var timeFormat: Int? = null
        var id: Int? = null
        var channel_id: Int? = null
        var enterprise: Enterprise? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed as a name and value pair so the reader stays
                    // aligned on the next key; an extra "color" entry, for example, is dropped
                    // silently.
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null here fails at once through unexpectedNull, naming the property and
                // the reader path, instead of waiting for the missing-property check at the end.
                0 -> enabledFeatures =
                    listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "enabledFeatures",
                            "enabledFeatures",
                            reader,
                        )

                1 -> attributes = nullableListOfAttributesAdapter.fromJson(reader)
                2 -> username = nullableStringAdapter.fromJson(reader)
                3 -> profilePictureURL = nullableStringAdapter.fromJson(reader)
                4 -> lastName = nullableStringAdapter.fromJson(reader)
                5 -> geoInfo = nullableStringAdapter.fromJson(reader)
                6 -> enterpriseGroups = nullableListOfStringAdapter.fromJson(reader)
                7 -> jid = nullableStringAdapter.fromJson(reader)
                8 -> freeTrial = nullableBooleanAdapter.fromJson(reader)
                9 -> isVerified = nullableBooleanAdapter.fromJson(reader)
                10 -> freeTrialOptIn = nullableBooleanAdapter.fromJson(reader)
                11 -> timezone = nullableStringAdapter.fromJson(reader)
                12 -> recordingProEnabled = nullableBooleanAdapter.fromJson(reader)
                13 -> defaultEndpoint = nullableStringAdapter.fromJson(reader)
                14 -> groups = nullableListOfStringAdapter.fromJson(reader)
                15 -> language = nullableStringAdapter.fromJson(reader)
                16 -> title = nullableStringAdapter.fromJson(reader)
                17 -> firstName = nullableStringAdapter.fromJson(reader)
                18 -> timeFormat = nullableIntAdapter.fromJson(reader)
                19 -> id = nullableIntAdapter.fromJson(reader)
                20 -> channel_id = nullableIntAdapter.fromJson(reader)
                21 -> enterprise = nullableEnterpriseAdapter.fromJson(reader)
            }
        }
        // endObject runs before the required check, so a missing enabledFeatures is reported only
        // after the whole object has been consumed.
        reader.endObject()
        // Example: {"enabledFeatures":[],"id":7} yields an object with an empty feature list, id 7
        // and every other property null, while {"id":7} alone throws missingProperty.
        return LeaderInfo(
            enabledFeatures =
                enabledFeatures
                    ?: throw Util.missingProperty("enabledFeatures", "enabledFeatures", reader),
            attributes = attributes,
            username = username,
            profilePictureURL = profilePictureURL,
            lastName = lastName,
            geoInfo = geoInfo,
            enterpriseGroups = enterpriseGroups,
            jid = jid,
            freeTrial = freeTrial,
            isVerified = isVerified,
            freeTrialOptIn = freeTrialOptIn,
            timezone = timezone,
            recordingProEnabled = recordingProEnabled,
            defaultEndpoint = defaultEndpoint,
            groups = groups,
            language = language,
            title = title,
            firstName = firstName,
            timeFormat = timeFormat,
            id = id,
            channel_id = channel_id,
            enterprise = enterprise,
        )
    }

    /**
     * Writes every property, including null ones; whether a null name/value pair actually appears
     * in the output depends on the writer's own serializeNulls setting.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: LeaderInfo?,
    ) {
        // The root value must be non-null. Callers that may hold null should go through the
        // nullSafe wrapper, which deals with null before this method runs.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enabledFeatures")
        listOfStringAdapter.toJson(writer, value_.enabledFeatures)
        writer.name("attributes")
        nullableListOfAttributesAdapter.toJson(writer, value_.attributes)
        writer.name("username")
        nullableStringAdapter.toJson(writer, value_.username)
        writer.name("profilePictureURL")
        nullableStringAdapter.toJson(writer, value_.profilePictureURL)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value_.lastName)
        writer.name("geoInfo")
        nullableStringAdapter.toJson(writer, value_.geoInfo)
        writer.name("enterpriseGroups")
        nullableListOfStringAdapter.toJson(writer, value_.enterpriseGroups)
        writer.name("jid")
        nullableStringAdapter.toJson(writer, value_.jid)
        writer.name("freeTrial")
        nullableBooleanAdapter.toJson(writer, value_.freeTrial)
        writer.name("isVerified")
        nullableBooleanAdapter.toJson(writer, value_.isVerified)
        writer.name("freeTrialOptIn")
        nullableBooleanAdapter.toJson(writer, value_.freeTrialOptIn)
        writer.name("timezone")
        nullableStringAdapter.toJson(writer, value_.timezone)
        writer.name("recordingProEnabled")
        nullableBooleanAdapter.toJson(writer, value_.recordingProEnabled)
        writer.name("defaultEndpoint")
        nullableStringAdapter.toJson(writer, value_.defaultEndpoint)
        writer.name("groups")
        nullableListOfStringAdapter.toJson(writer, value_.groups)
        writer.name("language")
        nullableStringAdapter.toJson(writer, value_.language)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value_.firstName)
        writer.name("timeFormat")
        nullableIntAdapter.toJson(writer, value_.timeFormat)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("channel_id")
        nullableIntAdapter.toJson(writer, value_.channel_id)
        writer.name("enterprise")
        nullableEnterpriseAdapter.toJson(writer, value_.enterprise)
        writer.endObject()
    }

    /**
     * Capacity 32 is exactly the result's length: 21 characters of prefix, 10 of type name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(32) {
            append("GeneratedJsonAdapter(").append("LeaderInfo").append(')')
        }
}
