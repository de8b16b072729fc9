/*
 * Keeps the chat screen's message rows in the inherited items list and keeps them consistent as
 * messages arrive, change or go away. createMessageItem picks a row view from whether the message
 * was received and from its mtype and burn state, and it hands each view the listeners stored by
 * setListeners, so that call should come first. Most lookups scan items from the end, match by
 * mid, and then either change the row's Message in place or swap the row at the same index.
 * Removing a message runs removeTimeMessageAt, which drops a time row left with nothing under it
 * and tells the IOnRemoveTimeMessageListener. Most methods first offer the call to PatchProxy and
 * return its result when it is supported.
 */
package com.evtanix.android.component.supercall.view.adapter;

import android.util.Log;

import com.evtanix.android.component.supercall.im.AudioPlayerProxy;
import com.evtanix.android.component.supercall.model.msg.BurnMsgUtil;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.android.component.supercall.view.adapter.superadapter.SuperItemView;
import com.evtanix.android.component.supercall.view.adapter.superadapter.SuperListAdapter;
import com.evtanix.android.component.supercall.view.item.chat.AvatarClick;
import com.evtanix.android.component.supercall.view.item.chat.BurnTimerHandler;
import com.evtanix.android.component.supercall.view.item.chat.ChatCmdView;
import com.evtanix.android.component.supercall.view.item.chat.ChatLeftAudView;
import com.evtanix.android.component.supercall.view.item.chat.ChatLeftBurnView;
import com.evtanix.android.component.supercall.view.item.chat.ChatLeftCallView;
import com.evtanix.android.component.supercall.view.item.chat.ChatLeftFileView;
import com.evtanix.android.component.supercall.view.item.chat.ChatLeftImgView;
import com.evtanix.android.component.supercall.view.item.chat.ChatLeftShareUrlView;
import com.evtanix.android.component.supercall.view.item.chat.ChatLeftTextView;
import com.evtanix.android.component.supercall.view.item.chat.ChatRightAudView;
import com.evtanix.android.component.supercall.view.item.chat.ChatRightBurnView;
import com.evtanix.android.component.supercall.view.item.chat.ChatRightCallView;
import com.evtanix.android.component.supercall.view.item.chat.ChatRightFileView;
import com.evtanix.android.component.supercall.view.item.chat.ChatRightImgView;
import com.evtanix.android.component.supercall.view.item.chat.ChatRightShareUrlView;
import com.evtanix.android.component.supercall.view.item.chat.ChatRightTextView;
import com.evtanix.android.component.supercall.view.item.chat.ChatTimeView;
import com.evtanix.android.component.supercall.view.item.chat.MessageItemView;
import com.evtanix.android.component.supercall.view.item.chat.OnBurnMsgClickListener;
import com.evtanix.android.component.supercall.view.item.chat.OnImageViewClickListener;
import com.evtanix.android.component.supercall.view.item.chat.OnMsgLongClickListener;
import com.evtanix.android.component.supercall.view.item.chat.OnPushTipListener;
import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.msg.model.Message;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 聊天界面消息列表的Adapter
 */

public class ChatAdapter extends SuperListAdapter {
    /**
     * Passed to every PatchProxy.proxy call below; when a call is reported as supported, the
     * method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "ChatAdapter";
    
    /**
     * Handed to each view that createMessageItem builds; all of them stay null until setListeners
     * is called.
     */
    private OnImageViewClickListener imageClickListener = null;
    private OnMsgLongClickListener msgLongClickListener = null;
    private OnPushTipListener pushTipListener = null;
    private AvatarClick avatarClickListener = null;
    private OnBurnMsgClickListener burnMsgClickListener;

    /**
     * Told after every removeMessage that found its row, whether or not a time row went with it.
     */
    private IOnRemoveTimeMessageListener removeTimeListener;

    /**
     * 删除消息后，判断是否需要删除其上面的time消息
     *
     * @param currIndex 被删除消息原来的位置
     */
    private void removeTimeMessageAt(int currIndex) {
        boolean isRemoved = false;
        if (PatchProxy.proxy(new Object[]{new Integer(currIndex)}, this, changeQuickRedirect, false, 36100, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int listCount = items.size();
        // currIndex is the index the removed row had. 0 means nothing sat above it, and currIndex
        // == listCount means the removed row was last. Example with rows [T, A, T, B]: removing B
        // (3) leaves size 3, row 2 is T and nothing follows it, so it goes. Removing A (1) leaves
        // [T, T, B]; row 0 is T and row 1 is T, so row 0 goes.
        if (currIndex > 0 && currIndex <= listCount) {
            // Once the message is removed, the row that sat above it is at currIndex - 1. A time
            // header there is dropped only when no message of its group follows it, so a header is
            // never left standing alone.
            MessageItemView itemView = (MessageItemView) items.get(currIndex - 1);
            if (itemView instanceof ChatTimeView
                    && (currIndex == listCount || items.get(currIndex) instanceof ChatTimeView)) {
                items.remove(itemView);
                isRemoved = true;
            }
        }

        // Called in both cases, so the listener can tell whether a time row was dropped.
        if (removeTimeListener != null) {
            removeTimeListener.onRemoveTimeMessage(isRemoved);
        }
    }

    /**
     * Turns a withdrawn message's row into a ChatCmdView. The newest row with the same mid gets
     * the new body and mtype copied onto its Message, and then the row at that index is replaced
     * by a view built from the passed message. With no match, nothing happens.
     */
    public void replaceWithDrawnMessage(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 36094, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        int datacount = items.size();
        for (int i = datacount - 1; i >= 0; i--) {
            MessageItemView view = (MessageItemView) items.get(i);
            Message msg = view.getData();
            if (msg != null && message.getMid().equals(msg.getMid())) {
                msg.setBody(message.getBody());
                msg.setMtype(message.getMtype());
                items.remove(i);
                // Inserting at i keeps the replacement in the old row's place.
                items.add(i, new ChatCmdView(message));
                Log.i("withDrawnMessageStatus", "finded and set msg  " + msg);
                break;
            }
        }
    }

    /**
     * 获取audioId后面一条未播放的语音消息
     *
     * @param audioMessageId 当前语音消息的mid
     * @return 找不到时返回null
     */
    public Message getNextUnplayedAudio(String audioMessageId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{audioMessageId}, this, changeQuickRedirect, false, 36101, new Class[]{String.class}, Message.class);
        if (result.isSupported) {
            return (Message) result.result;
        }
        Message message = null;
        boolean foundIndex = false;
        int datacount = items.size();
        for (int i = 0; i < datacount; i++) {
            MessageItemView view = (MessageItemView) items.get(i);
            message = (Message) view.getData();
            if (message != null) {
                // The walk starts only at the row whose mid matches. If that message was sent
                // rather than received, there is no chain of incoming audio to follow, so null
                // comes back at once.
                if (audioMessageId.equals(message.getMid()) && !foundIndex) {
                    if (!message.isReceived()) {
                        return null;
                    }
                    foundIndex = true;
                }
                // Past the match, only received aud messages count. A burn audio ends the search
                // with null, and the first received audio whose ChatLeftAudView is not yet read is
                // returned.
                if (foundIndex && message.isReceived() && "aud".equals(message.getMtype())) {
                    if (BurnMsgUtil.isBurnMsg(message)) {
                        return null;
                    } else if (view instanceof ChatLeftAudView && !((ChatLeftAudView) view).isReaded()) {
                        return message;
                    }
                }
            }
        }
        // Also reached when the mid is never found, since foundIndex then stays false.
        return null;
    }

    /**
     * 获取所有图片消息
     */
    public ArrayList<Message> getImageMessages() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36102, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<Message> imageList = new ArrayList<Message>();
        int datacount = items.size();
        for (int i = 0; i < datacount; i++) {
            MessageItemView view = (MessageItemView) items.get(i);
            Message message = view.getData();
            if (message != null) {
                if ("img".equals(message.getMtype())) {
                    // Rows are collected in list order. Sent images and received non-burn images
                    // are always added, while a received burn image is added only while
                    // BurnMsgUtil.isBurningMsg holds for it.
                    if (BurnMsgUtil.isBurnMsg(message) && message.isReceived()) {
                        // burn消息，只有在显示的图片才加入
                        if (BurnMsgUtil.isBurningMsg(message)) {
                            imageList.add(message);
                        }
                    } else {
                        imageList.add(message);
                    }
                }
            }
        }
        return imageList;
    }


    /**
     * 获取聊天项目
     *
     * @param msg 消息实体
     * @return 如果msg的type还不支持，则返回null
     */
    public MessageItemView createMessageItem(Message msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 36096, new Class[]{Message.class}, MessageItemView.class);
        if (result.isSupported) {
            return (MessageItemView) result.result;
        }
        Log.e(TAG, "getMessageItem_0");
        if (null == msg) {
            return null;
        }
        MessageItemView res = null;
        Log.e(TAG, "getMessageItem message: " + msg.toString());

        Log.e(TAG, "getMessageItem_1 message.type: " + msg.getMtype());
        // Sent messages get right-side views and received ones get left-side views. The branches
        // are tried in order, so a burn message is matched before its mtype is looked at. An mtype
        // that matches no branch leaves res null.
        if (!msg.isReceived()) {
            if (BurnMsgUtil.isInitialBurnMsg(msg)) {
                //初始burn
                Log.e(TAG, "getMessageItem_2");
                res = new ChatRightBurnView(msg, avatarClickListener, msgLongClickListener, burnMsgClickListener);
            } else if (msg.getMtype().equals("img")) {
                // The right and left image views take imageClickListener and avatarClickListener
                // in opposite argument order, so keep each call's order when editing it.
                res = new ChatRightImgView(msg, imageClickListener, avatarClickListener, msgLongClickListener);
            } else if (msg.getMtype().equals("aud")) {
                res = new ChatRightAudView(msg, avatarClickListener, msgLongClickListener);
            } else if (msg.getMtype().equals("txt")) {
                res = new ChatRightTextView(msg, avatarClickListener, msgLongClickListener);
            } else if (msg.getMtype().equals("file")) {
                res = new ChatRightFileView(msg, avatarClickListener, msgLongClickListener);
            } else if (msg.getMtype().equals("cmd") && msg.getBody() != null && msg.getBody().getExt() != null
                    && msg.getBody().getExt().contains("share")) {
                Log.e(TAG, "getMessageItem_3");
                res = new ChatRightShareUrlView(msg, avatarClickListener, msgLongClickListener, pushTipListener);
            } else if (msg.getMtype().equals("call-cmd") && msg.getBody() != null && msg.getBody().getExt() != null) {
                Log.e(TAG, "getMessageItem_4");
                res = new ChatRightCallView(msg, avatarClickListener);
            }
        } else {
            Log.e(TAG, "getMessageItem_5");
            // The received side tests isBurnMsg, whereas the sent side above tests
            // isInitialBurnMsg.
            if (BurnMsgUtil.isBurnMsg(msg)) {
                //burn
                Log.e(TAG, "getMessageItem_6");
                res = new ChatLeftBurnView(msg, avatarClickListener, msgLongClickListener, burnMsgClickListener);
            } else if (msg.getMtype().equals("img")) {
                res = new ChatLeftImgView(msg, avatarClickListener, imageClickListener, msgLongClickListener);
            } else if (msg.getMtype().equals("aud")) {
                res = new ChatLeftAudView(msg, avatarClickListener, msgLongClickListener);
            } else if (msg.getMtype().equals("txt")) {
                res = new ChatLeftTextView(msg, avatarClickListener, msgLongClickListener);
            } else if (msg.getMtype().equals("file")) {
                res = new ChatLeftFileView(msg, avatarClickListener, msgLongClickListener);
            } else if (msg.getMtype().equals("cmd") && msg.getBody() != null && msg.getBody().getExt() != null
                    && msg.getBody().getExt().contains("share")) {
                Log.e(TAG, "getMessageItem_7");
                res = new ChatLeftShareUrlView(msg, avatarClickListener, msgLongClickListener, pushTipListener);
            } else if (msg.getMtype().equals("call-cmd") && msg.getBody() != null && msg.getBody().getExt() != null) {
                Log.e(TAG, "getMessageItem_8");
                res = new ChatLeftCallView(msg, avatarClickListener);
            }
        }

        return res;
    }

    /**
     * 设置界面的监听器
     */
    public void setListeners(OnImageViewClickListener imgClickListener, OnMsgLongClickListener msgLongClickListener,
                             AvatarClick imLogoClickListener, OnBurnMsgClickListener burnMsgClickListener,
                             OnPushTipListener pushTipListener) {
        // createMessageItem reads these fields each time it builds a view, so views made before
        // this call were given whatever the fields held then, which is null at first.
        imageClickListener = imgClickListener;
        this.msgLongClickListener = msgLongClickListener;
        avatarClickListener = imLogoClickListener;
        this.burnMsgClickListener = burnMsgClickListener;
        this.pushTipListener = pushTipListener;
    }

    /**
     * 是否包含消息
     */
    public boolean containsMessage(Message txt) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{txt}, this, changeQuickRedirect, false, 36098, new Class[]{Message.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Matches by mid only, scanning from the newest row; rows whose getData is null are
        // skipped.
        for (int i = items.size() - 1; i >= 0; i--) {
            MessageItemView view = (MessageItemView) items.get(i);
            Message msg = view.getData();
            if (msg != null && txt.getMid().equals(msg.getMid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断某条消息是否当前显示
     */
    public boolean isMessageVisible(Message message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 36103, new Class[]{Message.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int index = -1;
        for (int i = items.size() - 1; i >= 0; i--) {
            MessageItemView view = (MessageItemView) items.get(i);
            Message msg = view.getData();
            if (msg != null && msg.getMid().equals(message.getMid())) {
                index = i;
                break;
            }
        }

        // The row's index in items is compared with the ListView's first and last visible
        // positions. A mid not found, or no listView, gives false.
        if (index != -1 && listView != null) {
            int firstVisibleItemPosition = listView.getFirstVisiblePosition();
            int lastVisibleItemPosition = listView.getLastVisiblePosition();
            if (index >= firstVisibleItemPosition && index <= lastVisibleItemPosition) {
                return true;
            }
        }
        return false;
    }

    /**
     * 删除某条消息
     */
    public boolean removeMessage(Message txt) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{txt}, this, changeQuickRedirect, false, 36099, new Class[]{Message.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        int datacount = items.size();
        boolean res = false;
        MessageItemView msgView = null;
        // Playback is stopped before the row goes, so audio does not keep playing for a row that
        // has been removed.
        if (AudioPlayerProxy.isPlayingMid(txt.getMid())) {
            AudioPlayerProxy.stop();
        }
        //从后面开始找
        int i = 0;
        for (i = datacount - 1; i >= 0; i--) {
            msgView = (MessageItemView) items.get(i);
            Message msg = msgView.getData();
            if (msg != null && txt.getMid().equals(msg.getMid())) {
                items.remove(msgView);
                res = true;
                break;
            }
        }
        // i still holds the removed row's index because the loop breaks on the match;
        // removeTimeMessageAt then checks the row now sitting above that index.
        if (res) {
            removeTimeMessageAt(i);
        }
        // false when no row has this mid; in that case no time row is checked and the listener is
        // not called.
        return res;
    }

    /**
     * Removes the newest row whose Message has the same stime as txt, whatever its mid or type.
     * Only one row is removed, and unlike removeMessage it leaves time rows as they are.
     */
    public void removeMessageByTime(Message txt) {
        if (PatchProxy.proxy(new Object[]{txt}, this, changeQuickRedirect, false, 36097, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        int datacount = items.size();
        MessageItemView msgView = null;
        //从后面开始找
        for (int i = datacount - 1; i >= 0; i--) {
            msgView = (MessageItemView) items.get(i);
            Message msg = msgView.getData();
            if (msg != null && txt.getStime() == msg.getStime()) {
                items.remove(msgView);
                break;
            }
        }
    }

    /**
     * 删除消息后，需要移除其上面的time消息的监听
     */
    public void setRemoveTimeListener(IOnRemoveTimeMessageListener removeTimeMessageListener) {
        this.removeTimeListener = removeTimeMessageListener;
    }

    /**
     * 更新burn消息点击的时间
     */
    public boolean markBurnClicked(Message message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 36095, new Class[]{Message.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int datacount = items.size();
        for (int i = datacount - 1; i >= 0; i--) {
            MessageItemView view = (MessageItemView) items.get(i);
            Message msg = view.getData();
            if (msg != null && message.getMid().equals(msg.getMid())) {
                // The ext text is parsed as JSON. A parse error or any other exception in this
                // block returns false, and the message is then not given to BurnTimerHandler.
                String ext = msg.getBody().getExt();
                try {
                    JSONObject extObj = new JSONObject(ext);
                    boolean hasClickTimeKey = extObj.has("burn_click_time");
                    // The click time is written only once, so later clicks keep the first time and
                    // skip the database update further down.
                    if (!hasClickTimeKey) {
                        extObj.put("burn_click_time", System.currentTimeMillis());
                        msg.getBody().setExt(extObj.toString());
                    }
                    //刷新
                    items.remove(i);
                    items.add(i, createMessageItem(msg));
                    if (!hasClickTimeKey) {
                        HXIMClient.get().getPersistence().updateMessage(IMApplication.getHxApplication(), msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                // Reached on every successful click, repeats included, so BurnTimerHandler can be
                // given the same message more than once.
                BurnTimerHandler.getInstance().addBurnMessage(msg);
                return true;
            }
        }
        return false;
    }

    @Override
    public void addItem(SuperItemView<?> item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 36091, new Class[]{SuperItemView.class}, Void.TYPE).isSupported) {
            return;
        }
        // For img and aud messages, any row with the same stime is removed before the new one is
        // added, so adding such a message again replaces its old row rather than leaving two.
        // Other types are added as they are.
        Object tag = item.getData();
        if (tag != null && tag instanceof Message) {
            Message message = (Message) tag;
            if ("img".equals(message.getMtype()) || "aud".equals(message.getMtype())) {
                removeMessageByTime(message);
            }
        }
        super.addItem(item);
    }

    public void updateMessageExt(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 36093, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        // Copies ext onto the Message of the newest row with the same mid. Unlike markBurnClicked,
        // the row view is not rebuilt here.
        int datacount = items.size();
        for (int i = datacount - 1; i >= 0; i--) {
            MessageItemView view = (MessageItemView) items.get(i);
            Message msg = view.getData();
            if (msg != null && message.getMid().equals(msg.getMid())) {
                msg.getBody().setExt(message.getBody().getExt());
                break;
            }
        }
    }

    public void updateMessageStatus(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 36092, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        // Copies status and the unread flag onto the matching row's Message in place; only the
        // first match from the end is touched.
        int datacount = items.size();
        for (int i = datacount - 1; i >= 0; i--) {
            MessageItemView view = (MessageItemView) items.get(i);
            Message msg = view.getData();
            if (msg != null && message.getMid().equals(msg.getMid())) {
                msg.setStatus(message.getStatus());
                msg.setUnread(message.isUnread());
                Log.i("updateMessageStatus", "finded and set state  " + msg);
                break;
            }
        }
    }

    /**
     * 删除消息时，需要移除其上的time message
     */
    public interface IOnRemoveTimeMessageListener {
        /**
         * 移除删除消息上方的time消息后的回调
         *
         * @param isRemoved 是否移除了time消息
         */
        void onRemoveTimeMessage(boolean isRemoved);
    }

}
