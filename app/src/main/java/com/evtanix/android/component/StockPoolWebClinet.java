/*
 * Hosts a web page inside a LinearLayout and links it to the native app. onFinishInflate finds the
 * Browser, installs the two client classes and loads the configured page URL with the account name
 * and device model appended. Navigations and resource loads that carry action= commands are parsed
 * by WebBrowserClient.handleAction. It sends gateway or quote requests, opens SMS, dialer, mail or
 * other app pages, reads or adds self-selected stocks, and answers the page by running javascript
 * callbacks. Replies come back through the receive methods, and the shared handler owns the
 * progress dialog and the reload after login. That reload has two steps: action=userlogin sets
 * reloadPending and remembers the account, and the next onForeground schedules handler message 1
 * after a short delay.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.app.event.action.EQGotoUnknownFrameAction;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.hexinuilib.component.webview.HxWebView;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.TabActivity;
import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.interfacemoudle.proxy.callback.PayListener;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 股票池
 *
 */
public class StockPoolWebClinet extends LinearLayout implements 
        Component, UserChangeListener, PayListener {
    /**
     * Passed to every PatchProxy.proxy entry check in this class; when a check reports
     * isSupported, the method returns at once, with the proxy's result where it has one, and the
     * body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**登录后重新加载页面 */
    private boolean reloadPending = false;
    /**前进后退记录清除 */
    private boolean clearHistoryPending = false;
    /**延时重新加载任务 */
    private ScheduledFuture<?> scheduledTask = null;
    /**延时毫秒 */
    private long delayMillis = 200;
    /**事件延时时间单位 */
    private TimeUnit delayUnit = TimeUnit.MILLISECONDS;

    /**记录重新加载页面前用户信息 */
    private String loginAccount = null;
    /**
     * Kept from the constructor and used as the owner context for the progress dialog and for the
     * javascript alert and confirm dialogs; the handler skips all dialog work while it is null.
     */
    private Context context = null;
    /**
     * Assigned only in onFinishInflate; every path that loads a page or runs javascript uses it.
     */
    private Browser browser;
    
    /**
     * Becomes false in onPageStarted once a progress dialog has been requested; nothing in this
     * class sets it back to true, so every later progress report above the threshold posts a
     * cancel.
     */
    private boolean progressIdle = true;
    /**
     * Single argument given to the page's javascript functions called from onPageFinished, for
     * example scheme(1).
     */
    private static final int initialFlag = 1;
    /**
     * Load progress, in percent as the chrome client reports it, above which the dialog is
     * cancelled: progress 11 cancels, progress 10 does not.
     */
    private static final byte progressThreshold = 10;
    
    /**
     * Created by the first action=request with requestType=hq and reused for later ones through
     * resetRequest, so only one quote client exists; onRemove cancels it.
     */
    private HQNetWorkClinet hqClient;
    
    /**
     * Inflation constructor; only the context is stored here, and the Browser child is looked up
     * later in onFinishInflate.
     */
    public StockPoolWebClinet(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Stores the context only; browser stays null until onFinishInflate runs, which the null
     * checks in onForeground and onBackground allow for.
     */
    public StockPoolWebClinet(Context context){
        super(context);
        this.context = context;
    }
    
    /**
     * 取消进度条的显示
     */
    private void cancelProgressbarIfIdle(){
        // While progressIdle is still true, meaning no visible page start has requested a dialog,
        // this returns without posting message 15.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18948, new Class[0],
                void.class).isSupported) {
            return;
        }
        if (progressIdle) {
            return;
        }
        cancelProgressbar();
    }

    /**
     * 取消进度条
     */
    public void cancelProgressbar(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18949, new Class[0],
                void.class).isSupported) {
            return;
        }
        // The cancel goes to the handler as message 15 rather than touching the dialog here, so
        // the dialog is only handled on the handler's thread, whichever thread reports progress or
        // page finish.
        Message msg = new Message();
        msg.what = 15;
        handler.sendMessage(msg);
    }
    
    /**处理页面重新加载及进度对话框的显示、取消
     */
    public Handler handler = new Handler(){
        public static ChangeQuickRedirect changeQuickRedirect;
        // The only dialog this handler manages; case 13 replaces it when it is null or no longer
        // showing, and cases 14 and 15 dismiss or cancel it.
        private     ProgressDialog        progressDialog     = null;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 18952,
                    new Class[]{Message.class}, void.class).isSupported) {
                return;
            }
            // The Handler uses the no-argument constructor, so messages run on the looper of the
            // thread that created this view; codes other than 1, 13, 14 and 15 fall to the empty
            // default.
            switch (msg.what) {
                case 1: 
                    // 登录后重新加载股票池页面
                    UserInfo userInfo = MiddlewareProxy.getUserInfo();
                    String mobile = Build.MODEL;
                    String account = "";
                    // Reload check: when isMtUser is false and the name is non-empty, the reload
                    // runs only if the name equals loginAccount saved at action=userlogin. In
                    // every other case, including a null UserInfo where account stays empty, the
                    // page is reloaded.
                    if(userInfo!=null){
                        if(!userInfo.isMtUser()){
                            account = userInfo.getUserName();
                            if(account!=null&&!"".equals(account)){
                                // 和登录前的用户不同，则不刷新
                                if(!account.equals(loginAccount)){
                                    return;
                                }
                            }
                        }else{
                            account = userInfo.getUserName();
                        }
                    }
                    // Built the same way as in onFinishInflate, for example
                    // base?account=user1&mobile=ModelX, with the values appended as they are.
                    String url = MiddlewareProxy.getServerString("stock_pool_url",
                            R.string.stock_pool_url);
                    url += "?account="+account+"&mobile="+mobile;
                    // The flag makes onPageFinished clear the history once more after the reloaded
                    // page finishes, so back navigation cannot return to the page shown before the
                    // reload.
                    clearHistoryPending = true;
                    browser.clearHistory();
                    browser.loadCustomerUrl(url);
                    browser.clearHistory();
                    break;
                
                case 13:
                    // 进度条对话框的显示
                    DialogInterface.OnCancelListener listener = null;
                    // A new dialog is created only when none is showing, and the cancel listener
                    // from msg.obj is attached only then; a second show request while one is up
                    // keeps the first dialog and its listener.
                    if (progressDialog == null || !progressDialog.isShowing()) {
                        listener = (DialogInterface.OnCancelListener) msg.obj;
                        Bundle bundle = msg.getData();
                        // These keys match the ones written by
                        // WebBrowserClient.showProgressDialog.
                        String dialigBody = SecurityBundleUtils.getString(bundle, "progressDialigBody");
                        String title = SecurityBundleUtils
                                .getString(bundle,
                                        "progressDialigTitle");
                        if (context != null) {
                            // sTabSwitchEnabled is set true only around ProgressDialog.show and
                            // then set to false, not back to whatever value it had before.
                            TabActivity.sTabSwitchEnabled = true;
                            // Arguments are title, message, indeterminate=true and
                            // cancelable=true, so back can cancel the dialog, which fires the
                            // listener attached below.
                            progressDialog = ProgressDialog.show(context, title, dialigBody, true, true);
                            TabActivity.sTabSwitchEnabled = false;
                        }
                    }
                    if (listener != null && progressDialog != null) {
                        progressDialog.setOnCancelListener(listener);
                    }
                    break;
                case 14:
                    // 进度条对话框的关闭
                    if (context != null && progressDialog != null) {
                        // Message 14 dismisses, and unlike cancel a dismiss does not call the
                        // cancel listener.
                        progressDialog.dismiss();
                    }
                    break;
                case 15:
                    // 取消进度条
                    if (context != null) {
                        // Message 15 cancels, so the Browser registered as cancel listener by
                        // onPageStarted is notified; nothing happens when no dialog is showing.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                    }
                    break;
                default:
            }
        }
    };
    
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18945, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Only the background event is forwarded; reloadPending and any scheduled reload are left
        // as they are.
        if(browser!=null){
            browser.onBackGround();
        }
    }

    /**
     * Ignores the argument and always returns 0.
     */
    @Override
    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18944, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.onFinishInflate();
        
        // The layout must contain a Browser with id browser; if it is missing, findViewById
        // returns null and the next call throws.
        browser = (Browser) findViewById(com.evtanix.form.R.id.browser);
        browser.setFocusNeeded(false);
        // Both clients are inner classes, so they share this view's browser, handler, hqClient and
        // flags.
        final WebBrowserClient client = new WebBrowserClient(browser);
        browser.setWebViewClient(client );
        final WebBrowserChromeClient chromeClient = new WebBrowserChromeClient(browser);
        browser.setWebChromeClient(chromeClient);
        
        String url = MiddlewareProxy.getServerString("stock_pool_url",
                        R.string.stock_pool_url);
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        String account = "";
        String mobile = Build.MODEL;
        // Registering as a UserChangeListener is paired with the removal in onRemove; without
        // UserInfo the page loads with an empty account and no listener is added.
        if(userInfo!=null){
            account = userInfo.getUserName();
            userInfo.addUserChangeListener(this);
        }
        url += "?account="+account+"&mobile="+mobile;
        browser.loadCustomerUrl(url);
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18946, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Forwarded before the reload check, so the browser is back in the foreground before a
        // reload is scheduled.
        if(browser!=null){
            browser.onForground();
        }
        // The first foreground after action=userlogin schedules one reload and clears the flag, so
        // later foregrounds do not reload again.
        if (reloadPending) {
            Runnable runner = new Runnable() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18953, new Class[0],
                            void.class).isSupported) {
                        return;
                    }
                    // This runnable runs on the scheduled executor's thread, so the reload is
                    // passed as message 1 to the handler's thread rather than touching the browser
                    // here.
                    handler.obtainMessage(1).sendToTarget();
                }
            };
            // Kept so onNameChanged can cancel it if the user changes within the 200 ms delay.
            scheduledTask = HexinThreadPool.getScheduledExecutor().schedule(runner, delayMillis, delayUnit);
            reloadPending = false;
        }
    }

    @Override
    public void parseRuntimeParam(EQParam arg0) {
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18947, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Cancels the quote client and unregisters the user listener added in onFinishInflate, so
        // no later user change reaches this removed view.
        if(hqClient!=null){
            hqClient.cancelRequest();
        }
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        if(userInfo!=null){
            userInfo.removeUserChangeListener(this);
        }
    }

	/**
	 * The remaining Component and session callbacks are left empty, and no field of this class
	 * changes through them.
	 */
	@Override
	public void lock() {

	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onPageFinishInflate() {

	}

	@Override
	public void unlock() {

	}

	@Override
	public void onReceiveSid(String sessionId) {

	}

	@Override
	public void onSidChanged(String oldSessionid, String newSessionId) {
	}

    /**
     * 行情网络交互客户端<br>
     * 支持股票池自选股接口
     */
    public class HQNetWorkClinet implements NetWorkClinet{
        public static ChangeQuickRedirect changeQuickRedirect;
        
        
        private int frameId;  //请求协议号  
        private int pageId;
        private String requestText; //请求内容
        private String callback;
        /**
         * Set by request(); stays -1 until the first successful registration and keeps the
         * previous id when QueueManagement throws QueueFullException.
         */
        private int queueId = -1; //请求队列id
        
        //请求参数
        private final int[] fieldIds = new int[]
           {
                4,
                10,
                34818
           }; 
        
        /**
         * Stores one request; nothing is sent until request(), which handleAction calls right
         * after creating or resetting the client.
         */
        public HQNetWorkClinet(int frameId,int pageId,String requestText,String callback){
            this.frameId = frameId;
            this.pageId = pageId;
            this.requestText = requestText;
            this.callback = callback;
        }
        
        /**
         * 取消当前请求
         */
        public void cancelRequest(){
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18957, new Class[0],
                    void.class).isSupported) {
                return;
            }
            // Unregisters this client object from QueueManagement; onRemove is the only caller
            // shown.
            QueueManagement.removeClient(this);
        }
        
        /**
         * 复用
         * @param frameId
         * @param requestText
         */
        public void resetRequest(int frameId,int pageId,String requestText,String callback){
            // Reuse path: all four fields are replaced, the next request() sends with them, and
            // receive always uses the callback name set last.
            this.frameId = frameId;
            this.pageId = pageId;
            this.requestText = requestText;
            this.callback = callback;
        }

        @Override
        public void receive(StuffBaseStruct stuff) {
            if (PatchProxy.proxy(new Object[]{stuff}, this, changeQuickRedirect, false, 18955,
                    new Class[]{StuffBaseStruct.class}, void.class).isSupported) {
                return;
            }
            // Only table replies are used. Each row becomes three fields joined by |||, so rows
            // (A1,B1,C1) and (A2,B2,C2) give A1|||B1|||C1|||A2|||B2|||C2 after the substring cuts
            // the trailing three characters.
            if(stuff instanceof StuffTableStruct){
                StuffTableStruct table = (StuffTableStruct)stuff;
                // Columns come from the three ids in fieldIds, in that order, and each array is
                // read at indexes 0 to getRow()-1.
                String[] data1 =  table.getData(fieldIds[0]);
                String[] data2 =  table.getData(fieldIds[1]);
                String[] data3 =  table.getData(fieldIds[2]);
                int rows = table.getRow();
                // With zero rows the page callback is not called at all.
                if(rows>0){
                    StringBuffer sb = new StringBuffer();
                    for(int index = 0;index<rows;index++){
                        sb.append(data1[index]);
                        sb.append("|||");
                        sb.append(data2[index]);
                        sb.append("|||");
                        sb.append(data3[index]);
                        sb.append("|||");
                    }
                    String selfStockData = sb.toString().substring(0, sb.length()-3);
                    // The joined text becomes the single-quoted argument of the page-supplied
                    // callback, for example javascript:onQuote('A1|||B1|||C1').
                    browser.loadUrl("javascript:"+callback+"('"+selfStockData+"')");
                }
            }
        }

        @Override
        public void request() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18956, new Class[0],
                    void.class).isSupported) {
                return;
            }
            // 请求数据
            try {
                // On a full queue the exception is only printed, and the send below still goes out
                // with whatever queueId already holds.
                queueId = QueueManagement.getInstanceId(this);
            } catch (QueueFullException e) {
                e.printStackTrace();
            }
            // Sent with the same two trailing flags, true and false, as the background branch of
            // WebBrowserClient.sendRequest.
            MiddlewareProxy.sendRequest(frameId,pageId,queueId, requestText, true,false);
        }
        
    }
    
    /**
     * Intercepts the page's navigations and resource loads and runs the action= commands it
     * recognizes. It is also a queue client: gateway requests registered with this object get
     * their replies in receive, which passes the text back to the page.
     */
    public class WebBrowserClient extends HxWebView.HxWebViewClient implements NetWorkClinet{
    	public static ChangeQuickRedirect changeQuickRedirect;
        /**解析客户端协议url */
        private HxURLIntent urlIntent = new HxURLIntent();
        /**
         * Written by sendRequest and by the addselfstock branch; receive releases whichever id was
         * stored last.
         */
        private int queueId;

        /**
         * back.super() is the qualified superclass constructor call Java requires because
         * HxWebViewClient is an inner class of HxWebView; the given view becomes its enclosing
         * instance.
         */
        public WebBrowserClient(HxWebView back){
            back.super();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect,
                    false, 18972, new Class[]{WebView.class, String.class}, boolean.class);
            if (patchResult.isSupported) {
                return (Boolean) patchResult.result;
            }
            // The superclass result is ignored; the checks below decide the return value.
            super.shouldOverrideUrlLoading(view, url);
            if (browser != null) {
                browser.requestFocusFromTouch();
            }
            // The changeUser link is tested before the generic client-html check, so it opens the
            // login activity instead of being parsed as an action.
            if (urlIntent.isEqHexinValid(url) && url.indexOf("changeUser") >= 0) {
                // 跳转登录界面
                EQGotoActivityAction changeNameAction = new EQGotoActivityAction(1, 0, false);
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(StockPoolWebClinet.this.getContext()),
                        changeNameAction);
                return true;
            }
            // Returning true stops the WebView from loading the url itself.
            if (urlIntent.isClientHtmlValid(url)) {
                handleAction(view, url);
                return true;
            }
            // Other urls go to handlePayUrl, whose result decides whether the WebView loads them;
            // with no current activity the url is consumed by returning true.
            Activity activity = MiddlewareProxy.getCurrentActivity2();
            if (activity != null) {
                return urlIntent.handlePayUrl(view, url, StockPoolWebClinet.this, null, activity, handler, false);
            }
            return true;
        }
        /**
         * 请求处理队列id
         */
        private int requestQueueId(){
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    18968, new Class[0], int.class);
            if (patchResult.isSupported) {
                return (Integer) patchResult.result;
            }
            // Returns -1 when the queue is full, and callers store or send that value unchanged.
            int queueId = -1;
            try {
                queueId = QueueManagement.getInstanceId(this);
            } catch (QueueFullException e) {
                e.printStackTrace();
            }
            return queueId;
        }
        /**提取参数值 */
        private String extractParam(String key,String expr){
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key, expr}, this, changeQuickRedirect,
                    false, 18969, new Class[]{String.class, String.class}, String.class);
            if (patchResult.isSupported) {
                return (String) patchResult.result;
            }
            // Skips the key and the one character after it, the '=': for key frameid and part
            // frameid=40, len is 7, substring(8) gives 40. A part no longer than the key, such as
            // plain buffer, makes substring throw.
            int len = key.length();
            String param = expr.substring(len + 1);
            return param;
        }
        /**网关请求 */
        public void sendRequest(int frameId,int pageId,String requestText){
            if (PatchProxy.proxy(new Object[]{frameId, pageId, requestText}, this, changeQuickRedirect, false,
                    18967, new Class[]{int.class, int.class, String.class}, void.class).isSupported) {
                return;
            }
            // The queue id is taken before sending so the reply reaches receive, which releases it
            // again.
            queueId = requestQueueId();
            try {
                // The buffer is URL-decoded once here; if decoding throws, the exception is
                // printed and the undecoded text is sent.
                String decodeExpr = URLDecoder.decode(requestText, "UTF-8");
                requestText = decodeExpr;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // A decoded buffer ending in background=true is sent through sendRequest with flags
            // true and false; every other buffer goes through sendRequestText2.
            if (requestText.endsWith("background=true")) {
                MiddlewareProxy.sendRequest(frameId, pageId,queueId, requestText, true,false);
            } else {
                MiddlewareProxy.sendRequestText2(frameId, pageId,queueId, requestText);
            }
        }
        /**显示进度条的消息体 */
        public void showProgressDialog(final DialogInterface.OnCancelListener cancel, final String title,
                final String dialigBody){
            if (PatchProxy.proxy(new Object[]{cancel, title, dialigBody}, this, changeQuickRedirect, false, 18966,
                    new Class[]{DialogInterface.OnCancelListener.class, String.class, String.class},
                    void.class).isSupported) {
                return;
            }
            // The listener travels in msg.obj and both texts under the bundle keys case 13 reads,
            // so the dialog is built on the handler's thread.
            Message msg = new Message();
            msg.obj = cancel;
            Bundle bundle = new Bundle();
            bundle.putString("progressDialigBody", dialigBody);
            bundle.putString("progressDialigTitle", title);
            msg.setData(bundle);
            msg.what = 13;
            handler.sendMessage(msg);
        }
        /**
         * action调用
         * @param expr 例如：action=request^frameid=0^pageid=40^buffer=
         */
        private void handleAction(WebView view,String expr){
            if (PatchProxy.proxy(new Object[]{view, expr}, this, changeQuickRedirect, false, 18971,
                    new Class[]{WebView.class, String.class}, void.class).isSupported) {
                return;
            }
            // Everything before the first action= is dropped, then the sub-commands below are
            // matched by prefix in this order.
            int start = expr.indexOf("action=");
            expr = expr.substring(start);
            if(expr.startsWith("action=request")){
                // Parts are split on ^, for example frameid=0, pageid=40, buffer=abc and
                // callback=onData.
                String[] params = HexinUtils.splitString(expr, "^");
                // Callback name used when the page supplies none.
                String key = "receive";
                int frameId = 0;
                int pageId = 0;
                String buffer = null;
                String frame = null;
                String page = null;
                String requestType = null;
                for(String temp:params){
                    if(temp.startsWith("buffer")){
                        buffer = extractParam("buffer", temp);
                    }else if(temp.startsWith("frameid")){
                        frame = extractParam("frameid", temp);
                    }else if(temp.startsWith("pageid")){
                        page = extractParam("pageid", temp);
                    }else if(temp.startsWith("requestType")){
                        requestType = extractParam("requestType", temp);
                    }else if(temp.startsWith("callback")){
                        key = extractParam("callback", temp);
                    }
                }
                // A missing or non-numeric frameid leaves both ids at 0, because pageid is parsed
                // only after frameid succeeds; a bad pageid alone leaves only pageId at 0.
                try{
                    frameId = Integer.parseInt(frame);
                    pageId = Integer.parseInt(page);
                }catch(NumberFormatException e){
                    e.printStackTrace();
                }
                // 将\r\n替换为回车换行
                if (buffer != null && buffer.indexOf("\\r\\n") >= 0) {
                    // Runs before any URL decoding, so only the literal four-character text
                    // backslash r backslash n is replaced.
                    buffer = HexinUtils.replaceAllOccurrences(buffer, "\\r\\n", "\r\n");
                }
                // Quote requests with requestType hq in any letter case are decoded here and go
                // through hqClient, whose reply calls the page callback. Other buffers go through
                // sendRequest, whose reply always calls the page function receive, whatever
                // callback was given.
                if(requestType!=null&&requestType.equalsIgnoreCase("hq")&&buffer!=null){
                    try {
                        buffer = URLDecoder.decode(buffer, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if(hqClient==null){
                        hqClient = new HQNetWorkClinet(frameId,pageId,buffer,key);
                    }else{
                        hqClient.resetRequest(frameId, pageId,buffer, key);
                    }
                    hqClient.request();
                }else{
                    // Without a buffer nothing is sent and the page gets no reply.
                    if(buffer!=null){
                        sendRequest(frameId, pageId, buffer);
                    }
                }
            }else if(expr.startsWith("action=sms")){//发短信
                try{
                    // Sends an ACTION_SENDTO intent to sms:receiver with the content in the
                    // sms_body extra, only when both values are present; any exception, such as no
                    // app to handle it, is printed and dropped.
                    String[] params = HexinUtils.splitString(expr,"^");
                    String receiver = null;
                    String body = null;
                    for(String temp:params){
                        if(temp.startsWith("receiver")){
                            receiver = extractParam("receiver", temp);
                        }else if(temp.startsWith("content")){
                            body = extractParam("content", temp);
                        }
                    }
                    if(receiver!=null&&body!=null){
                        Intent intent = new Intent(Intent.ACTION_SENDTO,Uri.parse("sms:"+receiver));
                        intent.putExtra("sms_body", body);
                        view.getContext().startActivity(intent);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }else if(expr.startsWith("action=tel")){//打电话
                String receiver;
                try{
                    // The number is everything after receiver=, and ACTION_DIAL opens the dialer
                    // with it without placing the call.
                    int receiverStart = expr.indexOf("receiver=")+9;
                    receiver = expr.substring(receiverStart);
                    if(receiver!=null){
                        Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+receiver));
                        view.getContext().startActivity(intent);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
                
            }else if(expr.startsWith("action=openmail")){
                // The text after mail= is used as the whole URI with no scheme added, and the
                // intent starts with request code 0 only when a current activity exists.
                int mailStart = expr.indexOf("mail=")+5;
                String email = expr.substring(mailStart);
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(email));
                Activity activity = MiddlewareProxy.getCurrentActivity2();
                if(activity!=null){
                    activity.startActivityForResult(intent,0);
                }
            }else if(expr.startsWith("action=pageclose")){
                //关闭股票池页面
                EQBackAction pageClose = new EQBackAction(1);
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(StockPoolWebClinet.this.getContext()),
                        pageClose);
            }else if(expr.startsWith("action=gotopage")){
                String frameId = null;
                String stockCode = null;
                String[] params = HexinUtils.splitString(expr, "^");
                int length = params.length;
                for(int i =0;i<length;i++){
                    String temp = params[i];
                    if(temp.startsWith("pageid")){
                        frameId = extractParam("pageid", temp);
                        if(frameId!=null){
                            // A page id of 2214 is replaced by 2205 before the jump; other ids
                            // pass through unchanged.
                            if(frameId.equals(Integer.toString(2214))){
                                frameId = Integer.toString(2205);
                            }
                        }
                    }else if(temp.startsWith("stockcode")){
                        stockCode = extractParam("stockcode", temp);
                    }
                }
                try{
                    // A missing pageid makes parseInt(null) throw NumberFormatException, so no
                    // jump happens.
                    int id = Integer.parseInt(frameId);
                    EQAction gotoPage = new EQGotoUnknownFrameAction(1, id,(byte)1);
                    //设置要跳转的页面的参数
                    String stockName = MiddlewareProxy.getStockName(stockCode);
                    EQBasicStockInfo info = new EQBasicStockInfo(stockName,stockCode);
                    EQRunTimeParam stockInfo = new EQGotoParam(1,info);
                    stockInfo.resetDefaults();
                    gotoPage.setParam(stockInfo);
                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(StockPoolWebClinet.this.getContext()),
                            gotoPage);
                }catch(NumberFormatException e){
                    e.printStackTrace();
                }
            }else if(expr.startsWith("action=addselfstock")){
                String stockCode = null;
                String[] params = HexinUtils.splitString(expr, "^");
                int length = params.length;
                for(int i =0;i<length;i++){
                    String temp = params[i];
                    if(temp.startsWith("stockcode")){
                        stockCode = extractParam("stockcode",temp);
                    }else if(temp.startsWith("callback")){
                        extractParam("callback", temp);
                    }
                }
                // The name and code-name arguments both come from the same getStockName lookup;
                // 5233 and true are passed to addSelfStock as they stand.
                String name = MiddlewareProxy.getStockName(stockCode);
                String codename = MiddlewareProxy.getStockName(stockCode);
                queueId = requestQueueId();
                MiddlewareProxy.addSelfStock(
                        new EQBasicStockInfo(name, stockCode, codename, null),
                        5233, true);
            }else if(expr.startsWith("action=getselfstock")){
                String[] params = HexinUtils.splitString(expr, "^");
                String key = "receive";
                for(String temp:params){
                    if(temp.startsWith("callback")){
                        key = extractParam("callback", temp);
                    }
                }
                // Codes are joined with commas and the last comma is cut, so 600000 and 000001
                // give key('600000,000001'); a null or empty list gives key('').
                String[] selfStocks = MiddlewareProxy.getSelfStockCodes();
                if(selfStocks!=null&&selfStocks.length>0){
                    StringBuffer sb = new StringBuffer();
                    for(String selfStock:selfStocks){
                        sb.append(selfStock);
                        sb.append(",");
                    }
                    //去除最后一个逗号
                    String selfStockData = sb.toString().substring(0, sb.length()-1);
                    browser.loadUrl("javascript:"+key+"('"+selfStockData+"')");
                    return;
                }
                browser.loadUrl("javascript:"+key+"('')");
            }else if(expr.startsWith("action=userlogin")){
                // Sets up the reload after login: onForeground reads the flag, and handler case 1
                // compares against the account saved here when the user comes back.
                reloadPending = true;
                UserInfo userInfo = MiddlewareProxy.getUserInfo();
                if(userInfo!=null){
                    loginAccount = userInfo.getUserName();
                }
                EQGotoActivityAction andlogin = new EQGotoActivityAction(1, 0, false);
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(StockPoolWebClinet.this.getContext()),
                        andlogin);
            }
        }
        
        @Override
        public void onPageFinished(WebView view, String url) {
            if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 18964,
                    new Class[]{WebView.class, String.class}, void.class).isSupported) {
                return;
            }
            super.onPageFinished(view, url);
            //隐藏进度条
            StockPoolWebClinet.this.cancelProgressbar();
            // A handled pay url makes the page's function named by getUrlScheme run with 1 and
            // turns payment off. A pending login is answered the same way, using getCurrentUrl as
            // the function name.
            if (urlIntent.isHandled()) {
                browser.loadUrl("javascript:" + urlIntent.getUrlScheme() + "(" + initialFlag + ")");
                urlIntent.setPayEnabled(false);
            }
            if (urlIntent.isNeedLogin()) {
                browser.loadUrl("javascript:" + urlIntent.getCurrentUrl() + "(" + initialFlag + ")");
                urlIntent.setNeedRefresh(false);
            }
            // Completes the history clearing requested by handler case 1 now that the reloaded
            // page has finished.
            if (clearHistoryPending) {
                clearHistoryPending = false;
                browser.clearHistory();
            }
        }
        
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 18965,
                    new Class[]{WebView.class, String.class, Bitmap.class}, void.class).isSupported) {
                return;
            }
            super.onPageStarted(view, url, favicon);
            browser.setTempUrl(url);
            // 显示进度条
            if (view.isShown()) {
                String title = StockPoolWebClinet.this.getContext().getResources()
                        .getString(com.fennevex.R.string.waiting_dialog_title);
                String notice = StockPoolWebClinet.this.getContext().getResources()
                        .getString(com.fennevex.R.string.waiting_dialog_notice);
                showProgressDialog(browser, title, notice);
                progressIdle = false;
            }
        }
        
        
        /**处理资源加载事件 */
        @Override
        public void onLoadResource(WebView view, String url) {
            if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 18970,
                    new Class[]{WebView.class, String.class}, void.class).isSupported) {
                return;
            }
            // Resource loads are treated like navigations: urlIntent.handleUrl goes first, and
            // only unhandled client-html urls run handleAction.
            if (urlIntent.handleUrl(view, StockPoolWebClinet.this.getContext(), url, null)) {
                return;
            }
            if (urlIntent.isClientHtmlValid(url)) {
                handleAction(view, url);
            }
        }
        
        @Override
        public void receive(StuffBaseStruct stuff) {
            if (PatchProxy.proxy(new Object[]{stuff}, this, changeQuickRedirect, false, 18973,
                    new Class[]{StuffBaseStruct.class}, void.class).isSupported) {
                return;
            }
            // The queue entry is released before the type check, so replies of other types are
            // dropped but still free the id.
            QueueManagement.removeClient(queueId);
            if (stuff instanceof StuffResourceStruct) {
                final byte[] buffer = ((StuffResourceStruct) stuff).getBuffer();
                Runnable callBack = new Runnable() {
                	public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18974, new Class[0],
                                void.class).isSupported) {
                            return;
                        }
                        try {
                            // Bytes are first decoded with the platform default charset; if that
                            // text contains GB, they are decoded again as GBK.
                            String expr = new String(buffer);
                            // 可能GBK编码
                            if (expr.contains("GB")) {
                                expr = new String(buffer, "GBK");
                            }
                            // The one-argument URLEncoder.encode uses the platform default
                            // charset, and the result always goes to the page function receive,
                            // never to a page-supplied callback name.
                            String encodeExpr = URLEncoder.encode(expr);
                            if (encodeExpr != null) {
                                browser.loadUrl("javascript:receive('" + encodeExpr + "')");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                // Posted to the handler so loadUrl runs on the thread that created this view, not
                // on whichever thread calls receive.
                handler.post(callBack);
            }
        }
        
        /**
         * Requests from this client are sent by sendRequest, so this queue callback does nothing.
         */
        @Override
        public void request() {
        }
    }
    
    /**
     * Turns load progress into cancelling the progress dialog, and shows javascript alert and
     * confirm calls in the app's CustomDialog.
     */
    public class WebBrowserChromeClient extends HxWebView.HxWebViewChromeClient{
    	public static ChangeQuickRedirect changeQuickRedirect;
        public WebBrowserChromeClient(HxWebView back){
            back.super();
        }
        
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (PatchProxy.proxy(new Object[]{view, newProgress}, this, changeQuickRedirect, false, 18960,
                    new Class[]{WebView.class, int.class}, void.class).isSupported) {
                return;
            }
            super.onProgressChanged(view, newProgress);
            // 加载进度超过阈值后取消进度条
            if (!progressIdle) {
                if (newProgress > progressThreshold) {
                    cancelProgressbarIfIdle();
                }
            }
        }

        
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{view, url, message, result}, this,
                    changeQuickRedirect, false, 18958,
                    new Class[]{WebView.class, String.class, String.class, JsResult.class}, boolean.class);
            if (patchResult.isSupported) {
                return (Boolean) patchResult.result;
            }
            // The dialog is not cancelable, so the page's alert stays blocked until OK calls
            // result.confirm(); returning true tells the WebView the alert is handled here.
            int themeMode = MiddlewareProxy.getThemeMode();
            CustomDialog alertDialog = new CustomDialog.Builder(StockPoolWebClinet.this.context, themeMode)
                    .setTitleRes(com.fennevex.R.string.revise_notice)
                    .setMessage(message)
                    .setPositiveButtonRes(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect,
                                            false, 18961, new Class[]{DialogInterface.class, int.class},
                                            void.class).isSupported) {
                                        return;
                                    }
                                    result.confirm();
                                }
                            }).setCancelable(false).create();
            alertDialog.show();
            return true;
        }
        
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{view, url, message, result}, this,
                    changeQuickRedirect, false, 18959,
                    new Class[]{WebView.class, String.class, String.class, JsResult.class}, boolean.class);
            if (patchResult.isSupported) {
                return (Boolean) patchResult.result;
            }
            String positive = "确定";
            String negative = "取消";
            // A message like Delete?^Yes^No sets the dialog text and both button labels; any other
            // number of parts keeps the whole message and the default labels.
            if (message != null) {
                String[] params = HexinUtils.splitString(message, "^");
                if (params.length == 3) {
                    message = params[0];
                    positive = params[1];
                    negative = params[2];
                }
            }
            int themeMode = MiddlewareProxy.getThemeMode();
            // Negative calls result.cancel(), so the page's confirm returns false, and positive
            // calls result.confirm(), so it returns true; the dialog cannot be cancelled, so one
            // button must be pressed.
            CustomDialog alertDialog = new CustomDialog.Builder(StockPoolWebClinet.this.context, themeMode)
                    .setTitleRes(com.fennevex.R.string.revise_notice)
                    .setMessage(message)
                    .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false,
                                    18963, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                                return;
                            }
                            result.cancel();
                        }
                    }).setPositiveButton(positive, new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false,
                                    18962, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                                return;
                            }
                            result.confirm();
                        }
                    }).setCancelable(false).create();
            alertDialog.show();
            return true;
        }
    }

    /**
     * 支付完成通知
     */
    @Override
    public void notifyPaySuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18951, new Class[0],
                void.class).isSupported) {
            return;
        }
        // After payment the browser navigates to the configured login/register web url, replacing
        // the stock pool page.
        if (this.browser != null) {
            this.browser.loadUrl(MiddlewareProxy.getServerString("ifind_login_register_web_url",
                    com.evtanix.form.R.string.ifind_login_register_web_url));
        }
    }

    @Override
    public void onNameChanged(String oldName, final String newName) {
        if (PatchProxy.proxy(new Object[]{oldName, newName}, this, changeQuickRedirect, false, 18950,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // A user change cancels any reload still waiting in the executor and clears reloadPending,
        // so the page is told of the new user through javascript instead.
        HexinThreadPool.cancelFuture(scheduledTask, true);
        scheduledTask = null;
        reloadPending = false;
        Runnable runnable = new Runnable() {
        	public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18954, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                browser.loadUrl("javascript:changuser('" + newName + "')");
            }
        };
        // View.post queues the javascript call on the UI thread, whichever thread reported the
        // change.
        post(runnable);
    }
}
