/*
 * Carries an action name with two maps, item data and body-item data; all three are plain fields
 * that stay null until set.
 */
package com.evtanix.hexinuilib.component.hexinview.bean;

import java.util.Map;

public class ProtocolActionBean {

    private String action;

    private Map<String, Object> paramsMap;

    private Map<String, Object> bodyItemBodyMap;

    public ProtocolActionBean() {
    }

    /**
     * The map becomes the item-data map returned by getItemDataMap; the reference is stored, not
     * copied.
     */
    public ProtocolActionBean(String action, Map<String, Object> dataMap) {
        this.action = action;
        this.paramsMap = dataMap;
    }

    public String getAction() {
        return action;
    }

    public Map<String, Object> getBodyItemBodyMap() {
        return bodyItemBodyMap;
    }

    public Map<String, Object> getItemDataMap() {
        return paramsMap;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setBodyItemBodyMap(Map<String, Object> dataMap) {
        this.bodyItemBodyMap = dataMap;
    }

    public void setItemDataMap(Map<String, Object> dataMap) {
        this.paramsMap = dataMap;
    }

    @Override
    public String toString() {
        // The body-item map is left out of the string, and a null params map prints as an empty
        // string.
        String tempStr = "";
        if(paramsMap!=null){
            tempStr = paramsMap.toString();
        }
        return "ProtocolActionBean[action=" + action + ",paramsMap=" + tempStr + "]";
    }
}
