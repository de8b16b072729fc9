/*
 * Page fragment reachable at router path ifind.id/2153 whose content is entirely the
 * page_wtyk_chicang_stocks_detail layout; the annotation supplies its cbas id and title.
 */
package com.evtanix.ifind.weituo.ykfx.View;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "weiqingchangmingxi", title = "\u672a\u6e05\u4ed3\u660e\u7ec6")
@RouterUri(path = "ifind.id/2153")
public class YKChiCangMingXiFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_wtyk_chicang_stocks_detail;
    }
}
