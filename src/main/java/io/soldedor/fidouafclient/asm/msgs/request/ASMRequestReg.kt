/*
 * Models a registration request: the shared requestType and asmVersion headers plus an
 * authenticator index, one RegisterIn argument and optional extensions.
 */
package io.soldedor.fidouafclient.asm.msgs.request

import com.squareup.moshi.JsonClass

import io.soldedor.fidouafclient.asm.msgs.RequestType
import io.soldedor.fidouafclient.client.msg.Extension
import io.soldedor.fidouafclient.client.msg.Version

@JsonClass(generateAdapter = true)
class ASMRequestReg(
  override val requestType: RequestType,
  override val asmVersion: Version,
  val authenticatorIndex: Short,
  val args: RegisterIn,
  val exts: List<Extension>?
) : ASMRequest(requestType, asmVersion)
