/*
 * Registers a page under router path "ifind.id/2296", with its cbasId and title set by
 * @FragmentInfo; its only content is the page_jishi_dde_order layout returned by getLayoutResId.
 */
package com.evtanix.android.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "jishizijinliuxiangpaiming", title = "即时资金流向排名")
@RouterUri(path = "ifind.id/2296")
public class JiShiDDESortLayoutFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_jishi_dde_order;
    }
}
