/*
 * Parses a JSON message from web code into a callback method name plus a flat map of its params,
 * then offers typed lookups into that map. Outside this package fromJson is the only way to get an
 * instance, and getModelFromWebInt and getModelFromWebString read the map it filled.
 */
package com.evtanix.android.component.webjs.protocol;

import android.text.TextUtils;

import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelFromWeb {

    private static final String TAG = "ModelFromWeb";
    public static ChangeQuickRedirect changeQuickRedirect;

    public String callbackMethod;
    public String paramsString;
    /**
     * Every param value is stored in its string form, so numbers arrive as text and the int getter
     * must parse them back.
     */
    public HashMap<String, String> hashMap = new HashMap<String, String>();

    public static final String MODEL_FROM_WEB = "ModelFromWeb";
    public static final String METHOD = "method";
    public static final String PARAMS = "params";

    /**
     * Returned by getModelFromWebInt whenever no non-negative int can be read.
     */
    public static final int INVALID = -1;

    ModelFromWeb() {
    }


    /**
     * Example: {"method":"cb","params":{"a":1,"b":"x"}} gives callbackMethod "cb", paramsString as
     * the params object re-serialized, and hashMap {a="1", b="x"}. Null or empty input and
     * malformed JSON return null, the latter after logging; a missing method becomes "" through
     * optString, and absent or non-object params leave paramsString null and the map empty.
     */
    public static ModelFromWeb fromJson(String jsonString) {
        PatchProxyResult changQuickRedirect = PatchProxy.proxy(new Object[]{jsonString}, null, changeQuickRedirect, true, 38169, new Class[]{String.class}, ModelFromWeb.class);
        if (changQuickRedirect.isSupported) {
            return (ModelFromWeb) changQuickRedirect.result;
        }
        try {
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }

            JSONObject json = new JSONObject(jsonString);
            ModelFromWeb modelFromWeb = new ModelFromWeb();
            modelFromWeb.callbackMethod = json.optString(METHOD);
            JSONObject object = json.optJSONObject(PARAMS);
            if (object != null) {
                modelFromWeb.paramsString = object.toString();
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    modelFromWeb.hashMap.put(next, object.optString(next));
                }
            }
            return modelFromWeb;

        } catch (JSONException e) {
            HXLog.logLogger().e(TAG, "fromJson(): ", e);
            return null;
        }
    }

    public int getModelFromWebInt(String key) {
        PatchProxyResult changQuickRedirect = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 38170, new Class[]{String.class}, Integer.TYPE);
        if (changQuickRedirect.isSupported) {
            return ((Integer) changQuickRedirect.result).intValue();
        }
        int ret = INVALID;
        if (hashMap != null) {
            String positionString = hashMap.get(key);
            // isDigitsOnly rejects signs and decimals, so "-5" or "1.5" give -1; it accepts "",
            // which then fails parseInt and also yields -1, as does an overflow like
            // "99999999999".
            if (positionString != null && TextUtils.isDigitsOnly(positionString)) {
                try {
                    ret = Integer.parseInt(positionString);
                } catch (NumberFormatException e) {
                    HXLog.logLogger().w(MODEL_FROM_WEB, "getModelFromWebInt()", e);
                }
            }
        }
        return ret;
    }

    public String getModelFromWebString(String key) {
        PatchProxyResult changQuickRedirect = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 38171, new Class[]{String.class}, String.class);
        if (changQuickRedirect.isSupported) {
            return (String) changQuickRedirect.result;
        }
        // Returns the stored string, or null when the key was not among the params.
        if (hashMap != null) {
            return hashMap.get(key);
        }
        return null;
    }

    @Override
    public String toString() {
        PatchProxyResult changQuickRedirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38172, new Class[0], String.class);
        if (changQuickRedirect.isSupported) {
            return (String) changQuickRedirect.result;
        }
        // paramsString is left out; the map already holds the same entries.
        return "ModelFromWeb{" +
                "callbackMethod='" + callbackMethod + '\'' +
                ", hashMap=" + hashMap +
                '}';
    }
}
