/*
 * Declares a hook that maps a possibly null URL to a replacement URL.
 */
package com.zenvivo.android.b2c.falcon.adapter

interface IUrlOverrideAdapter {
    fun overrideUrl(url: String?): String?
}
