/*
 * Static entry point that forwards each app request to one of the SDK modules without holding any
 * state of its own. Login and the contact list go to WebServerRequestModule, IM connection, logout
 * and the token-error hook go to LoginModule, and group, chat room, offline message, push and
 * recall requests go to their own modules. Listener and interceptor registration goes through the
 * shared CmdMsgHandler instance and through the persistence object from HXIMClient. Results come
 * back asynchronously through the RequestCallback or listener that is passed in, since every
 * method returns void.
 */
package com.evtanix.imsdk;

import android.content.Context;

import com.evtanix.imsdk.http.module.ChatRoomModule;
import com.evtanix.imsdk.http.module.GroupModule;
import com.evtanix.imsdk.http.module.LoginModule;
import com.evtanix.imsdk.http.module.MsgNetModule;
import com.evtanix.imsdk.http.module.OfflineMsgModule;
import com.evtanix.imsdk.http.module.PushModule;
import com.evtanix.imsdk.http.module.WebServerRequestModule;
import com.evtanix.imsdk.http.module.callback.RequestCallback;
import com.evtanix.imsdk.http.module.callback.TokenErrorCallback;
import com.evtanix.imsdk.http.module.pojo.LoginUserInfo;
import com.evtanix.imsdk.ipc.listener.LoginIpcActionListenerWithStatusCallback;
import com.evtanix.imsdk.msg.handler.CmdMsgHandler;
import com.evtanix.imsdk.msg.listener.BaseOnCmdMessageListener;
import com.evtanix.imsdk.msg.model.ChatRoom;
import com.evtanix.imsdk.msg.model.Contact;
import com.evtanix.imsdk.msg.model.Group;
import com.evtanix.imsdk.msg.model.GroupMember;
import com.evtanix.imsdk.msg.model.Message;
import com.evtanix.imsdk.msg.persistence.MessagePersistence;
import com.evtanix.imsdk.msg.persistence.dao.MessageDAO;
import com.evtanix.imsdk.msg.persistence.helper.MessageHelper;
import com.evtanix.imsdk.msg.pojo.BaseSelect;
import com.evtanix.imsdk.msg.pojo.LoginExtraInfo;
import com.evtanix.imsdk.msg.pojo.UserInfo;

import java.util.List;

/**
 * All members are static and the class has no fields, so callers never create an instance and
 * every call is a plain forward.
 */
public class ImRequestManager {

    /**
     * Account login goes through WebServerRequestModule, unlike the connect methods below, which
     * all use LoginModule.
     */
    public static void loginAccount( Context context, LoginUserInfo info, final RequestCallback<UserInfo> callback){
        WebServerRequestModule.loginAccount(context,info,callback);
    }

    /**
     * Reports the result through a RequestCallback, while connectToIm reports through a status
     * listener; forceConnect is passed on unchanged in both.
     */
    public static void connectToImWithAuth( Context context, String account, String authToken, String appKey, final RequestCallback<UserInfo> callback, boolean forceConnect){
        LoginModule.connectToImWithAuth( context,account,authToken,appKey,callback,forceConnect);
    }

    public static void connectToIm(Context context, String account, String authToken, String appKey, final LoginIpcActionListenerWithStatusCallback listener, boolean forceConnect){
        LoginModule.connectToIm(context,account,authToken,appKey,listener,forceConnect);
    }

    /**
     * This is the only method that checks its input before forwarding: a null loginExtraInfo, or
     * one whose isValid() returns false, never reaches LoginModule.
     */
    public static void connectToImWithToken(Context context, String account, String token, LoginExtraInfo loginExtraInfo, final RequestCallback<UserInfo> callback, boolean forceConnect){
        if(loginExtraInfo==null || !loginExtraInfo.isValid()){
            // On failure it reports onNetError with code 0 and a new Exception, then returns; with
            // a null callback the rejection is silent.
            if(callback!=null)callback.onNetError(0,new Exception("user info is null!"));
            return;
        }
        LoginModule.connectToImWithToken(context,account,token,loginExtraInfo,callback,forceConnect);
    }

    public static void logout(Context context){
        LoginModule.logout(context);
    }

    /**
     * 请求离线消息
     */
    public static void getOneGroupOfflineMsgCallback(Context context, String groupId, RequestCallback<String> callback){
        // Despite the name, this requests offline messages for the single group given by groupId,
        // and the result arrives as a String through the callback.
        OfflineMsgModule.requestSingleGroupOfflineMsg(context,groupId,callback);
    }

    /**
     * 请求通讯录列表
     * @param context
     * @param callback
     */
    public static void getContactList(Context context,RequestCallback<List<Contact>> callback){
        WebServerRequestModule.getContactList(context,callback);
    }

    /**
     * 请求加入的群组列表
     * @param context
     * @param callback
     */
    public static void getGroupList(Context context, RequestCallback<List<Group>> callback){
        GroupModule.getGroupList(context,callback);
    }

    /**
     * 请求公有群组列表
     * @param context
     * @param callback
     */
    public static void getPublicGroupList(Context context, RequestCallback<List<Group>> callback){
        GroupModule.getPublicGroupList(context,callback);
    }

    /**
     * Members are given as BaseSelect items, and the callback returns the created Group.
     */
    public static void createGroup(Context context, String ownerName, List<BaseSelect> members, RequestCallback<Group> callback){
        GroupModule.createGroup(context,ownerName,members,callback);
    }

    public static void getGroupInfo(Context context, String groupId, RequestCallback<Group> callback){
        GroupModule.getGroupInfo(context,groupId,callback);
    }

    public static void modifyGroupInfo(Context context, String groupId, String groupName, String groupNotice, RequestCallback<Void> callback){
        GroupModule.modifyGroupInfo(context,groupId,groupName,groupNotice,callback);
    }

    public static void getGroupMemberList(Context context, String groupId, RequestCallback<List<GroupMember>> callback){
        GroupModule.getGroupMemberList(context,groupId,callback);
    }

    public static void leaveGroup(Context context,String groupId,RequestCallback<Void> callback){
        GroupModule.leaveGroup(context,groupId,callback);
    }

    public static void dismissGroup(Context context, String groupId, RequestCallback<Void> callback){
        GroupModule.dismissGroup(context, groupId, callback);
    }

    public static void addGroupMember(Context context, String groupId, List<BaseSelect> members, RequestCallback<Void> callback){
        GroupModule.addGroupMember(context, groupId, members, callback);
    }

    public static void kickGroupMember(Context context, String groupId, List<BaseSelect> members, RequestCallback<Void> callback){
        GroupModule.kickGroupMember(context, groupId, members, callback);
    }

    /**
     * memberId and nickName are forwarded as two separate lists; nothing here checks that they
     * have the same length.
     */
    public static void modifyNameInGroup(Context context, String groupId, List<String> memberId, List<String> nickName, RequestCallback<Void> callback){
        GroupModule.modifyNameInGroup(context,groupId,memberId,nickName,callback);
    }

    /**
     * The callback returns the joined Group.
     */
    public static void entryPublicGroupBySelf(Context context,String groupId,String applyId,String nickName,RequestCallback<Group> callback){
        GroupModule.entryPublicGroupBySelf(context,groupId,applyId,nickName,callback);
    }

    public static void registerCmdMsgListener(Context context, BaseOnCmdMessageListener listener){
        // Registration goes to the single instance returned by CmdMsgHandler.get(), so listeners
        // added from any caller share that handler.
        CmdMsgHandler.get().registerCmdMessageListener(context,listener);
    }

    public static void registerMessagePersistenceInterceptor(Context context, MessagePersistence.Interceptor<Message> interceptor){
        // The interceptor is set on the persistence object that HXIMClient.get() returns for this
        // context; it is typed for Message records.
        HXIMClient.get().getPersistence(context).setMessagePersistenceInterceptor(interceptor);
    }

    public static void registerTokenErrorCallback(TokenErrorCallback callback){
        // Takes no Context or request and is handed to a static LoginModule setter, so it is not
        // tied to any one connect call.
        LoginModule.setsTokenErrorCallback(callback);
    }

    public static void registerOfflineMsgCallback(OfflineMsgModule.OnOfflineMsgCallback callback){
        // Like the token-error hook, this goes to a static setter on OfflineMsgModule rather than
        // to a single request.
        OfflineMsgModule.setSOnOfflineMsgCallback(callback);
    }

    /**
     * 获取聊天室列表
     * @param context
     * @param callback
     */
    public static void getChatRoomList(Context context,
                                       RequestCallback<List<ChatRoom>> callback) {
        ChatRoomModule.getChatRoomList(context,callback);
    }


    /**
     * 加入聊天室
     * @param context
     * @param roomId
     * @param callback
     */
    public static void joinRoom(Context context, String roomId,
                                RequestCallback<ChatRoom> callback) {
        // On success the callback returns the joined ChatRoom.
        ChatRoomModule.joinChatRoom(context,roomId,callback);
    }

    /**
     * 退出聊天室
     * @param context
     * @param roomId
     * @param callback
     */
    public static void exitRoom(Context context, String roomId, RequestCallback<Void> callback) {
        ChatRoomModule.exitChatRoom(context,roomId,callback);
    }

    /**
     * 获取聊天室的消息
     * @param context
     * @param roomId
     * @param callback
     */
    public static void getChatRoomMsg(Context context, String roomId, RequestCallback<Void> callback) {
        // The callback is typed Void, so no message data comes back through it.
        ChatRoomModule.getChatRoomMsg(context,roomId,callback);
    }

    public static void registerPushToken(Context context, PushModule.PushType pushType, String deviceToken, RequestCallback<Void> callback){
        // The push type and device token are forwarded as given, with no check on the token here.
        PushModule.registerPushToken(context,pushType,deviceToken,callback);
    }

    /**
     * 外部设置是否将消息集中写入一个独立表（VIRTUAL表）
     * @param isWriteToVirtualMsgTable true 写到独立表【VIRTUAL表】
     */
    public static void setIsWriteToVirtualMsgTable(boolean isWriteToVirtualMsgTable){
        // The same flag is passed first to MessageDAO and then to MessageHelper, so both receive
        // the same value from one call.
        MessageDAO.setIsWriteToVirtualMsgTable(isWriteToVirtualMsgTable);
        //设置消息本地存储时是否写到独立表里面
        MessageHelper.setIsWriteToVirtualMsgTable(isWriteToVirtualMsgTable);
    }

    /**
     * 发送撤回消息
     * @param context
     * @param message
     * @param callback
     */
    public static void withDrawMsg(Context context, Message message, final RequestCallback<Message> callback) {
        // The recall request is handed to MsgNetModule, and the callback returns a Message.
        MsgNetModule.withDrawMsg(context,message,callback);
    }

}
