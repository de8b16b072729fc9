/*
 * Decides whether the logged-in user may enter a roadshow room and, once allowed, reports it
 * through IOnGetAccessListener.onAccessGranted. The public entry points joinLuyan and joinGroup
 * lead into enterLuyan, which stores the roadshow id in luyanId and then does one of three things:
 * it submits a sign-up at once, asks LuyanCheckSignUp for a go code, or posts a status request
 * through RequestCtrl. The status reply returns to onRequestFinish and is parsed into
 * LuyanUserStatus. It is then handled by granting access, showing a toast, submitting a sign-up
 * via LuyanSignUpService or opening the sign-up page. The private steps read luyanId, so
 * enterLuyan must run before any of them.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.luyannew.util.LuyanModuleProxy;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.HxClickManager;
import com.evtanix.request.ctrl.RequestCtrl;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.evtanix.request.model.HttpRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路演加群管理，请求用户是否签到过，展示报名页面
 */
public class LuyanJoinGroup implements OnRequestFinishListener
{
    /**
     * Robust redirect hook. When it is non-null, each method except the constructor first offers
     * its call to PatchProxy.proxy. If the result reports isSupported, the method returns early,
     * with the proxied result where it has one, and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 获取是否有权限进群的接口 数据封装类
     */
    public static class LuyanUserStatus
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        // 是否直播中
        private int isActive;
        // 是否通过审核
        private int passed;
        // 报名状态
        private int signIn;
        // 已存在的个人信息
        private Map<String, String> signInfo;

        /**
         * Private, so only the enclosing class creates instances, which it does in
         * parseUserStatus; that method then writes these fields directly.
         */
        private LuyanUserStatus()
        {
        }
    }
    /**
     * Passed to RequestCtrl.startRequest and compared in onRequestFinish, so that only the status
     * request's reply is parsed.
     */
    private final String requestTag = "request_luyan_status";

    private Context context;
    /**
     * Created lazily by requestLuyanStatus and reused after that; it stays null until the first
     * status request, which is why cancelRequest checks it.
     */
    private RequestCtrl requestCtrl;
    /**
     * Set by enterLuyan after the login check and read later by the go-code callback,
     * requestLuyanStatus, submitSignUp and showSignUpPage, so those steps use the id from the
     * latest successful enterLuyan call.
     */
    private String luyanId;
    private String luyanTitle;
    private IOnGetAccessListener accessListener;
    /**
     * Holds the checker created by the latest checkSignUpStatus call; each call replaces it with a
     * new one.
     */
    private LuyanCheckSignUp checkSignUp;

    /**
     * 检测权限回调接口
     */
    public interface IOnGetAccessListener
    {
        void onAccessGranted();
    }

    /**
     * The context is used for toasts, resource strings and LuyanSignUpService; if accessListener
     * is null, a granted access has no effect.
     */
    public LuyanJoinGroup(Context context, IOnGetAccessListener accessListener)
    {
        this.context = context;
        this.accessListener = accessListener;
    }

    /**
     * 加群/预约会员路演：检测权限
     *
     * @param id
     *            路演id
     * @param title
     *            路演名称
     */
    public void joinLuyan(String id, String title)
    {
        if (changeQuickRedirect != null)
        {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { id, title }, this, changeQuickRedirect, false, 65842, new Class[] { String.class, String.class }, Void.TYPE);
            if (patchProxyResult.isSupported)
            {
                return;
            }
        }
        // Same as joinGroup(id, title, false), which takes the path that asks LuyanCheckSignUp for
        // a go code before anything is submitted.
        joinGroup(id, title, false);
    }

    /**
     * 获取用户状态请求回调
     */
    @Override
    public void onRequestFinish(String requestId, Object value, int errorCode)
    {
        if (changeQuickRedirect != null)
        {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { requestId, value, errorCode }, this,
                    changeQuickRedirect, false, 65841, new Class[] { String.class, Object.class, int.class }, Void.TYPE);
            if (patchProxyResult.isSupported)
            {
                return;
            }
        }
        // The progress dialog is dismissed for every finished request, before the tag check,
        // whether or not the reply belongs to the status request.
        PublicInterface.dismissProgressDialog();
        if (requestTag.equals(requestId))
        {
            // Only a 200 code with a String body is parsed; any other outcome for this tag shows
            // the request-failed toast. A null result from parseUserStatus is passed on and then
            // ignored by handleUserStatus.
            if (errorCode == 200 && value != null && value instanceof String)
            {
                LuyanUserStatus luyanUserStatus = parseUserStatus((String) value);
                handleUserStatus(luyanUserStatus);
            }
            else
            {
                ToastUtil.showTextToastOnMain(context, context.getResources().getString(R.string.zixun_zhuanti_collection_status_request_failed), 2000);
            }
        }
    }

    /**
     * 加群/预约路演，付费直接加群
     *
     * @param id
     *            路演id
     * @param title
     *            路演名称
     * @param isIntoGroup
     *            是否直接加群
     */
    public void joinGroup(String id, String title, boolean isIntoGroup)
    {
        if (changeQuickRedirect != null)
        {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { id, title, new Byte(isIntoGroup ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 65843, new Class[] { String.class, String.class, boolean.class }, Void.TYPE);
            if (patchProxyResult.isSupported)
            {
                return;
            }
        }
        // Always passes isPrivate false, so with isIntoGroup false this goes through
        // checkSignUpStatus rather than straight to requestLuyanStatus.
        enterLuyan(id, title, isIntoGroup, false);
    }

    /**
     * 跳转路演直播间
     *
     * @param id
     *            路演id
     * @param title
     *            路演名称
     * @param isIntoGroup
     *            是否直接加群
     * @param isPrivate
     *            是否直接请求用户状态
     */
    public void enterLuyan(String id, String title, boolean isIntoGroup, boolean isPrivate)
    {
        if (changeQuickRedirect != null)
        {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { id, title, new Byte(isIntoGroup ? (byte) 1 : (byte) 0), new Byte(isPrivate ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 65844, new Class[] { String.class, String.class, boolean.class, boolean.class }, Void.TYPE);
            if (patchProxyResult.isSupported)
            {
                return;
            }
        }
        // When the user is not logged in, nothing is stored or requested, and luyanId keeps its
        // previous value.
        if (!PublicInterface.ensureLoggedIn())
        {
            return;
        }
        // Stored before branching because checkSignUpStatus, its callback and submitSignUp read
        // the field, not the argument.
        luyanId = id;
        luyanTitle = title;

        // isIntoGroup takes precedence over isPrivate, so with both true the sign-up is submitted
        // directly and no status request is made. For example, enterLuyan(id, t, false, true)
        // requests the status at once, while enterLuyan(id, t, false, false) asks LuyanCheckSignUp
        // first.
        if (!isIntoGroup)
        {
            if (isPrivate)
            {
                requestLuyanStatus(id);
            }
            else
            {
                checkSignUpStatus();
            }
        }
        else
        {
            submitSignUp(true);
        }
    }

    /**
     * 取消请求
     */
    public void cancelRequest()
    {
        if (changeQuickRedirect != null)
        {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 65845, new Class[] {}, Void.TYPE);
            if (patchProxyResult.isSupported)
            {
                return;
            }
        }
        // Stops only the status request held by requestCtrl; a LuyanCheckSignUp check or a
        // LuyanSignUpService request already started is not stopped here.
        if (requestCtrl != null)
        {
            requestCtrl.stopRequest();
        }
    }

    /**
     * 检测用户报名状态
     */
    private void checkSignUpStatus()
    {
        if (changeQuickRedirect != null)
        {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 65846, new Class[] {}, Void.TYPE);
            if (patchProxyResult.isSupported)
            {
                return;
            }
        }
        // Uses the current activity rather than the stored context, together with the id saved by
        // enterLuyan.
        checkSignUp = new LuyanCheckSignUp(PublicInterface.getCurrentActivity(), luyanId);
        checkSignUp.requestUserStatus(new LuyanCheckSignUp.OnUserStatusCallBack()
        {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStatusResult(int go)
            {
                if (changeQuickRedirect != null)
                {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { new Integer(go) }, this, changeQuickRedirect, false, 65855, new Class[] { int.class }, Void.TYPE);
                    if (patchProxyResult.isSupported)
                    {
                        return;
                    }
                }
                // Go values other than 1, 2 and 3 fall through every branch, so the user gets no
                // feedback and the access listener is not called.
                if (go == 1)
                {
                    // 正在请求是否可以报名，给出提示
                    ToastUtil.showTextToastOnMain(context, context.getResources().getString(R.string.luyan_replay_apply_tip), 2000);
                }
                else if (go == 2)
                {
                    // 直接进入直播间，调用加群接口
                    submitSignUp(true);
                }
                else if (go == 3)
                {
                    // 跳转报名页面，请求用户状态
                    requestLuyanStatus(luyanId);
                }
            }
        });
    }

    /**
     * 请求用户状态
     */
    private void requestLuyanStatus(String id)
    {
        if (changeQuickRedirect != null)
        {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { id }, this, changeQuickRedirect, false, 65847, new Class[] { String.class }, Void.TYPE);
            if (patchProxyResult.isSupported)
            {
                return;
            }
        }
        // One RequestCtrl is reused across calls, and stopping it first means a new call replaces
        // a status request that is still in flight instead of running beside it.
        if (requestCtrl == null)
        {
            requestCtrl = new RequestCtrl();
        }
        else
        {
            requestCtrl.stopRequest();
        }

        HttpRequestModel requestModel = new HttpRequestModel();
        // The endpoint URL is looked up by the key luyan_replay_get_status, and the id travels as
        // the POST field built by buildPostParams.
        requestModel.setUrlStr(PublicInterface.getPageUrl("luyan_replay_get_status"));
        requestModel.setCookie(PublicInterface.getCurrentPageUrl());
        requestModel.setTimeout(8000);
        requestModel.setPostParams(buildPostParams(id));
        // The reply arrives in onRequestFinish with requestTag as its request id.
        requestCtrl.startRequest(requestTag, requestModel, this, null);
    }

    /**
     * 封装请求数据
     */
    private Map<String, String> buildPostParams(String id)
    {
        if (changeQuickRedirect != null)
        {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { id }, this, changeQuickRedirect, false, 65848, new Class[] { String.class }, Map.class);
            if (patchProxyResult.isSupported)
            {
                return (Map<String, String>) patchProxyResult.result;
            }
        }
        // A fresh map holding the single key roadShowNum; a null id is stored as a null value,
        // which HashMap allows.
        Map<String, String> params = new HashMap<>();
        params.put("roadShowNum", id);
        return params;
    }

    /**
     * 解析获取用户状态接口的结果数据
     */
    private LuyanUserStatus parseUserStatus(String result)
    {
        if (changeQuickRedirect != null)
        {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { result }, this, changeQuickRedirect, false, 65849, new Class[] { String.class }, LuyanUserStatus.class);
            if (patchProxyResult.isSupported)
            {
                return (LuyanUserStatus) patchProxyResult.result;
            }
        }
        // Stays null when the reply is empty, when errno is not "0", or when parsing throws. For
        // example, a missing body throws, because getJSONObject fails on an absent key while the
        // opt* calls fall back to defaults.
        LuyanUserStatus userStatus = null;
        if (!TextUtils.isEmpty(result))
        {
            try
            {
                JSONObject jsonObject = new JSONObject(result);
                String errno = jsonObject.optString("errno");
                if ("0".equals(errno))
                {
                    JSONObject body = jsonObject.getJSONObject("body");
                    userStatus = new LuyanUserStatus();
                    // optInt yields 0 for a missing or non-numeric field, which handleUserStatus
                    // treats as not signed up, not passed and not live. The reply key read for
                    // signIn is the lowercase signin.
                    userStatus.isActive = body.optInt("isActive");
                    userStatus.passed = body.optInt("passed");
                    userStatus.signIn = body.optInt("signin");

                    JSONObject signInfoJson = body.optJSONObject("signInfo");
                    // signInfo stays null when the reply has no signInfo object; when the object
                    // is present, each of the five fields is copied with optString, so a missing
                    // field gets its default rather than failing.
                    if (signInfoJson != null)
                    {
                        Map<String, String> signInfoMap = new HashMap<>();
                        signInfoMap.put("name", signInfoJson.optString("name"));
                        signInfoMap.put("company", signInfoJson.optString("company"));
                        signInfoMap.put("companyType", signInfoJson.optString("companyType"));
                        signInfoMap.put("card", signInfoJson.optString("card"));
                        signInfoMap.put("position", signInfoJson.optString("position"));
                        userStatus.signInfo = signInfoMap;
                    }
                }
                else
                {
                    // Server-reported failure: the reply's error text is shown as a toast and null
                    // is returned, so handleUserStatus does nothing further.
                    String msg = jsonObject.optString("error");
                    ToastUtil.showTextToastOnMain(context, msg, 2000);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return userStatus;
    }

    /**
     * 处理获取用户状态接口得到的数据
     */
    private void handleUserStatus(LuyanUserStatus userStatus)
    {
        if (changeQuickRedirect != null)
        {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { userStatus }, this, changeQuickRedirect, false, 65850, new Class[] { LuyanUserStatus.class }, Void.TYPE);
            if (patchProxyResult.isSupported)
            {
                return;
            }
        }
        // Null means the reply reported an error or could not be parsed; that case has already
        // been toasted or logged.
        if (userStatus == null)
        {
            return;
        }
        // signIn is checked before passed, so a user who is already signed up (signIn 2) gets
        // access without a new submission. For example, signIn 0 with passed 1 submits the
        // sign-up, and signIn 0 with passed 0 and isActive 1 opens the sign-up page marked as
        // live.
        if (userStatus.signIn == 2)
        {
            // 已报名
            notifyAccessGranted();
        }
        else if (userStatus.signIn == 1)
        {
            // 审核中
            ToastUtil.showTextToastOnMain(context, context.getResources().getString(R.string.luyan_replay_apply_tip), 2000);
        }
        else
        {
            if (userStatus.passed == 1)
            {
                // 已通过审核，直接提交报名
                joinWithoutSignUp();
            }
            else
            {
                boolean isRealTime = userStatus.isActive == 1;// 是否是实时路演
                // 跳转到报名页面
                showSignUpPage(isRealTime, userStatus.signInfo);
            }
        }
    }

    /**
     * 提交报名请求，成功后通知获得访问权限
     */
    private void submitSignUp(boolean isIntoGroup)
    {
        if (changeQuickRedirect != null)
        {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { new Byte(isIntoGroup ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 65854, new Class[] { boolean.class }, Void.TYPE);
            if (patchProxyResult.isSupported)
            {
                return;
            }
        }
        // The sign-up is sent only when HxClickManager.isRapidClick() returns true; otherwise the
        // call does nothing and no listener is notified.
        if (HxClickManager.isRapidClick())
        {
            // A new service is made for each submission. Its listener reacts only to
            // onSignUpRequestFinish, ignores isJumpPage and leaves the other two callbacks empty.
            LuyanSignUpService signUpService = new LuyanSignUpService(context);
            signUpService.setActionListener(new LuyanSignUpService.OnLuyanSignUpActionListener()
            {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSignUpRequestFinish(boolean isSucceed, boolean isJumpPage)
                {
                    if (changeQuickRedirect != null)
                    {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { new Byte(isSucceed ? (byte) 1 : (byte) 0), new Byte(isJumpPage ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 65856, new Class[] { boolean.class, boolean.class }, Void.TYPE);
                        if (patchProxyResult.isSupported)
                        {
                            return;
                        }
                    }
                    // 报名请求结束后，成功则进入直播页
                    if (isSucceed)
                    {
                        notifyAccessGranted();
                    }
                }

                @Override
                public void onRequesting(boolean requesting)
                {
                }

                @Override
                public void onSubmitInfoRequestFinish(boolean success)
                {
                }
            });
            // Sends the id stored by enterLuyan. isIntoGroup is true on the direct path and for go
            // code 2, and false when the call comes from joinWithoutSignUp.
            signUpService.requestSignUp(luyanId, isIntoGroup);
        }
    }

    /**
     * 已通过审核时直接提交报名
     */
    private void joinWithoutSignUp()
    {
        if (changeQuickRedirect != null)
        {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 65853, new Class[] {}, Void.TYPE);
            if (patchProxyResult.isSupported)
            {
                return;
            }
        }
        // Reached when the status reply says the user has passed review but is not yet signed up;
        // it submits with isIntoGroup false.
        submitSignUp(false);
    }

    /**
     * 跳转到路演报名页面
     */
    private void showSignUpPage(boolean isLiving, Map<String, String> userInfo)
    {
        if (changeQuickRedirect != null)
        {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { new Byte(isLiving ? (byte) 1 : (byte) 0), userInfo }, this, changeQuickRedirect, false, 65852, new Class[] { boolean.class, Map.class }, Void.TYPE);
            if (patchProxyResult.isSupported)
            {
                return;
            }
        }
        // The profile keys match the five read from signInfo in parseUserStatus. They are added
        // only when the reply had a signInfo object; otherwise only isActive, roadShowNum and the
        // listener are passed.
        Map<String, Object> data = new HashMap<>();
        data.put("isActive", isLiving);
        data.put("roadShowNum", luyanId);
        if (userInfo != null)
        {
            data.put("name", userInfo.get("name"));
            data.put("company", userInfo.get("company"));
            data.put("companyType", userInfo.get("companyType"));
            data.put("position", userInfo.get("position"));
            data.put("card", userInfo.get("card"));
        }
        // This listener does nothing, so finishing the sign-up page does not lead this class to
        // call notifyAccessGranted.
        data.put("luyanSignUpPageActionListener", new LuyanSignUpPage.OnLuyanSignUpPageActionListener()
        {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSignUpFinished(View frameView, boolean toClearCurrent)
            {
            }
        });

        EQParam param = new EQParam(12, null);
        param.setValue(12, data);
        LuyanModuleProxy.jumpToTertiaryFrame(param);
    }

    /**
     * 通知获得直播间访问权限
     */
    private void notifyAccessGranted()
    {
        if (changeQuickRedirect != null)
        {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 65851, new Class[] {}, Void.TYPE);
            if (patchProxyResult.isSupported)
            {
                return;
            }
        }
        // Every path that grants access ends here; with a null listener the grant has no effect.
        if (accessListener != null)
        {
            accessListener.onAccessGranted();
        }
    }
}
