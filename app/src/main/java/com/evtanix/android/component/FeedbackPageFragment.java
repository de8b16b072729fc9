/*
 * Registers the feedback page as a routable fragment: the annotations give its route path,
 * tracking id and title, and getLayoutResId supplies the layout resource for the page.
 */
package com.evtanix.android.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 意见反馈Fragment
 */
@FragmentInfo(cbasId = "yijianfankui", title = "意见反馈")
@RouterUri(path = "ifind.id/1722")
public class FeedbackPageFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_feedback_webview;
    }
}
