package com.elredex.core.data.backup

import com.elredex.core.model.Profile

/** A backed-up profile travels as the model [Profile] that [BackupManager] reads and restores. */
typealias BackupProfile = Profile
