/*
 * Declares the FileProvider subclass and builds its authority from the package name plus
 * ".falcon.fileProvider", e.g. com.example.app.falcon.fileProvider.
 */
package com.zenvivo.android.b2c.falcon.api

import android.content.Context
import androidx.core.content.FileProvider

/**
 * Falcon使用的FileProvider
 */
class FalconFileProvider : FileProvider() {

    companion object {

        fun getAuthority(context: Context): String {
            return "${context.packageName}.falcon.fileProvider"
        }
    }
}
