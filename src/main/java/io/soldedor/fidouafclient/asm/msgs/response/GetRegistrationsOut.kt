/*
 * Holds the appRegs list; @JsonClass marks it for a generated Moshi adapter.
 */
package io.soldedor.fidouafclient.asm.msgs.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetRegistrationsOut(
  val appRegs: List<AppRegistration>
)
