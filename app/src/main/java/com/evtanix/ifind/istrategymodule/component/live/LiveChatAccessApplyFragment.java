/*
 * Registers a routed page whose only customization is the layout it inflates. The route path,
 * title and metadata id come from the annotations on the class.
 */
package com.evtanix.ifind.istrategymodule.component.live;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = {"ifind.id/10084"})
@FragmentInfo(title = "申请加圈", cbasId = "shenqingjiaquan")
public class LiveChatAccessApplyFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_live_access_apply;
    }
}
