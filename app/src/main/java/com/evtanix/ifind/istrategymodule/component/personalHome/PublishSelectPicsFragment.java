/*
 * Page fragment registered under router path ifind.id/10072 that only supplies
 * R.layout.publish_photoselector as its layout; the same number is the backpageid that
 * PublishSelectPics sends to the preview page.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "suoyouzhaopian", title = "所有照片")
@RouterUri(path = "ifind.id/10072")
public class PublishSelectPicsFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.publish_photoselector;
    }
}
