/*
 * Reads and writes the base UafRequest as a JSON object whose only recognized key is header. Any
 * other key, such as a registration message's challenge or policy, is skipped. Reading a fuller
 * message here therefore keeps only its header, and writing it back drops the rest.
 */
package io.soldedor.fidouafclient.client.msg

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class UafRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UafRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("header")

    private val operationHeaderAdapter: JsonAdapter<OperationHeader> =
        moshi.adapter<OperationHeader>(OperationHeader::class.java, emptySet(), "header")

    public override fun toString(): String = buildString(32) {
        // The capacity 32 is 21 prefix characters, 10 for UafRequest and 1 for the parenthesis.
        append("GeneratedJsonAdapter(").append("UafRequest").append(')') }

    public override fun fromJson(reader: JsonReader): UafRequest {
        var header: OperationHeader? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> header = operationHeaderAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'header' was null at ${reader.path}")

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Construction happens after endObject, so the whole object is consumed before a missing
        // header is reported.
        return UafRequest(
            header = header ?: throw JsonDataException("Required property 'header' missing at ${reader.path}")
        )
    }

    public override fun toJson(writer: JsonWriter, value: UafRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("header")
        operationHeaderAdapter.toJson(writer, value.header)
        writer.endObject()
    }
}
