/*
 * Drives a user's request to join a roadshow. The caller fills a ParamsBean and calls startSignUp,
 * which checks its inputs, reports analytics and then picks one path by roadShowType. That path is
 * a direct LuyanSignUpService request, a server approval-status query whose answer decides the
 * next step, or a WhiteConfirmManager check. Every outcome goes through the ParamsBean's
 * signUpListener, so the context, the params and that listener must all be present before
 * startSignUp does anything.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.order;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.luyannew.LuyanApprovalStatusRequest;
import com.evtanix.ifind.istrategymodule.component.luyannew.RoadshowEventManager;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.LuyanSignUpService;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.LuyanVerityBean;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.WhiteConfirmManager;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.WhiteConfirmPage;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HxClickManager;
import com.evtanix.request.BaseRequest;
import com.evtanix.request.model.HttpRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 路演参会辅助类
 */
public class JoinRoadShowHelper {

    private static final String TAG = "JoinRoadShowHelper";

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds every input for the decision and is read on each startSignUp call and again inside the
     * approval-status callback.
     */
    private ParamsBean params;
    private Context context;

    public JoinRoadShowHelper(Context context, ParamsBean data) {
        this.context = context;
        this.params = data;
    }

    /**
     * Plain holder with package-private fields, so only code in this package can fill it before
     * passing it to the constructor.
     */
    public static class ParamsBean {

        /**
         * 路演编号
         */
        String roadShowNum;
        /**
         * 参会条件模式
         */
        int roadShowType;
        /**
         * 身份类型
         */
        String signin;
        /**
         * 是否校验过实名认证信息
         */
        boolean isPassed;
        /**
         * These five flags, with verityBean and completeListener, are passed in this order to
         * WhiteConfirmManager.getStatusByType on both mode-3 paths that reach it.
         */
        boolean isInWhiteList;
        boolean isWhiteListVaild;
        boolean isShenwan;
        boolean isInShenwanWhiteList;
        boolean isHasHintList;
        /**
         * 身份校验类型
         */
        String verityType;
        LuyanVerityBean verityBean;
        /**
         * Required: startSignUp logs a warning and stops when it is null. It also receives the
         * sign-up request's results through setActionListener.
         */
        OnRoadshowOrderSignUpListener signUpListener;
        WhiteConfirmPage.OnCompleteListener completeListener;

    }

    /**
     * 参会事件
     */
    public interface OnRoadshowOrderSignUpListener extends LuyanSignUpService.OnLuyanSignUpActionListener {

        /**
         * 白名单确认后
         */
        void onWhiteConfirmSuccess();

        /**
         * 当实名认证检验失败时
         */
        void onVerifyFailed();
    }

    /**
     * Adds two RoadshowEvent entries: the roadshow number under "signPhoneNum" and the current
     * user id under "signTimes". It skips both when roadShowNum is null or empty.
     */
    private void reportSignInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66749, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(params.roadShowNum)) {
            RoadshowEventManager.getInstance().addEvent(1, params.roadShowNum, "signPhoneNum");
            // The user id comes from the "ifind" module through a ModuleEvent and is cast straight
            // to String, so a null result is recorded as null.
            String userId = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(6, "get_user_info_userId"));
            RoadshowEventManager.getInstance().addEvent(2, userId, "signTimes");
        }
    }

    /**
     * Sends the sign-up request with isIntoGroup. It is true on the mode-2 and multi-session paths
     * and false after approval or white-list confirmation. A new LuyanSignUpService is built on
     * each call and reports to params.signUpListener.
     */
    private void signUp(boolean isIntoGroup) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isIntoGroup ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 66750, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The request is sent only when HxClickManager.isRapidClick() returns true; otherwise the
        // call does nothing.
        if (HxClickManager.isRapidClick()) {
            LuyanSignUpService luyanSignUpService = new LuyanSignUpService(this.context);
            luyanSignUpService.setActionListener(this.params.signUpListener);
            luyanSignUpService.requestSignUp(this.params.roadShowNum, isIntoGroup);
        }
    }

    /**
     * This method picks a sign-up path by roadShowType. Mode 2 signs up straight into the group. Modes
     * other than 2 and 3 check the session list or the server approval status. Mode 3 goes through
     * white-list confirmation.
     */
    public void startSignUp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66748, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A missing context or params, and then a missing listener, each end the call after a
        // warning and before any analytics are reported.
        if (this.context == null || this.params == null) {
            Log.warn(TAG, "context == null:" + (this.context == null) + "\tdata == null:" + (this.params == null));
        } else if (this.params.signUpListener == null) {
            Log.warn(TAG, "listener is null");
        } else {
            // Analytics and sign-info reporting run once per call, before the mode decision,
            // whichever path follows.
            PublicInterface.reportCbasModel(new CbasModel("af_bm_lyqxA", new CbasJumpPageModel(String.valueOf(10224))));
            reportSignInfo();
            if (this.params.roadShowType == 2) {
                signUp(true);
            } else if (this.params.roadShowType != 3) {
                // The "sessionid" entry is read as an ArrayList. An absent map, key or list falls
                // through to the server approval query.
                Map requestAuth = PublicInterface.requestAuth("sessionid", null);
                ArrayList arrayList = (requestAuth == null || !requestAuth.containsKey("sessionid")) ? null : (ArrayList) requestAuth.get("sessionid");
                // More than one session entry skips the approval query and signs up into the group
                // at once; zero or one entry queries the server.
                if (arrayList != null && arrayList.size() > 1) {
                    signUp(true);
                } else {
                    Log.i(TAG, "before request approval status, roadShowNum:" + this.params.roadShowNum);
                    HttpRequestModel httpRequestModel = new HttpRequestModel();
                    Map hashMap = new HashMap();
                    hashMap.put("roadShowNum", this.params.roadShowNum);
                    httpRequestModel.setPostParams(hashMap);
                    httpRequestModel.setUrlStr(PublicInterface.getPageUrl("istrategy_luyan_approval_status"));
                    // The request times out after 8000 ms and carries the current page URL as its
                    // cookie.
                    httpRequestModel.setTimeout(8000);
                    httpRequestModel.setCookie(PublicInterface.getCurrentPageUrl());
                    BaseRequest baseRequest = new LuyanApprovalStatusRequest();
                    // onRequesting(true) is sent before the request starts, and both callbacks
                    // send onRequesting(false) first, so the listener always sees a matched pair.
                    this.params.signUpListener.onRequesting(true);
                    baseRequest.startRequest(httpRequestModel, new BaseRequest.IOnParseFinishListener<JSONObject>() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onParseFinish(JSONObject jSONObject) {
                            if (PatchProxy.proxy(new Object[]{jSONObject}, this, changeQuickRedirect, false, 66751, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            JoinRoadShowHelper.this.params.signUpListener.onRequesting(false);
                            String str = null;
                            if (jSONObject != null) {
                                // A null JSON object or a missing field leaves str null or empty,
                                // and then nothing happens beyond the log line.
                                str = jSONObject.optString("approvalStatus");
                            }
                            Log.i(JoinRoadShowHelper.TAG, "request approval status, status:" + str);
                            if (!TextUtils.isEmpty(str)) {
                                // c starts at 65535 as the no-match value. The hashCode of a
                                // one-character string is its char code, so 49, 50 and 51 pick out
                                // "1", "2" and "3", and equals rules out other strings with the
                                // same hash.
                                char c = 65535;
                                switch (str.hashCode()) {
                                    case 49:
                                        if (str.equals("1")) {
                                            c = 0;
                                            break;
                                        }
                                        break;
                                    case 50:
                                        if (str.equals("2")) {
                                            c = 1;
                                            break;
                                        }
                                        break;
                                    case 51:
                                        if (str.equals("3")) {
                                            c = 2;
                                            break;
                                        }
                                        break;
                                }
                                // Status "1" shows a two-second toast, "2" signs up without
                                // joining the group and "3" reports a failed verification. Any
                                // other status is ignored.
                                if (c == 0) {
                                    ToastUtil.showTextToastOnMain(JoinRoadShowHelper.this.context, JoinRoadShowHelper.this.context.getResources().getString(R.string.luyan_tip_approvaling_identity), 2000);
                                } else if (c == 1) {
                                    JoinRoadShowHelper.this.signUp(false);
                                } else if (c == 2) {
                                    JoinRoadShowHelper.this.params.signUpListener.onVerifyFailed();
                                }
                            }
                        }

                        @Override
                        public void onFailed(boolean z) {
                            if (PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 66752, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            JoinRoadShowHelper.this.params.signUpListener.onRequesting(false);
                            Log.i(JoinRoadShowHelper.TAG, "request luyan approval failed");
                            // The error toast appears only when onFailed receives true; with false
                            // the failure is only logged.
                            if (z) {
                                ToastUtil.showTextToastOnMain(JoinRoadShowHelper.this.context, JoinRoadShowHelper.this.context.getResources().getString(R.string.http_request_error), 2000);
                            }
                        }
                    });
                }
            } else if ("2".equals(this.params.signin)) {
                ParamsBean paramsBean = this.params;
                if ("1".equals(WhiteConfirmManager.getStatusByType(true, paramsBean.isInWhiteList, paramsBean.isWhiteListVaild, paramsBean.isShenwan, paramsBean.isInShenwanWhiteList, paramsBean.isHasHintList, paramsBean.verityBean, paramsBean.completeListener))) {
                    this.params.signUpListener.onWhiteConfirmSuccess();
                }
            } else if (LuyanVerityBean.isSecondType(this.params.verityType) || this.params.isPassed) {
                ParamsBean paramsBean2 = this.params;
                if ("1".equals(WhiteConfirmManager.getStatusByType(true, paramsBean2.isInWhiteList, paramsBean2.isWhiteListVaild, paramsBean2.isShenwan, paramsBean2.isInShenwanWhiteList, paramsBean2.isHasHintList, paramsBean2.verityBean, paramsBean2.completeListener))) {
                    signUp(false);
                }
            } else {
                // Mode 3 with neither condition reports onVerifyFailed without consulting
                // WhiteConfirmManager.
                this.params.signUpListener.onVerifyFailed();
            }
        }
    }
}
