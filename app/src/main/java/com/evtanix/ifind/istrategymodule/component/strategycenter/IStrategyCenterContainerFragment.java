/*
 * A page fragment reachable through the router path in its annotation, whose whole content is the
 * istrategy_center layout; the FragmentInfo annotation supplies its title and cbas id.
 */
package com.evtanix.ifind.istrategymodule.component.strategycenter;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;

@FragmentInfo(title = "策略中心", cbasId = "celuezhongxin")
@RouterUri(path = "ifind.id/10042")
public class IStrategyCenterContainerFragment extends PageFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_center;
    }
}
