/*
 * Callback receiving the text of a clicked item as a string.
 */
package com.evtanix.hexinuilib.component.customview;

public interface IItemClickedListener {
    /**
     * item 点击回调
     */
    void onItemClicked(String item);

}
