/*
 * Contract for asking whether a price is shown and for changing it.
 */
package com.evtanix.android.biz_quote.dependproxy;

public interface ItemClickProxy {
    boolean isShowPrice();

    void changePrice();
}
