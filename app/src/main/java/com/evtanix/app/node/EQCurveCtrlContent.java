/*
 * Parses its data string into rows of integers. The text is cut into groups by a separator read
 * from config key "100", and each group is cut into numbers by the separator from key "102". Every
 * parsed group is kept as an int array, along with a running count and a per-group flag. The raw
 * string is still stored by the base class first.
 */
package com.evtanix.app.node;

import com.evtanix.app.AppEntryHolder;
import com.evtanix.ifind.tool.data.List;
import com.evtanix.ifind.tool.util.FileManager;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EQCurveCtrlContent extends EQContentBase
{
	public static ChangeQuickRedirect changeQuickRedirect;
    private int count;
    private boolean[] flags;
    private List items;
    
    public EQCurveCtrlContent(final int n) {
        super(n);
    }
    
    @Override
    public int getCount() {
        return this.count;
    }
    
    @Override
    public void setData(final String data) {
        if (PatchProxy.proxy(new Object[] { data }, this, EQCurveCtrlContent.changeQuickRedirect, false, 46709, new Class[] { String.class }, void.class).isSupported) {
            return;
        }
        super.setData(data);
        // Null or empty data, or a split yielding no groups, leaves items, flags and count from
        // the previous parse untouched.
        if (data != null) {
            if (data.length() != 0) {
                final FileManager configManager = AppEntryHolder.getAppFrame().getConfigManager();
                final String string = configManager.getString("100");
                final String string2 = configManager.getString("102");
                final String[] splitString = HexinUtils.splitString(data, string);
                if (splitString != null) {
                    if (splitString.length != 0) {
                        // Storage is sized afresh on every parse, and count restarts from zero.
                        this.items = new List(splitString.length);
                        this.flags = new boolean[splitString.length];
                        this.count = 0;
                        for (int i = 0; i < splitString.length; ++i) {
                            final String[] splitString2 = HexinUtils.splitString(splitString[i], string2);
                            // A group whose split gives null is skipped: no array is added and its
                            // flag stays false, so positions in items can fall behind group
                            // positions.
                            if (splitString2 != null) {
                                // Only the first group is flagged false and later ones true; for
                                // three groups, flags are false, true, true.
                                if (i == 0) {
                                    this.flags[0] = false;
                                }
                                else {
                                    this.flags[i] = true;
                                }
                                final int[] array = new int[splitString2.length];
                                for (int j = 0; j < splitString2.length; ++j) {
                                    // A non-numeric piece throws NumberFormatException, leaving
                                    // the newly created items and flags partly filled.
                                    array[j] = Integer.parseInt(splitString2[j]);
                                }
                                this.items.add(array);
                                ++this.count;
                            }
                        }
                    }
                }
            }
        }
    }
}
