/*
 * Routable page fragment whose only override supplies the layout resource to inflate. The title
 * and tracking id come from the annotations, and the tracking id is empty.
 */
package com.evtanix.android.component.firstpage;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/10220")
@FragmentInfo(title = "路演预约", cbasId = "")
public class RoadshowFirstPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.luyan_layout_firstpage;
    }

}
