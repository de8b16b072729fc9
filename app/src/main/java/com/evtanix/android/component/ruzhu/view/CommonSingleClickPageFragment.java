/*
 * Registers a page fragment at router path "ifind.id/10304" with cbasId "danxiangxuanyemian" and
 * an empty FragmentInfo title, supplying page_common_single_click as the layout it shows.
 */
package com.evtanix.android.component.ruzhu.view;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/10304")
@FragmentInfo(cbasId = "danxiangxuanyemian", title = "")
public class CommonSingleClickPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_common_single_click;
    }
}
