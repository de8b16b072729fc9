/*
 * Concrete request whose id and target Type are fixed at construction; it parses the JSON with
 * Moshi when the type's class carries Kotlin metadata and with Gson otherwise, returning null on
 * empty input or any exception.
 */
package com.evtanix.request;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.gson.MoshiUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GsonBaseRequestImp extends BaseRequest {
    private static final String logTag = "GsonBaseRequestImp";
    private String requestId;
    /**
     * type类型在初始化需求指定
     */
    private Type responseType;

    public GsonBaseRequestImp(String requestId, Type responseType) {
        this.requestId = requestId;
        this.responseType = responseType;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public Object parseJson(String jsonResult) {
        Object object = null;
        // Null or empty input yields null without parsing, and BaseRequest passes that null to
        // onParseFinish.
        if (!TextUtils.isEmpty(jsonResult)) {
            try {
                if (isKotlinType(responseType)) {
                    //如果是kotlin类型，使用kotlin的moshi解析
                    object = MoshiUtil.fromJson(jsonResult, responseType);
                } else {
                    object = HexinUtils.getGson().fromJson(jsonResult, responseType);
                }
            } catch (Exception e) {
                // A parse error is only logged; the listener still gets onParseFinish with null,
                // not onFailed.
                Log.errorLocal(logTag, e.getMessage(), true);
                e.printStackTrace();
            }
        }
        return object;
    }

    /**
     * Whether the type, or the raw class of a parameterized type, was compiled from Kotlin.
     */
    private static boolean isKotlinType(Type type) {
        // For List<KotlinData> the raw type is List, which has no Kotlin metadata, so Gson is
        // chosen; arrays and wildcard types are not Class and also go to Gson.
        Type raw = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
        return raw instanceof Class && ((Class<?>) raw).isAnnotationPresent(kotlin.Metadata.class);
    }
}
