/*
 * Checks one call through the invoker registry. The generated invoker class for the fl namespace
 * is registered, looked up by namespace and method name, and invoked with a minimal context and a
 * callback that captures the result model. After the main looper is drained, the shadow vibrator
 * shows the duration used and the callback reports error code 0.
 */
package com.zenvivo.android.b2c.falcon.api.device.vibrate

import android.content.Context
import android.os.Looper
import com.didi.hummer.core.engine.base.ICallback
import com.zenvivo.android.b2c.falcon.FalconContext
import com.zenvivo.android.b2c.falcon.api.CallBackModel
import com.zenvivo.android.b2c.falcon.api.FalconCallback
import com.zenvivo.android.b2c.falcon.api.FalconInvokers
import com.zenvivo.android.b2c.falcon.api.IInvoker
import com.zenvivo.android.b2c.falcon.api.feedback.IFalconComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VibrateInvokerTest {

    @Test
    @Suppress("UNCHECKED_CAST")
    fun vibrateShortGoesThroughTheRegisteredInvokerAndResolves() {
        // Registering must come first, since the lookup below is keyed by the namespace and method
        // name this invoker provides.
        FalconInvokers.register(`fl$$Invoker`())
        val invoker = FalconInvokers["fl", "vibrateShort"] as IInvoker<IFalconComponent>
        val app: Context = RuntimeEnvironment.getApplication()
        val falconContext = object : FalconContext {
            override fun getNamespace(): String? = "demo"
            override val context: Context = app
        }
        var result: CallBackModel? = null
        // The ICallback receives the result model as its first parameter; the lambda stores it and
        // returns null.
        val callback = FalconCallback(ICallback { params -> result = params[0] as CallBackModel; null })

        // The trailing light argument goes to the vibrateShort call, and with it the shadow
        // vibrator records 15 ms.
        invoker.invoke(falconContext, invoker.getComponent(), "fl", "vibrateShort", callback, "light")
        // Idling runs work posted to the main looper, so the callback result is set before the
        // asserts read it.
        shadowOf(Looper.getMainLooper()).idle()

        val vibrator = app.getSystemService(Context.VIBRATOR_SERVICE) as android.os.Vibrator
        assertEquals(15L, shadowOf(vibrator).milliseconds)
        assertNotNull(result)
        assertEquals(0, result!!.errorCode)
    }
}
