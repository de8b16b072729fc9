package com.evtanix.ifind.market.first.page.gangmeigu.hangqingchart.morepage

/**
 * 港美股 首页模块行情表格Model
 */
class MeiguMorePageTableModel() {
    /**
     * All fields are nullable and unset until assigned; readers must handle null.
     */
    var startColumn: Int? = null
    var endColumn: Int? = null
    var columnWidths: IntArray? = null
    var title: String? = null
    var subtitle: String? = null
    var labels: Array<String>? = null

    var titleWidth: Int? = null
    var titleHeight: Int? = null
}
