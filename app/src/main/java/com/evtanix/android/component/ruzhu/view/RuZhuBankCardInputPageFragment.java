/*
 * Registers a page fragment at router path "ifind.id/10303" with cbasId "yinhangkashuruyemian" and
 * an empty title, whose content comes from the page_my_ruzhu_bank_card_input layout resource.
 */
package com.evtanix.android.component.ruzhu.view;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 银行卡输入页面
 */

@RouterUri(path = "ifind.id/10303")
@FragmentInfo(cbasId = "yinhangkashuruyemian", title = "")
public class RuZhuBankCardInputPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_my_ruzhu_bank_card_input;
    }
}
