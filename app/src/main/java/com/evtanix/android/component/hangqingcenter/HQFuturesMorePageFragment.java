/*
 * Gives PageFragment the page_hq_futures_more layout and is registered by annotation under router
 * path ifind.id/5301, the number HQFuturesMorePage.getFrameId returns in list mode.
 */
package com.evtanix.android.component.hangqingcenter;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "hangqing_list", title = "国内商品")
@RouterUri(path = "ifind.id/5301")
public class HQFuturesMorePageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.evtanix.android.uiframe.page.PageFragment
    public int getLayoutResId() {
        return R.layout.page_hq_futures_more;
    }
}
