/*
 * Runs incoming IM messages through four interceptors it installs on the SDK's message persistence
 * object, and passes received messages to weakly held listeners. The global interceptor drops
 * repeated message ids, may forward a message to SuperCallModuleProxy, and parses the JSON ext of
 * "cmd" messages to rewrite, act on or intercept friend, group, roadshow and message commands. The
 * persistence interceptor passes received ordinary messages to listeners and stores friend
 * applications itself. The listener interceptor updates cached groups and contacts and posts
 * EventBus events, while the update interceptor only logs. Duplicate filtering depends on
 * messageIdList, which registerMessageInterceptors creates, so that method has to be called first.
 */
package com.evtanix.android.component.supercall.im;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.event.EventInterceptorMsg;
import com.evtanix.android.component.supercall.info.ContactsInfo;
import com.evtanix.android.component.supercall.model.item.IMGroupItem;
import com.evtanix.android.component.supercall.model.item.IMGroupUserItem;
import com.evtanix.android.component.supercall.orm.PropertyLocal;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.HexinUtils;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.android.component.supercall.view.item.chat.ChatCmdView;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.bean.supercallbean.IMFriendItem;
import com.evtanix.ifind.tool.manager.ActivityLifeCycleManager;
import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.calllib.HXCallClient;
import com.evtanix.imsdk.msg.handler.MessageHandler;
import com.evtanix.imsdk.msg.listener.OnNewMessageListener;
import com.evtanix.imsdk.msg.model.Conversation;
import com.evtanix.imsdk.msg.model.Message;
import com.evtanix.imsdk.msg.persistence.MessagePersistence;
import com.evtanix.imsdk.utils.TimeStampUtil;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 新消息中心，负责注册消息拦截器并分发收到的消息
 */
public class NewMessageCenter implements OnNewMessageListener {

    private static final String TAG = "NewMessageCenter";

    /**
     * Lazily created shared instance; getInstance creates it on first use and returns the same
     * object afterwards.
     */
    private static NewMessageCenter instance;
    /**
     * Listeners are held through WeakReference, so this list does not keep them alive. Entries
     * whose listener has been collected stay in the list and every notify loop below skips them.
     */
    private List<WeakReference<OnReceiveMessageListener>> receiveListeners = new ArrayList<>();
    /**
     * Ids of recently seen messages, used by the global interceptor to drop repeats. It stays null
     * until registerMessageInterceptors runs, and until then no duplicate check happens. It works
     * as a FIFO holding at most maxMessageIdCount ids.
     */
    private List<String> messageIdList;
    /**
     * Cap for messageIdList. When the list already holds 100 ids, a new id evicts the oldest, at
     * index 0, before it is appended, so the size stays at 100.
     */
    private final int maxMessageIdCount = 100;
    /**
     * Optional callback. It is invoked only from the listener interceptor when a group "create"
     * command arrives, with the newly built IMGroupItem.
     */
    private GroupInfoUpdateCallBack groupInfoUpdateCallBack;

    /**
     * Callback contract for UI parts that want refresh signals, red-dot changes and received
     * messages. They register through addReceiveListener and are notified on the thread that runs
     * the dispatching method.
     */
    public interface OnReceiveMessageListener {
        /**
         * 刷新
         */
        void onRefresh();

        /**
         * 红点数量变化
         */
        void onRedCountChanged();

        /**
         * 接受到消息
         */
        void onMessageReceived(Message message);
    }

    /**
     * There is no synchronization, so the check and the creation are not atomic across threads.
     */
    public static NewMessageCenter getInstance(){
        if (instance == null) {
            instance = new NewMessageCenter();
        }
        return instance;
    }

    /**
     * Public constructor, so extra instances can be created that are separate from the one
     * getInstance returns. Each such instance has its own listener list and its own id list.
     */
    public NewMessageCenter() {
    }

    /**
     * receiveListeners 添加监听器，监听接收到的消息
     * @param listener 监听器
     */
    public void addReceiveListener(OnReceiveMessageListener listener) {
        // Nothing checks for duplicates. Adding the same listener twice creates two entries, so it
        // receives each callback twice. One removeReceiveListener call then removes only the first
        // entry.
        receiveListeners.add(new WeakReference<>(listener));
    }

    /**
     * 通知所有监听器刷新
     */
    public void refreshAllListeners(boolean alterSp) {
        // Index loop over the current entries. A null get() means the listener was already
        // collected, and that entry is skipped.
        for (int i = 0; i < receiveListeners.size(); i++) {
            OnReceiveMessageListener receiveListener = receiveListeners.get(i).get();
            if (receiveListener != null) {
                receiveListener.onRefresh();
            }
        }
        // The stored flag is cleared only after all listeners have run onRefresh. If alterSp is
        // false, the stored value is left unchanged.
        if (alterSp) {
            HexinUtils.updateSp(false);
        }
    }

    /**
     * 设置是否有新消息（记入与 refreshAllListeners 相同的存储），并通知监听器刷新红点
     */
    public void setHasNewMessage(boolean hasNewMessage) {
        // Stores the flag first and only then notifies the listeners. A listener that reads the
        // stored value inside onRedCountChanged therefore sees the new value.
        HexinUtils.updateSp(hasNewMessage);
        notifyRedCountChanged();
    }

    /**
     * 红点数量改变
     */
    public void notifyRedCountChanged() {
        for (int i = 0; i < receiveListeners.size(); i++) {
            OnReceiveMessageListener receiveListener = receiveListeners.get(i).get();
            if (receiveListener != null) {
                receiveListener.onRedCountChanged();
            }
        }
    }

    /**
     * 设置群更新回调
     */
    public void setGroupInfoUpdateCallBack(GroupInfoUpdateCallBack callBack) {
        groupInfoUpdateCallBack = callBack;
    }

    /**
     * 清除群更新回调
     */
    public void clearGroupInfoUpdateCallBack() {
        groupInfoUpdateCallBack = null;
    }

    /**
     * remove 移除接收监听
     * @param listener 监听器
     */
    public void removeReceiveListener(OnReceiveMessageListener listener) {
        // Matches with equals and removes only the first live match. The return right after
        // remove(i) means the loop never continues with shifted indices. Collected entries are not
        // removed here.
        for (int i = 0; i < receiveListeners.size(); i++) {
            OnReceiveMessageListener receiveListener = receiveListeners.get(i).get();
            if (receiveListener != null && receiveListener.equals(listener)) {
                receiveListeners.remove(i);
                return;
            }
        }
    }

    /**
     * Called only from the persistence interceptor: for received non-cmd messages, for received
     * "share" commands, and for friend applications sent by someone else that were stored.
     */
    private void dispatchReceivedMessage(Message message) {
        for (int i = 0; i < receiveListeners.size(); i++) {
            OnReceiveMessageListener receiveListener = receiveListeners.get(i).get();
            if (receiveListener != null) {
                receiveListener.onMessageReceived(message);
            }
        }
    }

    /**
     * Does nothing when there is no app context or no message. Otherwise it lowers the global red
     * count, notifies listeners, and then lowers the unread count of the conversation found by
     * message.getCindex(). The caller must therefore set the cindex before calling.
     */
    private void decreaseRedCount(Message message) {
        Context context = HXCommonContext.getContext();
        if (context != null && message != null) {
            HexinUtils.decreaseRedCount();
            notifyRedCountChanged();
            Log.i(TAG, "decreaseRedCount: message = " + message.toString());
            Conversation conversation = HXIMClient.get().getPersistence().getConversation(context, message.getCindex());
            if (conversation != null) {
                Log.i(TAG, "decreaseRedCount: conversation = " + conversation.toString());
                // Unread count never drops below zero. An unread of 3 becomes 2, while an unread
                // of 0 stays 0 but is still written back through updateConversation.
                int unReadNum = conversation.getUnread();
                if (unReadNum > 0) {
                    unReadNum--;
                }
                conversation.setUnread(unReadNum);
                conversation.getPersistence().updateConversation(context, conversation);
            }
        }
    }

    /**
     * 注册消息拦截器
     */
    public void registerMessageInterceptors() {
        // A fresh list on every registration, so calling this method again discards the ids seen
        // so far and earlier duplicates can pass once more.
        messageIdList = new ArrayList<>();
        MessagePersistence.Interceptor callInterceptor = null;
        try {
            // Reads the private static field sCallMessageInterceptor of HXCallClient by
            // reflection. The value is only checked for null below, as a signal that a call
            // interceptor is installed.
            Field field = HXCallClient.class.getDeclaredField("sCallMessageInterceptor");
            field.setAccessible(true);
            callInterceptor = (MessagePersistence.Interceptor) field.get(null);
        } catch (Exception e) {
            // Any reflection failure, for example a missing field or a failed cast, leaves
            // callInterceptor null. In that case "call-cmd" messages go on through the rest of the
            // global interceptor.
            e.printStackTrace();
        }
        // The interceptor below is an anonymous class, so it needs a final copy of the value it
        // captures.
        final MessagePersistence.Interceptor finalCallInterceptor = callInterceptor;
        /*
         * 全局 消息拦截器
         * 过滤重复消息
         */
        HXIMClient.get().getPersistence().setMessageGlobalInterceptor(new MessagePersistence.Interceptor<Message>() {
            // Returns true to intercept the message and false to let it pass. Every cmd type or
            // notification that is not in the lists below reaches the final return true and is
            // intercepted.
            @Override
            public boolean onIntercept(Message message) {
                if (message == null) {
                    return false;
                }
                Log.i(TAG, "MessageGlobalInterceptor onIntercept : " + message.toString());
                // Dedupe runs before any other check, so even messages that are later let through
                // have their id recorded. A null mid is recorded as well, so a second message with
                // a null mid counts as a repeat.
                if (messageIdList != null) {
                    String mid = message.getMid();
                    if (messageIdList.contains(mid)) {
                        Log.i(TAG, "onIntercept: messageIdList already contains mid = " + mid);
                        return true;
                    } else {
                        if (messageIdList.size() >= maxMessageIdCount) {
                            messageIdList.remove(0);
                        }
                        // Example: with ids m1..m100 stored, a new m101 removes m1 and is
                        // appended, and a later m1 would then pass again.
                        messageIdList.add(mid);
                    }
                }
                // call-cmd 消息在存在通话拦截器时直接放行
                if ("call-cmd".equals(message.getMtype()) && finalCallInterceptor != null) {
                    return false;
                }


                String userId = SuperCallSession.getInstance().getUserId();
                Log.i(TAG, "MessageGlobalInterceptor onIntercept，getUerId() : " + userId);
                // Marks messages sent by the current user. Those are never forwarded to the proxy
                // below.
                boolean isOwnSend = false;
                if (!TextUtils.isEmpty(userId) && userId.equals(message.getSid())) {
                    isOwnSend = true;
                }
                // Forwarding happens only when ConnectManager is not active,
                // ActivityLifeCycleManager.isStateFlag() is false and the message is not the
                // user's own. In every case the method goes on; this step never decides the return
                // value.
                if (!ConnectManager.getInstance().isActive() && !ActivityLifeCycleManager.isStateFlag() && !isOwnSend) {
                    if (SuperCallModuleProxy.getProxy() != null) {
                        SuperCallModuleProxy.getProxy().sendMessage(message);
                    }
                }


                // Only "cmd" messages go past this point; every other type passes unchanged.
                if (!"cmd".equals(message.getMtype())) {
                    //不是cmd消息，直接返回false
                    return false;
                }
                // Empty defaults keep the equals checks below false when the body or ext is
                // missing. Such a cmd message then falls through to the final return true.
                String notification = "";
                String type = "";
                String sid = "";
                String rid = "";
                String selfUserId = SuperCallSession.getInstance().getUserId();
                Map attributes = null;
                Message.Body body = message.getBody();
                if (body != null && message.getBody().getExt() != null) {
                    String ext = message.getBody().getExt();
                    sid = message.getSid();
                    rid = message.getRid();
                    try {
                        // Gson turns the ext JSON into a raw Map. A parse error, or a non-String
                        // value that fails the String casts, is caught, and the defaults stay as
                        // set above. A non-empty type therefore implies that attributes is
                        // non-null in the branches below.
                        attributes = HexinUtils.getGson().fromJson(ext, Map.class);
                        if (attributes != null) {
                            notification = (String) attributes.get("notification");
                            type = (String) attributes.get("command_type");
                            if ("call-cmd".equals(message.getMtype())) {
                                type = (String) attributes.get("type");
                                notification = type;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Recognized command types. Any other command_type, including an empty one, falls
                // to return true.
                if ("friend_cmd".equals(type)
                        || "group_cmd".equals(type)
                        || "user_cmd".equals(type)
                        || "roadshow_cmd".equals(type)
                        || "message_cmd".equals(type)) {
                    // Only these notification names are acted on. Others, even with a recognized
                    // type, are intercepted at the end.
                    if ("apply".equals(notification)
                            || "concent".equals(notification)
                            || "delete".equals(notification)
                            || "create".equals(notification)
                            || "dismiss".equals(notification)
                            || "name_changed".equals(notification)
                            || "avatar_changed".equals(notification)
                            || "talk_forbid_changed".equals(notification)
                            || "member_in".equals(notification)
                            || "member_out".equals(notification)
                            || "announcement_changed".equals(notification)
                            || "member_level_changed".equals(notification)
                            || "recall".equals(notification)
                            || "snap_msg_read".equals(notification)
                            || "self_deal_burn_set".equals(notification)
                            || "share".equals(notification)
                            || "on_the_air".equals(notification)
                            || "ppt".equals(notification)
                            || "thumb_up".equals(notification)
                            || "roadshow_start".equals(notification)
                            || "roadShow_over".equals(notification)
                            || "screenshot_receipt".equals(notification)
                            || "jb_change".equals(notification)) {
                        // Group commands pass, that is the method returns false, except dismiss or
                        // member_out when the recipient is not the current user. Only create,
                        // dismiss and member_out rewrite the message here.
                        if ("group_cmd".equals(type)) {
                            // Safe cast assumption aside, paramMap may be null, and every use
                            // below checks for that first.
                            Map paramMap = (Map) attributes.get("param");
                            if ("create".equals(notification)) {
                                if (paramMap != null) {
                                    String gid = (String) paramMap.get("gid");
                                    if (gid != null) {
                                        // Readdresses the create notice to the group, so that
                                        // rtype is "group" and rid is the group id carried in
                                        // param.
                                        message.setRtype("group");
                                        message.setRid(gid);
                                        // Only when the current user is the operator is
                                        // param.comment replaced with the fixed text. The whole
                                        // attributes map is then written back to ext, so the
                                        // change is saved with the message.
                                        if (selfUserId.equals((String) paramMap.get("operator"))) {
                                            paramMap.put("comment", "\u7fa4\u521b\u5efa\u6210\u529f");
                                            message.getBody().setExt(HexinUtils.getGson().toJson(attributes));
                                        }
                                    }
                                }
                            } else if ("dismiss".equals(notification)
                                    || "member_out".equals(notification)) {
                                //与我无关的通知直接拦截
                                if (!selfUserId.equals(rid)) {
                                    return true;
                                }
                                // Besides readdressing to the group, this branch also sets the
                                // conversation index from MessageHandler for the gid, which the
                                // create branch does not do.
                                if (paramMap != null) {
                                    String gid = (String) paramMap.get("gid");
                                    if (gid != null) {
                                        message.setRtype("group");
                                        message.setRid(gid);
                                        message.setCindex(MessageHandler.get().generateConversationId(gid, "group"));
                                    }
                                }
                            }
                            return false;
                        } else if ("friend_cmd".equals(type)) {
                            // Concent handling: targetId ends up as the other party. Example: the
                            // current user "A" consented to "B"'s request, so user_id_concent is
                            // "A", which equals self, and targetId becomes "B".
                            if ("concent".equals(notification) && attributes != null) {
                                Map paramMap = (Map) attributes.get("param");
                                String targetId = (String) paramMap.get("user_id_concent");
                                String destId = (String) paramMap.get("user_id_apply");
                                String comment = (String) paramMap.get("comment");
                                if (SuperCallSession.getInstance().getUserId().equals(targetId)) {
                                    targetId = destId;
                                }
                                //只处理与自己相关的同意通知
                                if (sid.equals(selfUserId) || rid.equals(selfUserId)) {
                                    // Builds a two-way friend entry from param fields and adds it
                                    // to ContactsInfo. The message is then rewritten as received
                                    // from targetId in conversation "private_"+targetId, with the
                                    // comment as content.
                                    IMFriendItem friendItem = new IMFriendItem();
                                    friendItem.setDesid(targetId);
                                    friendItem.setName((String) paramMap.get("name"));
                                    friendItem.setNikname((String) paramMap.get("nikname"));
                                    friendItem.setAvatar((String) paramMap.get("avatar"));
                                    friendItem.setCompany((String) paramMap.get("company"));
                                    friendItem.setTwo_way(1);
                                    message.setSid(targetId);
                                    message.setCindex("private_" + targetId);
                                    message.setReceived(true);
                                    message.getBody().setContent(comment);
                                    ContactsInfo.getInstance().addFriend(friendItem);
                                    return false;
                                } else {
                                    // Concent notices where the current user is neither sender nor
                                    // recipient are intercepted.
                                    return true;
                                }
                            }
                            // Friend notifications other than concent and delete pass unchanged.
                            if (!"delete".equals(notification)) {
                                return false;
                            }
                            Map paramMap = (Map) attributes.get("param");
                            String executeId = (String) paramMap.get("user_id_execute");
                            String deleteId = (String) paramMap.get("user_id_delete");
                            // The target is again the other party. Example: the current user "A"
                            // deletes "B", so the executor is "A", which is self, and the target
                            // stays the deleted "B". If "B" deletes "A", the executor "B" is not
                            // self and the target becomes "B".
                            String targetId = deleteId;
                            if (!SuperCallSession.getInstance().getUserId().equals(executeId)) {
                                targetId = executeId;
                            }

                            //发送方是自己
                            if (sid.equals(selfUserId)) {
                                // The user's own delete notice is shown in the other party's
                                // private conversation as received, with the localized
                                // friend-removed text as content.
                                message.setReceived(true);
                                message.setSid(targetId);
                                message.setCindex("private_" + targetId);
                                String content = IMApplication.getHxApplication().getString(R.string.im_friend_no_tip);
                                message.getBody().setContent(content);
                            } else if (rid.equals(selfUserId)){
                                // 接收方是自己，删除与对方相关的好友申请记录
                                message.setReceived(true);
                                // The same rewrite as the sender branch. In addition, earlier
                                // friend application records that mention the other party are
                                // removed.
                                message.setSid(targetId);
                                message.setCindex("private_" + targetId);
                                String content = IMApplication.getHxApplication().getString(R.string.im_friend_no_tip);
                                message.getBody().setContent(content);
                                // Final copy for the worker thread. The database scan and the
                                // deletes run on a new named thread, so the interceptor returns
                                // without waiting for them.
                                final String deleteTarget = targetId;
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 转义单引号及 LIKE 通配符，避免拼接进查询条件时破坏语句或扩大匹配范围
                                        String likeTarget = deleteTarget == null ? null : deleteTarget
                                                .replace("\\", "\\\\")
                                                .replace("%", "\\%")
                                                .replace("_", "\\_")
                                                .replace("'", "''");
                                        // Selects cmd messages across all message tables whose ext
                                        // contains the apply notification and the escaped target
                                        // id, with backslash declared as the LIKE escape
                                        // character. Each row found is deleted one by one.
                                        List<Message> messages = HXIMClient.get().getPersistence().getMessageListFromAllMsgTable(IMApplication.getHxApplication(),"","mtype = 'cmd' and ext like '%\"notification\":\"apply\"%' and ext like '%" + likeTarget + "%' ESCAPE '\\'");
                                        for (Message message : messages) {
                                            HXIMClient.get().getPersistence().delateMessage(IMApplication.getHxApplication(), message);
                                        }
                                    }
                                },NewMessageCenter.class.getSimpleName() + " deleteHistory").start();
                            } else {
                                // Delete notices where the current user is neither sender nor
                                // recipient are intercepted.
                                return true;
                            }

                            // When the other party executed the delete, the rewritten message
                            // passes here. When the current user executed it, the friend list is
                            // refreshed and the code falls through to the final return true, so
                            // the message is intercepted.
                            if (!selfUserId.equals(executeId)) {
                                return false;
                            }
                            ContactsInfo.getInstance().refreshFriendList();
                        } else if ("roadshow_cmd".equals(type)) {
                            // Only jb_change does any work, and only when jb_userid is the current
                            // user. Every roadshow_cmd message is intercepted at the end of this
                            // branch.
                            if ("jb_change".equals(notification)) {
                                Map paramMap = (Map) attributes.get("param");
                                String gid = (String) paramMap.get("gid");

                                String jb_userid = (String) paramMap.get("jb_userid");
                                // TextUtils.isEmpty guards the equals call, so a missing jb_userid
                                // skips the update.
                                if (!TextUtils.isEmpty(jb_userid) && jb_userid.equals(SuperCallSession.getInstance().getUserId())) {
                                    IMGroupItem groupItem = ContactsInfo.getInstance().getGroup(gid);
                                    Log.i(TAG, "TYPE_NOTIFY_JB_CHANGE, groupitem==null:" + (groupItem==null));
                                    if (groupItem == null) {
                                        //没有群资料时请求群资料
                                        List<String> gidList = new ArrayList<>();
                                        gidList.add(gid);
                                        ContactsInfo.getInstance().requestUnknownGroupMsg((gidList), true);
                                    } else {
                                        // Marks the cached group as guest and as a roadshow group,
                                        // stores it with replaceGroup, and then posts the same
                                        // 33/1 event that the listener interceptor posts after cmd
                                        // messages.
                                        groupItem.setIsGuest("1");
                                        groupItem.setGisroadshow("1");
                                        //更新群资料
                                        ContactsInfo.getInstance().replaceGroup(groupItem);
                                        EventBus.getDefault().post(new EventResult(33, 1));
                                    }

                                    // A second, separate store reached through getGroupInfo and
                                    // putGroupInfo. If no entry exists, a blank item is created,
                                    // so the two flags are saved in every case.
                                    IMGroupItem groupTeacherItem = ContactsInfo.getInstance().getGroupInfo(gid);
                                    if (groupTeacherItem == null) {
                                        groupTeacherItem = new IMGroupItem();
                                    }
                                    groupTeacherItem.setIsGuest("1");
                                    groupTeacherItem.setGisroadshow("1");
                                    //保存群老师信息
                                    ContactsInfo.getInstance().putGroupInfo(gid, groupTeacherItem);
                                }
                            }
                            // Roadshow commands are intercepted whatever their notification.
                            return true;
                        } else if ("user_cmd".equals(type)) {
                            //个人状态命令
                            return true;
                        } else if ("message_cmd".equals(type)) {
                            // Recall handling needs param. Without it the method returns false and
                            // the recall message passes as it is.
                            if ("recall".equals(notification)) {
                                Map paramMap = (Map) attributes.get("param");
                                if (paramMap != null) {
                                    String operatorId = (String) paramMap.get("operator");
                                    String messageId = (String) paramMap.get("messageid");
                                    //自己发的撤回的消息
                                    if (selfUserId.equals(operatorId)) {
                                        paramMap.put("comment", "\u60a8\u64a4\u56de\u4e86\u4e00\u6761\u6d88\u606f");
                                        message.getBody().setContent("\u60a8\u64a4\u56de\u4e86\u4e00\u6761\u6d88\u606f");
                                        message.getBody().setExt(HexinUtils.getGson().toJson(attributes));
                                        // Conversation index for the user's own recall is
                                        // rtype_rid. For example rtype "group" and rid "g1" give
                                        // "group_g1".
                                        message.setCindex(message.getRtype() + "_" + message.getRid());
                                    } else {
                                        //别人撤回的消息
                                        message.getBody().setContent((String) paramMap.get("comment"));
                                        if ("group".equals(message.getRtype())) {
                                            // For recalls by other users, group messages key on
                                            // rid while other messages key on the sender id, which
                                            // gives rtype_sid.
                                            message.setCindex(message.getRtype() + "_" + message.getRid());
                                        } else {
                                            message.setCindex(message.getRtype() + "_" + message.getSid());
                                        }
                                    }
                                    // Points the message at the id of the recalled message, so the
                                    // following delete or update acts on the original stored
                                    // record rather than on the recall notice.
                                    message.setMid(messageId);
                                    //update message
                                    Object show = paramMap.get("show");
                                    int result;
                                    // Only the string "0" selects delete. Any other value, or a
                                    // missing one, takes the update path. In the delete path the
                                    // red count is lowered before the row is removed.
                                    if ("0".equals(show)) {
                                        //show为0表示删除本地的message数据并且减少红点数量
                                        decreaseRedCount(message);
                                        result = HXIMClient.get().getPersistence().delateMessage(IMApplication.getHxApplication(), message);
                                    } else {
                                        result = HXIMClient.get().getPersistence().updateMessage(IMApplication.getHxApplication(), message);
                                    }
                                    // The event is posted only if a row was affected: code 24 with
                                    // 2 after a delete, 24 with 1 after an update.
                                    if (result > 0) {
                                        //"0" 表示删除本地的message数据
                                        if ("0".equals(show)) {
                                            EventBus.getDefault().post(new EventResult(24, 2, message));
                                        } else {
                                            EventBus.getDefault().post(new EventResult(24, 1, message));
                                        }
                                    }
                                    // Once param is present, the recall command itself is
                                    // intercepted whether or not any row changed.
                                    return true;
                                }
                                return false;
                            } else if ("snap_msg_read".equals(notification)) {
                                Log.i(TAG, "MessageGlobalInterceptor onIntercept TYPE_NOTIFY_SNAP_MSG_READ_1");
                                // Burn-after-read receipt. Without param the message passes;
                                // otherwise it is always intercepted at the end.
                                Map paramMap = (Map) attributes.get("param");
                                if (paramMap == null) {
                                    return false;
                                }
                                String readerId = (String) paramMap.get("reader_id");
                                // True when the current user is the reader, meaning the user read
                                // the message on some device.
                                boolean isDeliveredMsgFromOtherDeles = selfUserId.equals(readerId);
                                String messageId = (String) paramMap.get("message_id");
                                String sessionId = (String) paramMap.get("session_id");
                                String userAgent = (String) paramMap.get("useragent");
                                if (!isDeliveredMsgFromOtherDeles) {
                                    //不是自己回执的焚后即焚消息
                                    message.setMid(messageId);
                                    boolean isMessageCanBurn = true;//焚后即焚消息是否可以焚毁
                                    // Only group messages whose session_id is not the current user
                                    // need a read check. Private messages, or group ones with the
                                    // user as session, are burned at once.
                                    if (!sessionId.equals(selfUserId) && "group".equals(message.getRtype())) {
                                        //如果不是发送方并且是群聊类型
                                        Log.i(TAG, "MessageGlobalInterceptor onIntercept TYPE_NOTIFY_SNAP_MSG_READ_5");
                                        // Looks up the stored original by id, rid and rtype. If it
                                        // is missing, or it is a received message rather than one
                                        // the user sent, the receipt is intercepted without any
                                        // further action.
                                        Message readyToCountMsg = MessagePersistence2.getMessageById2(IMApplication.getHxApplication(), messageId,
                                                message.getRid(), message.getRtype());
                                        if (readyToCountMsg != null) {
                                            Log.i(TAG, "MessageGlobalInterceptor onIntercept TYPE_NOTIFY_SNAP_MSG_READ readyToCountMsg: "
                                                    + readyToCountMsg.toString());
                                        }
                                        if (readyToCountMsg != null && !readyToCountMsg.isReceived()) {
                                            isMessageCanBurn = MessagePersistence2.isGroupBurnMsgAllRead(IMApplication.getHxApplication(), message, readyToCountMsg, readerId);
                                            Log.i(TAG, "MessageGlobalInterceptor onIntercept TYPE_NOTIFY_SNAP_MSG_READ_7 isMessageCanBurn: " +
                                                    isMessageCanBurn);
                                        } else {
                                            Log.i(TAG, "MessageGlobalInterceptor onIntercept TYPE_NOTIFY_SNAP_MSG_READ_6");
                                            return true;
                                        }
                                    }
                                    // Deletes the local copy and posts 27/1 only when a row was
                                    // removed. If not every group member has read the message yet,
                                    // 27/0 is posted and the message is kept.
                                    if (isMessageCanBurn) {
                                        //可以删除本地的焚后即焚消息了
                                        Log.i(TAG, "MessageGlobalInterceptor onIntercept TYPE_NOTIFY_SNAP_MSG_READ_8");
                                        int count = MessagePersistence2.deleteMessage(IMApplication.getHxApplication(), message);
                                        if (count > 0) {
                                            Log.i(TAG, "MessageGlobalInterceptor onIntercept TYPE_NOTIFY_SNAP_MSG_READ_9");
                                            EventBus.getDefault().post(new EventResult(27, 1, message));
                                        }
                                    } else {
                                        //不可删除本地的焚后即焚消息但是需要返回一个当前阅读状态
                                        Log.i(TAG, "MessageGlobalInterceptor onIntercept TYPE_NOTIFY_SNAP_MSG_READ_10");
                                        EventBus.getDefault().post(new EventResult(27, 0, message));
                                    }
                                } else {
                                    //自己回执的焚后即焚消息
                                    Log.i(TAG, "MessageGlobalInterceptor onIntercept TYPE_NOTIFY_SNAP_MSG_READ_2");
                                    // A receipt for the user's own read from a user agent other
                                    // than "phone" marks the stored message as clicked and posts
                                    // 26/1. A "phone" receipt only logs.
                                    if (!"phone".equals(userAgent)) {
                                        Log.i(TAG, "MessageGlobalInterceptor onIntercept TYPE_NOTIFY_SNAP_MSG_READ_4");
                                        //其他端阅读了焚后即焚消息，标记本地消息已点击
                                        Message messageForBurn = MessagePersistence2.getMessageById2(IMApplication.getHxApplication(), messageId,
                                                message.getRid(), message.getRtype());
                                        MessagePersistence2.markBurnClicked(IMApplication.getHxApplication(), messageForBurn);
                                        EventBus.getDefault().post(new EventResult(26, 1, messageForBurn));
                                    } else {
                                        Log.i(TAG, "MessageGlobalInterceptor onIntercept TYPE_NOTIFY_SNAP_MSG_READ_3");
                                    }
                                }
                                return true;
                            }
                            // For all other message_cmd notifications, the listed names pass
                            // (false) and every remaining name is intercepted (true). For example
                            // "share" passes, while "delete" under message_cmd is intercepted.
                            return !"self_deal_burn_set".equals(notification)
                                    && !"share".equals(notification)
                                    && !"ppt".equals(notification)
                                    && !"thumb_up".equals(notification)
                                    && !"on_the_air".equals(notification)
                                    && !"roadshow_30_start".equals(notification)
                                    && !"roadShow_over".equals(notification)
                                    && !"roadshow_start".equals(notification)
                                    && !"screenshot_receipt".equals(notification);
                        }
                    }
                }

                // Default for cmd messages whose type or notification is not recognized, and for
                // branches that finish without returning.
                return true;
            }

        });

        // Second interceptor. Its return value also means intercept when true, and it decides
        // which messages pass, with "apply" commands stored by this code itself.
        HXIMClient.get().getPersistence().setMessagePersistenceInterceptor(new MessagePersistence.Interceptor<Message>() {
            @Override
            public boolean onIntercept(Message message) {
                if (message == null) {
                    return false;
                }
                Log.i(TAG, "MessagePersistenceInterceptor onIntercept : " + message.toString());
                // Ordinary messages pass. Received ones are also sent to listeners first.
                if (!"cmd".equals(message.getMtype())) {
                    if (message.isReceived()) {
                        dispatchReceivedMessage(message);
                    }
                    return false;
                }
                // Only command_type and notification are read here; the call-cmd remapping of the
                // global interceptor is not repeated.
                String notification = "";
                String type = "";
                String sid = "";
                Map attributes = null;
                String selfUserId = SuperCallSession.getInstance().getUserId();
                Message.Body body = message.getBody();
                if (body != null && message.getBody().getExt() != null) {
                    String ext = message.getBody().getExt();
                    sid = message.getSid();
                    String rid = message.getRid();
                    try {
                        attributes = HexinUtils.getGson().fromJson(ext, Map.class);
                        if (attributes != null) {
                            notification = (String) attributes.get("notification");
                            type = (String) attributes.get("command_type");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Share commands are treated like ordinary messages: they are dispatched if
                // received and then passed on.
                if ("share".equals(notification)) {
                    if (message.isReceived()) {
                        dispatchReceivedMessage(message);
                    }
                    return false;
                }

                if ("group_cmd".equals(type)) {
                    Map paramMap = (Map) attributes.get("param");
                    // A missing comment is stored as empty content. Whether the group notice is
                    // intercepted is then decided by ChatCmdView.shouldFilterMessage.
                    String comment = (String) paramMap.get("comment");
                    if (TextUtils.isEmpty(comment)) {
                        comment = "";
                    }
                    message.getBody().setContent(comment);
                    return ChatCmdView.shouldFilterMessage(message);
                } else if ("apply".equals(notification)) {
                    // Stores the application directly. The return value is checked so that
                    // listeners and the counter react only when the insert reported a non-zero
                    // result.
                    long result = HXIMClient.get().getPersistence().insertMessage(IMApplication.getHxApplication(), message);
                    // Applications sent by the current user are stored but raise no event and no
                    // count.
                    if (!sid.equals(selfUserId)) {//不是自己发的
                        if (result != 0) {
                            EventInterceptorMsg event = new EventInterceptorMsg();
                            event.message = message;
                            event.attributes = attributes;
                            //发送方不是 ifind_supercall 时累加申请未读数
                            if(!"ifind_supercall".equals(message.getSid())) {
                                // Counter kept as a string property. For example "3" becomes "4",
                                // and a missing or unparsable value counts as 0, giving "1".
                                String unreadCount = PropertyLocal.getProperty2("PRO_APPLY_UNREAD");
                                PropertyLocal.setProperty2("PRO_APPLY_UNREAD", "" + (PropertyLocal.parseIntOrDefault(unreadCount, 0) + 1));
                            }
                            EventBus.getDefault().post(event);
                            dispatchReceivedMessage(message);
                        }
                    }
                    // Apply commands are intercepted here after the code's own insert.
                    return true;
                } else if ("on_the_air".equals(notification)
                        || "ppt".equals(notification)
                        || "thumb_up".equals(notification)
                        || "roadshow_start".equals(notification)
                        || "roadshow_30_start".equals(notification)
                        || "roadShow_over".equals(notification)) {
                    // These roadshow notices are intercepted. Every other cmd message passes.
                    return true;
                }
                return false;
            }
        });

        // Third interceptor. It keeps ContactsInfo in step with friend and group commands and
        // posts refresh events; its return value again means intercept when true.
        HXIMClient.get().getPersistence().setMessageListenerInterceptor(new MessagePersistence.Interceptor<Message>() {
            @Override
            public boolean onIntercept(Message message) {
                if (message == null) {
                    return false;
                }
                Log.i(TAG, "MessageListenerInterceptor onIntercept : " + message.toString());
                // Non-cmd messages pass without any side effects.
                if (!"cmd".equals(message.getMtype())) {
                    return false;
                }
                String notification = "";
                String type = "";
                Map attributes = null;
                String selfUserId = SuperCallSession.getInstance().getUserId();
                Message.Body body = message.getBody();
                if (body != null && message.getBody().getExt() != null) {
                    String ext = message.getBody().getExt();
                    try {
                        attributes = HexinUtils.getGson().fromJson(ext, Map.class);
                        if (attributes != null) {
                            notification = (String) attributes.get("notification");
                            type = (String) attributes.get("command_type");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //发来的消息为通知刷新好友列表
                if ("friend_cmd".equals(type)) {
                    // Every friend_cmd notification triggers a friend list refresh, whatever its
                    // notification name.
                    ContactsInfo.getInstance().refreshFriendList();
                }
                Map paramMap;
                //发来的消息为具体的命令，相应的事件发生改变，需要刷新改变目标
                if ("group_cmd".equals(type)) {
                    // The gid from param is used for every group change below. The cached group
                    // fetched right after may be null, and the branches handle that.
                    paramMap = (Map) attributes.get("param");
                    String gid = (String) paramMap.get("gid");
                    IMGroupItem groupItem = ContactsInfo.getInstance().getGroup(gid);
                    if (groupItem != null) {
                        Log.i(TAG, "MessageListenerInterceptor onIntercept groupNotify.gid:" + groupItem.getGid() + " groupNotify.gname:" + groupItem.getGname());
                    } else {
                        Log.i(TAG, "MessageListenerInterceptor onIntercept groupNotify == null");
                    }


                    // Dismiss drops the group from the cache. The code then goes on to the common
                    // refresh event and the shouldFilterMessage decision.
                    if ("dismiss".equals(notification)) {
                        ContactsInfo.getInstance().removeGroup(gid);
                    } else if ("member_level_changed".equals(notification)) {
                        // Only entries in member_level_list whose userid is the current user
                        // change the cached group level, and each such entry calls replaceGroup.
                        groupItem = ContactsInfo.getInstance().getGroup(gid);
                        Log.i(TAG, "TYPE_NOTIFY_LEVEL_CHANGED, gid:" + gid + "\tgroupitem==null:" + (groupItem==null));
                        if (groupItem != null) {
                            if (paramMap.get("member_level_list") != null) {
                                List<Map> changeNameList = (List<Map>) paramMap.get("member_level_list");
                                for (Map map : changeNameList) {
                                    String userid = (String) map.get("userid");
                                    //是自己发生了变化
                                    if (!TextUtils.isEmpty(userid) && userid.equals(SuperCallSession.getInstance().getUserId())) {
                                        groupItem.setLevel((String) map.get("level"));
                                        ContactsInfo.getInstance().replaceGroup(groupItem);
                                    }
                                }
                            }
                        }
                    } else {
                        if ("name_changed".equals(notification)) {
                            if (groupItem != null && paramMap.get("group_name") != null) {
                                // Name, avatar and forbid flag are set on the item returned by
                                // getGroup. These branches make no replaceGroup call.
                                groupItem.setGname((String) paramMap.get("group_name"));
                            }
                        } else if ("avatar_changed".equals(notification)) {
                            if (groupItem != null && paramMap.get("group_avatar_url") != null) {
                                groupItem.setAvatar((String) paramMap.get("group_avatar_url"));
                            }
                        } else if ("talk_forbid_changed".equals(notification)) {
                            if (groupItem != null && paramMap.get("talk_forbid_flag") != null) {
                                groupItem.setForbid((String) paramMap.get("talk_forbid_flag"));
                            }
                        } else if ("member_in".equals(notification)) {
                            //消息时间早于登录时间则不处理
                            long stime = message.getStime();
                            // Compares send time with the login timestamp. For example stime 1000
                            // and login 1200 give -200, so the member list is skipped; equal
                            // values are processed.
                            long loginTimeStamp = TimeStampUtil.getLoginTimeStamp(IMApplication.getHxApplication());
                            if (stime - loginTimeStamp >= 0 && paramMap.get("member_in_list") != null) {
                                List<Map> addMemberList = (List<Map>) paramMap.get("member_in_list");
                                for (Map map : addMemberList) {
                                    String userId = (String) map.get("userid");
                                    String levelStr = (String) map.get("level");
                                    int level;
                                    try {
                                        // A missing or non-numeric level falls back to 1.
                                        level = Integer.parseInt(levelStr);
                                    } catch (Exception e) {
                                        level = 1;
                                        e.printStackTrace();
                                    }
                                    String avatar = (String) map.get("avatar");
                                    String nickName = (String) map.get("nikname");
                                    String name = (String) map.get("name");
                                    String company = (String) map.get("company");
                                    IMGroupUserItem groupUserItem = new IMGroupUserItem();
                                    groupUserItem.setUserid(userId);
                                    groupUserItem.setLevel(level);
                                    groupUserItem.setAvatar(avatar);
                                    groupUserItem.setNikname(nickName);
                                    groupUserItem.setName(name);
                                    groupUserItem.setCompany(company);
                                    // Each joining member is added as a contact. Afterwards 35/1
                                    // is posted once, and group data is requested if the group is
                                    // not cached.
                                    ContactsInfo.getInstance().addFriendContact(groupUserItem);
                                }
                                EventBus.getDefault().post(new EventResult(35, 1));
                                if (ContactsInfo.getInstance().getGroup(gid) == null) {
                                    //没有群资料时请求群资料
                                    List<String> gidList = new ArrayList<>();
                                    gidList.add(gid);
                                    ContactsInfo.getInstance().requestUnknownGroupMsg((gidList), true);
                                }
                            }
                        } else if ("member_out".equals(notification)) {
                            if (paramMap.get("member_out_list") != null) {
                                // Two outcomes. If the current user is in the list, the group is
                                // removed and this interceptor returns true at once. Otherwise
                                // only the member count is lowered.
                                List<String> removeMemberList = (List<String>) paramMap.get("member_out_list");
                                for (String userId : removeMemberList) {
                                    if (selfUserId.equals(userId)) {
                                        ContactsInfo.getInstance().removeGroup(gid);
                                        ContactsInfo.getInstance().refreshGroupList();
                                        // When the user left by their own action (the operator is
                                        // self), no events are posted. When someone else removed
                                        // them, 33/1 and a 123 event carrying the gid are posted.
                                        String operatorId = (String) paramMap.get("operator");
                                        if (selfUserId.equals(operatorId)) {
                                            return true;
                                        }
                                        EventBus.getDefault().post(new EventResult(33, 1));
                                        EventResult eventResult = new EventResult(123);
                                        eventResult.resultObj = gid;
                                        EventBus.getDefault().post(eventResult);
                                        return true;
                                    }
                                }

                                groupItem = ContactsInfo.getInstance().getGroup(gid);
                                if (groupItem != null) {
                                    int removeSize = removeMemberList.size();
                                    int memberCount = groupItem.getMemberCount();
                                    // The member count never drops below zero. For example 10
                                    // members minus 3 removed give 7, while 2 minus 3 gives 0.
                                    // Event 18 carries the new count and the gid.
                                    memberCount = Math.max(memberCount - removeSize, 0);
                                    groupItem.setMemberCount(memberCount);
                                    Log.i(TAG, "MessageListenerInterceptor onIntercept TYPE_GROUP_REFRESH_MEMBER_COUNT"
                                            + " number: " + memberCount + " gid: " + gid);
                                    EventBus.getDefault().post(new EventResult(18, memberCount, gid));
                                }
                            }
                        }
                    }
                }
                //所有会话刷新一遍
                Log.i(TAG, "MessageListenerInterceptor onIntercept TYPE_FRIEND_REFRESH_MSG");
                // Reached by every cmd message except the member_out case where the user leaves,
                // which has already returned.
                EventBus.getDefault().post(new EventResult(33, 1));

                // Apply commands are intercepted here after the refresh event has been posted.
                if ("apply".equals(notification)) {
                    return true;
                } else if ("create".equals(notification)) {
                    // Create builds a minimal cached group from param gid, avatar and gname. It
                    // informs groupInfoUpdateCallBack when one is set and posts 33/1 a second
                    // time.
                    paramMap = (Map) attributes.get("param");
                    String gid = (String) paramMap.get("gid");
                    String avatar = (String) paramMap.get("avatar");
                    String name = (String) paramMap.get("gname");

                    IMGroupItem groupItem = new IMGroupItem();
                    groupItem.setAvatar(avatar);
                    groupItem.setGid(gid);
                    groupItem.setGname(name);
                    ContactsInfo.getInstance().addGroup(groupItem);
                    if (groupInfoUpdateCallBack != null) {
                        groupInfoUpdateCallBack.onGroupInfoUpdate(groupItem);
                    }

                    EventBus.getDefault().post(new EventResult(33, 1));
                }

                // All other commands, including create, are intercepted or passed according to
                // ChatCmdView.shouldFilterMessage.
                return ChatCmdView.shouldFilterMessage(message);
            }
        });


        // Fourth interceptor. It only logs, and returns false for every message, so updates are
        // never intercepted here.
        HXIMClient.get().getPersistence().setUpdateMessageInterceptor(new MessagePersistence.Interceptor<Message>() {
            @Override
            public boolean onIntercept(Message message) {
                if (message == null) {
                    return false;
                }
                Log.i(TAG, "UpdateMessageInterceptor onIntercept message: " + message.toString());
                if ("call-cmd".equals(message.getMtype())) {
                    Log.i(TAG, "UpdateMessageInterceptor onIntercept call message");
                }
                return false;
            }
        });



    }

    /**
     * Listener callback from OnNewMessageListener. It only logs the message; all handling happens
     * in the interceptors above.
     */
    @Override
    public void onNewMessage(Message message) {
        Log.e(TAG, "onNewMessage : " + message.toString());
    }

    /**
     * Returns false for every message, so this listener path never intercepts anything.
     */
    @Override
    public boolean onMessageIntercept(Message message) {
        return false;
    }
}
