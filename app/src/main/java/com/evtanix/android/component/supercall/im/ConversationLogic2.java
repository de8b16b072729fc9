/*
 * Keeps the conversation list from refreshing until every stored message has been loaded on a
 * background thread and passed through the burn-timer handler. After that first load it lets later
 * refreshes through to the superclass. The constructor puts its own listener into the superclass's
 * private messageListener field. That listener merges bursts of history and new-message events
 * into one NotifyRunable refresh. The refresh is posted at once for history and 1.2 seconds later
 * for new messages. Two flags gate notifyConversationList: the first call starts the load, calls
 * during the load are dropped, and the call posted when the load ends performs the real refresh.
 */
package com.evtanix.android.component.supercall.im;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.android.component.supercall.view.item.chat.BurnTimerHandler;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.logic.ConversationLogic;
import com.evtanix.imsdk.msg.listener.OnNewMessageListListener;
import com.evtanix.imsdk.msg.listener.OnNewMessageListener;
import com.evtanix.imsdk.msg.model.Message;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;

public class ConversationLogic2 extends ConversationLogic {

    private static final String TAG = "ConversationLogic2";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * True from the start of the background load until the messages are processed; while true,
     * notifyConversationList returns without refreshing.
     */
    private boolean initializing = false;
    /**
     * Set after the first notifyConversationList call starts the load, so the load runs at most
     * once per instance.
     */
    private boolean initialized = false;

    

    public ConversationLogic2(Context context) {
        super(context);
        try {
            // Field initializers such as newMessageListener run right after super(context), so the
            // listener is already built here. If reflection fails, the trace is printed and the
            // superclass keeps its own listener.
            Field messageListenerField = ConversationLogic.class.getDeclaredField("messageListener");
            messageListenerField.setAccessible(true);
            messageListenerField.set(this, newMessageListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initConversationList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34855, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Set before the thread starts, so any refresh requested while loading is skipped rather
        // than showing a partial list.
        initializing = true;
        BurnTimerHandler.getInstance().attach(null, null);
        new Thread(ConversationLogic2.class.getSimpleName() + " initConversationList" ) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34860, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Reads every message from all message tables in one call, off the main thread.
                List<Message> messageList = HXIMClient.get().getPersistence().getMessageListFromAllMsgTable(IMApplication.getHxApplication(), "", "");

                Log.debug(TAG, "onNewMessage_1 initConversationList");
                BurnTimerHandler.getInstance().processBurnMessages(messageList);

                // Cleared before the main-thread post below; otherwise the posted
                // notifyConversationList would hit the initializing check and skip the refresh.
                initializing = false;

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34861, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        notifyConversationList();
                    }
                });
            }
        }.start();
    }



    /**
     * Installed into the superclass by the constructor. The events it receives only count up
     * notifyCount and schedule at most one pending refresh.
     */
    public OnNewMessageListener  newMessageListener = new OnNewMessageListListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onMessageIntercept(Message message) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 34858, new Class[]{Message.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            Log.debug(TAG, "onMessageIntercept_1");
            // Returns false for every message unless the redirect hook supplies a result.
            return false;
        }



        @Override
        public void onMessageHistoryList(List<Message> messages) {
            if (PatchProxy.proxy(new Object[]{messages}, this, changeQuickRedirect, false, 34857, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            Log.debug(TAG, "onMessageHistoryList_1 notifyCount: " + notifyCount);

            // A null list returns before notifyCount changes, so it neither schedules nor delays a
            // refresh; an empty list still counts.
            if(messages == null){
                Log.debug(TAG, "onMessageHistoryList_1 messages == null");
                return;
            }

            if (messages.isEmpty()) {
                Log.debug(TAG, "onMessageHistoryList_1 messages isEmpty");
            }
            // Here the runnable is posted to the main thread, so on this path notifyCount is
            // reset by it once the list is refreshed.
            if (notifyCount == 0) {
                Log.debug(TAG, "onMessageHistoryList_2");
                new Handler(Looper.getMainLooper()).post(new NotifyRunable(ConversationLogic2.this));
            }
            // Counts every event, scheduled or not. For example, three history callbacks before
            // the post runs make notifyCount 1, 2, 3 but give only one refresh, after which it
            // goes back to 0.
            notifyCount++;
        }

        @Override
        public void onNewMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 34859, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            Log.debug(TAG, "onNewMessage_1 notifyCount: " + notifyCount);
            if (message != null) {
                Log.debug(TAG, "onNewMessage_2 message: " + message + "");
            }
            // 当前状态获取不到最新消息列表，延迟1.2秒后再刷新
            if (notifyCount == 0) {
                Log.debug(TAG, "onNewMessage_3");
                // Handler() with no Looper binds to the calling thread's Looper, so this runnable
                // runs on that thread, unlike the main-looper post in onMessageHistoryList.
                new Handler().postDelayed(new NotifyRunable(ConversationLogic2.this), 1200);
            }
            notifyCount++;
        }
    };

    /**
     * Events received since the last refresh was scheduled; 0 means no refresh is pending, so the
     * next event schedules one.
     */
    private int notifyCount = 0;
    /**
     * Holds the logic only weakly, so a pending post does not keep it alive; if it has been
     * collected, the runnable does nothing.
     */
    public static class NotifyRunable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<ConversationLogic2> conversationRef;
        public NotifyRunable(ConversationLogic2 logic2WeakReference) {
            conversationRef = new WeakReference<ConversationLogic2>(logic2WeakReference);
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34862, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            ConversationLogic2 logic = conversationRef != null ? conversationRef.get() : null;
            if(logic != null) {
                logic.notifyConversationList();
                // Reset only after the refresh, so events that arrive before the runnable runs are
                // covered by this one refresh instead of scheduling more.
                logic.notifyCount = 0;
            }
        }
    }

    
    @Override
    public void notifyConversationList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34856, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 第一次刷新时，先在后台加载全部消息，加载完成后再刷新会话列表
        if (!initialized) {
            initConversationList();
            initialized = true;
            return;
        }
        // Drops refreshes while the background load runs; the load posts its own refresh when it
        // finishes.
        if (initializing) {
            return;
        }
        super.notifyConversationList();
    }
    
}
