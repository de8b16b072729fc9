/*
 * Singleton front for asynchronous and synchronous HTTP calls. The static send and request helpers
 * turn their arguments into an HttpTransmitParamModel, either directly or through
 * sendRequestAsync, postEntityWithContextAsync or sendRequestSync, and submitRequest or
 * submitRequestSync loads that model into an HttpCell, reusing a pooled cell when one is free.
 * Each request gets a fresh index from a counter and is kept in cellMap under that index so
 * cancelRequest can reach it; asynchronous requests with a page id are also listed per page for
 * cancelPageRequests. releaseCell takes a cell out of cellMap and can clear its callbacks and
 * return it to the pool. A static full-screen dialog blocks input while sendEntityRequestAuto runs
 * from the main thread, and requestWithCache replays a stored response before the network answers.
 */
package com.evtanix.app.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.evtanix.ifind.net.R;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.interfacemoudle.proxy.callback.AbsHttpReqContent;
import com.evtanix.netmodule.util.ModuleManager;
import com.evtanix.request.model.HttpTransmitParamModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@Deprecated
public class EQHttpManager {

    /**
     * A page id of 0 means the request belongs to no page: addPageIndex records nothing for it and
     * cancelPageRequests returns at once.
     */
    public static final int NO_PAGE_ID = 0;
    public static String defaultCookie;
    static final String TAG = "EQHttpManager";
    /**
     * 处理超时后的吐丝
     */
    public static final String HANDLE_TIMEOUT_TOAST_KEY = "handleTimeOutToastInManager";
    /**
     * Created lazily by getInstance; every static helper routes through this one manager, so the
     * pool, counter and maps are shared process-wide.
     */
    private static EQHttpManager instance;
    /**
     * 请求数量计数器
     */
    private int requestCounter = 0;
    /**
     * 连接池
     */
    private List<HttpCell> httpCells = Collections.synchronizedList(new ArrayList<HttpCell>());
    /**
     * 同时在跑的request的引用，用于取消请求
     */
    private Map<Integer, HttpCell> cellMap = Collections.synchronizedMap(new HashMap<Integer, HttpCell>());
    //页面内所有的index，用于在页面退出的时候，取消所有请求
    private Map<Integer, List<Integer>> pageHttpIndexes = Collections.synchronizedMap(new ArrayMap<Integer, List<Integer>>());
    /**
     * One dialog for the whole process, rebuilt by showLoadingDialog whenever the current activity
     * is not the one it was built for.
     */
    private static Dialog loadingDialog;
    /**
     * Holds the activity the dialog was built with; comparing it by reference is how
     * showLoadingDialog detects that the foreground activity has changed.
     */
    private static Object loadingDialogOwner;

    private EQHttpManager() {

    }

    private static void logInfo(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * 显示全屏透明对话框，拦截触摸和返回键
     */
    public static void showLoadingDialog() {
        // The dialog is attached to whatever activity the module proxy reports now, not to a
        // caller-supplied context.
        Activity activity = ModuleManager.getModuleProxy().getActivity();
        // A new dialog is built on first use or when the activity differs; for example, after
        // moving from activity A to B, the next call builds a dialog for B instead of showing A's.
        if (loadingDialog == null || loadingDialogOwner != activity) {
            loadingDialogOwner = activity;
            loadingDialog = new Dialog(
                    activity,
                    R.style.net_module_dialog_no_title_and_fullscreen);
            View view;
            view = new View(activity);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            view.setBackgroundColor(Color.TRANSPARENT);
            // Returning true consumes every touch on the transparent full-screen view, so nothing
            // underneath reacts while the dialog is up.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            //屏蔽物理back键
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // Only the back key is swallowed; returning false for other keys lets them
                    // reach normal handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
            loadingDialog.setCancelable(false);
            loadingDialog.setContentView(view);
        }

        // Skips show when the dialog is already visible, so repeated calls during overlapping
        // requests do not stack.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Does nothing when no dialog was ever built or it is already hidden.
     */
    public static void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public static void cancelHttpRequest(int httpIndex) {
        getInstance().cancelRequest(httpIndex);
    }

    /**
     * The pool has no size limit, and a null cell is ignored rather than added.
     */
    private synchronized void addCellToPool(final HttpCell httpCell) {
        if (httpCells == null || httpCell == null) {
            return;
        }

        httpCells.add(httpCell);

    }

    /**
     * Check, create and add all run under one lock, so two threads adding to the same new page
     * share one list; an index already listed is not added twice.
     */
    private void addPageIndex(int pageId, int httpIndex) {
        if (pageId != NO_PAGE_ID) {
            synchronized (this) {
                List<Integer> pageMap = null;
                if (pageHttpIndexes.containsKey(pageId)) {
                    pageMap = pageHttpIndexes.get(pageId);
                }
                if (pageMap == null) {
                    pageMap = new ArrayList<Integer>();
                    pageHttpIndexes.put(pageId, pageMap);
                }
                if (!pageMap.contains(httpIndex)) {
                    pageMap.add(httpIndex);
                }
            }
        }

    }

    /**
     * Returns null for an index outside the pool instead of throwing.
     */
    private synchronized HttpCell getPooledCell(int index) {
        if (httpCells == null || index < 0 || index >= httpCells.size()) {
            return null;
        }

        return httpCells.get(index);
    }

    /**
     * Makes sure the shared manager exists before a static send is made through it.
     */
    public static void prepare() {
        getInstance();
    }

    /**
     * Synchronized on the class so threads racing on the first call all get the same instance.
     */
    public static synchronized EQHttpManager getInstance() {
        if (instance == null) {
            instance = new EQHttpManager();
        }
        return instance;
    }

    /**
     * 通过索引获取请求体
     */
    private synchronized HttpCell getCell(int nIndex) {
        // Null when the index was never registered or its cell has already been released.
        return cellMap.get(nIndex);
    }

    /**
     * Takes the cell at the head of the pool, or returns null when the pool is empty. The lookup
     * and the removal hold one lock, so two callers never take the same cell.
     */
    private synchronized HttpCell takePooledCell() {
        HttpCell httpCell = null;
        if (httpCells.size() > 0) {
            httpCell = getPooledCell(0);
            removePooledCell(0);
        }
        return httpCell;
    }

    /**
     * Pre-increment makes the first index 1, so live indexes stay apart from the -1 that
     * submitRequest returns for a null model and that requestWithCache uses for a replay.
     */
    private synchronized int nextIndex() {
        return ++requestCounter;
    }

    /**
     * Indexes outside the pool are ignored, matching getPooledCell.
     */
    private synchronized void removePooledCell(int cell) {
        if (httpCells == null || cell < 0 || cell >= httpCells.size()) {
            return;
        }

        httpCells.remove(cell);

    }

    /**
     * Carries no headers, entity, content type or context, and leaves the timeout toast to the
     * manager.
     */
    public static int sendRequest(AbsHttpReqContent urlContent, HttpMethod httpMethod, List<NameValuePair> params,
                                  String cookie, int connTimeout, int soTimeout,
                                  IHttpNofity notify, IHttpNotifyWithResponse notifyWithResponse) {
        return getInstance().sendRequestAsync(urlContent.getRealUrl(), httpMethod, params, null, null,
                connTimeout, soTimeout, cookie, null, null, urlContent.getAlertTime(), notify, notifyWithResponse, true);
    }


    /**
     * GET with one timeout for connecting and reading.
     */
    public static int sendRequest(AbsHttpReqContent urlContent, List<NameValuePair> params, int timeout, String cookie,
                                  IHttpNofity notify) {
        // The single timeout is passed as both the connect and the read timeout.
        return sendRequest(urlContent, HttpMethod.GET, params, cookie, timeout, timeout, notify, null);
    }

    /**
     * A GET without a cookie whose timeout toast is shown on the given context (the bond list
     * passes the current activity); a timeout of 0 keeps the client's default.
     */
    public static int request(AbsHttpReqContent urlContent, List<NameValuePair> params, int timeout, Context context,
                              IHttpNofity notify) {
        // Differs from the GET form of sendRequest only in passing the context through to the cell
        // and sending no cookie.
        return getInstance().sendRequestAsync(urlContent.getRealUrl(), HttpMethod.GET, params, null, null,
                timeout, timeout, null, null, context, urlContent.getAlertTime(), notify, null, true);
    }

    /**
     * The GET form of sendPostWithTimeoutToast: a repeated (refresh) request for a page already
     * loaded through sendRequest, where the caller says whether the manager shows the timeout toast.
     */
    public static int sendRefreshRequest(AbsHttpReqContent urlContent, List<NameValuePair> params, int timeout, String cookie,
                                         IHttpNofity notify, boolean handleTimeOutToastInManager) {
        // Same request as the GET sendRequest; the only difference is that the caller decides
        // whether the manager handles the timeout toast.
        return getInstance().sendRequestAsync(urlContent.getRealUrl(), HttpMethod.GET, params, null, null,
                timeout, timeout, cookie, null, null, urlContent.getAlertTime(), notify, null, handleTimeOutToastInManager);
    }

    /**
     * Static and shared by all requestWithCache calls, keyed by the string form of the "cache"
     * value; nothing in this class removes entries.
     */
    private static final Map<String, Object> responseCache = Collections.synchronizedMap(new HashMap<String, Object>());

    /**
     * Like sendRequest (a POST when an entity is given), and when cache holds a "cache" key the last
     * successful response under that key is handed to notify at once (request id -1, status 200)
     * before the network answer; each 200 answer replaces the stored one.
     */
    public static int requestWithCache(AbsHttpReqContent urlContent, List<NameValuePair> params, HttpEntity entity,
                                       int timeout, String cookie, Map<String, Object> cache, final IHttpNofity notify) {
        // Only the "cache" entry of the map matters; when it is absent or null, the request goes
        // out with the caller's notify unchanged.
        final Object key = cache == null ? null : cache.get("cache");
        IHttpNofity target = notify;
        if (key != null) {
            Object cached = responseCache.get(key.toString());
            // The replay runs synchronously on the caller's thread before the request is even
            // sent, with index -1, so the caller can tell it apart from the live answer, whose
            // index is 1 or more.
            if (cached != null && notify != null) {
                notify.NotifyHttpFinish(-1, cached, IHttpNofity.STATUS_OK);
            }
            // The wrapper stores data only for STATUS_OK with non-null data, then forwards every
            // result, so a failed request never overwrites a good cached one.
            target = new IHttpNofity() {
                @Override
                public void NotifyHttpFinish(int requestId, Object data, int status) {
                    if (status == IHttpNofity.STATUS_OK && data != null) {
                        responseCache.put(key.toString(), data);
                    }
                    if (notify != null) {
                        notify.NotifyHttpFinish(requestId, data, status);
                    }
                }

                @Override
                public Object onProcessControl(int requestId) {
                    return notify == null ? null : notify.onProcessControl(requestId);
                }

                @Override
                public Object onParse(int requestId, String responseBody) {
                    // With no notify, the raw body is returned as the parsed result, so the cache
                    // then holds the response string.
                    return notify == null ? responseBody : notify.onParse(requestId, responseBody);
                }

                @Override
                public HttpEntity getRequestParams(int requestId) {
                    return notify == null ? null : notify.getRequestParams(requestId);
                }
            };
        }
        // An entity makes the call a POST via sendPostEntity; without one it is a GET with the
        // single timeout used for both connect and read.
        if (entity != null) {
            return sendPostEntity(urlContent, params, entity, timeout, cookie, target);
        }
        return sendRequest(urlContent, params, timeout, cookie, target);
    }

    /**
     * Passes no IHttpNofity, so results arrive only through notifyWithResponse.
     */
    public static int sendRequestNoNotify(AbsHttpReqContent urlContent, HttpMethod httpMethod, List<NameValuePair> params,
                                          String cookie, int connTimeout, int soTimeout, IHttpNotifyWithResponse notifyWithResponse) {
        return getInstance().sendRequestAsync(urlContent.getRealUrl(), httpMethod, params, null, null,
                connTimeout, soTimeout, cookie, null, null, urlContent.getAlertTime(), null, notifyWithResponse, true);
    }

    /**
     * Sends no parameters; the request carries only the given headers, with one timeout for
     * connect and read.
     */
    public static int sendRequestWithHeaders(AbsHttpReqContent urlContent, HttpMethod httpMethod, Map<String, String> headers, int timeout,
                                             IHttpNofity notify, IHttpNotifyWithResponse notifyWithResponse) {
        return getInstance().sendRequestAsync(urlContent.getRealUrl(), httpMethod, null, headers, null,
                timeout, timeout, null, null, null, urlContent.getAlertTime(), notify, notifyWithResponse, true);
    }

    /**
     * Builds the model directly rather than through sendRequestAsync, so notify, entity, alert
     * time, toast flag and page id keep whatever HttpTransmitParamModel starts with.
     */
    public static int sendPostWithContext(AbsHttpReqContent urlContent, List<NameValuePair> params, int timeout,
                                          String cookie, Context context, IHttpNotifyWithResponse notifyWithResponse) {
        HttpTransmitParamModel paramModel = new HttpTransmitParamModel();
        paramModel.setUrl(urlContent.getRealUrl());
        paramModel.setMethod(HttpMethod.POST);
        paramModel.setParams(params);
        paramModel.setHeaders(null);
        paramModel.setConnTimeout(timeout);
        paramModel.setSoTimeout(timeout);
        paramModel.setCookie(cookie);
        paramModel.setContext(context);
        paramModel.setNotifyWithResponse(notifyWithResponse);

        return getInstance().submitRequest(paramModel);
    }

    /**
     * A POST with no entity, a read timeout of 0 and the toast handled by the manager, all via
     * postEntityWithContextAsync.
     */
    public static int sendPost(AbsHttpReqContent urlContent, List<NameValuePair> params, int timeOut, String cookie,
                               IHttpNofity notify) {
        return getInstance().postEntityWithContextAsync(urlContent.getRealUrl(), params, null, timeOut, cookie
                , null, urlContent.getAlertTime(), notify);
    }

    /**
     * 发送post请求，可指定超时提示是否由管理器处理
     */
    public static int sendPostWithTimeoutToast(AbsHttpReqContent urlContent, List<NameValuePair> params, int timeOut,
                                               String cookie, IHttpNofity notify, boolean handleTimeOutToastInManager) {
        // Only the connect timeout comes from the caller; the read timeout is passed as 0.
        return getInstance().sendRequestAsync(urlContent.getRealUrl(), HttpMethod.POST, params, null, null,
                timeOut, 0, cookie, null, null, urlContent.getAlertTime(), notify, null, handleTimeOutToastInManager);
    }

    public static int sendPostEntityWithContext(AbsHttpReqContent urlContent, List<NameValuePair> params,
                                                HttpEntity mEntity, int timeOut, String cookie, Context context,
                                                IHttpNofity notify) {
        return getInstance().postEntityWithContextAsync(urlContent.getRealUrl(), params, mEntity, timeOut, cookie
                , context, urlContent.getAlertTime(), notify);
    }

    public static int sendPostEntity(AbsHttpReqContent urlContent, List<NameValuePair> params, HttpEntity mEntity,
                                     int timeOut, String cookie, IHttpNofity notify) {
        return getInstance().postEntityAsync(urlContent.getRealUrl(), params, mEntity, timeOut, cookie, urlContent.getAlertTime(), notify);
    }


    /**
     * Always lets the manager handle the timeout toast; otherParams is not read on this path.
     */
    public static int sendFormPost(AbsHttpReqContent urlContent, Map<String, String> postParams, String encodeType, int timeOut,
                                   String cookie, Map<String, Object> otherParams, IHttpNofity notify) {
        return sendFormPostWithTimeoutToast(urlContent, postParams, encodeType, timeOut, cookie, otherParams, notify, true);
    }

    public static int sendFormPostWithTimeoutToast(AbsHttpReqContent urlContent, Map<String, String> postParams, String encodeType,
                                                   int timeOut,
                                                   String cookie, Map<String, Object> otherParams, IHttpNofity notify,
                                                   boolean handleTimeOutToast) {
        List<NameValuePair> listParams = null;
        if (postParams != null) {
            listParams = new ArrayList<NameValuePair>();
            // Each value is URL-encoded only when encodeType is given; if the charset is
            // unsupported, the exception is printed and the raw value is sent.
            for (String key : postParams.keySet()) {
                String value = postParams.get(key);
                if (encodeType != null) {
                    if (value != null) {
                        try {
                            value = URLEncoder.encode(value, encodeType);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
                BasicNameValuePair item_params = new BasicNameValuePair(key, value);
                listParams.add(item_params);
            }

            // Appends the charset as a cookie pair only when both a cookie and an encoding exist,
            // for example "a=1;" with "UTF-8" becomes "a=1;encoding=UTF-8;".
            if (cookie != null && encodeType != null) {
                cookie += "encoding" + "=" + encodeType + ";";
            }
        }

        // With null postParams the params list stays null and the cookie is sent unchanged.
        return getInstance().sendRequestAsync(urlContent.getRealUrl(), HttpMethod.POST, listParams, null, null,
                timeOut, 0, cookie, null, null, urlContent.getAlertTime(), notify, null, handleTimeOutToast);
    }


    /**
     * Blocks the calling thread until the cell's requestSync returns, and carries no IHttpNofity.
     */
    public static EQHttpRequestResultBean sendRequestWithHeadersSync(AbsHttpReqContent urlContent, HttpMethod httpMethod, List<NameValuePair> params, final Map<String, String> headers, int connTimeout, int soTimeout,
                                                                     IHttpNotifyWithResponse notifyWithResponse) {
        return getInstance().sendRequestSync(urlContent.getRealUrl(), httpMethod, params, headers, null, connTimeout, soTimeout, null,
                null, null, urlContent.getAlertTime(), null, notifyWithResponse, true);
    }

    public static EQHttpRequestResultBean sendFormPostSync(AbsHttpReqContent urlContent, Map<String, String> postParams, String encodeType, int timeOut,
                                                           String cookie, Map<String, Object> otherParams) {

        List<NameValuePair> listParams = null;
        if (postParams != null) {
            listParams = new ArrayList<NameValuePair>();
            for (String key : postParams.keySet()) {
                String value = postParams.get(key);
                if (encodeType != null) {
                    if (value != null) {
                        try {
                            value = URLEncoder.encode(value, encodeType);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
                BasicNameValuePair item_params = new BasicNameValuePair(key, value);
                listParams.add(item_params);
            }

            if (cookie != null && encodeType != null) {
                cookie += "encoding" + "=" + encodeType + ";";
            }
        }

        boolean handleTimeOutToast = true;
        // The toast flag defaults to true; a value under HANDLE_TIMEOUT_TOAST_KEY that is not a
        // Boolean fails the cast, is caught and leaves it true.
        if (otherParams != null && otherParams.get(HANDLE_TIMEOUT_TOAST_KEY) != null) {
            try {
                handleTimeOutToast = (boolean) otherParams.get(HANDLE_TIMEOUT_TOAST_KEY);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // No callbacks are given, so the outcome is available only through the returned bean.
        return getInstance().sendRequestSync(urlContent.getRealUrl(), HttpMethod.POST, listParams, null, null,
                timeOut, 0, cookie, null, null, urlContent.getAlertTime(), null, null, handleTimeOutToast);
    }


    public static EQHttpRequestResultBean sendEntityRequestAuto(AbsHttpReqContent urlContent, List<NameValuePair> params, HttpEntity mEntity,
                                                                int connTimeout, final String cookie, @Nullable final IHttpNofity notify) {
        // Picks the mode by thread: on the main thread it sends asynchronously behind the loading
        // dialog, otherwise it blocks and returns the result.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            logInfo("it is main thread");
            // Without a callback there would be no way to deliver the async result, so the
            // main-thread path sends nothing and returns null.
            if (notify == null) {
                //主线程且回调为空时，直接返回
                return null;
            }
            // The dialog is dismissed only inside the wrapper's NotifyHttpFinish, so it stays up
            // until that callback runs.
            showLoadingDialog();
            IHttpNofity finalNofity = new IHttpNofity() {

                @Override
                public HttpEntity getRequestParams(int nIndex) {
                    return notify.getRequestParams(nIndex);
                }

                @Override
                public Object onParse(int nIndex, String strResult) {
                    return notify.onParse(nIndex, strResult);
                }

                @Override
                public void NotifyHttpFinish(int nIndex, Object pParamObject,
                                             int nStatusCode) {
                    dismissLoadingDialog();
                    notify.NotifyHttpFinish(nIndex, pParamObject, nStatusCode);
                }

                @Override
                public Object onProcessControl(int nIndex) {
                    // The wrapper answers null here whatever the caller's onProcessControl would
                    // return.
                    return null;
                }

            };
            getInstance().postEntityWithContextAsync(urlContent.getRealUrl(), params, mEntity,
                    connTimeout, cookie, null, urlContent.getAlertTime(), finalNofity);
            // On the main thread the request index is discarded and the caller always gets null;
            // the result arrives only through notify.
            return null;
        } else {
            logInfo("it is not main thread");
            // Off the main thread no dialog is shown; the call blocks and its result bean is
            // returned.
            return getInstance().sendEntityRequestSync(urlContent.getRealUrl(), params, mEntity,
                    connTimeout, cookie, urlContent.getAlertTime(), notify);
        }

    }

    /**
     * Same cell setup as submitRequest, but the request runs on the calling thread through
     * requestSync and is never listed under a page, so cancelPageRequests cannot reach it.
     */
    public EQHttpRequestResultBean submitRequestSync(HttpTransmitParamModel paramModel) {
        HttpCell httpCell = takePooledCell();
        if (httpCell == null) {
            httpCell = new HttpCell();
        }
        int index = nextIndex();
        // reset runs before any field is filled, so a pooled cell carries nothing over from its
        // previous request.
        httpCell.reset();

        httpCell.entity = paramModel.getEntity();
        httpCell.stringEntity = paramModel.getStringEntity();
        httpCell.mediaType = paramModel.getMediaType();
        httpCell.requestBody = paramModel.getRequestBody();
        httpCell.httpManager = this;

        httpCell.notify = paramModel.getNotify();

        httpCell.url = paramModel.getUrl();
        httpCell.params = paramModel.getParams();
        httpCell.index = index;

        httpCell.connTimeout = paramModel.getConnTimeout();
        httpCell.cookie = paramModel.getCookie();
        httpCell.contentType = paramModel.getContentType();
        httpCell.context = paramModel.getContext();
        httpCell.alertTime = paramModel.getAlertTime();
        httpCell.handleTimeoutToast = paramModel.isHandleTimeoutToast();
        httpCell.method = paramModel.getMethod();
        httpCell.headers = paramModel.getHeaders();
        httpCell.soTimeout = paramModel.getSoTimeout();
        httpCell.notifyWithResponse = paramModel.getNotifyWithResponse();

        // Registered before the blocking call, so another thread can still find it through
        // cancelRequest while requestSync runs.
        registerCell(httpCell);

        return httpCell.requestSync();
    }

    public EQHttpRequestResultBean sendRequestSync(String strUrl, HttpMethod httpMethod, List<NameValuePair> params, Map<String, String> headers, HttpEntity mEntity, int connTimeout,
                                                   int soTimeout, String cookie, String contentType, Context context, int isAlert,
                                                   IHttpNofity notify, IHttpNotifyWithResponse notifyWithResponse, boolean handleTimeoutToast) {
        HttpTransmitParamModel paramModel = new HttpTransmitParamModel();
        paramModel.setUrl(strUrl);
        paramModel.setMethod(httpMethod);
        paramModel.setParams(params);
        paramModel.setHeaders(headers);
        paramModel.setEntity(mEntity);
        paramModel.setConnTimeout(connTimeout);
        paramModel.setSoTimeout(soTimeout);
        paramModel.setCookie(cookie);
        paramModel.setContentType(contentType);
        paramModel.setContext(context);
        paramModel.setAlertTime(isAlert);
        paramModel.setNotify(notify);
        paramModel.setNotifyWithResponse(notifyWithResponse);
        paramModel.setHandleTimeoutToast(handleTimeoutToast);

        return submitRequestSync(paramModel);
    }

    /**
     * 同步http，需要在工作线程执行，不能在主线程
     */
    public EQHttpRequestResultBean sendEntityRequestSync(String strUrl, List<NameValuePair> params, HttpEntity mEntity, int connTimeout,
                                                         String cookie, int isAlert, IHttpNofity notify) {
        HttpTransmitParamModel paramModel = new HttpTransmitParamModel();
        paramModel.setUrl(strUrl);
        paramModel.setMethod(HttpMethod.POST);
        paramModel.setParams(params);
        paramModel.setHeaders(null);
        paramModel.setEntity(mEntity);
        paramModel.setConnTimeout(connTimeout);
        paramModel.setSoTimeout(0);
        paramModel.setCookie(cookie);
        paramModel.setContentType(null);
        paramModel.setContext(null);
        paramModel.setAlertTime(isAlert);
        paramModel.setNotify(notify);
        paramModel.setNotifyWithResponse(null);

        paramModel.setHandleTimeoutToast(true);

        return submitRequestSync(paramModel);
    }

    /**
     * Returns early for page 0 and for pages with no recorded requests.
     */
    public void cancelPageRequests(int pageId) {
        if (pageId == NO_PAGE_ID) {
            return;
        }

        if (!pageHttpIndexes.containsKey(pageId)) {
            return;
        }

        // Re-checks under the lock because the page entry may change between the unlocked check
        // and taking the lock.
        synchronized (this) {
            // double check
            if (!pageHttpIndexes.containsKey(pageId)) {
                return;
            }

            List<Integer> pageIndexes = pageHttpIndexes.get(pageId);
            if (pageIndexes == null) {
                return;
            }

            if (pageIndexes.size() > 0) {
                // Indexes stay listed after cancelling; cancelRequest on an index whose cell is
                // already released finds nothing and returns.
                for (Integer nIndex : pageIndexes) {
                    cancelRequest(nIndex.intValue());
                }
            }
        }
    }

    /**
     * 根据索引值（本次请求唯一标示）取消请求
     */
    public void cancelRequest(int nIndex) {
        // A finished or released request has no cell, so cancelling it does nothing.
        HttpCell cell = getCell(nIndex);
        if (cell != null) {
            // The cell is marked cancelled first, then its FutureTask is cancelled with
            // interruption, which interrupts the worker thread if the task is already running.
            cell.cancel();
            FutureTask<Object> futureTask = cell.futureTask;
            if (futureTask != null) {
                Log.i(TAG, "futureTask cancel " + cell.index);
                futureTask.cancel(true);
            }
        }

    }

    /**
     * A cell with an index already in the map replaces the earlier entry.
     */
    public synchronized void registerCell(HttpCell httpCell) {
        cellMap.put(httpCell.index, httpCell);
    }

    /**
     * 释放当前的请求体
     */
    public synchronized void releaseCell(HttpCell httpCell, boolean reUse) {

        // Negative indexes are skipped, and the map entry is removed only when one exists.
        if (httpCell != null && httpCell.index >= 0) {
            if (getCell(httpCell.index) != null) {
                cellMap.remove(httpCell.index);
            }
        }

        // Without reUse the cell is simply dropped; with it, context and callbacks are cleared
        // first so a pooled cell does not keep an activity or listener reachable.
        if (reUse && httpCell != null) {
            //重用前，引用置空
            httpCell.context = null;
            httpCell.notify = null;
            httpCell.notifyWithResponse = null;
            addCellToPool(httpCell);
        }
    }

    /**
     * A null model starts no request and returns -1.
     */
    public int submitRequest(HttpTransmitParamModel paramModel) {
        if (paramModel == null) {
            return -1;
        }
        HttpCell httpCell = takePooledCell();
        if (httpCell == null) {
            httpCell = new HttpCell();
        }
        int index = nextIndex();
        httpCell.reset();

        httpCell.entity = paramModel.getEntity();
        httpCell.stringEntity = paramModel.getStringEntity();
        httpCell.mediaType = paramModel.getMediaType();
        httpCell.requestBody = paramModel.getRequestBody();
        httpCell.httpManager = this;

        httpCell.notify = paramModel.getNotify();

        httpCell.url = paramModel.getUrl();
        httpCell.params = paramModel.getParams();
        httpCell.index = index;

        httpCell.connTimeout = paramModel.getConnTimeout();
        httpCell.cookie = paramModel.getCookie();
        httpCell.contentType = paramModel.getContentType();
        httpCell.context = paramModel.getContext();
        httpCell.alertTime = paramModel.getAlertTime();
        httpCell.handleTimeoutToast = paramModel.isHandleTimeoutToast();
        httpCell.method = paramModel.getMethod();
        httpCell.headers = paramModel.getHeaders();
        httpCell.soTimeout = paramModel.getSoTimeout();
        httpCell.notifyWithResponse = paramModel.getNotifyWithResponse();

        // The page id comes from the model; the async helpers in this class never set it, so they
        // rely on the model's default.
        addPageIndex(paramModel.getPageId(), index);

        // Registered before startRequest, so the index can be found by cancelRequest from the
        // moment the request begins.
        registerCell(httpCell);

        httpCell.startRequest();

        // The returned index is the handle a caller passes to cancelRequest or cancelHttpRequest.
        return index;
    }

    /**
     * 发送异步请求，返回本次请求的索引
     *
     * @param handleTimeOutToast 超时提示是否由管理器处理
     */
    public int sendRequestAsync(String strUrl, HttpMethod method, List<NameValuePair> params, Map<String, String> headers, HttpEntity mEntity, int connTimeout,
                                int soTimeout, String cookie, String contentType, Context context, int alartTime,
                                IHttpNofity notify, IHttpNotifyWithResponse notifyWithResponse, boolean handleTimeOutToast) {
        HttpTransmitParamModel paramModel = new HttpTransmitParamModel();
        paramModel.setUrl(strUrl);
        paramModel.setMethod(method);
        paramModel.setParams(params);
        paramModel.setHeaders(headers);
        paramModel.setEntity(mEntity);
        paramModel.setConnTimeout(connTimeout);
        paramModel.setSoTimeout(soTimeout);
        paramModel.setCookie(cookie);
        paramModel.setContentType(contentType);
        paramModel.setContext(context);
        paramModel.setAlertTime(alartTime);
        paramModel.setNotify(notify);
        paramModel.setNotifyWithResponse(notifyWithResponse);
        paramModel.setHandleTimeoutToast(handleTimeOutToast);

        return submitRequest(paramModel);
    }


    /**
     * Goes through getInstance rather than this, which is the same shared manager.
     */
    public int postEntityAsync(String strUrl, List<NameValuePair> params, HttpEntity mEntity, int timeOut, String cookie,
                               int isAlert, IHttpNofity notify) {
        return getInstance().postEntityWithContextAsync(strUrl, params, mEntity, timeOut, cookie, null, isAlert, notify);
    }

    public int postEntityWithContextAsync(String strUrl, List<NameValuePair> params, HttpEntity mEntity, int timeOut,
                                          String cookie, Context context, int isAlert, IHttpNofity notify) {
        HttpTransmitParamModel paramModel = new HttpTransmitParamModel();
        paramModel.setUrl(strUrl);
        paramModel.setMethod(HttpMethod.POST);
        paramModel.setParams(params);
        paramModel.setHeaders(null);
        paramModel.setEntity(mEntity);
        paramModel.setConnTimeout(timeOut);
        // The read timeout is fixed at 0 and the toast is always left to the manager; only the
        // connect timeout comes from the caller.
        paramModel.setSoTimeout(0);
        paramModel.setCookie(cookie);
        paramModel.setContentType(null);
        paramModel.setContext(context);
        paramModel.setAlertTime(isAlert);
        paramModel.setNotify(notify);
        paramModel.setNotifyWithResponse(null);

        paramModel.setHandleTimeoutToast(true);

        return submitRequest(paramModel);
    }
}
