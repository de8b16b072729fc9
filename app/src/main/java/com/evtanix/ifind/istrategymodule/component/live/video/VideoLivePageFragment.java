/*
 * Hosts the video live screen, which the router opens at ifind.id/10087: the fragment only hands
 * the PageFragment base the layout resource that holds the page.
 */
package com.evtanix.ifind.istrategymodule.component.live.video;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "视频直播", cbasId = "shipinzhibo")
@RouterUri(path = {"ifind.id/10087"})
public class VideoLivePageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_page_video_live;
    }
}
