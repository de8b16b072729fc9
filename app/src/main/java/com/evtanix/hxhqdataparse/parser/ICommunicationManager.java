/*
 * Session-side package bookkeeping that the packet parser queries and drives during dispatch.
 */
package com.evtanix.hxhqdataparse.parser;

/**
 * 类说明：通信管理
 *
 */
public interface ICommunicationManager {

    int getCurrentPackageId();

    boolean isPackageExpected(int packageId);

    void requestResend();

    void setSessionActive(boolean active);

    void notifyStatus(int status);
}
