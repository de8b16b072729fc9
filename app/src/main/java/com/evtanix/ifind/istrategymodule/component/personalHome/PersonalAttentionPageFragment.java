/*
 * Routed page fragment titled with the followed-people caption; its only code returns the
 * personal_attention_page layout resource, which PageFragment uses as this page's layout.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "关注的人", cbasId = "guanzhuderen")
@RouterUri(path = "ifind.id/10086")
public class PersonalAttentionPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.personal_attention_page;
    }
}
