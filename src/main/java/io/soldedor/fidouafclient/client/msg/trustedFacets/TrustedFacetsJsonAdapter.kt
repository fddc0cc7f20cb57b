/*
 * Converts TrustedFacets to and from a JSON object with the keys "version" and "ids". Both nested
 * values go through adapters that are obtained once from the Moshi instance at construction and
 * reused on every call. fromJson walks the object's names into local variables and builds the
 * object only after the closing brace, so a missing key leaves that field null.
 */
package io.soldedor.fidouafclient.client.msg.trustedFacets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.soldedor.fidouafclient.client.msg.Version

/**
 * ```kotlin
 * class TrustedFacetsJsonAdapter(moshi: Moshi) : JsonAdapter<TrustedFacets>()
 * ```
 */
public class TrustedFacetsJsonAdapter(moshi: Moshi) : JsonAdapter<TrustedFacets>() {
  /**
   * The result is the 35-character text "GeneratedJsonAdapter(TrustedFacets)", which fits in the
   * 47-character capacity hint.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("TrustedFacets").append(')')
  }

  /**
   * The order of names here sets the indices matched in fromJson: 0 is version and 1 is ids.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("version", "ids")

  private val nullableVersionAdapter: JsonAdapter<Version?> =
      moshi.adapter<Version?>(Version::class.java, emptySet(), "version")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "ids")

  public override fun fromJson(reader: JsonReader): TrustedFacets {
      var version: Version? = null
      var ids: List<String>? = null
      reader.beginObject()
      while (reader.hasNext()) {
          // selectName returns -1 for any name that is not listed, and a repeated key overwrites
          // the value read earlier.
          when (reader.selectName(options)) {
              0 -> version = nullableVersionAdapter.fromJson(reader)
              1 -> ids = nullableListOfStringAdapter.fromJson(reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      return TrustedFacets(
          version = version,
          ids = ids
      )
  }

  public override fun toJson(writer: JsonWriter, value: TrustedFacets?) {
      if (value == null) {
          throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      // Both keys are written in a fixed order, and each value is passed to its adapter even when
      // it is null.
      writer.beginObject()
      writer.name("version")
      nullableVersionAdapter.toJson(writer, value.version)
      writer.name("ids")
      nullableListOfStringAdapter.toJson(writer, value.ids)
      writer.endObject()
  }
}
