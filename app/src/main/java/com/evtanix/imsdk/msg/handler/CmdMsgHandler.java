/*
 * Handles command messages that the persistence layer passes through an interceptor, turning each
 * supported command into local database changes and listener callbacks. registerCmdMessageListener
 * must run first: it stores the application context and listener, installs the interceptor and
 * registers the mark-read and withdraw handlers with AllCmdMsgHandler. The interceptor dispatches
 * on the message's mtype. Chat-room mute commands call the listener directly, withdraw and
 * markread go to their own handlers, and group commands run a bolts Task that reads the extension
 * JSON and updates group or member rows in the background, then notifies the listener on the UI
 * thread. The singleton's context and listener are shared by all of these paths.
 */
package com.evtanix.imsdk.msg.handler;

import android.content.Context;
import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.http.module.GroupModule;
import com.evtanix.imsdk.msg.listener.OnCmdMessageListener;
import com.evtanix.imsdk.msg.model.ChatRoom;
import com.evtanix.imsdk.msg.model.Group;
import com.evtanix.imsdk.msg.model.GroupMember;
import com.evtanix.imsdk.msg.model.Message;
import com.evtanix.imsdk.msg.persistence.MessagePersistence;
import com.evtanix.imsdk.msg.persistence.handler.AllCmdMsgHandler;
import com.evtanix.imsdk.msg.persistence.handler.MarkReadMsgHandler;
import com.evtanix.imsdk.msg.persistence.handler.WithDrawMsgHandler;
import com.evtanix.imsdk.utils.HXIMLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A process-wide singleton reached through get(); its fields are written only by
 * registerCmdMessageListener.
 */
public class CmdMsgHandler {
    private static final String TAG = "CmdMsgHandler";

    /**
     * Keys read from a command message's extension JSON; each group command reads exactly one of
     * these four.
     */
    private static final String CMD_MSG_EXT_KEY_GROUP_KICK_MEMBER = "kickedMember";
    private static final String CMD_MSG_EXT_KEY_GROUP_ADD_MEMBERS = "addMembers";
    private static final String CMD_MSG_EXT_KEY_GROUP_QUIT_USER_ID = "quitUser";
    private static final String CMD_MSG_EXT_KEY_GROUP_ID = "groupId";

    /**
     * Chat-room mute commands read the room id, and member-mute commands also read the muted
     * member array.
     */
    private static final String CMD_MSG_EXT_KEY_CHAT_ROOM_MUTE_ROOM_ID = "chatroomId";
    private static final String CMD_MSG_EXT_KEY_CHAT_ROOM_MUTE_MEMBER_LIST = "muteList";

    /**
     * If a PatchProxy call reports isSupported, its result is returned and the method body is
     * skipped; every method and callback here starts with that check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so that the double-checked locking in get() never publishes a partly built
     * instance.
     */
    private static volatile CmdMsgHandler ourInstance;
    /**
     * Null until registerCmdMessageListener runs; every callback checks it, so a missing listener
     * only drops the notification.
     */
    private OnCmdMessageListener mOnCmdMessageListener;
    /**
     * Holds the application context and not the caller's, so the singleton does not keep an
     * Activity alive.
     */
    private Context mContext = null;

    public static CmdMsgHandler get() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 101364, new Class[0], CmdMsgHandler.class);
        if (result.isSupported) {
            return (CmdMsgHandler) result.result;
        }
        // The first check skips the lock once the instance exists, and the second one inside the
        // lock stops two threads from both creating it.
        if (ourInstance == null) {
            synchronized (CmdMsgHandler.class) {
                if (ourInstance == null) {
                    ourInstance = new CmdMsgHandler();
                }
            }
        }

        return ourInstance;
    }


    /**
     * Must be called before command messages arrive, because the interceptor and its handlers read
     * mContext and mOnCmdMessageListener. A second call replaces the listener and installs the
     * interceptor again.
     */
    public void registerCmdMessageListener(Context context, OnCmdMessageListener onCmdMessageListener) {
        if (PatchProxy.proxy(new Object[]{context, onCmdMessageListener}, this, changeQuickRedirect, false, 101365, new Class[]{Context.class, OnCmdMessageListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // context must be non-null here, or this line throws before anything is installed.
        mContext = context.getApplicationContext();
        mOnCmdMessageListener = onCmdMessageListener;
        HXIMClient hximClient = HXIMClient.get();
        // The context is set first, so by the time the interceptor can see a message, mContext is
        // already non-null.
        hximClient.getPersistence(context).setCmdMessageInterceptor(updateMessageInterceptor);
        // These registrations make the mark-read and withdraw handlers known to AllCmdMsgHandler,
        // and the interceptor also calls both of them directly.
        AllCmdMsgHandler.get().registerHandler(MarkReadMsgHandler.get());
        AllCmdMsgHandler.get().registerHandler(WithDrawMsgHandler.get());
    }


    /**
     * Forwards a read notification to the listener when one is registered; otherwise it does
     * nothing.
     */
    public void onMessageRead(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 101366, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mOnCmdMessageListener != null) {
            mOnCmdMessageListener.onMessageRead(message);
        }
    }

    /**
     * Forwards a withdrawn message to the listener when one is registered; otherwise the event is
     * dropped.
     */
    public void onMessageWithDraw(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 101367, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mOnCmdMessageListener != null) {
            mOnCmdMessageListener.onMessageWithDraw(message);
        }
    }


    /**
     * Sees each message the persistence layer hands it, live or history, and acts only on those
     * whose pt is "cmd". It returns true for crunmutemember, crmutemember, withdraw, grm, markread
     * and gdismiss, and for gkick and gquit when the current user is not an admin of that group.
     * Every other case returns false: non-cmd messages, an empty mtype, unknown mtypes, and
     * gcreate, gadd, crmute and crunmute.
     */
    private MessagePersistence.Interceptor<Message> updateMessageInterceptor = new MessagePersistence.BaseInterceptor<Message>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onIntercept(final Message message, boolean isHistory) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{message, new Byte(isHistory ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 101377, new Class[]{Message.class, Boolean.TYPE}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            HXIMLogger.get().error("CmdMsgHandler:entry!!!!!", null);
            // The literal comes first, so a null pt simply fails the test instead of throwing.
            if ("cmd".equals(message.getPt())) {
                String mType = message.getMtype();
                // Catches both null and "" before the switch, because switching on a null String
                // would throw a NullPointerException.
                if (TextUtils.isEmpty(mType)) {
                    HXIMLogger.get().error("CmdMsgHandler:onIntercept mtype is null>error!", null);
                    return false;
                }
                // The first switch only maps the mtype string to an index, and the second acts on
                // that index. For example, "gkick" maps to 8, and an unrecognised mtype keeps -1,
                // matches no case and reaches return false.
                int c = -1;
                switch (mType) {
                    case "crunmutemember":
                        c = 0;
                        break;
                    case "crunmute":
                        c = 1;
                        break;
                    case "crmute":
                        c = 2;
                        break;
                    case "crmutemember":
                        c = 3;
                        break;
                    case "withdraw":
                        c = 4;
                        break;
                    case "gcreate":
                        c = 5;
                        break;
                    case "grm":
                        c = 6;
                        break;
                    case "gadd":
                        c = 7;
                        break;
                    case "gkick":
                        c = 8;
                        break;
                    case "gquit":
                        c = 9;
                        break;
                    case "markread":
                        c = 10;
                        break;
                    case "gdismiss":
                        c = 11;
                        break;
                }
                switch (c) {
                    case 0:
                        // Member-level mute and unmute return true, while the room-level cases 1
                        // and 2 below break and end up returning false.
                        dealChatMemberMute(message, ChatRoom.CHATROOM_MUTE_STATE_NORMAL);
                        return true;
                    case 1:
                        dealChatMute(message, ChatRoom.CHATROOM_MUTE_STATE_NORMAL);
                        break;
                    case 2:
                        dealChatMute(message, ChatRoom.CHATROOM_MUTE_STATE_MUTE);
                        break;
                    case 3:
                        dealChatMemberMute(message, ChatRoom.CHATROOM_MUTE_STATE_MUTE);
                        return true;
                    case 4:
                        // A withdraw that is not marked as received is claimed (true) without
                        // being processed; only received ones reach the withdraw handler, together
                        // with the history flag.
                        if (!message.isReceived()) {
                            return true;
                        }
                        WithDrawMsgHandler.get().onReceiveWithDrawMsg(mContext, message, isHistory);
                        return true;
                    // Only notifies the listener with the group id; nothing is stored here, and
                    // the message falls through to return false.
                    case 5:
                        if (mOnCmdMessageListener != null) {
                            mOnCmdMessageListener.onGroupCreate(message.getRid());
                        }
                        break;
                    case 6:
                        dealGroupKicked(message);
                        return true;
                    case 7:
                        dealGroupAddMember(message);
                        break;
                    case 8:
                        dealGroupKickMember(message);
                        // The admin lookup runs on the calling thread right after the background
                        // task is scheduled, so it does not wait for the member deletion. A
                        // non-admin, or a group missing locally, gets true, and an admin falls
                        // through to false.
                        if (!isMeAdminInGroup(mContext, message.getRid())) {
                            return true;
                        }
                        break;
                    case 9:
                        dealGroupMemberLeave(message);
                        if (!isMeAdminInGroup(mContext, message.getRid())) {
                            return true;
                        }
                        break;
                    case 10:
                        // Same rule as withdraw: read receipts not marked as received are claimed
                        // without processing.
                        if (!message.isReceived()) {
                            return true;
                        }
                        MarkReadMsgHandler.get().onReceiveMarkReadMsg(mContext, message, isHistory);
                        return true;
                    case 11:
                        dealGroupDismiss(message);
                        return true;
                }
                // Reached by the cases that break out of the second switch and by unmatched
                // mtypes.
                return false;
            }
            return false;
        }
    };

    // Falls back to parsing the body's ext when the message carries no parsed JSON.
    private static JSONObject getMessageExJson(Message message) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 101375, new Class[]{Message.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // A JSON object already attached to the message wins, and the body's ext string is parsed
        // only when there is none. A parse failure propagates as JSONException to the caller,
        // which catches it.
        JSONObject jsonObject = message.getmJSONObject();
        if (jsonObject == null) {
            return new JSONObject(message.getBody().getExt());
        }
        return jsonObject;
    }

    /**
     * Reads the room id from the ext JSON and reports the given mute state for the whole room. Any
     * parse error, including a missing chatroomId, is logged and the listener is not called.
     */
    private void dealChatMute(Message message, int chatRoomMuteStateNormal) {
        if (PatchProxy.proxy(new Object[]{message, new Integer(chatRoomMuteStateNormal)}, this, changeQuickRedirect, false, 101373, new Class[]{Message.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject extJson = getMessageExJson(message);
            String chatRoomId = extJson.getString(CMD_MSG_EXT_KEY_CHAT_ROOM_MUTE_ROOM_ID);
            if (mOnCmdMessageListener != null) {
                mOnCmdMessageListener.onChatRoomMute(chatRoomId, chatRoomMuteStateNormal);
            }
        } catch (Exception e) {
            HXIMLogger.get().error("dealChatMute:error!", e);
        }
    }

    /**
     * Like dealChatMute, but it also copies the muteList array into a List of strings in array
     * order. An empty array yields an empty list, while a missing key throws, is logged, and skips
     * the callback.
     */
    private void dealChatMemberMute(Message message, int chatRoomMuteStateNormal) {
        if (PatchProxy.proxy(new Object[]{message, new Integer(chatRoomMuteStateNormal)}, this, changeQuickRedirect, false, 101374, new Class[]{Message.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject extJson = getMessageExJson(message);
            String chatRoomId = extJson.getString(CMD_MSG_EXT_KEY_CHAT_ROOM_MUTE_ROOM_ID);
            JSONArray jsonArray = extJson.getJSONArray(CMD_MSG_EXT_KEY_CHAT_ROOM_MUTE_MEMBER_LIST);
            List<String> muteList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                muteList.add(jsonArray.getString(i));
            }
            if (mOnCmdMessageListener != null) {
                mOnCmdMessageListener.onChatRoomMemberMute(chatRoomId, chatRoomMuteStateNormal, muteList);
            }
        } catch (Exception e) {
            HXIMLogger.get().error("dealChatMemberMute:error!", e);
        }
    }

    /**
     * Reads the group from local storage only; the result is false when the group is absent, the
     * lookup throws, or its admin level is below 5. For example, level 5 gives true and level 4
     * gives false.
     */
    private static boolean isMeAdminInGroup(Context context, String rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, rid}, null, changeQuickRedirect, true, 101376, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            Group group = HXIMClient.get().getPersistence().getGroupDao().getGroup(context, rid);
            if (group == null) {
                return false;
            }
            return group.getAdminLevel() >= 5;
        } catch (Exception e) {
            HXIMLogger.get().error("isMeAdminInGroup:error!", e);
            return false;
        }
    }

    /**
     * Runs in two stages: a background step parses quitUser from the ext JSON and deletes that
     * member row of message.getRid(), and a UI-thread step then notifies the listener.
     * continueWith runs the second step even if the first one failed, so the listener is called
     * even when the deletion never happened.
     */
    private final void dealGroupMemberLeave(final Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 101372, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        Task.call(new Callable<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String call() throws Exception {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101379, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                JSONObject extJson = getMessageExJson(message);
                String quitUser = extJson.getString(CMD_MSG_EXT_KEY_GROUP_QUIT_USER_ID);

                HXIMClient.get().getPersistence().getGroupMemberDao().deleteGroupMember(mContext, message.getRid(), quitUser);
                return quitUser;
            }
        }, Task.BACKGROUND_EXECUTOR)
                .continueWith(new Continuation<String, Object>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Object then(Task<String> task) throws Exception {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 101378, new Class[]{Task.class}, Object.class);
                        if (result.isSupported) {
                            return result.result;
                        }
                        // Passes the group id from the message and an empty string as the second
                        // argument; the quitUser value returned by the background step is not used
                        // here.
                        if (mOnCmdMessageListener != null) {
                            mOnCmdMessageListener.onGroupMemberQuit(message.getRid(), "");
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Handles the current user's own removal from a group: it wipes that group's group and message
     * data in the background, then reports the group id on the UI thread.
     */
    private final void dealGroupKicked(final Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 101371, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        Task.call(new Callable<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String call() throws Exception {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101387, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                JSONObject extJson = getMessageExJson(message);
                String groupId = extJson.getString(CMD_MSG_EXT_KEY_GROUP_ID);

                // The group id comes from the ext JSON, not from message.getRid() as the member
                // handlers use.
                GroupModule.cleanGroupAndMsgData(mContext, groupId);
                return groupId;
            }
        }, Task.BACKGROUND_EXECUTOR)
                .continueWith(new Continuation<String, Object>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Object then(Task<String> task) throws Exception {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 101386, new Class[]{Task.class}, Object.class);
                        if (result.isSupported) {
                            return result.result;
                        }
                        // task.getResult() is the groupId returned by the background step;
                        // continueWith still calls this if that step failed.
                        if (mOnCmdMessageListener != null) {
                            mOnCmdMessageListener.onGroupMeKicked(task.getResult());
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Removes every kicked member of message.getRid() from local storage, then passes the kicked
     * ids to the listener on the UI thread.
     */
    private final void dealGroupKickMember(final Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 101370, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        Task.call(new Callable<List<String>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public List<String> call() throws Exception {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101385, new Class[0], List.class);
                if (result.isSupported) {
                    return (List) result.result;
                }
                JSONObject extJson = getMessageExJson(message);
                JSONArray jsonArray = extJson.getJSONArray(CMD_MSG_EXT_KEY_GROUP_KICK_MEMBER);
                List<String> kictMemberList = new ArrayList<>();
                // Each id is added to the returned list before its row is deleted, so an exception
                // partway through leaves the earlier rows already deleted. An empty array deletes
                // nothing and returns an empty list.
                for (int i = 0, l = jsonArray.length(); i < l; i++) {
                    String kickMember = jsonArray.getString(i);
                    kictMemberList.add(kickMember);

                    HXIMClient.get().getPersistence().getGroupMemberDao().deleteGroupMember(mContext, message.getRid(), kickMember);
                }
                return kictMemberList;
            }

        }, Task.BACKGROUND_EXECUTOR)
                .continueWith(new Continuation<List<String>, Object>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Object then(Task<List<String>> task) throws Exception {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 101384, new Class[]{Task.class}, Object.class);
                        if (result.isSupported) {
                            return result.result;
                        }
                        if (mOnCmdMessageListener != null) {
                            // The list holds the ids in the order of the JSON array.
                            mOnCmdMessageListener.onGroupMemberRemove(message.getRid(), task.getResult());
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);

    }

    /**
     * Same flow as dealGroupKicked (read groupId from the ext JSON, clean local group and message
     * data, notify), but it ends with onGroupDismiss.
     */
    private final void dealGroupDismiss(final Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 101369, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        Task.call(new Callable<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String call() throws Exception {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101383, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                JSONObject extJson = getMessageExJson(message);
                String groupId = extJson.getString(CMD_MSG_EXT_KEY_GROUP_ID);
                GroupModule.cleanGroupAndMsgData(mContext, groupId);
                return groupId;
            }
        }, Task.BACKGROUND_EXECUTOR)
                .continueWith(new Continuation<String, Object>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Object then(Task<String> task) throws Exception {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 101382, new Class[]{Task.class}, Object.class);
                        if (result.isSupported) {
                            return result.result;
                        }
                        if (mOnCmdMessageListener != null) {
                            mOnCmdMessageListener.onGroupDismiss(task.getResult());
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Turns the addMembers array into GroupMember objects for message.getRid(), saves them, and
     * reports them to the listener on the UI thread.
     */
    private final void dealGroupAddMember(final Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 101368, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        Task.call(new Callable<List<GroupMember>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public List<GroupMember> call() throws Exception {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101381, new Class[0], List.class);
                if (result.isSupported) {
                    return (List) result.result;
                }
                JSONObject extJson = getMessageExJson(message);
                JSONArray jsonArray = extJson.getJSONArray(CMD_MSG_EXT_KEY_GROUP_ADD_MEMBERS);
                // GroupModule does the parsing of each array element into a GroupMember for this
                // group.
                List<GroupMember> groupMembers = GroupModule.dealGroupMemberListResult(mContext, message.getRid(), jsonArray);
                // The members are saved before the task completes, so by the time the listener
                // runs, the stored member list already includes them.
                HXIMClient.get().getPersistence().getGroupMemberDao().saveGroupMemberList(mContext, groupMembers);
                return groupMembers;
            }
        }, Task.BACKGROUND_EXECUTOR)
                .continueWith(new Continuation<List<GroupMember>, Object>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Object then(Task<List<GroupMember>> task) throws Exception {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 101380, new Class[]{Task.class}, Object.class);
                        if (result.isSupported) {
                            return result.result;
                        }
                        if (mOnCmdMessageListener != null) {
                            // Receives the same list that was saved in the background step.
                            mOnCmdMessageListener.onGroupAdd(message.getRid(), task.getResult());
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }
}
