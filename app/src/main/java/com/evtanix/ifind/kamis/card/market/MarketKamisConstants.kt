/*
 * Key names read from market card props, page config JSON and each tab's params object by the
 * market list fragments.
 */
package com.evtanix.ifind.kamis.card.market

object MarketKamisConstants {
    const val CONFIG_KEY = "config"
    const val TABS_KEY = "tabs"
    const val TITLE_KEY = "title"
    const val MORE_KEY = "more"
    const val PAGE_ID_KEY = "pageId"
    const val SELECTED_TAB_KEY = "selectedTabKey"
    const val PARAMS_KEY = "params"
    const val UI_KEY = "ui"
    const val REQUEST_KEY = "request"
    const val BUSINESS_ID_KEY = "businessId"
}
