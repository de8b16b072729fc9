/*
 * Page fragment reachable through the router path in its annotation; it only inflates its layout
 * resource, so the page's content comes from whatever that layout declares.
 */
package com.evtanix.ifind.weituo.apply.notification;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;

@FragmentInfo(
        cbasId = "jiaoyi_ipo_shengou_regular",
        title = "定时申购提醒"
)
@RouterUri(path = "ifind.id/2667")
public class WeituoStockApplyNotificationViewFragment extends PageFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.component_weituo_stock_apply_notification;
    }
}
