/*
 * Backs a Platform's background-opacity string with the stored bkOpacity values, looked up by the
 * platform's key. Reads fall back to a per-platform default when nothing is stored. Reads and
 * writes touch storage only when DrawLineSp's implementation is an ISPApiInternal.
 */
package com.zenvivo.b2c.android.drawline.data.adapter

import com.zenvivo.b2c.android.drawline.data.type.Platform
import com.zenvivo.b2c.android.drawline.export.DrawLineSp
import com.zenvivo.b2c.android.drawline.export.api.ISPApi
import com.zenvivo.b2c.android.drawline.export.api.internal.ISPApiInternal
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 *说明：零散的配置适配器类
 **/
class DefaultBkOpacityAdapter : ReadWriteProperty<Platform, String> {

    companion object {
        const val DEFAULT_OPACITY = "0.15"
        const val GPHONE_OPACITY = "0.1"
    }

    override fun getValue(thisRef: Platform, property: KProperty<*>): String {
        val api: ISPApi = DrawLineSp.getImpl()
        val result = if (api is ISPApiInternal) {
            // An empty stored value counts as unset, so GPHONE with nothing saved reads "0.1" and
            // DEFAULT reads "0.15".
            api.bkOpacity.getValueByKey(thisRef.key)
                .run {
                    // 未保存过时按平台取默认值
                    if (isEmpty()) {
                        when (thisRef) {
                            Platform.DEFAULT -> DEFAULT_OPACITY
                            Platform.GPHONE -> GPHONE_OPACITY
                        }
                    } else {
                        this
                    }
                }
        } else {
            // Without the internal API every platform reads "0.15", GPHONE included.
            DEFAULT_OPACITY
        }
        return result
    }

    override fun setValue(thisRef: Platform, property: KProperty<*>, value: String) {
        val api: ISPApi = DrawLineSp.getImpl()
        // When the implementation is not internal, the write is dropped, so later reads still
        // return the default.
        if (api is ISPApiInternal) {
            api.bkOpacity.setValueByKey(thisRef.key, value)
        }
    }

}
