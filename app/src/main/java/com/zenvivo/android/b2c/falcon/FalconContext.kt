package com.zenvivo.android.b2c.falcon

import android.content.Context

/**
 * Where a call to a Native API comes from: a web page or a Hummer page.
 */
interface FalconContext {
    fun getNamespace(): String?

    val context: Context
}
