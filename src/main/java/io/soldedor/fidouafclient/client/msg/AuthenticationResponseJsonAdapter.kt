/*
 * Converts AuthenticationResponse to and from JSON with Moshi, delegating each property to an
 * adapter for its type that is fetched from the Moshi instance once, at construction. fromJson
 * reads the object's names in any order into local nullable variables and skips names it does not
 * know. It builds the response only after the object ends, so a missing property or an explicit
 * null raises JsonDataException. toJson writes the three properties in a fixed order and rejects a
 * null value.
 */
package io.soldedor.fidouafclient.client.msg

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AuthenticationResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthenticationResponse>() {
    /**
     * The index of each name here is the branch number matched in fromJson, so reordering these
     * strings means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("header", "fcParams",
            "assertions")

    private val operationHeaderAdapter: JsonAdapter<OperationHeader> =
            moshi.adapter(OperationHeader::class.java, emptySet(), "header")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "fcParams")

    private val listOfAuthenticatorSignAssertionAdapter:
            JsonAdapter<List<AuthenticatorSignAssertion>> = moshi.adapter(Types.newParameterizedType(
            List::class.java, AuthenticatorSignAssertion::class.java), emptySet(), "assertions")

    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("AuthenticationResponse").append(')') }

    override fun fromJson(reader: JsonReader): AuthenticationResponse {
        var header: OperationHeader? = null
        var fcParams: String? = null
        var assertions: List<AuthenticatorSignAssertion>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name outside options; skipping both the name and its
            // value leaves the reader on the next name.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for header fails here, at the value's path, separately
                // from an absent header, which only fails after the loop.
                0 -> header = operationHeaderAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'header' was null at ${reader.path}")
                1 -> fcParams = stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'fcParams' was null at ${reader.path}")
                2 -> assertions = listOfAuthenticatorSignAssertionAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'assertions' was null at ${reader.path}")
            }
        }
        reader.endObject()
        // A repeated name keeps the last value read; absence is detected only here, so the
        // reported path is the reader's position after endObject.
        return AuthenticationResponse(
                header = header ?: throw JsonDataException("Required property 'header' missing at ${reader.path}"),
                fcParams = fcParams ?: throw JsonDataException("Required property 'fcParams' missing at ${reader.path}"),
                assertions = assertions ?: throw JsonDataException("Required property 'assertions' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: AuthenticationResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("header")
        operationHeaderAdapter.toJson(writer, value.header)
        writer.name("fcParams")
        stringAdapter.toJson(writer, value.fcParams)
        writer.name("assertions")
        listOfAuthenticatorSignAssertionAdapter.toJson(writer, value.assertions)
        writer.endObject()
    }
}
