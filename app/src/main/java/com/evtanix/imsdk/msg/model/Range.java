package com.evtanix.imsdk.msg.model;

/**
 * A matched part of a message's text: where it starts and how many characters it takes.
 */
public class Range {
    private final int start;
    private final int count;

    public Range(int start, int count) {
        this.start = start;
        this.count = count;
    }

    public int getStart() {
        return start;
    }

    public int getCount() {
        return count;
    }
}
