package com.elredex.mobile.link

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * An intent that opens [uri] (an `elredex://` link) in the app's main activity, which takes the
 * link as its pending deep link. Used by launcher shortcuts and reminder notifications.
 */
fun deepLinkIntent(context: Context, uri: String): Intent =
    Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        .setClassName(context, "com.elredex.mobile.MainActivity")
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
