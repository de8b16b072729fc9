package com.evtanix.android.component.roadshow;

/**
 * A roadshow's time state as LuyanTimeUtil works it out: state 0 not begun (another day), 1 later
 * today (countdown), 2 live, 3 begun on another day or ended; text is what the list shows for it.
 */
public class TimeState {
    public int state;
    public String text;
}
