package com.elredex.feature.settings.update

/** 安裝結果：狀態碼與（可能為 null 的）訊息。 */
data class InstallResult(val status: Int, val message: String?)
