/*
 * Registers a routable page fragment with its frame info and supplies the photopreview layout as
 * its content; all other behavior is inherited from PageFragment.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(
        cbasId = "tupianyulan",
        title = "预览"
)
@RouterUri(path = "ifind.id/10073")
public class BasePhotoPreviewFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override

    public int getLayoutResId() {
        return R.layout.photopreview;
    }
}
