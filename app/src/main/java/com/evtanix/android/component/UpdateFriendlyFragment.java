/*
 * Page fragment routed at ifind.id/2052 that supplies the page_update_friendly layout;
 * PageFragment handles everything else.
 */
package com.evtanix.android.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 建议更新
 */
@RouterUri(path = "ifind.id/2052")
@FragmentInfo(cbasId = "tuijianshengjitishi", title = "升级提示")
public class UpdateFriendlyFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        // Changing this id changes the page shown for that route.
        return R.layout.page_update_friendly;
    }
}
