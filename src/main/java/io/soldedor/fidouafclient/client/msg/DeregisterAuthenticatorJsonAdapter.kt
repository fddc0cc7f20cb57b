/*
 * Maps DeregisterAuthenticator to and from a JSON object holding the strings aaid and keyID, both
 * required. fromJson gathers them in any key order and validates them after the object closes.
 * toJson writes aaid and then keyID through one shared String adapter.
 */
package io.soldedor.fidouafclient.client.msg

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DeregisterAuthenticatorJsonAdapter(moshi: Moshi) : JsonAdapter<DeregisterAuthenticator>() {
    /**
     * The indexes 0 and 1 returned by selectName follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("aaid", "keyID")

    /**
     * A single String adapter serves both fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "aaid")

    override fun fromJson(reader: JsonReader): DeregisterAuthenticator {
        var aaid: String? = null
        var keyID: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws at once with the current path. For example,
                // [{"aaid":"A#1","keyID":null}] fails on keyID before the element ends.
                0 -> aaid = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'aaid' was null at ${reader.path}")
                1 -> keyID = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'keyID' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is reached only when the object closed cleanly. A key that never appeared fails
        // here, and aaid is checked first.
        return DeregisterAuthenticator(
            aaid = aaid ?: throw JsonDataException("Required property 'aaid' missing at ${reader.path}"),
            keyID = keyID ?: throw JsonDataException("Required property 'keyID' missing at ${reader.path}")
        )
    }

    /**
     * Both names are always emitted, since neither field can be null.
     */
    override fun toJson(writer: JsonWriter, value: DeregisterAuthenticator?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("aaid")
        stringAdapter.toJson(writer, value.aaid)
        writer.name("keyID")
        stringAdapter.toJson(writer, value.keyID)
        writer.endObject()
    }

    /**
     * This has no effect on parsing; it only labels the adapter in messages.
     */
    override fun toString(): String = "GeneratedJsonAdapter(DeregisterAuthenticator)"
}
