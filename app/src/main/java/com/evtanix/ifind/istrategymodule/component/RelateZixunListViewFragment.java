/*
 * Registers a page fragment at router path ifind.id/10038, titled 新闻, whose screen comes from the
 * istrategy_strategydetail_relatezixun_listview_xinwen layout.
 */
package com.evtanix.ifind.istrategymodule.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "xiangguanzixun", title = "新闻")
@RouterUri(path = "ifind.id/10038")
public class RelateZixunListViewFragment extends PageFragment {
    /**
     * Static hook of type ChangeQuickRedirect from the Robust library; nothing in this class
     * assigns or reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_strategydetail_relatezixun_listview_xinwen;
    }
}
