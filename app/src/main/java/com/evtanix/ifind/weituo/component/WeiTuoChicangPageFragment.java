/*
 * Registers the holdings page as a routed fragment at "ifind.id/2605", titled "持仓" with CBAS id
 * "chicang", whose content comes from the page_weituo_chichang layout.
 */
package com.evtanix.ifind.weituo.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/2605")
@FragmentInfo(title = "持仓", cbasId = "chicang")
public class WeiTuoChicangPageFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_weituo_chichang;
    }
}
