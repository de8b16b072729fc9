/*
 * Registers a routable page under ifind.id/2924 with an empty cbasId and a fixed title, whose only
 * own behaviour is to inflate R.layout.reporttabblenew_my_collection_test_page.
 */
package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "", title = "统计报表测试")
@RouterUri(path = "ifind.id/2924")
public class ReporttabblenewMyCollectionTestPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.reporttabblenew_my_collection_test_page;
    }
}
