/*
 * Stores and routes one user's instant messages: it writes incoming messages to the message DAO,
 * keeps each conversation's last time, unread count and mention count in step, and tells
 * registered listeners about new messages, status changes and send-state updates on the main
 * thread. Instances are per user id and come from get(), and every DAO call is keyed by that uid.
 * Callers can plug in interceptors that stop a message at a given stage, and validators that
 * decide whether a message counts as received or as a group message. Single messages go through
 * onMessageTransmit, while grouped history goes through batchCommitMessage, which stores in chunks
 * and then updates the conversation. Both paths lock on the interned conversation index while they
 * change a conversation.
 */
package com.evtanix.imsdk.msg.persistence;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.evtanix.imsdk.cache.ImMemoryManager;
import com.evtanix.imsdk.msg.handler.MessageHandler;
import com.evtanix.imsdk.msg.listener.BatchCommitMessageCallback;
import com.evtanix.imsdk.msg.listener.OnNewMessageListListener;
import com.evtanix.imsdk.msg.listener.OnNewMessageListener;
import com.evtanix.imsdk.msg.listener.OnStatusListener;
import com.evtanix.imsdk.msg.listener.OnUpdateMessageListener;
import com.evtanix.imsdk.msg.model.Contact;
import com.evtanix.imsdk.msg.model.Conversation;
import com.evtanix.imsdk.msg.model.Message;
import com.evtanix.imsdk.msg.model.Status;
import com.evtanix.imsdk.msg.persistence.dao.ContactDao;
import com.evtanix.imsdk.msg.persistence.dao.ConversationDAO;
import com.evtanix.imsdk.msg.persistence.dao.FtsMsgDao;
import com.evtanix.imsdk.msg.persistence.dao.GroupDao;
import com.evtanix.imsdk.msg.persistence.dao.GroupMemberDao;
import com.evtanix.imsdk.msg.persistence.dao.MessageDAO;
import com.evtanix.imsdk.msg.receiver.MessageReceiver;
import com.evtanix.imsdk.topic.CreateTopic;
import com.evtanix.imsdk.utils.GsonCommonUtil;
import com.evtanix.imsdk.utils.HXIMLogger;
import com.evtanix.imsdk.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All state except PERSISTENCES, sHandler and sUpdateMessageWhenExist belongs to one uid, so
 * listeners and interceptors set on one instance have no effect on messages handled by another
 * uid's instance.
 */
public class MessagePersistence {

    /**
     * Static hook that is passed to every PatchProxy.proxy call below; whenever PatchProxy reports
     * the call as supported, the method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cid of the conversation currently on screen, or empty when none is set; isUnreadCountPlus
     * reads it so that messages arriving in the open conversation do not raise its unread count.
     */
    private String currentCid = "";
    /**
     * Registry of instances keyed by uid and filled lazily by the synchronized get(); this class
     * adds entries but does not remove them.
     */
    private final static Map<String, MessagePersistence> PERSISTENCES = new HashMap<>();
    /**
     * Handler bound to the main looper; every listener and MessageHandler callback in this class
     * is posted through it, so callbacks run on the UI thread in the order they were posted.
     */
    private final static Handler sHandler = new Handler(Looper.getMainLooper());
    private final static int NOTICE_MESSAGE_COUNT = 100;
    /**
     * Status listeners; add, remove and onStatusTransmit all synchronize on this list object
     * itself.
     */
    private final List<OnStatusListener> statusListeners = new ArrayList<>();
    /**
     * New-message listeners in insertion order, deduplicated by equals on add; onMessageTransmit
     * and callbackBatchHistory iterate it from posted main-thread runnables.
     */
    private final List<OnNewMessageListener> messageListeners = new ArrayList<>();
    private final List<OnUpdateMessageListener> updateMessageListeners = new ArrayList<>();
    /**
     * Each interceptor slot is null when unset; the setters store a BaseInterceptor so that the
     * pipeline can call onIntercept(data, isNew), and a true result means the message stops at
     * that stage.
     */
    private BaseInterceptor<Message> messagePersistenceInterceptor = null;
    private BaseInterceptor<Message> messageListenerInterceptor = null;
    private BaseInterceptor<Message> messageGlobalInterceptor = null;
    private BaseInterceptor<Message> updateMessageInterceptor = null;
    private BaseInterceptor<Message> cmdMessageInterceptor = null;
    private BaseInterceptor<Message> mCallMessageInterceptor = null;
    private BaseInterceptor<Message> messageUnreadCountAccumulateInterceptor = null;
    private BaseInterceptor<Conversation> conversationInterceptor = null;
    private final String uid;
    /**
     * Static, so it applies to every uid's instance; onMessageTransmit ORs it with its own
     * updateMsgWhenExist argument.
     */
    private static boolean sUpdateMessageWhenExist = false;

    /**
     * Counts any message whose rtype is not the literal "private" as a group message; because
     * equals is called on the literal, a null rtype also counts as group.
     */
    private Validator<Message> groupMessageValidator = new Validator<Message>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean validate(Message item) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 101508, new Class[]{Message.class}, Boolean.TYPE);
            return patchProxyResult.isSupported ? ((Boolean) patchProxyResult.result).booleanValue() : !"private".equals(item.getRtype());
        }
    };

    /**
     * Treats a message as received when its sender id differs from this instance's uid; a null sid
     * therefore counts as received. setReceivedValidator can replace it, which changes peer
     * selection in fillMessageParam, updateConversation and onUpdateMessageReceivedState.
     */
    private Validator<Message> receivedValidator = new Validator<Message>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean validate(Message item) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 101510, new Class[]{Message.class}, Boolean.TYPE);
            return patchProxyResult.isSupported ? ((Boolean) patchProxyResult.result).booleanValue() : !MessagePersistence.this.uid.equals(item.getSid());
        }
    };

    /**
     * Yes/no test on one item, used for the received and group checks on messages.
     */
    public interface Validator<D> {
        boolean validate(D d);
    }

    /**
     * Hook that returns true to stop an item at the stage where it is consulted.
     */
    public interface Interceptor<D> {
        boolean onIntercept(D d);
    }

    /**
     * Adapter that lets a plain Interceptor be called with an extra isNew flag; the setters wrap
     * any Interceptor that is not already a BaseInterceptor in one of these.
     */
    public static class BaseInterceptor<D> implements Interceptor<D> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Wrapped interceptor, stored with a raw type and reached only through the two-argument
         * onIntercept.
         */
        private Interceptor mInterceptor;

        public BaseInterceptor(Interceptor interceptor) {
            this.mInterceptor = interceptor;
        }

        public BaseInterceptor() {
        }

        /**
         * The one-argument form returns false and does not consult the wrapped interceptor; only
         * onIntercept(data, isNew) delegates to it.
         */
        @Override
        public boolean onIntercept(D data) {
            return false;
        }

        /**
         * Unless proxied, returns the wrapped interceptor's verdict on data, or false when nothing
         * is wrapped. isNew goes only to the proxy, so a wrapped interceptor sees the same call
         * for new and existing items: onIntercept(msg, true) and onIntercept(msg, false) both
         * become mInterceptor.onIntercept(msg).
         */
        public boolean onIntercept(D data, boolean isNew) {
            Object[] objArr = new Object[2];
            objArr[0] = data;
            // The boolean is packed as a byte 1 or 0 in the argument array handed to PatchProxy.
            objArr[1] = isNew ? (byte) 1 : (byte) 0;
            PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 101517, new Class[]{Object.class, Boolean.TYPE}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            if (this.mInterceptor != null) {
                return this.mInterceptor.onIntercept(data);
            }
            return false;
        }
    }

    /**
     * Private, so instances come only from get(), which keeps one per uid.
     */
    private MessagePersistence(String uid2) {
        this.uid = uid2;
    }

    /**
     * Synchronized on the class, so two threads asking for a new uid at the same moment get the
     * same instance; the first call for a uid creates and registers it, and later calls return the
     * stored one.
     */
    public static synchronized MessagePersistence get(String uid2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uid2}, null, changeQuickRedirect, true, 101441, new Class[]{String.class}, MessagePersistence.class);
        if (proxyResult.isSupported) {
            return (MessagePersistence) proxyResult.result;
        }
        if (PERSISTENCES.containsKey(uid2)) {
            return PERSISTENCES.get(uid2);
        }
        MessagePersistence msgPersistence = new MessagePersistence(uid2);
        PERSISTENCES.put(uid2, msgPersistence);
        return msgPersistence;
    }

    /**
     * Returns the message DAO for this uid; the other DAO getters below follow the same per-uid
     * lookup.
     */
    public MessageDAO getMessageDao() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101487, new Class[0], MessageDAO.class);
        if (proxyResult.isSupported) {
            return (MessageDAO) proxyResult.result;
        }
        return MessageDAO.get(this.uid);
    }

    public GroupDao getGroupDao() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101505, new Class[0], GroupDao.class);
        if (proxyResult.isSupported) {
            return (GroupDao) proxyResult.result;
        }
        return GroupDao.getDao(this.uid);
    }

    public GroupMemberDao getGroupMemberDao() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101506, new Class[0], GroupMemberDao.class);
        if (proxyResult.isSupported) {
            return (GroupMemberDao) proxyResult.result;
        }
        return GroupMemberDao.getDao(this.uid);
    }

    public FtsMsgDao getMsgFtsDao() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101507, new Class[0], FtsMsgDao.class);
        if (proxyResult.isSupported) {
            return (FtsMsgDao) proxyResult.result;
        }
        return FtsMsgDao.getDao(this.uid);
    }

    /**
     * Ignores a listener already present by equals; the add happens under the list lock that
     * onStatusTransmit also holds while it posts callbacks.
     */
    public void addStatusListener(OnStatusListener statusListener) {
        if (PatchProxy.proxy(new Object[]{statusListener}, this, changeQuickRedirect, false, 101457, new Class[]{OnStatusListener.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (this.statusListeners) {
            if (!this.statusListeners.contains(statusListener)) {
                this.statusListeners.add(statusListener);
            }
        }
    }

    /**
     * Skips duplicates by equals; a null argument is not rejected, and the dispatch loops in
     * onMessageTransmit and callbackBatchHistory each handle a null entry in their own way.
     */
    public void addMessageListener(OnNewMessageListener messageListener) {
        if (PatchProxy.proxy(new Object[]{messageListener}, this, changeQuickRedirect, false, 101459, new Class[]{OnNewMessageListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!this.messageListeners.contains(messageListener)) {
            this.messageListeners.add(messageListener);
        }
    }

    /**
     * Removes under the same list lock as addStatusListener; any exception from the removal is
     * printed and not rethrown.
     */
    public void removeStatusListener(OnStatusListener statusListener) {
        if (PatchProxy.proxy(new Object[]{statusListener}, this, changeQuickRedirect, false, 101458, new Class[]{OnStatusListener.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            synchronized (this.statusListeners) {
                if (this.statusListeners.contains(statusListener)) {
                    this.statusListeners.remove(statusListener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the listener if present; a listener that was never added is ignored.
     */
    public void removeMessageListener(OnNewMessageListener messageListener) {
        if (PatchProxy.proxy(new Object[]{messageListener}, this, changeQuickRedirect, false, 101460, new Class[]{OnNewMessageListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.messageListeners.contains(messageListener)) {
            this.messageListeners.remove(messageListener);
        }
    }

    /**
     * Null and duplicate listeners are logged at debug level and not added, so the list holds
     * distinct non-null entries unless other code changes it.
     */
    public void addUpdateMessageListener(OnUpdateMessageListener messageListener) {
        if (PatchProxy.proxy(new Object[]{messageListener}, this, changeQuickRedirect, false, 101461, new Class[]{OnUpdateMessageListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (messageListener == null) {
            HXIMLogger.get().debug(getClass().getSimpleName() + "addUpdateMessageListener:is null!", null);
        } else if (this.updateMessageListeners.contains(messageListener)) {
            HXIMLogger.get().debug(getClass().getSimpleName() + "addUpdateMessageListener:contains already!", null);
        } else {
            this.updateMessageListeners.add(messageListener);
        }
    }

    /**
     * Passing null clears the slot; a plain Interceptor is wrapped in a new BaseInterceptor, while
     * a BaseInterceptor is stored as given. The other interceptor setters below follow the same
     * three cases.
     */
    public void setMessageListenerInterceptor(Interceptor<Message> messageListenerInterceptor2) {
        if (PatchProxy.proxy(new Object[]{messageListenerInterceptor2}, this, changeQuickRedirect, false, 101463, new Class[]{Interceptor.class}, Void.TYPE).isSupported) {
            return;
        }
        if (messageListenerInterceptor2 == null) {
            this.messageListenerInterceptor = null;
        } else if (!(messageListenerInterceptor2 instanceof BaseInterceptor)) {
            this.messageListenerInterceptor = new BaseInterceptor(messageListenerInterceptor2);
        } else {
            this.messageListenerInterceptor = (BaseInterceptor) messageListenerInterceptor2;
        }
    }

    public void setMessagePersistenceInterceptor(Interceptor<Message> messagePersistenceInterceptor2) {
        if (PatchProxy.proxy(new Object[]{messagePersistenceInterceptor2}, this, changeQuickRedirect, false, 101464, new Class[]{Interceptor.class}, Void.TYPE).isSupported) {
            return;
        }
        if (messagePersistenceInterceptor2 == null) {
            this.messagePersistenceInterceptor = null;
        } else if (!(messagePersistenceInterceptor2 instanceof BaseInterceptor)) {
            this.messagePersistenceInterceptor = new BaseInterceptor(messagePersistenceInterceptor2);
        } else {
            this.messagePersistenceInterceptor = (BaseInterceptor) messagePersistenceInterceptor2;
        }
    }

    public void setMessageGlobalInterceptor(Interceptor<Message> messageGlobalInterceptor2) {
        if (PatchProxy.proxy(new Object[]{messageGlobalInterceptor2}, this, changeQuickRedirect, false, 101465, new Class[]{Interceptor.class}, Void.TYPE).isSupported) {
            return;
        }
        if (messageGlobalInterceptor2 == null) {
            this.messageGlobalInterceptor = null;
        } else if (!(messageGlobalInterceptor2 instanceof BaseInterceptor)) {
            this.messageGlobalInterceptor = new BaseInterceptor(messageGlobalInterceptor2);
        } else {
            this.messageGlobalInterceptor = (BaseInterceptor) messageGlobalInterceptor2;
        }
    }

    public void setUpdateMessageInterceptor(Interceptor<Message> updateMessageInterceptor2) {
        if (PatchProxy.proxy(new Object[]{updateMessageInterceptor2}, this, changeQuickRedirect, false, 101466, new Class[]{Interceptor.class}, Void.TYPE).isSupported) {
            return;
        }
        if (updateMessageInterceptor2 == null) {
            this.updateMessageInterceptor = null;
        } else if (!(updateMessageInterceptor2 instanceof BaseInterceptor)) {
            this.updateMessageInterceptor = new BaseInterceptor(updateMessageInterceptor2);
        } else {
            this.updateMessageInterceptor = (BaseInterceptor) updateMessageInterceptor2;
        }
    }

    /**
     * Returns the stored BaseInterceptor, which is the wrapper rather than the argument when the
     * setter was given a plain Interceptor.
     */
    public Interceptor<Message> getUpdateMessageInterceptor() {
        return this.updateMessageInterceptor;
    }

    /**
     * Consulted by isUnreadCountPlus: a true verdict keeps a received message from adding to the
     * unread count.
     */
    public void setMessageUnreadCountAccumulateInterceptor(Interceptor<Message> messageUnreadCountAccumulateInterceptor2) {
        if (PatchProxy.proxy(new Object[]{messageUnreadCountAccumulateInterceptor2}, this, changeQuickRedirect, false, 101467, new Class[]{Interceptor.class}, Void.TYPE).isSupported) {
            return;
        }
        if (messageUnreadCountAccumulateInterceptor2 == null) {
            this.messageUnreadCountAccumulateInterceptor = null;
        } else if (!(messageUnreadCountAccumulateInterceptor2 instanceof BaseInterceptor)) {
            this.messageUnreadCountAccumulateInterceptor = new BaseInterceptor(messageUnreadCountAccumulateInterceptor2);
        } else {
            this.messageUnreadCountAccumulateInterceptor = (BaseInterceptor) messageUnreadCountAccumulateInterceptor2;
        }
    }

    public Interceptor<Message> getMessageUnreadCountAccumulateInterceptor() {
        return this.messageUnreadCountAccumulateInterceptor;
    }

    public Interceptor<Message> getmCallMessageInterceptor() {
        return this.mCallMessageInterceptor;
    }

    /**
     * This slot is checked first in both onMessageTransmit and batchCommitMessage.
     */
    public void setmCallMessageIntercepter(Interceptor<Message> callMessageInterceptor) {
        if (PatchProxy.proxy(new Object[]{callMessageInterceptor}, this, changeQuickRedirect, false, 101468, new Class[]{Interceptor.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callMessageInterceptor == null) {
            this.mCallMessageInterceptor = null;
        } else if (!(callMessageInterceptor instanceof BaseInterceptor)) {
            this.mCallMessageInterceptor = new BaseInterceptor(callMessageInterceptor);
        } else {
            this.mCallMessageInterceptor = (BaseInterceptor) callMessageInterceptor;
        }
    }

    public void setCmdMessageInterceptor(Interceptor<Message> cmdMessageInterceptor2) {
        if (PatchProxy.proxy(new Object[]{cmdMessageInterceptor2}, this, changeQuickRedirect, false, 101469, new Class[]{Interceptor.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cmdMessageInterceptor2 == null) {
            this.cmdMessageInterceptor = null;
        } else if (!(cmdMessageInterceptor2 instanceof BaseInterceptor)) {
            this.cmdMessageInterceptor = new BaseInterceptor(cmdMessageInterceptor2);
        } else {
            this.cmdMessageInterceptor = (BaseInterceptor) cmdMessageInterceptor2;
        }
    }

    /**
     * Consulted by updateConversation with the computed conversation and whether it is new; a true
     * verdict skips both the insert and the update.
     */
    public void setConversationInterceptor(Interceptor<Conversation> conversationInterceptor2) {
        if (PatchProxy.proxy(new Object[]{conversationInterceptor2}, this, changeQuickRedirect, false, 101470, new Class[]{Interceptor.class}, Void.TYPE).isSupported) {
            return;
        }
        if (conversationInterceptor2 == null) {
            this.conversationInterceptor = null;
        } else if (!(conversationInterceptor2 instanceof BaseInterceptor)) {
            this.conversationInterceptor = new BaseInterceptor(conversationInterceptor2);
        } else {
            this.conversationInterceptor = (BaseInterceptor) conversationInterceptor2;
        }
    }

    /**
     * A null conversation resets currentCid to empty; while a cid is set, received messages for
     * that conversation add nothing to the unread count.
     */
    public void setCurrentConversation(Conversation conversation) {
        if (PatchProxy.proxy(new Object[]{conversation}, this, changeQuickRedirect, false, 101471, new Class[]{Conversation.class}, Void.TYPE).isSupported) {
            return;
        }
        if (conversation == null) {
            this.currentCid = "";
        } else {
            this.currentCid = conversation.getCid();
        }
    }

    /**
     * Replaces the received rule for this instance only; the group rule stays fixed.
     */
    public void setReceivedValidator(Validator<Message> validator) {
        this.receivedValidator = validator;
    }

    /**
     * Builds an in-memory conversation whose cid comes from MessageHandler for the given peer id
     * and type; nothing is written to the database here.
     */
    public Conversation generateConversation(String rid, String rtype) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rid, rtype}, this, changeQuickRedirect, false, 101472, new Class[]{String.class, String.class}, Conversation.class);
        if (proxyResult.isSupported) {
            return (Conversation) proxyResult.result;
        }
        Conversation conversation = Conversation.obtain();
        conversation.setUid(this.uid);
        conversation.setCid(MessageHandler.get().generateConversationId(rid, rtype));
        conversation.setRid(rid);
        conversation.setRtype(rtype);
        return conversation;
    }

    /**
     * Delegates to this uid's ConversationDAO and returns its count; the conversation methods down
     * to clearUnreadCount(context, rtype) pass their arguments straight through to the same DAO.
     */
    public int clearConversation(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 101482, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return ConversationDAO.get(this.uid).clearConversation(context);
    }

    public int deleteConversation(Context context, String cid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, cid}, this, changeQuickRedirect, false, 101478, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return ConversationDAO.get(this.uid).deleteConversation(context, cid);
    }

    public long insertConversation(Context context, Conversation conversation) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, conversation}, this, changeQuickRedirect, false, 101479, new Class[]{Context.class, Conversation.class}, Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        return ConversationDAO.get(this.uid).insertConversation(context, conversation);
    }

    public int updateConversation(Context context, Conversation conversation) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, conversation}, this, changeQuickRedirect, false, 101480, new Class[]{Context.class, Conversation.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return ConversationDAO.get(this.uid).updateConversation(context, conversation);
    }

    public Conversation getConversation(Context context, String cid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, cid}, this, changeQuickRedirect, false, 101475, new Class[]{Context.class, String.class}, Conversation.class);
        if (proxyResult.isSupported) {
            return (Conversation) proxyResult.result;
        }
        return ConversationDAO.get(this.uid).getConversation(context, cid);
    }

    public boolean hasConversation(Context context, String cid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, cid}, this, changeQuickRedirect, false, 101481, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return ConversationDAO.get(this.uid).hasConversation(context, cid);
    }

    public int getConversationCount(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 101476, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return ConversationDAO.get(this.uid).getConversationCount(context);
    }

    public int getConversationCount(Context context, String rtype) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, rtype}, this, changeQuickRedirect, false, 101477, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return ConversationDAO.get(this.uid).getConversationCount(context, rtype);
    }

    public List<Conversation> getConversationList(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 101473, new Class[]{Context.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        return ConversationDAO.get(this.uid).getConversationList(context);
    }


    public List<Conversation> getConversationList(Context context, String rtype) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, rtype}, this, changeQuickRedirect, false, 101474, new Class[]{Context.class, String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        return ConversationDAO.get(this.uid).getConversationList(context, rtype);
    }

    /**
     * The top value is handed unchanged to the DAO, which defines what it means.
     */
    public int setTopWithCid(Context context, String cid, int top) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, cid, new Integer(top)}, this, changeQuickRedirect, false, 101486, new Class[]{Context.class, String.class, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return ConversationDAO.get(this.uid).setTopWithCid(context, cid, top);
    }

    public int clearUnreadCount(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 101483, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return ConversationDAO.get(this.uid).clearUnreadCount(context);
    }

    public int clearUnreadCountWithCid(Context context, String cid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, cid}, this, changeQuickRedirect, false, 101485, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return ConversationDAO.get(this.uid).clearUnreadCountWithCid(context, cid);
    }

    public int clearUnreadCount(Context context, String rtype) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, rtype}, this, changeQuickRedirect, false, 101484, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return ConversationDAO.get(this.uid).clearUnreadCount(context, rtype);
    }

    /**
     * onMessageTransmit treats a result greater than zero as a fresh insert and anything else as a
     * message that was already stored.
     */
    public long insertMessage(Context context, Message message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect, false, 101494, new Class[]{Context.class, Message.class}, Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        return MessageDAO.get(this.uid).insertMessage(context, message);
    }

    /**
     * When updateMessageInterceptor returns true for the message, no database write happens and 0
     * is returned, which onMessageTransmit reads as "not updated"; the interceptor is called with
     * isNew true.
     */
    public int updateMessage(Context context, Message message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect, false, 101495, new Class[]{Context.class, Message.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (this.updateMessageInterceptor == null || !this.updateMessageInterceptor.onIntercept(message, true)) {
            return MessageDAO.get(this.uid).updateMessage(context, message);
        }
        HXIMLogger.get().debug(getClass().getSimpleName() + "updateMessage:updateMessageInterceptor.onIntercept is true", null);
        return 0;
    }

    /**
     * Removes the stored messages of one conversation through the message DAO and returns the
     * DAO's count.
     */
    public int clearMessage(Context context, String cid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, cid}, this, changeQuickRedirect, false, 101497, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return MessageDAO.get(this.uid).clearMessage(context, cid);
    }

    /**
     * Deletes a single stored message through the message DAO; the name is kept as the DAO spells
     * it.
     */
    public int delateMessage(Context context, Message message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect, false, 101498, new Class[]{Context.class, Message.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return MessageDAO.get(this.uid).delateMessage(context, message);
    }

    public Message getLastMessage(Context context, String cid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, cid}, this, changeQuickRedirect, false, 101492, new Class[]{Context.class, String.class}, Message.class);
        if (proxyResult.isSupported) {
            return (Message) proxyResult.result;
        }
        return MessageDAO.get(this.uid).getLastMessage(context, cid);
    }

    /**
     * The choice of which message counts as the last successful one is made by the DAO; this only
     * passes cid through.
     */
    public Message getLastSuccessMessage(Context context, String cid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, cid}, this, changeQuickRedirect, false, 101493, new Class[]{Context.class, String.class}, Message.class);
        if (proxyResult.isSupported) {
            return (Message) proxyResult.result;
        }
        return MessageDAO.get(this.uid).getLastSuccessMessage(context, cid);
    }

    /**
     * batchCommitMessage calls this once per incoming message to skip mids that are already stored
     * for the same conversation index.
     */
    public boolean hasMessage(Context context, String cid, String mid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, cid, mid}, this, changeQuickRedirect, false, 101499, new Class[]{Context.class, String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return MessageDAO.get(this.uid).hasMessage(context, cid, mid);
    }

    public Message getMessageById(Context context, String cid, String mid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, cid, mid}, this, changeQuickRedirect, false, 101500, new Class[]{Context.class, String.class, String.class}, Message.class);
        if (proxyResult.isSupported) {
            return (Message) proxyResult.result;
        }
        return MessageDAO.get(this.uid).getMessageById(context, cid, mid);
    }

    /**
     * Contact reads and writes go to the per-uid ContactDao with no extra logic here.
     */
    public Contact getContact(Context context, String rid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, rid}, this, changeQuickRedirect, false, 101502, new Class[]{Context.class, String.class}, Contact.class);
        if (proxyResult.isSupported) {
            return (Contact) proxyResult.result;
        }
        return ContactDao.getDao(this.uid).getContact(context, rid);
    }

    public List<Contact> getContactList(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 101501, new Class[]{Context.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        return ContactDao.getDao(this.uid).getContactList(context);
    }

    public boolean saveContactList(Context context, List<Contact> contacts) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, contacts}, this, changeQuickRedirect, false, 101503, new Class[]{Context.class, List.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return ContactDao.getDao(this.uid).saveContactList(context, contacts);
    }

    /**
     * Hands the whole contact set for this uid to the DAO's delete marking; no contact list is
     * passed in.
     */
    public void updateAllContactToDelete(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 101504, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        ContactDao.getDao(this.uid).updateAllContactToDelete(context);
    }

    /**
     * Message counts and the paged queries below pass cid, cursor and limit straight to the
     * message DAO.
     */
    public int getMessageCount(Context context, String cid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, cid}, this, changeQuickRedirect, false, 101496, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return MessageDAO.get(this.uid).getMessageCount(context, cid);
    }

    public List<Message> getMessageList(Context context, String cid, long minid, int maxLen) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, cid, new Long(minid), new Integer(maxLen)}, this, changeQuickRedirect, false, 101488, new Class[]{Context.class, String.class, Long.TYPE, Integer.TYPE}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        return MessageDAO.get(this.uid).getMessageList(context, cid, minid, maxLen);
    }

    public List<Message> getNewMessageList(Context context, String cid, long lastMsgStime, int maxLen) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, cid, new Long(lastMsgStime), new Integer(maxLen)}, this, changeQuickRedirect, false, 101489, new Class[]{Context.class, String.class, Long.TYPE, Integer.TYPE}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        return MessageDAO.get(this.uid).getNewMessageList(context, cid, lastMsgStime, maxLen);
    }

    public List<Message> getMessageList(Context context, String cid, String mid, int maxLen) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, cid, mid, new Integer(maxLen)}, this, changeQuickRedirect, false, 101490, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        return MessageDAO.get(this.uid).getMessageList(context, cid, mid, maxLen);
    }

    public List<Message> getMessageListFromAllMsgTable(Context context, String cid, String lastTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, cid, lastTime}, this, changeQuickRedirect, false, 101491, new Class[]{Context.class, String.class, String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        return MessageDAO.get(this.uid).getMessageListFromAllMsgTable(context, cid, lastTime);
    }

    /**
     * Convenience entry with no topic, so filterPrivateMessage does not filter; force becomes
     * updateMsgWhenExist, and any Throwable from the pipeline is logged rather than thrown to the
     * caller.
     */
    public void onMessageTransmit(Context context, Message message, boolean tip, boolean force) {
        Object[] objArr = new Object[4];
        objArr[0] = context;
        objArr[1] = message;
        objArr[2] = tip ? (byte) 1 : (byte) 0;
        objArr[3] = force ? (byte) 1 : (byte) 0;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 101445, new Class[]{Context.class, Message.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            onMessageTransmit(context, message, null, tip, force);
        } catch (Throwable t) {
            HXIMLogger.get().error(getClass().getSimpleName() + " -------> call onMessageTransmit", t);
        }
    }

    /**
     * Single-message pipeline: private-topic filter, fillMessageParam, then three blocking
     * interceptors, then storage and conversation update, then main-thread delivery when tip is
     * set. Order matters because the interceptors and storage rely on the uid, received flag and
     * cindex that fillMessageParam sets.
     */
    public void onMessageTransmit(Context context, Message message, String topic, boolean tip, boolean updateMsgWhenExist) {
        Object[] objArr = new Object[5];
        objArr[0] = context;
        objArr[1] = message;
        objArr[2] = topic;
        objArr[3] = tip ? (byte) 1 : (byte) 0;
        objArr[4] = updateMsgWhenExist ? (byte) 1 : (byte) 0;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 101446, new Class[]{Context.class, Message.class, String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null message is logged and dropped before anything else reads it.
        if (message == null) {
            HXIMLogger.get().error(getClass().getSimpleName() + " -------> call onMessageTransmit:message id null>error!",null);
            return;
        }
        HXIMLogger.get().debug(getClass().getSimpleName() + " -------> call onMessageTransmit:id=" + message.getMid(),null);
        // Drops a message that arrived on a private topic whose trailing segments name some other
        // uid; see filterPrivateMessage.
        if (filterPrivateMessage(topic, message)) {
            HXIMLogger.get().error(getClass().getSimpleName() + " --->onMessageTransmit:this message is not mine! messageId=" + message.getMid() + " sname=" + message.getSname() + " rname=" + message.getRid(),null);
            return;
        }
        // Must precede the interceptors and the insert: it sets uid and rtime, and it fills
        // cindex, which serves as the conversation key and the lock below.
        fillMessageParam(message);
        // The call, global and command interceptors are tried in that order with isNew false; the
        // first one that returns true ends processing with only a debug log, so the message is
        // neither stored nor delivered.
        if (this.mCallMessageInterceptor != null && this.mCallMessageInterceptor.onIntercept(message, false)) {
            HXIMLogger.get().debug(getClass().getSimpleName() + " onMessageTransmit:mCallMessageInterceptor.onIntercept is true",null);
        } else if (this.messageGlobalInterceptor != null && this.messageGlobalInterceptor.onIntercept(message, false)) {
            HXIMLogger.get().debug(getClass().getSimpleName() + " onMessageTransmit:messageGlobalInterceptor.onIntercept is true",null);
        } else if (this.cmdMessageInterceptor == null || !this.cmdMessageInterceptor.onIntercept(message, false)) {
            boolean messagePersistenceIntercepted;
            boolean messageListenerIntercepted;
            HXIMLogger.get().debug(getClass().getSimpleName() + " -------> call onMessageTransmit getCurrentTimeStamp=" + message.getRtime() + " rTime=" + message.getRtime() + " id=" + message.getMid() + " stime=" + message.getStime(),null);
            // The persistence and listener verdicts are both computed before storage, so the
            // listener interceptor runs even when persistence is intercepted, and each verdict
            // only blocks its own stage.
            if (this.messagePersistenceInterceptor != null) {
                messagePersistenceIntercepted = this.messagePersistenceInterceptor.onIntercept(message, false);
            } else {
                messagePersistenceIntercepted = false;
            }
            if (this.messageListenerInterceptor != null) {
                messageListenerIntercepted = this.messageListenerInterceptor.onIntercept(message, false);
            } else {
                messageListenerIntercepted = false;
            }
            HXIMLogger.get().debug(getClass().getSimpleName() + " -------> call onMessageTransmit 1111 persistenceIntercept=" + messagePersistenceIntercepted + " listenerIntercept=" + messageListenerIntercepted,null);
            // When persistence is intercepted, nothing is written and the conversation is
            // unchanged, yet listeners can still receive the message.
            if (!messagePersistenceIntercepted) {
                try {
                    // Locking on the interned cindex makes every caller with an equal cid string
                    // share one monitor, so concurrent read-modify-write of the same
                    // conversation's unread count is serialized; batch saves use the same lock.
                    if (insertMessage(context, message) > 0) {
                        synchronized (message.getCindex().intern()) {
                            updateConversation(context, null, message);
                        }
                    } else {
                        // an already stored message only reaches the listeners when it was updated
                        messageListenerIntercepted = true;
                        // Either the per-call flag or the static flag allows an overwrite; if
                        // updateMessage returns 0, for example because updateMessageInterceptor
                        // blocked it, listeners stay suppressed. The conversation is not touched
                        // for an existing message either way.
                        if ((updateMsgWhenExist || sUpdateMessageWhenExist) && updateMessage(context, message) > 0) {
                            messageListenerIntercepted = false;
                        }
                    }
                } catch (Throwable throwable) {
                    // If the insert or update throws, the listener flag keeps the value it had at
                    // that point, so a message whose first insert failed is still delivered when
                    // tip is true.
                    HXIMLogger.get().error(getClass().getSimpleName() + " -------> call onMessageTransmit:write db error=" + message.getMid(), throwable);
                }
            }
            HXIMLogger logger = HXIMLogger.get();
            StringBuilder append = new StringBuilder().append(getClass().getSimpleName()).append(" -------> call onMessageTransmit 22222 remind=").append(tip).append(" listenerIntercept=").append(messageListenerIntercepted).append(" messageListeners.size=");
            int listenerCount;
            if (this.messageListeners != null) {
                listenerCount = this.messageListeners.size();
            } else {
                listenerCount = 0;
            }
            logger.debug(append.append(listenerCount).toString(), null);
            // Listeners are notified only when the caller asked for a tip, the listener stage was
            // not intercepted, and at least one listener exists; with tip false a stored message
            // stays silent.
            if (tip && !messageListenerIntercepted && this.messageListeners.size() > 0) {
                sHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101514, new Class[0], Void.TYPE).isSupported) {
                            // Runs later on the main thread and reads the list size on every pass,
                            // so it sees the list as it is at delivery time rather than when the
                            // message was posted.
                            for (int i = 0; i < MessagePersistence.this.messageListeners.size(); i++) {
                                OnNewMessageListener msgListener = MessagePersistence.this.messageListeners.get(i);
                                // A null entry ends the whole loop, so listeners after it are not
                                // called for this message.
                                if (msgListener == null) {
                                    return;
                                }
                                // A listener that claims the message through onMessageIntercept
                                // skips only its own onNewMessage; later listeners still get it.
                                if (!msgListener.onMessageIntercept(message)) {
                                    msgListener.onNewMessage(message);
                                }
                            }
                        }
                    }
                });
            }
        } else {
            HXIMLogger.get().debug(getClass().getSimpleName() + " onMessageTransmit:cmdMessageInterceptor.onIntercept is true",null);
        }
    }

    /**
     * Decides whether one message adds 1 to the unread count: it must be marked received, its
     * conversation must not be the one currently open, and the unread-accumulate interceptor must
     * not claim it. Example: a received message for cid "c1" while currentCid is "c1" returns
     * false, and the same message while currentCid is empty returns true unless intercepted.
     */
    private boolean isUnreadCountPlus(String cid, Message message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cid, message}, this, changeQuickRedirect, false, 101449, new Class[]{String.class, Message.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Reads the received flag set by fillMessageParam, not the validator, so a message that
        // skipped fillMessageParam's final step keeps whatever flag it already had.
        if (!message.isReceived()) {
            return false;
        }
        if (!TextUtils.isEmpty(this.currentCid) && this.currentCid.equals(cid)) {
            HXIMLogger.get().debug(getClass().getSimpleName() + "isUnreadCountPlus:currentCid equal to conversation.getCid = " + this.currentCid,null);
            return false;
        } else if (this.messageUnreadCountAccumulateInterceptor == null || !this.messageUnreadCountAccumulateInterceptor.onIntercept(message, false)) {
            return true;
        } else {
            HXIMLogger.get().debug(getClass().getSimpleName() + "isUnreadCountPlus：message intercept by messageUnreadCountAccumulateInterceptor!",null);
            return false;
        }
    }

    /**
     * Despite the name, raises the conversation's mention count by one when the message's "at"
     * field, parsed as a JSON list of strings, contains the literal "61" or the user's own code. A
     * negative stored count is treated as 0 first, and each message adds at most 1 however often
     * it lists the user.
     */
    private void increaseRemindCount(Conversation conversation, Message message) {
        Object[] objArr = {conversation, message};
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 101448, new Class[]{Conversation.class, Message.class}, Void.TYPE).isSupported) {
            String atStr = message.getAt();
            if (!TextUtils.isEmpty(atStr)) {
                try {
                    // The anonymous TypeToken subclass keeps the generic List<String> type for
                    // Gson at runtime.
                    List<String> atList = (List) GsonCommonUtil.getGson().fromJson(atStr, new TypeToken<List<String>>() {
                    }.getType());
                    if (atList != null && atList.size() != 0) {
                        int mentionCount = conversation.getMentionCount();
                        if (mentionCount < 0) {
                            mentionCount = 0;
                        }
                        if (atList.contains("61") || atList.contains(ImMemoryManager.getInstance().getSelfCode())) {
                            conversation.setMentionCount(mentionCount + 1);
                        }
                    }
                } catch (Exception e) {
                    // A malformed "at" value is printed and ignored, so the mention count stays
                    // unchanged for that message.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Folds one message, or a list of messages whose newest entry is message, into the stored
     * conversation for message's cindex: it creates the record if missing, advances lasttime, adds
     * unread and mention counts, then inserts or updates unless the conversation interceptor
     * objects. Callers hold the cindex lock around it.
     */
    public void updateConversation(Context context, List<Message> messages, Message message) {
        int count;
        if (!PatchProxy.proxy(new Object[]{context, messages, message}, this, changeQuickRedirect, false, 101447, new Class[]{Context.class, List.class, Message.class}, Void.TYPE).isSupported) {
            if (message == null) {
                HXIMLogger.get().debug(getClass().getSimpleName() + " -------> call updateConversation:lastMessage is null>error!", null);
                return;
            }
            boolean received = this.receivedValidator.validate(message);
            boolean isGroup = this.groupMessageValidator.validate(message);
            // Chooses the peer id: for a group message the room id (rid); for a private message
            // the sender when received, otherwise the recipient. Example: uid "u1", private
            // message with sid "u2" and rid "u1" is received, so srid is "u2" and rname comes from
            // sname.
            String srid = isGroup ? message.getRid() : received ? message.getSid() : message.getRid();
            String rname = isGroup ? message.getRname() : received ? message.getSname() : message.getRname();
            if (rname == null) {
                rname = "";
            }
            // Looks the conversation up by the message's cindex, so the message must already have
            // passed through fillMessageParam.
            Conversation conversation = getConversation(context, message.getCindex());
            boolean isNewCid = false;
            if (conversation == null) {
                conversation = new Conversation();
                conversation.setRid(srid);
                conversation.setRtype(message.getRtype());
                conversation.setCid(message.getCindex());
                conversation.setRname(rname);
                isNewCid = true;
            }
            // An existing conversation that has no name yet takes the peer name from this message.
            if (TextUtils.isEmpty(conversation.getRname())) {
                conversation.setRname(rname);
            }
            conversation.setUid(this.uid);
            HXIMLogger.get().debug(getClass().getSimpleName() + " -------> call updateConversation:conversation.getLasttime()=" + conversation.getLasttime() + " message.getStime()=" + message.getStime() + " cid=" + message.getCindex(),null);
            // Taking the maximum keeps lasttime from moving backwards. Example: stored lasttime
            // 500 and a late message with stime 300 leave it at 500.
            conversation.setLasttime(Math.max(conversation.getLasttime(), message.getStime()));
            if (messages == null || messages.size() <= 0) {
                // Single-message mode adds 0 or 1 unread, and a mention check only for received
                // group messages.
                count = (isUnreadCountPlus(conversation.getCid(), message) ? 1 : 0) + 0;
                if (isGroup && received) {
                    increaseRemindCount(conversation, message);
                }
            } else {
                HXIMLogger.get().debug(getClass().getSimpleName() + " ------->updateConversation:messageList=" + messages.size(),null);
                count = 0;
                int N = messages.size();
                // List mode adds one unread per qualifying message. Example: five messages of
                // which three are received while the conversation is not open add 3. The mention
                // check here uses the validator on each message.
                for (int i = 0; i < N; i++) {
                    Message msg = messages.get(i);
                    count += isUnreadCountPlus(conversation.getCid(), msg) ? 1 : 0;
                    if (isGroup && this.receivedValidator.validate(msg)) {
                        increaseRemindCount(conversation, msg);
                    }
                }
            }
            HXIMLogger.get().debug(getClass().getSimpleName() + " ------->updateConversation:this time count:unreadCount=" + count + " preUnRead=" + conversation.getUnread(),null);
            // The unread delta is added to the stored value rather than replacing it.
            conversation.setUnread(conversation.getUnread() + count);
            boolean needInsert = isNewCid;
            // When intercepted, neither insert nor update happens, so the unread and mention
            // changes computed above are not saved by this call.
            if (this.conversationInterceptor != null && this.conversationInterceptor.onIntercept(conversation, needInsert)) {
                HXIMLogger.get().debug(getClass().getSimpleName() + " ------->updateConversation:intercepted!!",null);
            } else if (needInsert) {
                // Stores the new row, keeps its returned id on the object, marks status 1, and
                // announces the conversation to MessageHandler on the main thread.
                conversation.setId(insertConversation(context, conversation));
                conversation.setStatus(1);
                final Conversation finalConversation = conversation;
                sHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101515, new Class[0], Void.TYPE).isSupported) {
                            MessageHandler.get().onNewConversation(finalConversation);
                        }
                    }
                });
            } else {
                updateConversation(context, conversation);
            }
        }
    }

    /**
     * Runs batchCommitMessage on MessageReceiver's executor and returns at once; an exception
     * there, including the IllegalArgumentException for an empty map, surfaces on that worker
     * thread and not in the caller.
     */
    public void batchCommitMessageAsync(final Context context, final Map<String, List<Message>> messageMap, final BatchCommitMessageCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, messageMap, callback}, this, changeQuickRedirect, false, 101451, new Class[]{Context.class, Map.class, BatchCommitMessageCallback.class}, Void.TYPE).isSupported) {
            MessageReceiver.getExecutor().execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101516, new Class[0], Void.TYPE).isSupported) {
                        MessagePersistence.this.batchCommitMessage(context, messageMap, callback);
                    }
                }
            });
        }
    }

    /**
     * Stores history grouped by cid: each entry's messages are filled, filtered through the
     * interceptors, saved in chunks of at most 100, and each chunk then updates the conversation
     * and notifies the callback and the history listeners.
     */
    public void batchCommitMessage(Context context, Map<String, List<Message>> messageMap, BatchCommitMessageCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, messageMap, callback}, this, changeQuickRedirect, false, 101452, new Class[]{Context.class, Map.class, BatchCommitMessageCallback.class}, Void.TYPE).isSupported) {
            HXIMLogger.get().debug(getClass().getSimpleName() + " batchCommitMessage:test->start!!!",null);
            // A null or empty map is a caller error and throws rather than returning silently.
            if (messageMap == null || messageMap.size() == 0) {
                throw new IllegalArgumentException(" messageMap is null error!");
            }
            // One working list is shared across entries and cleared at the start of each cid, so a
            // chunk never mixes conversations.
            List<Message> dealedMessageList = null;
            for (Map.Entry<String, List<Message>> entry : messageMap.entrySet()) {
                String cid = entry.getKey();
                List<Message> messageList = entry.getValue();
                if (messageList != null && messageList.size() != 0) {
                    // lastStime and tmpLastMessage track the newest message seen so far for this
                    // cid and are not reset between chunks, so each chunk updates the conversation
                    // with the newest message up to that point.
                    long lastStime = 0;
                    Message tmpLastMessage = null;
                    int N = messageList.size();
                    if (dealedMessageList != null) {
                        dealedMessageList.clear();
                    }
                    for (int i = 0; i < N; i++) {
                        if (dealedMessageList == null) {
                            dealedMessageList = new ArrayList<>();
                        }
                        Message message = messageList.get(i);
                        fillMessageParam(message);
                        // A mid that is already stored is not added to the chunk, but it still
                        // falls through to the newest-message tracking and the flush check below.
                        if (!hasMessage(context, message.getCindex(), message.getMid())) {
                            // A message that an interceptor claims is skipped with continue, so it
                            // counts neither toward the chunk nor as the newest message.
                            if (this.mCallMessageInterceptor != null && this.mCallMessageInterceptor.onIntercept(message)) {
                                HXIMLogger.get().debug(getClass().getSimpleName() + " batchCommitMessage:mCallMessageInterceptor.onIntercept is true",null);
                                continue;
                            } else if (this.messageGlobalInterceptor != null && this.messageGlobalInterceptor.onIntercept(message)) {
                                HXIMLogger.get().debug(getClass().getSimpleName() + " batchCommitMessage:messageGlobalInterceptor.onIntercept is true",null);
                                continue;
                            } else if (this.messagePersistenceInterceptor == null || !this.messagePersistenceInterceptor.onIntercept(message)) {
                                if (this.cmdMessageInterceptor == null || !this.cmdMessageInterceptor.onIntercept(message, true)) {
                                    dealedMessageList.add(message);
                                } else {
                                    HXIMLogger.get().debug(getClass().getSimpleName() + " onMessageTransmit:cmdMessageInterceptor.onIntercept is true",null);
                                    continue;
                                }
                            } else {
                                HXIMLogger.get().debug(getClass().getSimpleName() + " batchCommitMessage:messagePersistenceInterceptor.onIntercept is true",null);
                                continue;
                            }
                        } else {
                            HXIMLogger.get().debug(getClass().getSimpleName() + " batchCommitMessage:hasMessage is true mid=" + message.getMid(),null);
                        }
                        // Strictly greater, so among equal stimes the earliest one seen stays the
                        // newest; since lastStime starts at 0, a message with stime 0 or less
                        // never becomes the conversation's last message.
                        if (message.getStime() > lastStime) {
                            lastStime = message.getStime();
                            tmpLastMessage = message;
                        }
                        // Flushes when the chunk reaches 100 or at the final index. Example: 250
                        // new messages flush at indexes 99, 199 and 249 in chunks of 100, 100 and
                        // 50; setting the list to null makes the next pass start a fresh one.
                        if (dealedMessageList.size() > 0 && (dealedMessageList.size() >= 100 || i >= N - 1)) {
                            saveDealMessageList(context, dealedMessageList, tmpLastMessage, cid, callback);
                            dealedMessageList = null;
                        }
                    }
                    // Catches a remainder left when the final message was skipped by continue and
                    // so never reached the flush check.
                    if (dealedMessageList != null && dealedMessageList.size() > 0) {
                        saveDealMessageList(context, dealedMessageList, tmpLastMessage, cid, callback);
                        dealedMessageList = null;
                    }
                }
            }
            HXIMLogger.get().debug(getClass().getSimpleName() + " batchCommitMessage:test->end!!!",null);
        }
    }

    /**
     * Writes one chunk to the table chosen by the first message's cindex, then updates the
     * conversation, fires the callback and tells the history listeners. The insert result is only
     * logged, so those steps run whether or not the insert reported success.
     */
    private void saveDealMessageList(Context context, List<Message> messageList, Message lastMessage, String cid, BatchCommitMessageCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, messageList, lastMessage, cid, callback}, this, changeQuickRedirect, false, 101454, new Class[]{Context.class, List.class, Message.class, String.class, BatchCommitMessageCallback.class}, Void.TYPE).isSupported) {
            HXIMLogger.get().debug(getClass().getSimpleName() + " saveDealMessageList:batchInsertMessage->start",null);
            boolean insetRes = MessageDAO.get(this.uid).batchInsertMessage(context, messageList.get(0).getCindex(), messageList);
            HXIMLogger.get().debug(getClass().getSimpleName() + " saveDealMessageList:batchInsertMessage->result=" + insetRes,null);
            if (lastMessage != null) {
                // Same interned-cid lock as onMessageTransmit, so batch and single-message updates
                // to a conversation do not interleave.
                synchronized (lastMessage.getCindex().intern()) {
                    updateConversation(context, messageList, lastMessage);
                }
            }
            if (callback != null) {
                // Called on the thread running the batch, not the main thread; only
                // callbackBatchHistory posts to the main looper.
                callback.onBatchCommitMessage(cid, messageList);
            }
            callbackBatchHistory(messageList);
        }
    }

    /**
     * Raw payloads are not stored or parsed here; they are handed unchanged to MessageHandler on
     * the main thread.
     */
    public void onPayloadTransmit(final Context context, final String topic, final byte[] payload) {
        if (!PatchProxy.proxy(new Object[]{context, topic, payload}, this, changeQuickRedirect, false, 101442, new Class[]{Context.class, String.class, byte[].class}, Void.TYPE).isSupported) {
            HXIMLogger.get().debug(getClass().getSimpleName() + " -------> call onPayloadTransmit",null);
            sHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101511, new Class[0], Void.TYPE).isSupported) {
                        MessageHandler.get().onNewPayload(context, topic, payload);
                    }
                }
            });
        }
    }

    /**
     * Posts one runnable per status listener while holding the list lock; a null status is logged
     * as blank and still delivered.
     */
    public void onStatusTransmit(Context context, final Status status) {
        String msg;
        if (!PatchProxy.proxy(new Object[]{context, status}, this, changeQuickRedirect, false, 101443, new Class[]{Context.class, Status.class}, Void.TYPE).isSupported) {
            int size = this.statusListeners.size();
            StringBuilder append = new StringBuilder().append(getClass().getSimpleName()).append(" -------> call onStatusTransmit status=");
            if (status == null) {
                msg = " ";
            } else {
                msg = status.getCode() + " size=" + size;
            }
            HXIMLogger.get().debug(append.append(msg).toString(),null);
            if (size > 0) {
                synchronized (this.statusListeners) {
                    for (int i = 0; i < this.statusListeners.size(); i++) {
                        final OnStatusListener statusListener = this.statusListeners.get(i);
                        sHandler.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101512, new Class[0], Void.TYPE).isSupported) {
                                    // A null listener is logged and skipped when its runnable
                                    // runs; other listeners have their own runnables and are not
                                    // affected.
                                    if (statusListener == null) {
                                        HXIMLogger.get().error(getClass().getSimpleName() + " -------> call onStatusTransmit:statusListener is null>error!",null);
                                        return;
                                    }
                                    statusListener.onStatusChange(status);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the topic is a private topic and neither of its last two path
     * segments equals this uid. Example: with a third segment that CreateTopic accepts as private,
     * topic "a/b/T/u2/u3" and uid "u1" returns true, while uid "u3" returns false. An empty topic,
     * fewer than three segments or an empty uid all return false.
     */
    private boolean filterPrivateMessage(String topicToken, Message message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{topicToken, message}, this, changeQuickRedirect, false, 101456, new Class[]{String.class, Message.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (TextUtils.isEmpty(topicToken)) {
            return false;
        }
        String[] splits = topicToken.split("/");
        if (splits.length < 3) {
            return false;
        }
        if (!CreateTopic.isPrivateTopicType(splits[2])) {
            return false;
        }
        int N = splits.length;
        if (TextUtils.isEmpty(this.uid)) {
            HXIMLogger.get().debug(getClass().getSimpleName() + "filterPrivateMessage:uid is null!",null);
            return false;
        }
        // With exactly three segments, N-2 and N-1 point at segments 1 and 2, so the type segment
        // itself is one of those compared with the uid.
        return (this.uid.equals(splits[N + -2]) || this.uid.equals(splits[N + -1])) ? false : true;
    }

    /**
     * Prepares a message in place: it stamps the uid, falls back to stime when rtime is not
     * positive, and sets the received flag and conversation index. When no peer id can be found,
     * it returns after the first two steps and leaves received and cindex as they were.
     */
    private void fillMessageParam(Message message) {
        if (!PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 101450, new Class[]{Message.class}, Void.TYPE).isSupported) {
            message.setUid(this.uid);
            if (message.getRtime() <= 0) {
                message.setRtime(message.getStime());
            }
            boolean received = this.receivedValidator.validate(message);
            boolean isGroup = this.groupMessageValidator.validate(message);
            String rtype = message.getRtype();
            String srid = isGroup ? message.getRid() : received ? message.getSid() : message.getRid();
            if (StringUtils.isEmpty(srid)) {
                HXIMLogger.get().debug(getClass().getSimpleName() + " -------> call fillMessageParam:srid is null>error!",null);
                return;
            }
            // An existing cindex is kept; only a missing one is generated from the peer id and
            // type.
            String cid = !TextUtils.isEmpty(message.getCindex()) ? message.getCindex() : MessageHandler.get().generateConversationId(srid, rtype);
            message.setReceived(received);
            message.setCindex(cid);
        }
    }

    /**
     * Static, so the choice reaches every instance's onMessageTransmit, not just one uid's.
     */
    public static void setUpdateMessageWhenExist(boolean updateMessageWhenExist) {
        sUpdateMessageWhenExist = updateMessageWhenExist;
    }

    /**
     * Returns whether the listener was present and removed; null is logged and returns false.
     */
    public boolean removeUpdateMessageListener(OnUpdateMessageListener messageListener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{messageListener}, this, changeQuickRedirect, false, 101462, new Class[]{OnUpdateMessageListener.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (messageListener == null) {
            HXIMLogger.get().debug(getClass().getSimpleName() + "removeUpdateMessageListener:is null!",null);
            return false;
        }
        return this.updateMessageListeners.remove(messageListener);
    }

    /**
     * Recomputes the message's cid from the peer id and type, always overwriting any cindex it
     * had, writes the send state for that mid through the DAO, and, when notify is true, posts
     * onUpdateMessage for each listener that does not claim the message via onMessageIntercept.
     */
    public void onUpdateMessageReceivedState(Context context, Message message, boolean notify) {
        Object[] objArr = {context, message, notify ? (byte) 1 : (byte) 0};
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 101444, new Class[]{Context.class, Message.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            HXIMLogger.get().debug(getClass().getSimpleName() + " -------> call onUpdateMessageReceivedState",null);
            boolean received = this.receivedValidator.validate(message);
            boolean isGroup = this.groupMessageValidator.validate(message);
            String srid = isGroup ? message.getRid() : received ? message.getSid() : message.getRid();
            // Every branch yields the message's own rtype.
            String rtype = isGroup ? message.getRtype() : received ? message.getRtype() : message.getRtype();
            if (StringUtils.isEmpty(srid)) {
                HXIMLogger.get().debug(getClass().getSimpleName() + " -------> call onUpdateMessageReceivedState:srid is null>error!",null);
                return;
            }
            String cid = MessageHandler.get().generateConversationId(srid, rtype);
            message.setReceived(received);
            message.setCindex(cid);
            MessageDAO.get(this.uid).updateMessageSendState(context, message.getMid(), message.getCindex(), message.getStatus());
            if (notify && this.updateMessageListeners.size() > 0) {
                for (int i = 0; i < this.updateMessageListeners.size(); i++) {
                    final OnUpdateMessageListener updateMessageListener = this.updateMessageListeners.get(i);
                    // A null entry is removed from the list instead of being posted.
                    if (updateMessageListener != null) {
                        sHandler.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101513, new Class[0], Void.TYPE).isSupported && !updateMessageListener.onMessageIntercept(message)) {
                                    updateMessageListener.onUpdateMessage(message);
                                }
                            }
                        });
                    } else {
                        this.updateMessageListeners.remove(updateMessageListener);
                    }
                }
            }
        }
    }

    /**
     * Offers a whole list to the listeners that implement OnNewMessageListListener; other
     * listeners are only logged. The intercept decision is made once per listener using the first
     * message of the list, and a true result skips the whole list for that listener.
     */
    private void callbackBatchHistory(List<Message> messages) {
        if (!PatchProxy.proxy(new Object[]{messages}, this, changeQuickRedirect, false, 101455, new Class[]{List.class}, Void.TYPE).isSupported) {
            HXIMLogger.get().debug(getClass().getSimpleName() + " callbackBatchHistory:entry>error!",null);
            if (this.messageListeners == null || this.messageListeners.size() == 0) {
                HXIMLogger.get().debug(getClass().getSimpleName() + " callbackBatchHistory:messageListeners is null>error!",null);
            } else if (messages == null || messages.size() == 0) {
                HXIMLogger.get().debug(getClass().getSimpleName() + " callbackBatchHistory:message is empty!",null);
            } else {
                final Message message = messages.get(0);
                sHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101509, new Class[0], Void.TYPE).isSupported) {
                            for (int i = 0; i < MessagePersistence.this.messageListeners.size(); i++) {
                                OnNewMessageListener msgListener = MessagePersistence.this.messageListeners.get(i);
                                if (msgListener == null) {
                                    HXIMLogger.get().debug(getClass().getSimpleName() + " callbackBatchHistory:messageListener is null!>error!",null);
                                } else if (msgListener instanceof OnNewMessageListListener) {
                                    HXIMLogger.get().debug(getClass().getSimpleName() + " callbackBatchHistory:messageListener is OnNewMessageListListener >error!",null);
                                    if (!msgListener.onMessageIntercept(message)) {
                                        ((OnNewMessageListListener) msgListener).onMessageHistoryList(messages);
                                    }
                                } else {
                                    HXIMLogger.get().debug(getClass().getSimpleName() + " callbackBatchHistory:messageListener not OnNewMessageListListener >error!",null);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Chat-room history is prepared with fillMessageParam and forwarded to the history listeners
     * per cid without being stored or touching any conversation or unread count.
     */
    public void dealChatRoomMsg(Context context, Map<String, List<Message>> messageMap) {
        if (!PatchProxy.proxy(new Object[]{context, messageMap}, this, changeQuickRedirect, false, 101453, new Class[]{Context.class, Map.class}, Void.TYPE).isSupported) {
            for (Map.Entry<String, List<Message>> entry : messageMap.entrySet()) {
                List<Message> messageList = entry.getValue();
                if (messageList != null && messageList.size() != 0) {
                    int N = messageList.size();
                    for (int i = 0; i < N; i++) {
                        fillMessageParam(messageList.get(i));
                    }
                    callbackBatchHistory(messageList);
                }
            }
        }
    }
}
