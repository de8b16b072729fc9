/*
 * Turns table data into rows of TableItemTextData, then colors their cells and sizes their columns
 * for display. buildTableItems reads one text per requested column for each row, and the padding
 * and slicing helpers reshape those row lists. applyColors and resetColors seed each row's color
 * array with mode codes copied from columns, and a TextColorFormatter then overwrites those codes
 * with colors picked by the sign of each cell's text. applyColumnWidths measures text with a Paint
 * and hands every row the same widths. Most methods first call PatchProxy with changeQuickRedirect
 * and return its result when isSupported is set, skipping their own body.
 */
package com.evtanix.util;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.solnedex.android.widget.TypeTableItem;
import com.solnedex.android.widget.data.TableItemTextData;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class TableUtils {

    /**
     * Fill value for cells beyond the end of columns when a color array is built from it;
     * formatColors matches no case for it, so it stays as is.
     */
    public static final int UNSET = -1;
    /**
     * Mode codes that formatColors reads from the color array and replaces: 0 takes the color last
     * set by a 2 cell (UNSET_VALUE before any), 1 is colored from its own text, and 2 is colored
     * from its own text and also sets the color used by later 0 cells.
     */
    public static final int MODE_PLAIN = 0;
    public static final int MODE_SIGNED = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int MODE_VALUE = 2;

    /**
     * Used by applyDefaultColors: negative numbers get the first parsed color and positive numbers
     * the second, while zero or non-numeric text gets UNSET_VALUE from the two-argument
     * constructor.
     */
    public static NumberTextColorFormatter DEFAULT_FORMATTER = new NumberTextColorFormatter(Color.parseColor("#319b1c"), Color.parseColor("#e93030"));

    /**
     * Called by applyColors and resetColors with a row's texts and its color array; the array
     * holds mode codes on entry and the implementation writes colors into it in place.
     */
    public interface TextColorFormatter {

        void formatColors(String[] cellTexts, int[] colors);
    }

    public static class NumberTextColorFormatter implements TextColorFormatter {

        /**
         * Neutral color used when none is given; as an Android color int, -1 is opaque white.
         */
        public static int UNSET_VALUE = -1;
        public static ChangeQuickRedirect changeQuickRedirect;

        private int negativeColor;

        private int positiveColor;

        private int neutralColor;

        public NumberTextColorFormatter(int negativeColor, int positiveColor) {
            this(negativeColor, positiveColor, UNSET_VALUE);
        }

        public NumberTextColorFormatter(int negativeColor, int positiveColor, int neutralColor) {
            this.negativeColor = negativeColor;
            this.positiveColor = positiveColor;
            this.neutralColor = neutralColor;
        }

        @Override
        public void formatColors(String[] cellTexts, int[] colors) {
            if (PatchProxy.proxy(new Object[]{cellTexts, colors}, this, changeQuickRedirect, false, 111179, new Class[]{String[].class, int[].class}, Void.TYPE).isSupported) {
                return;
            }
            // A MODE_VALUE cell's color is carried over to the following MODE_PLAIN cells
            int internalColor = UNSET_VALUE;
            // The loop is bounded by colors, not cellTexts, so cellTexts needs an entry at every
            // index whose mode is 1 or 2; cells with mode 0 or an unknown code never read their
            // text.
            int size = colors.length;
            for (int i = 0; i < size; i++) {
                int mode = colors[i];
                // Example: modes [0, 2, 0, 1, -1] become [UNSET_VALUE, c1, c1, c3, -1], where c1
                // and c3 are colorFor of texts 1 and 3; any code outside 0 to 2 is left unchanged.
                switch (mode) {
                    case MODE_SIGNED:
                        colors[i] = colorFor(cellTexts[i]);
                        break;
                    case MODE_VALUE:
                        internalColor = colorFor(cellTexts[i]);
                        colors[i] = internalColor;
                        break;
                    case MODE_PLAIN:
                        colors[i] = internalColor;
                        break;
                }
            }

        }

        /**
         * Chooses a color by sign: percent signs are stripped, and the rest must pass
         * HexinUtils.isNumeric2 and parse as a float. For example, "-2.5%" becomes -2.5 and yields
         * negativeColor if accepted. Null, zero, rejected or unparsable text yields neutralColor.
         */
        public int colorFor(String text) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 111180, new Class[]{String.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            // Null text is checked as an empty string instead of being dereferenced.
            String filted = "";
            if (text != null) {
                filted = text.replace("%", "");
            }
            if (HexinUtils.isNumeric2(filted)) {
                try {
                    // Any exception from parsing is swallowed below, so control falls through to
                    // neutralColor.
                    float value = Float.valueOf(filted);
                    if (value < 0) {
                        return negativeColor;
                    } else if (value > 0) {
                        return positiveColor;
                    }
                } catch (Exception e) {

                }
            }

            return neutralColor;
        }
    }

    /**
     * Copies the first n entries of input and fills the rest with defaultValue, so the result
     * always has length n. For example, [1, 2] with n = 4 and default -1 gives [1, 2, -1, -1], and
     * a null input gives n defaults.
     */
    public static int[] resizeArray(int[] input, int n, int defaultValue) {
        int[] results = new int[n];
        for (int i = 0; i < n; i++) {
            if (input != null && i < input.length) {
                results[i] = input[i];
            } else {
                results[i] = defaultValue;
            }
        }
        return results;
    }

    /**
     * computeColumnWidths uses this to start every width at zero.
     */
    public static int[] repeatIntArray(int value, int n) {
        int[] results = new int[n];
        for (int i = 0; i < n; i++) {
            results[i] = value;
        }
        return results;
    }

    /**
     * Returns end entries that all refer to the one itemTextData instance, so a change made
     * through any entry shows in all of them; end ≤ 0 gives an empty list.
     */
    public static List<TableItemTextData> repeatItem(int start, int end, TableItemTextData itemTextData) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(start), new Integer(end), itemTextData}, null, changeQuickRedirect, true, 111167, new Class[]{Integer.TYPE, Integer.TYPE, TableItemTextData.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<TableItemTextData> results = new ArrayList<>();
        for (int i = 0; i < end; i++) {
            results.add(itemTextData);
        }

        return results;
    }

    /**
     * Places input at offset start in a list of exactly end entries, with one shared blank item in
     * the gaps. For example, start 2, end 5 and [a, b] give [blank, blank, a, b, blank]. Input
     * entries from index end - start onward are dropped, and a null input gives end blanks.
     */
    public static List<TableItemTextData> buildPaddedList(int start, int end, List<TableItemTextData> input) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(start), new Integer(end), input}, null, changeQuickRedirect, true, 111166, new Class[]{Integer.TYPE, Integer.TYPE, List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<TableItemTextData> results = new ArrayList<>();
        TableItemTextData blankItem = new TableItemTextData();
        for (int i = 0; i < end; i++) {
            if (i < start || input == null || (i - start) >= input.size()) {
                results.add(blankItem);
            } else {
                results.add(input.get(i - start));
            }
        }
        return results;
    }

    /**
     * Builds one item per row; cell j of row i comes from the array that getData returns for
     * column id columns[j]. A column with no data, or too short for that row, leaves a null text
     * in that cell. Neither argument may be null.
     */
    public static List<TableItemTextData> buildTableItems(StuffTableStruct stuffTableStruct, int[] columns) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stuffTableStruct, columns}, null, changeQuickRedirect, true, 111165, new Class[]{StuffTableStruct.class, int[].class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<TableItemTextData> results = new ArrayList<>();
        int rows = stuffTableStruct.getRow();
        int columnSize = columns.length;
        for (int i = 0; i < rows; i++) {
            String[] values = new String[columnSize];
            for (int j = 0; j < columnSize; j++) {
                // getData is looked up again for every row and column, rows × columns calls in
                // all.
                String[] datas = stuffTableStruct.getData(columns[j]);
                if (datas != null && i < datas.length) {
                    values[j] = datas[i];
                }
            }
            TableItemTextData item = new TableItemTextData();
            item.setTexts(values);
            results.add(item);
        }
        return results;
    }

    /**
     * Returns at most n entries starting at start and stops at the end of the list. For example, a
     * list of 5 with start 3 and n 4 gives entries 3 and 4. A null input, n ≤ 0 or a start past
     * the end gives an empty list; start must not be negative.
     */
    public static <T> List<T> subListClamped(List<T> input, int start, int n) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input, new Integer(start), new Integer(n)}, null, changeQuickRedirect, true, 111175, new Class[]{List.class, Integer.TYPE, Integer.TYPE}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<T> results = new ArrayList<>();

        if (input != null) {
            for (int i = 0; i < n; i++) {
                int p = start + i;
                if (p >= input.size()) {
                    break;
                }
                results.add(input.get(p));
            }
        }

        return results;
    }

    /**
     * Always returns exactly n entries (none for n ≤ 0), using null where start + i is past the
     * end or input is null. For example, a list of 5 with start 3 and n 4 gives [e3, e4, null,
     * null].
     */
    public static <T> List<T> subListPadded(List<T> input, int start, int n) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input, new Integer(start), new Integer(n)}, null, changeQuickRedirect, true, 111174, new Class[]{List.class, Integer.TYPE, Integer.TYPE}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<T> results = new ArrayList<>();

        for (int i = 0; i < n; i++) {
            int p = start + i;
            if (input == null || p >= input.size()) {
                results.add(null);
            } else {
                T v = input.get(p);
                results.add(v);
            }
        }

        return results;
    }

    /**
     * Returns 0 for a null item, null texts, a column at or past their length, or empty text;
     * paint is read only when there is text to measure.
     */
    public static float cellTextWidth(TableItemTextData item, int column, Paint paint) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item, new Integer(column), paint}, null, changeQuickRedirect, true, 111178, new Class[]{TableItemTextData.class, Integer.TYPE, Paint.class}, Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }
        if (item == null) {
            return 0;
        }
        if (item.getTexts() != null && column < item.getTexts().length) {
            String text = item.getTexts()[column];
            if (!TextUtils.isEmpty(text))
                return paint.measureText(text);
        }
        return 0;
    }

    /**
     * Widest text at one cell index across all rows, measured with a new Paint set to textSize; a
     * null or empty list gives 0.
     */
    public static float maxTextWidth(List<TableItemTextData> items, int column, int textSize) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{items, new Integer(column), new Integer(textSize)}, null, changeQuickRedirect, true, 111177, new Class[]{List.class, Integer.TYPE, Integer.TYPE}, Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }
        float width = 0;
        if (items != null) {
            Paint paint = new Paint();
            paint.setTextSize(textSize);
            int count = items.size();
            for (int i = 0; i < count; i++) {
                TableItemTextData item = items.get(i);
                float itemWidth = cellTextWidth(item, column, paint);
                if (itemWidth > width) {
                    width = itemWidth;
                }

            }
        }
        return width;
    }

    /**
     * Entry i of the result is the widest text at cell index i across items, rounded to a whole
     * pixel (37.6 becomes 38); skipped types stay 0. columns must not be null.
     */
    public static int[] computeColumnWidths(List<TableItemTextData> items, int[] columns, int textSize) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{items, columns, new Integer(textSize)}, null, changeQuickRedirect, true, 111176, new Class[]{List.class, int[].class, Integer.TYPE}, int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        int n = columns.length;
        int[] widths = repeatIntArray(0, n);
        for (int i = 0; i < n; i++) {
            int column = columns[i];
            // Only columns of type 4 or 5 are sized to their widest text
            if (column == 4 || column == 5) {
                // The type is checked on columns[i], but the text is measured at index i of each
                // row, so column types must follow the order of the cell texts.
                float maxTextWidth = maxTextWidth(items, i, textSize);
                // Adding 0.5 before the int cast rounds the non-negative width half up.
                widths[i] = (int) (maxTextWidth + 0.5);
            }
        }
        return widths;
    }

    /**
     * Sets indexes s up to e - 1 to val and stops at the end of arr. For example, length 4 with s
     * 2 and e 6 sets only 2 and 3. A null array or s ≥ e does nothing.
     */
    public static void fillRange(int[] arr, int val, int s, int e) {

        if (arr != null && s < e) {

            for (int i = s; i < e; i++) {

                if (i < arr.length) {

                    arr[i] = val;

                } else {
                    break;
                }

            }

        }

    }

    /**
     * Gives the same result as repeatIntArray, with the length argument first.
     */
    public static int[] newIntArray(int length, int val) {
        int[] arr = new int[length];
        for (int i = 0; i < length; i++) {
            arr[i] = val;
        }
        return arr;
    }

    /**
     * For each row with texts, gives the row a color array and lets formatter turn its codes into
     * colors. A row that already has colors keeps that array, and it is formatted again as mode
     * codes; only a row without colors gets a new array from columns padded with UNSET. Rows with
     * null texts are skipped, and src entries must not be null.
     */
    public static void applyColors(List<TableItemTextData> src, int[] columns, TextColorFormatter formatter) {
        if (PatchProxy.proxy(new Object[]{src, columns, formatter}, null, changeQuickRedirect, true, 111172, new Class[]{List.class, int[].class, TextColorFormatter.class}, Void.TYPE).isSupported) {
            return;
        }
        if (src != null) {
            int size = src.size();
            for (int i = 0; i < size; i++) {
                TableItemTextData data = src.get(i);
                String[] cellTexts = data.getTexts();
                int[] cellColors = data.getColors();
                if (cellTexts == null) {
                    continue;
                }
                if (cellColors == null) {
                    cellColors = resizeArray(columns, cellTexts.length, UNSET);
                }
                // The array is handed to the row first; the formatter then writes into that same
                // array.
                data.setColors(cellColors);
                if (formatter != null) {
                    formatter.formatColors(cellTexts, cellColors);
                }
            }
        }
    }

    /**
     * Delegates to resetColors, so colors are always rebuilt from columns before formatting.
     */
    public static void applyDefaultColors(List<TableItemTextData> src, int[] columns) {
        if (PatchProxy.proxy(new Object[]{src, columns}, null, changeQuickRedirect, true, 111170, new Class[]{List.class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        resetColors(src, columns, DEFAULT_FORMATTER);
    }

    /**
     * Unlike applyColors, rebuilds every row's color array from columns even when one exists. For
     * example, columns [0, 2, 0] on a row of 4 texts seeds [0, 2, 0, UNSET], and a null columns
     * seeds all UNSET.
     */
    public static void resetColors(List<TableItemTextData> src, int[] columns, TextColorFormatter formatter) {
        if (PatchProxy.proxy(new Object[]{src, columns, formatter}, null, changeQuickRedirect, true, 111171, new Class[]{List.class, int[].class, TextColorFormatter.class}, Void.TYPE).isSupported) {
            return;
        }
        if (src != null) {
            int size = src.size();
            for (int i = 0; i < size; i++) {
                TableItemTextData data = src.get(i);
                String[] cellTexts = data.getTexts();
                if (cellTexts == null) {
                    continue;
                }
                int[] cellColors = resizeArray(columns, cellTexts.length, UNSET);
                data.setColors(cellColors);
                if (formatter != null) {
                    formatter.formatColors(cellTexts, cellColors);
                }
            }
        }
    }

    /**
     * Measures at both text sizes, then sets the first two widths to the larger of column 0 at
     * textSize1 and column 1 at textSize2. For example, [40, 30, 60] and [45, 55, 70] give [55,
     * 55, 60]. Only index 1 of the textSize2 widths is read, and columns needs at least two
     * entries.
     */
    public static void applyMergedColumnWidths(List<TableItemTextData> src, int[] columns, int textSize1, int textSize2) {
        if (PatchProxy.proxy(new Object[]{src, columns, new Integer(textSize1), new Integer(textSize2)}, null, changeQuickRedirect, true, 111169, new Class[]{List.class, int[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (src != null) {
            int[] widths1 = computeColumnWidths(src, columns, textSize1);
            int[] widths2 = computeColumnWidths(src, columns, textSize2);
            int widths1_12 = Math.max(widths1[0], widths2[1]);
            widths1[1] = widths1_12;
            widths1[0] = widths1_12;
            int size = src.size();
            for (int i = 0; i < size; i++) {
                TableItemTextData data = src.get(i);
                data.setColumnTypes(columns);
                data.setColumnWidths(widths1);
            }
        }
    }

    /**
     * Computes widths once and passes the same columns array and the same widths array instance to
     * every row; a null src does nothing.
     */
    public static void applyColumnWidths(List<TableItemTextData> src, int[] columns, int textSize) {
        if (PatchProxy.proxy(new Object[]{src, columns, new Integer(textSize)}, null, changeQuickRedirect, true, 111168, new Class[]{List.class, int[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (src != null) {
            int[] columnsWidths = computeColumnWidths(src, columns, textSize);
            int size = src.size();
            for (int i = 0; i < size; i++) {
                TableItemTextData data = src.get(i);
                data.setColumnTypes(columns);
                data.setColumnWidths(columnsWidths);
            }
        }
    }

    /**
     * Wraps each row, in order, in a new TypeTableItem of the given type; a null list gives an
     * empty result.
     */
    public static List<TypeTableItem<TableItemTextData>> wrapItems(List<TableItemTextData> items, int type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{items, new Integer(type)}, null, changeQuickRedirect, true, 111173, new Class[]{List.class, Integer.TYPE}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<TypeTableItem<TableItemTextData>> results = new ArrayList<>();
        if (items != null) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                TableItemTextData src = items.get(i);
                TypeTableItem item = new TypeTableItem(type);
                item.setData(src);
                results.add(item);
            }
        }
        return results;
    }
}
