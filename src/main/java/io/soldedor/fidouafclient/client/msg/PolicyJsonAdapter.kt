/*
 * Converts Policy to and from a JSON object with Moshi. Reading matches keys against the options
 * table and decodes the nested accepted list and the optional disallowed list with adapters
 * fetched once from Moshi. Unknown keys are skipped, and a missing or null accepted throws
 * JsonDataException.
 */
package io.soldedor.fidouafclient.client.msg

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * ```
 * export interface Policy {
 *   accepted: MatchCriteria[][];
 *   disallowed?: MatchCriteria[];
 * }
 * ```
 */
class PolicyJsonAdapter(moshi: Moshi) : JsonAdapter<Policy>() {
    /**
     * Index order matters: accepted=0, disallowed=1 must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accepted", "disallowed")

    /**
     * Built from a List type nested inside another List type, so it decodes a JSON array of arrays
     * of MatchCriteria in one step.
     */
    private val listOfListOfMatchCriteriaAdapter: JsonAdapter<List<List<MatchCriteria>>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            Types.newParameterizedType(List::class.java, MatchCriteria::class.java)),
            emptySet(), "accepted"
        )

    private val nullableListOfMatchCriteriaAdapter: JsonAdapter<List<MatchCriteria>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MatchCriteria::class.java),
            emptySet(), "disallowed")

    override fun toString(): String = "GeneratedJsonAdapter(" + "Policy" + ")"

    override fun fromJson(reader: JsonReader): Policy {
        var accepted: List<List<MatchCriteria>>? = null
        var disallowed: List<MatchCriteria>? = null
        var disallowedSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for accepted is rejected here, even though the key is present.
                0 -> accepted = listOfListOfMatchCriteriaAdapter.fromJson(reader) ?:
                    throw JsonDataException("Non-null value 'accepted' was null at " +
                        reader.getPath())

                // disallowedSet marks that the key appeared, so an explicit null is kept rather
                // than replaced by the default.
                1 -> {
                    disallowed = nullableListOfMatchCriteriaAdapter.fromJson(reader)
                    disallowedSet = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only accepted is required; the constructor default fills disallowed, which the return
        // below overrides when the key was read.
        val result = Policy(
                accepted = accepted ?: throw JsonDataException("Required property 'accepted' missing at " +
                        reader.getPath())
            )
        return Policy(
                accepted = result.accepted,
                disallowed = if (disallowedSet) disallowed else result.disallowed
            )
    }

    /**
     * Both keys are always written, with disallowed passed through even when it is null.
     */
    override fun toJson(writer: JsonWriter, value: Policy?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accepted")
        listOfListOfMatchCriteriaAdapter.toJson(writer, value.accepted)
        writer.name("disallowed")
        nullableListOfMatchCriteriaAdapter.toJson(writer, value.disallowed)
        writer.endObject()
    }
}
