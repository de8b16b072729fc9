/*
 * Converts dimension resources into pixels: loadValue reads the raw TypedValue, convertToPixels
 * scales its number by the unit packed into its data, and the pixel-size and pixel-offset variants
 * turn that float into an Int. One spare TypedValue is shared under a lock, handed out by
 * takeCachedValue and returned by getDimension through recycleValue after conversion.
 */
package com.evtanix.ifind.tool.util

import android.content.res.Resources
import android.util.TypedValue
import com.evtanix.ifind.biz.common_utils.HXCommonContext

internal class DimensHelper private constructor() {
    companion object {
        /**
         * Reads the value from the system resources, falling back to the app's resources if that fails.
         */
        private fun loadValue(id: Int): TypedValue {
            val value = takeCachedValue()
            try {
                // Ids that the system resources lack throw here, and the same TypedValue is then
                // filled from the app's resources instead.
                Resources.getSystem().getValue(id, value, true)
            } catch (e: Exception) {
                HXCommonContext.getAppContext().resources.getValue(id, value, true)
            }
            return value
        }

        private fun takeCachedValue(): TypedValue {
            var value: TypedValue? = null
            // Emptying the slot inside the lock means a concurrent caller gets a fresh TypedValue
            // rather than the one still being filled.
            synchronized(lock) {
                if(cachedTypedValue != null) {
                    value = cachedTypedValue
                    cachedTypedValue = null
                }
            }
            return value ?: TypedValue()
        }

        private fun recycleValue(v: TypedValue) {
            synchronized(lock) {
                // Only one spare is kept; if the slot is already filled, this value is dropped.
                if(cachedTypedValue == null) {
                    cachedTypedValue = v
                }
            }
        }

        fun getDimension(id: Int): Float {
            val value = loadValue(id)
            try {
                return convertToPixels(value)
            } finally {
                // The value goes back to the cache only after it has been read.
                recycleValue(value)
            }
        }

        fun getDimensionPixelSize(id: Int): Int {
            return getDimension(id).toInt()
        }

        fun getDimensionPixelOffset(id: Int): Int {
            val value = getDimension(id)
            // Rounds half away from zero, e.g. 10.5 becomes 11 and -10.5 becomes -11, whereas
            // getDimensionPixelSize truncates 10.7 to 10.
            return if (value >= 0) (value + 0.5f).toInt() else (value - 0.5f).toInt()
        }

        fun getDensity() : Float = Resources.getSystem().displayMetrics.density

        fun convertToPixels(value: TypedValue?): Float {
            if (value == null) {
                return 0f
            }
            val data = value.data
            val unit = data shr TypedValue.COMPLEX_UNIT_SHIFT and TypedValue.COMPLEX_UNIT_MASK
            val valueFloat = TypedValue.complexToFloat(data)
            // For example, 16dp at density 2.0 gives 32f, while px and any other unit return the
            // number unchanged.
            return when (unit) {
                TypedValue.COMPLEX_UNIT_DIP -> valueFloat * android.content.res.Resources.getSystem().displayMetrics.density
                TypedValue.COMPLEX_UNIT_SP -> valueFloat * android.content.res.Resources.getSystem().displayMetrics.scaledDensity
                else -> valueFloat
            }
        }

        private val lock = Any()

        private var cachedTypedValue: TypedValue? = null
    }
}
