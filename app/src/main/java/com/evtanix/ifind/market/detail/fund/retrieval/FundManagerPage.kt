/*
 * Gives BaseFundRetrievalItemPage the fund manager tab's settings: its search JSON path, tab id 2
 * and type 1.
 */
package com.evtanix.ifind.market.detail.fund.retrieval

class FundManagerPage : BaseFundRetrievalItemPage() {

    override fun getPageModelFileName(): String {
        return searchFilePath
    }

    override fun getTabId(): Int {
        return TAB_ID
    }

    override fun getType(): Int {
        return TYPE_MANAGER
    }

    companion object{
        const val searchFilePath = "fund/fund_search_manager.json"
        const val TYPE_MANAGER = 1
        const val TAB_ID = 2
    }

}
