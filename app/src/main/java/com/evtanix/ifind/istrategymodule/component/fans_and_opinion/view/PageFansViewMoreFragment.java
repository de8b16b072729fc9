/*
 * Page fragment that shows the fans_question_more layout. FragmentInfo supplies its title and
 * cbasId, and the router opens it by the path in RouterUri.
 */
package com.evtanix.ifind.istrategymodule.component.fans_and_opinion.view;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "互动专区", cbasId = "hudongzhuanqu")
@RouterUri(path = "ifind.id/16036")
public class PageFansViewMoreFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.fans_question_more;
    }
}
