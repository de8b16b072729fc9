/*
 * Shows a full list of hold records passed in as the page's runtime param. onFinishInflate finds
 * the record view, and parseRuntimeParam stores a List param value and hands it to that view; any
 * other param leaves the view unchanged.
 */
package com.evtanix.android.component.stockpool;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.component.ComponentPage;
import com.evtanix.android.moneyshot.R;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.retrofit.bean.stockpool.StockPoolData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class StockPoolHoldStockRecordPage extends ComponentPage {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "StockPoolHoldStockRecordPage";
    private List<StockPoolData> holdRecordList;
    private StockPoolHoldStockRecordView holdRecordView;

    public StockPoolHoldStockRecordPage(Context context) {
        super(context);
    }

    public StockPoolHoldStockRecordPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockPoolHoldStockRecordPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33655, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.holdRecordView = (StockPoolHoldStockRecordView) findViewById(R.id.holdRecord);
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 33656, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        super.parseRuntimeParam(param);
        // Relies on onFinishInflate having run first so that holdRecordView is set; the list is
        // cast without checking the type of its elements.
        if (param != null && (param.getValue() instanceof List)) {
            this.holdRecordList = (List) param.getValue();
            this.holdRecordView.updateContentView(this.holdRecordList);
        }
    }
}
