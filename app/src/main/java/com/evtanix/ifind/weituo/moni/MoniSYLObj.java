/*
 * Plain holder for one account's return-rate record: the yybid it belongs to, a label, and a
 * timestamp string that MoniSYLManager parses as milliseconds to judge expiry.
 */
package com.evtanix.ifind.weituo.moni;

public class MoniSYLObj {
    public String yybid;
    public String label;
    public String timestamp;
}
