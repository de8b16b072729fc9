/*
 * A routed page fragment for ifind.id/5057 that only supplies the yyw_browser layout, the same
 * layout the 5055 and 5056 fragments use.
 */
package com.evtanix.android.component.yunyingwei;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 浏览器
 */
@FragmentInfo(title = "网页", cbasId = "yuyingweiwebview")
@RouterUri(path = "ifind.id/5057")
public class GoPageBrowser5057Fragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.yyw_browser;
    }
}
