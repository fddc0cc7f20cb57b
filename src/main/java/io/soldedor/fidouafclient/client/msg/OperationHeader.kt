/*
 * Holds a message header: a required version and operation, plus an optional application ID,
 * server data and extension list that default to null.
 */
package io.soldedor.fidouafclient.client.msg

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter= true)
class OperationHeader(upv: Version,
                      op: Operation,
                      appID: String? = null,
                      serverData: String? = null,
                      exts: List<Extension>? = null){
    val upv: Version = upv
    val op: Operation = op
    val appID: String? = appID
    val serverData: String? = serverData
    val exts: List<Extension>? = exts
}
