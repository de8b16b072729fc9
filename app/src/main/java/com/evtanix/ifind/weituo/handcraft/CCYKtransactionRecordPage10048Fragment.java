/*
 * Page fragment routed at ifind.id/10048 that returns R.layout.page_ccyk_transcation_record as its
 * layout. It matches the ifind.id/5236 record page except for the router path and the cbasId in
 * FragmentInfo.
 */
package com.evtanix.ifind.weituo.handcraft;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "celuechicangyingkuijiaoyi", title = "持仓盈亏交易记录")
@RouterUri(path = "ifind.id/10048")
public class CCYKtransactionRecordPage10048Fragment extends PageFragment {

public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public int getLayoutResId() {
        return R.layout.page_ccyk_transcation_record;
    }
}
