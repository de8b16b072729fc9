/*
 * Mutable bag of layout settings plus an optional USETFRankViewModel; each field stays at zero or
 * null until a caller assigns it.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf.entity

import com.evtanix.ifind.market.first.page.gangmeigu.etf.viewmodel.USETFRankViewModel

class USETFRecyclerViewConfigModel {
    var spanCount = 0
    var itemSpacing = 0
    var viewModel: USETFRankViewModel? = null
    var layoutType = 0
    var titles: Array<String>? = null
}
