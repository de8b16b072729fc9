/*
 * Holds table header titles, column widths and visibility flags as public arrays.
 */
package com.evtanix.android.component.model;

public class TableHeaderStruct
{
    public String[] titles;

    public int[] widths;

    public boolean[] visible;
}
