/*
 * Back action that reports class type 7504 and carries a forceBack flag, which stays false until
 * setForceBack is called.
 */
package com.evtanix.ifind.tool.action;

import com.meituan.robust.ChangeQuickRedirect;

public class EQBackAction extends EQAction {

public static ChangeQuickRedirect changeQuickRedirect;
    private boolean forceBack;

    public EQBackAction(int sysEventType) {
        super(sysEventType);
    }

    @Override
    public int getClassType() {
        return 7504;
    }

    public boolean isForceBack() {
        return this.forceBack;
    }

    public void setForceBack(boolean forceBack) {
        this.forceBack = forceBack;
    }
}
