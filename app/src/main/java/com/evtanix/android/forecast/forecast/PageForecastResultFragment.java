/*
 * A routable page fragment whose layout is the K-line forecast page; its router path, cbasId and
 * title come from its annotations.
 */
package com.evtanix.android.forecast.forecast;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

@FragmentInfo(cbasId = "func_forcast", title = "走势预测")
@RouterUri(path = "ifind.id/11128")
public class PageForecastResultFragment extends PageFragment {
    @Override
    public int getLayoutResId() {
        return R.layout.page_kline_forecast;
    }
}
