/*
 * Declares the routed page fragment for the recognised-stock result list, whose whole content is
 * the view_stockocr_result layout returned by getLayoutResId.
 */
package com.evtanix.android.component.ocr;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "识别股票", cbasId = "func_daoru_jieguo")
@RouterUri(path = "ifind.id/7007")
public class StockOcrResultListFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.view_stockocr_result;
    }
}
