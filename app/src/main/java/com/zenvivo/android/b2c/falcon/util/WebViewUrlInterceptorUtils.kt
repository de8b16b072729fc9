/*
 * Recognizes WebView URLs that point into a falcon package under BASE_URL and extracts the package
 * name, which is the first path segment after the marker.
 */
package com.zenvivo.android.b2c.falcon.util

import android.text.TextUtils
import kotlin.jvm.JvmStatic

object WebViewUrlInterceptorUtils {

    const val BASE_URL = "https://webview-host.example"

    const val PACKAGE_PATH_MARKER = "falcon_app_pkg/"

    @JvmStatic
    fun extractPackageName(url: String?): String? {
        if (url != null && url.contains(PACKAGE_PATH_MARKER)) {
            // Uses the first occurrence of the marker.
            val startIndex = url.indexOf(PACKAGE_PATH_MARKER) + PACKAGE_PATH_MARKER.length
            // Takes the rest of the URL after the marker. Example: ".../falcon_app_pkg/demo/index.html" gives
            // remaining "demo/index.html" and package "demo".
            val remaining = url.substring(startIndex)
            // A slash right after the marker makes the first segment empty, which
            // isFalconPackageUrl rejects; a URL ending at the marker gives null.
            val packagePath = remaining.split("/").dropLastWhile { it.isEmpty() }.toTypedArray()
            return if (packagePath.isNotEmpty()) packagePath[0] else null
        }
        return null
    }

    @JvmStatic
    fun isFalconPackageUrl(url: String?): Boolean {
        if (url == null || url.isEmpty() || !url.startsWith(BASE_URL) || !url.contains(
                PACKAGE_PATH_MARKER
            )
        ) {
            return false
        }
        return !TextUtils.isEmpty(extractPackageName(url))
    }
}
