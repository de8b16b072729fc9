/*
 * Callbacks for when a Hummer context is ready and when API registration completes.
 */
package com.zenvivo.android.b2c.falcon.main.listener

import com.didi.hummer.context.HummerContext

interface ApiRegisterListener {

    fun onHummerContextReady(hummerContext: HummerContext?)

    fun onRegisterComplete()
}
