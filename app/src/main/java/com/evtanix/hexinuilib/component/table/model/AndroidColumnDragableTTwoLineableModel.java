/*
 * Extends the draggable-column table model so that each row carries its own map of text and of
 * colour values, keyed by the column id that callers pass as col. It also holds firstShowIds and
 * secondShowIds for the upper and lower line. getText and getColor read only these per-row lists,
 * returning "--" or -1 when nothing is stored. Every row lookup first checks that rowCount is
 * positive and no larger than the list's size, so values and colors must hold at least rowCount
 * entries or every lookup misses.
 */
package com.evtanix.hexinuilib.component.table.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description:  表格两行模式 数据模型
 */

public class AndroidColumnDragableTTwoLineableModel extends AndroidColumnDragableTableModel {

    /**
     * 上下两行的展示id
     */
    public int[] firstShowIds;
    public int[] secondShowIds;

    /**
     * Index in the list is the row; the map goes from column id to the cell text, and a row's map
     * may be null.
     */
    private List<HashMap<Integer, String>> values = new ArrayList<>();


    /**
     * Same layout as values, but each map goes from column id to a colour int.
     */
    private List<HashMap<Integer, Integer>> colors = new ArrayList<>();

    public AndroidColumnDragableTTwoLineableModel(int ctrlId, int[] columnIds, String[] headNames){
        super(ctrlId, columnIds, headNames);
    }


    public int[] getFirstShowIds() {
        return firstShowIds;
    }


    public List<HashMap<Integer, Integer>> getColors() {
        return colors;
    }

    public List<HashMap<Integer, String>> getValues() {
        return values;
    }

    public HashMap<Integer, Integer> getColorsAt(int position){
        // The size check covers the whole list, not just the asked row: with rowCount 3 and two
        // colour maps, even position 0 returns null.
        if (rowCount > 0 && position >= 0 && position < rowCount && rowCount <= colors.size()){
            return colors.get(position);
        }
        return null;
    }

    public HashMap<Integer, String> getValuesAt(int position){
        if (rowCount > 0 && position >= 0 && position < rowCount && rowCount <= values.size()){
            return values.get(position);
        }
        return null;
    }

    public int[] getSecondShowIds() {
        return secondShowIds;
    }


    @Override
    public int getColor(int row, int col) {
        int color = -1;
        // Stays -1 when the row is out of range, the row's map is null, or the map has no entry
        // for col.
        if (rowCount > 0 && colCount > 0 && row >= 0 && row < rowCount && rowCount <= colors.size()){
            HashMap<Integer, Integer> rowColors = colors.get(row);
            if (rowColors != null) {
                Integer c = rowColors.get(col);
                if (c != null) {
                    color = c;
                }
            }
        }
        return color;
    }

    public void setFirstShowIds(int[] firstShowIds) {
        this.firstShowIds = firstShowIds;
    }

    public void setColors(List<HashMap<Integer, Integer>> colors) {
        this.colors = colors;
    }

    public void setValues(List<HashMap<Integer, String>> values) {
        this.values = values;
    }

    public void setSecondShowIds(int[] secondShowIds) {
        this.secondShowIds = secondShowIds;
    }




    @Override
    public String getText(int row, int col) {
        String text = null;
        if (rowCount > 0 && colCount > 0 && row >= 0 && row < rowCount && rowCount <= values.size()){
            HashMap<Integer, String> rowValues = values.get(row);
            if (rowValues != null) {
                text = rowValues.get(col);
                // Null or empty text falls through to "--", so this override never returns null or
                // an empty string.
                if (!TextUtils.isEmpty(text)) {
                    return text;
                }
            }
        }
        return "--";
    }

    /**
     * Leaves columnIds and the header unset; only the control id is stored.
     */
    public AndroidColumnDragableTTwoLineableModel(int ctrlId) {
        super(ctrlId);
    }

}
