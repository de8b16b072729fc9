/*
 * Record page fragment for router path ifind.id/5236 that only returns
 * R.layout.page_ccyk_transcation_record. That layout is shared with the ifind.id/10048 page, and
 * all other behavior is inherited from PageFragment.
 */
package com.evtanix.ifind.weituo.handcraft;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "chicangyingkuijiaoyijilu", title = "持仓盈亏交易记录")
@RouterUri(path = "ifind.id/5236")
public class CCYKtransactionRecordPageFragment extends PageFragment {

public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public int getLayoutResId() {
        return R.layout.page_ccyk_transcation_record;
    }
}
