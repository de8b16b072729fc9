package com.evtanix.android.component.zixun;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.router.annotation.RouterUri;

/**
 * <pre>
 *     desc   :资讯列表通用页面
 * </pre>
 */
@RouterUri(path = "ifind.id/1583")
@FragmentInfo(title = "资讯列表通用页面", cbasId = "")
public class ZixunContainer1583Fragment extends ZixunContainerFragment {
}
