/*
 * Holds parallel arrays of ids, display values and optional colors, and answers lookups by id. The
 * setters replace arrays only when every given array is non-null and all lengths match, and
 * otherwise keep what was stored. Getters return the stored arrays themselves.
 */
package com.evtanix.ifind.weituo.rzrq;

import com.meituan.robust.ChangeQuickRedirect;

public class BaseRZRQStruct {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int[] dataIds;
    private int[] dataColors;
    private String[] dataValues;

    /**
     * Searches linearly and returns the color at the first matching id, or -1 when colors are
     * unset, lengths differ or no id matches. For example, ids {5,7} with colors {c5,c7} make
     * findColor(7) return c7.
     */
    public int findColor(int id) {
        if (this.dataIds == null || this.dataColors == null || this.dataIds.length != this.dataColors.length) {
            return -1;
        }
        for (int i = 0, l = this.dataIds.length; i < l; i++) {
            if (this.dataIds[i] == id) {
                return this.dataColors[i];
            }
        }
        return -1;
    }

    public int[] getColors() {
        return this.dataColors;
    }

    public int[] getDataIds() {
        return this.dataIds;
    }

    /**
     * Same search over values, with -- as the not-found text.
     */
    public String findValue(int id) {
        if (this.dataIds == null || this.dataValues == null || this.dataIds.length != this.dataValues.length) {
            return "--";
        }
        for (int i = 0, l = this.dataIds.length; i < l; i++) {
            if (this.dataIds[i] == id) {
                return this.dataValues[i];
            }
        }
        return "--";
    }

    public String[] getDataValues() {
        return this.dataValues;
    }

    /**
     * Colors are left untouched, so if their length no longer matches the new ids, findColor
     * returns -1 for every id.
     */
    public void setData(int[] ids, String[] values) {
        if (ids != null && values != null && ids.length == values.length) {
            this.dataIds = ids;
            this.dataValues = values;
        }
    }

    public void setDataAndColors(int[] ids, String[] values, int[] colors) {
        if (ids != null && values != null && colors != null && ids.length == values.length && ids.length == colors.length) {
            this.dataIds = ids;
            this.dataValues = values;
            this.dataColors = colors;
        }
    }
}
