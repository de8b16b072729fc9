/*
 * A routable asset price table page that adds no behavior of its own beyond naming the table
 * component layout through getLayoutResId.
 */
package com.evtanix.ifind.kamis.card.market.bond.assetprice.morepage

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.android.uiframe.page.PageFragment
import com.evtanix.ifind.android.R
import com.evtanix.router.annotation.RouterUri

/**
 * 描述  : 资产价格表格页
 */
@FragmentInfo(cbasId = "zichanjiage", title = "资产价格")
@RouterUri(path = ["ifind.id/5245"])
class AssetPriceMoreTableFragment : PageFragment() {



    override fun getLayoutResId(): Int {
        return R.layout.component_asset_price_table_view
    }


}
