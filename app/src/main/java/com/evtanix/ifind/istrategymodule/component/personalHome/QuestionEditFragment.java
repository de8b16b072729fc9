/*
 * Registers the question page ("提问") under router path ifind.id/10077 and supplies
 * component_question_edit as its layout. 10077 is the frame id that QuestionEdit hands to its
 * selectors and comment widget.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;

@FragmentInfo(
        cbasId = "tiwen",
        title = "提问"
)
@RouterUri(path = "ifind.id/10077")
public class QuestionEditFragment extends PageFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.component_question_edit;
    }
}
