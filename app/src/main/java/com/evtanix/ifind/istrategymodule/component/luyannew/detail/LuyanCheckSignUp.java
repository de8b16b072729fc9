/*
 * Checks a user's sign-up state for the roadshow identified by roadShowNum and acts on the
 * server's answer. showCheckDialog shows a confirmation dialog, and its confirm button starts the
 * status request. requestUserStatus sends a separate request and reports approvalStatus through
 * the callback it stores. Both requests post the same single parameter and pass this object as
 * listener, and onRequestFinish tells them apart by tag. The status path ends by opening the
 * sign-up page with isActive and any returned sign-in fields. cancelRequests stops whichever of
 * the two lazily created controllers exist.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.luyannew.util.LuyanModuleProxy;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.request.ctrl.RequestCtrl;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.evtanix.request.model.HttpRequestModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路演报名检测类
 */
public class LuyanCheckSignUp implements OnRequestFinishListener {

    private static final String TAG  = "LuyanCheckSignUp";

    /**
     * Request tags are passed to startRequest and come back as the domain in onRequestFinish,
     * which is how the two responses are routed.
     */
    private final String statusRequestTag = "request_luyan_status";
    private final String userStatusRequestTag = "request_user_status";
    public static final int STATUS_ACTIVE = 1;
    public static final int STATUS_PENDING = 2;
    public static final int STATUS_REJECTED = 3;

    private RequestCtrl statusRequestCtrl;
    private RequestCtrl userStatusRequestCtrl;
    private OnUserStatusCallBack statusCallBack;
    private CustomDialog dialog;
    private Context context;
    private String roadShowNum;

    /**
     * @param context 上下文
     * @param roadShowNum 路演活动id
     */
    public LuyanCheckSignUp(Context context, String roadShowNum) {
        this.context = context;
        this.roadShowNum = roadShowNum;
    }


    /**
     * 组参数
     */
    private Map<String, String> createSignParams(String roadShowNum) {
        // The roadShowNum is the only POST parameter, and both requests send it.
        Map<String, String> params = new HashMap<String, String>();
        params.put("roadShowNum", roadShowNum);
        return params;
    }


    /**
     * 显示报名检测弹窗
     */
    public void showCheckDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(PublicInterface.getCurrentActivity());
        builder.setMessage(ResFinder.getStringResource(PublicInterface.getCurrentActivity(), R.string.istrategy_string_check_msg));
        builder.setMessageGravity(Gravity.CENTER);

        builder.setNegativeButtonRes(R.string.button_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        builder.setNeutralButtonRes(R.string.istrategy_string_check_msg_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming starts the status request. Its response, even a failed parse, leads
                // to openSignUpPage.
                requestLuyanStatus();
            }
        });

        // A new dialog is built only when none exists or the previous one is no longer showing, so
        // repeated calls while it is visible do not stack dialogs.
        if (dialog == null) {
            dialog = builder.create();
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
        } else if (!dialog.isShowing()) {
            dialog = builder.create();
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
        }
    }


    /**
     * 取消所有发出的请求
     */
    public void cancelRequests() {
        // Controllers are created only on the first request of each kind, so either may still be
        // null here.
        if (userStatusRequestCtrl != null) {
            userStatusRequestCtrl.stopRequest();
        }
        if (statusRequestCtrl != null) {
            statusRequestCtrl.stopRequest();
        }
    }


    /**
     * 请求路演活动报名状态
     */
    private void requestLuyanStatus() {
        // The controller is reused across taps. stopRequest is called on it before the new request
        // starts with the same tag.
        if (null == statusRequestCtrl) {
            statusRequestCtrl = new RequestCtrl();
        } else {
            statusRequestCtrl.stopRequest();
        }
        HttpRequestModel model = new HttpRequestModel();
        model.setUrlStr(PublicInterface.getPageUrl("luyan_replay_get_status"));
        model.setCookie(PublicInterface.getCurrentPageUrl());
        model.setTimeout(8000);
        model.setPostParams(createSignParams(roadShowNum));
        // Passing statusRequestTag lets onRequestFinish send this response to parseStatusResponse.
        statusRequestCtrl.startRequest(statusRequestTag, model, this, null);
    }


    /**
     * 请求用户状态
     *
     * @param onUserStatusCallBack 结果回调
     */
    public void requestUserStatus(OnUserStatusCallBack onUserStatusCallBack) {
        // The callback is stored before the request starts. A later call replaces it, so only the
        // most recent callback receives a result.
        statusCallBack = onUserStatusCallBack;
        if (userStatusRequestCtrl == null) {
            userStatusRequestCtrl = new RequestCtrl();
        } else {
            userStatusRequestCtrl.stopRequest();
        }
        HttpRequestModel model = new HttpRequestModel();
        model.setUrlStr(PublicInterface.getPageUrl("luyan_replay_user_status_url"));
        model.setTimeout(8000);
        model.setCookie(PublicInterface.getCurrentPageUrl());
        model.setPostParams(createSignParams(roadShowNum));
        userStatusRequestCtrl.startRequest(userStatusRequestTag, model, this, null);
    }


    @Override
    public void onRequestFinish(String domain, Object result, int errCode) {
        // This needs code 200 and a String result. Any other outcome, for either request, shows
        // the same failure toast, and neither the page nor the callback is reached.
        if (errCode == 200 && result != null && result instanceof String) {
            if (statusRequestTag.equals(domain)) {
                parseStatusResponse((String) result);
            } else if (userStatusRequestTag.equals(domain)) {
                parseUserStatusResponse(result);
            }
        } else {
            ToastUtil.showTextToastOnMain(context, context.getResources()
                    .getString(R.string.zixun_zhuanti_collection_status_request_failed), 2000);
        }
    }


    private void parseStatusResponse(String result) {
        // Status stays 0 for an empty body, a non-"0" errno or a JSON error. The sign-up page
        // still opens, as inactive.
        int status = 0;
        Map<String, String> signInfo = new HashMap();
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String errno = jsonObject.optString("errno");
                // optString gives "" when errno is absent, so a missing errno takes the error
                // branch and toasts the "error" text.
                if ("0".equals(errno)) {
                    // getJSONObject throws when "body" is missing. The catch below then leaves
                    // status at 0 and signInfo empty.
                    JSONObject bodyObject = jsonObject.getJSONObject("body");
                    status = bodyObject.optInt("isActive");
                    JSONObject signInfoObject = bodyObject.optJSONObject("signInfo");
                    if (signInfoObject != null) {
                        // Fields missing from signInfo are stored as "" because optString defaults
                        // to an empty string.
                        signInfo.put("name", signInfoObject.optString("name"));
                        signInfo.put("company", signInfoObject.optString("company"));
                        signInfo.put("companyType", signInfoObject.optString("companyType"));
                        signInfo.put("card", signInfoObject.optString("card"));
                        signInfo.put("position", signInfoObject.optString("position"));
                    }
                } else {
                    String errorMsg = jsonObject.optString("error");
                    ToastUtil.showTextToastOnMain(this.context, errorMsg, 2000);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Only an isActive of exactly 1 counts as active. For example, 2 gives false.
        openSignUpPage((status == 1) ? true : false, signInfo);
    }

    /**
     * 跳转至报名页面
     */
    private void openSignUpPage(boolean isActive, Map<String, String> signInfo) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("isActive", isActive);
        data.put("roadShowNum", roadShowNum);
        // parseStatusResponse always passes a map, but it may be empty, and then each get below
        // stores null under its key.
        if (null != signInfo) {
            data.put("name", signInfo.get("name"));
            data.put("company", signInfo.get("company"));
            data.put("companyType", signInfo.get("companyType"));
            data.put("position", signInfo.get("position"));
            data.put("card", signInfo.get("card"));
        }

        data.put("luyanSignUpPageActionListener", new LuyanSignUpPage.OnLuyanSignUpPageActionListener() {
            @Override
            public void onSignUpFinished(View page, boolean isSucceed) {
            }
        });
        // The data map is wrapped under value type 12. LuyanDetailB builds its parameters the same
        // way before handing them to its service.
        EQParam eqParam = new EQParam(12, null);
        eqParam.setValue(12, data);
        LuyanModuleProxy.jumpToTertiaryFrame(eqParam);
    }

    private void parseUserStatusResponse(Object result) {
        try {
            // The cast holds because onRequestFinish only forwards String results.
            JSONObject jsonObject = new JSONObject((String) result);
            // The null fallback means a missing errno takes the error branch. There, a toast
            // appears only if an "error" field exists.
            String errno = jsonObject.optString("errno", null);
            if (errno != null && errno.equals("0")) {
                JSONObject data = jsonObject.optJSONObject("data");
                // optJSONObject returns null when "data" is absent; approvalStatus is then 0.
                int approvalStatus = data != null ? data.optInt("approvalStatus", 0) : 0;
                if (statusCallBack != null) {
                    // The callback is not invoked on the error branch or on a JSON exception, so a
                    // caller gets no result in those cases.
                    statusCallBack.onStatusResult(approvalStatus);
                }
            } else {
                String errorMsg = jsonObject.optString("error", null);
                if (errorMsg != null) {
                    ToastUtil.showTextToastOnMain(PublicInterface.getCurrentActivity(), errorMsg, 500);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * The status is the server's approvalStatus, or 0 when "data" or the field is missing.
     */
    public interface OnUserStatusCallBack {
        public void onStatusResult(int status);
    }


}
