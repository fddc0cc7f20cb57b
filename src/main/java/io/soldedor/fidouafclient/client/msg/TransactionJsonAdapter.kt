/*
 * Reads and writes a Transaction as a JSON object with contentType, content and
 * tcDisplayPNGCharacteristics keys. Both strings are required and may not be null. The descriptor
 * is delegated to the adapter obtained from Moshi and may be absent or null. Values are collected
 * in locals while the object is scanned, and the Transaction is built only after endObject, so
 * keys can arrive in any order.
 */
package io.soldedor.fidouafclient.client.msg

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TransactionJsonAdapter(moshi: Moshi) : JsonAdapter<Transaction>() {
    /**
     * Indices 0 to 2 returned by selectName follow this order and are matched by the when branches
     * below.
     */
    private val options = JsonReader.Options.of("contentType", "content", "tcDisplayPNGCharacteristics")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "contentType")

    private val nullableDisplayPNGCharacteristicsDescriptorAdapter: JsonAdapter<DisplayPNGCharacteristicsDescriptor?> =
        moshi.adapter(DisplayPNGCharacteristicsDescriptor::class.java, emptySet(), "tcDisplayPNGCharacteristics")

    override fun fromJson(reader: JsonReader): Transaction {
        var contentType: String? = null
        var content: String? = null
        var displayPNGCharacteristics: DisplayPNGCharacteristicsDescriptor? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    contentType = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'contentType' was null at ${reader.path}")
                1 -> content = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'content' was null at ${reader.path}")
                // No null check here: an explicit null and a missing key both leave the descriptor
                // null, and a later duplicate key replaces an earlier value.
                2 -> displayPNGCharacteristics = nullableDisplayPNGCharacteristicsDescriptorAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Ignoring unknown keys instead of failing lets objects that carry extra
                    // fields still parse.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Transaction(
            contentType = contentType ?: throw JsonDataException("Required property 'contentType' missing at ${reader.path}"),
            content = content ?: throw JsonDataException("Required property 'content' missing at ${reader.path}"),
            tcDisplayPNGCharacteristics = displayPNGCharacteristics
        )
    }

    override fun toJson(writer: JsonWriter, value: Transaction?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("contentType")
        stringAdapter.toJson(writer, value.contentType)
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.name("tcDisplayPNGCharacteristics")
        nullableDisplayPNGCharacteristicsDescriptorAdapter.toJson(writer, value.tcDisplayPNGCharacteristics)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Transaction)"
}
