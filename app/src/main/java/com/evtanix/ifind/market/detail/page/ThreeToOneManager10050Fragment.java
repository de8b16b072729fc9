/*
 * Registers the page reached at router path ifind.id/10050 and gives it the
 * three_to_one_viewscroller layout. getLayoutResId is its only override, so all other behaviour
 * comes from PageFragment.
 */
package com.evtanix.ifind.market.detail.page;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.market.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 三合一竖屏
 */
@RouterUri(path = {"ifind.id/10050"})
@FragmentInfo(title = "三合一竖屏", cbasId = "snaheyishuping")
public class ThreeToOneManager10050Fragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.three_to_one_viewscroller;
    }
}
