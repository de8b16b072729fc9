/*
 * Registers a routable page fragment whose only behaviour here is to provide the
 * combinationjumpinfo layout, which the page framework inflates through getLayoutResId.
 */
package com.evtanix.ifind.istrategymodule.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 策略组合跳转界面
 */
@RouterUri(path =  "ifind.id/2942")
@FragmentInfo(title = "", cbasId = "zuheguanlixiangqing")
public class CombinationJumpInfoFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.combinationjumpinfo;
    }
}
