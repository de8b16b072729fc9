/*
 * Holds one action read from JSON and converts its loosely typed parameter through
 * getRealParamValue, which chooses a conversion by paramClass. "Map" copies a LinkedTreeMap into a
 * HashMap, and "array" turns a list of Doubles into an int array. "String" fills in a url through
 * the market module and returns the map as JSON text. Any other name is loaded as a class and the
 * map is rebuilt into it with Gson. Without a paramClass, a Double becomes an int and anything
 * else is returned as is.
 */
package com.evtanix.android.ui.frameworkjson.model;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HQJsonAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int paramType;
    private Object paramValues;
    private int frameGo;

    private String loginRequestType;
    private String paramClass;

    public int getFrameGo() {
        return this.frameGo;
    }

    public String getLoginRequestType() {
        return this.loginRequestType;
    }

    public String getParamClass() {
        return this.paramClass;
    }

    public int getParamType() {
        return this.paramType;
    }

    public Object getParamValues() {
        return this.paramValues;
    }

    /**
     * When the changeQuickRedirect hook reports the call as supported, its result is returned
     * instead.
     */
    public Object getRealParamValue() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44372, new Class[0], Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        if (!TextUtils.isEmpty(paramClass)) {
            if ("Map".equals(paramClass)) {
                LinkedTreeMap map = ((LinkedTreeMap) paramValues);
                Map<Object, Object> result = new HashMap<Object, Object>();
                for (Object key : map.keySet()) {
                    result.put(key, map.get(key));
                }
                return result;
            } else if ("array".equals(paramClass)) {
                // Gson reads JSON numbers as Double, so each one is cut to an int: [3.0, 7.9]
                // gives {3, 7}.
                List<Double> list = (ArrayList<Double>) paramValues;
                int[] res = new int[list.size()];
                for (int i = 0; i < res.length; i++) {
                    res[i] = list.get(i).intValue();
                }
                return res;
            } else if (!"String".equals(paramClass)) {
                // paramClass must be a fully qualified class name here; the map is written to JSON
                // and read back as that class, and an unknown name prints the stack trace and
                // returns null.
                LinkedTreeMap map = ((LinkedTreeMap) paramValues);
                String mapJson = HexinUtils.getGson().toJson(map);
                Object result = null;
                try {
                    result = HexinUtils.getGson().fromJson(mapJson, Class.forName(paramClass));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                return result;
            } else {
                // The "url" entry is put into paramValues itself, so the stored map changes in
                // place and every call resolves the url again.
                LinkedTreeMap<String, Object> map = ((LinkedTreeMap<String, Object>) paramValues);
                // A null map skips this block and falls through to the end, where null is
                // returned.
                if (map != null) {
                    Object urlKey = map.get("urlKey");
                    if (urlKey instanceof String) {//相对url
                        map.put("url", HxModuleManager.getInstance().getResult("market", new ModuleEvent(3, urlKey)));
                    } else {
                        // completeUrlKey is read only when urlKey is missing or not a String; the
                        // get_url extra on the event marks the absolute-url case.
                        urlKey = map.get("completeUrlKey");
                        if (urlKey instanceof String) { //绝对url
                            ModuleEvent moduleEvent = new ModuleEvent(3, urlKey);
                            moduleEvent.putExtra("get_url", "get_url_complete");
                            map.put("url", (String) HxModuleManager.getInstance().getResult("market", moduleEvent));
                        }
                    }
                    return HexinUtils.getGson().toJson(map);
                }
            }
        }

        // Reached when paramClass is empty or the String-case map was null; a Gson number such as
        // 5.0 returns 5.
        if (paramValues instanceof Double) {
            return ((Double) paramValues).intValue();
        }

        return paramValues;
    }

    public void setFrameGo(int frameGo) {
        this.frameGo = frameGo;
    }

    public void setLoginRequestType(String loginRequestType) {
        this.loginRequestType = loginRequestType;
    }

    public void setParamClass(String paramClass) {
        this.paramClass = paramClass;
    }

    public void setParamType(int paramType) {
        this.paramType = paramType;
    }

    public void setParamValues(Object paramValues) {
        this.paramValues = paramValues;
    }
}
