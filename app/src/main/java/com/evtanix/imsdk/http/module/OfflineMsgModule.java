/*
 * Fetches offline messages from the server, groups them by conversation and hands them to the
 * persistence layer. requestOfflineMsg allows one paged fetch at a time through a static flag.
 * Each page is parsed on a background executor into lists keyed by remote id and sorted by send
 * time, then batch-committed; each committed batch goes to the registered static callback. The
 * page's sequence time and key are then stored, and another fetch starts while the server still
 * reports more messages. The single-group and chat-room paths reuse the same parsing but skip
 * paging and sequence storage.
 */
package com.evtanix.imsdk.http.module;

import android.content.Context;
import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.cache.ImMemoryManager;
import com.evtanix.imsdk.cache.ImUserLocalCache;
import com.evtanix.imsdk.http.HttpError;
import com.evtanix.imsdk.http.business.BusinessOnHttpListener;
import com.evtanix.imsdk.http.business.BusinessRequest;
import com.evtanix.imsdk.http.module.callback.ModuleBusinessOnHttpListener;
import com.evtanix.imsdk.http.module.callback.RequestCallback;
import com.evtanix.imsdk.http.parse.MessageParser;
import com.evtanix.imsdk.msg.listener.BatchCommitMessageCallback;
import com.evtanix.imsdk.msg.model.Message;
import com.evtanix.imsdk.utils.HXIMLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Des: 离线消息模块
 * <p>
 *     1）请求获取离线消息。
 *     2）向调用者返回到达的最终信息。
 * <p>
 */
public class OfflineMsgModule {

    private static final String TAG = "OfflineMsgModule";
    /**
     * Shared by every caller: set before the HTTP call and cleared on all three outcomes, so a
     * call made while a fetch is in flight only logs and returns. volatile makes the clear done on
     * the background thread visible to the next caller.
     */
    private static volatile boolean requestOfflineMsging = false;

    /**
     * 离线消息接口
     */
    static public interface OnOfflineMsgCallback {
        /**
         * Invoked once per remote id that the batch commit reports, with the messages committed
         * for that id, on whatever thread the persistence layer calls back on.
         */
        public void onGetOfflineMsg(String remoteId, List<Message> messages);
    }

    /**
     * 单聊消息回调
     */
    private static OnOfflineMsgCallback SOnOfflineMsgCallback;

    /**
     * 请求离线消息。
     * <p>对外统一入口</p>
     * @param context Context
     */
    public static void requestOfflineMsg(final Context context) {
        // The self code is needed both by MessageParser and as the key for the stored sequence
        // values; without it no request is sent and the flag is left untouched.
        final String self = ImMemoryManager.getInstance().getSelfCode();
        if(TextUtils.isEmpty(self)) {
            HXIMLogger.get().error(TAG + " requestOfflineMsg:self is null>error!", null);
            return;
        }

        if(requestOfflineMsging) {
            HXIMLogger.get().error(TAG + " requestOfflineMsg:requestOfflineMsging is true!>error!", null);
            return;
        }
        requestOfflineMsging = true;
        BusinessRequest.getOfflineMsg(context,new BusinessOnHttpListener(){
            @Override
            public void onPayloadSuccess(Object payload) {
                final JSONObject jsonObject = (JSONObject)payload;
                Task.call(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        final boolean hasMore = dealOfflineMsg(context,self,jsonObject);
                        // Must be cleared before the recursive call below, otherwise the guard at
                        // the top would reject it. For example msgSum 120 with a 50-entry page
                        // gives hasMore true and another fetch.
                        requestOfflineMsging = false;
                        if(hasMore) {
                            HXIMLogger.get().debug(TAG + " requestOfflineMsg:has more!!!", null);
                            requestOfflineMsg(context);
                        }
                        return null;
                    }
                }, Task.BACKGROUND_EXECUTOR);
            }

            @Override
            public void onServerError(int code, String desc) {
                requestOfflineMsging = false;
                HXIMLogger.get().error(TAG + " requestOfflineMsg:onServerError:code=" + code + " message=" + desc, null);
            }

            @Override
            public void onNetError(HttpError error) {
                error.getException().printStackTrace();
                requestOfflineMsging = false;
            }
        });
    }

    /**
     * 请求指定群的离线消息。
     * @param context Context
     * @param groupId 群ID
     */
    public static void requestSingleGroupOfflineMsg(final Context context, final String groupId,
                                                    final RequestCallback<String> oneGroupOfflineMsgCallback) {
        // On an empty self code this returns without sending anything, and the callback is never
        // invoked.
        final String self = ImMemoryManager.getInstance().getSelfCode();
        if(TextUtils.isEmpty(self)) {
            HXIMLogger.get().error(TAG + " requestSingleGroupOfflineMsg:self is null>error!", null);
            return;
        }

        BusinessRequest.getOneGroupOfflineMsg(context, groupId,
                new ModuleBusinessOnHttpListener(oneGroupOfflineMsgCallback) {
                    @Override
                    public void onPayloadSuccess(Object payload) {
                        final JSONObject jsobj = (JSONObject)payload;
                        Task.call(new Callable<Object>() {
                            @Override
                            public Object call() throws Exception {
                                dealOnGroupOfflineMsg(context,self,jsobj);
                                return null;
                            }
                        }, Task.BACKGROUND_EXECUTOR)
                          // 后续处理（服务端获取完一个群的消息后，通知业务层状态变更）
                        .continueWith(new Continuation<Object, Object>() {
                            // continueWith runs whether or not the background task failed, and
                            // dealOnGroupOfflineMsg catches its own exceptions, so the group id is
                            // reported on the UI thread even when that group's messages could not
                            // be parsed.
                            @Override
                            public Object then(Task<Object> task) throws Exception {
                                if(oneGroupOfflineMsgCallback != null)
                                    oneGroupOfflineMsgCallback.onSuccessCallback(groupId);
                                return null;
                            }
                        }, Task.UI_THREAD_EXECUTOR);
                    }
        });
    }

    /**
     * 设置单聊离线消息回调
     * @param callback OnOfflineMsgCallback
     */
    public static void setSOnOfflineMsgCallback(OnOfflineMsgCallback callback){
        // Replaces any previously registered listener; passing null stops notifications.
        SOnOfflineMsgCallback = callback;
    }

    /**
     * 处理离线消息。
     * @param context Context
     * @param self 自己
     * @param jsobj 服务端返回的消息
     * @return true 还有更多消息，false 没有了
     */
    private static boolean dealOfflineMsg(Context context, String self, JSONObject jsobj) {
        try {
            // All four fields are read with throwing getters; a missing one lands in the catch
            // below, which returns false, so paging stops and no sequence values are stored for
            // that page.
            final long sequenceTime = jsobj.getLong("sequenceTime");
            final int sequenceKey = jsobj.getInt("sequenceKey");
            final int msgInServerNum = jsobj.getInt("msgSum");
            final JSONArray msgList = jsobj.getJSONArray("msgList");
            // An empty page ends paging without storing sequence values.
            if(msgList == null || msgList.length() == 0) {// 容错
                HXIMLogger.get().error(TAG + " dealOfflineMsg:msgList is null>error!", null);
                return false;
            }

            // 转换成消息对象
            final Map<String, List<Message>> messageList = parseMessageList(self, msgList);

            final int count = msgList.length();
            HXIMLogger.get().debug(TAG + " dealOfflineMsg:msgInServerNum=" + msgInServerNum + " count=" + count, null);

            // 批量提交消息，并通过回调返回结果
            HXIMClient.get().getPersistence().batchCommitMessage(context, messageList, new BatchCommitMessageCallback() {
                @Override
                public void onBatchCommitMessage(String remoteId, List<Message> commit) {
                    HXIMLogger.get().error(TAG + " dealOfflineMsg:remoteId=" + remoteId, null);

                    if(SOnOfflineMsgCallback != null)
                        SOnOfflineMsgCallback.onGetOfflineMsg(remoteId, commit);
                }
            });

            // 存储为已处理的最新序列号
            ImUserLocalCache.setSequenceTime(context, self, sequenceTime);
            // Stored only after the page has been handed to persistence, so a page that failed
            // earlier leaves the previous sequence values in place.
            ImUserLocalCache.setSequence(context, self, sequenceKey);

            // msgSum is the server's pending total, while count includes entries the parser
            // skipped. For example 120 > 50 returns true, and 50 > 50 returns false.
            return msgInServerNum > count;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * getJSONArray throws when msgList is absent; the exception is caught here, and nothing is
     * committed.
     */
    static void dealOnGroupOfflineMsg(Context context, String self, JSONObject jsobj) {
        try {
            final JSONArray msgList = jsobj.getJSONArray("msgList");
            dealOnGroupOfflineMsg(context, self, msgList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same parse-and-commit step as dealOfflineMsg, but with no paging and no sequence storage,
     * and the commit callback only logs, so no listener is notified.
     */
    static void dealOnGroupOfflineMsg(Context context, String self, JSONArray msgList) {
        try {
            if(msgList == null || msgList.length() == 0) {// 容错
                HXIMLogger.get().error(TAG + " dealOnGroupOfflineMsg:msgList is null>error!", null);
                return;
            }

            // 转换成消息对象
            final Map<String, List<Message>> messageList = parseMessageList(self, msgList);

            final int count = msgList.length();
            HXIMLogger.get().debug(TAG + " dealOnGroupOfflineMsg:count=" + count, null);

            // 批量提交消息
            HXIMClient.get().getPersistence().batchCommitMessage(context, messageList, new BatchCommitMessageCallback() {
                @Override
                public void onBatchCommitMessage(String remoteId, List<Message> commit) {
                    HXIMLogger.get().error(TAG + " dealOfflineMsg:remoteId=" + remoteId, null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chat-room messages are grouped the same way but handed to dealChatRoomMsg instead of the
     * batch commit, so neither the listener nor the sequence cache is involved.
     */
    static void dealChatRoomOfflineMsg(Context context, String self, JSONArray msgList) {
        try {
            if(msgList == null || msgList.length() == 0) {// 容错
                HXIMLogger.get().error(TAG + " dealChatRoomOfflineMsg:msgList is null>error!", null);
                return;
            }

            // 转换成消息对象
            final Map<String, List<Message>> messageList = parseMessageList(self, msgList);

            final int count = msgList.length();
            HXIMLogger.get().debug(TAG + " dealChatRoomOfflineMsg:count=" + count, null);

            // 交给持久层处理聊天室消息
            HXIMClient.get().getPersistence().dealChatRoomMsg(context, messageList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For rtype "private" the conversation is the other party: with self "A", sid "A" and rid "B"
     * this returns "B", and with sid "B" and rid "A" it also returns "B". For any other rtype the
     * rid is the conversation. rtype must be non-null here.
     */
    private static String getRemoteId(Message message, String self) {
        if(message.getRtype().equals("private")) {
            if (self.equals(message.getSid())) {
                return message.getRid();
            } else {
                return message.getSid();
            }
        } else {
            return message.getRid();
        }
    }

    /**
     * Sorts in place by stime ascending; Collections.sort is stable, so messages with equal times
     * keep their server order.
     */
    private static void orderMsgByTimeAsc(List<Message> messages) {
        Collections.sort(messages, new Comparator<Message>() {
            @Override
            public int compare(Message lhs, Message rhs) {
                return Long.compare(lhs.getStime(), rhs.getStime());
            }
        });
    }

    /**
     * Callers check for an empty array first, so the null return is not reached from them.
     */
    private static Map<String, List<Message>> parseMessageList(String self, JSONArray msgList) throws Exception {
        if(msgList == null || msgList.length() == 0){
            HXIMLogger.get().error(TAG + " parseMessageList:msgList is null>error!", null);
            return null;
        }
        final int count = msgList.length();
        final Map<String, List<Message>> messageList = new HashMap<String, List<Message>>();
        Message message;
        final MessageParser messageParser = new MessageParser(self);

        String remoteId;
        for (int i = 0; i < count; i++) {
            // getJSONObject throws if an element is not an object, which aborts the whole page
            // through the caller's catch; a null result from the parser only skips that entry.
            message = messageParser.parse(msgList.getJSONObject(i));
            if (message == null) {
                HXIMLogger.get().error(TAG + " parseMessageList:message is null>error! i=" + i, null);
                continue;
            }
            // Every parsed message gets status 1 before it is grouped and committed.
            message.setStatus(1);
            // 分析消息的远端ID
            remoteId = getRemoteId(message, self);
            List<Message> msgList2 = messageList.get(remoteId);
            if (msgList2 == null) {
                msgList2 = new ArrayList<Message>();
                messageList.put(remoteId, msgList2);
            }
            msgList2.add(message);
        }

        // 按时间升序排列
        for(Map.Entry<String, List<Message>> entry : messageList.entrySet()){
            orderMsgByTimeAsc(entry.getValue());
        }

        return messageList;
    }
}
