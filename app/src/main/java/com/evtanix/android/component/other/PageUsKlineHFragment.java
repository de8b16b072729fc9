/*
 * Registers a routable page under ifind.id/5375 with cbasId "kxian" and an empty title, whose only
 * own behaviour is to inflate R.layout.page_us_kline_h.
 */
package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "kxian", title = "")
@RouterUri(path = "ifind.id/5375")
public class PageUsKlineHFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_us_kline_h;
    }
}
