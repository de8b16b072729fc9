/*
 * Registers a routable page fragment under the path ifind.id/10307 with the cbasId and empty title
 * given in FragmentInfo. Its only work is naming page_my_ruzhu_section_input as the layout for the
 * framework to inflate.
 */
package com.evtanix.android.component.ruzhu.view;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "dalianwenzishuruyemian", title = "")
@RouterUri(path = "ifind.id/10307")
public class CommonSectionInputPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_my_ruzhu_section_input;
    }
}
