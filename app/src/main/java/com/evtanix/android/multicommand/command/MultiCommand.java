/*
 * Plain holder for one dispatched command with no validation: every field starts null and each
 * setter stores what it is given.
 */
package com.evtanix.android.multicommand.command;

import java.util.Map;
import java.util.Set;

/**
 * 多指令下发的一条指令：指令 key、适用版本区间、附加参数和适用券商。
 */
public class MultiCommand {
    private String key;
    private String sversion;
    private String eversion;
    private Map<String, String> extMap;
    private Set<String> qsIds;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSversion(String sversion) {
        this.sversion = sversion;
    }

    public void setEversion(String eversion) {
        this.eversion = eversion;
    }

    /**
     * @return the "ext" parameters of the command, null when it has none
     */
    public Map<String, String> getParams() {
        // The stored map itself is returned, not a copy, so changes made through it are seen by
        // every holder of this command.
        return extMap;
    }

    public void setExtMap(Map<String, String> extMap) {
        this.extMap = extMap;
    }

    public void setQsIds(Set<String> qsIds) {
        this.qsIds = qsIds;
    }
}
