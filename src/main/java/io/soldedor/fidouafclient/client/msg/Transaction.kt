/*
 * Holds one transaction's content type, content text and optional PNG display characteristics.
 */
package io.soldedor.fidouafclient.client.msg

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Transaction(
    val contentType: String,
    val content: String,
    val tcDisplayPNGCharacteristics: DisplayPNGCharacteristicsDescriptor?
)
