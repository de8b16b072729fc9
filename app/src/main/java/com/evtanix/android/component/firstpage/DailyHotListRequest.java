/*
 * Turns the daily-hot JSON response into a list of ModelDailyHot. parseJson checks errcode, walks
 * the data array and hands each object to parseDailyHot, which copies the fields one by one. Every
 * failure path returns null rather than an empty list, and a nonzero errcode also toasts the
 * server's errmsg.
 */
package com.evtanix.android.component.firstpage;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.tool.bean.firstpage.ModelDailyHot;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.request.BaseRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyHotListRequest extends BaseRequest<List<ModelDailyHot>> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String requestId = "request_dailyhot";

    private ModelDailyHot parseDailyHot(JSONObject data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 22320, new Class[]{JSONObject.class}, ModelDailyHot.class);
        if (proxyResult.isSupported) {
            return (ModelDailyHot) proxyResult.result;
        }
        // optString returns an empty string and optInt returns 0 for absent keys, so a missing
        // isFollowed reads as 0, the not-followed value.
        ModelDailyHot dailyHot = new ModelDailyHot();
        dailyHot.setSeq(data.optString("seq"));
        dailyHot.setCtime(data.optString("ctime"));
        dailyHot.setMtime(data.optString("mtime"));
        dailyHot.setRtime(data.optString("rtime"));
        dailyHot.setIsvalid(data.optString("isvalid"));
        dailyHot.setId(data.optString("id"));
        dailyHot.setTitle(data.optString("title"));
        dailyHot.setModify_user_vanish(data.optString("modify_user_vanish"));
        dailyHot.setStatus(data.optString("status"));
        dailyHot.setImg(data.optString("img"));
        dailyHot.setOrder(data.optString("order"));
        dailyHot.setIsFollowed(data.optInt("isFollowed"));
        return dailyHot;
    }

    @Override
    public List<ModelDailyHot> parseJson(String result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 22319, new Class[]{String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<ModelDailyHot> dailyHotList = null;
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // optInt gives 0 when errcode is absent, so a response without that key is treated
                // as success.
                int errCode = jsonObject.optInt("errcode");
                String errMsg = jsonObject.optString("errmsg");

                if (errCode != 0) {// 协商成功，但是服务器异常
                    ToastUtil.showTextToastOnMain(MiddlewareProxy.getAppContext(), errMsg, 2000);
                    return null;
                }

                JSONArray payload = jsonObject.optJSONArray("data");
                if (payload == null) {
                    return null;
                }
                // An empty array leaves dailyHotList null. Example:
                // {"errcode":0,"data":[{"id":"7"},3]} gives a one-item list whose id is "7" and
                // whose other strings are empty; the entry 3 is skipped because optJSONObject
                // returns null for it.
                int length = payload.length();
                if (errCode == 0 && length > 0) {
                    dailyHotList = new ArrayList<>();
                    for (int i = 0; i < length; i++) {
                        JSONObject data = payload.optJSONObject(i);
                        if (data != null) {
                            dailyHotList.add(parseDailyHot(data));
                        }
                    }
                }
            } catch (JSONException e) {
                // Only the JSONObject constructor can throw in this block, so malformed text ends
                // here and the method returns null.
                e.printStackTrace();
            }
        }
        return dailyHotList;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

}
