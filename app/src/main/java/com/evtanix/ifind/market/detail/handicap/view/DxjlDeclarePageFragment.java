/*
 * Routable page fragment, reached at ifind.id/11126, whose only behaviour is supplying the
 * page_dxjl_declare layout; its title and cbasId come from FragmentInfo.
 */
package com.evtanix.ifind.market.detail.handicap.view;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.market.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "短线精灵说明", cbasId = "duanxianjinglingshuoming")

@RouterUri(path = "ifind.id/11126")
public class DxjlDeclarePageFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_dxjl_declare;
    }
}
