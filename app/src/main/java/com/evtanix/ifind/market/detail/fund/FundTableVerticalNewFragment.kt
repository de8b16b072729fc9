/*
 * Router-registered page fragment that only supplies the fund ranking layout; its title and
 * analytics id come from the FragmentInfo annotation.
 */
package com.evtanix.ifind.market.detail.fund

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.android.uiframe.page.PageFragment
import com.evtanix.ifind.market.R
import com.evtanix.router.annotation.RouterUri

@RouterUri(path = ["ifind.id/5239"])
@FragmentInfo(cbasId = "jijinpaihang", title = "基金排行")
class FundTableVerticalNewFragment : PageFragment() {

    override fun getLayoutResId(): Int = R.layout.page_fund_table_vertical_new
}
