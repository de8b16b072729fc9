/*
 * Registers page 10228 with the router and inflates the shared PDF layout; the view inside treats
 * only this page id as portrait and shows its title bar.
 */
package com.evtanix.ifind.istrategymodule.component.pdf;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;

@FragmentInfo(cbasId="pdfxiangqing",title = "详情")
@RouterUri(path = "ifind.id/10228")
public class PDFHorizontalScrollViewFragment extends PageFragment{

    @Override
    public int getLayoutResId() {
        return R.layout.pdf_horizontal_scroll_view;
    }
}
