package io.soldedor.fidouafclient.client.msg

/**
 * Represents FIDO UAF operations (reg, auth, dereg).
 */
enum class Operation {
    /**
     * Declaration order fixes each constant's ordinal; reordering constants changes it.
     */
    Reg,
    Auth,
    Dereg
}
