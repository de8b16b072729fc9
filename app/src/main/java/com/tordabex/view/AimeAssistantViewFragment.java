/*
 * Declares the routed assistant page, registered under path ifind.id/2720 with title Aime and
 * cbasId aime, whose whole content comes from the activity_aime_assistant layout.
 */
package com.tordabex.view;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/2720")
@FragmentInfo(
        title  = "Aime",
        cbasId = "aime"
)
public class AimeAssistantViewFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_aime_assistant;
    }

}
