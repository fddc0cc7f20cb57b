package io.soldedor.fidouafclient.asm.msgs.request

import com.squareup.moshi.JsonClass

import io.soldedor.fidouafclient.asm.msgs.RequestType
import io.soldedor.fidouafclient.client.msg.Extension
import io.soldedor.fidouafclient.client.msg.Version

/**
 * Unlike the reg request, args is a list of DeregisterIn. exts may be null.
 */
@JsonClass(generateAdapter = true)
class ASMRequestDereg(
  override val requestType: RequestType,
  override val asmVersion: Version,
  val authenticatorIndex: Short,
  val args: List<DeregisterIn>,
  val exts: List<Extension>?
) : ASMRequest(requestType, asmVersion)
