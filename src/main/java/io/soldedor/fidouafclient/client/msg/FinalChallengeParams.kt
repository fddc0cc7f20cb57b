/*
 * Holds the four values, none nullable, that FinalChallengeParamsJsonAdapter reads and writes.
 */
package io.soldedor.fidouafclient.client.msg

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FinalChallengeParams(val appID: String, val challenge: String, val facetID: String, val channelBinding: ChannelBinding) {}
