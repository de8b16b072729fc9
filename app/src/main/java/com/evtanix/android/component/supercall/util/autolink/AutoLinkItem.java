/*
 * Holds one regex match found by AutoLinkTool: its start offset, its end offset just past the last
 * character, the matched text and the mode whose pattern found it.
 */
package com.evtanix.android.component.supercall.util.autolink;

public class AutoLinkItem {

    private int start;
    private int end;
    private String text;
    private AutoLinkMode mode;

    AutoLinkItem(int start, int end, String text, AutoLinkMode mode) {

        this.start = start;
        this.end = end;
        this.text = text;
        this.mode = mode;
    }

    AutoLinkMode getMode() {

        return mode;
    }

    int getEnd() {
        return end;
    }

    String getText() {
        return text;
    }

    int getStart() {
        return start;
    }
}
