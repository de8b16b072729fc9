/*
 * Sets up a BaseFundRetrievalItemPage with tab index TAB_SECOND (1), type 0 and the asset path
 * fund/fund_search_fund.json as its page model file.
 */
package com.evtanix.ifind.market.detail.fund.retrieval

class PublicOfferingFundPage : BaseFundRetrievalItemPage() {

    override fun getTabId(): Int {
        return TAB_SECOND
    }

    override fun getType(): Int {
        return 0
    }

    override fun getPageModelFileName(): String {
        return SEARCH_JSON_PATH
    }

    companion object {
        const val TAB_FIRST = 0
        const val TAB_SECOND = 1

        const val SEARCH_JSON_PATH = "fund/fund_search_fund.json"
    }
}
