/*
 * Mutable holder that pairs a data object with a component, type, title, selected flag and
 * position.
 */
package com.evtanix.android.component.search.fullsite;

import com.evtanix.ifind.tool.frame.Component;

public class FullSiteSearchResultItemData {

    public Object data;
    public Component component;
    public int type;
    public String title;
    public boolean selected;
    public int position;

}
