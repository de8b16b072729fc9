/*
 * Shared values for the priority dialog queue: PriorityDialogManager puts a dialog with a larger
 * priority number ahead of one with a smaller number, so PRIORITY_TOP (24) outranks PRIORITY_LOW_F
 * (3).
 */
package com.evtanix.ifind.weituo.prioritydialog;

public class PriorityDialogConstant {
    /**
     * Same id that WeituoPriorityDialog requires by default before its dialog may show.
     */
    public static final String DEFAULT_PRECONDITION_ID = "0";
    public static final String ENABLED_FLAG = "1";
    public static final int PRIORITY_TOP = 24;
    public static final int PRIORITY_HIGH = 21;
    public static final int PRIORITY_MEDIUM_HIGH = 18;
    public static final int PRIORITY_MEDIUM = 15;
    public static final int PRIORITY_MEDIUM_LOW = 14;
    public static final int PRIORITY_LOW_A = 13;
    public static final int PRIORITY_LOW_B = 12;
    public static final int PRIORITY_LOW_C = 9;
    public static final int PRIORITY_LOW_D = 6;
    public static final int PRIORITY_LOW_E = 5;
    public static final int PRIORITY_LOW_F = 3;

    public static final int DIALOG_TYPE_ZERO = 0;
    public static final int DIALOG_TYPE_ONE = 1;
    public static final int DIALOG_TYPE_TWO = 2;


}
