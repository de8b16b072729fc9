/*
 * Builds query URLs for a game service from a configured template and fetches them on a shared
 * thread pool, turning each JSON reply into a success or failure callback. Builder formats the
 * method name into the template and appends raw key=value pairs, so callers must add the ? and &
 * markers themselves, in order. build() then hands the URL, method and listener to a requester.
 * executeAsync, queryHhbYe and batchRequest2 all end in runRequest, which parses the body and
 * compares errorcode with "0"; requestUrlAsync repeats that parsing for a URL given directly. Most
 * methods first let a registered Robust patch take over and return early when it does.
 */
package com.evtanix.ifind.weituo.hhb;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.util.HttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HHBRequester {

    /**
     * Patch hook read by the outer class's PatchProxy.proxy calls, including those inside its
     * anonymous Runnables; when a patch handles a call, isSupported is true and the original body
     * is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "HHBRequester";

    public static final String METHOD_ADD_USER = "adduser";
    public static final String METHOD_ZYKRANK = "zykrank";
    public static final String METHOD_USER_INFO = "userinfo";
    public static final String METHOD_USER_LSBS = "userlsbs";
    public static final String METHOD_GAME_RANK = "gamerank";
    public static final String METHOD_GAME_HEAD_COUNT = "gameheadcount";
    public static final String METHOD_METOPSYL = "metopsyl";
    public static final String METHOD_USER_BSJG = "userbsjg";
    public static final String METHOD_USER_HHB_RANK = "userhhbrank";
    public static final String METHOD_HHB_YE = "hhbye";
    public static final String METHOD_GAME_DETAIL = "gamedetail";
    public static final String METHOD_CAN_JOIN_GAME = "canjoingame";
    public static final String METHOD_LAST_CONTEST = "lastcontest";

    private static final String PARAM_YYB_ID = "yybid";
    private static final String PARAM_SESSION_ID = "sessionid";
    private static final String PARAM_USER_NAME = "usrname";
    private static final String PARAM_PASSWORD = "password";
    private static final String PARAM_USER_ID = "userid";
    private static final String PARAM_LIMIT = "limit";
    private static final String PARAM_OFFSET = "offset";

    private static final int DEFAULT_LIMIT = 10;

    private static final int DEFAULT_OFFSET = 0;

    /**
     * Compared case-insensitively with the reply's errorcode; a missing errorcode reads as ""
     * through optString and so counts as a failure.
     */
    private static final String SUCCESS_CODE = "0";

    private static final String KEY_ERROR_CODE = "errorcode";
    private static final String KEY_ERROR_MSG = "errormsg";

    private static final String KEY_RESULT = "result";

    /**
     * Echoed back as the method argument of every callback, so one listener shared by several
     * requests can tell which reply is which.
     */
    private String requestMethod;
    private String requestUrl;
    private HHBRequestListener listener;

    /**
     * Callbacks run on the pool thread that performed the request, not on the caller's thread, so
     * implementations that touch Android views must switch threads themselves.
     */
    public interface HHBRequestListener {
        void requestSucceed(String method, String result);

        void requestFailed(String method, String errorCode, String errorMsg);
    }

    public HHBRequester() {
    }

    /**
     * Used by Builder.build; the no-argument constructor leaves all three fields null, so
     * executeAsync on such an instance does nothing, while batchRequest2 and requestUrlAsync still
     * work because they take their inputs as arguments.
     */
    public HHBRequester(String requestUrl, String requestMethod, HHBRequestListener listener){
        this.requestMethod = requestMethod;
        this.listener = listener;
        this.requestUrl = requestUrl;
    }

    // Performs the request synchronously on the calling thread.
    private void runRequest(String requestURL){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestURL}, this, changeQuickRedirect,
                false, 93020, new Class[]{String.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        Log.debug(TAG, "run() called mRequestURL = " + requestURL);
        // fetchString blocks, so within this class runRequest is only reached from pool threads:
        // executeAsync's Runnable and batchRequest2's loop.
        String response = HttpUtils.fetchString(requestURL);
        // An empty or null body is only logged here; parsing still runs, and for a null body the
        // "" passed to JSONObject throws, so the failure is reported from the catch.
        if (TextUtils.isEmpty(response)) {
            Log.debug(TAG, "request with null response");
        }
        Log.debug(TAG, "response data " + response);
        JSONObject json;
        try {
            json = new JSONObject(response == null ? "" : response);
            String error = json.optString(KEY_ERROR_CODE);
            // The listener check comes after parsing, so a malformed body is still logged by the
            // catch even with no listener, while a well-formed reply with no listener is silently
            // dropped.
            if (listener == null) {
                return;
            }
            // For {"errorcode":"0","result":"abc"} requestSucceed gets "abc"; for
            // {"errorcode":"-1","errormsg":"x"} requestFailed gets "-1" and "x". A result holding
            // an object or array is passed as its JSON text.
            if (SUCCESS_CODE.equalsIgnoreCase(error)) {
                listener.requestSucceed(requestMethod, json.optString(KEY_RESULT));
                Log.debug(TAG, "response succeed, result " + json.optString(KEY_ERROR_MSG));
            } else {
                listener.requestFailed(requestMethod, error, json.optString(KEY_ERROR_MSG));
                Log.debug(TAG, "response error, error msg " + json.optString(KEY_ERROR_MSG));
            }
        } catch (JSONException e) {
            // A missing body (null after a network failure) or one that is not valid JSON is
            // logged and reported through requestFailed with an empty code.
            Log.printStackTrace(e);
            if (listener != null) {
                listener.requestFailed(requestMethod, "", e.getMessage());
            }
        }
    }

    /**
     * Accumulates the URL in one StringBuilder, and setters append only key=value, so call order
     * shapes the URL: appendQueryMark before the first parameter and appendSeparator between each
     * pair, as batchRequest2 does to get template?yybid=A&userid=U.
     */
    public static class Builder {

        public static ChangeQuickRedirect changeQuickRedirect;

        private HHBRequestListener listener;
        private String method;
        private StringBuilder urlBuilder;

        public Builder(Context context, String method, HHBRequestListener listener) {
            this.listener = listener;
            this.method = method;
            // The template is looked up under the key hhb_game_request_url and method is
            // substituted into it with String.format, so the template must contain a matching
            // format specifier.
            urlBuilder = new StringBuilder(String.format(TradeProxy.getUrlByKey("hhb_game_request_url", true), method));
        }

        /**
         * Replaces the listener passed to the constructor; only the value held when build() runs
         * reaches the requester.
         */
        public Builder setListener(HHBRequestListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setYybId(String yybId) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{yybId}, this, changeQuickRedirect,
                    false, 93026, new Class[]{String.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            urlBuilder.append(PARAM_YYB_ID).append("=").append(yybId);
            return this;
        }

        public Builder setUserName(String userName) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userName}, this, changeQuickRedirect,
                    false, 93027, new Class[]{String.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            urlBuilder.append(PARAM_USER_NAME).append("=").append(userName);
            return this;
        }

        public Builder setSessionId(String sessionId) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sessionId}, this, changeQuickRedirect,
                    false, 93028, new Class[]{String.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            urlBuilder.append(PARAM_SESSION_ID).append("=").append(sessionId);
            return this;
        }

        public Builder setPassword(String password) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{password}, this, changeQuickRedirect,
                    false, 93029, new Class[]{String.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            urlBuilder.append(PARAM_PASSWORD).append("=").append(password);
            return this;
        }

        public Builder setUserId(String userId) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect,
                    false, 93030, new Class[]{String.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            urlBuilder.append(PARAM_USER_ID).append("=").append(userId);
            return this;
        }

        /**
         * The int is appended as decimal text, so setLimit(10) adds limit=10; no range check is
         * made, and a negative value passes through unchanged.
         */
        public Builder setLimit(int limit) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(limit)}, this, changeQuickRedirect,
                    false, 93031, new Class[]{int.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            urlBuilder.append(PARAM_LIMIT).append("=").append(limit);
            return this;
        }

        public Builder setOffset(int offset) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(offset)}, this, changeQuickRedirect,
                    false, 93032, new Class[]{int.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            urlBuilder.append(PARAM_OFFSET).append("=").append(offset);
            return this;
        }

        public Builder appendSeparator() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 93033, new Class[0], Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            urlBuilder.append("&");
            return this;
        }

        public Builder appendQueryMark() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 93034, new Class[0], Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            urlBuilder.append("?");
            return this;
        }

        /**
         * toString copies the URL built so far, so appending more to this Builder afterwards does
         * not change the returned requester.
         */
        public HHBRequester build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 93035, new Class[0], HHBRequester.class);
            if (proxyResult.isSupported) {
                return (HHBRequester) proxyResult.result;
            }
            return new HHBRequester(urlBuilder.toString(), method, listener);
        }

    }

    public String getRequestUrl() {
        return requestUrl;
    }

    /**
     * Does nothing unless the URL and method are non-empty and a listener is set; otherwise it
     * queues runRequest on the shared executor and returns at once without waiting.
     */
    public void executeAsync() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 93019, new Class[0], void.class);
        if (proxyResult.isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(requestUrl) && listener != null && !TextUtils.isEmpty(requestMethod)) {
            HexinThreadPool.getExecutor().execute(new Runnable() {

                @Override
                public void run() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                            false, 93024, new Class[0], void.class);
                    if (proxyResult.isSupported) {
                        return;
                    }
                    runRequest(requestUrl);
                }
            });
        }
    }

    /**
     * Builds template-formatted-with-hhbye, then ?userid= plus TradeProxy.getUserId(), and fetches
     * it in the background; with a null listener executeAsync drops the request without any
     * callback.
     */
    public static void queryHhbYe(HHBRequester.HHBRequestListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect,
                true, 93022, new Class[]{
                HHBRequester.HHBRequestListener.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        new HHBRequester.Builder(HXCommonContext.getAppContext(), METHOD_HHB_YE, listener)
                .appendQueryMark()
                .setUserId(TradeProxy.getUserId())
                .build()
                .executeAsync();
    }

    /**
     * The parameters shadow this instance's listener and requestMethod fields, which are not read
     * here; a fresh requester is built for each model instead.
     */
    public void batchRequest2(final Context context, final HHBRequestListener listener, final String requestMethod,
            final List<HHBGameModel> models){
        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[]{context, listener, requestMethod, models}, this, changeQuickRedirect,
                false, 93021, new Class[]{Context.class, HHBRequestListener.class, String.class,
                        List.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        Log.debug(TAG, "batchRequest() called with: requestMethod = [" + requestMethod + "]");
        // Any missing input returns before anything is queued, so the listener gets no callback;
        // an empty list queues a task that finishes without requests.
        if (context == null || listener == null || TextUtils.isEmpty(requestMethod) || models == null) {
            return;
        }
        HexinThreadPool.getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                        false, 93025, new Class[0], void.class);
                if (proxyResult.isSupported) {
                    return;
                }
                // The list is read from the pool thread after this method returns, so callers
                // should not change it afterwards; size() is re-read on each pass.
                for (int i = 0; i < models.size(); i++) {
                    HHBGameModel model = models.get(i);
                    // Non-participating models are skipped only for userbsjg; for every method,
                    // inactive models and ones with an empty YYBID are skipped too.
                    if (METHOD_USER_BSJG.equalsIgnoreCase(requestMethod)) {
                        if (!model.isParticipate()) {
                            continue;
                        }
                    }
                    if (!model.isActive()) {
                        continue;
                    }
                    String yybId = model.getYYBID();
                    if (TextUtils.isEmpty(yybId)) {
                        continue;
                    }
                    HHBRequester request = new HHBRequester.Builder(context, requestMethod, listener)
                            .appendQueryMark()
                            .setYybId(yybId)
                            .appendSeparator()
                            .setUserId(TradeProxy.getUserId())
                            .build();
                    // runRequest is called directly rather than executeAsync, so the requests run
                    // one after another on this single pool thread and callbacks arrive in list
                    // order, one per qualifying model.
                    request.runRequest(request.getRequestUrl());
                }
            }
        });
    }

    /**
     * Unlike executeAsync, the URL is used exactly as given and the instance's own fields are not
     * read; a call with an empty URL or method or a null listener is silently ignored.
     */
    public void requestUrlAsync(final String url, final String requestMethod, final HHBRequestListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, requestMethod, listener}, this,
                changeQuickRedirect, false, 93018, new Class[]{
                String.class, String.class, HHBRequestListener.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(url) && listener != null && !TextUtils.isEmpty(requestMethod)) {
            HexinThreadPool.getExecutor().execute(new Runnable() {

                @Override
                public void run() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                            false, 93023, new Class[0], void.class);
                    if (proxyResult.isSupported) {
                        return;
                    }
                    String response = HttpUtils.fetchString(url);
                    if (TextUtils.isEmpty(response)) {
                        Log.debug(TAG, "request with empty response");
                    } else {
                        Log.debug(TAG, "response data " + response);
                    }
                    JSONObject json;
                    try {
                        json = new JSONObject(response == null ? "" : response);
                        String error = json.optString(KEY_ERROR_CODE);
                        // listener needs no null check here because the guard before queuing
                        // already required it to be non-null.
                        if (SUCCESS_CODE.equalsIgnoreCase(error)) {
                            listener.requestSucceed(requestMethod, json.optString(KEY_RESULT));
                            Log.debug(TAG, "response succeed, result " + json.optString(KEY_RESULT));
                        } else {
                            listener.requestFailed(requestMethod, error, json.optString(KEY_ERROR_MSG));
                            Log.debug(TAG, "response error, error msg " + json.optString(KEY_ERROR_MSG));
                        }
                    } catch (JSONException e) {
                        // As in runRequest, an unparsable body is logged and reported through
                        // requestFailed with an empty code.
                        Log.printStackTrace(e);
                        listener.requestFailed(requestMethod, "", e.getMessage());
                    }
                }
            });
        }
    }
}
