/*
 * Applies read-receipt command messages to stored messages. A live command is handled at once
 * through dealMarkReadMsg. An offline command is queued in mMarkReadMessageList until
 * onOfflineMsgDealEnd drains the queue on a Bolts background task. Private targets are marked read
 * and saved right away. Offline group targets are collected in originMessageMap, with their parsed
 * member lists in memberListMap, both keyed by msgId. Several receipts for one message therefore
 * update a single list, which is then saved and announced once before both maps are cleared.
 */
package com.evtanix.imsdk.msg.persistence.handler;

import android.content.Context;
import android.text.TextUtils;

import bolts.Task;

import com.google.gson.reflect.TypeToken;
import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.msg.handler.CmdMsgHandler;
import com.evtanix.imsdk.msg.handler.MessageHandler;
import com.evtanix.imsdk.msg.model.Message;
import com.evtanix.imsdk.msg.model.ReceiptMember;
import com.evtanix.imsdk.protocol.MarkReadPayload;
import com.evtanix.imsdk.utils.CommonTools;
import com.evtanix.imsdk.utils.GsonCommonUtil;
import com.evtanix.imsdk.utils.HXIMLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 消息已读处理handle
 */

public class MarkReadMsgHandler implements OfflineCmdMsgInterface {

    private static final String TAG = "MarkReadMsgHandler";
    public static ChangeQuickRedirect changeQuickRedirect;

    private static volatile MarkReadMsgHandler sInstance;
    /**
     * Taken as given from each onReceiveMarkReadMsg call and used for every DAO update;
     * onOfflineMsgDealEnd only fills it with the application context when no receive call has set
     * it.
     */
    private Context mContext;
    /**
     * Offline read commands waiting for the end-of-batch callback; every add and drain happens
     * under markReadListLock.
     */
    private List<Message> mMarkReadMessageList = new ArrayList<>();

    /**
     * Offline group targets by msgId, so a later receipt for the same message edits the same
     * object instead of a fresh database copy.
     */
    private Map<String, Message> originMessageMap = new ConcurrentHashMap<>();
    /**
     * Parsed read lists by msgId; setReadInList changes these lists in place, so the read flags
     * from every receipt in one batch add up.
     */
    private Map<String,List<ReceiptMember>> memberListMap = new ConcurrentHashMap<>();

    private final Object markReadListLock = new Object();

    public static MarkReadMsgHandler get() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 101627, new Class[0], MarkReadMsgHandler.class);
        if (result.isSupported) {
            return (MarkReadMsgHandler) result.result;
        }
        if (sInstance == null) {
            synchronized (MarkReadMsgHandler.class) {
                if (sInstance == null) {
                    sInstance = new MarkReadMsgHandler();
                }
            }
        }
        return sInstance;
    }

    public void onReceiveMarkReadMsg(Context mContext, Message message, boolean isOldMsg) {
        if (PatchProxy.proxy(new Object[]{mContext, message, new Byte(isOldMsg ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 101628, new Class[]{Context.class, Message.class, boolean.class}, void.class).isSupported) {
            return;
        }
        this.mContext = mContext;
        // Offline commands are only queued so that group messages are written once per batch
        // instead of once per receipt.
        if (isOldMsg) {
            synchronized (markReadListLock) {
                mMarkReadMessageList.add(message);
            }
        } else {
            // Bad ext JSON throws out of dealMarkReadMsg; the error is printed here and the
            // command is dropped.
            try {
                dealMarkReadMsg(message, false);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onOfflineMsgDealEnd(Context mContext) {
        if (PatchProxy.proxy(new Object[]{mContext}, this, changeQuickRedirect, false, 101629, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }

        if (this.mContext == null) {
            this.mContext = mContext.getApplicationContext();
        }
        // With nothing queued, the method returns before touching either map.
        if (mMarkReadMessageList == null || mMarkReadMessageList.size() == 0) {
            HXIMLogger.get().debug("MarkReadMsgHandler onOfflineMsgDealEnd:mMessageList is null>error!", null);
            return;
        }

        // Taking a snapshot and clearing the queue under the lock means commands that arrive while
        // the background task runs go into the next batch instead of being lost or handled twice.
        final List<Message> tempList = new ArrayList<>();
        synchronized (markReadListLock){
            tempList.addAll(mMarkReadMessageList);
            mMarkReadMessageList.clear();
        }
        // Runs on Bolts' background executor, so this method returns before any message is
        // updated.
        Task.call(new Callable<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object call() throws Exception {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101636, new Class[0], Object.class);
                if (result.isSupported) {
                    return result.result;
                }

                int size = tempList.size();
                for (int i = 0; i < size; i++) {
                    // Each command gets its own try block, so one malformed payload does not stop
                    // the rest of the batch.
                    try {
                        dealMarkReadMsg(tempList.get(i), true);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Flushes the batch. For example, if receipts from members A and B both name group
                // message m1, memberListMap holds one list for m1 with both A and B read, which
                // gives one database update and one notice.
                for (Map.Entry<String, Message> entry:originMessageMap.entrySet()) {
                    Message message = entry.getValue();
                    List<ReceiptMember> receiptMemberList = memberListMap.get(entry.getKey());
                    saveReadListToMsg(message,receiptMemberList);
                    noticeMarkReadMsg(message);
                }
                // The maps are cleared only after the flush, so they never hold anything from one
                // batch into the next.
                originMessageMap.clear();
                memberListMap.clear();
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR);




    }


    private void dealMarkReadMsg(Message message, boolean isHis) throws Exception {
        if (PatchProxy.proxy(new Object[]{message, new Byte(isHis ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 101630, new Class[]{Message.class, boolean.class}, void.class).isSupported) {
            return;
        }

        // new JSONObject throws if ext is not valid JSON; the callers catch this.
        JSONObject jsonObject = new JSONObject(message.getBody().getExt());
        String msgIds = "";
        String conversationType = "";
        String rid = "";
        if (jsonObject.has(MarkReadPayload.PAYLOAD_KEY_CONVERSATION_TYPE)) {
            conversationType = jsonObject.getString(MarkReadPayload.PAYLOAD_KEY_CONVERSATION_TYPE);
        }
        if (jsonObject.has(MarkReadPayload.PAYLOAD_KEY_MSGIDS)) {
            msgIds = jsonObject.getString(MarkReadPayload.PAYLOAD_KEY_MSGIDS);
        }
        if (jsonObject.has(MarkReadPayload.PAYLOAD_KEY_RID)) {
            rid = jsonObject.getString(MarkReadPayload.PAYLOAD_KEY_RID);
        }

        // Without target ids there is nothing to mark, so the command is ignored.
        if (TextUtils.isEmpty(msgIds)) {
            HXIMLogger.get().debug("MarkReadMsgHandler dealMarkReadMsg:msgIds is null>error!", null);
            return;
        }
        if (TextUtils.isEmpty(conversationType)) {
            conversationType = "private";
        }
        // With no rid in the payload, the command sender's sid identifies the conversation.
        if (TextUtils.isEmpty(rid)){
            rid = message.getSid();
        }

        // The escaped pipe is a regex separator: "m1|m2" becomes ["m1", "m2"].
        List<String> msgIdList = CommonTools.splitString(msgIds, "\\|");
        if (msgIdList == null || msgIdList.size() == 0) {
            HXIMLogger.get().debug("MarkReadMsgHandler dealMarkReadMsg:msgIdList is null>error!", null);
            return;
        }

        String conversationId = MessageHandler.get().generateConversationId(rid,conversationType);

        for (String msgId:msgIdList) {

            Message msg = getMessage(conversationId, msgId,conversationType,isHis);

            // A target that is not stored locally is skipped and does not stop the remaining ids.
            if (msg == null) {
                HXIMLogger.get().debug("MarkReadMsgHandler dealMarkReadMsg:message is null>error! msgId=" + msgId, null);
                continue;
            }


            // Private targets are saved and announced right away even in offline mode; they never
            // enter the batch maps.
            if ("private".equals(conversationType)) {
                //单聊
                msg.setUnread(false);
                HXIMClient.get().getPersistence().getMessageDao().updateMessage(mContext, msg);
                noticeMarkReadMsg(msg);
                continue;
            }

            //到这里群聊
            List<ReceiptMember> memberList = getMarkReadMember(msgId,msg.getReadlist(),isHis);
            // A group message with no parsable read list has nothing to update.
            if (memberList == null || memberList.size()==0){
               continue;
            }

            //在已读列表中把发出该已读cmd的sid置为已读
            setReadInList(memberList, message.getSid());

            // Offline group changes are left to the flush in onOfflineMsgDealEnd.
            if (!isHis){
                //不是离线消息才更新到数据库
                saveReadListToMsg(msg,memberList);
                noticeMarkReadMsg(msg);
            }

        }


    }

    /**
     * In offline mode a list already cached for msgId is reused so earlier receipts' flags are
     * kept. Otherwise the list is parsed from readListTxt, and only offline results are cached.
     */
    private List<ReceiptMember> getMarkReadMember(String msgId, String readListTxt, boolean isHis) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msgId, readListTxt, new Byte(isHis ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 101631, new Class[]{String.class, String.class, boolean.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<ReceiptMember> list = null;
        if (isHis) {
            list = memberListMap.get(msgId);
        }
        if (list==null){
            Type type = new TypeToken<List<ReceiptMember>>() {
            }.getType();
            list = GsonCommonUtil.getGson().fromJson(readListTxt, type);
            // A null parse result is not cached, so the caller skips the message.
            if (list!=null && isHis){
                memberListMap.put(msgId,list);
            }
        }
        return list;
    }

    /**
     * Marks only the first member whose code equals sid, then stops; if no member matches, it only
     * logs.
     */
    private void setReadInList(List<ReceiptMember> readList, String sid) {
        if (PatchProxy.proxy(new Object[]{readList, sid}, this, changeQuickRedirect, false, 101632, new Class[]{List.class, String.class}, void.class).isSupported) {
            return;
        }
        for (ReceiptMember receiptMember : readList) {
            if (receiptMember.getCode().equals(sid)) {
                receiptMember.setIsread(true);
                return;
            }
        }
        HXIMLogger.get().debug("MarkReadMsgHandler setReadInList:sid not find in readList=" + sid, null);
    }


    private void saveReadListToMsg(Message message, List<ReceiptMember> memberList) {
        if (PatchProxy.proxy(new Object[]{message, memberList}, this, changeQuickRedirect, false, 101633, new Class[]{Message.class, List.class}, void.class).isSupported) {
            return;
        }
        // A null list leaves the readlist field as it is, but the message row is still updated.
        if (memberList!=null){
            message.setReadlist(GsonCommonUtil.getGson().toJson(memberList));
        }
        HXIMClient.get().getPersistence().getMessageDao().updateMessage(mContext, message);


    }

    /**
     * For offline group commands the cache is checked first, and a message loaded from the
     * database is then cached. This keeps every receipt in a batch working on one instance, which
     * the flush later saves.
     */
    private Message getMessage(String conversationId, String msgId,String conversationType,boolean isHis) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationId, msgId, conversationType, new Byte(isHis ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 101634, new Class[]{String.class, String.class, String.class, boolean.class}, Message.class);
        if (result.isSupported) {
            return (Message) result.result;
        }

        Message message = null;
        if (isHis && !"private".equals(conversationType)){
            //离线且非单聊，先到临时的map中取数据
            message = originMessageMap.get(msgId);
        }
        if (message==null){
            message = HXIMClient.get().getPersistence().getMessageDao().getMessageById(mContext, conversationId, msgId);
        }
        if (isHis && !"private".equals(conversationType) && message!=null){
            //离线且非单聊，并且和库中取到数据，临时保存
            originMessageMap.put(msgId,message);
        }
        return message;
    }

    private void noticeMarkReadMsg(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 101635, new Class[]{Message.class}, void.class).isSupported) {
            return;
        }
        CmdMsgHandler.get().onMessageRead(message);
    }
}
