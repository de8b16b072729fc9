/*
 * Registers a routable page under ifind.id/2789 with cbasId "xuangumoxingshuoming" and a fixed
 * title, whose only own behaviour is to inflate R.layout.page_xgmx_descrip.
 */
package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "xuangumoxingshuoming", title = "神奇电波选股")
@RouterUri(path = "ifind.id/2789")
public class PageXgmxDescripFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_xgmx_descrip;
    }
}
