/*
 * Holds one entry: an optional version and an optional list of id strings.
 */
package io.soldedor.fidouafclient.client.msg.trustedFacets

import com.squareup.moshi.JsonClass
import io.soldedor.fidouafclient.client.msg.Version

@JsonClass(generateAdapter = true)
class TrustedFacets(
    val version: Version?,
    val ids: List<String>?
)
