/*
 * Resolves dimension resource ids to pixel values, reading system resources first and falling back
 * to the application's resources. All members live in the companion object, and the private
 * constructor keeps the class from being instantiated. getDimension borrows the one cached
 * TypedValue under a lock, fills it, converts it with complexToPixels, and then hands it back. The
 * offset helper truncates the result, and the size helper rounds it away from zero.
 */
package com.landevex.res

import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.DimenRes
import com.landevex.HXCommonContext

/**
 * description : 资源单位类
 */
class DimensHelper private constructor() {
    companion object {
        private val lock = Any()
        /**
         * At most one spare TypedValue is kept. Both taking and returning it happen under lock.
         */
        private var cachedTypedValue: TypedValue? = null

        /**
         * 获取缓存的 [TypedValue]，当没有缓存时重新创建 [TypedValue]。
         */
        private fun obtainTypedValue(): TypedValue {
            var typedValue: TypedValue? = null
            synchronized(lock) {
                // Taking the cached instance empties the slot, so two threads never fill the same
                // TypedValue at once. A caller that finds the slot empty gets a new instance.
                cachedTypedValue?.let {
                    typedValue = it
                    cachedTypedValue = null
                }
            }
            return typedValue ?: TypedValue()
        }

        /**
         * 先从系统资源读取，失败时改从应用资源读取。
         */
        private fun loadTypedValue(@DimenRes id: Int): TypedValue {
            // The instance goes back to the cache only after getDimension has read it.
            val typedValue = obtainTypedValue()
            try {
                // System resources hold only framework values, so an app dimen id throws here and
                // is then read from the application context. A failure in that second read is not
                // caught and reaches the caller.
                Resources.getSystem().getValue(id, typedValue, true)
            } catch (e: Exception) {
                HXCommonContext.getContext().resources.getValue(id, typedValue, true)
            }
            return typedValue
        }

        private fun recycleTypedValue(typedValue: TypedValue?) {
            synchronized(lock) {
                // If another thread has already returned an instance, this one is dropped.
                if (cachedTypedValue == null) {
                    cachedTypedValue = typedValue
                }
            }
        }

        /**
         * 获取尺寸定义的原始大小（像素单位）
         *
         * @param id 尺寸定义 ID
         */
        fun getDimension(@DimenRes id: Int): Float {
            val typedValue = loadTypedValue(id)
            // The value is converted before it is recycled, because once recycled another caller
            // may overwrite it.
            return complexToPixels(typedValue).also { recycleTypedValue(typedValue) }
        }

    /**
     * 获得尺寸定义的像素偏移量
     *
     * @param id 尺寸定义 ID
     */
    fun getDimensionPixelOffset(@DimenRes id: Int): Int = getDimension(id).toInt()

    /**
     * 获得尺寸定义的像素大小（像素单位）
     *
     * @param id 尺寸定义 ID
     */
    @JvmStatic
    fun getDimensionPixelSize(@DimenRes id: Int): Int {
        val size = getDimension(id)
        // Rounds half away from zero: 10.4 gives 10, 10.6 gives 11, -10.6 gives -11, and 0 stays
        // 0.
        return (if (size > 0) size + 0.5f else size - 0.5f).toInt()
    }

    /**
     * 获取高力度分辨率密度
     */
    fun getDensity(): Float = Resources.getSystem().displayMetrics.density

    fun complexToPixels(typedValue: TypedValue?): Float {
        typedValue?.run {
            var res = TypedValue.complexToFloat(data)
            // Only the unit bits of data are read. A dip value is multiplied by the system density
            // and an sp value by scaledDensity, so at density 2.0 a 16dp value becomes 32.0. Any
            // other unit returns the number unscaled.
            when (data.shr(TypedValue.COMPLEX_UNIT_SHIFT).and(TypedValue.COMPLEX_UNIT_MASK)) {
                TypedValue.COMPLEX_UNIT_DIP -> {
                    res *= Resources.getSystem().displayMetrics.density
                }
                TypedValue.COMPLEX_UNIT_SP -> {
                    res *= Resources.getSystem().displayMetrics.scaledDensity
                }
            }
            return res
        }
        // A null TypedValue yields 0f.
        return 0f
    }
    }
}
