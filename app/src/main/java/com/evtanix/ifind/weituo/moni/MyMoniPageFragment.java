/*
 * Page fragment reachable at the router path ifind.id/2808 that inflates R.layout.page_my_moni,
 * which supplies the content; the annotation gives its title and cbasId.
 */
package com.evtanix.ifind.weituo.moni;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/2808")
@FragmentInfo(title = "模拟炒股", cbasId = "monichaogu")
public class MyMoniPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * getLayoutResId
     *
     * @return int
     */
    @Override
    public int getLayoutResId() {
        return R.layout.page_my_moni;
    }

}
