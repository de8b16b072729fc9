/*
 * A router-registered fragment that only supplies its layout resource, page_video_landscape, while
 * all lifecycle handling comes from PageFragment.
 */
package com.evtanix.ifind.istrategymodule.component.live.video;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 视频直播横屏
 */
@FragmentInfo(title = "视频直播横屏", cbasId = "shipinzhibohengping")
@RouterUri(path = "ifind.id/10088")
public class VideoLiveLandscapePageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_video_landscape;
    }

}
