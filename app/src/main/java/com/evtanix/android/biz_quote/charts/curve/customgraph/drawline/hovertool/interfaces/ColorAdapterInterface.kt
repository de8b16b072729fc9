/*
 * Callback for delivering a chosen ColorSettingBean to its listener.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.hovertool.interfaces

import com.zenvivo.b2c.android.drawline.data.setting.ColorSettingBean

interface ColorAdapterInterface {
    fun onColorSelected(colorBean:ColorSettingBean)
}
