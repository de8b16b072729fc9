/*
 * Registers router path ifind.id/2337 for a page that inflates page_hangqing_ah_table, with the
 * cbas id and title given in its annotation.
 */
package com.evtanix.android.component.hangqingcenter;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "hangqing.hushengangtong.ahguliebiao", title = "AH股列表")
@RouterUri(path = "ifind.id/2337")
public class HangQingAHTableFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_hangqing_ah_table;
    }
}
