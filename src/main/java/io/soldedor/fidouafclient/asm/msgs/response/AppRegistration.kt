package io.soldedor.fidouafclient.asm.msgs.response

import com.squareup.moshi.JsonClass

/**
 * Both fields are required and never null.
 */
@JsonClass(generateAdapter = true)
class AppRegistration(
  val appID: String,
  val keyIDs: List<String>
)
