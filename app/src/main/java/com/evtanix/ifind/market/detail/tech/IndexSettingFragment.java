/*
 * Page fragment registered at router path ifind.id/11100 with the index-setting title; it only
 * supplies the ifind_page_index_setting layout.
 */
package com.evtanix.ifind.market.detail.tech;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.market.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/11100")
@FragmentInfo(title = "指标设置", cbasId = "zhibiaoshezhi")
public class IndexSettingFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.ifind_page_index_setting;
    }

}
