/*
 * Declares a single getter that returns a CBAS id string.
 */
package com.evtanix.ifind.tool.frame;

public interface InterfaceCBASId {
    String getCBASId();
}
