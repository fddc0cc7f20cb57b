/*
 * Converts TrustedFacetsList to and from a JSON object with the single key "trustedFacets", whose
 * array elements are handled by a list adapter built once from Moshi. Unlike the per-entry
 * adapter, this one requires the list: fromJson throws JsonDataException when the value is JSON
 * null or the key is absent, and toJson rejects a null wrapper.
 */
package io.soldedor.fidouafclient.client.msg.trustedFacets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * ```kotlin
 * class TrustedFacetsListJsonAdapter(moshi: Moshi) : JsonAdapter<TrustedFacetsList>()
 * ```
 */
public class TrustedFacetsListJsonAdapter(moshi: Moshi) : JsonAdapter<TrustedFacetsList>() {
  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("TrustedFacetsList").append(')')
  }

  /**
   * Index 0 in fromJson refers to this single name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("trustedFacets")

  private val listOfTrustedFacetsAdapter: JsonAdapter<List<TrustedFacets>> =
      moshi.adapter<List<TrustedFacets>>(Types.newParameterizedType(List::class.java,
      TrustedFacets::class.java), emptySet(), "trustedFacets")

  public override fun fromJson(reader: JsonReader): TrustedFacetsList {
      var trustedFacets: List<TrustedFacets>? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              // An explicit null fails here at once, with the reader path pointing at that value.
              0 -> trustedFacets = listOfTrustedFacetsAdapter.fromJson(reader) ?: throw
                  JsonDataException("Non-null value 'trustedFacets' was null at ${reader.path}")
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // This check runs only after endObject, so for {"other":1} the unknown key is skipped, case
      // 0 never runs, and the missing list is reported once the object is closed.
      return TrustedFacetsList(
          trustedFacets = trustedFacets ?: throw JsonDataException("Required property 'trustedFacets' missing at ${reader.path}")
      )
  }

  public override fun toJson(writer: JsonWriter, value: TrustedFacetsList?) {
      if (value == null) {
          throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("trustedFacets")
      listOfTrustedFacetsAdapter.toJson(writer, value.trustedFacets)
      writer.endObject()
  }
}
