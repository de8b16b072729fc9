/*
 * Page fragment registered for route ifind.id/2943 that inflates the combination_position layout;
 * this is the frame that the "more" link on the position list opens.
 */
package com.evtanix.ifind.istrategymodule.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "", cbasId = "zuheguanlichicang")
@RouterUri(path = "ifind.id/2943")
public class CombinationPositionFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.combination_position;
    }
}
