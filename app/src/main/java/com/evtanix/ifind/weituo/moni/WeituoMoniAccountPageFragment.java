/*
 * A page fragment that the router opens by its path; its only behaviour is to supply its layout
 * resource, while the FragmentInfo annotation gives its statistics id and title.
 */
package com.evtanix.ifind.weituo.moni;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/2946")
@FragmentInfo(cbasId = "monijiaoyi_agu_qiehuan", title = "切换模拟账户")
public class WeituoMoniAccountPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.layout_page_monitype;
    }
}
