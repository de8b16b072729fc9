/*
 * Keeps an attached view supplied with the full conversation list and the total unread count.
 * Attaching registers a message listener with the client's persistence layer. Each history batch
 * or new message then triggers notifyConversationList, which reloads all conversations and sums
 * their unread counts. Detaching unregisters the listener.
 */
package com.evtanix.imsdk.logic;

import android.content.Context;

import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.msg.listener.OnNewMessageListListener;
import com.evtanix.imsdk.msg.listener.OnNewMessageListener;
import com.evtanix.imsdk.msg.model.Conversation;
import com.evtanix.imsdk.msg.model.Message;
import com.evtanix.imsdk.utils.HXIMLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class ConversationLogic extends SupportLogic<ConversationLogic.I> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public interface I {
        void onConversationList(List<Conversation> list, int allUnread);
    }

    private Context context;
    /**
     * Registered only between onAttach and onDettach. It reacts to messages from any conversation,
     * not just one.
     */
    private OnNewMessageListener messageListener = new OnNewMessageListListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public boolean onMessageIntercept(Message message) {
            // Returns false for every message, including null. MessageLogic's listener, by
            // contrast, returns true for messages outside its conversation.
            return false;
        }

        @Override
        public void onMessageHistoryList(List<Message> messageList) {
            if (PatchProxy.proxy(new Object[]{messageList}, this, changeQuickRedirect, false, 101078, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            HXIMLogger.get().debug(getClass().getSimpleName() + " " + "ConversationLogic" + ":onMessageHistoryList entry!", null);
            notifyConversationList();
        }

        @Override
        public void onNewMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 101079, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            notifyConversationList();
        }
    };

    public ConversationLogic(Context context) {
        this.context = context;
    }

    /**
     * Reloads the whole list from persistence on each call rather than updating it incrementally.
     * It needs a prior onAttach, since the view state is null until then.
     */
    public void notifyConversationList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101075, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<Conversation> conversationList = HXIMClient.get().getPersistence().getConversationList(context);
        int allUnread = 0;
        // Example: unread counts of 2, 0 and 5 give allUnread = 7, and an empty list gives 0.
        for (int i = 0; i < conversationList.size(); i++) {
            Conversation c = conversationList.get(i);
            allUnread += c.getUnread();
        }
        getViewState().onConversationList(conversationList, allUnread);
    }

    @Override
    public void onDettach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101077, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Marking the logic detached first makes the view proxy drop any callback the listener
        // delivers before it is removed.
        super.onDettach();
        HXIMClient.get().getPersistence().removeMessageListener(messageListener);
    }

    @Override
    public void onAttach(I view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 101076, new Class[]{I.class}, Void.TYPE).isSupported) {
            return;
        }
        // The view proxy must exist before the listener is added, because a message may arrive as
        // soon as the listener is registered.
        super.onAttach(view);
        HXIMClient.get().getPersistence().addMessageListener(messageListener);
    }
}
