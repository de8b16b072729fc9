/*
 * Provides a routable page fragment at path ifind.id/2613 that shows the trading password change
 * layout, with its tracking id and the 交易密码 title given by FragmentInfo.
 */
package com.evtanix.ifind.weituo.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/2613")
@FragmentInfo(cbasId="xiugaimima", title = "交易密码")
public class WeiTuoRevisePasswordFragment extends PageFragment {

    /**
     * Robust hot-patch hook, kept as a static field on the class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_weituo_revise_password;
    }
}
