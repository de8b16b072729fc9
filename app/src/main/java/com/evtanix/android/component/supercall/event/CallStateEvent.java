/*
 * Carries one call state transition: the state entered, the state left and an integer reason code.
 * It is a mutable value object, filled by the constructor, whose three fields can each be replaced
 * later through a setter.
 */
package com.evtanix.android.component.supercall.event;

import com.evtanix.imsdk.calllib.config.CallConstantData;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 通话状态变化事件
 */
public class CallStateEvent {
    /**
     * Static hook of the Robust hot-patch library; with no initializer it stays null until a patch
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private CallConstantData.HXIMCallState newCallState;
    private CallConstantData.HXIMCallState oldCallState;
    /**
     * Raw reason code, stored as given, with no range check or meaning applied here.
     */
    private int stateChangeReason;

    public CallStateEvent(CallConstantData.HXIMCallState newCallState, CallConstantData.HXIMCallState oldCallState, int stateChangeReson) {
        this.newCallState = newCallState;
        this.oldCallState = oldCallState;
        this.stateChangeReason = stateChangeReson;
    }

    public CallConstantData.HXIMCallState getNewCallState() {
        return this.newCallState;
    }

    public CallConstantData.HXIMCallState getOldCallState() {
        return this.oldCallState;
    }

    public int getStateChangeReason() {
        return this.stateChangeReason;
    }

    public void setNewCallState(CallConstantData.HXIMCallState newCallState) {
        this.newCallState = newCallState;
    }

    public void setOldCallState(CallConstantData.HXIMCallState oldCallState) {
        this.oldCallState = oldCallState;
    }

    public void setStateChangeReason(int stateChangeReson) {
        this.stateChangeReason = stateChangeReson;
    }
}
