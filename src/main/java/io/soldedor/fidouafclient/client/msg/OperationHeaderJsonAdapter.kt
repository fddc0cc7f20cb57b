/*
 * Converts OperationHeader to and from a JSON object with Moshi. Reading walks the object's keys
 * and matches each against the options table. Each match is handed to a per-type adapter that is
 * fetched once from the Moshi instance at construction. Unknown keys are skipped, and a missing or
 * null upv or op fails with JsonDataException. Writing always emits all five keys in a fixed
 * order.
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
 * export interface OperationHeader {
 *   upv: Version;
 *   op: Operation;
 *   appID?: string;
 *   serverData?: string;
 *   exts?: Extension[];
 * }
 * ```
 */
class OperationHeaderJsonAdapter(moshi: Moshi) : JsonAdapter<OperationHeader>() {
    /**
     * The position of each name here is the index that selectName returns, so the branches in
     * fromJson depend on this exact order: upv=0, op=1, appID=2, serverData=3, exts=4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("upv", "op", "appID",
        "serverData", "exts")

    private val versionAdapter: JsonAdapter<Version> = moshi.adapter(Version::class.java,
        emptySet(), "upv")

    private val operationAdapter: JsonAdapter<Operation> = moshi.adapter(Operation::class.java,
        emptySet(), "op")

    /**
     * One adapter serves both appID and serverData; the "appID" argument is only a label for this
     * lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "appID")

    private val nullableListOfExtensionAdapter: JsonAdapter<List<Extension>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Extension::class.java),
        emptySet(), "exts")

    override fun toString(): String = "GeneratedJsonAdapter(" + "OperationHeader" + ")"

    /**
     * Later keys overwrite earlier ones, so with a duplicate key the last value wins. The *Set
     * flags record whether a key appeared at all, which tells an explicit JSON null apart from an
     * absent key.
     */
    override fun fromJson(reader: JsonReader): OperationHeader {
        var upv: Version? = null
        var op: Operation? = null
        var appID: String? = null
        var appIDSet = false
        var serverData: String? = null
        var serverDataSet = false
        var exts: List<Extension>? = null
        var extsSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName leaves the name unconsumed when nothing matches, so the -1 branch must
            // call skipName before skipValue.
            when (reader.selectName(options)) {
                // The key being present is not enough: an explicit null for upv also throws here,
                // not just a missing key.
                0 -> upv = versionAdapter.fromJson(reader) ?:
                    throw JsonDataException("Non-null value 'upv' was null at " +
                        reader.getPath())

                1 -> op = operationAdapter.fromJson(reader) ?:
                    throw JsonDataException("Non-null value 'op' was null at " +
                        reader.getPath())

                // An explicit null is accepted and recorded, because appID is nullable.
                2 -> {
                    appID = nullableStringAdapter.fromJson(reader)
                    appIDSet = true
                }

                3 -> {
                    serverData = nullableStringAdapter.fromJson(reader)
                    serverDataSet = true
                }

                4 -> {
                    exts = nullableListOfExtensionAdapter.fromJson(reader)
                    extsSet = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A first instance is built from only the required fields, so its optional properties take
        // the constructor defaults. The return below then swaps in a parsed value wherever a key
        // was seen.
        val result = OperationHeader(
                upv = upv ?: throw JsonDataException("Required property 'upv' missing at " +
                        reader.getPath()),
                op = op ?: throw JsonDataException("Required property 'op' missing at " +
                        reader.getPath())
            )
        // Example: input {"upv":…,"op":…,"exts":null} gives extsSet=true and exts=null, while
        // appID keeps result.appID (null by default).
        return OperationHeader(
                upv = result.upv,
                op = result.op,
                appID = if (appIDSet) appID else result.appID,
                serverData = if (serverDataSet) serverData else result.serverData,
                exts = if (extsSet) exts else result.exts
            )
    }

    /**
     * Null optional fields are still passed to their adapters, so how a null is written is decided
     * by the adapter and the writer.
     */
    override fun toJson(writer: JsonWriter, value: OperationHeader?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("upv")
        versionAdapter.toJson(writer, value.upv)
        writer.name("op")
        operationAdapter.toJson(writer, value.op)
        writer.name("appID")
        nullableStringAdapter.toJson(writer, value.appID)
        writer.name("serverData")
        nullableStringAdapter.toJson(writer, value.serverData)
        writer.name("exts")
        nullableListOfExtensionAdapter.toJson(writer, value.exts)
        writer.endObject()
    }
}
