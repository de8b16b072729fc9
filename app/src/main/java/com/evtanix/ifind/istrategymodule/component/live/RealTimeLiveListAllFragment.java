/*
 * Hosts the live list page: RouterUri registers it under its path, FragmentInfo supplies title and
 * id, and getLayoutResId gives PageFragment the layout to inflate.
 */
package com.evtanix.ifind.istrategymodule.component.live;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = {"ifind.id/10200"})
@FragmentInfo(title = "看直播", cbasId = "shishijiepan")
public class RealTimeLiveListAllFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.evtanix.android.uiframe.page.PageFragment
    public int getLayoutResId() {
        return R.layout.istrategy_real_time_list_all;
    }
}
