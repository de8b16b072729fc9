/*
 * Routed fragment for ifind.id/5344 that only supplies the hq_page_kechuangban layout, tagged with
 * the kechuangban tracking id.
 */
package com.evtanix.ifind.market.first.page;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.market.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "kechuangban", title = "科创板")
@RouterUri(path = "ifind.id/5344")
public class KeChuangBanPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int getLayoutResId() {
        return R.layout.hq_page_kechuangban;
    }
}
