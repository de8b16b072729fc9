/*
 * Holds one static method, sendCbas, which takes a filter listener and a CBAS string and performs
 * no work.
 */
package com.evtanix.android.component.selfcode.newslist;

public final class NewsFilterKt {

    public static void sendCbas(OnFilterFinishListener selectStr, String cbas) {
    }
}
