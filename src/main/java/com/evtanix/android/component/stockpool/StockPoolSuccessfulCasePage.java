/*
 * Hosts a StockPoolSuccessfulCaseView inside a page and feeds it the list delivered as the page's
 * runtime parameter. onFinishInflate finds the view, and parseRuntimeParam later passes any List
 * value to its updateContentView, so the parameter has to arrive after inflation.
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

public class StockPoolSuccessfulCasePage extends ComponentPage {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final static String logTag = "StockPoolSuccessfulCasePage";

    private StockPoolSuccessfulCaseView caseView;
    private List<StockPoolData> dataList;

    public StockPoolSuccessfulCasePage(Context context) {
        super(context);
    }

    public StockPoolSuccessfulCasePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockPoolSuccessfulCasePage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,false,33737,new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        caseView = findViewById(R.id.successfulCase);
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if(PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect,false,33738,new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        super.parseRuntimeParam(param);
        // Values that are not a List are ignored and the view keeps its current rows; the cast is
        // unchecked, so the elements are taken to be StockPoolData.
        if (param != null && param.getValue() instanceof List) {
            dataList = (List<StockPoolData>) param.getValue();
            caseView.updateContentView(dataList);
        }
    }
}
