/*
 * Declares the routed page fragment for the stock OCR example, whose whole content is the
 * view_stockocr_example layout returned by getLayoutResId.
 */
package com.evtanix.android.component.ocr;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "上传图片", cbasId = "func_daoru")
@RouterUri(path = "ifind.id/7006")
public class StockOcrExampleFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.view_stockocr_example;
    }
}
