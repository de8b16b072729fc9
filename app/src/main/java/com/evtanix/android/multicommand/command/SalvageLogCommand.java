/*
 * Holds the parameters of a log salvage command as plain fields with no validation; the dates set
 * is stored as passed, not copied.
 */
package com.evtanix.android.multicommand.command;

import java.util.Set;

/**
 * 日志打捞指令：打捞哪几天的日志、任务类型（"im"）、是否压缩、存活天数。
 */
public class SalvageLogCommand extends MultiCommand {
    private Set<String> dates;
    private String identifier;
    private boolean zip;
    private int aliveDays;

    public Set<String> getDates() {
        return dates;
    }

    public void setDates(Set<String> dates) {
        this.dates = dates;
    }

    /**
     * @return the task type sent under "im"
     */
    public String getType() {
        // getType returns the value stored by setIdentifier; there is no separate type field or
        // setter.
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public boolean isZip() {
        return zip;
    }

    public int getAliveDays() {
        return aliveDays;
    }

    public void setZip(boolean zip) {
        this.zip = zip;
    }

    public void setAliveDays(int aliveDays) {
        this.aliveDays = aliveDays;
    }
}
