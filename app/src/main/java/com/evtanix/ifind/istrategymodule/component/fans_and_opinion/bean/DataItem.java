/*
 * Public string pair of label and value, both null until assigned.
 */
package com.evtanix.ifind.istrategymodule.component.fans_and_opinion.bean;

public class DataItem {
    public String label;
    public String value;
}
