/*
 * Broadcast receiver for intents whose action is the app package name followed by
 * .action.MESSAGE_RECEIVER; it passes their content to the MessagePersistence instance for the
 * receiving user. onReceive does no work on the calling thread. Instead it queues a task on a
 * static single-thread executor, so broadcasts are handled one at a time in arrival order. The
 * task reads the receiver_type extra to pick one of four handlers: messages, message state
 * updates, raw payloads or connection status. Each handler catches any Throwable from persistence
 * and logs it, and every public method first lets a Robust patch take over through PatchProxy.
 */
package com.evtanix.imsdk.msg.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evtanix.imsdk.msg.model.Message;
import com.evtanix.imsdk.msg.model.Status;
import com.evtanix.imsdk.msg.persistence.MessagePersistence;
import com.evtanix.imsdk.utils.HXIMLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * busModule和服务器通讯的消息广播接收者
 */
public class MessageReceiver extends BroadcastReceiver{

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 信息接收线程池
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Creates a new executor only if the field is null. The field is set when the class loads and
     * nothing here clears it. onReceive uses the field directly rather than calling this method.
     */
    public static ExecutorService getExecutor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 101685, new Class[0], ExecutorService.class);
        if (result.isSupported) {
            return (ExecutorService) result.result;
        }
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    /**
     * busModule层接收到发送的服务器消息
     * @param context 上下文
     * @param uid 用户ID
     * @param messageType 消息主题
     * @param msg msg
     * @param enableNotification true:是否弹出通知
     */
    public void onMessageReceived(Context context, String uid, String messageType, Message msg, boolean enableNotification) {
        // The boolean is packed as a Byte of 1 or 0 because PatchProxy takes its arguments as an
        // Object array.
        if (PatchProxy.proxy(new Object[]{context, uid, messageType, msg, new Byte(enableNotification ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 101687,
                new Class[]{Context.class, String.class, String.class, Message.class, boolean.class}, void.class).isSupported) {
            return;
        }
        try {
            // MessagePersistence.get(uid) selects the store for the receiving user, and the last
            // argument is always false here. Any Throwable, errors included, is logged and
            // swallowed, so it never propagates out of the executor task.
            MessagePersistence.get(uid).onMessageTransmit(context, msg, messageType, enableNotification,false);
        } catch (Throwable e) {
            HXIMLogger.get().error(this.getClass().getSimpleName()+ " -------> call onMessageReceived",e);
        }
    }


    public void onUpdateMessageReceivedState(Context context, String uid, Message msg, boolean enableNotification){
        if (PatchProxy.proxy(new Object[]{context, uid, msg, new Byte(enableNotification ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 101688,
                new Class[]{Context.class, String.class, Message.class, boolean.class}, void.class).isSupported) {
            return;
        }
        try {
            // Same per-user routing and error handling as onMessageReceived, but for a message
            // whose received state changed.
            MessagePersistence.get(uid).onUpdateMessageReceivedState(context,msg,enableNotification);
        } catch (Throwable e) {
            HXIMLogger.get().error(this.getClass().getSimpleName()+ " -------> call onUpdateMessageReceivedState",e);
        }
    }

    /**
     * BusModuleService层接收到服务器消息的回调
     * @param context 上下文
     * @param messageType 消息主题
     * @param data data
     */
    public void onPayloadReceived(Context context, String uid, String messageType, byte[] data, boolean enableNotification) {
        if (PatchProxy.proxy(new Object[]{context, uid, messageType, data, new Byte(enableNotification ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 101690,
                new Class[]{Context.class, String.class, String.class, byte[].class, boolean.class}, void.class).isSupported) {
            return;
        }
        try {
            // enableNotification is accepted but not passed on; only the context, topic and bytes
            // reach persistence.
            MessagePersistence.get(uid).onPayloadTransmit(context, messageType, data);
        } catch (Throwable e) {
            HXIMLogger.get().error(this.getClass().getSimpleName()+ " -------> call onPayloadReceived",e);
        }
    }

    /**
     *
     * BusModuleService层接收到内部透传的状态消息
     *
     * @param context 上下文
     * @param uid 用户ID
     * @param status 状态消息
     */
    public void onStatusReceived(Context context, String uid, Status status) {
        if (PatchProxy.proxy(new Object[]{context, uid, status}, this, changeQuickRedirect, false, 101689,
                new Class[]{Context.class, String.class, Status.class}, void.class).isSupported) {
            return;
        }
        try {
            MessagePersistence.get(uid).onStatusTransmit(context, status);
        } catch (Throwable e) {
            HXIMLogger.get().error(this.getClass().getSimpleName()+ " -------> call onStatusReceived",e);
        }

    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 101686,
                new Class[]{Context.class, Intent.class}, void.class).isSupported) {
            return;
        }

        // The work is handed to the executor so that the broadcast call returns immediately. The
        // captured context and intent are read later on the executor thread, after onReceive has
        // returned.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HXIMLogger.get().debug("MessageReceiver: -------> call onReceive:action=" + intent.getAction(), null);
                String action = intent.getAction();
                // An intent without an action is logged and dropped.
                if(TextUtils.isEmpty(action)) {
                    HXIMLogger.get().debug("MessageReceiver: -------> call onReceive:action is null>error!", null);
                    return;
                }
                // Only this app's own action string, built from its package name, is handled. Any
                // other action is ignored without logging.
                if(action.equals(context.getPackageName()+".action.MESSAGE_RECEIVER")) {
                    intent.getStringExtra("receiver_id");
                    String uid = intent.getStringExtra("receiver_uid");
                    String type = intent.getStringExtra("receiver_type");

                    // topic is passed as the messageType argument to the message and payload
                    // handlers.
                    final String topic  = intent.getStringExtra("topic");

                    // receiver_remind defaults to true, so notifications stay enabled when the
                    // sender leaves it out.
                    final boolean enableNotification = intent.getBooleanExtra("receiver_remind", true);

                    // Dispatches on receiver_type. A missing or unknown type matches no branch and
                    // nothing happens, and each branch skips its handler when receiver_content is
                    // absent.
                    if("message".equals(type)) {
                        // 接收到服务端消息时触发
                        Message msg = intent.getParcelableExtra("receiver_content");
                        if(msg != null) {
                            onMessageReceived(context, uid, topic, msg, enableNotification);
                        }
                    }  else if("message_update".equals(type)) {
                        // 接收到消息状态更新时触发
                        Message msg = intent.getParcelableExtra("receiver_content");
                        if(msg != null) {
                            onUpdateMessageReceivedState(context, uid, msg, enableNotification);
                        }
                    } else if("payload".equals(type)) {
                        // 接收到服务端透传数据时触发
                        byte[] content = intent.getByteArrayExtra("receiver_content");
                        if(content != null) {
                            onPayloadReceived(context, uid, topic, content, enableNotification);
                        }
                    } else if("connect_status".equals(type)) {
                        // Connection status carries a Status parcelable. Unlike the other
                        // branches, it does not pass on the enableNotification flag or the topic.
                        Status status = intent.getParcelableExtra("receiver_content");
                        if(status != null) {
                            onStatusReceived(context, uid, status);
                        }
                    }
                }
            }
        });
    }
}
