package io.soldedor.fidouafclient.authenticator.msgs

import com.squareup.moshi.JsonClass
import io.soldedor.fidouafclient.client.msg.DisplayPNGCharacteristicsDescriptor
import io.soldedor.fidouafclient.client.msg.Version

/**
 * Authenticator metadata. Only tcDisplayPNGCharacteristics may be absent or null.
 */
@JsonClass(generateAdapter = true)
class Authenticator(
    val title: String,
    val aaid: String,
    val description: String,
    val supportedUAFVersions: List<Version>,
    val assertionScheme: String,
    val authenticationAlgorithm: Short,
    val attestationTypes: List<Short>,
    val userVerification: Long,
    val keyProtection: Short,
    val matcherProtection: Short,
    val attachmentHint: Long,
    val isSecondFactorOnly: Boolean,
    val tcDisplay: Short,
    val tcDisplayContentType: String,
    val tcDisplayPNGCharacteristics: DisplayPNGCharacteristicsDescriptor?,
    val icon: String,
    val supportedExtensionIDs: List<String>
)
