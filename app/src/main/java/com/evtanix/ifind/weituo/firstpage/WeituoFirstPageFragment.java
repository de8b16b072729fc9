/*
 * Declares the trade home page as a routable page whose content comes entirely from the
 * page_weituo_firstpage layout; the annotations give its tracking id, title and route path.
 */
package com.evtanix.ifind.weituo.firstpage;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;

@FragmentInfo(cbasId = "weituoshouye", title = "委托首页")
@RouterUri(path = "ifind.id/2635")
public class WeituoFirstPageFragment extends PageFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.page_weituo_firstpage;
    }
}
