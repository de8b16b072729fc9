/*
 * Routed page fragment registered under path ifind.id/6218 with an empty title; its only behaviour
 * is returning the page_information_webview layout resource from getLayoutResId.
 */
package com.evtanix.android.component.v14;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Description: 公司概况webview
 */
@RouterUri(path = {"ifind.id/6218"})
@FragmentInfo(title = "", cbasId = "F10gongsigaikuang")
public class InformationWebViewFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int getLayoutResId() {
        return R.layout.page_information_webview;
    }
}
