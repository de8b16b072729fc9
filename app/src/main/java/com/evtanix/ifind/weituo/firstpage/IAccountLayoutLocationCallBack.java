/*
 * Declares a single callback that returns an int Y position for an account layout.
 */
package com.evtanix.ifind.weituo.firstpage;

public interface IAccountLayoutLocationCallBack {
    int getAccountLayoutLocationY();

}
