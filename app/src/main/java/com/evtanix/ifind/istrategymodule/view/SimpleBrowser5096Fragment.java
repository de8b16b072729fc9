/*
 * Page fragment routed at ifind.id/5096 that inflates the shared simple_browser layout. It carries
 * the webviewhangyeshuju cbas id and a title of its own.
 */
package com.evtanix.ifind.istrategymodule.view;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "webviewhangyeshuju", title = "行业数据")
@RouterUri(path = "ifind.id/5096")
public class SimpleBrowser5096Fragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.simple_browser;
    }
}
