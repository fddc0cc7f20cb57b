/*
 * Converts AuthenticatorSignAssertion to and from JSON with Moshi, reusing one String adapter for
 * both strings and a nullable list adapter for exts. fromJson gathers the values in any name
 * order, skips unknown names, and validates the required strings after endObject. A null inside a
 * required string fails at that value, while an absent one fails when the object is built. toJson
 * writes the three names in fixed order and throws on a null value.
 */
package io.soldedor.fidouafclient.client.msg

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AuthenticatorSignAssertionJsonAdapter(
        moshi: Moshi
) : JsonAdapter<AuthenticatorSignAssertion>() {
    /**
     * Each name's index is the branch number in fromJson's when expression; adding a property
     * means appending here and adding a matching branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("assertionScheme", "assertion",
            "exts")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "assertionScheme")

    private val nullableListOfExtensionAdapter: JsonAdapter<List<Extension>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Extension::class.java),
                    emptySet(), "exts")

    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("AuthenticatorSignAssertion").append(')') }

    override fun fromJson(reader: JsonReader): AuthenticatorSignAssertion {
        var assertionScheme: String? = null
        var assertion: String? = null
        var exts: List<Extension>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unmatched name yields -1, and both the name and its whole value, even a nested
            // object, are skipped.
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
                // exts takes null from either an explicit JSON null or an absent name, so no error
                // is raised for either.
                2 -> exts = nullableListOfExtensionAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // If the input has a repeated assertion name, the last value read wins, and only complete
        // absence of a required string throws here.
        return AuthenticatorSignAssertion(
                assertionScheme = assertionScheme ?: throw JsonDataException("Required property 'assertionScheme' missing at ${reader.path}"),
                assertion = assertion ?: throw JsonDataException("Required property 'assertion' missing at ${reader.path}"),
                exts = exts
        )
    }

    override fun toJson(writer: JsonWriter, value: AuthenticatorSignAssertion?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("assertionScheme")
        stringAdapter.toJson(writer, value.assertionScheme)
        writer.name("assertion")
        stringAdapter.toJson(writer, value.assertion)
        // When exts is null, the name is still written, and the writer's serializeNulls setting
        // decides whether a null appears.
        writer.name("exts")
        nullableListOfExtensionAdapter.toJson(writer, value.exts)
        writer.endObject()
    }
}
