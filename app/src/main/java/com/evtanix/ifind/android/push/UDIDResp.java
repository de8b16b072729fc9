package com.evtanix.ifind.android.push;

/**
 * The push server's reply to a UDID bind request, read from its JSON; a reply carrying a time
 * means the device was registered.
 */
public class UDIDResp {
    private String time;

    public String getTime() {
        return time;
    }
}
