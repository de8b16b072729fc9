/*
 * Routable page fragment whose only behavior is naming the layout resource to inflate; its title
 * and cbasId come from the FragmentInfo annotation.
 */
package com.evtanix.ifind.weituo.guozhai;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "逆回购记录", cbasId = "jiaoyi_guozhai_shouyijilu")
@RouterUri(path = "ifind.id/2670")
public class GuoZhaiHistoryRecordFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.weituo_guozhai_history_record;
    }
}
