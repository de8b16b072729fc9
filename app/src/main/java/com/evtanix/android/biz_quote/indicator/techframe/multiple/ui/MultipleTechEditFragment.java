/*
 * Declares a routed page fragment whose only own behaviour is to return the layout it shows. Its
 * route, page title and the rest of its page handling come from its annotations and from
 * PageFragment.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.ui;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/1726")
@FragmentInfo(cbasId = "", title = "K线指标设置")
public class MultipleTechEditFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.multiple_tech_edit_page;
    }
}
