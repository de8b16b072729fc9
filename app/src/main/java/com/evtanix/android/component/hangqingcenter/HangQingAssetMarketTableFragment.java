/*
 * Registers router path ifind.id/5447 for a page that inflates page_hangqing_market_table_asset,
 * with the cbas id and title given in its annotation.
 */
package com.evtanix.android.component.hangqingcenter;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "hangqing_list", title = "资金二级")
@RouterUri(path = "ifind.id/5447")
public class HangQingAssetMarketTableFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_hangqing_market_table_asset;
    }
}
