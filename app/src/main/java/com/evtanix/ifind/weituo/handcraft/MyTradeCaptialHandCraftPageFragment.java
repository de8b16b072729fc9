/*
 * Page fragment that shows the hand-kept holdings layout under router path ifind.id/5307 and sends
 * a click event with id sgjz whenever it comes to the foreground.
 */
package com.evtanix.ifind.weituo.handcraft;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.hxcbas.NewCBASUtil;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.zenvivo.event_capture_api.event.Action;

@FragmentInfo(title = "我的资产-手工记账",cbasId = "shougongjizhang")
@RouterUri(path = "ifind.id/5307")
public class MyTradeCaptialHandCraftPageFragment extends PageFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.page_my_trade_captial_handcraft;
    }

    @Override
    public void onForeground(int pageId) {
        // Runs on every return to the foreground, so the event is sent once per visit.
        super.onForeground(pageId);
        NewCBASUtil.Companion.getInstance().sendEventById("sgjz", Action.CLICK);
    }

}
