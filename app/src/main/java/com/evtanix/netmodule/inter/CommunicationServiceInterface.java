/*
 * Contract for a communication service: it reports a state code and the server IP, hands out the
 * CommunicationManager, and keeps status-change listeners through add and remove.
 */
package com.evtanix.netmodule.inter;

import com.evtanix.commonservice.approvider.provider.CommunicationStatusChangeListener;
import com.evtanix.middleware.session.CommunicationManager;

public interface CommunicationServiceInterface {

    int getCommunicationState();

    String getServerIp();

    CommunicationManager getCommunicationManager();

    void addStatusChangeListener(CommunicationStatusChangeListener listener);

    void removeStatusChangeListener(CommunicationStatusChangeListener listener);

}
