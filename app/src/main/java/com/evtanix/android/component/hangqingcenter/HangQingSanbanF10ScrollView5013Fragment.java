/*
 * Page fragment reached through router path ifind.id/5013 with a tracking id and the 交易信息 title.
 * It only gives the PageFragment base the hangqing_sanban_f10_transaction_info layout resource.
 */
package com.evtanix.android.component.hangqingcenter;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "jiaoyixinxi", title = "交易信息")
@RouterUri(path = "ifind.id/5013")
public class HangQingSanbanF10ScrollView5013Fragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.hangqing_sanban_f10_transaction_info;
    }
}
