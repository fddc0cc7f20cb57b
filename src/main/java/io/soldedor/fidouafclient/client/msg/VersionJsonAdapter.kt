/*
 * Reads and writes a Version as a JSON object with the integer keys major and minor, both
 * required. Both fields share one adapter obtained for the primitive int type. fromJson gathers
 * them in any key order and builds the Version once the object ends, and toJson writes major
 * before minor.
 */
package io.soldedor.fidouafclient.client.msg

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class VersionJsonAdapter(moshi: Moshi) : JsonAdapter<Version>() {
  private val options: JsonReader.Options = JsonReader.Options.of("major", "minor")
  /**
   * javaPrimitiveType is non-null for Int, so the !! cannot fail here.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "major")

  /**
   * The capacity 29 is 21 prefix characters, 7 for Version and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Version").append(')') }

  public override fun fromJson(reader: JsonReader): Version {
    var major: kotlin.Int? = null
    var minor: kotlin.Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          major = intAdapter.fromJson(reader)
              ?: throw JsonDataException("Non-null value 'major' was null at ${reader.path}")
        }
        1 -> {
          minor = intAdapter.fromJson(reader)
              ?: throw JsonDataException("Non-null value 'minor' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For the input {"major":1}, the loop ends with minor still null, so this throws and reports
    // the reader's path.
    return Version(
      major = major ?: throw JsonDataException("Required property 'major' missing at ${reader.path}"),
      minor = minor ?: throw JsonDataException("Required property 'minor' missing at ${reader.path}")
    )
  }

  public override fun toJson(writer: JsonWriter, value: Version?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("major")
    intAdapter.toJson(writer, value.major)
    writer.name("minor")
    intAdapter.toJson(writer, value.minor)
    writer.endObject()
  }
}
