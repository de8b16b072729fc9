/*
 * Declares a blank-page check on a WebView and the ratio it measured.
 */
package com.evtanix.android.monitor.web.algorithm

import android.webkit.WebView

interface IWhiteScreenJudge {

    fun isWhiteScreen(view: WebView): Boolean

    fun getWhiteRatio(): Float
}
