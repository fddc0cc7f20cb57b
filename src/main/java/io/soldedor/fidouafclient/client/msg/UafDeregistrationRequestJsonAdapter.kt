/*
 * Converts a UafDeregistrationRequest to and from a JSON object with the keys header and
 * authenticators, handing each value to an adapter that the given Moshi instance supplies for its
 * type. fromJson fills one nullable local per key, in whatever order the keys arrive. It builds
 * the request only after the object closes, so a missing key fails there while a key set to JSON
 * null fails at once. toJson writes the same two keys back in a fixed order.
 */
package io.soldedor.fidouafclient.client.msg

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class UafDeregistrationRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UafDeregistrationRequest>() {
    /**
     * selectName returns a key's index in this list, so 0 means header and 1 means authenticators,
     * and the when branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("header", "authenticators")

    private val operationHeaderAdapter: JsonAdapter<OperationHeader> =
        moshi.adapter<OperationHeader>(OperationHeader::class.java, emptySet(), "header")

    private val listOfDeregisterAuthenticatorAdapter: JsonAdapter<List<DeregisterAuthenticator>> =
        moshi.adapter<List<DeregisterAuthenticator>>(
                Types.newParameterizedType(List::class.java, DeregisterAuthenticator::class.java),
                emptySet(), "authenticators")

    /**
     * The capacity 46 is the exact output length: 21 prefix characters, 24 for the class name and
     * 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("UafDeregistrationRequest").append(')')
        }

    public override fun fromJson(reader: JsonReader): UafDeregistrationRequest {
        var header: OperationHeader? = null
        var authenticators: List<DeregisterAuthenticator>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one, so the last one
            // wins.
            when (reader.selectName(options)) {
                0 -> header = operationHeaderAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'header' was null at ${reader.path}")

                1 -> authenticators = listOfDeregisterAuthenticatorAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'authenticators' was null at ${reader.path}")

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UafDeregistrationRequest(
                header = header ?: throw JsonDataException("Required property 'header' missing at ${reader.path}"),
                authenticators = authenticators
                        ?: throw JsonDataException("Required property 'authenticators' missing at ${reader.path}")
        )
    }

    public override fun toJson(writer: JsonWriter, value: UafDeregistrationRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("header")
        operationHeaderAdapter.toJson(writer, value.header)
        writer.name("authenticators")
        listOfDeregisterAuthenticatorAdapter.toJson(writer, value.authenticators)
        writer.endObject()
    }
}
