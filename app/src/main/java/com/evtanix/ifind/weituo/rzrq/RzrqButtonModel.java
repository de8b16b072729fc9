/*
 * Plain holder pairing a button label with an integer type.
 */
package com.evtanix.ifind.weituo.rzrq;

public class RzrqButtonModel {
    public String text;
    public int type;
}
