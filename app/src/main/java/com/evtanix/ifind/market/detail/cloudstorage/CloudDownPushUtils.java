/*
 * Turns a cloud storage request text into an HTTP upload or download and feeds the reply back to a
 * network client. handleRequest picks the first client registered for an instance, and
 * dispatchRequest parses the text's first line into a key map and its extensionHeader line into
 * headers. It then checks the required fields, adds the token and client type, and queues
 * sendRequest on HexinThreadPool. On the pool thread, sendRequest fills a server URL template and
 * sends a GET or form POST carrying the default cookie. It retries once on an unhandled status and
 * passes the body bytes to client.receive.
 */
package com.evtanix.ifind.market.detail.cloudstorage;

import android.text.TextUtils;

import com.evtanix.android.ui.ITCPClient;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.biz.common_utils.Base64;
import com.evtanix.ifind.login.CookieManager;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.protocol.cloudstore.CloudStoreConstants;
import com.evtanix.net.okhttp.OkHttpUtils;
import com.evtanix.net.okhttp.builder.GetBuilder;
import com.evtanix.net.okhttp.builder.OkHttpRequestBuilder;
import com.evtanix.net.okhttp.builder.PostFormBuilder;

import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import okhttp3.Response;

/**
 * 云盘上传/下载请求的http代理：
 * 1、解析请求文本中的参数和扩展header
 * 2、带上HexinCookie，通过http请求服务器进行上传/下载
 * 3、请求返回的数据通过ITCPClient的receive方法回调
 */
public class CloudDownPushUtils {
    public static final String TAG = "CloudDownPushUtils";

    // 自定义项目url前缀的正则
    private static final String CUSTOM_URL_REGEX = "custom\\?";
    /**
     * Request kinds for sendRequest: GET serves download and queryApp, and POST serves upload. Any
     * other value builds no request, so the null response counts as code -1 and is retried once.
     */
    private static final int TYPE_GET = 1, TYPE_POST = 2;

    /**
     * Does nothing when either argument is null, so a caller may pass no header map.
     */
    private static void addHeaders(OkHttpRequestBuilder builder, HashMap<String, String> headerMaps) {
        if (builder == null || headerMaps == null) {
            return;
        }
        for (String headerKey : headerMaps.keySet()) {
            String headerValue = headerMaps.get(headerKey);
            builder.addHeader(headerKey, headerValue);
            Log.debug(TAG, "addExtraHeader headerKey:" + headerKey + " , headerValue:" + headerValue);
        }
    }

    /**
     * Adds the optional method and col values under keys without the '=' suffix. An empty or
     * missing value is skipped, and builder types other than GetBuilder or PostFormBuilder receive
     * nothing. paramMaps must be non-null.
     */
    private static void addParams(OkHttpRequestBuilder builder, HashMap<String, String> paramMaps) {
        String method = paramMaps.get("method=");
        String col = paramMaps.get("col=");
        if (!TextUtils.isEmpty(method)) {
            if (builder instanceof GetBuilder) {
                ((GetBuilder) builder).addParams("method", method);
            } else if (builder instanceof PostFormBuilder) {
                ((PostFormBuilder) builder).addParams("method", method);
            }
        }
        if (!TextUtils.isEmpty(col)) {
            if (builder instanceof GetBuilder) {
                ((GetBuilder) builder).addParams("col", col);
            } else if (builder instanceof PostFormBuilder) {
                ((PostFormBuilder) builder).addParams("col", col);
            }
        }
    }

    /**
     * Fills the template with six values in a fixed order: appname, reqtype, storepath, version,
     * clienttype and the Base64-decoded token. A missing key returns null, and sendRequest then
     * logs and drops the request.
     */
    private static String buildUrl(HashMap<String, String> paramMaps) {
        String appname = paramMaps.get("appname=");
        String reqtype = paramMaps.get("reqtype=");
        String storepath = paramMaps.get("storepath=");
        String version = paramMaps.get("version=");
        String clienttype = paramMaps.get("clienttype=");
        String token = paramMaps.get("token=");
        if (appname != null && reqtype != null && storepath != null && version != null && clienttype != null && token != null) {
            // queryApp uses the cloud_down_push_kyc_url server entry, while upload and download
            // share cloud_down_push_url.
            String url = "queryApp".equals(reqtype) ? AppProvider.instance.getServer("cloud_down_push_kyc_url") : AppProvider.instance.getServer("cloud_down_push_url");
            // The token arrives Base64-encoded and is decoded with flag 0 before formatting. The
            // decoded bytes become a String in the platform default charset.
            return String.format(Locale.getDefault(), url, appname, reqtype, storepath, version, clienttype, new String(Base64.decode(token.getBytes(), 0)));
        }
        return null;
    }

    /**
     * 解析header字符串，按字面的\r\n分割，每一项按": "拆分为键值
     *
     * @param headerString 头字符串
     * @param headerMaps   接收解析出的头数据
     */
    private static void parseHeaderParams(String headerString, HashMap<String, String> headerMaps) {
        // The regex matches the text sequences backslash-r backslash-n, not real line breaks,
        // because real CRLF already separates the request lines. Example: 'X-A: 1\r\nX-B: 2',
        // written with literal backslashes, yields 'X-A: 1' and 'X-B: 2'.
        String[] headerArray = headerString.split("\\\\r\\\\n");
        for (String header : headerArray) {
            // An item without exactly one ': ' separator, such as 'X-A' or 'X-A: 1: 2', is
            // dropped. A later duplicate key overwrites the earlier one.
            String[] item = header.split(": ");
            // 防止解析出不合理的单元
            if (item.length == 2) {
                Log.debug(TAG, "parseHeaderParams headerKey:" + item[0] + " , headerValue:" + item[1]);
                headerMaps.put(item[0], item[1]);
            }
        }
    }

    /**
     * Queues a first-attempt POST. A null param map is ignored, and the client gets no callback.
     */
    private static void uploadAsync(final HashMap<String, String> paramMaps, final HashMap<String, String> headerMaps, final ITCPClient client) {
        // 判空
        if (paramMaps == null) {
            return;
        }
        HexinThreadPool.execute(() -> sendRequest(paramMaps, headerMaps, client, true, TYPE_POST));
    }

    public static void downloadAsync(final HashMap<String, String> paramMaps, final HashMap<String, String> headerMaps, final ITCPClient client) {
        // 判空
        if (paramMaps == null) {
            return;
        }
        HexinThreadPool.execute(() -> sendRequest(paramMaps, headerMaps, client, true, TYPE_GET));
    }

    /**
     * Does the blocking work and only logs when the default cookie is empty or buildUrl returns
     * null. isFirstRequest allows exactly one recursive retry, and exceptions are never retried.
     * The client is called only after body bytes were read, so it must be non-null at that point.
     */
    public static void sendRequest(HashMap<String, String> paramMaps, HashMap<String, String> headerMaps, ITCPClient client, boolean isFirstRequest, int type) {
        String hexinCookie = CookieManager.Companion.getInstance().getCookieForDefault();
        if (!TextUtils.isEmpty(hexinCookie)) {
            OkHttpRequestBuilder okHttpRequestBuilder = null;
            String url = buildUrl(paramMaps);
            if (!TextUtils.isEmpty(url)) {
                logInfo("type:" + type + " url is :" + url);
                Response response;
                byte[] bytes = null;
                try {
                    // get 请求：header中带Cookie，额外参数放在params中
                    if (type == TYPE_GET) {
                        okHttpRequestBuilder = OkHttpUtils.get().url(url).addHeader("Cookie", hexinCookie);
                        // 添加额外的请求头header参数
                        addHeaders(okHttpRequestBuilder, headerMaps);
                        // 添加额外的params参数
                        addParams(okHttpRequestBuilder, paramMaps);
                        // post 上传文件：header中带Cookie，参数中带file
                    } else if (type == TYPE_POST) {
                        // The file value is sent as a form param named 'file'. dispatchRequest has
                        // already rejected uploads with an empty file.
                        okHttpRequestBuilder = OkHttpUtils.post().url(url).addHeader("Cookie", hexinCookie).addParams("file", paramMaps.get("file="));
                        addHeaders(okHttpRequestBuilder, headerMaps);
                        addParams(okHttpRequestBuilder, paramMaps);
                    }
                    // build(null) uses no TCP DNS service; execute() runs the call synchronously,
                    // which is why callers run this on a thread pool.
                    response = okHttpRequestBuilder == null ? null : okHttpRequestBuilder.build(null).execute();
                    int code = -1;
                    if (response != null) {
                        code = response.code();
                    } else {
                        logInfo("type:" + type + "OkHttpUtils url request response is null");
                    }
                    // 200以及403、404、500时读取返回内容
                    if (code == 200 || code == 403 || code == 404 || code == 500) {
                        // Bodies of 403, 404 and 500 responses are passed to the client as data,
                        // the same as a 200.
                        if (response.body() != null) {
                            bytes = response.body().bytes();
                        } else {
                            logInfo("type:" + type + "OkHttpUtils url request response.body() is null");
                        }
                    } else if (isFirstRequest) {//失败的需要再重试一次
                        // The retry reuses the same maps and passes false, so a second bad status
                        // only logs. Example: a 502 followed by a 200 delivers the second body.
                        // The return skips the null-bytes log of the first attempt.
                        sendRequest(paramMaps, headerMaps, client, false, type);
                        return;
                    } else {
                        logInfo("type:" + type + "code:" + code + ",first:" + isFirstRequest);
                    }
                } catch (Exception e) {
                    logInfo("type:" + type + "OkHttpUtils url bytes is error :" + e.getMessage() + ",url:" + url);
                }
                // Bytes are null after an exception, a null body or a second bad status, and in
                // each case the client gets no callback.
                if (bytes == null) {
                    logInfo("type:" + type + "OkHttpUtils url bytes is null ,url:" + url);
                    return;
                }
                // The callback runs on the pool thread, not the caller's thread.
                StuffResourceStruct stuff = new StuffResourceStruct(4, bytes);
                client.receive(stuff);
            } else {
                logInfo("type:" + type + " url is null ");
            }
        } else {
            logInfo("type:" + type + " not had hexinCookie ,requestInfo appname:" + paramMaps.get("appname=") + ",reqtype:" + paramMaps.get("reqtype=") + ",storepath:" + paramMaps.get("storepath="));
        }
    }

    /**
     * 取该instanceID对应的第一个网络客户端，处理云盘上传/下载请求
     */
    public static boolean handleRequest(int instanceID, String strRequestInfo, String token) {
        if (!CloudStoreConstants.INSTANCE.getEnabled()) {
            logInfo(" requestText:" + strRequestInfo + ",isCloudUseHttp false");
            return false;
        }
        Vector<ITCPClient> clientList = QueueManagement.getClients(instanceID);
        ITCPClient client = null;
        // Only the first registered client is used. With no clients, client stays null and
        // dispatchRequest returns false.
        if (clientList != null && clientList.size() > 0) {
            client = clientList.get(0);
        }
        return dispatchRequest(client, strRequestInfo, token);
    }

    /**
     * 解析请求文本，参数完整时异步发起上传或下载请求
     *
     * @return 是否已发起请求
     */
    public static boolean dispatchRequest(ITCPClient client, String strRequestInfo, String token) {
        // The enabled flag is checked again because dispatchRequest is public and can be reached
        // without handleRequest.
        if (!CloudStoreConstants.INSTANCE.getEnabled() || client == null) {
            logInfo(" requestText:" + strRequestInfo + ",CloudHttpHandler.isCloudUseHttp():" + CloudStoreConstants.INSTANCE.getEnabled() + ",client != null:" + (client != null));
            return false;
        }
        HashMap<String, String> paramMaps = new HashMap<>();
        HashMap<String, String> headerMaps = new HashMap<>();
        // Params come only from the first line, and headers come from the first line that starts
        // with extensionHeader=.
        parseRequestParams(strRequestInfo, paramMaps);
        parseExtensionHeaders(strRequestInfo, headerMaps);

        String appname = paramMaps.get("appname=");
        String reqtype = paramMaps.get("reqtype=");
        String storepath = paramMaps.get("storepath=");
        String version = paramMaps.get("version=");
        String file = paramMaps.get("file=");
        // clienttype and token are not checked because they are added below. file is required only
        // for upload.
        if (TextUtils.isEmpty(appname) || TextUtils.isEmpty(reqtype) || TextUtils.isEmpty(storepath) || TextUtils.isEmpty(version)) {
            logInfo(" requestText:" + strRequestInfo + ",appname:" + appname + ",reqtype:" + reqtype + ",storepath:" + storepath + ",version:" + version);
            return false;
        } else if ("upload".equals(reqtype) && TextUtils.isEmpty(file)) {
            logInfo(" requestText:" + strRequestInfo + ",reqtype:" + reqtype + ",TextUtils.isEmpty(file):" + TextUtils.isEmpty(file));
            return false;
        } else {
            // Keys keep the '=' suffix to match buildUrl's lookups. A null token makes buildUrl
            // return null later, so the request is logged and dropped on the pool thread.
            paramMaps.put("token=", token);
            paramMaps.put("clienttype=", "mobileAndroid");
            // true means the work was queued, not that it succeeded. An unknown reqtype returns
            // false without queuing anything.
            if ("upload".equals(reqtype)) {
                CloudDownPushUtils.uploadAsync(paramMaps, headerMaps, client);
                return true;
            } else if ("queryApp".equals(reqtype) || "download".equals(reqtype)) {
                CloudDownPushUtils.downloadAsync(paramMaps, headerMaps, client);
                return true;
            } else {
                logInfo(" requestText:" + strRequestInfo + ",reqtype:" + reqtype);
                return false;
            }
        }
    }

    /**
     * 从请求文本中找到以extensionHeader=开头的一行，解析其中的header参数放入headerMaps
     *
     * @param strRequestInfo 请求内容
     * @param headerMaps     接收解析出的头数据
     */
    private static void parseExtensionHeaders(String strRequestInfo, HashMap<String, String> headerMaps) {
        if (TextUtils.isEmpty(strRequestInfo)) {
            return;
        }
        String[] params = strRequestInfo.split("\r\n");
        String headerString = null;
        for (String item : params) {
            if (item.startsWith("extensionHeader=")) {
                headerString = item.replace("extensionHeader=", "");
                Log.debug(TAG, "setHeaderMapValue headerString " + headerString);
                break;
            }
        }
        if (headerString == null) {
            return;
        }
        parseHeaderParams(headerString, headerMaps);
    }

    public static void logInfo(String s) {
        Log.i(TAG, s);
    }

    /**
     * Only text starting with 'Url=' or 'url=custom?' is parsed, and anything else leaves the map
     * empty, which dispatchRequest rejects. Example:
     * 'Url=appname=a&reqtype=download&storepath=p&version=1' yields appname= a, reqtype= download,
     * storepath= p and version= 1.
     */
    private static void parseRequestParams(String requestText, HashMap<String, String> paramMaps) {
        if (!TextUtils.isEmpty(requestText)) {
            String urlRequest = null;
            if (requestText.startsWith("Url=")) {
                urlRequest = requestText.replaceFirst("Url=", "");
            } else if (requestText.startsWith("url=custom?")) {
                // replaceFirst takes a regex, so the '?' is escaped to match literally.
                urlRequest = requestText.replaceFirst("url=custom\\?", "");
            }
            if (urlRequest == null) {
                return;
            }
            String[] split = urlRequest.split("\r\n");
            if (split.length <= 0) {
                return;
            }
            String body = split[0];
            if (body.isEmpty()) {
                return;
            }
            // Each '&' item is tested against all seven keys. None of the keys is a prefix of
            // another, so an item matches at most one. Unknown items are ignored, and values are
            // not URL-decoded.
            String[] params = body.split("&");
            for (String item : params) {
                extractParam(paramMaps, item, "appname=");
                extractParam(paramMaps, item, "reqtype=");
                extractParam(paramMaps, item, "storepath=");
                extractParam(paramMaps, item, "version=");
                extractParam(paramMaps, item, "file=");
                // 扩展的参数 method 和 col
                extractParam(paramMaps, item, "method=");
                extractParam(paramMaps, item, "col=");
            }
        }
    }

    /**
     * When the item starts with the key, it is stored under the key including its '='. Example:
     * 'col=x' with key 'col=' stores col= x. A repeated key keeps its last value.
     */
    private static void extractParam(HashMap<String, String> paramHashMap, String param, String key) {
        if (paramHashMap == null || TextUtils.isEmpty(param) || TextUtils.isEmpty(key)) {
            return;
        }
        if (param.startsWith(key)) {
            paramHashMap.put(key, param.replace(key, ""));
        }
    }
}
