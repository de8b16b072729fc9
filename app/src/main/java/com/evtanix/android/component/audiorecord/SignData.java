/*
 * Pairs an integer height with a time string in two public, mutable fields.
 */
package com.evtanix.android.component.audiorecord;

/**
 * 记录声音大小
 *
 */
public class SignData {
    public int height;
    public String time;

    public SignData(int height, String time) {
        this.height = height;
        this.time = time;
    }
}
