/*
 * Fetches main-forces data for one user and stock as an Observable. Each subscription sends one
 * asynchronous GET to the configured main-forces URL, with op, userid and stockcode parameters,
 * and parses the body with Gson into MainForcesServerData. The OkHttp callback drives the emitter,
 * so results arrive on the callback thread and callers choose where to observe. Only a 200
 * response that parses and carries error code 0 is emitted; non-200, unparseable or non-zero-code
 * responses become errors carrying the response text, and a network failure becomes its
 * IOException.
 */
package com.evtanix.android.biz_hangqing.level2.mainforces;

import com.blankj.utilcode.util.GsonUtils;
import com.evtanix.android.base_dns.HxHttpTools;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.net.okhttp.OkHttpUtils;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class MainForcesRepository {
    public static final String TAG = "MainForcesRepository";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String USER_ID_KEY = "userid";
    public static final String STOCK_CODE_KEY = "stockcode";
    public static final String OP_KEY = "op";
    public static final String PARSE_ERROR_MESSAGE = "parse is error \n";
    public static final String REQUEST_ERROR_MESSAGE = "request is error \n";
    public static final String PARSE_NULL_MESSAGE = "parse result is null\n";

    /**
     * Only static members are used; no instances are created.
     */
    private MainForcesRepository() {
    }

    /**
     * @param userid    用户id
     * @param stockCode 股票代码
     * @return 对响应结果进行解析，返回主力监控的对象
     */
    public static Observable<MainForcesServerData> requestMainForces(String userid, String stockCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userid, stockCode}, null, changeQuickRedirect, true, 4566,
                new Class[]{String.class, String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Emits one item and then completes, or emits an error. A network failure is logged and
        // then emitted as an error.
        return Observable.create(emitter -> {
            if (PatchProxy.proxy(new Object[]{userid, stockCode, emitter}, null, changeQuickRedirect, true, 4568,
                    new Class[]{String.class, String.class, ObservableEmitter.class}, Void.TYPE).isSupported) {
                return;
            }
            // The URL is looked up on every subscription, so each poll reads it afresh.
            String url =
                    UnifyUrlManager.getInstance().getUrl(R.string.main_forces);

            OkHttpUtils.get().url(url).addParams(OP_KEY, "mainMonitorDetail").addParams(USER_ID_KEY, userid)
                    .addParams(STOCK_CODE_KEY, stockCode)
                    .build(HxHttpTools.okhttpTcpDnsService()).enqueue(new Callback() {
                @Override
                public void onFailure(@NotNull Call call, @NotNull IOException e) {
                    if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 4569,
                            new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Log.printStackTrace(e);
                    emitter.onError(e);
                }

                @Override
                public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                    if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 4570,
                            new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    MainForcesServerData cleanServerData = null;
                    String responseBody;
                    // The body is read before the status check because the error log and error
                    // message both need it. readBody returns an empty string when there is no
                    // body.
                    responseBody = readBody(response);
                    if (response.code() != 200 || response.body() == null) {
                        MainForcesUtils.logRequestError("", responseBody, stockCode);
                        emitter.onError(new Exception(REQUEST_ERROR_MESSAGE + response.toString() + "\n" + responseBody));
                        return;
                    }

                    // 服务端在无公告时返回空数组，替换为空对象以便解析
                    String compatibleTempString = responseBody.replace("\"notice\":[]", "\"notice\":{}");
                    // The rewrite matches the literal text only, so a notice array written with
                    // inner whitespace reaches Gson unchanged. A Gson failure is logged and leaves
                    // cleanServerData null, which is then reported as a parse-null error.
                    try {
                        cleanServerData = GsonUtils.fromJson(compatibleTempString, MainForcesServerData.class);
                    } catch (Exception e) {
                        MainForcesUtils.logSslError(compatibleTempString, e.getMessage(), stockCode);
                    }
                    if (cleanServerData == null) {
                        emitter.onError(new Exception(PARSE_NULL_MESSAGE + compatibleTempString));
                        return;
                    }

                    // A parsed body can still carry a server error code, and only 0 counts as
                    // success; onComplete after onNext lets the caller's concatMap move on.
                    if (cleanServerData.getErrorCode() == 0) {
                        HXLog.logLogger().i(TAG, "requestMainForcesData success response : {}", compatibleTempString);
                        emitter.onNext(cleanServerData);
                        emitter.onComplete();
                    } else {
                        MainForcesUtils.logRequestError(String.valueOf(cleanServerData.getErrorCode()), compatibleTempString,
                                stockCode);

                        emitter.onError(new Exception(PARSE_ERROR_MESSAGE + response.toString() + "\n" + compatibleTempString));
                    }
                }
            });
        });
    }

    /**
     * string() reads the whole body into memory and closes it, so the body cannot be read again
     * afterwards.
     */
    private static String readBody(@NotNull Response response) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, null, changeQuickRedirect, true, 4567,
                new Class[]{Response.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String body = "";
        if (response.body() != null) {
            body = response.body().string();
        }
        return body;
    }
}
