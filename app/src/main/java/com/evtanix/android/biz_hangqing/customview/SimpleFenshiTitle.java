/*
 * Title bar for a small intraday view that shows a stock's name, code, latest price and change
 * rate, plus an expand button with an up or down arrow. parseRuntimeParam stores the stock passed
 * in and fills in name and code; request then enqueues a query for that stock under this
 * instance's queue id. Replies come back through receive and parseData, which pull the first value
 * and colour of three fields, fall back to "--", and post updateQuote to the main handler.
 * onRemove detaches the expand listener, drops pending requests and unregisters from
 * QueueManagement.
 */
package com.evtanix.android.biz_hangqing.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.util.HexinUtils;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 简易分时标题栏
 */
public class SimpleFenshiTitle extends LinearLayout implements Component,
        NetWorkClinet {
    /**
     * Field ids read from the reply table in parseData: price and change rate give value and
     * colour, name gives text only.
     */
    private static final int PRICE_FIELD_ID = 10;
    private static final int CHANGE_RATE_FIELD_ID = 34315;
    private static final int NAME_FIELD_ID = 55;

    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView stockNameView;
    private DigitalTextView stockCodeView;
    private TextView expandView;
    private DigitalTextView stockPriceView;
    private DigitalTextView changeRateView;

    private EQBasicStockInfo stockInfo;

    public SimpleFenshiTitle(Context context) {
        super(context);
    }

    public SimpleFenshiTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleFenshiTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int resolveColor(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 3934, new Class[]{int.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Resolves a colour resource through the current theme, so the same id can give a
        // different colour in a different theme.
        return ThemeManager.getThemeColor(getContext(), id);
    }

    /**
     * 设置主题样式
     */
    private void applyTextColors() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3933, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Price and change rate are reset to gray here, and they keep that colour until the next
        // parseData call recolours them from the reply.
        stockNameView.setTextColor(resolveColor(R.color.gray_323232));
        stockCodeView.setTextColor(resolveColor(R.color.gray_999999));
        expandView.setTextColor(resolveColor(R.color.gray_999999));
        stockPriceView.setTextColor(resolveColor(R.color.gray_999999));
        changeRateView.setTextColor(resolveColor(R.color.gray_999999));
    }

    /**
     * 更新行情数据
     *
     * @param data
     * @param color
     * @param stockName
     */
    private void updateQuote(String[] data, int[] color, String stockName) {
        if (PatchProxy.proxy(new Object[]{data, color, stockName}, this, changeQuickRedirect, false, 3941, new Class[]{String[].class, int[].class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stockNameView != null) {
            stockNameView.setText(stockName);
        }
        // Only stockNameView is null-checked; the price and rate views are used directly, so this
        // must run after onFinishInflate. It updates views and must run on the UI thread, which is
        // why parseData posts it.
        stockPriceView.setText(data[0]);
        changeRateView.setText(data[1]);
        stockPriceView.setTextColor(HexinUtils.getThemeColorForRawColor(getContext(), color[0]));
        changeRateView.setTextColor(HexinUtils.getThemeColorForRawColor(getContext(), color[1]));
    }

    /**
     * 提供查询使用的股票信息
     *
     * @return 股票信息
     */
    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View#onFinishInflate()
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3931, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // These lookups fill the fields that every later method uses; calls made before inflation
        // finds null views.
        stockNameView = (TextView) findViewById(com.evtanix.ifind.android.R.id.zbwt_head_stockname);
        expandView = (TextView) findViewById(com.evtanix.ifind.android.R.id.zbwt_head_expand);
        stockCodeView = (DigitalTextView) findViewById(com.evtanix.ifind.android.R.id.zbwt_head_stockcode);
        stockPriceView = (DigitalTextView) findViewById(com.evtanix.ifind.android.R.id.zbwt_head_stockprice);
        changeRateView = (DigitalTextView) findViewById(com.evtanix.ifind.android.R.id.zbwt_head_stockzf);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evtanix.ifind.tool.frame.Component#onForeground()
     */
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3932, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Theme colours are reapplied each time the component comes to the foreground, so a theme
        // change made while it was in the background takes effect.
        applyTextColors();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evtanix.ifind.tool.frame.Component#onBackground()
     */
    public void onBackground() {
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evtanix.ifind.tool.frame.Component#onRemove()
     */
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3935, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes requests queued under this instance id before removing the client, so no late
        // reply is routed to a detached view.
        expandView.setOnClickListener(null);
        RequestEmitter.getDefaultRequestManager().removeRequestById(QueueManagement.getInstanceId(this));
        QueueManagement.removeClient(this);
    }

    public void parseData(StuffTableStruct data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3940, new Class[]{StuffTableStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both slots start as "--" and colours start at 0, so a reply missing a field still shows
        // a dash and passes 0 to getThemeColorForRawColor.
        String[] values = new String[2];
        int[] colors = new int[2];
        values[0] = "--";
        values[1] = "--";
        String[] newest = data.getData(PRICE_FIELD_ID);
        String[] zhangfu = data.getData(CHANGE_RATE_FIELD_ID);
        int[] newestColor = data.getDataColor(PRICE_FIELD_ID);
        int[] zhangfuColor = data.getDataColor(CHANGE_RATE_FIELD_ID);
        String[] nameStr = data.getData(NAME_FIELD_ID);
        // Only the first entry is used and an empty string counts as missing: {"3.21"} gives
        // "3.21", while null, {} or {""} keep "--".
        if (newest != null && newest.length > 0 && !TextUtils.isEmpty(newest[0])) {
            values[0] = newest[0];
        }
        if (newestColor != null && newestColor.length > 0) {
            colors[0] = newestColor[0];
        }
        if (zhangfu != null && zhangfu.length > 0 && !TextUtils.isEmpty(zhangfu[0])) {
            values[1] = zhangfu[0];
        }
        if (zhangfuColor != null && zhangfuColor.length > 0) {
            colors[1] = zhangfuColor[0];
        }
        // Unlike price and rate, the name has no emptiness check, so an empty first entry blanks
        // the name view; no name field at all also gives "".
        final String stockName;
        if (nameStr != null && nameStr.length > 0) {
            stockName = nameStr[0];
        } else {
            stockName = "";
        }
        // Parsing can happen off the UI thread; the arrays and name are captured and the view
        // update is posted to the global handler.
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3945, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                updateQuote(values, colors, stockName);
            }
        });
    }

    public void onActivity() {
    }

    public void lock() {
    }

    public void unlock() {
    }

    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 3944, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only an EQBasicStockInfo value is accepted; any other value leaves the previous stock
        // and text unchanged. Storing it enables request.
        if (param != null) {
            Object value = param.getValue();
            if (value instanceof EQBasicStockInfo) {
                stockInfo = (EQBasicStockInfo) value;
                stockNameView.setText(stockInfo.mStockName);
                stockCodeView.setText(stockInfo.mStockCode);
            }
        }
    }

    public int OnNotifyProcess(String notification) {
        return 0;
    }

    public void receive(StuffBaseStruct msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3939, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only table replies are handled; other message types are ignored.
        if (msg instanceof StuffTableStruct) {
            StuffTableStruct data = (StuffTableStruct) msg;
            parseData(data);
        }
    }

    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3942, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the current controller id as the frame id for the request.
        request(UIFrameUtils.getCurrentControllerId());
    }

    /**
     * 设置向下的箭头
     */
    public void setArrowDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3938, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The themed drawable id is resolved first and drawn at the right end of the expand text;
        // setArrowUp does the same with the up arrow.
        Drawable drawable = getResources().getDrawable(ThemeManager.getThemeResourceColor(getContext(), com.evtanix.ifind.android.R.drawable.zbwt_arrow_down));
        expandView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * 设置向上的箭头
     */
    public void setArrowUp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3937, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Drawable drawable = getResources().getDrawable(ThemeManager.getThemeResourceColor(getContext(), com.evtanix.ifind.android.R.drawable.zbwt_arrow_up));
        expandView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * 绑定更多点击事件监听
     *
     * @param listener
     */
    public void setOnExpandBtnClickListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 3936, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A listener set before onFinishInflate is ignored because expandView is still null.
        if (expandView != null) {
            expandView.setOnClickListener(listener);
        }
    }

    public void request(int frameId) {
        if (PatchProxy.proxy(new Object[]{frameId}, this, changeQuickRedirect, false, 3943, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is sent until parseRuntimeParam has stored a stock.
        if (stockInfo == null) {
            return;
        }
        // Builds a CRLF-separated key=value body, e.g. code X and market M give
        // "\r\nstockcode=X\r\nmarketcode=M".
        String requestText = "\r\nstockcode=" + stockInfo.mStockCode + "\r\n" + "marketcode=" + stockInfo.mMarket;
        // The instance id ties the reply to this component and is the same id onRemove uses to
        // cancel it.
        RequestEmitter.getDefaultRequestManager().enqueueRequest(frameId, 1269, QueueManagement.getInstanceId(this), requestText);
    }

    public void onPageFinishInflate() {
    }
}
