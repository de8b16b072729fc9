/*
 * Page reachable at router path ifind.id/7332 whose only behavior is naming
 * page_realname_entry_input as its layout through getLayoutResId; everything else comes from
 * PageFragment.
 */
package com.evtanix.android.component.realnameentry;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "shimingruzhuxinxishuru", title = "")
@RouterUri(path = "ifind.id/7332")
public class RealNameEntryInputPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.evtanix.android.uiframe.page.PageFragment
    public int getLayoutResId() {
        return R.layout.page_realname_entry_input;
    }
}
