/*
 * Maps the router path ifind.id/10085 to a page fragment whose content comes from the
 * istrategy_live_roomdetail layout.
 */
package com.evtanix.ifind.istrategymodule.component.live;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 直播间
 *
 */
@RouterUri(path = "ifind.id/10085")
@FragmentInfo(title = "直播详情", cbasId = "zhiboxiangqing")
public class LiveChatRoomDetailFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    public LiveChatRoomDetailFragment() {
    }
    /**
     * Supplies the layout resource; no other member is overridden here.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_live_roomdetail;
    }
}
