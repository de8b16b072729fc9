/*
 * Wraps chat messages, message updates, raw byte payloads and connection status in Android
 * broadcasts scoped to the sending app's package. A caller gets an instance bound to one uid
 * through get, then calls one transmit method per event. Each method builds an Intent whose action
 * and required permission are the package name plus the RECEIVER_ suffixes. It tags the Intent
 * with a type string, a fresh id and the uid, and puts the body under one shared content key.
 * Every public method first asks the Robust PatchProxy hook whether a patch replaces it; if so,
 * the patched result is used instead.
 */
package com.evtanix.imsdk.msg.transmitter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtanix.imsdk.msg.model.Message;
import com.evtanix.imsdk.msg.model.Status;
import com.evtanix.imsdk.utils.HXIMLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.UUID;

public class MessageTransmitter {
    /**
     * Hook that each method passes to PatchProxy before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Suffixes appended to context.getPackageName(). For a package com.example.app the action
     * becomes com.example.app.action.MESSAGE_RECEIVER, and only receivers holding
     * com.example.app.permission.MESSAGE_RECEIVER get the broadcast.
     */
    public static final String RECEIVER_ACTION = ".action.MESSAGE_RECEIVER";
    public static final String RECEIVER_PERMISSION = ".permission.MESSAGE_RECEIVER";
    /**
     * Values of EXTRA_RECEIVER_TYPE that tell the receiver which body sits under
     * EXTRA_MESSAGE_CONTENT: a Message for message and message_update, a Status for
     * connect_status, and a byte array for payload.
     */
    public static final String TYPE_MESSAGE = "message";
    public static final String TYPE_UPDATE_MESSAGE = "message_update";
    public static final String TYPE_STATUS = "connect_status";
    public static final String TYPE_PAYLOAD = "payload";

    public static final String EXTRA_RECEIVER_ID = "receiver_id";
    public static final String EXTRA_RECEIVER_UID = "receiver_uid";
    public static final String EXTRA_RECEIVER_TYPE = "receiver_type";
    public static final String EXTRA_RECEIVER_REMIND = "receiver_remind";
    public static final String EXTRA_MESSAGE_CONTENT = "receiver_content";
    public static final String EXTRA_TOPIC = "topic";

    /**
     * Bound once in the constructor. It is stamped onto each Message and sent as
     * EXTRA_RECEIVER_UID. Message, update and status sends are dropped with an error log when it
     * is null or empty.
     */
    private String uid;

    private MessageTransmitter(String uid) {
        this.uid = uid;
    }

    /**
     * Returns a new instance on every call unless a patch supplies one, so nothing is cached or
     * shared per uid.
     */
    public static MessageTransmitter get(String uid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uid}, null, changeQuickRedirect, true, 101692, new Class[]{String.class}, MessageTransmitter.class);
        return proxy.isSupported ? (MessageTransmitter) proxy.result : new MessageTransmitter(uid);
    }

    public void transmitMessage(Context context, String topic, Message msg, boolean remind) {
        if (PatchProxy.proxy(new Object[]{context, topic, msg, new Byte(remind ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 101693, new Class[]{Context.class, String.class, Message.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // msg is dereferenced here before any check, so a null message fails with a
        // NullPointerException instead of returning.
        HXIMLogger.get().error("MessageTransmitter:transmitMessage:msgId=" + msg.getMid(), null);
        if (this.uid == null || this.uid.equals("")) {
            HXIMLogger.get().error("MessageTransmitter:transmitMessage:uid is null>error!", null);
            return;
        }
        // The message carries the sender uid inside the parcel as well as in the extra.
        msg.setUid(this.uid);
        // The id is the uid, epoch millis and a random UUID joined by underscores, e.g.
        // u1_<millis>_<uuid>. The UUID keeps two sends in the same millisecond distinct.
        String id = this.uid + "_" + System.currentTimeMillis() + "_" + UUID.randomUUID().toString();
        Intent intent = new Intent(context.getPackageName() + RECEIVER_ACTION);
        // The literal equals TYPE_MESSAGE.
        intent.putExtra(EXTRA_RECEIVER_TYPE, "message");
        intent.putExtra(EXTRA_RECEIVER_ID, id);
        intent.putExtra(EXTRA_RECEIVER_UID, this.uid);
        intent.putExtra(EXTRA_TOPIC, topic);
        intent.putExtra(EXTRA_RECEIVER_REMIND, remind);
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_MESSAGE_CONTENT, msg);
        intent.putExtras(bundle);
        // The permission argument limits delivery to receivers granted that package-scoped
        // permission.
        context.sendBroadcast(intent, context.getPackageName() + RECEIVER_PERMISSION);
    }

    public void transmitUpdateMessage(Context context, Message msg, boolean remind) {
        // A null message is ignored silently, with no log, unlike a missing uid.
        if (PatchProxy.proxy(new Object[]{context, msg, new Byte(remind ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 101694, new Class[]{Context.class, Message.class, Boolean.TYPE}, Void.TYPE).isSupported || msg == null) {
            return;
        }
        if (this.uid == null || this.uid.equals("")) {
            HXIMLogger.get().error("MessageTransmitter:transmitUpdateMessage:uid is null>error!", null);
            return;
        }
        msg.setUid(this.uid);
        String id = this.uid + "_" + System.currentTimeMillis() + "_" + UUID.randomUUID().toString();
        Intent intent = new Intent(context.getPackageName() + RECEIVER_ACTION);
        // No topic extra is set for updates, so a receiver reading EXTRA_TOPIC gets null.
        intent.putExtra(EXTRA_RECEIVER_TYPE, TYPE_UPDATE_MESSAGE);
        intent.putExtra(EXTRA_RECEIVER_ID, id);
        intent.putExtra(EXTRA_RECEIVER_UID, this.uid);
        intent.putExtra(EXTRA_RECEIVER_REMIND, remind);
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_MESSAGE_CONTENT, msg);
        intent.putExtras(bundle);
        context.sendBroadcast(intent, context.getPackageName() + RECEIVER_PERMISSION);
    }

    public void transmitPayload(Context context, String topic, byte[] payload) {
        if (PatchProxy.proxy(new Object[]{context, topic, payload}, this, changeQuickRedirect, false, 101695, new Class[]{Context.class, String.class, byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Payload and status ids insert _p_ or _s_ after the uid, so ids from different send types
        // can be told apart.
        String id = this.uid + "_p_" + System.currentTimeMillis() + "_" + UUID.randomUUID().toString();
        Intent intent = new Intent(context.getPackageName() + RECEIVER_ACTION);
        intent.putExtra(EXTRA_RECEIVER_TYPE, TYPE_PAYLOAD);
        intent.putExtra(EXTRA_RECEIVER_ID, id);
        intent.putExtra(EXTRA_RECEIVER_UID, this.uid);
        intent.putExtra(EXTRA_TOPIC, topic);
        // Remind is fixed to true for payload broadcasts; callers cannot set it.
        intent.putExtra(EXTRA_RECEIVER_REMIND, true);
        Bundle bundle = new Bundle();
        // The raw bytes go under the same content key that carries parcels in the other methods.
        bundle.putByteArray(EXTRA_MESSAGE_CONTENT, payload);
        intent.putExtras(bundle);
        context.sendBroadcast(intent, context.getPackageName() + RECEIVER_PERMISSION);
    }

    public void transmitStatus(Context context, Status status) {
        // A null status returns without logging.
        if (PatchProxy.proxy(new Object[]{context, status}, this, changeQuickRedirect, false, 101696, new Class[]{Context.class, Status.class}, Void.TYPE).isSupported || status == null) {
            return;
        }
        if (this.uid == null || this.uid.equals("")) {
            HXIMLogger.get().error("MessageTransmitter:transmitStatus:uid is null>error!", null);
            return;
        }
        // Status broadcasts carry neither a topic nor a remind flag.
        String id = this.uid + "_s_" + System.currentTimeMillis() + "_" + UUID.randomUUID().toString();
        Intent intent = new Intent(context.getPackageName() + RECEIVER_ACTION);
        intent.putExtra(EXTRA_RECEIVER_TYPE, TYPE_STATUS);
        intent.putExtra(EXTRA_RECEIVER_ID, id);
        intent.putExtra(EXTRA_RECEIVER_UID, this.uid);
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_MESSAGE_CONTENT, status);
        intent.putExtras(bundle);
        context.sendBroadcast(intent, context.getPackageName() + RECEIVER_PERMISSION);
    }
}
