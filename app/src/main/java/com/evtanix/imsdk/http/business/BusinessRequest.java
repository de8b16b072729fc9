/*
 * Static entry points for the SDK's server calls, each of which only pairs a fixed server path
 * with the caller's parameters and the listener and hands them to one BusinessHttpUtil method.
 * JSON posts go through one of three variants, BeforeLogin, ToWebServer or AfterLogin, chosen per
 * call, and the two upload methods use BusinessHttpUtil's file helpers instead. The two
 * offline-message fetches differ from the rest: they build their own parameters from the cached
 * self code and return before any request when that code is empty. The class keeps no state of its
 * own, so the calls can be made in any order.
 */
package com.evtanix.imsdk.http.business;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.imsdk.cache.ImMemoryManager;
import com.evtanix.imsdk.cache.ImUserLocalCache;
import com.evtanix.imsdk.config.HXIMConfigure;
import com.evtanix.imsdk.http.HttpFile;
import com.evtanix.imsdk.http.OnHttpListener;
import com.evtanix.imsdk.utils.HXIMLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameter maps are passed through untouched, so key names and value types are set by each
 * caller. getLoginToken is the only method here that takes Map<String, String> instead of
 * Map<String, Object>.
 */
public class BusinessRequest {
    private static final String TAG = "BusinessRequest";

    /**
     * Sends a null parameter map, and like getLoginToken it goes through the BeforeLogin variant
     * rather than AfterLogin.
     */
    public static void getTimeStamp(Context context, final OnHttpListener listener) {
        BusinessHttpUtil.postRequestByJsonParamBeforeLogin(context, "/hxim-service/sdk/getTimestamp", null, listener);
    }

    /**
     * Together with getContactList, this is one of only two calls that use the ToWebServer
     * variant, and both target /hxim-api paths.
     */
    public static void login(Context context, final Map<String, Object> params, final OnHttpListener listener) {
        BusinessHttpUtil.postRequestByJsonParamToWebServer(context, "/hxim-api/app/login", params, listener);
    }

    public static void getLoginToken(Context context, final Map<String, String> params, final OnHttpListener listener) {
        BusinessHttpUtil.postRequestByJsonParamBeforeLogin(context, "/hxim-service/sdk/auth/login", params, listener);
    }


    public static void getContactList(Context context, final OnHttpListener listener) {
        BusinessHttpUtil.postRequestByJsonParamToWebServer(context, "/hxim-api/app/contact/list", null, listener);
    }

    /**
     * 通过消息号码去请求离线消息
     * @param context
     * @param listener
     */
    public static void getOfflineMsg(Context context, final OnHttpListener listener) {

        // The self code both keys the local sequence cache and is sent as "code", so nothing can
        // be built without it. When it is null or empty the method logs and returns without
        // calling the listener, and the caller gets no callback at all.
        final String code = ImMemoryManager.getInstance().getSelfCode();
        if (TextUtils.isEmpty(code)) {
            HXIMLogger.get().error(TAG + " requestOfflineMsg:self is null>error!", null);
            return;
        }

        // The sequence number and its time are stored per self code, so switching accounts reads a
        // different pair.
        int sequence = ImUserLocalCache.getSequence(context, code);
        long sequenceTime = ImUserLocalCache.getSequenceTime(context, code);
        Map<String, Object> map = new HashMap<>();
        // Both numbers are turned into strings by concatenating them with "", so a sequence of 42
        // is sent as "42" and the time as its decimal digits.
        map.put("sequenceTime", "" + sequenceTime);
        map.put("sequenceKey", "" + sequence);
        map.put("code", code);
        BusinessHttpUtil.postRequestByJsonParamAfterLogin(context, "/hxim-service/sdk/offline-message/getData", map, listener);
    }

    /**
     * 请求单个群
     * @param context
     * @param groupId
     * @param listener
     */
    public static void getOneGroupOfflineMsg(Context context,String groupId, final OnHttpListener listener) {
        // Uses the same self-code guard as getOfflineMsg and likewise returns silently, but no
        // cached sequence is sent for a single group.
        final String code = ImMemoryManager.getInstance().getSelfCode();
        if (TextUtils.isEmpty(code)) {
            HXIMLogger.get().error(TAG + " requestOfflineMsg:self is null>error!", null);
            return;
        }
        Map<String,Object> map = new HashMap<>();
        // groupId is not checked, so a null is put into the HashMap as is and passed on.
        map.put("groupId",groupId);
        map.put("code",code);
        BusinessHttpUtil.postRequestByJsonParamAfterLogin(context, "/hxim-service/sdk/offline-message/getGroupData", map, listener);
    }

    /**
     * Unlike the two offline-message methods above, there is no self-code check here, and the
     * caller must supply every field in params.
     */
    public static void getOneChatRoomOfflineMsg(Context context,Map<String, Object> params, final OnHttpListener listener) {
        BusinessHttpUtil.postRequestByJsonParamAfterLogin(context, "/hxim-service/sdk/offline-message/get-chatroom-data", params, listener);
    }

    /**
     * Takes no filter parameters, so a null map is sent, as in getPublicGroupList, getChatRoomList
     * and getTimeStamp.
     */
    public static void getGroupList(Context context, final OnHttpListener listener) {
        BusinessHttpUtil.postRequestByJsonParamAfterLogin(context, "/hxim-service/sdk/group/groupList", null, listener);
    }

    public static void getPublicGroupList(Context context, final OnHttpListener listener) {
        BusinessHttpUtil.postRequestByJsonParamAfterLogin(context, "/hxim-service/sdk/group/listPublic", null, listener);
    }

    public static void createGroup(Context context, final Map<String, Object> params, final OnHttpListener listener){
        BusinessHttpUtil.postRequestByJsonParamAfterLogin(context, "/hxim-service/sdk/group/create", params, listener);
    }

    public static void getGroupInfo(Context context, final Map<String, Object> params, final OnHttpListener listener){
        BusinessHttpUtil.postRequestByJsonParamAfterLogin(context, "/hxim-service/sdk/group/info", params, listener);
    }

    public static void modifyGroupInfo(Context context, final Map<String, Object> params, final OnHttpListener listener){
        BusinessHttpUtil.postRequestByJsonParamAfterLogin(context, "/hxim-service/sdk/group/update", params, listener);
    }

    public static void entryGroupBySelf(Context context, final Map<String, Object> params, final OnHttpListener listener){
        BusinessHttpUtil.postRequestByJsonParamAfterLogin(context, "/hxim-service/sdk/group/joinPublic", params, listener);
    }

    public static void getGroupMemberList(Context context, final Map<String, Object> params, final OnHttpListener listener){
        BusinessHttpUtil.postRequestByJsonParamAfterLogin(context, "/hxim-service/sdk/group/memberList", params, listener);
    }

    public static void leaveGroup(Context context, final Map<String, Object> params, final OnHttpListener listener){
        BusinessHttpUtil.postRequestByJsonParamAfterLogin(context, "/hxim-service/sdk/group/quit", params, listener);
    }

    public static void dismissGroup(Context context, final Map<String, Object> params, final OnHttpListener listener){
        BusinessHttpUtil.postRequestByJsonParamAfterLogin(context, "/hxim-service/sdk/group/dismiss", params, listener);
    }

    public static void addGroupMembers(Context context, final Map<String, Object> params, final OnHttpListener listener){
        BusinessHttpUtil.postRequestByJsonParamAfterLogin(context, "/hxim-service/sdk/group/add", params, listener);
    }

    public static void kickGroupMembers(Context context, final Map<String, Object> params, final OnHttpListener listener){
        BusinessHttpUtil.postRequestByJsonParamAfterLogin(context, "/hxim-service/sdk/group/kick", params, listener);
    }

    public static void modifyNameInGroup(Context context, final Map<String, Object> params, final OnHttpListener listener){
        BusinessHttpUtil.postRequestByJsonParamAfterLogin(context, "/hxim-service/sdk/group/updateMemberName", params, listener);
    }

    /**
     * The path is under /hxim-api, like login, yet the call goes through the AfterLogin variant
     * and not ToWebServer.
     */
    public static void registerDevice(Context context, final Map<String, Object> params, final OnHttpListener listener){
        BusinessHttpUtil.postRequestByJsonParamAfterLogin(context, "/hxim-api/app/user/registerDevice", params, listener);
    }

    /**
     * Each map key pairs with an HttpFile that uploadFile sends to the relative single-upload
     * path.
     */
    public static void uploadFiles(Context context, final Map<String, HttpFile> params, final OnHttpListener listener){
        BusinessHttpUtil.uploadFile(context, "/hxim-service/sdk/file/singleUpload", params, listener);
    }

    public static void uploadFilesOld(Context context, final Map<String, HttpFile> params, final OnHttpListener listener){
        // Reads the full upload URL from HXIMConfigure on every call instead of using a fixed
        // relative path, so configuration changes take effect on the next upload.
        BusinessHttpUtil.uploadFileOld(context, HXIMConfigure.get().getUploadUrl(), params, listener);
    }

    public static void withDrawMsg(Context context, final Map<String, Object> params, final OnHttpListener listener){
        BusinessHttpUtil.postRequestByJsonParamAfterLogin(context, "/hxim-service/sdk/withdraw/single", params, listener);
    }

    public static void getChatRoomList(Context context, final OnHttpListener listener){
        BusinessHttpUtil.postRequestByJsonParamAfterLogin(context, "/hxim-service/sdk/chatroom/list", null, listener);
    }
    public static void joinChatRoom(Context context, final Map<String, Object> params, final OnHttpListener listener){
        BusinessHttpUtil.postRequestByJsonParamAfterLogin(context, "/hxim-service/sdk/chatroom/join", params, listener);
    }

    /**
     * Despite the name, this posts to the chatroom quit path to leave the chat room described by
     * params.
     */
    public static void exitChatRoomList(Context context, final Map<String, Object> params, final OnHttpListener listener){
        BusinessHttpUtil.postRequestByJsonParamAfterLogin(context, "/hxim-service/sdk/chatroom/quit", params, listener);
    }

    public static void registerPushToken(Context context, final Map<String, Object> params, final OnHttpListener listener) {
        BusinessHttpUtil.postRequestByJsonParamAfterLogin(context, "/hxim-service/sdk/user/device-token/upload", params, listener);
    }
}
