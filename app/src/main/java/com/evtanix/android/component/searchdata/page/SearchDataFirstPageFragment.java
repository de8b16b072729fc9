/*
 * Page fragment routed under ifind.id/2901 whose content comes entirely from the
 * page_search_data_first layout; the FragmentInfo annotation supplies its cbas id and title.
 */
package com.evtanix.android.component.searchdata.page;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/2901")
@FragmentInfo(cbasId = "chashujushouye", title = "查数据")
public class SearchDataFirstPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    @Override
    public int getLayoutResId() {
        return R.layout.page_search_data_first;
    }
}
