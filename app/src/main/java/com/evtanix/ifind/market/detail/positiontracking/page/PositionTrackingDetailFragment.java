/*
 * Registers router path ifind.id/11112 as a VMDefaultPageFragment. Its only override, getConfig,
 * hands the base class the relative path json/positionTrackingDetail.json as the page
 * configuration, so moving or renaming that file requires changing this string.
 */
package com.evtanix.ifind.market.detail.positiontracking.page;

import com.evtanix.android.ui.frameworkjson.page.VMDefaultPageFragment;
import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 持仓追踪详情页
 */
@RouterUri(path = {"ifind.id/11112"})
@FragmentInfo(title = "持仓追踪", cbasId = "chicangzhuizong_xiangqing")
public class PositionTrackingDetailFragment extends VMDefaultPageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getConfig() {
        return "json/positionTrackingDetail.json";
    }
}
