/*
 * Value record for one service message: the service name, the message's what code, a time value, a
 * token string and the name of the thread that built the record.
 */
package com.evtanix.performancemonitor.message.bean;

/**
 * desc: service message
 */

public class ThsServerMessage {

    public String service_name;
    public int service_what;
    public long service_time;
    public String service_thread;
    public String service_token;

    public ThsServerMessage(String service_name, int service_what, long service_time, String service_token) {
        this.service_name = service_name;
        this.service_what = service_what;
        this.service_time = service_time;
        this.service_token = service_token;
        // Taken from whichever thread runs the constructor, not from a caller-supplied value.
        this.service_thread = Thread.currentThread().getName();
    }
}
