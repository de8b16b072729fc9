/*
 * Callback pair: one method takes an integer status, the other takes no arguments.
 */
package com.evtanix.ifind.market.detail.curve;

public interface CFQListener {
    public void setStatu(int statu);

    public void isNeedShow();
}
