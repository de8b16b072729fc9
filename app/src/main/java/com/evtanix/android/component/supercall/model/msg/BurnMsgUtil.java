/*
 * Reads and updates burn-after-reading data kept as JSON in a message body's ext string, and
 * formats a chat bubble's read label from it. Remaining time combines the click timestamp stored
 * under burn_click_time with a total that getBurnTotalTime derives from text length. Group
 * messages keep a member count, a read count and a list of reader ids in the same ext;
 * setGroupBurnMsgReadedCount rewrites ext and persists the message, while the getters only parse.
 * Most methods first ask the Robust PatchProxy and return the patched result whenever isSupported
 * is set.
 */
package com.evtanix.android.component.supercall.model.msg;

import android.content.Context;
import android.widget.TextView;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.info.ContactsInfo;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.msg.model.Message;
import com.evtanix.imsdk.utils.TimeStampUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 阅后即焚消息工具类
 */

public class BurnMsgUtil {
    /**
     * Keys inside the ext JSON; burnTimeLeft needs BURN_ATTR to be present, since getInt throws
     * without it and the method then returns 0.
     */
    public final static String BURN_ATTR = "attri";
    public final static String BURN_CLICK_TIME = "burn_click_time";

    /**
     * Group counters and the reader-id array live side by side in ext; the read count is stored
     * apart from the array length, so only setGroupBurnMsgReadedCount keeps the two in step.
     */
    public final static String BURN_CLICK_GROUP_COUNT = "burn_member_count";
    public final static String BURN_CLICK_READED_COUNT = "burn_readed_count";
    public final static String BURN_CLICK_READED_MEMBERS = "burn_readed_members";

    public final static String CALL_CLICK_READED_STATE = "call_readed_state";

    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 职责说明: 获取阅后即焚的剩余时间(秒)
     *
     * @param message
     * @return
     */
    public static int burnTimeLeft(Message message) {
        // When a patch answers, its result replaces the whole body below; the same guard opens the
        // other patched methods.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 35180, new Class[]{Message.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        String ext = message.getBody().getExt();

        try {
            JSONObject jsonObject = new JSONObject(ext);
            int burnType = jsonObject.getInt(BURN_ATTR);
            // 阅后即焚时间
            long burnClickTime = 0;
            //点击阅后即焚的时间戳
            if (jsonObject.has(BURN_CLICK_TIME)) {
                burnClickTime = jsonObject.getLong(BURN_CLICK_TIME);
            }
            // 已阅读后的时间
            int readedTime = (int) ((System.currentTimeMillis() - burnClickTime) / 1000);
            String mtype = message.getMtype();
            int totalBurnTime = getBurnTotalTime(message);
            // The result goes negative once the total has passed; a missing or unparsable ext
            // yields 0 through the catch below.
            return totalBurnTime - readedTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static boolean isBurnMsg(Message message) {
        return false;
    }

    public static boolean isBurningMsg(Message message) {
        return false;
    }

    public static boolean isInitialBurnMsg(Message message) {
        return false;
    }

    // 获取燃烧总时间
    public static int getBurnTotalTime(Message message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 35181, new Class[]{Message.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Messages whose mtype is not txt keep the fixed 30 seconds.
        int totalBurnTime = 30;
        //30 + (字数 - 150)/5
        int defaultTime = 30;
        if ("txt".equals(message.getMtype())) {
            String text = message.getBody().getContent();
            //150以内，30s，超出部分5个字加一秒
            if (text != null && text.length() > 150) {
                // Integer division drops remainders: 200 characters give 30 + 50/5 = 40 seconds,
                // while 154 characters give 30 + 4/5 = 30.
                totalBurnTime = defaultTime + ((text.length() - 150) / 5);
            } else {
                totalBurnTime = defaultTime;
            }
        }
        return totalBurnTime;
    }

    /**
     * 职责说明: 设置群组阅后即焚消息的群成员数量，群成员数量会根据最新的群成员数量更新
     *
     * @param message
     */
    public static void setGroupBurnMsgMemberCount(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 35182, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only group messages are touched; ext is rewritten after the member count is added, so a
        // failure in the group lookup or JSON parsing leaves ext unchanged.
        if ("group".equals(message.getRtype())) {
            String ext = message.getBody().getExt();
            try {
                String groupId = message.getRid();
                //设置群成员数量
                ContactsInfo contactsInfo = ContactsInfo.getInstance();

                int groupMemberCount = contactsInfo.getGroup(groupId).getMemberCount();
                JSONObject jsonObject = new JSONObject(ext);
                // put replaces any earlier count, so calling again records the group's current
                // size.
                jsonObject.put(BURN_CLICK_GROUP_COUNT, groupMemberCount);

                //写回消息扩展字段
                message.getBody().setExt(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取群阅后即焚消息的成员数量
     *
     * @param message
     */
    public static int getGroupBurnMsgMemberCount(Message message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 35183, new Class[]{Message.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Private messages, a missing key or unparsable ext all give 0, which
        // setChatViewReadedState treats as an unknown group size.
        int memberCount = 0;
        if ("group".equals(message.getRtype())) {
            String ext = message.getBody().getExt();
            try {
                JSONObject jsonObject = new JSONObject(ext);
                if (jsonObject.has(BURN_CLICK_GROUP_COUNT)) {
                    memberCount = jsonObject.getInt(BURN_CLICK_GROUP_COUNT);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return memberCount;
    }

    /**
     * 更新群阅后即焚消息的已读数量
     */
    public static int setGroupBurnMsgReadedCount(Message message, String memberId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message, memberId}, null, changeQuickRedirect, true, 35184, new Class[]{Message.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        int readedCount = 0;
        if ("group".equals(message.getRtype())) {
            String ext = message.getBody().getExt();
            try {
                JSONObject jsonObject = new JSONObject(ext);
                if (jsonObject.has(BURN_CLICK_READED_COUNT)) {
                    //已经设置了已读数量
                    readedCount = jsonObject.getInt(BURN_CLICK_READED_COUNT);
                }
                JSONArray jsonArray = new JSONArray();
                if (jsonObject.has(BURN_CLICK_READED_MEMBERS)) {
                    //追加已读成员
                    jsonArray = jsonObject.getJSONArray(BURN_CLICK_READED_MEMBERS);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        String id = jsonArray.getString(i);
                        // A repeat reader returns the stored count unchanged and nothing is
                        // written or persisted; with readers [a, b] and count 2, memberId a
                        // returns 2.
                        if (memberId.equals(id)) {
                            //已添加，直接返回
                            return readedCount;
                        }
                    }
                    //添加已读成员id
                    jsonArray.put(memberId);
                } else {
                    //添加已读成员id
                    jsonArray.put(memberId);
                    //设置已读成员列表
                    jsonObject.put(BURN_CLICK_READED_MEMBERS, jsonArray);
                }

                //设置已读数量
                jsonObject.put(BURN_CLICK_READED_COUNT, ++readedCount);

                //存入
                message.getBody().setExt(jsonObject.toString());
                // The updated ext is saved through the IM client's persistence with the
                // application context, so the stored message carries the new count and reader
                // list.
                HXIMClient.get().getPersistence().updateMessage(IMApplication.getHxApplication(), message);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including a parse error before the write, returns 0 rather than the
                // count read so far.
                return 0;
            }
        }

        return readedCount;
    }

    /**
     * 获取群阅后即焚消息的已读数量
     *
     * @param message
     * @return
     */
    public static int getGroupBurnMsgReadedCount(Message message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 35185, new Class[]{Message.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Read-only counterpart of setGroupBurnMsgReadedCount: 0 for non-group messages, a missing
        // key or unparsable ext.
        int readedCount = 0;
        if ("group".equals(message.getRtype())) {
            String ext = message.getBody().getExt();
            try {
                JSONObject jsonObject = new JSONObject(ext);
                if (jsonObject.has(BURN_CLICK_READED_COUNT)) {
                    //有已读数量
                    readedCount = jsonObject.getInt(BURN_CLICK_READED_COUNT);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return readedCount;
            }
        }
        return readedCount;
    }

    /**
     * 设置聊天界面气泡上的已读标记状态
     *
     * @param message
     */
    public static void setChatViewReadedState(TextView textView, Message message) {
        if (PatchProxy.proxy(new Object[]{textView, message}, null, changeQuickRedirect, true, 35186, new Class[]{TextView.class, Message.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isBurnMsg(message)) {
            if ("group".equals(message.getRtype())) {
                //阅后即焚消息：群聊显示已读人数/群成员数
                int memberCount = getGroupBurnMsgMemberCount(message);
                int readedCount = getGroupBurnMsgReadedCount(message);
                // Shown as readers over members, e.g. 3/10; a member count of 0 means none was
                // recorded, so the plain read or unread label is used instead.
                String readedStr = readedCount + "/" + memberCount;
                if (memberCount != 0) {
                    textView.setText(readedStr);
                } else {
                    //群聊
                    if (readedCount > 0) {
                        textView.setText(IMApplication.getHxApplication().getString(R.string.im_chat_readed));
                    } else {
                        textView.setText(IMApplication.getHxApplication().getString(R.string.im_chat_unread));
                    }
                }
            } else if ("private".equals(message.getRtype())) {
                // Private chats rely on the message's own unread flag; rtypes other than group and
                // private leave the text untouched.
                if (!message.isUnread()) {
                    //阅后即焚消息：单聊显示已读
                    textView.setText(IMApplication.getHxApplication().getString(R.string.im_chat_readed));
                } else {
                    textView.setText(IMApplication.getHxApplication().getString(R.string.im_chat_unread));
                }

            }

        } else {
            //非-阅后即焚消息：不显示未读
            if (!message.isUnread()) {
                textView.setText(IMApplication.getHxApplication().getString(R.string.im_chat_readed));
            } else {
                textView.setText("");
            }
        }
    }

    /**
     * 是否是离线消息 ： 不论是群组还是单聊
     *
     * @param context
     * @param message 服务器返回的消息
     * @return
     */
    public static boolean isOfflineMessage(Context context, Message message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, message}, null, changeQuickRedirect, true, 35187, new Class[]{Context.class, Message.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Null arguments count as not offline.
        if (message == null || context == null) {
            return false;
        }
        long messageTime = message.getStime();
        long loginTime = TimeStampUtil.getLoginTimeStamp(context);
        // A message is offline when its server time precedes the stored login timestamp; equal
        // times are not offline, e.g. stime 1000 with login 1000 gives false.
        return messageTime < loginTime;
    }
}
