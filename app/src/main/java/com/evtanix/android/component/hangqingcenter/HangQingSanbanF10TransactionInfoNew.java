/*
 * Linear layout that loads one server-built information table for a stock and shows it. The mode
 * is read once from an XML attribute of the SimpleTable styleable. DISPLAY_TYPE_TRANSACTION_INFO
 * and DISPLAY_TYPE_FENCENGBIAOZHUN each pick a different server URL key, and any other value loads
 * nothing. Setting a stock code starts the load. The resolved URL template receives the code, a
 * SanBanBuildViewOfParse builds a layout that is appended here, and its request is started with
 * this view as completion listener.
 */
package com.evtanix.android.component.hangqingcenter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.hexinuilib.component.listctrl.CompletedViewOnLitener;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.market.detail.f10.BuildViewofJsonParse;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HangQingSanbanF10TransactionInfoNew extends LinearLayout implements Component, CompletedViewOnLitener {
    // 显示类型 1为"分层标准"2为“交易信息”
    private int displayType;
    /**
     * Matched against displayType in loadContent. The attribute default of 0 matches neither
     * value, so no content is ever loaded in that case.
     */
    private static final int DISPLAY_TYPE_TRANSACTION_INFO = 2;
    private static final int DISPLAY_TYPE_FENCENGBIAOZHUN = 1;
    /**
     * loadView treats null or empty as nothing to load, so nothing is fetched until setStockCode
     * supplies a code.
     */
    private String stockCode = "";

    public static ChangeQuickRedirect changeQuickRedirect;

    public HangQingSanbanF10TransactionInfoNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is the only constructor, so displayType is fixed at inflation. It stays 0 when
        // attrs is null.
        initAttrs(context, attrs);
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
    public void successCompletedView() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void parseRuntimeParam(EQParam eqparam) {
    }

    public void initAttrs(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[] { context, attrs }, this, changeQuickRedirect, false, 24864, new Class[] {
                Context.class, AttributeSet.class }, Void.TYPE).isSupported) {
            return;
        }
        if (context == null || attrs == null) {
            return;
        }
        // Only one integer is read, and the TypedArray is recycled straight after, as the platform
        // requires.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleTable);
        displayType = typedArray.getInteger(7, 0);
        typedArray.recycle();
    }

    public void setStockCode(String code) {
        if (PatchProxy.proxy(new Object[] { code }, this, changeQuickRedirect, false, 24865, new Class[] { String.class },
                Void.TYPE).isSupported) {
            return;
        }
        stockCode = code;
        // Every call starts a new request and appends another table. Callers clear old children
        // first, as HangQingSanbanF10ScrollView.setInfo does.
        loadContent();
    }

    private void loadContent() {
        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 24866, new Class[] {}, Void.TYPE)
                .isSupported) {
            return;
        }
        String baseUrl = "";
        switch (displayType) {
            case DISPLAY_TYPE_TRANSACTION_INFO:
                baseUrl = MiddlewareProxy.resolveServerUrl("hangqingcenter_sanban_transaction_info");
                loadView(baseUrl);
                break;
            case DISPLAY_TYPE_FENCENGBIAOZHUN:
                baseUrl = MiddlewareProxy.resolveServerUrl("hangqingcenter_sanban_fencengbiaozhun");
                loadView(baseUrl);
                break;
        }
    }

    private void loadView(String baseUrl) {
        if (PatchProxy.proxy(new Object[] { baseUrl }, this, changeQuickRedirect, false, 24867,
                new Class[] { String.class }, Void.TYPE).isSupported) {
            return;
        }
        if (stockCode == null || stockCode.equals(""))
            return;
        // baseUrl is used as a format template with the stock code as its sole argument. For
        // example, a template ending in code=%s with code ABC gives code=ABC.
        String url = String.format(baseUrl, stockCode);
        BuildViewofJsonParse buildViewofJSONparse = new SanBanBuildViewOfParse(getContext(), "");
        // The parser's informationGroup is attached at full width before the request is sent. Rows
        // it fills in later therefore appear inside this view.
        LinearLayout tableBodayLayout = buildViewofJSONparse.informationGroup;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tableBodayLayout.setLayoutParams(lp);
        addView(tableBodayLayout);
        buildViewofJSONparse.requestData(url);
        // successCompletedView in this class is empty, so completion does no further work here.
        buildViewofJSONparse.setCompletedViewListener(this);
    }
}
