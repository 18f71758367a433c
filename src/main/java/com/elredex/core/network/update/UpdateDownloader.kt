/*
 * VerifiedFile pairs a downloaded file with its SHA-256 string.
 */
package com.elredex.core.network.update

import java.io.File

class UpdateDownloader {
    data class VerifiedFile(
        val file: File,
        val sha256: String,
    )
}
