/*
 * Told of the sort direction, column id and change type when a title toggles.
 */
package com.evtanix.ifind.market.list.view;

public interface TitleChangeListener {
  public void titleChange(boolean sortDescending, int sortid, int changeType);
}
