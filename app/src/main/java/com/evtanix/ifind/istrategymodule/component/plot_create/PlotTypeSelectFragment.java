/*
 * Registers the type-selection page at router path ifind.id/10005, titled for strategy creation,
 * whose view the framework inflates from the istrategy_create_sel_type layout.
 */
package com.evtanix.ifind.istrategymodule.component.plot_create;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * description: 创建策略：选择策略类型
 */
@FragmentInfo(cbasId="chuangjiancelue", title = "创建策略")
@RouterUri(path = "ifind.id/10005")
public class PlotTypeSelectFragment extends PageFragment {
    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_create_sel_type;
    }
}
