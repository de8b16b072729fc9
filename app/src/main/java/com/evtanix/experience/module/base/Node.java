/*
 * Holds one node's start and end timestamps, both -1 until set. getDuration returns end minus
 * start, or logs both values and returns 0 when either is unset or the end precedes the start; for
 * example 40 and 90 give 50.
 */
package com.evtanix.experience.module.base;

import com.evtanix.ifind.tool.log.Log;

public class Node{

    private long startTime = -1;
    private long endTime = -1;

    long getDuration() {
        if (IModule.UNSET == startTime || endTime == IModule.UNSET || endTime < startTime) {
            Log.i("AppExperience","nodeStartTime: " + startTime + ",nodeEndTime: " + endTime);
            return IModule.ZERO_VALUE;
        }
        return endTime - startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long nodeEndTime) {
        this.endTime = nodeEndTime;
    }

    void setStartTime(long nodeStartTime) {
        this.startTime = nodeStartTime;
    }
}
