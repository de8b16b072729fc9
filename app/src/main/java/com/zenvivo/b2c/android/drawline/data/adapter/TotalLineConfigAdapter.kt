/*
 * Read-only delegate that maps each Platform to its fixed draw-line option config from
 * DrawLineConstant; nothing is stored, so the result depends only on the platform.
 */
package com.zenvivo.b2c.android.drawline.data.adapter

import com.zenvivo.b2c.android.drawline.constant.DrawLineConstant
import com.zenvivo.b2c.android.drawline.data.type.Platform
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 *说明：画线选项配置的适配器类
 **/
class TotalLineConfigAdapter : ReadOnlyProperty<Platform, String> {

    override fun getValue(thisRef: Platform, property: KProperty<*>): String {
        // The when has no else, so a new Platform value needs its own branch here.
        return when (thisRef) {
            Platform.DEFAULT -> DrawLineConstant.DRAW_LINE_CONFIG_DEFAULT_NEW
            Platform.GPHONE -> DrawLineConstant.DRAW_LINE_CONFIG_DEFAULT_G_PHONE
        }
    }

}
