/*
 * Callback for delivering a chosen ImageSettingBean to its listener.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.hovertool.interfaces

import com.zenvivo.b2c.android.drawline.data.setting.ImageSettingBean

interface ImageAdapterInterface {
    fun onImageSelected(imageBean: ImageSettingBean)
}
