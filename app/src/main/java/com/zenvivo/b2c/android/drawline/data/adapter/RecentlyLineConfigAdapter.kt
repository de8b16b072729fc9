/*
 * Property delegate on Platform: a read looks up the string stored in
 * DrawLineSp.lineTypeConfigRecently under the platform's key, and a write stores the new value
 * under that same key.
 */
package com.zenvivo.b2c.android.drawline.data.adapter

import com.zenvivo.b2c.android.drawline.constant.DrawLineConstant
import com.zenvivo.b2c.android.drawline.data.type.Platform
import com.zenvivo.b2c.android.drawline.export.DrawLineSp
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 *说明：最近使用画线配置的适配器类，未保存过时取平台的默认配置
 **/
class RecentlyLineConfigAdapter : ReadWriteProperty<Platform, String> {

    override fun getValue(thisRef: Platform, property: KProperty<*>): String {
        val saved = DrawLineSp.lineTypeConfigRecently.getValueByKey(thisRef.key)
        // An empty stored string counts as never saved, so writing "" brings back the platform
        // default on the next read.
        if (saved.isNotEmpty()) {
            return saved
        }
        // The when must cover every Platform, so a new platform needs its own default here.
        return when (thisRef) {
            Platform.DEFAULT -> DrawLineConstant.DRAW_LINE_CONFIG_DEFAULT_RECENTLY
            Platform.GPHONE -> DrawLineConstant.DRAW_LINE_CONFIG_DEFAULT_RECENTLY_G_PHONE
        }
    }

    override fun setValue(thisRef: Platform, property: KProperty<*>, value: String) {
        DrawLineSp.lineTypeConfigRecently.setValueByKey(thisRef.key, value)
    }
}
