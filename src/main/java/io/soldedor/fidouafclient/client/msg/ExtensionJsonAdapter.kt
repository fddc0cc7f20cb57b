/*
 * Converts an Extension to and from a JSON object with id, data and fail_if_unknown. fromJson
 * collects the fields into nullable locals in any order and builds the Extension only after the
 * object closes, so a null or missing field raises JsonDataException. toJson writes the three
 * fields in a fixed order.
 */
package io.soldedor.fidouafclient.client.msg

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ExtensionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Extension>() {
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Extension").append(')')
    }

  /**
   * selectName returns the position of the name in this list, so the order must match the when
   * branches in fromJson: 0 is id, 1 is data, 2 is fail_if_unknown, and -1 is any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "data",
      "fail_if_unknown")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * The !! holds because Boolean maps to the primitive boolean type.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "fail_if_unknown")

  public override fun fromJson(reader: JsonReader): Extension {
    var id: String? = null
    var data: String? = null
    var fail_if_unknown: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
        1 -> data = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'data' was null at ${reader.path}")
        2 -> fail_if_unknown = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'fail_if_unknown' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue drops the whole value, nested objects included, which keeps the loop aligned
          // on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A repeated name keeps its last value; for example {"id":"a","data":"b"} fails here on
    // fail_if_unknown.
    return Extension(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        data = data ?: throw JsonDataException("Required property 'data' missing at ${reader.path}"),
        fail_if_unknown = fail_if_unknown ?: throw JsonDataException("Required property 'fail_if_unknown' missing at ${reader.path}")
    )
  }

  public override fun toJson(writer: JsonWriter, value: Extension?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("data")
    stringAdapter.toJson(writer, value.data)
    writer.name("fail_if_unknown")
    booleanAdapter.toJson(writer, value.fail_if_unknown)
    writer.endObject()
  }
}
