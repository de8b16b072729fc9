/*
 * Passes each constructor straight to BaseThirdContentLayout and contributes nothing but the JSON
 * file path that the base layout asks for.
 */
package com.evtanix.ifind.market.detail.fund.information

import android.content.Context
import android.util.AttributeSet
import com.evtanix.ifind.market.detail.base.BaseThirdContentLayout

/**
 * 养老产品信息 页面容器
 */
class PensionAInformation : BaseThirdContentLayout {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)
    
    /**
     * The block body still just returns the companion constant; no path is computed.
     */
    override fun getJsonFilePath(): String {
        return jsonPath
    }
    
    companion object {
        private const val jsonPath = "json/pension_a_information.json"
    }
}
