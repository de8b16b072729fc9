/*
 * Parses separator-delimited text into table rows, each a name with an optional integer value and
 * rank. setData stores the raw text and reads the unit and column separators from config entries
 * "100" and "101". It then feeds each unit to parseRow, which appends one EQTableContentDesc per
 * non-empty unit, and getCount reports the rows held.
 */
package com.evtanix.app.node;

import com.evtanix.app.AppEntryHolder;
import com.evtanix.ifind.tool.data.List;
import com.evtanix.ifind.tool.util.FileManager;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;

public class EQTableContent extends EQContentBase
{
    /**
     * Null until the first setData that gets past the separator checks, then cleared and reused,
     * so a call that returns early keeps the previous rows.
     */
    private List descs;

    public EQTableContent(int classType)
    {
        super(classType);
    }

    private void parseRow(String rowString, String colSpliter) {
        if (rowString == null || rowString.length() == 0)
            return;

        String[] parts = HexinUtils.splitString(rowString, colSpliter);

        if (parts == null || parts.length <= 0)
            return;

        EQTableContentDesc desc = new EQTableContentDesc();
        // Fields are name, value and rank in that order. A missing or empty value or rank stays 0,
        // while a non-numeric one throws NumberFormatException out of setData, leaving the rows
        // appended so far in place.
        desc.name = parts[0];
        if (parts.length > 1) {
            String value = parts[1];
            if (value != null && value.length() > 0) {
                desc.value = Integer.parseInt(value);
            }
        }

        if (parts.length > 2) {
            String rank = parts[2];
            if (rank != null && rank.length() > 0)
                desc.rank = Integer.parseInt(rank);
        }

        descs.add(desc);
    }
    @Override
    public int getCount()
    {
        return this.descs != null ? descs.size() : 0;
    }

    @Override
    public int getClassType()
    {
        // Fixed at 4008 for every instance, whatever was passed to the constructor.
        return 4008;
    }

    @Override
    public void setData(String unitString) {
        super.setData(unitString);
        if (unitString == null || unitString.length() == 0)
            return;

        FileManager fm = AppEntryHolder.getAppFrame().getConfigManager();
        String unitSpliter = fm.getString(String.valueOf(100));
        String colSpliter = fm.getString(String.valueOf(101));
        if (unitSpliter == null || unitSpliter.length() == 0
                || colSpliter == null || colSpliter.length() == 0)
            return;

        String[] units = HexinUtils.splitString(unitString, unitSpliter);

        if (units == null || units.length == 0)
            return;
        if (this.descs == null)
            this.descs = new List();
        else
            this.descs.clear();

        for (int i = 0; i < units.length; i++) {
            this.parseRow(units[i], colSpliter);
        }
    }

    public static class EQTableContentDesc
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String name;
        private int rank;
        private int value;

        public int getValue()
        {
            return this.value;
        }
        public String getName()
        {
            return this.name;
        }
        public int getRank()
        {
            return this.rank;
        }
    }
}
