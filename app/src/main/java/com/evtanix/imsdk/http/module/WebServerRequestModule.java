/*
 * Runs the two web-server calls of the IM SDK: account login and fetching the contact list. Each
 * call wraps its RequestCallback in a ModuleBusinessOnHttpListener, which forwards network and
 * server errors, and overrides only the success path. On success the payload is parsed and cached
 * on the Bolts background executor, then a UI-thread continuation reports the result, or an error
 * with code 0. Login must come first, because it stores the self code that the contact fetch reads
 * back for its parser.
 */
package com.evtanix.imsdk.http.module;

import android.content.Context;

import bolts.Continuation;
import bolts.Task;

import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.cache.ImMemoryManager;
import com.evtanix.imsdk.http.business.BusinessRequest;
import com.evtanix.imsdk.http.module.callback.ModuleBusinessOnHttpListener;
import com.evtanix.imsdk.http.module.callback.RequestCallback;
import com.evtanix.imsdk.http.module.pojo.LoginUserInfo;
import com.evtanix.imsdk.http.parse.ContactParser;
import com.evtanix.imsdk.msg.model.Contact;
import com.evtanix.imsdk.msg.pojo.UserInfo;
import com.evtanix.imsdk.utils.DigestUtils;
import com.evtanix.imsdk.utils.HXIMLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebServerRequestModule {
    private static final String TAG = "WebServerRequestModule";

    /**
     * A null loginUserInfo returns at once without calling loginCallback. Every use of
     * loginCallback is null-checked, so a null callback only means nothing is reported.
     */
    public static void loginAccount(final Context context, LoginUserInfo loginUserInfo, final RequestCallback<UserInfo> loginCallback) {
        if (loginUserInfo == null) {
            return;
        }
        // destroy() runs before getInstance(), so the application context set here, and the self
        // code set after login, go to the instance returned after that call.
        ImMemoryManager.destroy();
        ImMemoryManager.getInstance().setAppContext(context.getApplicationContext());

        Map<String, Object> param = new HashMap<>();
        param.put("account", loginUserInfo.userName);
        // Only the SHA-256 digest from DigestUtils goes into the login request. The plain psw
        // stays in loginUserInfo and is passed to the IM connection after success.
        param.put("password", DigestUtils.getSHA256(loginUserInfo.psw));
        BusinessRequest.login(context, param, new ModuleBusinessOnHttpListener(loginCallback) {

            @Override
            public void onPayloadSuccess(final Object payload) {
                HXIMLogger.get().error(TAG + " clickLogin:onPayloadSuccess:!", null);
                //登录服务器成功
                final JSONObject jsonObject = (JSONObject) payload;

                // Parsing and the cache write run on the Task.BACKGROUND_EXECUTOR executor, and the continuation
                // runs on Task.UI_THREAD_EXECUTOR, so the callback is not invoked from the parsing thread.
                Task.call(new Callable<UserInfo>() {
                    @Override
                    public UserInfo call() throws Exception {
                        UserInfo userInfo = new UserInfo();
                        // A JSONException from parsing, such as a userLoginVo that is not an
                        // object, ends this task with an error, and the continuation reports it as
                        // onNetError(0, ...).
                        parseLoginBackInfo(userInfo, jsonObject);
                        if (jsonObject.has("token")){
                            userInfo.setWebServerToken(jsonObject.getString("token"));
                        }
                        // Stored here so that getContactList can later read it through getSelfCode
                        // to build its ContactParser.
                        ImMemoryManager.getInstance().setSelfCode(userInfo.getUserCid());
                        HXIMClient.get().setUserId(userInfo.getUserCid());
                        HXIMClient.get().setUserNickname(userInfo.getUserName());
                        ImMemoryManager.getInstance().setUserInfoAndSaveCache(context, userInfo);
                        return userInfo;
                    }
                }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<UserInfo, Object>() {

                    @Override
                    public Object then(Task<UserInfo> task) throws Exception {
                        // Any exception thrown in the background step arrives here and is reported
                        // with error code 0.
                        if (task.getError() != null) {
                            if (null != loginCallback) {
                                loginCallback.onNetError(0, task.getError());
                            }
                            return null;
                        }
                        UserInfo userInfo = task.getResult();
                        if (userInfo == null) {
                            if (null != loginCallback) {
                                loginCallback.onNetError(0, new Exception("user info is null!"));
                            }
                            return null;
                        }
                        // On success loginCallback is not called here. It is passed to
                        // LoginModule.connectToImWithAuth with the user code, the name and the
                        // plain password, and further reporting is left to that method.
                        LoginModule.connectToImWithAuth(context, userInfo.getUserCid(), userInfo.getUserName(), loginUserInfo.psw, loginCallback, true);
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }
        });
    }

    /**
     * Copies code, userName, jobNum, email and mobile from the nested userLoginVo object, each
     * only when its key exists. A response without userLoginVo leaves userInfo untouched and
     * throws nothing.
     */
    private static void parseLoginBackInfo(UserInfo userInfo, JSONObject jsonObject) throws Exception {
        JSONObject userLoginVo;
        if (jsonObject.has("userLoginVo")) {
            userLoginVo = jsonObject.getJSONObject("userLoginVo");
            if (userLoginVo.has("code")) {
                userInfo.setUserCid(userLoginVo.getString("code"));
            }
            if (userLoginVo.has("userName")) {
                userInfo.setUserName(userLoginVo.getString("userName"));
            }
            if (userLoginVo.has("jobNum")) {
                userInfo.setJobNum(userLoginVo.getString("jobNum"));
            }
            if (userLoginVo.has("email")) {
                userInfo.setEmail(userLoginVo.getString("email"));
            }
            if (userLoginVo.has("mobile")) {
                userInfo.setMobile(userLoginVo.getString("mobile"));
            }
        }
    }


    /**
     * Fetches the contacts, parses them with the stored self code, then marks all persisted
     * contacts for deletion and saves the parsed list, in that order. The result or the error is
     * delivered on the UI thread.
     */
    public static void getContactList(final Context context, final RequestCallback<List<Contact>> contactListCallback) {
        BusinessRequest.getContactList(context, new ModuleBusinessOnHttpListener(contactListCallback) {
            @Override
            public void onPayloadSuccess(final Object payload) {
                // The cast runs on the listener's thread, outside the task, so a payload that is
                // not a JSONArray throws here instead of reaching onNetError.
                final JSONArray jsonObject = (JSONArray) payload;
                Task.call(new Callable<List<Contact>>() {
                    @Override
                    public List<Contact> call() throws Exception {
                        HXIMLogger.get().debug("WebServerRequestModule getContactFromNet:onPayloadSuccess:!", null);
                        List<Contact> contactList = dealContactResult(context,
                                ImMemoryManager.getInstance().getSelfCode(), jsonObject);
                        // With an empty array, dealContactResult returns null, and that null list
                        // is still passed to saveContactList after the marking step.
                        HXIMClient.get().getPersistence().updateAllContactToDelete(context);
                        HXIMClient.get().getPersistence().saveContactList(context, contactList);
                        HXIMLogger.get().debug("WebServerRequestModulegetContactFromNet:onPayloadSuccess:write end!!", null);
                        return contactList;
                    }
                }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<List<Contact>, Object>() {
                    @Override
                    public Object then(Task<List<Contact>> task) throws Exception {
                        // With a null callback this continuation does nothing, so both success and
                        // errors go unreported.
                        if (contactListCallback != null) {
                            if (task.getError() != null) {
                                contactListCallback.onNetError(0, task.getError());
                                return null;
                            }
                            // Success is reported even when the list is null,
                            // so the callback must accept null data.
                            contactListCallback.onSuccessCallback(task.getResult());
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }
        });
    }

    /**
     * Returns null, not an empty list, for a null or empty array, so the caller must handle null.
     * A JSON error is rethrown as a RuntimeException.
     */
    private static List<Contact> dealContactResult(Context context, String selfCode, JSONArray jsonArray) {
        try {
            List<Contact> contactList = null;
            if (jsonArray == null || jsonArray.length() == 0) {
                HXIMLogger.get().error(TAG + "dealContactResult:msgList is null>error!", null);
                return contactList;
            }
            int length = jsonArray.length();
            contactList = new ArrayList<>();
            // One parser, given the self code stored by loginAccount, is shared by the whole
            // array.
            ContactParser parser = new ContactParser(selfCode);
            // The array order is kept: an array of three objects gives a three-element list, and
            // element i comes from object i.
            for (int i = 0; i < length; i++) {
                contactList.add(parser.parse(jsonArray.getJSONObject(i)));
            }
            return contactList;
        } catch (JSONException e) {
            e.printStackTrace();
            // Thrown inside the getContactList task, this becomes task.getError() and is reported
            // as onNetError with code 0.
            throw new RuntimeException(e);
        }
    }
}
