/*
 * Watches a WebView's outgoing requests for a configured success substring. Once one is seen, it
 * polls the page on the main thread for the recovered account by injecting a JavaScript call, up
 * to eight times at 500 ms intervals. The page answers through the retrieve_account bridge:
 * onAccountReceived stores the account, posts a success report and shows a full-screen popup. Two
 * seconds later the handler dismisses the popup, saves a digits-only account into the runtime data
 * and goes back. If polling runs out, the page HTML is requested instead and sent as an error
 * report. Request threads, the bridge and the main-looper handler share isPolling, retryCount,
 * account and the popup, and onBrowserQuit clears them.
 */
package com.evtanix.ifind.weituo.component;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.util.HttpTools;
import com.evtanix.util.HttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the WebViewClient and as the listener for the bridge results and browser quit
 * events, so one instance holds all polling state for one retrieval page.
 */
public class RetrieveAccountWebViewClient extends WebViewClient implements RetrieveAccountJavaScript.RetrieveAccountResultListener, Browser.OnBrowserQuiteListener {
    /**
     * Patch hook consulted by every PatchProxy.proxy call below; when the proxy reports
     * isSupported, the method returns the patch result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "RetrieveAccountWebViewClient";
    /**
     * handleMessage switches on the literals 0 and 1, which match these two codes.
     */
    private static final int MSG_FETCH_ACCOUNT = 0;
    private static final int MSG_RETRIEVE_SUCCESS = 1;
    /**
     * Substring looked for in every intercepted request URL, where a match starts polling;
     * contains is called with it, so it must be non-null.
     */
    private String successKey;
    private String jsCode;
    /**
     * Both reports are skipped when this is empty; otherwise it is sent as the qsId field.
     */
    private String qsId;
    /**
     * Captured from the first onPageStarted and used both to run the injected scripts and as the
     * popup anchor; each of those steps is skipped while it is null.
     */
    private WebView webView;
    /**
     * Built lazily by showSuccessToast and reused afterwards; set to null when the browser quits.
     */
    private PopupWindow popupWindow;
    RetrieveAccountWebViewClient(String successKey, String js,String qsId) {
        this.successKey = successKey;
        jsCode = js;
        this.qsId = qsId;
    }
    /**
     * Number of account scripts injected in the current polling run; reset to 0 when polling ends
     * by success, exhaustion or browser quit.
     */
    private int retryCount = 0; // 定时获取
    /**
     * True from the first success-key match until polling ends; volatile because request threads
     * read it while the main thread clears it.
     */
    private volatile boolean isPolling = false;
    /**
     * Last value delivered by the bridge; it starts empty, so onAccountSaved does nothing until a
     * digits-only value arrives.
     */
    private String account = "";

    /**
     * 用于获取最新数据，同一时间一个
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 88887, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case 0:
                    retryFetchAccount();
                    break;
                case 1:
                    dismissPopup();
                    // 成功,回到交易界面
                    onAccountSaved();
                    break;
            }
        }
    };

    /**
     * 当发现了包含成功关键字的url时，循环去获取账号
     */
    private synchronized void schedulePolling() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88871, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // isPolling is checked and set under the lock from the intercept threads and cleared on
        // the main thread.
        if (!isPolling) {
            isPolling = true;
            // Only the first fetch is posted here; retryFetchAccount chains the rest, so at most
            // one fetch message is pending per run.
            handler.sendEmptyMessageDelayed(MSG_FETCH_ACCOUNT, 500);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 88868, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first WebView seen is kept; later pages in the same or another view do not
        // replace it.
        if(webView == null){
            webView = view;
        }
        super.onPageStarted(view, url, favicon);
    }

    // 重要的方法。控制保存账户时机
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 88869, new Class[]{WebView.class, String.class}, WebResourceResponse.class);
        if (proxy.isSupported) {
            return (WebResourceResponse) proxy.result;
        }
        if (!TextUtils.isEmpty(url) && url.contains(successKey)) {
            Log.i(TAG, "shouldInterceptRequest->notifyContainSuccessKey url=" + url);
            schedulePolling();
        }
        return super.shouldInterceptRequest(view, url);
    }
    /**
     * 重要方法。控制保存账户时机
     */
    @TargetApi(21)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, request}, this, changeQuickRedirect, false, 88870, new Class[]{WebView.class, WebResourceRequest.class}, WebResourceResponse.class);
        if (proxy.isSupported) {
            return (WebResourceResponse) proxy.result;
        }
        if (request != null) {
            // String.valueOf turns a null Uri into the text null instead of throwing.
            String url = String.valueOf(request.getUrl());
            if (!TextUtils.isEmpty(url) && url.contains(successKey)) {
                schedulePolling();
            }
        }
        // The default implementation of this overload forwards to the String overload above, so
        // one matching URL reaches schedulePolling twice; the isPolling guard turns the second
        // call into a no-op.
        return super.shouldInterceptRequest(view, request);
    }

    /**
     * jsCode is inserted as the raw call argument, so it must be a valid JavaScript expression.
     * The page-side retrieve_account object is expected to report the account through
     * onAccountReceived.
     */
    private String getAccountScript() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88873, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Example: with jsCode getX() the result is
        // javascript:window.retrieve_account.getAccountFromWebView(getX());
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:");
        sb.append("window.retrieve_account.getAccountFromWebView(")
                .append(jsCode)
                .append(");");
        return sb.toString();
    }
    /**
     * Builds
     * javascript:window.retrieve_account.getHtmlFromWebView('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');
     * so the bridge receives the root element's inner HTML wrapped in head tags.
     */
    private String getHtmlScript() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88874, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:");
        sb.append("window").append(".")
                .append("retrieve_account").append(".")
                .append("getHtmlFromWebView").append('(')
                .append("'<head>'+")
                .append("document.getElementsByTagName('html')[0].innerHTML")
                .append("+'</head>'")
                .append(");");

        return sb.toString();
    }
    /**
     * Trace: schedulePolling posts the first message at 500 ms. The runs at 500 through 4000 ms
     * inject the account script with retryCount 0 to 7, and each reschedules itself. The run at
     * 4500 ms then finds retryCount 8, requests the HTML, sends the failure event and resets the
     * state.
     */
    private void retryFetchAccount(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88872, new Class[0], Void.TYPE).isSupported){
            return;
        }
        if(retryCount < 8){
            if (webView != null) {
                // loadUrl with a javascript: URL runs the script inside the current page instead
                // of navigating.
                webView.loadUrl(getAccountScript());
            }
            ++retryCount;
            handler.sendEmptyMessageDelayed(MSG_FETCH_ACCOUNT, 500);
        }else{
            if (webView != null) {
                webView.loadUrl(getHtmlScript());//快速失败
            }
            TradeCBASUtil.sendStandardFunctionCbas(0, "jiaoyi_login_retrieve.fail", null, false);
            // Clearing the flag lets a later success-key match start a fresh run.
            isPolling = false;
            retryCount = 0;
        }
    }

    @Override
    public void onAccountReceived(String account) {
        if(PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 88875, new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }
        // Stored on the calling thread before the post, so onAccountSaved, two seconds after the
        // popup appears, reads this value.
        this.account = account;
        // The success report goes out for every delivered value, whether or not it is digits-only.
        sendSuccessReport();
        // This may be invoked off the main thread by the JavaScript bridge, so the polling reset and
        // the popup are posted to the main-looper handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88888, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Drops the pending fetch so no further scripts are injected once the account has
                // arrived.
                handler.removeMessages(MSG_FETCH_ACCOUNT);
                retryCount = 0;
                isPolling = false;
                showSuccessToast();
            }
        });
    }
    @Override
    public void onHtmlReceived(String s) {
        if(PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 88881, new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }
        // Any HTML delivered by the bridge is reported as a retrieval failure; nothing is retried
        // from here.
        sendErrorReport(s);
    }
    @Override
    public void onBrowserQuit() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88886, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Clears both pending fetches and the delayed success message, so no popup or back action
        // runs after the browser closes. The popup is dismissed and then dropped.
        handler.removeCallbacksAndMessages(null);
        dismissPopup();
        // Nulling the reference makes the next showSuccessToast inflate a new popup.
        popupWindow = null;
        isPolling = false;
        retryCount = 0;
    }

    /**
     * 成功后返回交易界面
     */
    private void onAccountSaved() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88880, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only a non-empty, all-digit account is saved and triggers the return. For example,
        // 123456 passes, while A12 or an empty value leaves the user on this page with the popup
        // already dismissed.
        if(!TextUtils.isEmpty(account) && TextUtils.isDigitsOnly(account)){
            RuntimeDataManager runData = TradeProxy.getRuntimeDataManager();
            if (runData != null) {
                runData.setRetrieveAccount(account);
            }
            TradeCBASUtil.sendJumpCbas("jiaoyi_login_retrieve.succ", 2639, false);
            TradeProxy.runOnMainThread(new EQBackAction(1));
        }
    }


    /**
     * Does nothing without a Context or an anchor WebView. Otherwise it shows a full-screen dimmed
     * popup over the WebView and schedules MSG_RETRIEVE_SUCCESS two seconds later.
     */
    private void showSuccessToast() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88878, new Class[0], Void.TYPE).isSupported){
            return;
        }
        Context ctx = TradeProxy.getContext();
        if(ctx == null){
            return;
        }
        if(webView == null){
            return;
        }
        if (popupWindow == null) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_view_toast, null);
            LinearLayout layout = (LinearLayout)view.findViewById(R.id.linear);
            layout.setBackgroundResource(R.drawable.jiaoyi_progress_dialog_bg);
            TextView content = (TextView)view.findViewById(R.id.content);
            content.setTextColor(HxThemeManager.getSkinColor(ctx, R.color.ifind_white_FFFFFE));
            content.setText(HXCommonContext.getContext().getApplicationContext().getResources().getString(R.string.find_account_success));
            popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            ColorDrawable cd = new ColorDrawable(ctx.getResources().getColor(R.color.black));
            // Alpha 153 of 255 gives a black backdrop at 60% opacity.
            cd.setAlpha(153);
            popupWindow.setBackgroundDrawable(cd);
            // Focusable, so the popup rather than the page underneath takes key input while it is
            // shown.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
        }
        // The isShowing check keeps a second success delivery from posting a second delayed
        // return.
        if(!popupWindow.isShowing()){
            popupWindow.showAtLocation(webView, Gravity.CENTER, 0, 0);
            handler.sendEmptyMessageDelayed(MSG_RETRIEVE_SUCCESS, 2000); // 2s 后返回进入交易界面
        }
    }

    /**
     * No-op when the popup was never built or is already hidden.
     */
    private void dismissPopup() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88879, new Class[0], Void.TYPE).isSupported){
            return;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
    /**
     * 找回失败，发送二次回传 ，构造发送报文 ：
     * {"userId":"$yybid$","qsId":"$qsid$","html":"找回失败的html","extra":"失败原因"}
     */
    private void sendErrorReport(final String html) {
        if (PatchProxy.proxy(new Object[]{html}, this, changeQuickRedirect, false, 88882, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(qsId)) {
            Log.d(TAG, "sendErrorReport qsId empty");
            return;
        }
        // The URL and the body are prepared on the calling thread, while the POST and the response
        // reading run on the shared pool, so the caller does not wait on the network.
        final String reportUrl = TradeProxy.getUrlByKey("retrieve_account_error_report_url", true);
        final String params = buildErrorReportBody(html);

        if (TextUtils.isEmpty(params)) {
            Log.d(TAG, "sendErrorReport params empty");
            return;
        }

        HexinThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88890, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Log.d(TAG, "sendErrorReport ");
                // The response is only logged; it does not change the retrieval state.
                String response = HttpUtils.readResponse(HttpTools.postMessage(reportUrl, params, true));
                logReportResponse(response);
            }
        });
    }

    /**
     * 找回成功后回传
     */
    private void sendSuccessReport() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88876, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(qsId)) {
            Log.d(TAG, "sendSuccessReport qsId empty");
            return;
        }
        final String reportUrl = TradeProxy.getUrlByKey("retrieve_account_success_report_url", true);
        final String params = buildSuccessReportBody();
        if(TextUtils.isEmpty(params)){
            Log.d(TAG, "sendSuccessReport params empty");
            return;
        }
        // The result only reaches logReportResponse.
        HexinThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88889, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Log.d(TAG, "sendSuccessReport ");
                String response = HttpUtils.readResponse(HttpTools.postMessage(reportUrl, params, true));
                logReportResponse(response);
            }
        });
    }

    /**
     * {"userId":"$yybid$","qsId":"$qsid$"}
     */
    private String buildSuccessReportBody() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88877, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        HashMap<String, String> params = new HashMap<>();
        String userId = TradeProxy.getUserId();
        params.put("userId", userId);
        params.put("qsId", qsId);
        // Example: userId u1 and qsId 88 give {"userId":"u1","qsId":"88"}; the field order follows
        // the HashMap, not the order of the put calls.
        String jsonBody = new org.json.JSONObject(params).toString();
        return jsonBody;
    }

    /**
     * {"userId":"$yybid$","qsId":"$qsid$","html":"html","extra":"JsCode error,beyond the max time"}
     */
    private String buildErrorReportBody(String html) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{html}, this, changeQuickRedirect, false, 88884, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String jsonBody = new org.json.JSONObject(buildErrorParams(html)).toString();
        return jsonBody;
    }


    private HashMap<String, String> buildErrorParams(String html) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{html}, this, changeQuickRedirect, false, 88885, new Class[]{String.class}, HashMap.class);
        if (proxy.isSupported) {
            return (HashMap) proxy.result;
        }
        HashMap<String, String> params = new HashMap<>();
        String userId = TradeProxy.getUserId();
        params.put("userId", userId);
        params.put("qsId", qsId);
        try {
            // URL-encoding turns the markup into form-encoded text inside the JSON; for example,
            // <a b> becomes %3Ca+b%3E. UTF-8 is a charset every Java runtime must support, so the
            // catch branch, which would keep the raw HTML, is not reached in practice.
            html = URLEncoder.encode(html, "UTF-8");
        } catch (UnsupportedEncodingException e2) {
            Log.printStackTrace(e2);
        }
        params.put("html", html);
        // The same fixed reason text is sent whatever HTML arrives.
        params.put("extra", "JsCode error,beyond the max time");
        return params;
    }

    // 打印日志
    private void logReportResponse(String response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 88883, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty responses are skipped without any log line.
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(response);
            // optInt yields 0 when errorCode is missing or not numeric, so a 0 in the log does not
            // prove the field was present.
            Log.d(TAG, "Report, resCode = " + obj.optInt("errorCode"));
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }


}
