/*
 * Applies message-recall command messages. A live command is handled at once. Offline commands are
 * queued until onOfflineMsgDealEnd, which processes the snapshot on the caller's thread, not on a
 * background task. dealOneMsg reads the recalled msgId, conversation type and rid from the ext
 * JSON. A chatroom recall only sends a notice. Otherwise the stored message is rewritten as a
 * withdraw cmd message, or the command itself is inserted when the original is not stored, and
 * CmdMsgHandler.onMessageWithDraw is notified.
 */
package com.evtanix.imsdk.msg.persistence.handler;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.msg.handler.CmdMsgHandler;
import com.evtanix.imsdk.msg.handler.MessageHandler;
import com.evtanix.imsdk.msg.model.Message;
import com.evtanix.imsdk.protocol.MarkReadPayload;
import com.evtanix.imsdk.utils.HXIMLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 消息撤回处理handle
 */

public class WithDrawMsgHandler implements OfflineCmdMsgInterface {

    private static final String TAG = "WithDrawMsgHandler";
    public static ChangeQuickRedirect changeQuickRedirect;

    private static volatile WithDrawMsgHandler sInstance;
    /**
     * Always set to the application context and used for DAO reads and writes.
     */
    private Context mContext;
    /**
     * Offline recall commands waiting for the batch end, guarded by lock.
     */
    private List<Message> mMessageList = new ArrayList<>();
    private final Object lock = new Object();

    public static WithDrawMsgHandler get() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 101637, new Class[0], WithDrawMsgHandler.class);
        if (result.isSupported) {
            return (WithDrawMsgHandler) result.result;
        }
        if (sInstance == null) {
            synchronized (WithDrawMsgHandler.class) {
                if (sInstance == null) {
                    sInstance = new WithDrawMsgHandler();
                }
            }
        }
        return sInstance;
    }

    public void onReceiveWithDrawMsg(Context mContext, Message message, boolean isOldMsg) {
        if (PatchProxy.proxy(new Object[]{mContext, message, new Byte(isOldMsg ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 101638, new Class[]{Context.class, Message.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // Every call replaces the stored context with the application context.
        this.mContext = mContext.getApplicationContext();
        if (isOldMsg) {
            synchronized (lock) {
                mMessageList.add(message);
            }
        } else {
            try {
                dealOneMsg(message, false);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onOfflineMsgDealEnd(Context mContext) {
        if (PatchProxy.proxy(new Object[]{mContext}, this, changeQuickRedirect, false, 101639, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }

        if (this.mContext == null) {
            this.mContext = mContext.getApplicationContext();
        }
        if (mMessageList == null || mMessageList.size() == 0) {
            HXIMLogger.get().debug("WithDrawMsgHandler onOfflineMsgDealEnd:mMessageList is null>error!", null);
            return;
        }

        // Snapshot and clear under the lock, so commands arriving while the loop runs wait for the
        // next callback.
        List<Message> tempList = new ArrayList<>();
        synchronized (lock){
            tempList.addAll(mMessageList);
            mMessageList.clear();
        }
        int size = tempList.size();
        // Commands are handled in arrival order, and a failure is printed and skipped per command.
        for (int i = 0; i < size; i++) {
            try {
                dealOneMsg(tempList.get(i), true);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    private void dealOneMsg(Message message, boolean isHis) throws Exception {
        if (PatchProxy.proxy(new Object[]{message, new Byte(isHis ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 101640, new Class[]{Message.class, boolean.class}, void.class).isSupported) {
            return;
        }

        JSONObject jsonObject = new JSONObject(message.getBody().getExt());
        String msgId = "";
        String conversationType = "";
        String rid = "";
        long originTimestamp = 0;
        if (jsonObject.has(MarkReadPayload.PAYLOAD_KEY_CONVERSATION_TYPE)) {
            conversationType = jsonObject.getString(MarkReadPayload.PAYLOAD_KEY_CONVERSATION_TYPE);
        }
        // Each recall names a single id under the literal key "msgId"; unlike read receipts, the
        // value is not split.
        if (jsonObject.has("msgId")) {
            msgId = jsonObject.getString("msgId");
        }

        if (jsonObject.has(MarkReadPayload.PAYLOAD_KEY_RID)) {
            rid = jsonObject.getString(MarkReadPayload.PAYLOAD_KEY_RID);
        }

        if (TextUtils.isEmpty(msgId)) {
            HXIMLogger.get().debug("WithDrawMsgHandler dealOneMsg:msgIds is null>error!", null);
            return;
        }
        if (TextUtils.isEmpty(conversationType)) {
            conversationType = "private";
        }

        // Unlike read receipts, there is no fallback to the sender's sid; without rid the command
        // is dropped.
        if (TextUtils.isEmpty(rid)){
           HXIMLogger.get().debug("WithDrawMsgHandler dealOneMsg:rid is null>error! msgId="+msgId, null);
            return;
        }

        // Chatroom recalls store nothing: the command's mid is set to the recalled id and the
        // command itself is handed on.
        if (conversationType.equals("chatroom")) {
            //聊天室消息不落库，直接交给app处理
            message.setMid(msgId);//传入被撤回消息的msgId
            //撤回通知
            noticeMsgWithDraw(message);
            return;
        }
        String conversationId = MessageHandler.get().generateConversationId(rid,conversationType);
        boolean insertNew = false;
        Message msg = HXIMClient.get().getPersistence().getMessageDao().getMessageById(mContext, conversationId, msgId);
        // When the original is not stored locally, the command message itself is stored in its
        // place. A positive originTimestamp replaces its stime with the original's time.
        if (msg == null) {
            if (jsonObject.has("originTimestamp")){
                originTimestamp = jsonObject.getLong("originTimestamp");
                if (originTimestamp > 0){
                    message.setStime(originTimestamp);
                }
            }

            HXIMLogger.get().debug("WithDrawMsgHandler dealOneMsg:local message not find and use this cmd message! msgId="+msgId, null);
            insertNew = true;
            msg = message;
        }

        // The row keeps its ids but becomes a withdraw cmd message with the command's ext and
        // empty content; when msg is the command itself, the ext copy changes nothing.
        msg.setMtype("withdraw");
        msg.setPt("cmd");
        msg.getBody().setExt(message.getBody().getExt());
        msg.getBody().setContent("");

        // A message not found locally must be inserted, because an update would have no row to
        // change.
        if (insertNew) {
            HXIMClient.get().getPersistence().getMessageDao().insertMessage(mContext, msg);
        } else {
            HXIMClient.get().getPersistence().getMessageDao().updateMessage(mContext, msg);
        }
        //撤回通知
        noticeMsgWithDraw(msg);

    }


    private void noticeMsgWithDraw(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 101641, new Class[]{Message.class}, void.class).isSupported) {
            return;
        }
        CmdMsgHandler.get().onMessageWithDraw(message);
    }
}
