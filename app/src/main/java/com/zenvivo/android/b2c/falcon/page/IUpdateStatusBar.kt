/*
 * Single hook asking an implementer to refresh its status bar.
 */
package com.zenvivo.android.b2c.falcon.page

interface IUpdateStatusBar {

    fun updateStatusBar()
}
