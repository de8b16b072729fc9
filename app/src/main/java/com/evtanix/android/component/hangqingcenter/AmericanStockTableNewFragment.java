/*
 * Routable page at ifind.id/5318, annotated with the cbas id hangqing_list and a title, whose
 * content is the page_hangqing_meigu layout.
 */
package com.evtanix.android.component.hangqingcenter;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/5318")
@FragmentInfo(cbasId = "hangqing_list",title = "知名美股")
public class AmericanStockTableNewFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_hangqing_meigu;
    }

}
