/*
 * Registers a routed page fragment whose only behavior of its own is naming the
 * istrategy_chicang_reason layout to inflate, while its annotations supply the router path and
 * page info.
 */
package com.evtanix.istrategy.component.strategymanage;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "celuecicangliyou", title = "持仓理由")
@RouterUri(path = "ifind.id/10210")
public class WeituoChicangReasonFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_chicang_reason;
    }
}
