/*
 * Registers a routable page fragment whose only logic is naming the layout to inflate; its title
 * and tracking id come from its annotations.
 */
package com.evtanix.ifind.weituo.ykfx.yingqingcang;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;

@RouterUri(path = "ifind.id/2164")
@FragmentInfo(cbasId = "jiaoyi_totaljiancang_agu", title = "建仓记录")
public class JianCangHistoryPageFragment extends PageFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.page_wtyk_jiancang_history;
    }
}
