/*
 * Lets a list report whether any further data is left to load.
 */
package com.evtanix.ifind.market.detail.zijin;

public interface IListMoreDataInterface {
    boolean hasMoreData();
}
