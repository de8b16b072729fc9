/*
 * Pages through a conversation's stored messages using the local row id as a cursor, reading the
 * superclass's private oldest_time and conversation fields by reflection. Each page comes from
 * MessagePersistence2. Its last entry becomes the next cursor and the new oldest_time, stale
 * unsent messages are marked -1, and the page goes to the view state.
 */
package com.evtanix.android.component.supercall.im;

import android.content.Context;
import android.util.Log;

import com.evtanix.android.component.supercall.util.HexinUtils;
import com.evtanix.imsdk.logic.MessageLogic;
import com.evtanix.imsdk.msg.model.Conversation;
import com.evtanix.imsdk.msg.model.Message;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;
import java.util.List;

public class MessageLogic2 extends MessageLogic {

    public static ChangeQuickRedirect changeQuickRedirect;

    public MessageLogic2(Conversation conversation) {
        super(conversation);

    }

    /**
     * Row id of the last message of the previous page; 0 means no page loaded yet, so the query
     * has no selection.
     */
    private long lastMessageId = 0;

    @Override
    public void nextPage(Context context, int page_size) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(page_size)}, this, changeQuickRedirect, false, 34963, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Field oldestTimeField = null;
        String selection = null;
        long oldest_time = 0;
        Conversation conversation = null;
        try {
            // If either field lookup fails, conversation stays null and the method returns below
            // without loading.
            oldestTimeField = MessageLogic.class.getDeclaredField("oldest_time");
            oldestTimeField.setAccessible(true);
            oldest_time = (long) oldestTimeField.get(this);

            Field conversationField = MessageLogic.class.getDeclaredField("conversation");
            conversationField.setAccessible(true);
            conversation = (Conversation) conversationField.get(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // An unset oldest time of 0 is replaced by Long.MAX_VALUE before loading.
        if (conversation != null && oldest_time == 0) {
            try {
                oldestTimeField.setLong(this, Long.MAX_VALUE);
            } catch (Exception e) {

            }
        }

        if (lastMessageId > 0) {
            // For example, if the last page ended at row 120, the next query uses "_id < 120".
            selection = "_id" + " < " + lastMessageId;
        }

        if (conversation == null) return;
        List<Message> data = MessagePersistence2.getMessageList(context, conversation.getCid(),
                selection, page_size);
        // An empty page leaves the cursor and oldest_time unchanged and does not call the view.
        if (data.size() > 0) {
            lastMessageId = data.get(data.size() - 1).getId();
            long oldest = data.get(data.size() - 1).getStime();
            if (oldestTimeField != null) {
                try {
                    oldestTimeField.setLong(this, oldest);
                } catch (Exception e) {

                }
            }

            long cursor = HexinUtils.getServerTime();
            for (Message msg : data) {
                // Only messages not received and whose status magnitude is not 1 are checked. For
                // example, one sent at time T with the server clock at T+95000 ms is past 90000 ms
                // and becomes -1; at T+60000 it is left as it is.
                if (!msg.isReceived() && Math.abs(msg.getStatus()) != 1) {
                    long n = 1000 * 60 * 1;
                    long timeDiff = cursor - msg.getStime();
                    if (timeDiff > (n + 30000)) {// 本地时间与发送时间超过90秒，认为消息是发送失败的
                        msg.setStatus(-1);
                    }
                }
            }

            // The view state must implement MessageLogic.I, or the cast on the next line throws
            // ClassCastException.
            Log.i("MessageLogic2", "this.getViewState() = " + getViewState() + ", isI = " + (getViewState() instanceof MessageLogic.I));
            ((MessageLogic.I) getViewState()).onMessageList(data);
        }
    }

}
