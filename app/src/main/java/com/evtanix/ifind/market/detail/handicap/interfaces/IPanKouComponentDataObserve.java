/*
 * Single callback that receives one boolean flag each time it is notified.
 */
package com.evtanix.ifind.market.detail.handicap.interfaces;

public interface IPanKouComponentDataObserve {
    void notifyDataArrive(boolean isDongxi);
}
