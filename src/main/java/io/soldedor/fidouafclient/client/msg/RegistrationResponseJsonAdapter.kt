/*
 * Converts RegistrationResponse to and from a JSON object with Moshi. Reading matches each key
 * against the options table and hands the value to the adapter for its type. The header goes
 * through the OperationHeader adapter that Moshi resolves. All three fields are required, so a
 * null value or a missing key throws JsonDataException. Unknown keys are skipped, and writing
 * emits header, fcParams and assertions in that order.
 */
package io.soldedor.fidouafclient.client.msg

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RegistrationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RegistrationResponse>() {
    /**
     * The index order here (header=0, fcParams=1, assertions=2) is what the when branches in
     * fromJson switch on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("header", "fcParams",
        "assertions")

    /**
     * Moshi resolves this adapter, so header parsing follows OperationHeader's own rules for
     * required and optional fields.
     */
    private val operationHeaderAdapter: JsonAdapter<OperationHeader> =
        moshi.adapter(OperationHeader::class.java, emptySet(), "header")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "fcParams")

    private val listOfAuthenticatorRegistrationAssertionAdapter:
            JsonAdapter<List<AuthenticatorRegistrationAssertion>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            AuthenticatorRegistrationAssertion::class.java), emptySet(), "assertions")

    override fun toString(): String = "GeneratedJsonAdapter(" + "RegistrationResponse" + ")"

    /**
     * With no optional fields, no *Set flags are needed. A null local after the loop means the key
     * never appeared, because null values already threw inside the loop.
     */
    override fun fromJson(reader: JsonReader): RegistrationResponse {
        var header: OperationHeader? = null
        var fcParams: String? = null
        var assertions: List<AuthenticatorRegistrationAssertion>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> header = operationHeaderAdapter.fromJson(reader) ?:
                    throw JsonDataException("Non-null value 'header' was null at " +
                        reader.getPath())

                1 -> fcParams = stringAdapter.fromJson(reader) ?:
                    throw JsonDataException("Non-null value 'fcParams' was null at " +
                        reader.getPath())

                // An empty JSON array is accepted and gives an empty list; only null is rejected.
                2 -> assertions = listOfAuthenticatorRegistrationAssertionAdapter.fromJson(reader) ?:
                    throw JsonDataException("Non-null value 'assertions' was null at " +
                        reader.getPath())

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run after endObject, so the whole object has been read before a missing key
        // is reported.
        return RegistrationResponse(
                header = header ?: throw JsonDataException("Required property 'header' missing at " +
                        reader.getPath()),
                fcParams = fcParams ?: throw JsonDataException("Required property 'fcParams' missing at " +
                        reader.getPath()),
                assertions = assertions ?: throw JsonDataException("Required property 'assertions' missing at " +
                        reader.getPath())
            )
    }

    /**
     * A null value throws instead of writing JSON null; the message points to nullSafe() for
     * nullable use.
     */
    override fun toJson(writer: JsonWriter, value: RegistrationResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("header")
        operationHeaderAdapter.toJson(writer, value.header)
        writer.name("fcParams")
        stringAdapter.toJson(writer, value.fcParams)
        writer.name("assertions")
        listOfAuthenticatorRegistrationAssertionAdapter.toJson(writer, value.assertions)
        writer.endObject()
    }
}
