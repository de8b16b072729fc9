/*
 * Holds one immutable integer event type, with DEFAULT_EVENT_TYPE as a predefined value of 1.
 */
package com.evtanix.ifind.hxrecord.tool;

public class EventRecord {


    public static final int DEFAULT_EVENT_TYPE=1;

    private int eventType;

    public EventRecord(int eventType){
        this.eventType=eventType;
    }

    public int getEventType() {
        return eventType;
    }

}
