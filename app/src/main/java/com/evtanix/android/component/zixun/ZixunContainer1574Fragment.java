/*
 * Empty ZixunContainerFragment subclass registered under router path ifind.id/1574; all behavior
 * comes from the base class.
 */
package com.evtanix.android.component.zixun;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.router.annotation.RouterUri;

@FragmentInfo(
        cbasId = "",
        title = "资讯列表通用页面"
)
@RouterUri(path = "ifind.id/1574")
public class ZixunContainer1574Fragment extends ZixunContainerFragment {
}
