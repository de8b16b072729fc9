/*
 * Scroll container that keeps a reference to its HangQingSanbanF10TransactionInfoNew child after
 * inflation. It forwards a stock code to that child, either from a runtime parameter or from a
 * direct setInfo call. The child then rebuilds its content for that code. The Component callbacks
 * are empty apart from parameter parsing.
 */
package com.evtanix.android.component.hangqingcenter;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.hexinuilib.component.scrollview.HXScrollView;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 行情F10 新三板信息的滚动容器
 */
public class HangQingSanbanF10ScrollView extends HXScrollView implements Component {

    public static ChangeQuickRedirect changeQuickRedirect;

    private HangQingSanbanF10TransactionInfoNew transactionInfo;

    public HangQingSanbanF10ScrollView(Context context) {
        super(context);
    }

    public HangQingSanbanF10ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HangQingSanbanF10ScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onActivity() {
    }

    @Override
    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onFinishInflate() {
        // The patch proxy gets the first chance at the call, and the original body is skipped when
        // it reports the call as supported. The other two non-empty methods here use the same
        // guard.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24861, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // setInfo dereferences this cached child. So setInfo must not run before inflation
        // finishes, and the layout must hold a sanbaninfo view of this type.
        transactionInfo = (HangQingSanbanF10TransactionInfoNew) findViewById(R.id.sanbaninfo);
    }

    @Override
    public void parseRuntimeParam(EQParam eqparam) {
        if (PatchProxy.proxy(new Object[]{eqparam}, this, changeQuickRedirect, false, 24863, new Class[]{EQParam.class},
                Void.TYPE).isSupported) {
            return;
        }
        // A null parameter or null value leaves the current content as it is.
        if (eqparam == null || eqparam.getValue() == null) {
            return;
        }
        setInfo((String) eqparam.getValue());
    }

    public void setInfo(String stockCode) {
        if (PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect, false, 24862,
                new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Each load appends a newly built table to the child. Clearing first stops a second stock
        // code from stacking its table under the first.
        transactionInfo.removeAllViews();
        transactionInfo.setStockCode(stockCode);
    }
}
