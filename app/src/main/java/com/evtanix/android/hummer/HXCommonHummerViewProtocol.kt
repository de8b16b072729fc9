/*
 * Declares the callbacks a common Hummer view handles for configuration changes and render
 * degradation.
 */
package com.evtanix.android.hummer

import android.content.res.Configuration

interface HXCommonHummerViewProtocol {
    /**
     * Configuration changed.
     */
    fun commonHummerViewOrientationChanged(newConfig: Configuration?)

    /**
     * Handle render degrade.
     */
    fun commonHummerViewRenderDegrade()
}
