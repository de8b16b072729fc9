/*
 * Trace-log helpers. genTraceId wraps TraceIDUtils.generateShortTraceId and turns any exception
 * into an empty string. buildTraceJson builds the JSON text of one client span: fixed fields
 * (span_id "0", empty parent_span_id, kind CLIENT, flags "1", ver "1.1") plus the caller's values.
 * It then adds each parameter row through putArrayFields and toJsonArray.
 */
package com.evtanix.ifind.elk;

import android.util.Log;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.tools.loggerupload.utils.TraceIDUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TraceLogUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "TraceNetWorkClient";

    public static final String TRACE_VERSION = "1.1";
    public static final String FLAG_YES = "Y";
    public static final String HTTP_OK_CODE = "200";
    public static final String FLAG_NO = "N";
    public static final String TIMEOUT_RESULT = "TIMEOUT";
    public static final String NETWORK_ERROR_CODE = "1001";
    public static final String RT_KEY = "rt";
    public static final String RESULT_KEY = "result";
    public static final String CODE_KEY = "code";
    public static final String MESSAGE_KEY = "message";
    public static final String NAME_KEY = "name";
    public static final String USER_ID_KEY = "user_id";
    public static final String SPAN_ID_KEY = "span_id";
    public static final String PARENT_SPAN_ID_KEY = "parent_span_id";
    public static final String KIND_KEY = "kind";
    public static final String FLAGS_KEY = "flags";
    public static final String VERSION_KEY = "ver";
    public static final String INPUT_PREFIX = "input_";
    public static final String OUTPUT_PREFIX = "output_";
    public static final String KIND_CLIENT = "CLIENT";
    public static final String FLAG_TRUE = "1";
    public static final String FLAG_FALSE = "0";
    public static final String EMPTY = "";

    /**
     * flag and objectId are passed through unchanged to generateShortTraceId.
     */
    public static String genTraceId(int flag, int objectId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(flag), new Integer(objectId)}, null, changeQuickRedirect, true, 62734, new Class[]{Integer.TYPE, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            return TraceIDUtils.generateShortTraceId(flag, objectId);
        } catch (Exception e) {
            Log.e(TAG, "genTraceId error , " + e.getMessage());
            return EMPTY;
        }
    }

    private static JSONArray toJsonArray(@NonNull String[] array) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 62737, new Class[]{String[].class}, JSONArray.class);
        if (proxyResult.isSupported) {
            return (JSONArray) proxyResult.result;
        }
        // Keeps the order of the source array; {"id","int","5"} becomes ["id","int","5"].
        JSONArray jsonArray = new JSONArray();
        for (String arr : array) {
            jsonArray.put(arr);
        }
        return jsonArray;
    }

    private static void putArrayFields(@NonNull JSONObject jsonObject, String[][] extraArray, @NonNull String suffixKey) throws JSONException {
        if (PatchProxy.proxy(new Object[]{jsonObject, extraArray, suffixKey}, null, changeQuickRedirect, true, 62736, new Class[]{JSONObject.class, String[][].class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty extraArray adds nothing. Null rows are skipped but still use up their
        // index, so {{a},null,{b}} with prefix "input_" gives keys input_0 and input_2.
        if (extraArray != null && extraArray.length > 0) {
            for (int i = 0; i < extraArray.length; i++) {
                String[] sourceItem = extraArray[i];
                if (sourceItem != null) {
                    // The key is suffixKey followed by the row index, so the string acts as a
                    // prefix, for example "output_1".
                    jsonObject.put(suffixKey + i, toJsonArray(sourceItem));
                }
            }
        }
    }

    /**
     * 构建调用链索引json
     *
     * @param rt        耗时 ms
     * @param result  标识
     *  Y：正常
     *  N：异常
     * @param httpCode  http code
     * @param message   message
     * @param optName   optName
     * @param inputArray     入参 第一组请求参数[][] 参数名称，参数类型，参数值
     * @param outputArray    出参 第一组返回参数[][] 参数名称，参数类型，参数值
     * @param userId    用户名
     * @return json
     */
    public static String buildTraceJson(long rt, String result, String httpCode, String message, String optName, String[][] inputArray, String[][] outputArray, String userId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(rt), result, httpCode, message, optName, inputArray, outputArray, userId}, null, changeQuickRedirect, true, 62735, new Class[]{Long.TYPE, String.class, String.class, String.class, String.class, String[][].class, String[][].class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // org.json drops a key that is put with null, so a null message, result, httpCode, optName
        // or userId leaves that key out of the output.
        JSONObject json = new JSONObject();
        try {
            json.put(RT_KEY, rt);
            json.put(RESULT_KEY, result);
            json.put(CODE_KEY, httpCode);
            json.put(MESSAGE_KEY, message);
            json.put(NAME_KEY, optName);
            json.put(USER_ID_KEY, userId);
            json.put(SPAN_ID_KEY, "0");
            json.put(PARENT_SPAN_ID_KEY, EMPTY);
            json.put(KIND_KEY, KIND_CLIENT);
            json.put(FLAGS_KEY, FLAG_TRUE);
            json.put(VERSION_KEY, TRACE_VERSION);
            // Input rows are added before output rows; both sets of keys share one flat object.
            putArrayFields(json, inputArray, INPUT_PREFIX);
            putArrayFields(json, outputArray, OUTPUT_PREFIX);
        } catch (JSONException e) {
            // On a JSONException the fields put before the failure are still returned, because
            // toString runs after the catch.
            Log.e(TAG, "json exception ," + e.getMessage());
        }
        return json.toString();
    }
}
