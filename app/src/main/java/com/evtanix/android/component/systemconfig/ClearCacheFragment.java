/*
 * Registers the clear-cache page at router path ifind.id/6031, with the cbasId and title given in
 * FragmentInfo; apart from those annotations, its only behavior is supplying R.layout.cache_page
 * as its layout.
 */
package com.evtanix.android.component.systemconfig;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 清除缓存页
 */
@RouterUri(path = {"ifind.id/6031"})
@FragmentInfo(cbasId = "qingchuhuancun", title = "清除缓存")
public class ClearCacheFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.evtanix.android.uiframe.page.PageFragment
    public int getLayoutResId() {
        return R.layout.cache_page;
    }
}
