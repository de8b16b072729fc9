/*
 * Runnable that asks a ConversationLogic to refresh its conversation list, holding it only weakly
 * so that a queued task does not keep it alive.
 */
package com.evtanix.android.component.supercall.component;

import com.evtanix.imsdk.logic.ConversationLogic;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class NotifyConversationRunable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in the constructor and never null after it; get() returns null once the logic has been
     * garbage-collected.
     */
    private WeakReference<ConversationLogic> conversationRef = null;

    public NotifyConversationRunable(ConversationLogic logic) {
        this.conversationRef = new WeakReference<>(logic);
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33933, new Class[0], Void.TYPE).isSupported && this.conversationRef != null) {
            ConversationLogic logic = this.conversationRef.get();
            // Skips the refresh when the logic is gone or isAttached reports false.
            if (logic != null && logic.isAttached()) {
                logic.notifyConversationList();
            }
        }
    }
}
