/*
 * Routed page fragment whose only override supplies page_weituo_guozhai_repurchase as its layout;
 * its title and cbas id come from the FragmentInfo annotation.
 */
package com.evtanix.ifind.weituo.guozhai;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 国债逆回购我要回购Fragment
 */
@RouterUri(path = "ifind.id/2640")
@FragmentInfo(title = "我要回购", cbasId = "jiaoyi_guozhai_list")
public class GuoZhaiRepurchaseFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_weituo_guozhai_repurchase;
    }
}
