/*
 * Page fragment registered under router path ifind.id/7341 with the title "授权声明"; it only names
 * the layout resource it shows.
 */
package com.evtanix.android.component.ruzhu.view;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 微信服务条款界面
 */
@RouterUri(path = "ifind.id/7341")
@FragmentInfo(title = "授权声明", cbasId = "shouquanshengming")
public class WeChatClauseLayoutFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the layout resource id used for this page's content.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.ifind_layout_wechat_clause;
    }
}
