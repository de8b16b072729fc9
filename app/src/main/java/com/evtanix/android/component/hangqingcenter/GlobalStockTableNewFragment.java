/*
 * Routed page for path ifind.id/5319, titled 美洲市场 with CBAS id hangqing_list, whose only work is
 * to supply page_hangqing_global as its content layout.
 */
package com.evtanix.android.component.hangqingcenter;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/5319")
@FragmentInfo(title = "美洲市场", cbasId = "hangqing_list")
public class GlobalStockTableNewFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_hangqing_global;
    }
}
