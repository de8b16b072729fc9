/*
 * Registers a routed page fragment titled 我的收益 whose only behaviour is to supply the
 * weituo_guozhai_myprofit layout, so everything shown on it comes from that layout's views.
 */
package com.evtanix.ifind.weituo.guozhai;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;

@FragmentInfo(title = "我的收益", cbasId = "jiaoyi_guozhai_shouyi")
@RouterUri(path = "ifind.id/2641")
public class GuoZhaiMyProfitFragment extends PageFragment {
    @Override
    public int getLayoutResId() {
        return R.layout.weituo_guozhai_myprofit;
    }
}
