/*
 * Jump id and clickable flag contract, implemented by MyModelItem and MyModelTab.
 */
package com.evtanix.android.component.mypages.model;

public interface IClickable {

    String getJump_id();

    void setJump_id(String jump_id);

    boolean isClickable();

    void setClickable(boolean isClickable);
}
