/*
 * Computes the digest of a byte array using the named MessageDigest algorithm.
 */
package io.soldedor.fidouafclient.authenticator.util

import java.security.MessageDigest

object SHA {
    fun sha(base: ByteArray, alg: String): ByteArray {
        return MessageDigest.getInstance(alg).digest(base)
    }
}
