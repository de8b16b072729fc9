/*
 * Registers router path ifind.id/10051 with its own title and cbasId. It returns the same
 * three_to_one_viewscroller layout as the 10050 page, so both inflate identical content, and
 * everything else comes from PageFragment.
 */
package com.evtanix.ifind.market.detail.page;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.market.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 三合一竖屏成分股
 */
@RouterUri(path = {"ifind.id/10051"})
@FragmentInfo(title = "三合一竖屏成分股", cbasId = "sanheyichengfen")
public class ThreeToOneManager10051Fragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.three_to_one_viewscroller;
    }
}
