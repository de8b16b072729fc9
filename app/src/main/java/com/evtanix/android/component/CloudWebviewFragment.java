/*
 * Registers a routed page fragment, titled "MACD云参数", whose only override supplies the
 * page_macd_cloud_jcal_webview layout resource.
 */
package com.evtanix.android.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/2780")
@FragmentInfo(title = "MACD云参数", cbasId = "macdyuncanshu")
public class CloudWebviewFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_macd_cloud_jcal_webview;
    }
}
