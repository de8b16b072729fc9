/*
 * Vibrates the device for a fixed length and then resolves the callback with null: 400 ms for
 * vibrateLong and 15 ms for vibrateShort. Both go through vibrateFor. On API 26 and above it maps
 * the type string to a one-shot amplitude. Below that it uses the duration-only call, which
 * ignores type.
 */
package com.zenvivo.android.b2c.falcon.api.device.vibrate

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

import com.zenvivo.android.b2c.falcon.FalconContext
import com.zenvivo.android.b2c.falcon.annotation.FalconApi
import com.zenvivo.android.b2c.falcon.annotation.FalconComponent
import com.zenvivo.android.b2c.falcon.api.FalconCallback
import com.zenvivo.android.b2c.falcon.api.feedback.IFalconComponent

import kotlin.jvm.JvmStatic

@FalconComponent("fl")
class Vibrate : IFalconComponent {

    companion object {

        @FalconApi
        @JvmStatic
        fun vibrateLong(context: FalconContext, type: String?, falconCallback: FalconCallback) {
            // 这里传入type不影响兼容性，只会影响API>=26时的精确振动效果
            vibrateFor(context.context, type, 400L)
            // The callback is resolved whether or not any vibration actually happened.
            falconCallback.resolve(null)
        }

        @FalconApi
        @JvmStatic
        fun vibrateShort(context: FalconContext, type: String?, falconCallback: FalconCallback) {
            vibrateFor(context.context, type, 15L)
            falconCallback.resolve(null)
        }

        // adapt Vibrator to support vibration for 8.0 ago
        private fun vibrateFor(context: Context, type: String?, duration: Long) {
            // If the service cast yields null, the safe calls below skip vibrating without any
            // error.
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            if (Build.VERSION.SDK_INT >= 26) {
                // createOneShot takes amplitudes from 1 to 255. "light" gets the minimum of 1, and
                // a null or unknown type falls back to 128, the same as "medium".
                val amplitude = when (type) {
                    "heavy" -> 255
                    "medium" -> 128
                    "light" -> 1
                    else -> 128
                }
                vibrator?.vibrate(VibrationEffect.createOneShot(duration, amplitude))
            } else {
                vibrator?.vibrate(duration)
            }
        }
    }
}
