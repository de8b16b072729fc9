/*
 * Singleton hub that fans incoming IM events out to registered listeners. Callers get the instance
 * from get() and register listeners in three de-duplicated lists. The receiving side pushes new
 * conversations through onNewConversation and raw topic payloads through onNewPayload. Every
 * payload reaches all payload listeners; system topics and state-change topics also reach system
 * listeners, the latter as a parsed StateChangePayload when a listener supports it. Each method
 * first offers the call to PatchProxy, and when the result reports isSupported it returns that
 * result instead of running its own body.
 */
package com.evtanix.imsdk.msg.handler;

import android.content.Context;

import com.evtanix.imsdk.msg.listener.OnNewConversationListener;
import com.evtanix.imsdk.msg.listener.OnPayloadListener;
import com.evtanix.imsdk.msg.listener.OnSystemMessageListener;
import com.evtanix.imsdk.msg.listener.OnSystemStateChangeMessageListener;
import com.evtanix.imsdk.msg.model.Conversation;
import com.evtanix.imsdk.protocol.StateChange.StateChangePayload;
import com.evtanix.imsdk.topic.CreateTopic;
import com.evtanix.imsdk.utils.HXIMLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageHandler {
    /**
     * Redirect passed to every PatchProxy.proxy call in the class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * dealConflictMsg logs a kick-off for a payload such as {"event":"conflict"}.
     */
    private static final String EVENT_KEY = "event";
    private static final String EVENT_VALUE_CONFLICT = "conflict";
    /**
     * volatile makes the double-checked locking in get() publish a fully constructed instance to
     * other threads.
     */
    private static volatile MessageHandler ourInstance;
    /**
     * Each list keeps registration order and holds a listener at most once, since the add methods
     * check contains first.
     */
    private final List<OnSystemMessageListener> systemMessageListeners = new ArrayList<>();

    private final List<OnPayloadListener> payloadListeners = new ArrayList<>();

    private final List<OnNewConversationListener> conversationListeners = new ArrayList<>();

    private MessageHandler() {
    }

    public static MessageHandler get() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 101388, new Class[0], MessageHandler.class);
        if (proxyResult.isSupported) {
            return (MessageHandler) proxyResult.result;
        }
        // The outer null test skips locking once the instance exists; the inner one stops two
        // racing threads from both constructing an instance.
        if (ourInstance == null) {
            synchronized (MessageHandler.class) {
                if (ourInstance == null) {
                    ourInstance = new MessageHandler();
                }
            }
        }

        return ourInstance;
    }

    /**
     * A second add of the same (equals) listener is ignored, so it is never called twice for one
     * event.
     */
    public void addSystemMessageListener(OnSystemMessageListener systemMessageListener) {
        if (PatchProxy.proxy(new Object[]{systemMessageListener}, this, changeQuickRedirect, false, 101390, new Class[]{OnSystemMessageListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!systemMessageListeners.contains(systemMessageListener)) {
            systemMessageListeners.add(systemMessageListener);
        }
    }

    public void removeSystemMessageListener(OnSystemMessageListener systemMessageListener) {
        if (PatchProxy.proxy(new Object[]{systemMessageListener}, this, changeQuickRedirect, false, 101391, new Class[]{OnSystemMessageListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (systemMessageListeners.contains(systemMessageListener)) {
            systemMessageListeners.remove(systemMessageListener);
        }
    }

    public void addPayloadListener(OnPayloadListener onPayloadListener) {
        if (PatchProxy.proxy(new Object[]{onPayloadListener}, this, changeQuickRedirect, false, 101392, new Class[]{OnPayloadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!payloadListeners.contains(onPayloadListener)) {
            payloadListeners.add(onPayloadListener);
        }
    }

    public void removePayloadListener(OnPayloadListener onPayloadListener) {
        if (PatchProxy.proxy(new Object[]{onPayloadListener}, this, changeQuickRedirect, false, 101393, new Class[]{OnPayloadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (payloadListeners.contains(onPayloadListener)) {
            payloadListeners.remove(onPayloadListener);
        }
    }

    public void addConversationListener(OnNewConversationListener conversationListener) {
        if (PatchProxy.proxy(new Object[]{conversationListener}, this, changeQuickRedirect, false, 101394, new Class[]{OnNewConversationListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!conversationListeners.contains(conversationListener)) {
            conversationListeners.add(conversationListener);
        }
    }

    public void removeConversationListener(OnNewConversationListener conversationListener) {
        if (PatchProxy.proxy(new Object[]{conversationListener}, this, changeQuickRedirect, false, 101395, new Class[]{OnNewConversationListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (conversationListeners.contains(conversationListener)) {
            conversationListeners.remove(conversationListener);
        }
    }

    /**
     * Listeners run synchronously in registration order; an exception from one propagates and
     * skips the rest.
     */
    public void onNewConversation(Conversation conversation) {
        if (PatchProxy.proxy(new Object[]{conversation}, this, changeQuickRedirect, false, 101396, new Class[]{Conversation.class}, Void.TYPE).isSupported) {
            return;
        }
        if (conversationListeners.size() > 0) {
            for (int i = 0; i < conversationListeners.size(); i++) {
                conversationListeners.get(i).onNewConversation(conversation);
            }
        }
    }

    /**
     * Payload listeners see every topic's bytes first; then the topic is classified, and a topic
     * that is neither a system nor a state-change topic goes no further.
     */
    public void onNewPayload(Context context, String topic, byte[] payload) {
        if (PatchProxy.proxy(new Object[]{context, topic, payload}, this, changeQuickRedirect, false, 101397, new Class[]{Context.class, String.class, byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (payloadListeners.size() > 0) {
            for (int i = 0; i < payloadListeners.size(); i++) {
                payloadListeners.get(i).onMessagePayload(topic, payload);
            }
        }
        if (CreateTopic.isHexinSysTopic(topic)) {
            if (systemMessageListeners.size() > 0) {
                for (int i = 0; i < systemMessageListeners.size(); i++) {
                    systemMessageListeners.get(i).onSystemMessage(topic, payload);
                }
                // Runs only when at least one system listener is registered, so with none the
                // conflict check is skipped as well.
                dealConflictMsg(context, payload);
            }
        } else if (CreateTopic.isStateChangeTopic(topic)) {
            // Parsed once, so all state-change-aware listeners share one StateChangePayload; a
            // null result is only logged.
            StateChangePayload schangeaPayload = StateChangePayload.parseStateChangeData(topic, payload);
            if (schangeaPayload == null) {
                HXIMLogger.get().debug("onNewPayload:state change topic: stateChangePayload is null>error!", null);
            }
            if (systemMessageListeners.size() > 0) {
                for (int i = 0; i < systemMessageListeners.size(); i++) {
                    OnSystemMessageListener sysMsgListener = systemMessageListeners.get(i);
                    // Listeners implementing OnSystemStateChangeMessageListener get the parsed
                    // object; others, and all listeners when parsing returned null, get the raw
                    // bytes, never both for one payload.
                    if (sysMsgListener instanceof OnSystemStateChangeMessageListener && schangeaPayload != null) {
                        ((OnSystemStateChangeMessageListener) sysMsgListener).onStateChangeMessage(topic, schangeaPayload);
                    } else {
                        sysMsgListener.onSystemMessage(topic, payload);
                    }
                }
            }

        }
    }


    /**
     * Only logs a match; it changes no state and returns nothing.
     */
    private void dealConflictMsg(Context context, byte[] payload) {
        if (PatchProxy.proxy(new Object[]{context, payload}, this, changeQuickRedirect, false, 101398, new Class[]{Context.class, byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Bytes decode with the platform default charset; non-JSON text or a missing event key
            // throws, and the catch prints and swallows it, so the exception never reaches
            // onNewPayload.
            JSONObject valueObj = new JSONObject(new String(payload));
            String eventString = valueObj.getString(EVENT_KEY);
            if (EVENT_VALUE_CONFLICT.equals(eventString)) {
                HXIMLogger.get().debug("MessageHandler.dealConflictMsg:kick off!", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins businessType, an underscore and createUserId: ("u42", "chat") yields "chat_u42"; a
     * null argument becomes the text null, as in "chat_null".
     */
    public String generateConversationId(String createUserId, String businessType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{createUserId, businessType}, this, changeQuickRedirect, false, 101389, new Class[]{String.class, String.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : businessType + "_" + createUserId;
    }
}
