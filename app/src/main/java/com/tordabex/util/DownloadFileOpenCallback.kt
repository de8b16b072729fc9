/*
 * Single-method callback through which a download reports success or failure to its caller.
 */
package com.tordabex.util

interface DownloadFileOpenCallback {
    fun downloadStatusCallback(success: Boolean)
}
