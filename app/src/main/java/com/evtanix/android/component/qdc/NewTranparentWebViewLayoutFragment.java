/*
 * Routed page fragment that only supplies the page_landing layout and leaves the rest to
 * PageFragment; unlike the full-screen variant it never changes the keyboard input mode.
 */
package com.evtanix.android.component.qdc;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "网页", cbasId = "newTranparentBrowser")
@RouterUri(path = "ifind.id/5058")
public class NewTranparentWebViewLayoutFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_landing;
    }

}
