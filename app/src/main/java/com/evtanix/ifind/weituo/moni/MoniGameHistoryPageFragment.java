/*
 * Registers a PageFragment under its router path with a CBAS id and title, and supplies
 * layout_moni_history_page as the layout resource for this history page.
 */
package com.evtanix.ifind.weituo.moni;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/2947")
@FragmentInfo(cbasId = "monijiaoyi_match_his", title = "历史比赛")
public class MoniGameHistoryPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MoniGameHistoryPageFragment() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_moni_history_page;
    }
}
