/*
 * Stock entry built from a name, code and market, with a checked flag that selection screens can
 * toggle.
 */
package com.evtanix.android.component.ocr;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;

public class OcrStock extends EQBasicStockInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean mIsChecked;

    /**
     * Package-private, so only classes in this package create entries; the three fields it fills
     * are inherited from EQBasicStockInfo.
     */
    OcrStock(String stockName, String stockCode, String market) {
        super();
        this.mStockName = stockName;
        this.mStockCode = stockCode;
        this.mMarket = market;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setChecked(boolean checked) {
        mIsChecked = checked;
    }

}
