package io.soldedor.fidouafclient.client.msg

import com.squareup.moshi.JsonClass

/**
 * Every member is optional and defaults to null; MatchCriteriaJsonAdapter reads the defaults from
 * MatchCriteria().
 */
@JsonClass(generateAdapter = true)
class MatchCriteria(
    val aaid: List<String>? = null,
    val vendorID: List<String>? = null,
    val keyIDs: List<String>? = null,
    val userVerification: Long? = null,
    val keyProtection: Int? = null,
    val matcherProtection: Int? = null,
    val attachmentHint: Long? = null,
    val tcDisplay: Int? = null,
    val authenticationAlgorithms: List<Int>? = null,
    val assertionSchemes: List<String>? = null,
    val attestationTypes: List<Int>? = null,
    val authenticatorVersion: Int? = null,
    val exts: List<Extension>? = null
)
