/*
 * Page fragment registered under route path ifind.id/7008 that shows the view_stockocr_error
 * layout; the rest of its page behaviour comes from PageFragment.
 */
package com.evtanix.android.component.ocr;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/7008")
@FragmentInfo(cbasId = "func_daoru_jieguo", title = "识别结果")
public class StockOcrErrorFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public int getLayoutResId() {
        return R.layout.view_stockocr_error;
    }
}
