/*
 * Page fragment registered at router path ifind.id/2304 with the help title and cbasId "bangzhu";
 * its content is the page_chicang_help layout.
 */
package com.evtanix.android.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "bangzhu", title = "帮助")
@RouterUri(path = "ifind.id/2304")
public class ChicangHelpLayoutFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_chicang_help;
    }
}
