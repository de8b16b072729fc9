/*
 * A LinearLayout whose "retrieve account" text, when tapped, builds a config URL from the qsId set
 * through setQsId and the user id, fetches it on HexinThreadPool and parses the JSON reply into
 * qsConfigResponse. When the reply matches, a task posted through GlobalHandler opens a browser
 * frame whose web view client is built from the reply's keyWord and jsCode. Otherwise the error
 * popup is shown if the view is in foreground, and an error report is posted. isRequesting blocks
 * repeat taps and is cleared at the end of each of these paths. The host must call setQsId before
 * a tap and forward onForeground, onBackground and onRemove.
 */
package com.evtanix.ifind.weituo.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.model.RetrieveAccountBrowserEntity;
import com.evtanix.util.HttpTools;
import com.evtanix.util.HttpUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回账号View
 */
public class ViewWeituoRetrieveAccount extends LinearLayout {

    //TAG
    private static final String TAG = "ViewWeituoRetrieveAccount";

    //连接超时时间
    private int connectTimeout = 6000; // 6秒
    //读取超时时间
    private int readTimeout = 6000; // 6秒
    //请求QS配置中
    private boolean isRequesting = false;
    //qsId
    private String qsId = "";
    //qs配置响应response
    private RetrieveAccountResponse qsConfigResponse = new RetrieveAccountResponse();
    //找回账号
    private TextView retrieveAccountView;
    //忘记账号
    private TextView forgetAccountView;
    //是否展示状态
    private boolean isForeground = false;
    //报错toast
    private PopupWindow errorToast;
    //dismiss toast msg
    private static final int MSG_DISMISS_TOAST = 0;

    /**
     * constructor
     */
    public ViewWeituoRetrieveAccount(Context context) {
        super(context);
    }

    /**
     * constructor
     */
    public ViewWeituoRetrieveAccount(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Runs after inflation so that findViewById can resolve the two child TextViews from the
        // layout.
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        retrieveAccountView = findViewById(R.id.retrieve_account);
        forgetAccountView = findViewById(R.id.forget_account);
        // Only the retrieve text gets a click listener; forgetAccountView is only recoloured.
        retrieveAccountView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startRetrieveAccount();
            }
        });
    }

    /**
     * 页面ON_FOREGROUND
     */
    public void onForeground() {
        isForeground = true;
        // Colours are read from the skin on every foreground, so a theme change made while in
        // background is applied on return.
        refreshTextColors();
    }

    /**
     * 页面ON_BACKGROUND
     */
    public void onBackground() {
        isForeground = false;
        dismissErrorToast();
    }

    public void onRemove() {
        // Drops any pending delayed dismiss message, and clears the popup so the next show
        // inflates a fresh one; the flag is reset so a later tap can start a new request.
        dismissHandler.removeCallbacksAndMessages(null);
        errorToast = null;
        isRequesting = false;
    }

    /**
     * 刷新文字颜色
     */
    private void refreshTextColors() {
        retrieveAccountView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_blue_4691EE));
        forgetAccountView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.gray_666666));
    }

    /**
     * 点击找回账号
     */
    private void startRetrieveAccount() {
        // Taps while a request is in flight are ignored; the flag is cleared again by the posted
        // success or failure task.
        if (!isRequesting) {
            isRequesting = true;
            String url = getQSConfigUrl();
            // The URL is empty only when qsId is empty; the flag is reset here because no
            // background task will run to clear it.
            if (TextUtils.isEmpty(url)) {
                isRequesting = false;
                return;
            }
            requestQsConfig(url);
        }
    }

    /**
     * 请求QS配置
     */
    private void requestQsConfig(final String url) {
        Log.d(TAG, "requestQsConfig");
        HexinThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Network fetch and parsing run on the pool thread; qsConfigResponse is written
                // here and read later by the posted task.
                String response = HttpUtils.fetchString(url);
                if (parseQsConfigInfo(response)) {
                    gotoRetrieveAccountPage();
                } else {
                    handleQsConfigFailure();
                }
            }
        });
    }

    /**
     * 获取QsId配置链接
     */
    private String getQSConfigUrl() {
        if (!TextUtils.isEmpty(qsId)) {
            // The template is filled positionally, qsId first and user id second.
            String qsIdConfigUrlTemplate = TradeProxy.getUrlByKey("retrieve_account_qs_config_url", true);
            return String.format(qsIdConfigUrlTemplate, qsId, TradeProxy.getUserId());
        }
        return "";
    }

    /**
     * 匹配QSConfig响应
     */
    private boolean isQsConfigMatch(String type, String qsId, String url, String keyWord, String jsCode) {
        // All three conditions must hold: type exactly "ajax", every field plus our own qsId
        // non-empty, and the server's qsId equal to ours. For example, a reply with qsId "12"
        // while ours is "13" fails, even with valid url and jsCode.
        return TextUtils.equals(type, "ajax")
                && WeiTuoUtil.allNotEmpty(type, qsId, url, keyWord, jsCode, this.qsId)
                && TextUtils.equals(qsId, this.qsId);
    }

    /**
     * 解析QsId配置信息
     */
    private boolean parseQsConfigInfo(String body) {
        boolean result = false;
        if (!TextUtils.isEmpty(body)) {
            Log.d(TAG, "parseQsConfigInfo " + body);
            try {
                JSONObject allData = new JSONObject(body);
                // optInt yields 0 when the key is absent, so a reply without errorCode is handled
                // as success.
                int resCode = allData.optInt("errorCode");
                Log.d(TAG, "errorCode: " + resCode);
                if (resCode == 0) {
                    JSONObject data = allData.optJSONObject("data");
                    if (data != null) {
                        String type = data.optString("type");
                        String qsId = data.optString("qsId");
                        String url = data.optString("url");
                        String keyWord = data.optString("keyWord");
                        String jsCode = data.optString("jsCode");
                        // With errorCode 0 but a null data object or a failed match, false is
                        // returned and qsConfigResponse keeps its previous error code, which the
                        // error report then uses.
                        if (isQsConfigMatch(type, qsId, url, keyWord, jsCode)) {
                            // The whole object is replaced, so errorCode becomes 0 along with the
                            // new url, keyWord and jsCode.
                            qsConfigResponse = new RetrieveAccountResponse(resCode, type, url, keyWord, jsCode);
                            Log.d(TAG, "mUrl: " + url);
                            Log.d(TAG, "mKeyWord: " + keyWord);
                            Log.d(TAG, "mJsCode: " + jsCode);
                            result = true;
                        }
                    }
                } else {
                    // Only the code is updated; url, keyWord and jsCode from any earlier success
                    // stay in place.
                    qsConfigResponse.setErrorCode(resCode);
                    result = false;
                }
            } catch (JSONException e) {
                result = false;
                Log.printStackTrace(e);
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 获取异常详情
     */
    private String getExtraString() {
        int errCode = qsConfigResponse.errorCode;
        // 1000 is what the constructor and sendErrorReport assign; in that case the code is left
        // off the text. For example, code 5 gives "QSConfig is not valid, error code = 5", while
        // 1000 gives the same text with nothing after "=".
        if (errCode != 1000) {
            return "QSConfig is not valid, error code = " + errCode;
        } else {
            return "QSConfig is not valid, error code = ";
        }
    }

    /**
     * 异常上报
     */
    private void sendErrorReport() {
        // No report is sent without a qsId.
        if (TextUtils.isEmpty(qsId)) {
            return;
        }
        final String url = TradeProxy.getUrlByKey("retrieve_account_error_report_url", true);
        // Params are built before the reset below, so the extra text still carries the code from
        // this failure.
        final String params = getErrorReportParams();
        Log.d(TAG, "sendErrorReport params: " + params);
        // Resetting to 1000 means a later failure that records no code is reported without one.
        qsConfigResponse.setErrorCode(1000);
        if (TextUtils.isEmpty(params)) {
            return;
        }
        HexinThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The POST and reading of its reply run on a pool thread, separate from the thread
                // that queued it.
                HttpTools.PostResponseMessage rawResponse = HttpTools.postMessage(url, params, true);
                String response = HttpUtils.readResponse(rawResponse);
                handleErrorReportResponse(response);
            }
        });
    }

    /**
     * 获取异常上报参数串
     */
    private String getErrorReportParams() {
        return CommonUtils.buildQueryString(buildErrorReportParams());
    }

    /**
     * 处理异常上报响应
     */
    private void handleErrorReportResponse(String result) {
        // The reply only gets logged; nothing is retried or shown to the user.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONObject data = new JSONObject(result);
            int resCode = data.optInt("errorCode");
            Log.d(TAG, "Error Report, resCode = " + resCode);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * 处理qsId配置失败
     */
    private void handleQsConfigFailure() {
        // The popup task is posted first; the report is queued from the same pool thread right
        // after.
        popErrorToast();
        sendErrorReport();
    }

    /**
     * 请求失败，提示网络异常
     */
    private void popErrorToast() {
        Log.d(TAG, "popErrorToast");
        // Posted through GlobalHandler rather than run on the pool thread, since it touches the
        // flag and the view.
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                //请求结束
                isRequesting = false;
                // The flag is cleared either way, but the popup appears only while the page is in
                // foreground.
                if (isForeground) {
                    showErrorToast();
                }
            }
        });
    }

    /**
     * 显示网络错误toast
     */
    private void showErrorToast() {
        // The popup is inflated once and reused until onRemove clears it.
        if (errorToast == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View contentView = inflater.inflate(R.layout.dialog_view_toast, null);
            LinearLayout toastLinearLayout = contentView.findViewById(R.id.linear);
            toastLinearLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_progress_dialog_bg));
            TextView content = contentView.findViewById(R.id.content);
            content.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFE));
            content.setText(getResources().getString(R.string.network_error_toast));
            errorToast = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            errorToast.setFocusable(true);
            // Together with focusable, a touch outside the popup dismisses it early.
            errorToast.setOutsideTouchable(true);
        }
        // Skipping when already showing avoids stacking extra delayed dismiss messages.
        if (!errorToast.isShowing()) {
            errorToast.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
            // The popup closes itself 2000 ms later through dismissHandler.
            dismissHandler.sendEmptyMessageDelayed(MSG_DISMISS_TOAST, 2000);
        }
    }

    /**
     * Handler处理toast dismiss
     */
    private Handler dismissHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_DISMISS_TOAST) {
                dismissErrorToast();
            }
        }
    };

    /**
     * 清除错误toast
     */
    private void dismissErrorToast() {
        // The guard covers onBackground being called before any popup was ever built or shown.
        if (errorToast != null && errorToast.isShowing()) {
            errorToast.dismiss();
        }
    }

    /**
     * 构建异常上报参数
     */
    private HashMap<String, String> buildErrorReportParams() {
        HashMap<String, String> params = new HashMap<>();
        //用户登录ID
        params.put("userId", TradeProxy.getUserId());
        //券商ID
        params.put("qsId", qsId);
        //券商当前页面HTML
        params.put("html", "");
        //额外的异常信息
        params.put("extra", getExtraString());
        Log.d(TAG, "buildErrorReportParams: " + params.toString());
        return params;
    }

    /**
     * Static factory that copies the given values and fixes two settings: no browser title and
     * fontZoom "no".
     */
    public static CommonBrowserEnity createRetriveAccountBrowserEnity(String title, String url, RetrieveAccountWebViewClient webViewClient, RetrieveAccountJavaScript javaScript, String accountId) {
        RetrieveAccountBrowserEntity browserEntity = new RetrieveAccountBrowserEntity();
        browserEntity.title = title;
        browserEntity.url = url;
        browserEntity.webViewClient = webViewClient;
        browserEntity.javaScript = javaScript;
        browserEntity.accountId = accountId;
        browserEntity.isNeedBrowerTitle = false;
        browserEntity.fontZoom = "no";
        return browserEntity;
    }

    /**
     * 构建JS桥接接口
     */
    private RetrieveAccountJavaScript buildJavaScript() {
        return new RetrieveAccountJavaScript();
    }

    /**
     * 构建webViewClient
     */
    private RetrieveAccountWebViewClient buildWebViewClient() {
        // Reads the current qsConfigResponse, so it is only meaningful after a successful parse.
        return new RetrieveAccountWebViewClient(qsConfigResponse.keyWord, qsConfigResponse.jsCode, qsId);
    }

    /**
     * 跳转至找回账号页面
     */
    private void gotoRetrieveAccountPage() {
        Log.d(TAG, "gotoRetrieveAccountPage");
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                isRequesting = false;
                // Checked again on the posted task; if any value is empty the flag is still
                // cleared but no page opens.
                if (!WeiTuoUtil.allNotEmpty(qsConfigResponse.url, qsConfigResponse.keyWord, qsConfigResponse.jsCode, qsId)) {
                    return;
                }
                String title = getResources().getString(R.string.find_account);
                // The same 2804 is passed to the jump tracking call below.
                EQGotoFrameAction frameAction = new EQGotoFrameAction(1, 2804);
                CommonBrowserEnity browserEntity = createRetriveAccountBrowserEnity(title, qsConfigResponse.url, buildWebViewClient(), buildJavaScript(), "retrieve_account");
                EQParam eqParam = new EQParam(19, browserEntity);
                frameAction.setParam(eqParam);
                // Frame navigation is handed to TradeProxy.runOnMainThread after the tracking
                // event is sent.
                frameAction.setGoback2LastTabAndPushView(true, true);
                TradeCBASUtil.sendJumpCbas("retrieve", 2804, true);
                TradeProxy.runOnMainThread(frameAction);
            }
        });
    }

    /**
     * qsId配置返回数据
     */
    public class RetrieveAccountResponse {
        int errorCode;
        String type;
        String url;         //qsId url
        String keyWord;     //关键字
        String jsCode;      //注入js代码

        /**
         * constructor
         */
        RetrieveAccountResponse() {
            // Default state: code 1000 and empty strings, so getExtraString and the empty checks
            // work before any reply arrives.
            errorCode = 1000;
            type = "";
            url = "";
            keyWord = "";
            jsCode = "";
        }

        /**
         * 设置异常码
         *
         * @param errorCode 配置异常参数
         */
        void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        /**
         * constructor
         *
         * @param errorCode 异常码
         * @param type      数据类型
         * @param url       url
         * @param keyWord   关键字
         * @param jsCode    js代码
         */
        RetrieveAccountResponse(int errorCode, String type, String url, String keyWord, String jsCode) {
            this.errorCode = errorCode;
            this.type = type;
            this.url = url;
            this.keyWord = keyWord;
            this.jsCode = jsCode;
        }
    }

    /**
     * 设置QsId
     */
    public void setQsId(String qsId) {
        // Must be set before a tap; while it is empty, taps build no URL and do nothing.
        this.qsId = qsId;
    }
}
