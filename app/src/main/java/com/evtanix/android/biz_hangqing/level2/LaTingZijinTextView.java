/*
 * Shows one value fetched for a stock through the request layer. parseRuntimeParam stores the
 * stock, and request() sends a query for it while the view is visible. receive() takes the reply,
 * reads the first value stored under stuffId and posts it to zijinText. onBackground removes the
 * view from the queue management and onRequestRemove drops its request by instance id. Methods
 * with a PatchProxy check return early, with the proxy's result where they have one, when it
 * reports the call as supported.
 */
package com.evtanix.android.biz_hangqing.level2;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.session.RequestEmitter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LaTingZijinTextView extends RelativeLayout implements NetWorkClinet {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int stuffId = 34358;
    private TextView latingText;
    private TextView zijinText;
    private EQBasicStockInfo stockInfo;

    public LaTingZijinTextView(Context context) {
        super(context);
    }

    public LaTingZijinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LaTingZijinTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void showZijinData(StuffTableStruct stuffTableStruct) {
        if (PatchProxy.proxy(new Object[]{stuffTableStruct}, this, changeQuickRedirect, false, 4195, new Class[]{StuffTableStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        String[] values = stuffTableStruct.getData(stuffId);//获取数据
        // A missing or empty array leaves the currently shown text untouched.
        if (values == null || values.length <= 0) {
            return;
        }
        final String text = values[0];
        // post queues the update on the view's message queue, so the TextView is changed on the UI
        // thread whichever thread calls receive. An empty value is skipped there as well.
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4198, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (!TextUtils.isEmpty(text)) {
                    zijinText.setText(text);
                }
            }
        });
    }

    /**
     * 获取请求字符串
     */
    private String getRequestText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4196, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // With a valid market this yields "\r\nstockcode=CODE\r\nmarketcode=MARKET"; otherwise
        // only the stockcode line. stockInfo must be non-null here, which request() checks before
        // calling.
        String requestText = "";
        requestText += "\r\nstockcode=" + stockInfo.mStockCode;
        if (stockInfo.isMarketIdValiable()) {
            requestText += "\r\nmarketcode=" + stockInfo.mMarket;
        }
        return requestText;
    }

    /**
     * 获取主题色
     */
    public int getThemeColor(int normalColor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(normalColor)}, this, changeQuickRedirect, false, 4191, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return ThemeManager.getThemeColor(getContext(), normalColor);
    }

    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Neither this nor onRequestRemove clears stockInfo or the text already shown.
        QueueManagement.removeClient(this);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4188, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        latingText = (TextView) findViewById(R.id.lating_text);
        zijinText = (TextView) findViewById(R.id.lating_ziji);
    }

    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only colours are set here. This class sets no text on latingText, and zijinText's text
        // comes from receive.
        latingText.setTextColor(getThemeColor(com.fennevex.R.color.gray_999999));
        zijinText.setTextColor(getThemeColor(com.fennevex.R.color.red_E93030));
    }

    public void onRequestRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4192, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the same instance id that request() passes when enqueuing, so it removes that
        // request.
        RequestEmitter.getDefaultRequestManager().removeRequestById(QueueManagement.getInstanceId(this));
    }

    public void parseRuntimeParam(EQParam eQParam) {
        if (PatchProxy.proxy(new Object[]{eQParam}, this, changeQuickRedirect, false, 4197, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (eQParam != null) {
            Object value = eQParam.getValue();
            // A null param or a value of another type leaves the previously stored stock in place.
            if (value instanceof EQBasicStockInfo) {
                stockInfo = (EQBasicStockInfo) value;
            }
        }
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 4193, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reply types other than StuffTableStruct are ignored.
        if (stuffBaseStruct instanceof StuffTableStruct) {
            showZijinData((StuffTableStruct) stuffBaseStruct);
        }
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4194, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing is sent while the view is not visible, or while the stock is missing or lacks a
        // valid market id or stock code.
        if (getVisibility() == VISIBLE) {
            if (stockInfo != null && stockInfo.isMarketIdValiable() && stockInfo.isStockCodeValiable()) {
                // The same query, keyed by the current controller id, 1261 and this view's
                // instance id, is both enqueued with the default request manager and sent at once
                // through a realtime builder. The request text is built separately for each of the
                // two calls.
                RequestEmitter.getDefaultRequestManager().enqueueRequest(UIFrameUtils.getCurrentControllerId(), 1261, QueueManagement.getInstanceId(this), getRequestText());
                RequestEmitter.createRealtimeBuilder().setTarget(UIFrameUtils.getCurrentControllerId(), 1261, QueueManagement.getInstanceId(this), getRequestText()).sendNow();
            }
        }
    }
}
