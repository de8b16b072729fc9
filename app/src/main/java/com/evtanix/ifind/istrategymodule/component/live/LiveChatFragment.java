/*
 * Declares the routed chat-list page. It differs from the apply page only in its route path, empty
 * title, metadata id and the layout returned below.
 */
package com.evtanix.ifind.istrategymodule.component.live;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = {"ifind.id/10083"})
@FragmentInfo(title = "", cbasId = "zhibojian")
public class LiveChatFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_live_chatlist;
    }
}
