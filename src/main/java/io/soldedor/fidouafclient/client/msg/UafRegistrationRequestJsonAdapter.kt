/*
 * Reads and writes a UafRegistrationRequest as a JSON object keyed header, challenge, username and
 * policy. fromJson collects each value into a nullable local, accepts keys in any order and skips
 * unknown ones. It constructs the request only after endObject, so a key given as null fails
 * immediately, while a key never seen fails at construction with the reader's path. toJson emits
 * all four keys in declaration order.
 */
package io.soldedor.fidouafclient.client.msg

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class UafRegistrationRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UafRegistrationRequest>()
    {
    private val options: JsonReader.Options = JsonReader.Options.of("header", "challenge", "username",
            "policy")

    private val operationHeaderAdapter: JsonAdapter<OperationHeader> =
        moshi.adapter<OperationHeader>(OperationHeader::class.java, emptySet(), "header")

    /**
     * One String adapter serves both challenge and username, so both fields follow the same string
     * rules.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "challenge")

    private val policyAdapter: JsonAdapter<Policy> = moshi.adapter<Policy>(Policy::class.java, emptySet(),
        "policy")

    /**
     * The capacity 44 matches the output length: 21 prefix characters, 22 for the class name and 1
     * for the closing parenthesis.
     */
    public override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("UafRegistrationRequest").append(')') }

    public override fun fromJson(reader: JsonReader): UafRegistrationRequest {
        var header: OperationHeader? = null
        var challenge: String? = null
        var username: String? = null
        var policy: Policy? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The indexes follow the order of options: 0 is header, 1 is challenge, 2 is username
            // and 3 is policy, while -1 means a key outside that list.
            when (reader.selectName(options)) {
                0 -> header = operationHeaderAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'header' was null at ${reader.path}")

                1 -> challenge = stringAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'challenge' was null at ${reader.path}")

                2 -> username = stringAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'username' was null at ${reader.path}")

                3 -> policy = policyAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'policy' was null at ${reader.path}")

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including a nested object or array, so
                    // the reader stays positioned at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UafRegistrationRequest(
                header = header ?: throw JsonDataException("Required property 'header' missing at ${reader.path}"),
                challenge = challenge
                        ?: throw JsonDataException("Required property 'challenge' missing at ${reader.path}"),
                username = username
                        ?: throw JsonDataException("Required property 'username' missing at ${reader.path}"),
                policy = policy ?: throw JsonDataException("Required property 'policy' missing at ${reader.path}")
        )
    }

    public override fun toJson(writer: JsonWriter, value: UafRegistrationRequest?) {
        // This adapter never writes JSON null, so callers with a nullable value must use the
        // nullSafe() wrapper that the message names.
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("header")
        operationHeaderAdapter.toJson(writer, value.header)
        writer.name("challenge")
        stringAdapter.toJson(writer, value.challenge)
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.name("policy")
        policyAdapter.toJson(writer, value.policy)
        writer.endObject()
    }
}
