package io.soldedor.fidouafclient.asm.msgs

/**
 * The ASM request types; each constant is named as its JSON string.
 */
enum class RequestType {
    GetInfo,
    Register,
    Authenticate,
    Deregister,
    GetRegistrations,
    OpenSettings
}
