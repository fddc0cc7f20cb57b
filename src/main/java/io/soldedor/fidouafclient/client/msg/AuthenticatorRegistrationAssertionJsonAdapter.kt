/*
 * Converts AuthenticatorRegistrationAssertion to and from JSON with Moshi, using one String
 * adapter for both string properties and nullable adapters for the descriptor and extension list.
 * fromJson collects the values in any order, skips unknown names, and checks for required
 * properties only after endObject. Only assertionScheme and assertion are enforced; an absent or
 * null tcDisplayPNGCharacteristics or exts becomes null. toJson always writes all four names in a
 * fixed order and refuses a null value.
 */
package io.soldedor.fidouafclient.client.msg

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AuthenticatorRegistrationAssertionJsonAdapter(
        moshi: Moshi
) : JsonAdapter<AuthenticatorRegistrationAssertion>() {
    /**
     * Positions 0 to 3 in this list are the case numbers in fromJson, so the two must change
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("assertionScheme", "assertion",
            "tcDisplayPNGCharacteristics", "exts")

    /**
     * This single String adapter serves both assertionScheme and assertion, in both reading and
     * writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "assertionScheme")

    /**
     * These adapters are typed nullable, so a JSON null for an optional property is stored as null
     * instead of raising.
     */
    private val nullableDisplayPNGCharacteristicsDescriptorAdapter:
            JsonAdapter<DisplayPNGCharacteristicsDescriptor?> =
            moshi.adapter(DisplayPNGCharacteristicsDescriptor::class.java, emptySet(),
                    "tcDisplayPNGCharacteristics")

    private val nullableListOfExtensionAdapter: JsonAdapter<List<Extension>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Extension::class.java),
                    emptySet(), "exts")

    override fun toString(): String = buildString(55) {
            append("GeneratedJsonAdapter(").append("AuthenticatorRegistrationAssertion")
            append(')') }

    override fun fromJson(reader: JsonReader): AuthenticatorRegistrationAssertion {
        var assertionScheme: String? = null
        var assertion: String? = null
        var tcDisplayPNGCharacteristics: DisplayPNGCharacteristicsDescriptor? = null
        var exts: List<Extension>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, reading {"assertion":"x","assertionScheme":"y"} hits branch 1 and then
            // 0, and it succeeds because the order of names does not matter.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> assertionScheme = stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'assertionScheme' was null at ${reader.path}")
                1 -> assertion = stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'assertion' was null at ${reader.path}")
                // No null check here: an explicit null and an absent tcDisplayPNGCharacteristics
                // both leave the variable null.
                2 -> tcDisplayPNGCharacteristics =
                        nullableDisplayPNGCharacteristicsDescriptorAdapter.fromJson(reader)
                3 -> exts = nullableListOfExtensionAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Only the two strings are required; a document missing assertion throws here even if
        // every other field is present.
        return AuthenticatorRegistrationAssertion(
                assertionScheme = assertionScheme ?: throw JsonDataException("Required property 'assertionScheme' missing at ${reader.path}"),
                assertion = assertion ?: throw JsonDataException("Required property 'assertion' missing at ${reader.path}"),
                tcDisplayPNGCharacteristics = tcDisplayPNGCharacteristics,
                exts = exts
        )
    }

    override fun toJson(writer: JsonWriter, value: AuthenticatorRegistrationAssertion?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("assertionScheme")
        stringAdapter.toJson(writer, value.assertionScheme)
        writer.name("assertion")
        stringAdapter.toJson(writer, value.assertion)
        // A null optional property is still passed to its adapter; whether its name and a null are
        // emitted depends on the writer's serializeNulls setting.
        writer.name("tcDisplayPNGCharacteristics")
        nullableDisplayPNGCharacteristicsDescriptorAdapter.toJson(writer,
                value.tcDisplayPNGCharacteristics)
        writer.name("exts")
        nullableListOfExtensionAdapter.toJson(writer, value.exts)
        writer.endObject()
    }
}
