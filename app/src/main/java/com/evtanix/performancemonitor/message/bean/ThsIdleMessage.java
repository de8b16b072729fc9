/*
 * Plain holder for an interval's start and end, its message text and an idleStart flag.
 */
package com.evtanix.performancemonitor.message.bean;

public class ThsIdleMessage {
    public long start;
    public long end;
    public String msg;
    public boolean idleStart;
}
