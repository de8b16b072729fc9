/*
 * Maps router path ifind.id/5233 to a PageFragment that inflates three_to_one_viewscroller. It
 * shares layout, title and cbasId with the 5231 page and overrides only getLayoutResId.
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
@RouterUri(path = {"ifind.id/5233"})
@FragmentInfo(title = "pg个股报价", cbasId = "fenshi")
public class ThreeToOneManagerFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.three_to_one_viewscroller;
    }
}
