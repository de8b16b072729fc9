/*
 * Holds only the PLACEHOLDER constant, the string "--".
 */
package com.evtanix.android.component.firstpage.feedflow.pmzj.histogram.model;

public class ZhangDieModelImpl {
    public static final String PLACEHOLDER = "--";
}
