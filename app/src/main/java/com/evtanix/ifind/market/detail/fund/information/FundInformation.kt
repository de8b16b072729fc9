/*
 * Forwards all three constructors to BaseThirdContentLayout unchanged and adds only one thing: the
 * JSON file path that the base layout asks for.
 */
package com.evtanix.ifind.market.detail.fund.information

import android.content.Context
import android.util.AttributeSet
import com.evtanix.ifind.market.detail.base.BaseThirdContentLayout

class FundInformation : BaseThirdContentLayout {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * It differs from the sibling containers only in this path.
     */
    override fun getJsonFilePath(): String = jsonPath
    
    companion object {
        private const val jsonPath = "json/fund_information.json"
    }
}
