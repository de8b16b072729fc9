/*
 * Page fragment routed at "ifind.id/5400" with cbas id "dazongjiaoyi"; it inflates the shared
 * block-trade layout.
 */
package com.evtanix.android.component.dazongjiaoyi;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

@FragmentInfo(cbasId = "dazongjiaoyi", title = "大宗交易")
@RouterUri(path = "ifind.id/5400")
public class DaZongJiaoYiFragment extends PageFragment {
    @Override
    public int getLayoutResId() {
        return R.layout.component_dazongjiaoyi;
    }
}
