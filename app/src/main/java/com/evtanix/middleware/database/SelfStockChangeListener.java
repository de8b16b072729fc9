/*
 * Re-exports the interface module's self-stock change listener type here, adding no members.
 */
package com.evtanix.middleware.database;

public interface SelfStockChangeListener extends com.evtanix.interfacemoudle.proxy.callback.selfcode.SelfStockChangeListener {
}
