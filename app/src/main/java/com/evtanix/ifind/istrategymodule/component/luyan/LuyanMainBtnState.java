/*
 * Base for button actions; it keeps the context and the owning button so subclasses can read its
 * item and call changeUserState from performAction.
 */
package com.evtanix.ifind.istrategymodule.component.luyan;

import android.content.Context;

public abstract class LuyanMainBtnState {

    protected LuyanMainBtn mainBtn;
    protected Context context;

    public LuyanMainBtnState(Context context, LuyanMainBtn btn) {
        this.context = context;
        this.mainBtn = btn;
    }

    public abstract void performAction();

    public Context getContext() {
        return context;
    }

}
