/*
 * Registers the personal home page fragment through its fragment-info and router annotations, and
 * inflates the personal_information_page layout as its content.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "gerenzhuye", title = "个人主页")
@RouterUri(path = "ifind.id/10078")
public class PersonalInformationPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.personal_information_page;
    }
}
