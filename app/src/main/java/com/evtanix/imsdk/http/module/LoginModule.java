/*
 * Logs a user into the IM client along three paths, and also handles logout, device registration
 * and token-error notification. connectToIm goes straight to innerConnectToIm.
 * connectToImWithToken first saves the user info through innerConnectToImWithToken.
 * connectToImWithAuth first fetches a token over HTTP and then takes the same saving step. Every
 * path ends in innerConnectToIm, which records the user in ImMemoryManager and HXIMClient before
 * calling HXIMClient.login. Caller callbacks after the background steps run on the Bolts UI
 * executor, and the static fields hold a registration flag and one process-wide token-error
 * callback.
 */
package com.evtanix.imsdk.http.module;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.cache.ImMemoryManager;
import com.evtanix.imsdk.config.HXIMConfigure;
import com.evtanix.imsdk.http.business.BusinessRequest;
import com.evtanix.imsdk.http.module.callback.ModuleBusinessOnHttpListener;
import com.evtanix.imsdk.http.module.callback.RequestCallback;
import com.evtanix.imsdk.http.module.callback.TokenErrorCallback;
import com.evtanix.imsdk.ipc.exception.IpcExcption;
import com.evtanix.imsdk.ipc.listener.LoginIpcActionListenerWithStatusCallback;
import com.evtanix.imsdk.ipc.listener.OnIpcActionListener;
import com.evtanix.imsdk.msg.pojo.LoginExtraInfo;
import com.evtanix.imsdk.msg.pojo.UserInfo;
import com.evtanix.imsdk.utils.AppInfoUtils;
import com.evtanix.imsdk.utils.HXIMLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class LoginModule {
    private static final String TAG = "LoginModule";
    /**
     * Set to true once the device registration request reports payload success; nothing in this
     * class resets it.
     */
    private static boolean sRegisterDeviceSuccess = false;
    /**
     * Single shared listener: setsTokenErrorCallback replaces it and callTokenError fires it.
     */
    private static TokenErrorCallback sTokenErrorCallback;

    /**
     * Connects with no extra login info and no token fetch, handing the caller's listener straight
     * to the IM login.
     */
    public static void connectToIm(final Context context, final String token, final String userName, final String jwtToken
           , final LoginIpcActionListenerWithStatusCallback onIpcActionListener, final boolean isRequestOfflineMsg){
        innerConnectToIm(context, token, userName, jwtToken, null, onIpcActionListener, isRequestOfflineMsg);
    }

    /**
     * Requests a login token from the server for the given operator, then saves the user info and
     * connects. User id, nickname and self code are set before the request, so they stay set even
     * if it fails. Example: a payload of {"token":"abc"} connects with jwt token abc, while a
     * payload with no token field ends in onNetError(0, ...) and no connect is attempted.
     */
    public static void connectToImWithAuth(final Context context, final String token, final String userName, final String orgCode
            , final RequestCallback<UserInfo> onIpcActionListener, final boolean isNeedRequestOfflineMsg) {
        ImMemoryManager.getInstance().setAppContext(context.getApplicationContext());
        ImMemoryManager.getInstance().setSelfCode(token);
        HXIMClient.get().setUserId(token);
        HXIMClient.get().setUserNickname(userName);

        // The request identifies the user by the token argument as operator and by the display
        // name as operatorName.
        Map<String, String> params = new HashMap<>();
        params.put("operator", token);
        params.put("operatorName", userName);

        BusinessRequest.getLoginToken(context, params, new ModuleBusinessOnHttpListener(onIpcActionListener){
            @Override
            public void onPayloadSuccess(Object data) {
                HXIMLogger.get().error("LoginModule clickLogin:onPayloadSuccess:!",null);
                // Assumes the success payload is a JSONObject; any other type throws
                // ClassCastException here, outside the task, so it is not turned into an
                // onNetError call.
                final JSONObject jsonObject = (JSONObject) data;
                // Runs on Task.BACKGROUND_EXECUTOR and reports on Task.UI_THREAD_EXECUTOR. A missing or empty "token" field returns
                // false and is reported as a failure, not thrown.
                Task.call(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        String ptoken = "";
                        if(jsonObject.has("token")){
                            ptoken = jsonObject.getString("token");
                        }
                        if(TextUtils.isEmpty(ptoken)){
                            return false;
                        }else{
                            // Passes null extra info, so the fetched ptoken is the only token
                            // source in the next step.
                            innerConnectToImWithToken(context, token, userName, ptoken, null, onIpcActionListener, isNeedRequestOfflineMsg);
                            return true;
                        }
                    }
                }, Task.BACKGROUND_EXECUTOR)
                        .continueWith(new Continuation<Boolean,Object>(){
                            @Override
                            public Object then(Task<Boolean> task) throws Exception {
                                // A thrown exception, such as a JSON error from getString, arrives
                                // here as task.getError() and is reported with code 0.
                                if(task.getError() != null){
                                    if(onIpcActionListener != null){
                                        onIpcActionListener.onNetError(0, task.getError());
                                    }
                                }else{
                                    if(!task.getResult()){
                                        //未获取到token，返回登录失败
                                        if(onIpcActionListener != null){
                                            onIpcActionListener.onNetError(0,new Exception("user info is null!"));
                                        }
                                    }
                                }

                                return null;
                            }
                        }, Task.UI_THREAD_EXECUTOR);

            }
        });
    }

    /**
     * Connects using a token held in loginExtraInfo. jwtToken is passed as null, so
     * innerConnectToImWithToken reads loginExtraInfo.getToken(), and the same extra info then goes
     * on to the IM login.
     */
    public static void connectToImWithToken(final Context context, final String token, final String userName, final LoginExtraInfo loginExtraInfo
            ,final RequestCallback<UserInfo> onIpcActionListener, final boolean isNeedRequestOfflineMsg) {
        ImMemoryManager.getInstance().setAppContext(context.getApplicationContext());
        ImMemoryManager.getInstance().setSelfCode(token);
        HXIMClient.get().setUserId(token);
        HXIMClient.get().setUserNickname(userName);
        innerConnectToImWithToken(context, token, userName, null, loginExtraInfo, onIpcActionListener, isNeedRequestOfflineMsg);
    }

    /**
     * Merges the login data into the cached UserInfo on the background executor, then connects on
     * the UI executor and adapts the IPC result to the RequestCallback. A cached object is reused
     * so its other fields survive; only token, cid and name are overwritten.
     */
    private static void innerConnectToImWithToken(final Context context, final String token, final String userName, final String jwtToken
            , final LoginExtraInfo loginExtraInfo
            ,final RequestCallback<UserInfo> loginCallback, final boolean isRequestOfflineMsg) {
            Task.call(new Callable<UserInfo>() {
                @Override
                public UserInfo call() throws Exception {
                    UserInfo userInfo = ImMemoryManager.getInstance().getUserInfo(context);
                    if(userInfo == null){
                        userInfo = new UserInfo();
                    }
                    // An empty or null jwtToken means the token must come from loginExtraInfo, so
                    // that path needs a non-null loginExtraInfo. An exception here fails the task
                    // and is reported as onNetError with code 0.
                    if(TextUtils.isEmpty(jwtToken)){
                        userInfo.setToken(loginExtraInfo.getToken());
                    }else{
                        userInfo.setToken(jwtToken);
                    }
                    userInfo.setUserCid(token);
                    userInfo.setUserName(userName);
                    ImMemoryManager.getInstance().setSelfCode(token);
                    HXIMClient.get().setUserId(token);
                    HXIMClient.get().setUserNickname(userInfo.getUserName());
                    // Saving before returning means the connect step below starts from values that
                    // are already cached.
                    ImMemoryManager.getInstance().setUserInfoAndSaveCache(context, userInfo);
                    return userInfo;
                }

            }, Task.BACKGROUND_EXECUTOR)
                    .continueWith(new Continuation<UserInfo, Object>() {
                        @Override
                        public Object then(Task<UserInfo> task) throws Exception {
                            if (task.getError() != null) {
                                if (loginCallback != null) {
                                    loginCallback.onNetError(0, task.getError());
                                }
                            } else {
                                UserInfo info = task.getResult();
                                if(info == null){
                                    //如果获取用户信息为null，那么就返回登录失败
                                    if(loginCallback != null){
                                        loginCallback.onNetError(0,new Exception("user info is null!"));
                                    }
                                    return null;
                                }
                                // Connects with the values just saved rather than the raw
                                // arguments, so the cid, name and chosen token match the cache.
                                innerConnectToIm(context, info.getUserCid(), info.getUserName(), info.getToken(), loginExtraInfo, new LoginIpcActionListenerWithStatusCallback() {
                                    @Override
                                    public void onSuccessBack(Bundle result) {
                                        if (loginCallback != null) {
                                            // task.getResult() is the same user info that was just saved,
                                            // and it is returned to the caller on success.
                                            loginCallback.onSuccessCallback(task.getResult());
                                        }
                                    }

                                    @Override
                                    public void onFailureBack(IpcExcption exception) {
                                        if (loginCallback != null) {
                                            // The IPC error code is passed through, unlike the
                                            // fixed code 0 used for task errors.
                                            loginCallback.onNetError(exception.getCode(), exception);
                                        }
                                    }
                                }, isRequestOfflineMsg);
                            }
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);

    }

    /**
     * Every login path ends here. The token is passed to HXIMClient.login in both of its first two
     * argument positions, together with the shared HXIMConfigure settings and the optional extra
     * info.
     */
    private static void innerConnectToIm(final Context context, final String token, final String userName, final String jwtToken
            , final LoginExtraInfo loginExtraInfo
            ,final LoginIpcActionListenerWithStatusCallback onIpcActionListener, final boolean isRequestOfflineMsg) {
        ImMemoryManager.getInstance().setAppContext(context.getApplicationContext());
        ImMemoryManager.getInstance().setSelfCode(token);
        HXIMClient.get().setUserId(token);
        HXIMClient.get().setUserNickname(userName);
        HXIMClient.get().login(context, token, token, null, HXIMConfigure.get(), loginExtraInfo, new OnIpcActionListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                HXIMLogger.get().debug(" initConfig:success", null);
                if (onIpcActionListener != null) {
                    onIpcActionListener.onSuccess(bundle);
                }
                // The offline-message request starts only after login succeeds and after the
                // caller's listener has been notified; on failure it is never requested.
                if (isRequestOfflineMsg) {
                    OfflineMsgModule.requestOfflineMsg(context);
                }
            }

            @Override
            public void onFailure(IpcExcption ipcExcption) {
                HXIMLogger.get().debug(" initConfig:onFailure",null);
                if (onIpcActionListener != null) {
                    onIpcActionListener.onFailure(ipcExcption);
                }
            }
        });
    }

    /**
     * Clears the in-memory cache before asking the client to log out. The outcome is only logged
     * and is not reported to the caller.
     */
    public static void logout(Context context) {
        ImMemoryManager.destroy();
        HXIMClient.get().logout(context, new OnIpcActionListener() {
            @Override
            public void onSuccess(Bundle result) {
                HXIMLogger.get().error("LoginModule logout:onSuccess:!", null);
            }

            @Override
            public void onFailure(IpcExcption exception) {
                HXIMLogger.get().error("LoginModule logout:onFailure:!", exception);
            }
        });
    }

    /**
     * 向后台注册设备
     */
    public static void registerDevice(final Context context, String deviceToken) {
        // Device description sent with the push token: the fixed platform value android plus the
        // OS version, device model and app version.
        Map<String, Object> renterDeviceParam = new HashMap<>();
        renterDeviceParam.put("deviceToken", deviceToken);
        renterDeviceParam.put("platform", "android");
        renterDeviceParam.put("osVersion", AppInfoUtils.getSysVersion());
        renterDeviceParam.put("brandModel", AppInfoUtils.getMobileModel());
        renterDeviceParam.put("appVersion", AppInfoUtils.getAppVersionName(context));

        // No caller callback is supplied, so the only visible effect of success is the static
        // flag.
        BusinessRequest.registerDevice(context, renterDeviceParam, new ModuleBusinessOnHttpListener(null) {
            @Override
            public void onPayloadSuccess(Object data) {
                HXIMLogger.get().error("LoginModule registerDevice:onPayloadSuccess:!", null);
                sRegisterDeviceSuccess = true;
            }
        });
    }

    /**
     * Does nothing when no callback has been registered.
     */
    public static void callTokenError(){
        if(sTokenErrorCallback != null){
            sTokenErrorCallback.onTokenError();
        }
    }

    /**
     * Replaces any earlier callback; passing null turns notification off.
     */
    public static void setsTokenErrorCallback(TokenErrorCallback tokenErrorCallback) {
        sTokenErrorCallback = tokenErrorCallback;
    }

}
