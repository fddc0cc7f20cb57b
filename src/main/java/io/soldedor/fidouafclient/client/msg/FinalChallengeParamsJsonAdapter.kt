/*
 * Reads and writes FinalChallengeParams as a JSON object with appID, challenge, facetID and
 * channelBinding. The three string fields share one String adapter, while channelBinding goes
 * through the adapter the given Moshi supplies for ChannelBinding. fromJson gathers the fields in
 * any order and skips unknown names. It builds the object only after endObject, and a null or
 * absent field fails with JsonDataException. toJson emits the fields in declaration order.
 */
package io.soldedor.fidouafclient.client.msg

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class FinalChallengeParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FinalChallengeParams>() {
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("FinalChallengeParams").append(')')
    }

  /**
   * Each name's position is the index selectName returns. Reordering this list without changing
   * the when branches in fromJson would assign values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appID",
      "challenge",
      "facetID",
      "channelBinding")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "appID")

  /**
   * Looked up once, when this adapter is constructed, and reused for every read and write.
   */
  private val channelBindingAdapter: JsonAdapter<ChannelBinding> =
      moshi.adapter(ChannelBinding::class.java, emptySet(), "channelBinding")

  public override fun fromJson(reader: JsonReader): FinalChallengeParams {
    var appID: String? = null
    var challenge: String? = null
    var facetID: String? = null
    var channelBinding: ChannelBinding? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> appID = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'appID' was null at ${reader.path}")
        1 -> challenge = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'challenge' was null at ${reader.path}")
        2 -> facetID = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'facetID' was null at ${reader.path}")
        3 -> channelBinding = channelBindingAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'channelBinding' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The fields are checked in declaration order, so when several are missing the message names
    // the first: appID before challenge, for example.
    return FinalChallengeParams(
        appID = appID ?: throw JsonDataException("Required property 'appID' missing at ${reader.path}"),
        challenge = challenge ?: throw JsonDataException("Required property 'challenge' missing at ${reader.path}"),
        facetID = facetID ?: throw JsonDataException("Required property 'facetID' missing at ${reader.path}"),
        channelBinding = channelBinding ?: throw JsonDataException("Required property 'channelBinding' missing at ${reader.path}")
    )
  }

  public override fun toJson(writer: JsonWriter, value: FinalChallengeParams?) {
    // A null value is refused here instead of being written as JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appID")
    stringAdapter.toJson(writer, value.appID)
    writer.name("challenge")
    stringAdapter.toJson(writer, value.challenge)
    writer.name("facetID")
    stringAdapter.toJson(writer, value.facetID)
    writer.name("channelBinding")
    channelBindingAdapter.toJson(writer, value.channelBinding)
    writer.endObject()
  }
}
