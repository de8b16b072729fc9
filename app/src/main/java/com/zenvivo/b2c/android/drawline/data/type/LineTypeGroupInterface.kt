/*
 * Contract letting each group constant produce its display bean on demand.
 */
package com.zenvivo.b2c.android.drawline.data.type

import com.zenvivo.b2c.android.drawline.data.setting.LineTypeGroupBean

interface LineTypeGroupInterface {
    fun get(): LineTypeGroupBean
}
