package com.elredex.core.network.trakt

/**
 * A freshly issued device-code challenge. The user opens [verificationUrl] and types
 * [userCode]; `deviceCode` is redacted from [toString].
 */
data class TraktDeviceCode(
    val deviceCode: String,
    val userCode: String,
    val verificationUrl: String,
    val expiresInSec: Long,
    val intervalSec: Long,
) {
    /**
     * Only userCode and verificationUrl are printed; deviceCode, expiresInSec and intervalSec all
     * collapse into ***.
     */
    override fun toString(): String =
        "TraktDeviceCode(userCode=$userCode, verificationUrl=$verificationUrl, ***)"
}
