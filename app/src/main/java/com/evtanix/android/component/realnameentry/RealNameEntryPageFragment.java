/*
 * Page reachable at router path ifind.id/7331 whose only behavior is returning page_realname_entry
 * as its layout from getLayoutResId; the rest comes from PageFragment.
 */
package com.evtanix.android.component.realnameentry;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "shimingruzhu", title = "")
@RouterUri(path = "ifind.id/7331")
public class RealNameEntryPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.evtanix.android.uiframe.page.PageFragment
    public int getLayoutResId() {
        return R.layout.page_realname_entry;
    }
}
