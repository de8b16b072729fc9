package com.evtanix.hexinuilib.component.hexinview.bean;

import java.util.Map;

/**
 * The click action of one list row: the row's "rowclick" entries, key to value.
 */
public class ProtocolListRowClickBean {

    private Map<String, Object> clickMap;

    public ProtocolListRowClickBean(Map<String, Object> clickMap) {
        this.clickMap = clickMap;
    }

    public Map<String, Object> getClickMap() {
        return clickMap;
    }
}
