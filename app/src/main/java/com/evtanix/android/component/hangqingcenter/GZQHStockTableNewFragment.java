/*
 * Registers a page at router path ifind.id/5320 whose only behaviour of its own is inflating the
 * page_hangqing_gzqh layout; its title and statistics id come from the FragmentInfo annotation.
 */
package com.evtanix.android.component.hangqingcenter;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * @Description: 股指期货
 */
@FragmentInfo(title = "股指期货", cbasId = "hangqing_list")
@RouterUri(path = "ifind.id/5320")
public class GZQHStockTableNewFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_hangqing_gzqh;
    }
}
