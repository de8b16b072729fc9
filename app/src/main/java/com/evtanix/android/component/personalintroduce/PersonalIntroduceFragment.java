/*
 * Registers a routable page under ifind.id/6036 with cbasId "gegujianjie" and a fixed title, whose
 * only own behaviour is to inflate R.layout.personal_introduce.
 */
package com.evtanix.android.component.personalintroduce;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "gegujianjie", title = "个人简介")
@RouterUri(path = "ifind.id/6036")
public class PersonalIntroduceFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.personal_introduce;
    }
}
