/*
 * Registers a routable page under ifind.id/1826 with cbasId "yinhangzhuanzhengquan", whose only
 * own behaviour is to inflate a layout resolved from the weituo module's R class.
 */
package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "yinhangzhuanzhengquan", title = "银行转证券")
@RouterUri(path = "ifind.id/1826")
public class PageWeituoTransferInHsFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_weituo_transfer_in_hs;
    }
}
