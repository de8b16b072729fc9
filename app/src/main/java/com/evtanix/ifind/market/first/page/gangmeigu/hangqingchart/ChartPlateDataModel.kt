/*
 * Holds one same-industry row shown under the stock chart. The text fields are filled from the
 * quote response, and each colour stays black until parsing replaces it.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.hangqingchart

import android.graphics.Color
import com.evtanix.ifind.market.first.page.gangmeigu.plate.PlateDataModel

//股票K线图下面同行业模块的数据
class ChartPlateDataModel : PlateDataModel() {

    /**
     * 行情协议中的代码，这里只做一个数据透传
     */
    var hexinCode = ""

    /**
     * 价格
     */
    var price = ""
    var priceColor = Color.BLACK

    /**
     * 涨幅string
     */
    var zhangfu = ""
    var zhangfuColor = Color.BLACK

    /**
     * 涨跌额string
     */
    var zhangdie = ""
    var zhangdieColor = Color.BLACK

    //存储两种模版的数据
    var template: String = ""
    var template2: String = ""

}
