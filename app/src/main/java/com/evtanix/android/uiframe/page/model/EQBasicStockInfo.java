/*
 * Declares an interface with no methods, so any class can implement it without adding behaviour.
 */
package com.evtanix.android.uiframe.page.model;

public interface EQBasicStockInfo {

}
