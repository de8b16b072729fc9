/*
 * Exit-app action that adds nothing to EQAction except reporting class type 7509.
 */
package com.evtanix.ifind.tool.action;

import com.meituan.robust.ChangeQuickRedirect;

public class EQExitappAction extends EQAction {
public static ChangeQuickRedirect changeQuickRedirect;

    public EQExitappAction(int sysEventType) {
        super(sysEventType);
    }

    @Override
    public int getClassType() {
        return 7509;
    }
}
