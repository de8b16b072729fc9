/*
 * Converts EQGotoFrameAction to and from flat JSON text for Moshi. The @ToJson and @FromJson
 * methods take a String as the JSON side, so an action appears in an enclosing document as a
 * single string value. toJson writes each navigation setting under a fixed key, and stores the
 * nested values (removed pages, custom back action, EQParam) as Moshi-serialized JSON text.
 * fromJson reads the same keys back and parses those nested strings a second time through
 * MoshiUtil. Every method first calls PatchProxy and returns its result whenever it reports
 * isSupported.
 */
package com.evtanix.util.floatview.adapter;

import android.text.TextUtils;
import android.util.SparseArray;

import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.gson.MoshiUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;
import com.squareup.moshi.Types;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class EQGotoFrameActionAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built once per adapter and used only by toJson for the removed-page list; fromJson builds an
     * equal type inline.
     */
    private final Type sparseArrayType = Types.newParameterizedType(SparseArray.class, Object.class);

    /**
     * Android's optString gives "" for a missing key and the text "null" (matched here in any
     * case) for a JSON null, so nested text reaches MoshiUtil only when something real was stored.
     */
    private boolean isEmptyOrNullString(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 111516, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str);
    }

    /**
     * Keys are matched exactly as toJson writes them, including the spelling mRemovetoFrameId, so
     * the two methods must change together.
     */
    @FromJson
    EQGotoFrameAction fromJson(String json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 111515, new Class[]{String.class}, EQGotoFrameAction.class);
        if (result.isSupported) {
            return (EQGotoFrameAction) result.result;
        }
        // TextUtils.isEmpty covers both null and "", so neither reaches the JSONObject
        // constructor.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        EQGotoFrameAction action = new EQGotoFrameAction(-1);
        // If the text is not a JSON object, the constructor throws; the exception is only printed
        // and the action built with -1 is still returned, not null.
        try {
            JSONObject object = new JSONObject(json);
            // optInt and optBoolean fall back to 0 and false for missing keys, so
            // {"mGotoFrameId":10} gives gotoFrameId 10, every other int 0 and every flag false.
            action.setGotoFrameId(object.optInt("mGotoFrameId"));
            action.setRemoveToFrameId(object.optInt("mRemovetoFrameId"));
            action.setTabIndex(object.optInt("mTabIndex"));
            action.setNeedRequest(object.optBoolean("mIsNeedRequest"));
            action.setRuningInUIThread(object.optBoolean("mIsRuningInUIThread"));
            action.setReplaceOld(object.optBoolean("mIsReplaceOld"));
            action.setAnimationType(object.optInt("animationType"));
            action.setPageNaviFrameId(object.optInt("mPageNaviFrameId"));
            action.setGoback2LastTab(object.optBoolean("isGoback2LastTab"));
            action.isPopLastPage = object.optBoolean("isPopLastPage");
            action.isPushNowPage = object.optBoolean("isPushNowPage");
            // toJson stored this list as JSON text inside a string value, so it is read with
            // optString and parsed again.
            String removePagesJson = object.optString("needRemovePages");
            if (!isEmptyOrNullString(removePagesJson)) {
                action.setNeedRemovePages((int[]) MoshiUtil.fromJson(removePagesJson, Types.newParameterizedType(SparseArray.class, Object.class)));
            }
            action.setAddToStackDirect(object.optBoolean("isAddToStackDirect"));
            action.setmIsForceCreateNewPage(object.optBoolean("mIsForceCreateNewPage"));
            // The back action is itself an EQGotoFrameAction, so its stored text goes back through
            // MoshiUtil with that class.
            String customBackActionJson = object.optString("CustomBackAction");
            if (!isEmptyOrNullString(customBackActionJson)) {
                action.setCustomBackAction(MoshiUtil.fromJson(customBackActionJson, EQGotoFrameAction.class));
            }
            action.setNewsType(object.optBoolean("isNewsType"));
            // optString returns "" for a missing key, so absent titles, URLs and jump flags come
            // back as empty strings rather than null.
            action.setNewsTitle(object.optString("newsTitle"));
            action.setNewsUrl(object.optString("newsUrl"));
            action.setSpecialJumpFlag(object.optString("specialJumpFlag"));
            action.setJumpType(object.optInt("mJumpType"));
            String paramJson = object.optString("mParam");
            if (!isEmptyOrNullString(paramJson)) {
                action.setParam(MoshiUtil.fromJson(paramJson, EQParam.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return action;
    }

    @ToJson
    String toJson(EQGotoFrameAction action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 111514, new Class[]{EQGotoFrameAction.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null action gives null rather than the text "{}".
        if (action == null) {
            return null;
        }
        // Scalars go in as JSON numbers and booleans, while nested objects go in as strings of
        // JSON, matching the optString reads in fromJson.
        JSONObject object = new JSONObject();
        try {
            object.put("mGotoFrameId", action.getGotoFrameId());
            object.put("mRemovetoFrameId", action.getRemoveToFrameId());
            object.put("mTabIndex", action.getGotoTabIndex());
            object.put("mIsNeedRequest", action.isNeedRequest());
            object.put("mIsRuningInUIThread", action.isRuningInUIThread());
            object.put("mIsReplaceOld", action.isReplaceOld());
            object.put("animationType", action.getAnimationType());
            object.put("mPageNaviFrameId", action.getPageNaviFrameId());
            object.put("isGoback2LastTab", action.isGoback2LastTab());
            object.put("isPopLastPage", action.isPopLastPage());
            object.put("isPushNowPage", action.isPushNowPage);
            object.put("needRemovePages", MoshiUtil.toJson(action.getNeedRemovePages(), this.sparseArrayType));
            object.put("isAddToStackDirect", action.isAddToStackDirect());
            object.put("mIsForceCreateNewPage", action.ismIsForceCreateNewPage());
            object.put("CustomBackAction", MoshiUtil.toJson(action.getCustomBackAction(), EQGotoFrameAction.class));
            object.put("isNewsType", action.isNewsType());
            object.put("newsTitle", action.getNewsTitle());
            object.put("newsUrl", action.getNewsUrl());
            object.put("specialJumpFlag", action.getSpecialJumpFlag());
            object.put("mJumpType", action.getJumpType());
            object.put("mParam", MoshiUtil.toJson(action.getParam(), EQParam.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
