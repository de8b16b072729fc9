/*
 * Converts EQParam to and from JSON text for Moshi, again with a String as the JSON side of the
 * @ToJson/@FromJson pair. toJson writes scalar fields directly, nests the value list and both maps
 * as Moshi JSON strings, and encodes mValue according to its runtime class. fromJson reverses
 * this, choosing the target class for mValue from boolean markers found inside that value's JSON.
 * Every method first returns PatchProxy's result whenever it reports isSupported.
 */
package com.evtanix.util.floatview.adapter;

import android.text.TextUtils;
import android.util.SparseArray;

import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.ifind.tool.bean.model.MDataModel;
import com.evtanix.ifind.tool.bean.model.SimpleBrowserParams;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.gson.MoshiUtil;
import com.evtanix.ifind.tool.web.WebViewPageBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;
import com.squareup.moshi.Types;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EQParamAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Parameterized types reused across calls: String-to-String for mObjMap, String-to-Object for
     * mExtraMap, and SparseArray of Object for writing mValueList.
     */
    private final Type stringMapType = Types.newParameterizedType(Map.class, String.class, String.class);
    private final Type objectMapType = Types.newParameterizedType(Map.class, String.class, Object.class);
    private final Type sparseArrayType = Types.newParameterizedType(SparseArray.class, Object.class);

    /**
     * A missing key reads as "" and a JSON null reads as "null" in any case; only other text is
     * handed to MoshiUtil.
     */
    private boolean isEmptyOrNullString(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 111519, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str);
    }

    @FromJson
    EQParam fromJson(String json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 111518, new Class[]{String.class}, EQParam.class);
        if (result.isSupported) {
            return (EQParam) result.result;
        }
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Only empty input yields null; text that is not a JSON object still yields this fresh
        // EQParam, left as the constructor made it.
        EQParam param = new EQParam();
        try {
            JSONObject object = new JSONObject(json);
            param.setValueType(object.optInt("mValueType"));
            param.setChengFenStock(object.optBoolean("isChengFenStock", false));
            // index falls back to -1 when missing, unlike the other ints, so {"pageId":3} gives
            // index -1 and pageId 3.
            param.index = object.optInt("index", -1);
            param.pageId = object.optInt("pageId");
            String valueListJson = object.optString("mValueList");
            if (!isEmptyOrNullString(valueListJson)) {
                param.setmValueList((SparseArray) MoshiUtil.fromJson(valueListJson, Types.newParameterizedType(SparseArray.class, Object.class)));
            }
            String valueJson = object.optString("mValue");
            // A value that is not a JSON object (such as a plain string written raw by toJson)
            // is kept as the string itself, and parsing continues with the maps below.
            JSONObject valueObject = null;
            // This check uses isEmpty only, so a JSON null under mValue arrives as the text
            // "null", fails to parse as an object and is stored as that string.
            if (!TextUtils.isEmpty(valueJson)) {
                try {
                    valueObject = new JSONObject(valueJson);
                } catch (JSONException e) {
                    param.setValue(valueJson);
                }
            }
            if (valueObject != null) {
                // The first true marker wins, in this order. toJson adds no marker, so a bean
                // round-trips as its own class only if its serialized JSON carries its marker as
                // true. Otherwise it is parsed as a generic Object, which Moshi turns into a map.
                if (valueObject.optBoolean("isMdataModel", false)) {
                    param.setValue(MoshiUtil.fromJson(valueObject.toString(), MDataModel.class));
                } else if (valueObject.optBoolean("isWebViewPageBean", false)) {
                    param.setValue(MoshiUtil.fromJson(valueObject.toString(), WebViewPageBean.class));
                } else if (valueObject.optBoolean("isCommonBrowserEnity", false)) {
                    param.setValue(MoshiUtil.fromJson(valueObject.toString(), CommonBrowserEnity.class));
                } else if (valueObject.optBoolean("isSimpleBrowserParams", false)) {
                    param.setValue(MoshiUtil.fromJson(valueObject.toString(), SimpleBrowserParams.class));
                } else {
                    param.setValue(MoshiUtil.fromJson(valueObject.toString(), Object.class));
                }
            }
            // toJson writes the maps only when non-empty, so a missing key here leaves whatever
            // EQParam's constructor set.
            String objMapJson = object.optString("mObjMap");
            if (!isEmptyOrNullString(objMapJson)) {
                param.setmObjMap((Map) MoshiUtil.fromJson(objMapJson, this.stringMapType));
            }
            String extraMapJson = object.optString("mExtraMap");
            if (!isEmptyOrNullString(extraMapJson)) {
                param.setExtraMap((Map) MoshiUtil.fromJson(extraMapJson, this.objectMapType));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    @ToJson
    String toJson(EQParam param) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 111517, new Class[]{EQParam.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null param gives null rather than "{}".
        if (param == null) {
            return null;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("mValueType", param.getValueType());
            object.put("isChengFenStock", param.isChengFenStock());
            object.put("index", param.index);
            object.put("pageId", param.pageId);
            object.put("mValueList", MoshiUtil.toJson(param.getmValueList(), this.sparseArrayType));
            Object value = param.getValue();
            // A null value is left out entirely, so fromJson finds no mValue key and leaves the
            // value unset.
            if (value != null) {
                // The Moshi adapter is chosen by runtime class, so each bean's own fields are
                // written rather than those of a plain Object.
                if (value instanceof MDataModel) {
                    object.put("mValue", MoshiUtil.toJson(value, MDataModel.class));
                } else if (value instanceof WebViewPageBean) {
                    object.put("mValue", MoshiUtil.toJson(value, WebViewPageBean.class));
                } else if (value instanceof CommonBrowserEnity) {
                    object.put("mValue", MoshiUtil.toJson(value, CommonBrowserEnity.class));
                } else if (value instanceof SimpleBrowserParams) {
                    object.put("mValue", MoshiUtil.toJson(value, SimpleBrowserParams.class));
                } else if (value instanceof String) {
                    // Strings are stored raw, not as nested JSON, and fromJson keeps them when
                    // they won't parse as an object. A string whose text is itself a JSON object
                    // is read back as a parsed object instead.
                    object.put("mValue", (String) value);
                } else {
                    object.put("mValue", MoshiUtil.toJson(value, Object.class));
                }
            }
            Map<String, String> map = param.getmObjMap();
            // Empty maps are skipped along with null ones, so after a round trip an empty map and
            // a missing one look the same.
            if (map != null && !map.isEmpty()) {
                object.put("mObjMap", MoshiUtil.toJson(map, this.stringMapType));
            }
            Map<String, Object> extraMap = param.getExtraMap();
            if (extraMap != null && !extraMap.isEmpty()) {
                object.put("mExtraMap", MoshiUtil.toJson(extraMap, this.objectMapType));
            }
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
