/*
 * Reads and writes ChannelBinding as a JSON object of four optional string keys. A single nullable
 * String adapter serves all four fields in both directions. fromJson assigns whichever keys
 * appear, in any order, and skips any other key together with its whole value. toJson always emits
 * the four names in a fixed order and passes null fields through to the writer.
 */
package io.soldedor.fidouafclient.client.msg

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChannelBindingJsonAdapter(moshi: Moshi) : JsonAdapter<ChannelBinding>() {
    /**
     * selectName returns the index of a name in this order, so the branches below must follow it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("serverEndPoint",
        "tlsServerCertificate", "tlsUnique", "cid_pubkey")

    /**
     * Shared by all four fields, since each is an optional string.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "serverEndPoint")

    override fun toString(): String = "GeneratedJsonAdapter(ChannelBinding)"

    /**
     * Each local starts null, so an empty object {} yields a ChannelBinding with all four fields
     * null, and this method throws no JsonDataException for a missing or null key.
     */
    override fun fromJson(reader: JsonReader): ChannelBinding {
        var serverEndPoint: String? = null
        var tlsServerCertificate: String? = null
        var tlsUnique: String? = null
        var cid_pubkey: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null just stores null, the same result as leaving the key out.
                // A later duplicate of the key replaces this value.
                0 -> serverEndPoint = nullableStringAdapter.fromJson(reader)
                1 -> tlsServerCertificate = nullableStringAdapter.fromJson(reader)
                2 -> tlsUnique = nullableStringAdapter.fromJson(reader)
                3 -> cid_pubkey = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No key is required; any key not seen leaves its field null.
        return ChannelBinding(
            serverEndPoint = serverEndPoint,
            tlsServerCertificate = tlsServerCertificate,
            tlsUnique = tlsUnique,
            cid_pubkey = cid_pubkey
        )
    }

    override fun toJson(writer: JsonWriter, value: ChannelBinding?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("serverEndPoint")
        // A null field is handed to the writer as a null value. With serializeNulls off, the
        // writer also drops the pending name, so a binding holding only tlsUnique "tu" is written
        // as {"tlsUnique":"tu"}.
        nullableStringAdapter.toJson(writer, value.serverEndPoint)
        writer.name("tlsServerCertificate")
        nullableStringAdapter.toJson(writer, value.tlsServerCertificate)
        writer.name("tlsUnique")
        nullableStringAdapter.toJson(writer, value.tlsUnique)
        writer.name("cid_pubkey")
        nullableStringAdapter.toJson(writer, value.cid_pubkey)
        writer.endObject()
    }
}
