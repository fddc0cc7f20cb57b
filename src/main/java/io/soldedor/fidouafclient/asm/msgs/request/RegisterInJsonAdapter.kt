/*
 * Converts RegisterIn to and from a JSON object with keys appID, username, finalChallenge and
 * attestationType. All four are required and non-null. fromJson reads the keys in any order and
 * builds the object only after endObject. toJson writes the keys back in declaration order. Three
 * of the properties share one String adapter, while attestationType uses a primitive Short
 * adapter.
 */
package io.soldedor.fidouafclient.asm.msgs.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RegisterInJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RegisterIn>() {
    /**
     * The index of each name here is the branch number used in fromJson; for example,
     * "attestationType" maps to 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appID", "username",
        "finalChallenge", "attestationType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "appID")

    /**
     * Moshi's Short adapter reads a JSON integer and rejects any value outside -32768..32767, so a
     * value such as 70000 throws JsonDataException.
     */
    private val shortAdapter: JsonAdapter<Short> = moshi.adapter(Short::class.javaPrimitiveType,
        emptySet(), "attestationType")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("RegisterIn").append(')') }

    override fun fromJson(reader: JsonReader): RegisterIn {
        var appID: String? = null
        var username: String? = null
        var finalChallenge: String? = null
        var attestationType: Short? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> appID = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'appID' was null at ${reader.path}")
                1 -> username = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'username' was null at ${reader.path}")
                2 -> finalChallenge = stringAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'finalChallenge' was null at ${reader.path}")
                // A JSON null for attestationType is refused here, even though the local variable
                // is nullable.
                3 -> attestationType = shortAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'attestationType' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and the value of an unrecognised key must be consumed to keep
                    // the reader aligned.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, and the object cannot be built without
        // it.
        return RegisterIn(
            appID = appID ?: throw JsonDataException("Required property 'appID' missing at ${reader.path}"),
            username = username ?: throw JsonDataException(
                "Required property 'username' missing at ${reader.path}"),
            finalChallenge = finalChallenge ?: throw JsonDataException(
                "Required property 'finalChallenge' missing at ${reader.path}"),
            attestationType = attestationType ?: throw JsonDataException(
                "Required property 'attestationType' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: RegisterIn?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appID")
        stringAdapter.toJson(writer, value.appID)
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.name("finalChallenge")
        stringAdapter.toJson(writer, value.finalChallenge)
        writer.name("attestationType")
        // The Short is written as a plain JSON number.
        shortAdapter.toJson(writer, value.attestationType)
        writer.endObject()
    }
}
