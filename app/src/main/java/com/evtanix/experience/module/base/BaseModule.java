/*
 * Records timestamps for a module as a whole and for named nodes inside it, and turns them into
 * durations. Either node setter creates the node on first use, so an end may be set before its
 * start; getters return UNSET for an unknown node's timestamps but ZERO_VALUE for its duration.
 * Durations are end minus start, falling back to ZERO_VALUE when a timestamp is missing or the end
 * precedes the start.
 */
package com.evtanix.experience.module.base;

import com.evtanix.ifind.tool.log.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

public class BaseModule implements IModule {

    public final static long NANOS_PER_MILLI = 1_000_000L;

    protected Map<String, Node> nodes = new ConcurrentHashMap<>();
    private long moduleStartTime = -1;
    private long moduleEndTime = -1;


    @Override
    public void setEndTime(long endTime) {
        moduleEndTime = endTime;
    }

    @Override
    public void setStartTime(long startTime) {
        moduleStartTime = startTime;
    }

    @Override
    public synchronized void setNodeStartTime(@NotNull String nodeName, long startTime) {
        // The method lock makes this check-then-put atomic with setNodeEndTime, so two threads
        // can't each create a Node for one name and lose a timestamp.
        if (nodes.get(nodeName) == null) {
            nodes.put(nodeName, new Node());
        }
        nodes.get(nodeName).setStartTime(startTime);
    }

    @Override
    public void postModuleContent() {
        Log.i("AppExperience","postModuleContent");
    }

    @Override
    public synchronized void setNodeEndTime(String nodeName, long endTime) {
        if (nodes.get(nodeName) == null) {
            nodes.put(nodeName, new Node());
        }
        nodes.get(nodeName).setEndTime(endTime);
    }

    public long getModuleDuration() {
        // For example start 100 and end 350 give 250; an end of -1, or an end of 90, logs both
        // values and gives 0.
        if (UNSET == moduleStartTime || moduleEndTime == UNSET || moduleEndTime < moduleStartTime) {
            Log.i("AppExperience","moduleStartTime: " + moduleStartTime + ",moduleEndTime: {}" + moduleEndTime);
            return ZERO_VALUE;
        }
        return moduleEndTime - moduleStartTime;
    }

    public long getModuleEndTime2() {
        return moduleEndTime;
    }

    public long getModuleStartTime() {
        return moduleStartTime;
    }

    public long getNodeDuration(String nodeName) {
        Node node = nodes.get(nodeName);
        if (node == null) {
            return ZERO_VALUE;
        }
        return node.getDuration();
    }

    public long getNodeEndTime(String nodeName) {
        Node node = nodes.get(nodeName);
        if (node == null) {
            return UNSET;
        }
        return node.getEndTime();
    }

    public long getNodeStartTime(String nodeName) {
        Node node = nodes.get(nodeName);
        if (node == null) {
            return UNSET;
        }
        return node.getStartTime();
    }
}
