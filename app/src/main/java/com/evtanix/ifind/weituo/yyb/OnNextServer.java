/*
 * Contract for a source that hands out another server's connection info, chosen by a boolean flag.
 */
package com.evtanix.ifind.weituo.yyb;

import com.evtanix.common.net.ServerInfo;

public interface OnNextServer {

    public ServerInfo getNextServer(boolean type);

}
