/*
 * Dispatches four navigation bar method names to static NavigationBar setters, first converting
 * the script's first argument into the matching Companion parameter type. Every case uses the same
 * three-way conversion. A JSON string accepted by HMGsonUtil.d or HMGsonUtil.c is parsed directly,
 * a Map is serialised to JSON and parsed back into the typed class, and anything else is cast.
 * Each setter receives either the converted object, or null when no argument was passed, together
 * with the callback that reports the outcome. invoke returns null.
 */
package com.zenvivo.android.b2c.falcon.api.navigationbar;

import com.didi.hummer.core.util.HMGsonUtil;
import com.google.gson.reflect.TypeToken;
import com.zenvivo.android.b2c.falcon.FalconContext;
import com.zenvivo.android.b2c.falcon.api.FalconCallback;
import com.zenvivo.android.b2c.falcon.api.IInvoker;

import java.util.Map;

public class fl$$Invoker implements IInvoker<NavigationBar> {

    @Override
    public String getName() {
        return "fl";
    }

    @Override
    public NavigationBar getComponent() {
        return new NavigationBar();
    }

    @Override
    public Object invoke(
            FalconContext falconContext,
            NavigationBar component,
            String invoker,
            String method,
            FalconCallback callbackId,
            Object[] args) {
        switch (method) {
            case "setNavigationBarStyle":
                NavigationBar.Companion.SetNavigationBarStyleParam setNavigationBarStyleParam = null;
                // With no argument the style parameter stays null, and the setter is still called
                // with it.
                if (args.length > 0) {
                    Object arg = args[0];
                    // Only strings that pass one of the d or c checks are parsed; other strings
                    // reach the cast in the final branch.
                    if (arg instanceof String && (HMGsonUtil.d((String) arg) || HMGsonUtil.c((String) arg))) {
                        String json = (String) arg;
                        // The anonymous TypeToken subclass captures the full generic type, so Gson
                        // builds a SetNavigationBarStyleParam rather than a plain map.
                        TypeToken<NavigationBar.Companion.SetNavigationBarStyleParam> typeToken = new TypeToken<NavigationBar.Companion.SetNavigationBarStyleParam>() {};
                        setNavigationBarStyleParam = HMGsonUtil.fromJson(json, typeToken.getType());
                    } else if (arg instanceof Map) {
                        // Round-tripping the Map through JSON lets Gson map its keys onto the
                        // parameter's fields, so the caller does not have to send the exact class.
                        String json = HMGsonUtil.toJson(arg);
                        TypeToken<NavigationBar.Companion.SetNavigationBarStyleParam> typeToken = new TypeToken<NavigationBar.Companion.SetNavigationBarStyleParam>() {};
                        setNavigationBarStyleParam = HMGsonUtil.fromJson(json, typeToken.getType());
                    } else {
                        // This branch handles an already-typed object or null; a null argument
                        // leaves the parameter null.
                        setNavigationBarStyleParam = (NavigationBar.Companion.SetNavigationBarStyleParam) arg;
                    }
                }
                NavigationBar.setNavigationBarStyle(falconContext, setNavigationBarStyleParam, callbackId);
                break;
            case "setNavigationBarTitle":
                NavigationBar.Companion.SetNavigationBarTitleParam setNavigationBarTitleParam = null;
                // Uses the same conversion as the style case, producing a
                // SetNavigationBarTitleParam or null.
                if (args.length > 0) {
                    Object arg = args[0];
                    if (arg instanceof String && (HMGsonUtil.d((String) arg) || HMGsonUtil.c((String) arg))) {
                        String json = (String) arg;
                        TypeToken<NavigationBar.Companion.SetNavigationBarTitleParam> typeToken = new TypeToken<NavigationBar.Companion.SetNavigationBarTitleParam>() {};
                        setNavigationBarTitleParam = HMGsonUtil.fromJson(json, typeToken.getType());
                    } else if (arg instanceof Map) {
                        // As in every case here, a Map argument is converted to JSON and rebuilt
                        // by Gson into the title parameter type.
                        String json = HMGsonUtil.toJson(arg);
                        TypeToken<NavigationBar.Companion.SetNavigationBarTitleParam> typeToken = new TypeToken<NavigationBar.Companion.SetNavigationBarTitleParam>() {};
                        setNavigationBarTitleParam = HMGsonUtil.fromJson(json, typeToken.getType());
                    } else {
                        setNavigationBarTitleParam = (NavigationBar.Companion.SetNavigationBarTitleParam) arg;
                    }
                }
                NavigationBar.setNavigationBarTitle(falconContext, setNavigationBarTitleParam, callbackId);
                break;
            case "setNavigationBarColor":
                NavigationBar.Companion.SetNavigationBarColorParam setNavigationBarColorParam = null;
                // Colour settings go through the same string, Map and cast branches and become a
                // SetNavigationBarColorParam.
                if (args.length > 0) {
                    Object arg = args[0];
                    if (arg instanceof String && (HMGsonUtil.d((String) arg) || HMGsonUtil.c((String) arg))) {
                        String json = (String) arg;
                        TypeToken<NavigationBar.Companion.SetNavigationBarColorParam> typeToken = new TypeToken<NavigationBar.Companion.SetNavigationBarColorParam>() {};
                        setNavigationBarColorParam = HMGsonUtil.fromJson(json, typeToken.getType());
                    } else if (arg instanceof Map) {
                        String json = HMGsonUtil.toJson(arg);
                        TypeToken<NavigationBar.Companion.SetNavigationBarColorParam> typeToken = new TypeToken<NavigationBar.Companion.SetNavigationBarColorParam>() {};
                        setNavigationBarColorParam = HMGsonUtil.fromJson(json, typeToken.getType());
                    } else {
                        // Null or already-typed arguments are cast straight to the colour
                        // parameter type.
                        setNavigationBarColorParam = (NavigationBar.Companion.SetNavigationBarColorParam) arg;
                    }
                }
                NavigationBar.setNavigationBarColor(falconContext, setNavigationBarColorParam, callbackId);
                break;
            case "setNavigationBarButtons":
                NavigationBar.Companion.SetNavigationBarButtonsParam setNavigationBarButtonsParam = null;
                // The button case repeats the same conversion and ends with a
                // SetNavigationBarButtonsParam or null before setNavigationBarButtons runs.
                if (args.length > 0) {
                    Object arg = args[0];
                    if (arg instanceof String && (HMGsonUtil.d((String) arg) || HMGsonUtil.c((String) arg))) {
                        String json = (String) arg;
                        TypeToken<NavigationBar.Companion.SetNavigationBarButtonsParam> typeToken = new TypeToken<NavigationBar.Companion.SetNavigationBarButtonsParam>() {};
                        setNavigationBarButtonsParam = HMGsonUtil.fromJson(json, typeToken.getType());
                    } else if (arg instanceof Map) {
                        String json = HMGsonUtil.toJson(arg);
                        TypeToken<NavigationBar.Companion.SetNavigationBarButtonsParam> typeToken = new TypeToken<NavigationBar.Companion.SetNavigationBarButtonsParam>() {};
                        setNavigationBarButtonsParam = HMGsonUtil.fromJson(json, typeToken.getType());
                    } else {
                        setNavigationBarButtonsParam = (NavigationBar.Companion.SetNavigationBarButtonsParam) arg;
                    }
                }
                NavigationBar.setNavigationBarButtons(falconContext, setNavigationBarButtonsParam, callbackId);
                break;
            // An unrecognised method name is ignored, and no callback is invoked.
            default:
                break;
        }
        return null;
    }

    @Override
    public String[] getMethods() {
        // Names the same four methods as the switch cases, though in a different order.
        return new String[]{"setNavigationBarButtons", "setNavigationBarTitle", "setNavigationBarColor", "setNavigationBarStyle"};
    }

    @Override
    public boolean isHost() {
        return false;
    }

}
