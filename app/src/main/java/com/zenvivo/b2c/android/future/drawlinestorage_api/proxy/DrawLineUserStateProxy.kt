/*
 * A single hook for signalling that the user state has changed.
 */
package com.zenvivo.b2c.android.future.drawlinestorage_api.proxy

interface DrawLineUserStateProxy {
    fun onUserStateChanged()
}
