/*
 * Turns a raw response string into its "data" JSON object when the reported errno is 0. Otherwise
 * it shows the "error" text as a toast and yields null. The request id is the class's simple name.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class LuyanApprovalStatusRequest extends BaseRequest<JSONObject> {

    public static final String APPROVAL_STATE_1 = "1";
    public static final String APPROVAL_STATE_2 = "2";
    public static final String APPROVAL_STATE_3 = "3";

    @Override
    public JSONObject parseJson(String json) {

        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObj = new JSONObject(json);
            int errno = jsonObj.optInt("errno");
            String msg = jsonObj.optString("error");

            // optInt gives 0 when errno is absent, so a response without that field is treated as
            // success.
            if (errno != 0) {
                if (!TextUtils.isEmpty(msg) && PublicInterface.getContext() != null) {
                    ToastUtil.showTextToastOnMain(PublicInterface.getContext(), msg, 0);
                }
            } else {
                // Null when "data" is missing or is not an object.
                return jsonObj.optJSONObject("data");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getRequestId() {
        return LuyanApprovalStatusRequest.class.getSimpleName();
    }
}
