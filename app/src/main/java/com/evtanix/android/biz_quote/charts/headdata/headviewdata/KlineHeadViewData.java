/*
 * Holds the shared rules for a K-line chart header. Subclasses supply only an ordered table of
 * field ids and an optional label table. Callers use this class to read field ids by index, to
 * pick a two- or three-column style from the table length, and to turn a ColorTextItem into label
 * and value text with "--" for gaps. selectTable and selectLabelTable choose between a normal row
 * and an older-mode row. Every public method first calls the Robust PatchProxy and returns the
 * patched result when isSupported is true.
 */
package com.evtanix.android.biz_quote.charts.headdata.headviewdata;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_frame.subbiz.oldermode.OlderModeHelper;
import com.evtanix.android.biz_quote.charts.curve.data.ColorTextItem;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.jetbrains.annotations.NotNull;

public abstract class KlineHeadViewData {
    /**
     * Robust hot-fix hook passed to each PatchProxy.proxy call; subclasses declare their own field
     * with the same name for their own methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Head style returned for any table whose length is not FULL_COUNT.
     */
    private static final int DEFAULT_COUNT = 3;
    /**
     * Head style returned when the table has exactly FULL_COUNT entries.
     */
    private static final int COMPACT_COUNT = 2;
    /**
     * Largest table length for which isShortTable returns true.
     */
    private static final int MAX_COMPACT_COUNT = 6;
    /**
     * Table length that switches getHeadStyle to COMPACT_COUNT.
     */
    private static final int FULL_COUNT = 8;
    private static final String EMPTY_VALUE = "--";

    /**
     * Subclasses return the ordered field ids. The length of this table drives getHeadStyle,
     * getDataCount and isShortTable.
     */
    @NotNull
    abstract int[] getDataTable();
    /**
     * May be null. getDisplayText uses it only when its length equals the data table's length.
     */
    abstract String[] getLabels();

    public final int getHeadStyle(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 10082, new Class[0],
                Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Example: an eight-entry table gives 2, while seven or ten entries give 3.
        if(getDataTable().length == FULL_COUNT) {
            return COMPACT_COUNT;
        }
        return DEFAULT_COUNT;
    }



    public final int getDataAt(int index){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 10080, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Only the upper bound is checked. An index at or past the count returns 0; for example,
        // index 8 on an eight-entry table gives 0.
        if(index < getDataCount()){
            return getDataTable()[index];
        }
        return 0;

    }

    public final int getDataCount(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 10081, new Class[0],
                Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        return getDataTable().length;
    }

    public final String getDisplayText(ColorTextItem item, int index){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item, new Integer(index)}, this,
                changeQuickRedirect, false, 10078, new Class[]{ColorTextItem.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A label override needs four things: a non-null label array exactly as long as the data
        // table, an index inside it, and a non-empty entry. For example, index 4 of an eight-label
        // table gives its fifth label, and index 0 of an empty entry falls through.
        if(getLabels() != null && getLabels().length == getDataCount()
                && index < getLabels().length && !TextUtils.isEmpty(getLabels()[index])){
            return getLabels()[index];
        }
        // A null item label becomes "--". An empty label is returned unchanged.
        return item.getLabel() == null ? EMPTY_VALUE : item.getLabel();
    }

    /**
     * Returns the older-mode row (row 1) of a two-row table only when isModuleEnabled is false and
     * OlderModeHelper reports older mode. Otherwise it returns row 0.
     */
    public int[] selectTable(@NonNull int[][] table){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{table}, this, changeQuickRedirect,
                false, 10084, new Class[]{int[][].class}, int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        // Only two-row tables have an alternative. One-row tables and tables of other lengths give
        // row 0.
        if (table.length == 2){
            boolean enabled = HexinUtils.isModuleEnabled();
            // 长者版使用simple数据
            if (!enabled && OlderModeHelper.INSTANCE.isOlderMode()) {
                return table[1];
            } else {
                return table[0];
            }
        }
        return table[0];
    }

    /**
     * Uses the same condition as selectTable, so label rows chosen here line up with the data rows
     * picked there and keep the equal lengths that getDisplayText needs.
     */
    public String[] selectLabelTable(@NonNull String[][] table){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{table}, this, changeQuickRedirect,
                false, 10085, new Class[]{String[][].class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        if (table.length == 2){
            boolean enabled = HexinUtils.isModuleEnabled();
            // 长者版使用simple数据
            if (!enabled && OlderModeHelper.INSTANCE.isOlderMode()) {
                return table[1];
            } else {
                return table[0];
            }
        }
        return table[0];
    }

    public final String getItemText(ColorTextItem item){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect,
                false, 10079, new Class[]{ColorTextItem.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null or empty value shows as "--".
        return TextUtils.isEmpty(item.getValue()) ? EMPTY_VALUE : item.getValue();
    }

    public final boolean isShortTable(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 10083, new Class[0],
                Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Example: a seven-entry table gives false, and six or fewer entries give true.
        return getDataTable().length <= MAX_COMPACT_COUNT;
    }
}
