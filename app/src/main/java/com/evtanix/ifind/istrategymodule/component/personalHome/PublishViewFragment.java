/*
 * Page fragment registered under router path ifind.id/10071 whose only override returns
 * R.layout.istrategy_publishview as its layout, with its id and title set through the FragmentInfo
 * annotation.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "fabiaoguandian", title = "发表观点")
@RouterUri(path = "ifind.id/10071")
public class PublishViewFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_publishview;
    }
}
