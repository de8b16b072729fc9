package com.evtanix.lib.communication;

import com.evtanix.middleware.data.StuffBaseStruct;

/**
 * A client of the TCP session: it sends its request and receives the packages that answer it.
 */
public interface ITCPClient {

    void request();

    void receive(StuffBaseStruct struct);
}
