/*
 * Converts UafAuthenticationRequest to and from a JSON object with header, challenge, transaction
 * and policy keys. Nested values go through adapters obtained once from the Moshi instance at
 * construction, including a List<Transaction> adapter built from a parameterized type. fromJson
 * accepts the keys in any order and rejects a null or missing header, challenge or policy with
 * JsonDataException. It leaves transaction null when that key is absent or null. toJson writes all
 * four keys in a fixed order.
 */
package io.soldedor.fidouafclient.client.msg

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class UafAuthenticationRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<UafAuthenticationRequest>() {
    /**
     * selectName returns 0 for header, 1 for challenge, 2 for transaction and 3 for policy,
     * matching the when branches in fromJson.
     */
    private val options =
        JsonReader.Options.of("header", "challenge", "transaction", "policy")

    private val operationHeaderAdapter: JsonAdapter<OperationHeader> =
        moshi.adapter(OperationHeader::class.java, emptySet(), "header")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "challenge")

    /**
     * Types.newParameterizedType supplies the element type Transaction, which a plain List class
     * token cannot carry because of type erasure.
     */
    private val nullableListOfTransactionAdapter =
        moshi.adapter<List<Transaction>>(
            Types.newParameterizedType(List::class.java, Transaction::class.java),
            emptySet(), "transaction"
        )

    private val policyAdapter: JsonAdapter<Policy> = moshi.adapter(Policy::class.java, emptySet(), "policy")

    override fun fromJson(reader: JsonReader): UafAuthenticationRequest {
        var header: OperationHeader? = null
        var challenge: String? = null
        var transaction: List<Transaction>? = null
        var policy: Policy? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> header = operationHeaderAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'header' was null at ${reader.path}")

                1 -> challenge = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'challenge' was null at ${reader.path}")

                // Nullable field, so no null check: a JSON null or a repeated key can set
                // transaction back to null.
                2 -> transaction = nullableListOfTransactionAdapter.fromJson(reader)
                3 -> policy = policyAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'policy' was null at ${reader.path}")

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are detected only here, after endObject, so an object lacking policy is
        // fully consumed before the exception is thrown.
        return UafAuthenticationRequest(
            header = header ?: throw JsonDataException("Required property 'header' missing at ${reader.path}"),
            challenge = challenge
                ?: throw JsonDataException("Required property 'challenge' missing at ${reader.path}"),
            transaction = transaction,
            policy = policy ?: throw JsonDataException("Required property 'policy' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: UafAuthenticationRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("header")
        operationHeaderAdapter.toJson(writer, value.header)
        writer.name("challenge")
        stringAdapter.toJson(writer, value.challenge)
        writer.name("transaction")
        nullableListOfTransactionAdapter.toJson(writer, value.transaction)
        writer.name("policy")
        policyAdapter.toJson(writer, value.policy)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UafAuthenticationRequest)"
}
