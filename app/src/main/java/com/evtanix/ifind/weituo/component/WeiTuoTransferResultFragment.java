/*
 * Declares a routed page fragment that only supplies the page_weituo_transfer_results layout; its
 * router path ends in 1829, which is also one of the two frame ids WeituoButtonBar counts for its
 * badge.
 */
package com.evtanix.ifind.weituo.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "当日转账查询", cbasId = "dangrizhuanzhangchaxun")
@RouterUri(path = "ifind.id/1829")
public class WeiTuoTransferResultFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_weituo_transfer_results;
    }
}
