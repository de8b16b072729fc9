/*
 * Static helpers read, delete and update chat messages for the signed-in user and track
 * burn-after-reading state. The list, last-message and delete calls each open the MessageDAO for
 * SuperCallSession's current user id and turn any exception into a null or 0 result. The by-id
 * lookup and the burn-click update go through HXIMClient's persistence layer instead. Each method
 * first asks PatchProxy, and when it reports a supported result, that result is returned and the
 * body is skipped.
 */
package com.evtanix.android.component.supercall.im;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.android.component.supercall.model.msg.BurnMsgUtil;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.view.item.chat.BurnTimerHandler;
import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.msg.model.Message;
import com.evtanix.imsdk.msg.persistence.dao.MessageDAO;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import org.json.JSONObject;

public class MessagePersistence2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Picks the DAO query by where: a null or empty where, as TextUtils.isEmpty judges it, selects
     * the overload given 0L, and any other text is passed through as the where argument. Callers
     * must handle null, which comes back when the DAO throws.
     */
    public static List<Message> getMessageList(Context context, String cindex, String where, int pageSize) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, cindex, where, new Integer(pageSize)}, (Object) null, changeQuickRedirect, true, 34965, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        MessageDAO messageDAO = MessageDAO.get(SuperCallSession.getInstance().getUserId());
        try {
            if (!TextUtils.isEmpty(where)) {
                return messageDAO.getMessageList(context, cindex, where, pageSize);
            }
            return messageDAO.getMessageList(context, cindex, 0L, pageSize);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Message getLastMessage(Context context, String cIndex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, cIndex}, (Object) null, changeQuickRedirect, true, 34964, new Class[]{Context.class, String.class}, Message.class);
        if (proxy.isSupported) {
            return (Message) proxy.result;
        }
        MessageDAO messageDAO = MessageDAO.get(SuperCallSession.getInstance().getUserId());
        try {
            return messageDAO.getLastMessage(context, cIndex);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the count from the DAO's delateMessage, or 0 when it throws, so 0 covers both
     * nothing deleted and a failed call.
     */
    public static int deleteMessage(Context context, Message message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, message}, (Object) null, changeQuickRedirect, true, 34966, new Class[]{Context.class, Message.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        MessageDAO messageDAO = MessageDAO.get(SuperCallSession.getInstance().getUserId());
        try {
            return messageDAO.delateMessage(context, message);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Builds the conversation from readerId and rType only to get its cid, then looks up mid
     * inside that conversation; unlike the DAO-based methods, exceptions here are not caught.
     */
    public static Message getMessageById2(Context context, String mid, String readerId, String rType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, mid, readerId, rType}, (Object) null, changeQuickRedirect, true, 34967, new Class[]{Context.class, String.class, String.class, String.class}, Message.class);
        if (proxy.isSupported) {
            return (Message) proxy.result;
        }
        return HXIMClient.get().getPersistence().getMessageById(context, HXIMClient.get().getPersistence().generateConversation(readerId, rType).getCid(), mid);
    }

    /**
     * Stamps the first click only. If ext already has burn_click_time, the message is left as is,
     * so repeat clicks keep the original time and do not add the message to the burn timer again.
     * Otherwise the time is written into ext and the message is saved, and only then is it handed
     * to BurnTimerHandler. A null message returns early, and an ext that does not parse as JSON
     * ends in the catch with nothing saved.
     */
    public static void markBurnClicked(Context context, Message itemMsg) {
        if (PatchProxy.proxy(new Object[]{context, itemMsg}, (Object) null, changeQuickRedirect, true, 34968, new Class[]{Context.class, Message.class}, Void.TYPE).isSupported || itemMsg == null) {
            return;
        }
        String ext = itemMsg.getBody().getExt();
        try {
            JSONObject jSONObject = new JSONObject(ext);
            if (!jSONObject.has("burn_click_time")) {
                jSONObject.put("burn_click_time", System.currentTimeMillis());
                itemMsg.getBody().setExt(jSONObject.toString());
                HXIMClient.get().getPersistence().updateMessage(context, itemMsg);
                BurnTimerHandler.getInstance().addBurnMessage(itemMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the count returned for readerId against the member count read from readyToCountMsg.
     * For example, 3 members and a returned count of 3 gives true, while a returned count of 2
     * gives false.
     */
    public static boolean isGroupBurnMsgAllRead(Context context, Message message, Message readyToCountMsg, String readerId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, message, readyToCountMsg, readerId}, (Object) null, changeQuickRedirect, true, 34969, new Class[]{Context.class, Message.class, Message.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int groupBurnMsgMemberCount = BurnMsgUtil.getGroupBurnMsgMemberCount(readyToCountMsg);
        int groupBurnMsgReadedCount = BurnMsgUtil.setGroupBurnMsgReadedCount(readyToCountMsg, readerId);
        // Copies readyToCountMsg's ext string onto message after the count call, so message
        // carries that ext as it stands once the call returns.
        message.getBody().setExt(readyToCountMsg.getBody().getExt());
        return groupBurnMsgReadedCount >= groupBurnMsgMemberCount;
    }
}
