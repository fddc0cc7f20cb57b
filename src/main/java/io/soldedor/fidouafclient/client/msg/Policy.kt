/*
 * Holds a policy: required groups of accepted match criteria and an optional disallowed list.
 */
package io.soldedor.fidouafclient.client.msg

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter=true)
class Policy(accepted: List<List<MatchCriteria>>, disallowed: List<MatchCriteria>? = null) {
    val accepted: List<List<MatchCriteria>> = accepted
    val disallowed: List<MatchCriteria>? = disallowed
}
