/*
 * Answers a web page's request for trading-day data. When the message's action is 1, it takes the
 * latest trade date and the trading-day flag from TradeDateHelper and sends both back through
 * onActionCallBack with errorCode "0". Other actions, and a null view or message, get only the
 * parent's handling.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.ifind.weituo.tradedate.TradeDateHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class TradingDay extends PrinterJavaScriptInterface {

    private static final String KEY_ACTION = "action";
    private static final String KEY_IS_TRADE_DAY = "isTradingDay";
    private static final String KEY_LAST_TRADE_DAY = "lastTradingDay";
    private static final String KEY_ERRORCODE = "errorCode";
    private static final String KEY_SUCESS = "0";
    /**
     * The action code the page must send to get a reply.
     */
    private static final int LAST_TRADE_DAY = 1;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onEventAction(WebView view, String callbackId, String message) {
        if (PatchProxy.proxy(new Object[]{view, callbackId, message}, this, changeQuickRedirect,
                false, 38023, new Class[]{WebView.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        super.onEventAction(view, callbackId, message);
        if (message != null && view != null){
            try {
                JSONObject jsonObject = new JSONObject(message);
                // optInt returns 0 for a missing or non-numeric action, so such messages get no
                // reply. For example, {"action":1} gets
                // {"lastTradingDay":…,"isTradingDay":…,"errorCode":"0"}.
                int action = jsonObject.optInt(KEY_ACTION);
                if (action == LAST_TRADE_DAY){
                    JSONObject obj = new JSONObject();
                    //最新交易日
                    String lastTradeDay = TradeDateHelper.getInstance().getLatestTradeDate(true);
                    boolean isTradeDay = TradeDateHelper.getInstance().isTradeDay(true);
                    obj.put(KEY_LAST_TRADE_DAY, lastTradeDay);
                    obj.put(KEY_IS_TRADE_DAY, isTradeDay);
                    // The only failure path is a JSONException, which sends nothing, so every
                    // reply that is sent carries "0".
                    obj.put(KEY_ERRORCODE, KEY_SUCESS);
                    onActionCallBack(obj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
