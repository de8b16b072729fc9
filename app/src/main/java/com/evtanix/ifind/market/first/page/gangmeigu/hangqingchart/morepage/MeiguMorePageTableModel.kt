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

    /**
     * The request the more-page table sends: frame and page (block) id, the data ids (column 0 is
     * the name column, the rest one per column in order, then hidden ids the rows read by id) and
     * the market code sent as "marketid". The table heads are [labels].
     */
    var frameId: Int? = null
    var pageId: Int? = null
    var ids: IntArray? = null
    var marketId: String? = null

    /** Pixel width of the frozen name column and of every other column. */
    var firstColumnWidth: Int? = null
    var columnWidth: Int? = null
}
