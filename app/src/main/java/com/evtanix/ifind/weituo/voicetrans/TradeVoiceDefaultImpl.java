/*
 * Supplies the buy and sell variant of the voice popup: fixed string resources for titles and
 * buttons, a full-width popup with a transparent background, trimmed recognized text, and event
 * logging that funnels through sendCbas. ConditionVoiceImpl reuses all of it except the two texts
 * it overrides.
 */
package com.evtanix.ifind.weituo.voicetrans;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;

/**
 * 买卖下单的语音弹窗
 */
public class TradeVoiceDefaultImpl implements IVoiceTransComponent {

    /**
     * Frame id and parameter type used together in openHelp to show the help URL in a browser
     * page.
     */
    private static final int FRAME_BROWSER = 2804;
    private static final int PARAM_TYPE_BROWSER = 19;

    @Override
    public void setupComponent(Context context, PopupWindow popupWindow) {
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A ColorDrawable with color 0 is fully transparent, so only the inflated layout's own
        // background is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public View createView(View.OnClickListener listener, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_voice_trans_component, null);
        view.findViewById(R.id.btn_stop_text_view).setOnClickListener(listener);
        return view;
    }

    @Override
    public String getDialogTitle(Context context) {
        return context.getString(R.string.voice_transaction_title);
    }

    @Override
    public String getExplainText(Context context) {
        return context.getString(R.string.voice_transaction_guide);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.voice_transaction_listening);
    }

    @Override
    public int getButtonId(Context context, boolean isError) {
        // An error makes the bottom button the start id, otherwise the end id; the condition
        // variant inherits this choice because it does not override it.
        return isError ? R.id.voice_condition_start : R.id.voice_condition_end;
    }

    @Override
    public String getStopButtonText(Context context, boolean isError) {
        return context.getString(isError ? R.string.voice_transaction_respeak : R.string.voice_transaction_stop_btn_text);
    }

    @Override
    public String formatResult(String text, EQBasicStockInfo defaultStock) {
        // Null becomes an empty string and surrounding whitespace is dropped, e.g. "  buy 100  "
        // becomes "buy 100".
        return text == null ? "" : text.trim();
    }

    @Override
    public void trackVoiceEvent(int error, String cbasPrefix) {
        // Event names are prefix, a dot, then the suffix; e.g. prefix "voice" and error 1 log
        // "voice.error1".
        sendCbas(cbasPrefix, "error" + error);
    }

    @Override
    public void trackRespeakEvent(int errorType, String cbasPrefix) {
        sendCbas(cbasPrefix, "respeak" + errorType);
    }

    @Override
    public void trackStopEvent(String cbasPrefix) {
        sendCbas(cbasPrefix, "stop");
    }

    @Override
    public void openHelp(String cbasPrefix, String helpUrl) {
        sendCbas(cbasPrefix, "help");
        // The help tap is logged first, so it is counted even when there is no URL to open.
        if (TextUtils.isEmpty(helpUrl)) {
            return;
        }
        EQGotoFrameAction action = new EQGotoFrameAction(1, FRAME_BROWSER);
        action.setParam(new EQGotoParam(PARAM_TYPE_BROWSER, CommonBrowserUtil.createWithTitle("", helpUrl)));
        TradeProxy.runOnMainThread(action);
    }

    /**
     * A null or empty prefix logs nothing, which silences every track call and the help event
     * alike.
     */
    protected void sendCbas(String cbasPrefix, String action) {
        if (!TextUtils.isEmpty(cbasPrefix)) {
            TradeCBASUtil.logCbasObj(cbasPrefix + "." + action);
        }
    }
}
