/*
 * Wraps a required, non-null list of TrustedFacets entries in one object.
 */
package io.soldedor.fidouafclient.client.msg.trustedFacets

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TrustedFacetsList(
    val trustedFacets: List<TrustedFacets>
)
