/*
 * Turns raw table rows of values and colors into per-row maps keyed by column id, and records
 * which column ids each of the two display lines shows. fillRows reads each row by position
 * against ALL_COLUMN_IDS and skips malformed rows. On a trade date whose session state is 2, it
 * replaces the value and color of the two special columns. The resulting lists replace valueMaps
 * and colorMaps as a whole. The show-id arrays default to the shared constants unless the
 * two-argument constructor supplies others.
 */
package com.evtanix.ifind.weituo.model;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CapitalStockListModel {

    /**
     * 每行数据中各列的id，按此顺序读取
     */
    public final static int[] ALL_COLUMN_IDS = new int[]{
            55, 2147, 3616, 34818, 2124, 34318, 2122, 2117, 2125, 4, 2121,
            2108, 2109, 10001, 10002, 10003, 10004, 10005
    };

    /**
     * The two special ids sit at positions 13 and 14 of ALL_COLUMN_IDS. They are the only columns
     * whose value and color fillRows can override.
     */
    private final static int ID_FIRST_SPECIAL = 10001;
    private final static int ID_SECOND_SPECIAL = 10002;

    /**
     * 默认第一排展示的列
     */
    public final static int[] FIRST_SHOW_IDS = new int[]{55, 2147, ID_FIRST_SPECIAL, 2117
            , 2122};

    /**
     * 默认第二排展示的列
     */
    public final static int[] SECOND_SHOW_IDS = new int[]{2125, 3616, ID_SECOND_SPECIAL, 2121
            , 2124};
    /**
     * 第一排展示的列
     */
    private int[] firstShowIds = FIRST_SHOW_IDS;

    /**
     * 第二排展示的列
     */
    private int[] secondShowIds = SECOND_SHOW_IDS;

    /**
     * These are parallel lists: index i of valueMaps and colorMaps describes the same accepted
     * row. Skipped rows leave no gap, so an index may differ from the input row number.
     */
    private List<HashMap<Integer, String>> valueMaps = new ArrayList<>();
    private List<HashMap<Integer, Integer>> colorMaps = new ArrayList<>();

    public CapitalStockListModel() {
    }

    /**
     * @param firstShowIds  第一排展示的列
     * @param secondShowIds 第二排展示的列
     */
    public CapitalStockListModel(int[] firstShowIds, int[] secondShowIds) {
        // The arrays are stored by reference, and null is accepted as given.
        this.firstShowIds = firstShowIds;
        this.secondShowIds = secondShowIds;
    }

    /**
     * Returns the stored array itself. With the default constructor that is the public constant,
     * so a caller's edits change it for every user of the constant.
     */
    public int[] getFirstShowIds() {
        return firstShowIds;
    }

    public List<HashMap<Integer, Integer>> getColorMaps() {
        return colorMaps;
    }

    public List<HashMap<Integer, String>> getValueMaps() {
        return valueMaps;
    }

    public int[] getSecondShowIds() {
        return secondShowIds;
    }

    public void setColorMaps(List<HashMap<Integer, Integer>> listColors) {
        this.colorMaps = listColors;
    }

    public void setValueMaps(List<HashMap<Integer, String>> listValues) {
        this.valueMaps = listValues;
    }

    public void fillRows(String[][] allValues, int[][] allColors) {
        // A null input or differing outer lengths return early and leave the existing maps
        // untouched.
        if (allValues == null || allColors == null || allValues.length != allColors.length) {
            return;
        }

        List<HashMap<Integer, String>> maps = new ArrayList<>();
        List<HashMap<Integer, Integer>> listColors = new ArrayList<>();

        WeituoDateTimeManager manager = WeituoDateTimeManager.getInstance();
        // Computed once per call, so every row in one fill follows the same override decision.
        boolean needOverrideColor = manager.isTradeDate(true)
                && manager.getSessionState(true) == 2;

        outer:
        for (int i = 0; i < allValues.length; i++) {
            String[] rowValues = allValues[i];
            int columnCount0 = rowValues != null ? rowValues.length : 0;
            int[] rowColors = allColors[i];
            int columnCount1 = rowColors != null ? rowColors.length : 0;
            // A row is dropped when its value and color arrays differ in length or hold fewer than
            // 18 entries. A null row counts as length 0. Entries beyond the 18th are ignored.
            if (columnCount0 != columnCount1 || columnCount0 < ALL_COLUMN_IDS.length) {
                continue outer;
            }


            HashMap<Integer, String> map = new HashMap<>();
            HashMap<Integer, Integer> colorMap = new HashMap<>();

            for (int j = 0; j < ALL_COLUMN_IDS.length; j++) {
                int id = ALL_COLUMN_IDS[j];
                // The position j decides the key, so allValues[i][13] is stored under 10001.
                String value = allValues[i][j];
                int color = allColors[i][j];

                if ((id == ID_FIRST_SPECIAL || id == ID_SECOND_SPECIAL) && needOverrideColor) {
                    // 这两列此时显示为"--"并使用红色
                    color = HxThemeManager.getSkinColor(HXCommonContext.getAppContext(), R.color.ifind_new_red);
                    value = "--";
                }

                map.put(id, value);
                colorMap.put(id, color);

            }

            maps.add(map);
            listColors.add(colorMap);

        }

        // Replaces the previous lists even when every row was skipped, which leaves both lists
        // empty.
        setColorMaps(listColors);
        setValueMaps(maps);
    }

}
