/*
 * Hosts the commit-success page as a routed fragment. The router path selects this class,
 * getLayoutResId supplies the layout inflated as its page, and FragmentInfo gives its title with
 * an empty analytics id.
 */
package com.evtanix.ifind.weituo.conditionorder.neworder.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 条件单提交成功页面
 */
@RouterUri(path = "ifind.id/3043")
@FragmentInfo(cbasId = "", title = "条件单提交成功")
public class NewOrderCommitSuccessPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_conditionorder_commit_success;
    }
}
