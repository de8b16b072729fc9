/*
 * Turns slider verification messages from a web page into success or failure callbacks. Each of
 * the three onEventAction overloads calls the base handler first, then passes one of its string
 * arguments to handleResult, which parses it as JSON and reads isPassed. The outcome goes to a
 * single static listener shared by all instances, so whichever caller set it last receives every
 * result, and a null listener means the result is only logged.
 */
package com.evtanix.b2c.android.devicefingerprint.core.webjs;

import android.webkit.WebView;

import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;
import com.evtanix.b2c.android.fingerprint.log.DfLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript interface that receives the slider verification result from the page.
 */
public class HXSVOperationStatistics extends BaseJavaScriptInterface{
    public interface HXSVResultListener {
        void onSuccess();

        void onFailed();
    }

    /**
     * Static, so it is shared across every instance; setResultListener replaces any earlier
     * listener rather than adding one.
     */
    private static HXSVResultListener resultListener;

    public HXSVOperationStatistics() {
        DfLog.logInfo("HXSVOperationStatistics construct()");
    }

    public static void setResultListener(HXSVResultListener resultListener) {
        HXSVOperationStatistics.resultListener = resultListener;
    }

    public static void clearResultListener() {
        HXSVOperationStatistics.resultListener = null;
    }

    private void handleResult(String message) {
        DfLog.logInfo("HXSVOperationStatistics handle result() : message = " + message);
        // anything but isPassed == 1, including an unparseable message, is reported as a failure
        int isPassed = 0;
        try {
            JSONObject jsonObject = new JSONObject(message);
            // optInt yields 0 when the key is absent, so a message of {} counts as failed while
            // {"isPassed":1} counts as passed.
            isPassed = jsonObject.optInt("isPassed");
        } catch (JSONException e) {
            DfLog.logException(e);
        } finally {
            // The finally block runs even after a JSONException, so a set listener hears exactly
            // one callback per message.
            if (resultListener != null) {
                if (isPassed == 1) {
                    resultListener.onSuccess();
                } else {
                    resultListener.onFailed();
                }
            }
            DfLog.logInfo("HXSVOperationStatistics_onEventAction(): callback result = " + isPassed);
        }
    }

    @Override
    public void onEventAction(WebView webView, String tag, String type, String param) {
        super.onEventAction(webView, tag, type, param);
        // This overload reads the result from param; the five-argument one reads param2 and the
        // three-argument one reads type.
        handleResult(param);
    }

    @Override
    public void onEventAction(WebView webView, String tag, String type, String param, String param2) {
        super.onEventAction(webView, tag, type, param, param2);
        handleResult(param2);
    }

    @Override
    public void onEventAction(WebView webview, String tag, String type) {
        super.onEventAction(webview, tag, type);
        handleResult(type);
    }

}
