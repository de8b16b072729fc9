/*
 * Interface that adds no members to the inherited TabNetWorkClient contract.
 */
package com.evtanix.android.component.fenshitab.interfaces;

public interface TabNetWorkClient extends com.evtanix.hexinuilib.component.tabconfig.TabNetWorkClient {

}
