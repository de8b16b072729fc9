/*
 * Declares the routed question-list page fragment. It supplies only the my_question_list layout,
 * while the annotations carry its title, tracking id and router path.
 */
package com.evtanix.android.component.messagecenter;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "我的提问", cbasId = "wodetiwen")
@RouterUri(path = "ifind.id/6037")
public class MyQuestionPageFragment extends PageFragment{
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.my_question_list;
    }
}
