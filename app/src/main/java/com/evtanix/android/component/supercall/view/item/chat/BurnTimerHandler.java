/*
 * Runs the once-a-second countdown for received burn-after-reading chat messages on one shared
 * Handler. processBurnMessages or addBurnMessage feed the burnMessages list. The first add into an
 * empty list schedules a what=1 tick, and handleMessage reschedules itself while the list is
 * non-empty. Each tick deletes expired messages from persistence, from the attached ChatAdapter
 * and, if it is open, from the image viewer; it also reports the time left to the listener and
 * posts EventResult(33, 1) when anything expired. attach must run before messages are added
 * because it creates the list; detach drops the adapter and activity while the countdown keeps
 * going.
 */
package com.evtanix.android.component.supercall.view.item.chat;

import android.os.Handler;

import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.flow.FlowBaseActivity;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.flow.stack.StackManager;
import com.evtanix.android.component.supercall.fragement.ImageViewerFragment;
import com.evtanix.android.component.supercall.model.msg.BurnMsgUtil;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.android.component.supercall.view.adapter.ChatAdapter;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.msg.model.Message;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅后即焚计时handler
 */

public class BurnTimerHandler extends Handler {
    /**
     * Hook read by PatchProxy at the start of each method; when the proxy reports a call as
     * supported, the method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Messages still counting down, at most one per message id because addBurnMessage checks ids
     * first. The list is created only in attach, so attach must come before any add or tick, and
     * getBurnMessages hands out this same list object.
     */
    private List<Message> burnMessages;

    /**
     * Created lazily by getInstance; built with Handler's no-argument constructor, it runs ticks
     * on the looper of the thread that first created it.
     */
    private static BurnTimerHandler sInstance;

    private ChatAdapter chatAdapter;

    private SuperCallModuleProxyInterface moduleProxy;

    private FlowBaseActivity activity;

    private OnTimeChangeListener onTimeChangeListener;

    /**
     * Single countdown observer: on each tick, the message whose id equals getMessageId has its
     * seconds left passed to onTimeChanged, which can be zero or negative on the tick that expires
     * it.
     */
    public interface OnTimeChangeListener {
        String getMessageId();

        void onTimeChanged(int leftTimeSeconds);
    }

    /**
     * Removes whatever fragment is on top of the theme's stack; handleMessage calls it only after
     * isImageViewerShowing has confirmed the top is the viewer for the expiring message.
     */
    private void popTopFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36249, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (activity == null) {
            return;
        }
        StackManager stackManager = activity.getStackManager(moduleProxy.getThemeId());
        stackManager.removeFragment(stackManager.getTopFragment());
    }

    public static BurnTimerHandler getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36242, new Class[0], BurnTimerHandler.class);
        if (proxy.isSupported) {
            return (BurnTimerHandler) proxy.result;
        }
        if (sInstance == null) {
            sInstance = new BurnTimerHandler();
        }
        return sInstance;
    }

    /**
     * True only when an activity and stack exist, the top fragment is an ImageViewerFragment, the
     * message type is "img" and its id equals the viewer's current message id.
     */
    private boolean isImageViewerShowing(Message message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 36248, new Class[]{Message.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (activity == null) {
            return false;
        }
        StackManager stackManager = activity.getStackManager(moduleProxy.getThemeId());
        if (stackManager == null) {
            return false;
        }
        FlowBaseFragment flowBaseFragment = stackManager.getTopFragment();
        if (!(flowBaseFragment instanceof ImageViewerFragment) || !message.getMtype().equals("img") || !message.getMid().equals(((ImageViewerFragment) flowBaseFragment).getCurrentMessage().getMid())) {
            return false;
        }
        return true;
    }

    /**
     * Matches by message id rather than object identity, scanning linearly; a null list means
     * nothing is tracked.
     */
    private boolean containsMessage(Message message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 36247, new Class[]{Message.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int i = 0;
        while (true) {
            List<Message> list = this.burnMessages;
            if (list == null || i >= list.size()) {
                break;
            }
            Message burnMessage = this.burnMessages.get(i);
            if (message.getMid().equals(burnMessage.getMid())) {
                return true;
            }
            i++;
        }
        return false;
    }

    /**
     * Delegates to the adapter, so with no adapter attached (after detach) no message counts as
     * shown and no refresh is requested.
     */
    private boolean isMessageShown(Message message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 36251, new Class[]{Message.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        ChatAdapter chatAdapter = this.chatAdapter;
        if (chatAdapter == null) {
            return false;
        }
        return chatAdapter.containsMessage(message);
    }

    private void removeMessageFromAdapter(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 36250, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        ChatAdapter chatAdapter = this.chatAdapter;
        if (chatAdapter == null) {
            return;
        }
        chatAdapter.removeMessage(message);
        this.chatAdapter.notifyDataSetChanged();
    }

    /**
     * Only the add that takes the list from empty to one entry schedules a tick; later adds join
     * the running chain. Example: adding A schedules what=1 in 1000 ms, adding B then makes the
     * size 2 and schedules nothing, and adding A again returns at the id check.
     */
    public synchronized void addBurnMessage(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 36244, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        if (containsMessage(message)) {
            return;
        }
        this.burnMessages.add(message);
        if (this.burnMessages.size() == 1) {
            sendEmptyMessageDelayed(1, 1000L);
        }
    }

    /**
     * Null arguments keep the adapter or activity attached earlier. The module proxy is fetched
     * again on every call, and an existing list keeps its pending messages.
     */
    public void attach(ChatAdapter chatAdapter, FlowBaseActivity flowBaseActivity) {
        if (PatchProxy.proxy(new Object[]{chatAdapter, flowBaseActivity}, this, changeQuickRedirect, false, 36243, new Class[]{ChatAdapter.class, FlowBaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (chatAdapter != null) {
            this.chatAdapter = chatAdapter;
        }
        if (flowBaseActivity != null) {
            this.activity = flowBaseActivity;
        }
        this.moduleProxy = SuperCallModuleProxy.getProxy();
        if (this.burnMessages == null) {
            this.burnMessages = new ArrayList();
        }
    }

    /**
     * Removes a message everywhere it is held: the persistence store, the attached adapter
     * (refreshed at once) and the countdown list.
     */
    public synchronized void deleteMessage(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 36245, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        HXIMClient.get().getPersistence().delateMessage(IMApplication.getHxApplication(), message);
        removeMessageFromAdapter(message);
        removeBurnMessage(message);
    }

    /**
     * Scans a loaded batch for received burn messages that are not in their initial state. Live
     * ones join the countdown. Already expired ones are deleted from persistence and removed from
     * the caller's own list, so the caller sees the pruned batch. EventResult(33, 1) is posted
     * once if any were dropped.
     */
    public void processBurnMessages(List<Message> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 36254, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        List<Message> expiredMessages = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Message message = list.get(i);
            if (message.isReceived() && BurnMsgUtil.isBurnMsg(message) && !BurnMsgUtil.isInitialBurnMsg(message)) {
                if (BurnMsgUtil.burnTimeLeft(message) > 0) {
                    addBurnMessage(message);
                } else {
                    HXIMClient.get().getPersistence().delateMessage(IMApplication.getHxApplication(), message);
                    expiredMessages.add(message);
                }
            }
        }
        list.removeAll(expiredMessages);
        if (expiredMessages.size() > 0) {
            EventBus.getDefault().post(new EventResult(33, 1));
        }
    }

    public List<Message> getBurnMessages() {
        return this.burnMessages;
    }

    /**
     * Only what == 1 is handled, and expired entries are removed from burnMessages after the index
     * loop so indices stay valid during it. Example: with A at 0 s left and B at 5 s, A is deleted
     * and its viewer popped if open; B's 5 goes to a matching listener, the event is posted, and a
     * new tick is scheduled because B remains.
     */
    @Override
    public void handleMessage(android.os.Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 36252, new Class[]{android.os.Message.class}, Void.TYPE).isSupported) {
            return;
        }
        int what = message.what;
        if (what == 1) {
            List<Message> expiredMessages = new ArrayList<>();
            boolean needsRefresh = false;
            for (int i = 0; i < this.burnMessages.size(); i++) {
                Message burnMessage = this.burnMessages.get(i);
                int burnTimeLeft = BurnMsgUtil.burnTimeLeft(burnMessage);
                if (burnTimeLeft <= 0) {
                    expiredMessages.add(burnMessage);
                    HXIMClient.get().getPersistence().delateMessage(IMApplication.getHxApplication(), burnMessage);
                    removeMessageFromAdapter(burnMessage);
                    if (isImageViewerShowing(burnMessage)) {
                        popTopFragment();
                    }
                }
                OnTimeChangeListener onTimeChangeListener = this.onTimeChangeListener;
                if (onTimeChangeListener != null && burnMessage.getMid().equals(onTimeChangeListener.getMessageId())) {
                    this.onTimeChangeListener.onTimeChanged(burnTimeLeft);
                }
                // Any message still shown triggers one notifyDataSetChanged after the loop, so
                // visible countdowns redraw each second.
                if (isMessageShown(burnMessage)) {
                    needsRefresh = true;
                }
            }
            this.burnMessages.removeAll(expiredMessages);
            if (needsRefresh) {
                ChatAdapter chatAdapter = this.chatAdapter;
                if (chatAdapter != null) {
                    chatAdapter.notifyDataSetChanged();
                }
            }
            if (expiredMessages.size() > 0) {
                EventBus.getDefault().post(new EventResult(33, 1));
            }
            // Once the list empties, the chain stops; the next addBurnMessage into the empty list
            // restarts it.
            if (this.burnMessages.size() > 0) {
                sendEmptyMessageDelayed(1, 1000L);
                return;
            }
            return;
        }
    }

    /**
     * Leaves burnMessages and any scheduled tick in place, so countdowns and persistence deletions
     * continue while no chat is attached.
     */
    public void detach() {
        this.chatAdapter = null;
        this.activity = null;
    }

    /**
     * Checks by id but removes with List.remove, which relies on the message's equals.
     */
    public void removeBurnMessage(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 36246, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        if (containsMessage(message)) {
            this.burnMessages.remove(message);
        }
    }

    public void setOnTimeChangeListener(OnTimeChangeListener onTimeChangeListener) {
        this.onTimeChangeListener = onTimeChangeListener;
    }

    /**
     * Posts through a new Handler on the calling thread's looper, so it must be called from a
     * looper thread. After 1500 ms the message is taken out of the adapter, with a refresh only
     * when removeMessage reports it was present; burnMessages is not touched.
     */
    public void refreshItemDelayed(final Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 36253, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36255, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (BurnTimerHandler.this.chatAdapter != null && BurnTimerHandler.this.chatAdapter.removeMessage(message)) {
                    BurnTimerHandler.this.chatAdapter.notifyDataSetChanged();
                }
            }
        }, 1500L);
    }
}
