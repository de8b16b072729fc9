/*
 * Registers router path ifind.id/5555 for a page that inflates page_hangqing_ah_table, the same
 * layout used by the ifind.id/2337 page.
 */
package com.evtanix.android.component.hangqingcenter;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "AHliebiao", title = "AH股列表")
@RouterUri(path = "ifind.id/5555")
public class HangQingAHTable5555Fragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_hangqing_ah_table;
    }
}
