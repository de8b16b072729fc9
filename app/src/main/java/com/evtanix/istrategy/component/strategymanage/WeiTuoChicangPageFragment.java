/*
 * Routable page fragment registered under ifind.id/10209 whose only custom behaviour is naming its
 * layout resource; the annotation supplies its cbas id and the 持仓 title.
 */
package com.evtanix.istrategy.component.strategymanage;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "celuechicang", title = "持仓")
@RouterUri(path = "ifind.id/10209")
public class WeiTuoChicangPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WeiTuoChicangPageFragment() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_page_weituo_chichang;
    }
}
