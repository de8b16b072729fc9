/*
 * Page fragment reached through its RouterUri path; it only hands the page_account_bind_list
 * layout to the inherited PageFragment, which shows it under the title and id in FragmentInfo.
 */
package com.evtanix.ifind.weituo.weituologin;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = {"ifind.id/2939"})
@FragmentInfo(title = "账户绑定", cbasId = "zhanghubangding")
public class AccountBindListPageFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_account_bind_list;
    }

}
