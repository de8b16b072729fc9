/*
 * Two shared int flags, ZERO and ONE.
 */
package com.evtanix.ifind.tool.constants;

public class SonicContant {

    public static final int ZERO = 0;

    public static final int ONE = 1;

}
