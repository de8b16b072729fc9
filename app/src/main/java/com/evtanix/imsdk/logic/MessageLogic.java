/*
 * Drives a message view for one conversation: it pages backwards through history, pages forward
 * from a given time, and forwards live messages. oldest_time is the cursor for backward paging.
 * nextPage moves it to the stime of the last message in each page, setOldestTime lets the view
 * lower it, and a refresh resets it to 0. onAttach marks the conversation as current in the
 * persistence layer and registers a listener that keeps only this conversation's messages;
 * onDettach undoes both. Results of the newer paging calls reach the view only when it implements
 * NewMessageListIV2.
 */
package com.evtanix.imsdk.logic;

import android.content.Context;

import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.msg.listener.OnNewMessageListListener;
import com.evtanix.imsdk.msg.model.Conversation;
import com.evtanix.imsdk.msg.model.Message;
import com.evtanix.imsdk.utils.HXIMLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class MessageLogic extends SupportLogic<MessageLogic.I> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public interface I {
        void onMessageList(List<Message> list);
        void onNewMessage(Message message);
    }

    public interface NewMessageListI extends I {
        void onMessageHistoryList(List<Message> messageList);
    }

    /**
     * 返回新消息分页的接口
     */
    public interface NewMessageListIV2 extends NewMessageListI {
        void onNewMessagePageList(List<Message> list);
        void onOldMessagePageList(List<Message> list, boolean isRefresh);
    }

    /**
     * Paging cursor passed to getMessageList. 0 is the unset state, and a refresh returns to it.
     */
    protected long oldest_time = 0;
    protected Conversation conversation = null;
    protected OnNewMessageListListener messageListener = new OnNewMessageListListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onMessageIntercept(Message message) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 101086, new Class[]{Message.class}, boolean.class);
            if (proxyResult.isSupported) {
                return (boolean)proxyResult.result;
            }
            // Returns true for a null message or one whose cindex differs from this conversation's
            // cid. It returns false only for this conversation's messages.
            return message == null || !message.getCindex().equals(conversation.getCid());
        }

        @Override
        public void onMessageHistoryList(List<Message> messageList) {
            if (PatchProxy.proxy(new Object[]{messageList}, this, changeQuickRedirect, false, 101085, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            I messageView = getViewState();
            // History batches reach only views that implement NewMessageListI. The SupportLogic
            // proxy carries the view class's interfaces, so this check sees the real view's type.
            if (messageView instanceof NewMessageListI) {
                ((NewMessageListI) messageView).onMessageHistoryList(messageList);
            }
        }

        /**
         * 接收新消息
         *
         * @param message
         */
        @Override
        public void onNewMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 101087, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            I messageView = getViewState();
            // Forwarded to every view type, since onNewMessage belongs to the base interface I.
            messageView.onNewMessage(message);
        }
    };

    public MessageLogic(Conversation conversation) {
        this.conversation = conversation;
    }

    public long getOldestTime() {
        return oldest_time;
    }

    /**
     * 加载下一页数据
     */
    public void nextPage(Context context, int pageSize) {
        if (PatchProxy.proxy(new Object[]{context, pageSize}, this, changeQuickRedirect, false, 101080, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With no conversation, nothing is loaded and the view gets no callback.
        if (conversation != null) {
            List<Message> messageList = HXIMClient.get().getPersistence().getMessageList(context, conversation.getCid(), oldest_time, pageSize);
            // An empty page leaves the cursor unchanged, so the next call repeats the same query.
            // Example: a page with stimes 500, 400 and 300 sets oldest_time to 300, which becomes
            // the bound for the next request.
            if (messageList.size() > 0) {
                oldest_time = messageList.get(messageList.size() - 1).getStime();
            }
            getViewState().onMessageList(messageList);
        }
    }

    /**
     * 加载下一页历史数据，isRefresh 为 true 时从最新的消息重新开始
     *
     * @param context
     * @param pageSize
     * @param isRefresh isRefresh
     */
    public void nextPage(Context context, int pageSize, boolean isRefresh) {
        if (PatchProxy.proxy(new Object[]{context, pageSize, Byte.valueOf(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 101081, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (conversation != null) {
            // The reset happens before the query, so a refresh loads from the unset cursor, and
            // the result then moves the cursor like any other page.
            if (isRefresh) {
                oldest_time = 0;
            }
            List<Message> messageList = HXIMClient.get().getPersistence().getMessageList(context, conversation.getCid(), oldest_time, pageSize);
            if (messageList.size() > 0) {
                oldest_time = messageList.get(messageList.size() - 1).getStime();
            }
            I messageView = getViewState();
            if (messageView instanceof NewMessageListIV2) {
                ((NewMessageListIV2) messageView).onOldMessagePageList(messageList, isRefresh);
            } else {
                // Views without NewMessageListIV2 get no result, though the cursor has still moved
                // past this page.
                HXIMLogger.get().error("MessageLogic:nextPage please implement NewMessageListIV2!" , null);
            }
        }
    }

    /**
     * 加载下一页新数据
     *
     * @param context
     * @param pageSize
     * @param time     time
     */
    public void nextNewMessagePage(Context context, int pageSize, long time) {
        if (PatchProxy.proxy(new Object[]{context, pageSize, time}, this, changeQuickRedirect, false, 101082, new Class[]{Context.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (conversation != null) {
            // The caller supplies the time bound, and oldest_time is neither read nor changed, so
            // forward and backward paging stay independent.
            List<Message> messageList = HXIMClient.get().getPersistence().getNewMessageList(context, conversation.getCid(), time, pageSize);
            I messageView = getViewState();
            if (messageView instanceof NewMessageListIV2) {
                ((NewMessageListIV2) messageView).onNewMessagePageList(messageList);
            } else {
                HXIMLogger.get().error("MessageLogic:nextNewMessagePage please implement NewMessageListIV2!" , null);
            }

        }
    }

    @Override
    public void onDettach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101084, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDettach();
        // Clears the current conversation before removing the listener, the reverse of the order
        // used in onAttach.
        HXIMClient.get().getPersistence().setCurrentConversation(null);
        HXIMClient.get().getPersistence().removeMessageListener(messageListener);
    }

    /**
     * @param currMessageTime 当前数据中最小的时间戳
     */
    public void setOldestTime(long currMessageTime) {
        // Keeps the smallest value seen. Example: with oldest_time at 300, passing 250 sets it to
        // 250 and passing 400 leaves it at 300. Passing 0 sets it to 0, the unset state.
        if (oldest_time == 0) {
            oldest_time = currMessageTime;
        } else {
            if (currMessageTime < oldest_time) {
                oldest_time = currMessageTime;
            }
        }
    }

    @Override
    public void onAttach(I view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 101083, new Class[]{I.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(view);
        // The conversation is made current before the listener is added, so it is already set when
        // the first message is delivered.
        HXIMClient.get().getPersistence().setCurrentConversation(conversation);
        HXIMClient.get().getPersistence().addMessageListener(messageListener);
    }

}
