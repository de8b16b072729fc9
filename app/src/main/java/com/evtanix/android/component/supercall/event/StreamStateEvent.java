/*
 * Records one user's change of stream state, holding the new and previous integer states.
 */
package com.evtanix.android.component.supercall.event;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 通话流通道可用性状态事件
 */
public class StreamStateEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int oldState;
    private int streamState;
    private String userId;

    /**
     * Arguments run user, new state, old state; swapping the two ints still compiles.
     */
    public StreamStateEvent(String userId, int streamState, int oldState) {
        this.userId = userId;
        this.streamState = streamState;
        this.oldState = oldState;
    }

    public int getOldState() {
        return this.oldState;
    }

    public int getStreamState() {
        return this.streamState;
    }

    public String getUserId() {
        return this.userId;
    }
}
