/*
 * Exposes a page fragment, reachable through its router path and described by FragmentInfo, whose
 * only override supplies the main_indicator_edit_page layout resource.
 */
package com.evtanix.android.biz_quote.indicator.techframe.main.ui

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.android.uiframe.page.PageFragment
import com.evtanix.ifind.android.R
import com.evtanix.router.annotation.RouterUri

@FragmentInfo(cbasId = "kline_zhutuzhibiaoshezhi", title = "K线主图指标设置")
@RouterUri(path = ["ifind.id/1729"])
class MainIndicatorEditPageFragment : PageFragment() {
    override fun getLayoutResId(): Int {
        return R.layout.main_indicator_edit_page
    }
}
