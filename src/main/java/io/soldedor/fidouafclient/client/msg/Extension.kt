package io.soldedor.fidouafclient.client.msg

import com.squareup.moshi.JsonClass

/**
 * All three fields are required; fail_if_unknown keeps its JSON name.
 */
@JsonClass(generateAdapter = true)
class Extension(
    val id: String,
    val data: String,
    val fail_if_unknown: Boolean
)
