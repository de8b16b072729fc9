/*
 * Registers page 10229 with the router and inflates the same layout as page 10228; the view inside
 * treats this page id as landscape.
 */
package com.evtanix.ifind.istrategymodule.component.pdf;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;

@FragmentInfo(cbasId="pdfxiangqinghengping",title = "详情")
@RouterUri(path = "ifind.id/10229")
public class PDFHorizontalScrollView10229Fragment extends PageFragment {
    @Override
    public int getLayoutResId() {
        return R.layout.pdf_horizontal_scroll_view;
    }
}
