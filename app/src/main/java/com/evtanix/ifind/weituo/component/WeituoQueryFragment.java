/*
 * Registers the history query page at router path ifind.id/2612 with its cbasId and title; all of
 * its content comes from inflating the component_weituo_history layout.
 */
package com.evtanix.ifind.weituo.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "lishiweituo", title = "历史委托")
@RouterUri(path = "ifind.id/2612")
public class WeituoQueryFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.component_weituo_history;
    }
}
