/*
 * Builds form requests to the IM backend through BaseIMRequest and reports each result to an
 * OnRequestFinishListener. Session login and password login fill the SuperCallSession singleton
 * with the user id and session. Most other methods read those two values when they are called, so
 * they depend on a successful login first. After a session login the friend and group lists are
 * loaded in two phases: a JSON copy cached on disk is applied to ContactsInfo, then the list is
 * fetched with a bounded retry, applied again and written back to the cache. Retry counts live in
 * static fields shared by all callers, and the friend-list flow also posts EventBus events.
 */
package com.evtanix.android.component.supercall.im;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.evtanix.android.component.supercall.SupercallCommonMethod;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.im.cache.DiskLruCacheHelper;
import com.evtanix.android.component.supercall.info.ContactsInfo;
import com.evtanix.android.component.supercall.info.IMUserInfo;
import com.evtanix.android.component.supercall.model.BaseImBean;
import com.evtanix.android.component.supercall.model.IMFetchGroupUserBean;
import com.evtanix.android.component.supercall.model.IMFriendFetchBean;
import com.evtanix.android.component.supercall.model.IMGroupChatListBean;
import com.evtanix.android.component.supercall.model.IMGroupCreateRetBean;
import com.evtanix.android.component.supercall.model.IMGroupFetchBean;
import com.evtanix.android.component.supercall.model.IMLoginedBean;
import com.evtanix.android.component.supercall.model.IMPubKeyBean;
import com.evtanix.android.component.supercall.model.IMUserFetchBean;
import com.evtanix.android.component.supercall.request.BaseIMRequest;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.EncryptUtil;
import com.evtanix.android.component.supercall.util.HexinUtils;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.android.component.supercall.util.OnRequestFinishListener;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.imsdk.HXIMClient;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;

/**
 * SDK网络请求
 */

public class RequestSdk {
    private static final String TAG = "RequestSdk";
    /**
     * Key prefix for the disk cache entry that holds the friend list. loadFriendList appends the
     * user id, so user 1001 gets the key friend_list_1001 and each account keeps its own cached
     * copy.
     */
    public static final String friendListPrefix = "friend_list_";
    /**
     * Key prefix for the cached group list, built the same way: group_list_ plus the user id.
     */
    public static final String groupListPrefix = "group_list_";

    public static String baseUrl = "http://203.0.113.10:10000";
    /**
     * Ends the server-side session using the id and session currently held by SuperCallSession.
     * This method itself does not clear SuperCallSession or ContactsInfo.
     */
    public static Call logout(OnRequestFinishListener callback) {
        BaseIMRequest request = new BaseIMRequest("supercall_login_out", BaseImBean.class);
        HashMap<String,String> options = new HashMap<>();
        options.put("userid", SuperCallSession.getInstance().getUserId());
        options.put("session", SuperCallSession.getInstance().getSessionId());
        options.put("useragent", "phone");
        return request.postForm(options,callback);
    }
    /**
     * session登录
     * @param userid 用户id
     * @param session 用户session
     * @return
     */

    public static Call loginBySession(final String userid, final String session, final OnRequestFinishListener callback) {
        // A null or empty id or session stops here: the callback receives status -900 with a null
        // url and a null object, and no request is sent.
        if(TextUtils.isEmpty(userid)||TextUtils.isEmpty(session)){
            if(callback!=null){
                callback.onRequestFinish(null,null,-900);
            }
            return null;
        }
        // The response is parsed as IMLoginedBean, and the success branch below depends on that
        // type check.
        BaseIMRequest request2 = new BaseIMRequest("luyan_spc_login_session", IMLoginedBean.class, true);
        HashMap<String,String> options2 = new HashMap<>();
        options2.put("userid", userid);
        options2.put("session", session);
        options2.put("type",  "phone");
        options2.put("os", "android");
        options2.put("isReturnList", "0");
        // app_version comes from a string resource named appversion in the host app. If that
        // resource is absent, getIdentifier yields 0 and getString throws. The exception is
        // swallowed and the field is left out of the form.
        Application app = IMApplication.getHxApplication();
        try {
            String appVersion = app.getString(app.getResources().getIdentifier("appversion", "string", app.getPackageName()));
            options2.put("app_version", appVersion);
        }catch (Exception e){

        }
        options2.put("useragent", "phone");
        // platform carries the version name from HexinUtils.getVersionName, which is separate from
        // app_version.
        options2.put("platform",HexinUtils.getVersionName(IMApplication.getHxApplication()));
        // The request runs asynchronously and its Call is not kept, so callers learn the outcome
        // only through the callback; this method returns null.
        request2.postForm(options2, new OnRequestFinishListener() {
            @Override
            public void onRequestFinish(String url, Object object, int statusCode) {
                // Success requires both a 200 status and an IMLoginedBean. Any other status or
                // body type takes the else branch and is reported as -200.
                if (statusCode == 200 && object instanceof IMLoginedBean ) {
                    IMLoginedBean imLoginedBean = ((IMLoginedBean) object);
                    // The bean's userid and session are overwritten with the arguments, so
                    // SuperCallSession and IMUserInfo store exactly the credentials that were
                    // sent.
                    imLoginedBean.setUserid(userid);
                    imLoginedBean.setSession(session);
                    // SuperCallSession must be filled before loadFriendList and loadGroupList are
                    // called below, because their fetch requests read userid and session from this
                    // singleton when they are sent.
                    SuperCallSession.getInstance().setUserId(imLoginedBean.getUserid());
                    SuperCallSession.getInstance().setSessionId(imLoginedBean.getSession());
                    SuperCallSession.getInstance().setReview(imLoginedBean.getReview());
                    IMUserInfo.getInstance().loadFromLogin(imLoginedBean);
                    // Picks the display name: if isEmptyOrZeroType holds for getIsInUserOrSh, the
                    // nickname is used, otherwise the name. The same value is passed to both IM
                    // clients.
                    String userName = com.evtanix.ifind.tool.util.HexinUtils.isEmptyOrZeroType(imLoginedBean.getIsInUserOrSh())?imLoginedBean.getNikname():imLoginedBean.getName();
                    HXIMClient.get().setUserNickname(userName);
                    HXIMClient2.getInstance().setNickname(userName);
                    HXIMClient2.getInstance().setCurrentUserId(imLoginedBean.getUserid());
                    Log.i(TAG,"SupercallLogin login successful");
                    Log.i(TAG,"SupercallLogin start request friendlist");
                    // Both lists are loaded with a null callback, so their results reach only
                    // ContactsInfo and the disk cache. The login callback below fires without
                    // waiting for them.
                    loadFriendList(userid,null);
                    Log.i(TAG,"SupercallLogin start request grouplist");
                    loadGroupList(userid,null);
                    // A review value of "1" keeps code 200; any other value, including null, gives
                    // 300. For example, review "0" sends 300 together with the bean to the
                    // callback.
                    int code = 200;
                    if ("1".equals(imLoginedBean.getReview())) {
                        Log.e("SessionLogin", "登录成功");
                    } else {
                        code = 300;
                        Log.e("SessionLogin", "需要激活");
                    }
                    if(callback!=null){
                        callback.onRequestFinish(url, imLoginedBean, code);
                    }
                }else{
                    if(callback!=null){
                        callback.onRequestFinish(url, null, -200);
                    }
                    Log.e("SessionLogin", "初始化失败,检查你的网络"+object);
                }

            }
        });
        return null;
    }
    /**
     * 密码登录
     * @param userNameStr 用户名
     * @param pwdStr 密码
     * @param pubKey 公钥
     * @param rsaVer RSA加密的版本号
     * @return
     */

    public static Call loginByPassword(final String userNameStr,  final String pwdStr, String pubKey, String rsaVer,final OnRequestFinishListener callback) {
        // Uses the same -900 early return as session login when the account or the password is
        // null or empty.
        if(TextUtils.isEmpty(userNameStr)||TextUtils.isEmpty(pwdStr)){
            if(callback!=null){
                callback.onRequestFinish(null, null, -900);
            }
            return null;
        }
        BaseIMRequest request = new BaseIMRequest("luyan_spc_login_pwd", IMLoginedBean.class, true);
        // The account and the password are each encrypted with the supplied public key before
        // sending, and rsaVer goes along as rsa_version. Neither pubKey nor rsaVer is checked for
        // emptiness here.
        String userName = EncryptUtil.encryptWithPublicKey(userNameStr, pubKey);
        String pwd = EncryptUtil.encryptWithPublicKey(pwdStr, pubKey);
        HashMap<String,String> options2 = new HashMap<>();
        options2.put("user_account", userName);
        options2.put("pwd", pwd);
        options2.put("type", "phone");
        options2.put("os", "android");
        options2.put("useragent", "phone");
        options2.put("platform",HexinUtils.getVersionName(IMApplication.getHxApplication()));
        options2.put("rsa_version",rsaVer);

        // Unlike session login, this success branch takes the display name from getName only and
        // does not call loadFriendList or loadGroupList.
        request.postForm(options2, new OnRequestFinishListener() {
            @Override
            public void onRequestFinish(String url, Object object, int statusCode) {
                if (statusCode == 200 && object instanceof IMLoginedBean ) {
                    IMLoginedBean imLoginedBean = ((IMLoginedBean) object);
                    SuperCallSession.getInstance().setUserId(imLoginedBean.getUserid());
                    SuperCallSession.getInstance().setSessionId(imLoginedBean.getSession());
                    SuperCallSession.getInstance().setReview(imLoginedBean.getReview());
                    IMUserInfo.getInstance().loadFromLogin(imLoginedBean);
                    HXIMClient.get().setUserNickname(imLoginedBean.getName());
                    HXIMClient2.getInstance().setNickname(imLoginedBean.getName());
                    HXIMClient2.getInstance().setCurrentUserId(imLoginedBean.getUserid());
                    // Contacts are taken directly from the friend_list and group_list in the login
                    // response, with no disk cache read or write.
                    ContactsInfo.getInstance().setFriendContacts(imLoginedBean.getFriend_list());
                    ContactsInfo.getInstance().setGroupContacts(imLoginedBean.getGroup_list());
                    // Uses the same status mapping as session login: review "1" gives 200, any
                    // other value gives 300, and failure gives -200.
                    int code = 200;
                    if ("1".equals(imLoginedBean.getReview())) {
                        Log.e("PwdLogin", "登录成功");
                    } else {
                        code = 300;
                        Log.e("PwdLogin", "需要激活");
                    }
                    if(callback!=null){
                        callback.onRequestFinish(url, imLoginedBean, code);
                    }
                }else{
                    if(callback!=null){
                        callback.onRequestFinish(url, null, -200);
                    }
                    Log.e("PwdLogin", "初始化失败,检查你的网络"+object);
                }

            }
        });
        return null;
    }

    /**
     * Loads in two phases. First, cached JSON is applied to ContactsInfo on the calling thread.
     * Then a network fetch with retry replaces it and refreshes the cache. The optional callback
     * sees only the outcome of the network phase.
     */
    public static void loadFriendList(String userId,final OnRequestFinishListener callback){
        String cacheName = friendListPrefix+userId;
        Log.i(TAG,"SupercallLogin friend before cache time:"+System.currentTimeMillis());
        DiskLruCacheHelper cacheHelper= null;
        try {
            cacheHelper= new DiskLruCacheHelper(SuperCallModuleProxy.getProxy().getContext());
            // A null or empty string from getAsString skips the cache phase, and ContactsInfo
            // keeps its current friend contacts until the fetch succeeds.
            String cacheData = cacheHelper.getAsString(cacheName);
            if(!TextUtils.isEmpty(cacheData)){
                Log.i(TAG,"SupercallLogin friend get cache");
                // The cached text is parsed back into IMFriendFetchBean, the same type that is
                // serialized after a successful fetch, so both phases share one format.
                IMFriendFetchBean userBean = new Gson().fromJson(cacheData, IMFriendFetchBean.class);
                ContactsInfo.getInstance().setFriendContacts(userBean.getFriend_list());
            }else{
                Log.i(TAG,"SupercallLogin friend get cache == null");
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.i(TAG,"SupercallLogin friend IOException e:"+e.toString());

        }catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG,"SupercallLogin friend Exception e:"+e.toString());

        }
        Log.i(TAG,"SupercallLogin friend after cache time:"+System.currentTimeMillis());
        // The counter is reset before each load, so each call gets a fresh retry budget. Because
        // the field is static, a second load started during retries also resets the count for the
        // first.
        friendRetryCount = 0;
        // cacheHelper is null when its constructor threw. In that case the success path below
        // builds a new helper instead of reusing this one.
        final DiskLruCacheHelper finalCacheHelper = cacheHelper;
        retryFriendList(new OnRequestFinishListener() {
            @Override
            public void onRequestFinish(String url, Object object, int statusCode) {
                boolean isFriendRsp = object instanceof IMFriendFetchBean;
                Log.i(TAG,"SupercallLogin friend onRequestFinish，"+statusCode+"\t"+isFriendRsp);
                if(statusCode == 200 && isFriendRsp){
                    IMFriendFetchBean userBean = (IMFriendFetchBean) object;
                    // A successful response without a friend_list leaves the contacts and the
                    // cache untouched and reports -1 to the callback instead of 200.
                    if(userBean.getFriend_list()!=null) {
                        Log.i(TAG,"SupercallLogin friend onRequestFinish，setFriendContacts");
                        ContactsInfo.getInstance().setFriendContacts(userBean.getFriend_list());
                        try {
                            // The whole response bean is serialized back to JSON, stored under the
                            // per-user key and flushed, so the next load's cache phase can read
                            // it.
                            String rsp = new Gson().toJson(userBean);
                            if (finalCacheHelper != null) {
                                finalCacheHelper.put(cacheName, rsp);
                                finalCacheHelper.flush();
                            } else {
                                DiskLruCacheHelper helper = new DiskLruCacheHelper(SuperCallModuleProxy.getProxy().getContext());
                                helper.put(cacheName, rsp);
                                helper.flush();
                            }
                            Log.i(TAG,"SupercallLogin friend put cache");
                        } catch (IOException e) {
                            e.printStackTrace();
                            Log.i(TAG,"SupercallLogin friend put cache IOException:"+e.toString());

                        }catch (Exception e) {
                            e.printStackTrace();
                            Log.i(TAG,"SupercallLogin friend put cache Exception:"+e.toString());

                        }

                        // After the contacts are replaced, an EventResult with arguments 33 and 1
                        // is posted on the default EventBus. This happens before the caller's
                        // callback runs.
                        EventBus.getDefault().post(new EventResult(33, 1));

                        if (callback != null) {
                            callback.onRequestFinish(url, object, statusCode);
                        }
                    }else{
                        if (callback != null) {
                            callback.onRequestFinish(url, object, -1);
                        }
                    }
                }else{
                    if (callback != null) {
                        callback.onRequestFinish(url, object, statusCode);
                    }
                }
            }
        });
    }
    /**
     * Uses the same two-phase cache-then-network load as loadFriendList, this time for group
     * contacts under the group_list_ key. Unlike the friend flow, it posts no EventBus event on
     * success.
     */
    public static void loadGroupList(String userId,final OnRequestFinishListener callback){
        String cacheName = groupListPrefix+userId;
        Log.i(TAG,"SupercallLogin group before cache time:"+System.currentTimeMillis());
        DiskLruCacheHelper cacheHelper= null;
        try {
            cacheHelper= new DiskLruCacheHelper(SuperCallModuleProxy.getProxy().getContext());
            String cacheData = cacheHelper.getAsString(cacheName);
            if(!TextUtils.isEmpty(cacheData)){
                Log.i(TAG,"SupercallLogin group get cache");
                IMGroupChatListBean userBean = new Gson().fromJson(cacheData, IMGroupChatListBean.class);
                ContactsInfo.getInstance().setGroupContacts(userBean.getGroup_list());
            }else{
                Log.i(TAG,"SupercallLogin group get cache == null");
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.i(TAG,"SupercallLogin group IOException e:"+e.toString());

        }catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG,"SupercallLogin group Exception e:"+e.toString());

        }
        Log.i(TAG,"SupercallLogin group after cache time:"+System.currentTimeMillis());
        // Resets the shared static group retry counter; the same sharing as with friendRetryCount
        // applies.
        groupRetryCount = 0;
        final DiskLruCacheHelper finalCacheHelper = cacheHelper;
        retryGroupList(new OnRequestFinishListener() {
            @Override
            public void onRequestFinish(String url, Object object, int statusCode) {
                // retryGroupList forwards any 200 response, so this type check can fail. A 200
                // with a different body type reaches the last else branch and is passed on with
                // status 200.
                boolean isFriendRsp = object instanceof IMGroupChatListBean;
                Log.i(TAG,"SupercallLogin group onRequestFinish，"+statusCode+"\t"+isFriendRsp);
                if(statusCode == 200 && isFriendRsp){
                    IMGroupChatListBean userBean = (IMGroupChatListBean) object;
                    // A group response without group_list is reported with -1 and leaves the
                    // contacts and the cache as they were.
                    if(userBean.getGroup_list()!=null) {
                        Log.i(TAG,"SupercallLogin group onRequestFinish，setGroupContacts");
                        ContactsInfo.getInstance().setGroupContacts(userBean.getGroup_list());
                        try {
                            // Serialized and cached the same way as in the friend flow, so the
                            // cache phase can parse it back as IMGroupChatListBean.
                            String rsp = new Gson().toJson(userBean);
                            if (finalCacheHelper != null) {
                                finalCacheHelper.put(cacheName, rsp);
                                finalCacheHelper.flush();
                            } else {
                                DiskLruCacheHelper helper = new DiskLruCacheHelper(SuperCallModuleProxy.getProxy().getContext());
                                helper.put(cacheName, rsp);
                                helper.flush();
                            }
                            Log.i(TAG,"SupercallLogin group put cache");

                        } catch (IOException e) {
                            e.printStackTrace();
                            Log.i(TAG,"SupercallLogin group put cache IOException:"+e.toString());

                        }catch (Exception e) {
                            e.printStackTrace();
                            Log.i(TAG,"SupercallLogin group put cache Exception:"+e.toString());

                        }
                        if (callback != null) {
                            callback.onRequestFinish(url, object, statusCode);
                        }
                    }else{
                        if (callback != null) {
                            callback.onRequestFinish(url, object, -1);
                        }
                    }
                }else{
                    if (callback != null) {
                        callback.onRequestFinish(url, object, statusCode);
                    }
                }
            }
        });
    }
    /**
     * Retries by recursion: after each failed fetch it asks shouldRetryFriendList for another
     * attempt and calls itself again with the same listener. With maxRetryCount 3, a load makes at
     * most four requests.
     */
    private static void retryFriendList(final OnRequestFinishListener listener){
        fetchFriendList(new OnRequestFinishListener() {
            @Override
            public void onRequestFinish(String url, Object object, int statusCode) {
                Log.i(TAG,"SupercallLogin retryRequestFriendList，"+statusCode);
                // Success needs both status 200 and an IMFriendFetchBean; a 200 with any other
                // body type is retried like an error.
                if(statusCode == 200 && (object instanceof IMFriendFetchBean)){
                    listener.onRequestFinish(url, object, statusCode);
                }else{
                    if (shouldRetryFriendList()) {
                        retryFriendList(listener);
                    } else {
                        // Retries are used up here. The listener is not called, so the callback
                        // given to loadFriendList receives nothing; an EventResult with arguments
                        // 54 and 1 is posted instead.
                        EventBus.getDefault().post(new EventResult(54, 1));
                    }
                }
            }
        });
    }


    /**
     * Group version of retryFriendList, with the same recursion and the same limit but different
     * success and exhaustion handling.
     */
    private static void retryGroupList(final OnRequestFinishListener listener){
        fetchGroupList(new OnRequestFinishListener() {
            @Override
            public void onRequestFinish(String url, Object object, int statusCode) {
                Log.i(TAG,"SupercallLogin retryRequestGroupList，"+statusCode);
                // Any 200 is forwarded whatever its body type; loadGroupList performs the type
                // check.
                if(statusCode == 200){
                    listener.onRequestFinish(url, object, statusCode);
                }else{
                    // When shouldRetryGroupList returns false, nothing else happens: there is no
                    // listener call and no event, so a caller of loadGroupList hears nothing after
                    // the last failure.
                    if (shouldRetryGroupList()) {
                        retryGroupList(listener);
                    }
                }
            }
        });
    }


    /**
     * Increments before comparing. With maxRetryCount 3, the first three failures get true (counts
     * 1, 2, 3) and the fourth gets false (count 4): one initial request plus three retries.
     * Calling this outside the retry flow also uses up that budget.
     */
    public static boolean shouldRetryFriendList() {
        if (++friendRetryCount <= maxRetryCount) {
            return true;
        }
        return false;
    }



    /**
     * Counts the same way as shouldRetryFriendList, using groupRetryCount.
     */
    public static boolean shouldRetryGroupList() {
        if (++groupRetryCount <= maxRetryCount) {
            return true;
        }
        return false;
    }

    /**
     * Upper limit on retries per list load, compared after the increment. A value of 0 would allow
     * no retries and leave a single request.
     */
    public static final int maxRetryCount = 3;
    /**
     * Static and shared by all callers; loadGroupList resets it to 0 and shouldRetryGroupList
     * advances it.
     */
    public static int groupRetryCount = 0;
    /**
     * Static and shared by all callers; loadFriendList resets it to 0 and shouldRetryFriendList
     * advances it.
     */
    public static int friendRetryCount = 0;
    /**
     * 更新用户信息
     * @param name 用户名 可以为空
     * @param company 公司 可以为空
     * @param company_type 公司属性 可以为空
     * @param position 职位 可以为空
     * @param email 邮箱 可以为空
     * @param card 名片 可以为空
     * @return
     */

    public static Call updateUserInfo(String name,  String company, String company_type, String position, String email,File card, OnRequestFinishListener requestFinishListener) {
        // Partial profile update: only non-null arguments become form fields, so a null omits a
        // field while an empty string is still sent as a value.
        BaseIMRequest request = new BaseIMRequest("supercall_update_user_msg", BaseImBean.class);
        HashMap<String, String> options = new HashMap<>();
        options.put("userid", SuperCallSession.getInstance().getUserId());
        options.put("session", SuperCallSession.getInstance().getSessionId());
        options.put("useragent", "phone");

        if(email!=null){
            options.put("email", email);
        }
        if(position!=null){
            options.put("position", position);
        }
        if(company!=null){
            options.put("company", company);
        }
        if(company_type!=null){
            // company_type is sent under the form key jgproperty.
            options.put("jgproperty", company_type);
        }
        if(name!=null){
            options.put("name", name);
        }
        // If the card file exists, the request becomes a multipart upload with the file under the
        // field card. A null or missing file falls back to a plain form post, so the other fields
        // are still sent.
        if (card != null && card.exists()) {
            return request.uploadFile(options, "card", card, requestFinishListener);
        }
        return request.postForm(options,requestFinishListener);
    }
    /**
     * Uses the same endpoint as updateUserInfo but sends only the nickname, under the key nikname;
     * a null nickname sends just the credentials.
     */
    public static Call updateNickname(String nickname, OnRequestFinishListener requestFinishListener) {
        BaseIMRequest request = new BaseIMRequest("supercall_update_user_msg", BaseImBean.class);
        HashMap<String, String> options = new HashMap<>();
        options.put("userid", SuperCallSession.getInstance().getUserId());
        options.put("session", SuperCallSession.getInstance().getSessionId());
        options.put("useragent", "phone");

        if(nickname!=null){
            options.put("nikname", nickname);
        }
        return request.postForm(options,requestFinishListener);
    }

    /**
     * 激活用户
     * @param name 用户名
     * @param company 公司
     * @param company_type 公司属性
     * @param position 职位
     * @param email 邮箱
     * @param card 名片
     * @return
     */

    public static Call activate(String name,  String company, String company_type,  String position, String email, File card, final OnRequestFinishListener requestFinishListener) {
        // Activation follows the same field rules as updateUserInfo, including the null filtering
        // and the switch to a card upload, but sends to the supercall_active endpoint.
        BaseIMRequest request = new BaseIMRequest("supercall_active", BaseImBean.class);
        HashMap<String, String> options = new HashMap<>();
        options.put("userid", SuperCallSession.getInstance().getUserId());
        options.put("session", SuperCallSession.getInstance().getSessionId());
        options.put("useragent", "phone");
        if(email!=null){
            options.put("email", email);
        }
        if(email!=null){
            options.put("email", email);
        }
        if(position!=null){
            options.put("position", position);
        }
        if(company!=null){
            options.put("company", company);
        }
        if(company_type!=null){
            options.put("jgproperty", company_type);
        }
        if(name!=null){
            options.put("name", name);
        }
        if (card != null && card.exists()) {
            return request.uploadFile(options, "card", card, requestFinishListener);
        }
        return request.postForm(options,requestFinishListener);
    }

    /**
     * 激活用户，名片地址放在 email 字段中传递
     */
    public static Call activateByCardUrl(String name, String company, String position, String url, OnRequestFinishListener requestFinishListener) {
        // Card-by-URL variant of activate: there is no file upload and no company type, and url
        // goes in the email field, so no separate email can be sent.
        BaseIMRequest request = new BaseIMRequest("supercall_active", BaseImBean.class);
        HashMap<String, String> options = new HashMap<>();
        options.put("userid", SuperCallSession.getInstance().getUserId());
        options.put("session", SuperCallSession.getInstance().getSessionId());
        options.put("useragent", "phone");

        if(url!=null){
            options.put("email", url);
        }
        if(position!=null){
            options.put("position", position);
        }
        if(company!=null){
            options.put("company", company);
        }
        if(name!=null){
            options.put("name", name);
        }
        return request.postForm(options,requestFinishListener);
    }
    /**
     * 同意加好友
     * @param uidapply
     * @return
     */

    public static Call agreeFriendApply(String uidapply, final OnRequestFinishListener requestFinishListener) {
        // Accepts the friend request from uidapply. The applicant's id goes in userid_apply, while
        // userid stays the current user.
        BaseIMRequest request = new BaseIMRequest("supercall_agree_friend_apply", BaseImBean.class);
        HashMap<String, String> options = new HashMap<>();
        options.put("userid", SuperCallSession.getInstance().getUserId());
        options.put("session", SuperCallSession.getInstance().getSessionId());
        options.put("useragent", "phone");
        options.put("userid_apply", uidapply);
        return request.postForm(options,requestFinishListener);
    }

    /**
     * 修改群名称
     * @param gid 群id
     * @param gname 群名称
     * @param requestFinishListener 回调
     * @return
     */
    public static Call changeGroupName(String gid, String gname, final OnRequestFinishListener requestFinishListener) {
        BaseIMRequest request = new BaseIMRequest("supercall_change_group_msg", BaseImBean.class);
        HashMap<String, String> options = new HashMap<>();
        options.put("userid", SuperCallSession.getInstance().getUserId());
        options.put("session", SuperCallSession.getInstance().getSessionId());
        options.put("useragent", "phone");
        options.put("gid", gid);
        // TextUtils.isEmpty covers both null and "", so an empty name sends only gid and the
        // credentials.
        if(!TextUtils.isEmpty(gname)){
            options.put("gname", gname);
        }
        return request.postForm(options,requestFinishListener);
    }

    /**
     * 更改群头像
     * @param gid 群id
     * @param avatar 头像
     * @param requestFinishListener 回调
     * @return
     */

    public static Call changeGroupAvatar(String gid, File avatar, OnRequestFinishListener requestFinishListener) {
        // Uses the same endpoint as changeGroupName. The avatar is always sent through uploadFile
        // under the field avatar; unlike updateUserInfo, there is no form-post path.
        BaseIMRequest request = new BaseIMRequest("supercall_change_group_msg", BaseImBean.class);
        HashMap<String, String> options = new HashMap<>();
        options.put("userid", SuperCallSession.getInstance().getUserId());
        options.put("session", SuperCallSession.getInstance().getSessionId());
        options.put("useragent", "phone");
        options.put("gid", gid);

        return request.uploadFile(options, "avatar", avatar, requestFinishListener);
    }

    /**
     * 创建群聊
     * @param groupName 群名称
     * @param userList 用户列表
     * @param avatar 头像
     * @param requestFinishListener
     * @return
     */

    public static Call createGroup(String groupName, String userList, File avatar, final OnRequestFinishListener requestFinishListener) {
        // Creates a group in one multipart request: the member list and the name are form fields
        // and the avatar is the file part. userList is passed through as a single string, and the
        // response is parsed as IMGroupCreateRetBean.
        BaseIMRequest request = new BaseIMRequest("supercall_create_group", IMGroupCreateRetBean.class);
        HashMap<String, String> options = new HashMap<>();
        options.put("userid", SuperCallSession.getInstance().getUserId());
        options.put("session", SuperCallSession.getInstance().getSessionId());
        options.put("useragent", "phone");
        options.put("group_member_list", userList);
        options.put("group_name", groupName);
        return request.uploadFile(options, "avatar", avatar, requestFinishListener);
    }

    /**
     * 删除好友
     * @param userid_delete 好友uid
     * @param requestFinishListener
     * @return
     */

    public static Call deleteFriend(String userid_delete, final OnRequestFinishListener requestFinishListener) {
        // The response is parsed as IMUserFetchBean, not BaseImBean. ContactsInfo is not updated
        // here.
        BaseIMRequest request = new BaseIMRequest("supercall_delete_friend", IMUserFetchBean.class);
        HashMap<String, String> options = new HashMap<>();
        options.put("userid", SuperCallSession.getInstance().getUserId());
        options.put("session", SuperCallSession.getInstance().getSessionId());
        options.put("useragent", "phone");
        options.put("userid_delete", userid_delete);
        return request.postForm(options,requestFinishListener);
    }


    /**
     * 解散群聊
     * @param gid 群id
     * @param requestFinishListener
     * @return
     */

    public static Call dissolveGroup(String gid, final OnRequestFinishListener requestFinishListener) {
        // Dissolves group gid for the current user; ContactsInfo is not touched here.
        BaseIMRequest request = new BaseIMRequest("supercall_dissolve_group", BaseImBean.class);
        HashMap<String, String> options = new HashMap<>();
        options.put("userid", SuperCallSession.getInstance().getUserId());
        options.put("session", SuperCallSession.getInstance().getSessionId());
        options.put("useragent", "phone");
        options.put("gid", gid);
        return request.postForm(options,requestFinishListener);
    }

    /**
     * 获取用户联系人列表
     * @param requestFinishListener
     * @return
     */
    public static Call fetchFriendList(final OnRequestFinishListener requestFinishListener) {
        // A single friend-list request with no retry and no cache; loadFriendList reaches it
        // through retryFriendList. It reads the credentials when sent, so SuperCallSession must
        // already hold them.
        BaseIMRequest request = new BaseIMRequest("roadshow_getFriendList", IMFriendFetchBean.class,true);
        HashMap<String, String> options = new HashMap<>();
        options.put("userid", SuperCallSession.getInstance().getUserId());
        options.put("session", SuperCallSession.getInstance().getSessionId());
        options.put("useragent", "phone");
        return request.postForm(options,requestFinishListener);
    }

    /**
     * 获取用户群聊列表
     * @param requestFinishListener
     * @return
     */
    public static Call fetchGroupList(final OnRequestFinishListener requestFinishListener) {
        // A single group-list request with no retry and no cache; loadGroupList reaches it through
        // retryGroupList.
        BaseIMRequest request = new BaseIMRequest("luyan_spc_group_list", IMGroupChatListBean.class,true);
        HashMap<String, String> options = new HashMap<>();
        options.put("userid", SuperCallSession.getInstance().getUserId());
        options.put("session", SuperCallSession.getInstance().getSessionId());
        options.put("useragent", "phone");
        return request.postForm(options,requestFinishListener);
    }
    /**
     * 搜索用户信息
     * @param content 搜索内容
     * @param requestFinishListener
     * @return
     */
    public static Call searchUser(String content, final OnRequestFinishListener requestFinishListener) {
        // The search text goes in searchContent, and results are parsed as IMUserFetchBean, the
        // same type fetchUsersMsg uses.
        BaseIMRequest request = new BaseIMRequest("roadshow_searchUser", IMUserFetchBean.class,true);
        HashMap<String, String> options = new HashMap<>();
        options.put("userid", SuperCallSession.getInstance().getUserId());
        options.put("session", SuperCallSession.getInstance().getSessionId());
        options.put("useragent", "phone");
        options.put("searchContent",content);
        return request.postForm(options,requestFinishListener);
    }
    /**
     * 根据用户id，获取用户信息
     * @param list 用户id列表
     * @param requestFinishListener
     * @return
     */
    public static Call fetchUsersMsg(String list, final OnRequestFinishListener requestFinishListener) {
        // list is sent as one string in useridList; this method does no splitting or joining.
        BaseIMRequest request = new BaseIMRequest("roadshow_getUsersMsg", IMUserFetchBean.class,true);
        HashMap<String, String> options = new HashMap<>();
        options.put("userid", SuperCallSession.getInstance().getUserId());
        options.put("session", SuperCallSession.getInstance().getSessionId());
        options.put("useragent", "phone");
        options.put("useridList",list);
        return request.postForm(options,requestFinishListener);
    }

    /**
     * 获取群信息
     * @param requestFinishListener
     * @return
     */
    public static Call fetchGroupMsgs(String gidList,final OnRequestFinishListener requestFinishListener) {
        // gidList is sent as one string under the singular key gid.
        BaseIMRequest request = new BaseIMRequest("luyan_spc_group_msgs", IMGroupFetchBean.class,true);
        HashMap<String, String> options = new HashMap<>();
        options.put("userid", SuperCallSession.getInstance().getUserId());
        options.put("session", SuperCallSession.getInstance().getSessionId());
        options.put("useragent", "phone");
        options.put("gid",gidList);
        return request.postForm(options,requestFinishListener);
    }

    /**
     * 获取群成员信息
     * @param gid
     * @param requestFinishListener
     * @return
     */
    public static Call fetchGroupMembers(String gid,final OnRequestFinishListener requestFinishListener) {
        // Requests the members of one group and parses the result as IMFetchGroupUserBean.
        BaseIMRequest request = new BaseIMRequest("luyan_spc_group_members", IMFetchGroupUserBean.class,true);
        HashMap<String, String> options = new HashMap<>();
        options.put("userid", SuperCallSession.getInstance().getUserId());
        options.put("session", SuperCallSession.getInstance().getSessionId());
        options.put("useragent", "phone");
        options.put("gid",gid);
        return request.postForm(options,requestFinishListener);
    }

    /**
     * 将当前用户加入群
     * @param gid
     * @param requestFinishListener
     * @return
     */
    public static Call inviteSelfToGroup(String gid, final OnRequestFinishListener requestFinishListener) {
        // Self-join uses the invite endpoint with the current user as both requester and invited
        // member, and adds isroadshow "2", which inviteMemberToGroup does not send.
        BaseIMRequest request = new BaseIMRequest("supercall_invite_into_group", BaseImBean.class);
        HashMap<String, String> options = new HashMap<>();
        options.put("userid", SuperCallSession.getInstance().getUserId());
        options.put("session", SuperCallSession.getInstance().getSessionId());
        options.put("gid", gid);
        options.put("member_invited", SuperCallSession.getInstance().getUserId());
        options.put("isroadshow", "2");
        options.put("useragent", "phone");
        return request.postForm(options,requestFinishListener);
    }

    /**
     * 邀请用户入群
     * @param gid 群id
     * @param member_invited 被邀请用户信息
     * @param requestFinishListener
     * @return
     */
    public static Call inviteMemberToGroup(String gid, String member_invited, final OnRequestFinishListener requestFinishListener) {
        // member_invited is passed through as a single string.
        BaseIMRequest request = new BaseIMRequest("supercall_invite_into_group", BaseImBean.class);
        HashMap<String, String> options = new HashMap<>();
        options.put("userid", SuperCallSession.getInstance().getUserId());
        options.put("session", SuperCallSession.getInstance().getSessionId());
        options.put("useragent", "phone");
        options.put("gid", gid);
        options.put("member_invited", member_invited);
        return request.postForm(options,requestFinishListener);
    }
    /**
     * 将用户踢出群组
     * @param gid 群id
     * @param member_kickout 被踢出群聊的成员
     * @param requestFinishListener
     * @return
     */
    public static Call kickMemberFromGroup(String gid, String member_kickout, final OnRequestFinishListener requestFinishListener) {
        // Removes member_kickout from gid on behalf of the current user.
        BaseIMRequest request = new BaseIMRequest("supercall_let_they_leave_group", BaseImBean.class);
        HashMap<String, String> options = new HashMap<>();
        options.put("userid", SuperCallSession.getInstance().getUserId());
        options.put("session", SuperCallSession.getInstance().getSessionId());
        options.put("useragent", "phone");
        options.put("gid", gid);
        options.put("member_kickout", member_kickout);
        return request.postForm(options,requestFinishListener);
    }
    /**
     * 离开群组
     * @param gid 群id
     * @param requestFinishListener
     * @return
     */
    public static Call leaveGroup(String gid, final OnRequestFinishListener requestFinishListener) {
        // The current user leaves gid; ContactsInfo is not updated here.
        BaseIMRequest request = new BaseIMRequest("supercall_leave_group", BaseImBean.class);
        HashMap<String, String> options = new HashMap<>();
        options.put("userid", SuperCallSession.getInstance().getUserId());
        options.put("session", SuperCallSession.getInstance().getSessionId());
        options.put("useragent", "phone");
        options.put("gid", gid);
        return request.postForm(options,requestFinishListener);
    }

    /**
     * 获取特殊群聊列表（全量）
     * @param requestFinishListener
     * @return
     */

    public static Call fetchSpecialGroupList(final OnRequestFinishListener requestFinishListener) {
        // gtype is fixed to all, so the whole special group list is requested in one call. Results
        // are parsed as IMGroupChatListBean like the regular list, but without its disk cache.
        BaseIMRequest request = new BaseIMRequest("supercall_get_special_group_list", IMGroupChatListBean.class);
        HashMap<String, String> options = new HashMap<>();
        options.put("userid", SuperCallSession.getInstance().getUserId());
        options.put("session", SuperCallSession.getInstance().getSessionId());
        options.put("useragent", "phone");
        options.put("gtype", "all");
        return request.postForm(options,requestFinishListener);
    }

    /**
     * 获取web服务器地址
     * @param requestFinishListener
     * @return
     */
    public static Call fetchMqttWebServer(final OnRequestFinishListener requestFinishListener) {
        // serverEnv 2 selects the mqttWebServer name value, and any other value selects
        // mqttWebServer_test. The resolved value becomes the request target, together with
        // BaseIMRequest.keyType.
        String url = ImSdkInit.serverEnv == 2 ? SupercallCommonMethod.getNameValue("mqttWebServer") : SupercallCommonMethod.getNameValue("mqttWebServer_test");
        BaseIMRequest request = new BaseIMRequest(url, BaseImBean.class,BaseIMRequest.keyType);
        // Options are null, so nothing from SuperCallSession is read or sent.
        return request.postForm(null,requestFinishListener);
    }
    /**
     * 获取公钥
     * @param requestFinishListener
     * @return
     */
    public static Call fetchPubKey(final OnRequestFinishListener requestFinishListener) {
        // Sends no form fields and reads no session state, so it does not depend on a prior login.
        BaseIMRequest request = new BaseIMRequest("supercall_get_pubkey", IMPubKeyBean.class);
        return request.postForm(null,requestFinishListener);
    }
    public static Call setEncrypt(String obj, String type,String encrypt, OnRequestFinishListener listener){
        // A type of "group" selects the group endpoint and the gid key; any other value, including
        // null, selects the friend endpoint and friend_id. For example, type "friend" with obj
        // "42" sends friend_id=42 to supercall_set_friend_encrypt.
        String url ="group".equals(type)? "supercall_set_user_group_encrypt":"supercall_set_friend_encrypt";

        BaseIMRequest request = new BaseIMRequest(url, BaseImBean.class);
        HashMap<String, String> options = new HashMap<>();
        options.put("userid", SuperCallSession.getInstance().getUserId());
        options.put("session", SuperCallSession.getInstance().getSessionId());
        options.put("useragent", "phone");
        options.put("group".equals(type)?"gid":"friend_id", obj);
        // encrypt is sent exactly as given; this method does not validate it.
        options.put("encrypt",encrypt);

        return request.postForm(options,listener);
    }
    /**
     * 修改好友消息免打扰
     * @param id 好友id
     * @param requestFinishListener 回调
     * @return
     */
    public static Call setFriendNoDisturb(String id,int nodisturb, final OnRequestFinishListener requestFinishListener) {
        BaseIMRequest request = new BaseIMRequest("supercall_set_friend_nodisturb", BaseImBean.class);
        HashMap<String, String> options = new HashMap<>();
        options.put("userid", SuperCallSession.getInstance().getUserId());
        options.put("session", SuperCallSession.getInstance().getSessionId());
        options.put("useragent", "phone");
        options.put("friend_id", id);
        // The int flag is turned into text by concatenation, for example 1 becomes "1". There is
        // no range check, so any int is sent.
        options.put("nodisturb", nodisturb+"");
        return request.postForm(options,requestFinishListener);
    }
    /**
     * 设置或取消全员禁言
     * @param id 群id
     * @param forbid 是否禁言
     * @param requestFinishListener 回调
     * @return
     */
    public static Call setGroupForbid(String id,int forbid, final OnRequestFinishListener requestFinishListener) {
        BaseIMRequest request = new BaseIMRequest("supercall_set_group_forbid", BaseImBean.class);
        HashMap<String, String> options = new HashMap<>();
        options.put("userid", SuperCallSession.getInstance().getUserId());
        options.put("session", SuperCallSession.getInstance().getSessionId());
        options.put("useragent", "phone");
        options.put("gid", id);
        // forbid is converted to text the same way, for example 0 becomes "0".
        options.put("forbid", forbid+"");
        return request.postForm(options,requestFinishListener);
    }
    /**
     * 修改群消息免打扰
     * @param id 群id
     * @param nodisturb 是否免打扰
     * @param requestFinishListener 回调
     * @return
     */
    public static Call setGroupNoDisturb(String id,int nodisturb, final OnRequestFinishListener requestFinishListener) {
        BaseIMRequest request = new BaseIMRequest("supercall_set_user_group_nodisturb", BaseImBean.class);
        HashMap<String, String> options = new HashMap<>();
        options.put("userid", SuperCallSession.getInstance().getUserId());
        options.put("session", SuperCallSession.getInstance().getSessionId());
        options.put("useragent", "phone");
        options.put("gid", id);
        // Uses the same int-to-text conversion as setFriendNoDisturb.
        options.put("nodisturb", nodisturb+"");
        return request.postForm(options,requestFinishListener);
    }

    /**
     * 修改群成员级别
     * @param gid 群id
     * @param member_level_change 成员级别变更信息
     * @param requestFinishListener
     * @return
     */
    public static Call changeGroupMemberLevel(String gid, String member_level_change, final OnRequestFinishListener requestFinishListener) {
        // member_level_change is sent as one string. The request uses the constructor with the
        // extra true argument, like the fetch methods.
        BaseIMRequest request = new BaseIMRequest("luyan_spc_group_level_change", BaseImBean.class,true);
        HashMap<String, String> options = new HashMap<>();
        options.put("userid", SuperCallSession.getInstance().getUserId());
        options.put("session", SuperCallSession.getInstance().getSessionId());
        options.put("useragent", "phone");
        options.put("gid", gid);
        options.put("member_level_change", member_level_change);
        return request.postForm(options,requestFinishListener);
    }
}
