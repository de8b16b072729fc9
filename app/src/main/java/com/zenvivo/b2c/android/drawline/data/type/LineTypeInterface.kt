/*
 * Line-type contract with two functions that each return a LineTypeBean.
 */
package com.zenvivo.b2c.android.drawline.data.type

import com.zenvivo.b2c.android.drawline.data.setting.LineTypeBean

interface LineTypeInterface {
    fun get(): LineTypeBean
    fun create(): LineTypeBean
}
