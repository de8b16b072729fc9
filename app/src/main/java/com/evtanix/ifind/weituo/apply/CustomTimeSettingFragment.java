/*
 * Hosts the custom date-range page as a routed fragment whose only override supplies
 * page_custom_timeset as its layout, shown under the title 自定义时间范围.
 */
package com.evtanix.ifind.weituo.apply;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;

@FragmentInfo(title = "自定义时间范围", cbasId = "zidingyishijianfanwei")
@RouterUri(path = "ifind.id/2637")
public class CustomTimeSettingFragment extends PageFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.page_custom_timeset;
    }
}
