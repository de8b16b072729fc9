package com.evtanix.ifind.kamis.card.market.bond.assetprice.editpage

import com.evtanix.android.uiframe.page.PageFragment
import com.evtanix.ifind.android.R
import com.evtanix.router.annotation.RouterUri

/**
 * Asset price index edit page of route ifind.id/11167. Nothing in the tree opens it or shows its views,
 * so the page shows its layout root.
 */
@RouterUri(path = ["ifind.id/11167"])
class AssetPriceEditFragment : PageFragment() {

    override fun getLayoutResId(): Int {
        return R.layout.page_asset_price_edit
    }
}
