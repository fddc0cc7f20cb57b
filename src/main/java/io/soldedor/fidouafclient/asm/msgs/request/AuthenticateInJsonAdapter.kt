/*
 * Converts AuthenticateIn to and from a JSON object whose keys match its property names. fromJson
 * accepts keys in any order and holds each value in a local. It builds the object only after
 * endObject, and only then checks that the required keys were present. toJson always writes the
 * four keys in one fixed order. The child adapters are looked up once from the Moshi instance and
 * reused on every call.
 */
package io.soldedor.fidouafclient.asm.msgs.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.soldedor.fidouafclient.client.msg.Transaction

class AuthenticateInJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuthenticateIn>() {
  /**
   * selectName returns a key's index in this list, so the when branches depend on this order:
   * "finalChallenge" gives 2, and any unlisted key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appID", "keyIDs",
      "finalChallenge", "transaction")

  /**
   * One String adapter serves both appID and finalChallenge; the trailing name only labels the
   * lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "appID")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "keyIDs")

  private val nullableTransactionAdapter: JsonAdapter<Transaction?> =
      moshi.adapter(Transaction::class.java, emptySet(), "transaction")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AuthenticateIn").append(')') }

  override fun fromJson(reader: JsonReader): AuthenticateIn {
    var appID: String? = null
    var keyIDs: List<String>? = null
    var finalChallenge: String? = null
    var transaction: Transaction? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value wins, because each branch just reassigns its
      // local.
      when (reader.selectName(options)) {
        0 -> appID = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'appID' was null at ${reader.path}")
        1 -> keyIDs = listOfStringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'keyIDs' was null at ${reader.path}")
        2 -> finalChallenge = stringAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'finalChallenge' was null at ${reader.path}")
        // Only transaction may be absent or an explicit null; in both cases it stays null.
        3 -> transaction = nullableTransactionAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unmatched name is left unread by selectName, so the name and its value must both be
          // skipped before hasNext is called again.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An explicit null fails inside the loop, but a missing key fails here, after the object is
    // closed.
    return AuthenticateIn(
        appID = appID ?: throw JsonDataException("Required property 'appID' missing at ${reader.path}"),
        keyIDs = keyIDs ?: throw JsonDataException("Required property 'keyIDs' missing at ${reader.path}"),
        finalChallenge = finalChallenge ?: throw JsonDataException(
            "Required property 'finalChallenge' missing at ${reader.path}"),
        transaction = transaction
    )
  }

  override fun toJson(writer: JsonWriter, value: AuthenticateIn?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appID")
    stringAdapter.toJson(writer, value.appID)
    writer.name("keyIDs")
    listOfStringAdapter.toJson(writer, value.keyIDs)
    writer.name("finalChallenge")
    stringAdapter.toJson(writer, value.finalChallenge)
    writer.name("transaction")
    // A null transaction is written through the nullable adapter as a JSON null.
    nullableTransactionAdapter.toJson(writer, value.transaction)
    writer.endObject()
  }
}
