package com.elredex.mobile

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File

/**
 * Merged lambda; callers create classIds 2 and 3: the files of the app's two encrypted data
 * stores in the app's datastore folder, the user preferences (2) and the secure data (3).
 */
class `ElreDexApp$$ExternalSyntheticLambda2`(
    private val context: Context,
    private val classId: Byte,
) : () -> File {
    override fun invoke(): File = when (classId.toInt()) {
        2 -> context.dataStoreFile("user_preferences.enc")
        else -> context.dataStoreFile("secure_data.enc")
    }
}
