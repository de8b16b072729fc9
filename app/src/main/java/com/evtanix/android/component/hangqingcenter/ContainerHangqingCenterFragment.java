/*
 * Routable page fragment whose only behavior is to supply the market-center layout resource; its
 * title and cbasId key are declared in annotations for the page framework to read.
 */
package com.evtanix.android.component.hangqingcenter;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * <pre>
 *     desc   : 调用容器
 * </pre>
 */
@FragmentInfo(
        title = "行情中心",
        cbasId = "hangqingzhongxin"
)
@RouterUri(path = "ifind.id/2202")
public class ContainerHangqingCenterFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_hangqingcenter;
    }
}
