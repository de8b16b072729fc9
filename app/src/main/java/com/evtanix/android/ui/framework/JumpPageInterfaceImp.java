/*
 * After each page jump, removes controllers whose id is 5233 or 5231 from a TabUIManager's stacks.
 * The manager is held only through a WeakReference, so this listener does not keep it alive and
 * does nothing once it has been collected. The no-argument constructor leaves the reference null,
 * which also makes onJump a no-op.
 */
package com.evtanix.android.ui.framework;

import com.evtanix.router.callback.JumpPageInterface;
import com.evtanix.router.frame.UIController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class JumpPageInterfaceImp implements JumpPageInterface {
    public static ChangeQuickRedirect changeQuickRedirect;
    private WeakReference<TabUIManager> uiManagerRef;

    public JumpPageInterfaceImp() {
    }

    @Override
    public void onJump(UIController newController) {
        if (PatchProxy.proxy(new Object[]{newController}, this, changeQuickRedirect, false, 44105, new Class[]{UIController.class}, void.class).isSupported) {
            return;
        }
        if (this.uiManagerRef != null && this.uiManagerRef.get() != null && (newController.getId() == 5233 || newController.getId() == 5231)) {
            this.uiManagerRef.get().removeUiControllerFromStacks(newController);
        }
    }

    public JumpPageInterfaceImp(TabUIManager uiManager) {
        this.uiManagerRef = new WeakReference<>(uiManager);
    }
}
