/*
 * Scan result handed to a WithdrawalsScheduler: finished flag and message.
 */
package com.evtanix.ifind.weituo;

public class WithdrawalsStatus {
    public boolean finished = false;
    public String message;
}
