/*
 * Wraps the single message text of a winning-lot reply and converts it to and from JSON under
 * AutoApplyStockConstants.msgKey; both conversion methods are package-private and touch only that
 * key.
 */
package com.evtanix.ifind.weituo.apply.model;

import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存申购中签返回数据的实体类。
 * 从json解析，以及转换成json。
 * 目前我们仅需要一个申购中签的消息即可。
 */
public class ApplyZhongQianModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 申购中签消息文字
     */
    public String msg;

    static ApplyZhongQianModel parseFromJson(JSONObject jsonObject) {
        // A Robust patch, when present, answers instead of the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, null, changeQuickRedirect, true, 87815, new Class[]{JSONObject.class}, ApplyZhongQianModel.class);
        if (result.isSupported) {
            return (ApplyZhongQianModel) result.result;
        }
        // Returns null for a null object; a missing msg key gives an empty string.
        ApplyZhongQianModel model = null;
        if (jsonObject != null) {
            model = new ApplyZhongQianModel();
            model.msg = jsonObject.optString(AutoApplyStockConstants.msgKey);
        }
        return model;
    }

    JSONObject toJson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87816, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // A null msg leaves the key out, since org.json's put removes a key given null.
            jsonObject.put(AutoApplyStockConstants.msgKey, msg);
        } catch (JSONException e) {
            Log.printStackTrace((Throwable) e);
        }
        return jsonObject;
    }

}
