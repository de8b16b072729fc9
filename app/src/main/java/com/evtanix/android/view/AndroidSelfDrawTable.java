/*
 * Renders a grid of strings as a custom Android view. setValues validates a row-major String[][]
 * and posts a message to the inner UIHandler, whose handleMessage calls recalculateAndRedraw to
 * size each column to its widest text and repaint. onDraw then paints an optional gradient
 * background, the header row, the value rows and the grid lines in that order, and these passes
 * share the visible-window fields firstRow/lastRow and firstColumn/lastColumn. Layout depends on
 * the paints, so the constructor creates the handler and the paints before it applies any styled
 * attribute through the setters. Many methods first offer the call to the static
 * changeQuickRedirect hook and return the hook's result when it reports the call as supported.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.ifind.android.R;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 自绘列表
 */
public class AndroidSelfDrawTable extends View {
    /**
     * Static hook checked at the top of many methods; when it is non-null and PatchProxy reports
     * the call as supported, the method returns the proxied result instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Alignment codes understood by computeTextX: 0 left, 1 centre, 2 right. getAlign falls back
     * to ALIGN_LEFT for any cell outside the table.
     */
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_RIGHT = 2;
    /**
     * Message.what value that UIHandler answers with recalculateAndRedraw; handleMessage compares
     * against the literal 1, so the two must stay equal.
     */
    public static final int HANDLER_UPDATE = 1;

    /**
     * Created by initIds with no looper argument, so it is bound to the looper of the thread that
     * constructs the view, and the recalculation that setValues requests runs later on that
     * thread.
     */
    private UIHandler uiHandler;

    /**
     * Cell text indexed [row][column]; validateValues requires every row to be non-null and as
     * long as row 0.
     */
    protected String values[][];
    /**
     * Per-cell colours in the same [row][column] layout as values; getColor returns opaque white
     * when this is null or the index is out of range.
     */
    protected int colors[][];
    /**
     * Per-cell alignment codes in [row][column] layout, read through getAlign.
     */
    protected int aligns[][];
    /**
     * Per-row flags read through getLine; a value of 1 makes drawValues insert a separator line
     * below that row.
     */
    protected int[] lines;
    protected String columnNames[];
    /* 列头文字 */
    protected String spareNames[];
    /**
     * Pixel width of each column, including doubleColPadding but not the borders; null when there
     * are no columns. computeColumnWidths rebuilds it, so an array set through setColWidths lasts
     * only until the next recalculation.
     */
    int[] colWidths;

    /**
     * Ids stored by the three-argument setValues and passed again as the default by the
     * two-argument overload.
     */
    protected int defaultIds[];
    
    /* 默认列宽 */
    private int defaultColWidth;
    /**
     * Index of the first column drawn; drawHeaders, drawValues and drawBorder all start their
     * column loops here.
     */
    int firstColumn = 0;
    /**
     * Last column index reached by the most recent header or value pass, recorded so onDraw can
     * compare it with columnCount.
     */
    private int lastColumn = 0;
    /**
     * First row drawn by drawValues; drawBorder takes the grid height from lastRow - firstRow + 1
     * rows.
     */
    int firstRow = 0;
    /**
     * Last row index reached by drawValues, which drawBorder uses for the height of the vertical
     * lines.
     */
    private int lastRow = 0;
    /* 左上角原点横纵坐标 */
    private final int origin = 0;
    /* 单元格内文字左右间距后面乘以2 */
    int colPadding = 2;
    /**
     * Derived once at initialisation (2 * 2 = 4); setColPadding recomputes it, so colPadding
     * should only change through that setter.
     */
    int doubleColPadding = colPadding * 2;
    /* 单元格内文字上下间距 后面乘以2 */
    int rowPadding = 10;
    /**
     * Derived at initialisation (10 * 2 = 20) and recomputed by setRowPadding; added to the font
     * line height for both the row height and the header height.
     */
    int doubleRowPadding = rowPadding * 2;
    /**
     * One border plus every column width plus one border per column. Example: widths 40, 30, 20
     * with border 1 give 1 + 41 + 31 + 21 = 94. After computeColumnWidths stretches a narrow table
     * it equals the view width.
     */
    protected int totalColWidth;

    /** 默认边框宽度 */
    protected int borderLineWidth = 1;

    /**
     * Row content height without the border. updateCellHeight only raises it, and drawValues
     * enlarges it when verticalDecile is on.
     */
    protected int cellHeight;
    /**
     * Kept in step with values by validateValues and computeColumnWidths; getValue, getColor and
     * getAlign bound their index checks by it.
     */
    protected int rowCount = 0;
    protected int columnCount = 0;
    /**
     * Cached result of isUsingHeaders, taken in computeColumnWidths, so header names set later
     * take effect only after the next recalculation.
     */
    protected boolean usingHeaders = false;

    boolean showHorizontalTableLines = false;
    boolean showVerticalTableLines = false;
    Paint headersPaint = null;
    Paint valuesPaint = null;
    protected Paint borderPaint = null;
    Paint auxPaint = null;
    Paint bgPaint = null;
    /**
     * Recomputed in each onDraw as totalColWidth <= view width.
     */
    boolean tableFitsHorizontally = true;
    private boolean showLeftBorder = false;
    private boolean showTopBorder = false;

    /**
     * Lower bound for the header row height in onDraw. It defaults to 0, so the header font line
     * height plus doubleRowPadding normally decides that height.
     */
    private int minHeaderHeight;

    private int requestRows = 0;
    /** 背景框左上圆弧 */
    private boolean showLeftAngle = false;
    /** 背景框右上圆弧 */
    private boolean showRightAngle = false;
    /**
     * When true, drawValues stretches cellHeight so the rows fill the view height.
     */
    private boolean verticalDecile = false; // 垂直方向定长

    public AndroidSelfDrawTable(Context context) {
        // Delegates with no attribute set, so every styled attribute takes its default.
        this(context, null);
    }

    public AndroidSelfDrawTable(Context context, AttributeSet attrs) {
        // Delegates with defStyle 0.
        this(context, attrs, 0);
    }

    /**
     * Records the row and column counts before checking the shape, so after an exception rowCount
     * and columnCount already describe the rejected data while values still holds the previous
     * array. Example: {{"a","b"},{"c"}} sets rowCount 2 and columnCount 2, then throws for row 1.
     * A null argument leaves the counts untouched; computeColumnWidths later resets them to zero.
     */
    private void validateValues(String values[][]) throws IllegalArgumentException {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { values }, this, changeQuickRedirect, false, 44996,
                    new Class[] { String[][].class }, Void.TYPE);
            if (proxy.isSupported)
                return;
        }
        if (values == null) {
            return;
        }
        rowCount = values.length;
        if (rowCount > 0) {
            columnCount = values[0].length;
        }
        // Row 0 fixes the length every row must match; an empty outer array passes, with rowCount
        // 0 and columnCount left as it was.
        for (int i = 0; i < values.length; i++) {
            String[] row = values[i];
            if (row == null) {
                throw new IllegalArgumentException("Data cannot contain null rows (row " + i + ").");
            } else if (values[0].length != row.length) {
                throw new IllegalArgumentException("Data cannot contain different row lengths (row " + i + ").");
            }
        }
    }

    /**
     * Posts HANDLER_UPDATE instead of recalculating inline, so the layout work runs on the
     * handler's looper after the caller has returned.
     */
    private void sendUpdateMessage() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44994,
                    new Class[0], Void.TYPE);
            if (proxy.isSupported)
                return;
        }
        Message msg = new Message();
        msg.what = HANDLER_UPDATE;
        uiHandler.sendMessage(msg);
    }

    /**
     * The three text paints start at 16 px with antialiasing, values and headers in opaque white,
     * and the border paint is a stroke of borderLineWidth. The constructor runs this before any
     * attribute setter because those setters write into these paints.
     */
    private void initPaints() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44991,
                    new Class[0], Void.TYPE);
            if (proxy.isSupported)
                return;
        }
        valuesPaint = new Paint();
        valuesPaint.setAntiAlias(true);
        valuesPaint.setTextSize(16.0f);
        valuesPaint.setColor(0xffffffff);
        headersPaint = new Paint();
        headersPaint.setAntiAlias(true);
        headersPaint.setTextSize(16.0f);
        headersPaint.setColor(0xffffffff);
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderLineWidth);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(0xff333333);

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setTextSize(16.0f);
        bgPaint.setColor(0xff000000);
        // One-pixel insets that drawBorder uses to place the outer left and top lines.
        setPadding(1, 1, 1, 1);
    }

    /**
     * Widths are recomputed before invalidating so that the next onDraw reads the new colWidths
     * and totalColWidth.
     */
    private void recalculateAndRedraw() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44995,
                    new Class[0], Void.TYPE);
            if (proxy.isSupported)
                return;
        }
        computeColumnWidths();
        invalidateTable();
    }

    /**
     * Draws header texts centred in each column from firstColumn onward and stops once the running
     * left edge passes headerWidth. Outside the hook it returns false in every path, and onDraw
     * passes that value on to drawValues.
     */
    boolean drawHeaders(Canvas dc, int gy, int headerWidth, int headerHeight) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { dc, new Integer(gy), new Integer(headerWidth),
                    new Integer(headerHeight) }, this, changeQuickRedirect, false, 45000, new Class[] { Canvas.class,
                    Integer.TYPE, Integer.TYPE, Integer.TYPE }, Boolean.TYPE);
            if (proxy.isSupported)
                return ((Boolean) proxy.result).booleanValue();
        }
        if (!usingHeaders) {
            return false;
        }
        // ascent() is negative, so negating it gives the distance from the top of the text to its
        // baseline.
        int baseLine = -(int) headersPaint.ascent();
        int gx = borderLineWidth; // 当前列左边界
        // The top of the text sits rowPadding below the border, the same offset drawValues uses
        // for each row.
        int textY = gy + rowPadding + borderLineWidth;
        for (int i = firstColumn; i < this.columnCount; i++) {
            lastColumn = i;// 显示窗口记录最后一列列号 画线会用到
            String text = getColumnName(i);
            int left;
            int cellWidth = colWidths[i];
            if (text != null) {
                headersPaint.setTextAlign(Paint.Align.CENTER);
                // With CENTER alignment x is the column midpoint: gx 1 and width 40 give 21.
                left = gx + cellWidth / 2;
                dc.drawText(text.toString(), left, textY + baseLine, headersPaint);
            }
            // Moves past the cell and its right border to the next column's left edge.
            gx += cellWidth + borderLineWidth;
            if (headerWidth < gx) {
                return false;
            }
        }

        return false;
    }

    /**
     * Draws all cell values of the table.
     * 
     * @param dc
     *            The canvas on which to paint
     * @param gy
     *            The top of the first row
     * @param paintHeight
     *            The available height for drawing
     * @param paintWidth
     *            The available width for drawing
     * @return the given <code>rightmostBorderFullyVisible</code>
     */
    boolean drawValues(Canvas dc, int gy, int paintHeight, int paintWidth, boolean rightmostBorderFullyVisible,
            int headersHeight) {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { dc, new Integer(gy), new Integer(paintHeight),
                    new Integer(paintWidth), new Byte(rightmostBorderFullyVisible ? (byte) 1 : (byte) 0),
                    new Integer(headersHeight) }, this, changeQuickRedirect, false, 45001,
                    new Class[] { Canvas.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE },
                    Boolean.TYPE);
            if (proxy.isSupported)
                return ((Boolean) proxy.result).booleanValue();
        }
        // Same baseline offset as in drawHeaders, taken from the value font.
        int baseLine = -(int) valuesPaint.ascent();
        // 垂直方向定长时，行高撑满可用高度
        if ((rowCount * (cellHeight + borderLineWidth)) < paintHeight && verticalDecile) {
            cellHeight = paintHeight / rowCount - borderLineWidth;
        }
        for (int i = firstRow; i < this.rowCount; i++) {
            lastRow = i;// 显示窗口记录最后一行行号 画线会用到
            // gx starts after the left border and the padding; computeTextX measures from this
            // point.
            int gx = borderLineWidth + colPadding;
            int textY = gy + rowPadding + borderLineWidth;
            for (int j = firstColumn; j < this.columnCount; j++) {
                lastColumn = j;// 显示窗口记录最后一列列号 画线会用到
                int color = getColor(j, i);
                Object text = getValue(j, i);
                int alignType = getAlign(j, i);
                int alignForComputeText;
                // Text alignment follows column position: column 0 is left-aligned and every other
                // column is right-aligned.
                if (j == 0) {
                    alignForComputeText = ALIGN_LEFT;
                } else {
                    alignForComputeText = ALIGN_RIGHT;
                }
                // computeTextX also sets valuesPaint's alignment, so drawText must use that paint
                // right after this call.
                int textX = computeTextX(gx, j, valuesPaint, alignForComputeText);
                if (text != null) {
                    valuesPaint.setColor(0xffffffff);
                    dc.drawText(text.toString(), textX, textY + baseLine, valuesPaint);
                }
                // Adds the column width and one border, matching the vertical line positions in
                // drawBorder.
                gx += colWidths[j] + borderLineWidth;
            }
            // Rows advance by cellHeight plus one border, the same pitch that getCellHeight
            // reports and drawBorder assumes.
            gy = gy + cellHeight + borderLineWidth;
            // A row flagged 1 gets a full-width separator centred in an extra rowPadding gap: with
            // rowPadding 10 the line sits 5 px below the row and the next row starts 5 px further
            // down.
            if (getLine(i) == 1) {
                gy = gy + rowPadding / 2;
                dc.drawLine(0, gy, getWidth(), gy, borderPaint);
                gy = gy + rowPadding / 2;
            }
        }

        // Returns the argument unchanged.
        return rightmostBorderFullyVisible;
    }

    /**
     * Runs after the text passes so that the lines are drawn over the cell text. The height covers
     * only the rows from firstRow to lastRow plus the header row. Vertical lines stop once their x
     * reaches width, and the last vertical line drawn also becomes the right end of every
     * horizontal line, replacing the actualTableWidth argument.
     */
    public void drawBorder(Canvas dc, int headersHeight, int width, int actualTableWidth) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { dc, new Integer(headersHeight),
                    new Integer(width), new Integer(actualTableWidth) }, this, changeQuickRedirect, false, 45003,
                    new Class[] { Canvas.class, Integer.TYPE, Integer.TYPE, Integer.TYPE }, Void.TYPE);
            if (proxy.isSupported)
                return;
        }
        if (isShowHorizontalTableLines() || isShowVerticalTableLines()) {

            // Example: rows 0 to 4 with cellHeight 30 and border 1 give 5 * 31 = 155 px.
            int totalHeight = (lastRow - firstRow + 1) * (cellHeight + borderLineWidth);

            if (usingHeaders) {
                totalHeight += headersHeight + borderLineWidth;
            }
            if (isShowVerticalTableLines()) {
                int right0 = 0;
                // Each line sits on its column's right border: widths 42, 32, 22 with border 1 put
                // lines at 43, 76 and 99.
                for (int i = firstColumn; i < this.columnCount && right0 < width; i++) {
                    right0 = right0 + colWidths[i] + borderLineWidth;
                    dc.drawLine(right0, 0, right0, totalHeight, borderPaint);
                    // 横线只画到最后一条竖线
                    actualTableWidth = right0;
                }

            }
            if (isShowHorizontalTableLines()) {
                int gy = 0;
                if (usingHeaders) {
                    gy = borderLineWidth + headersHeight;
                }
                // Draws up to rowCount + 1 lines, one above each row and one below the last, and
                // stops once gy passes totalHeight. With headers the first line sits just below
                // the header row.
                for (int i = 0; i <= rowCount && gy <= totalHeight; i++) {
                    dc.drawLine(0, gy, actualTableWidth, gy, borderPaint);
                    gy = gy + cellHeight + borderLineWidth;
                }

            }
            // With both grids on, the outer left and top edges are drawn at the padding offsets,
            // because the loops start at the first column's right border and below the header.
            if (isShowHorizontalTableLines() && isShowVerticalTableLines()) {
                dc.drawLine(getPaddingLeft(), 0, getPaddingLeft(), totalHeight, borderPaint);
                dc.drawLine(0, getPaddingTop(), actualTableWidth, getPaddingTop(), borderPaint);
            }
        }

        if (showLeftBorder || showTopBorder) {
            // The height is computed again because this block also runs when neither grid flag is
            // set.
            int totalHeight = (lastRow - firstRow + 1) * (cellHeight + borderLineWidth);

            if (usingHeaders) {
                totalHeight += headersHeight + borderLineWidth;
            }
            if (showLeftBorder)
                dc.drawLine(getPaddingLeft(), 0, getPaddingLeft(), totalHeight, borderPaint);
            if (showTopBorder)
                dc.drawLine(0, getPaddingTop(), actualTableWidth, getPaddingTop(), borderPaint);
        }

    }

    /**
     * Sizes every column to the widest of defaultColWidth, each value's text and its header text,
     * each text measured plus doubleColPadding, then spreads any leftover view width evenly over
     * the columns. Both valuesPaint and headersPaint must already exist. With no values it zeroes
     * the counts, turns headers off and leaves colWidths null.
     */
    void computeColumnWidths() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45006,
                    new Class[0], Void.TYPE);
            if (proxy.isSupported)
                return;
        }
        if (values != null) {
            rowCount = getRowCount();
            columnCount = getColumnCount();
        } else {
            rowCount = 0;
            columnCount = 0;
            usingHeaders = false;
        }
        // Leaving colWidths null makes measureWidth report 0 and skips the total computation.
        if (columnCount == 0) {
            colWidths = null;
            return;
        }

        colWidths = new int[columnCount];// 设置宽度数组

        for (int i = 0; i < columnCount; i++) {
            colWidths[i] = defaultColWidth;// 分配初始宽度(默认单元格宽度)
        }

        if (values != null) {
            // Picking maximum from values
            for (int col = 0; col < columnCount; col++) {
                for (int row = 0; row < rowCount; row++) {
                    Object text = getValue(col, row);
                    if (text != null) {
                        // Each value is measured with valuesPaint plus padding on both sides, so
                        // the longest text in a column sets its width.
                        int newWidth = HexinUtils.measureTextWidth(valuesPaint, text.toString()) + doubleColPadding;// 整个字符串总宽度
                        if (newWidth > colWidths[col]) {
                            colWidths[col] = newWidth;
                        }

                    }
                }
            }
            // Header use is taken again from spareNames here, so names given to setColumnNames
            // only show after this runs.
            usingHeaders = isUsingHeaders();

            // Picking maximum from headers
            if (isUsingHeaders()) {
                for (int col = 0; col < columnCount; col++) {
                    String text = getColumnName(col);
                    if (text != null) {
                        int newWidth = HexinUtils.measureTextWidth(headersPaint, text) + doubleColPadding;
                        if (newWidth > colWidths[col]) {
                            colWidths[col] = newWidth;
                        }
                    }
                }
            }
        }
        // Starts with the outer left border, then adds each column and its right border.
        totalColWidth = borderLineWidth;
        for (int i = 0; i < colWidths.length; i++) {
            totalColWidth = totalColWidth + colWidths[i] + borderLineWidth;
        }

        // 表格不足控件宽度时，把剩余宽度平均分给各列
        if (totalColWidth < getWidth()) {
            int delt = (getWidth() - totalColWidth) / columnCount;
            for (int i = 0; i < colWidths.length; i++) {
                colWidths[i] = colWidths[i] + delt;
            }
            totalColWidth = getWidth();
        }
    }

    /**
     * Returns the x anchor for drawText and sets the paint's alignment to match, so the caller
     * must draw with that paint right after. gx is the column's left edge plus border and padding.
     * An unknown code returns gx and leaves the paint's alignment as it was.
     */
    int computeTextX(int gx, int colIndex, Paint paint, int alignType) {
        int x;
        int drawaddr;
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { new Integer(gx), new Integer(colIndex), paint,
                    new Integer(alignType) }, this, changeQuickRedirect, false, 45002, new Class[] { Integer.TYPE,
                    Integer.TYPE, Paint.class, Integer.TYPE }, Integer.TYPE);
            if (proxy.isSupported)
                return ((Integer) proxy.result).intValue();
        }
        x = gx;
        switch (alignType) {
        case 0:// 左对齐
            paint.setTextAlign(Paint.Align.LEFT);
            break;

        case 2:// 右对齐
            // Right edge minus border and padding: gx 3, width 40, border 1, padding 2 give 3 + 40
            // - 3 = 40.
            drawaddr = x + colWidths[colIndex] - (borderLineWidth + colPadding);
            x = drawaddr;
            paint.setTextAlign(Paint.Align.RIGHT);
            break;

        case 1:// 居中
            // Midpoint measured from gx: gx 3, width 40, border 1, padding 2 give 3 + 41 / 2 - 3 =
            // 20.
            drawaddr = x + (colWidths[colIndex] + borderLineWidth) / 2 - (borderLineWidth + colPadding);
            x = drawaddr;
            paint.setTextAlign(Paint.Align.CENTER);
            break;

        default:
            break;
        }
        return x;
    }

    public int getADJUEST_CELL_WIDTH() {
        return 0;
    }

    public int getAlign(int column, int row) {
        // Out-of-range cells and a null table both fall back to left alignment instead of
        // throwing.
        if (aligns == null || row < 0 || row >= rowCount || column < 0 || column >= columnCount) {
            return ALIGN_LEFT;
        }
        return aligns[row][column];
    }

    public int[][] getAligns() {
        return this.aligns;
    }

    public int getBorderLineWidth() {
        return borderLineWidth;
    }

    /**
     * Row pitch: content height plus one border, the step drawValues uses between rows.
     */
    public int getCellHeight() {
        return cellHeight + borderLineWidth;
    }

    public int getColPadding() {
        return colPadding;
    }

    public int[] getColWidths() {
        return colWidths;
    }

    public int getColor(int column, int row) {
        // The white fallback also covers a null colour table.
        if (colors == null || row < 0 || row >= rowCount || column < 0 || column >= columnCount) {
            return 0xffffffff;// Color.WHITE;
        }
        return colors[row][column];
    }

    public int[][] getColors() {
        return this.colors;
    }

    public int getColumnCount() {
        // Reads values[0], so it relies on rowCount being non-zero only while values holds at
        // least one row.
        return rowCount > 0 ? values[0].length : 0;
    }

    public String getColumnName(int column) {
        // Reads spareNames; columns past the end of that array return null and get no header text.
        if (spareNames != null && column < spareNames.length) {
            return spareNames[column];
        }
        return null;
    }

    public int getLine(int row) {
        // Rows outside the lines array count as 0, meaning no separator.
        if (lines == null || row < 0 || row >= lines.length) {
            return 0;
        }
        return lines[row];
    }

    public int[] getLines() {
        return this.lines;
    }

    public int getMinContentHeight() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44997,
                    new Class[0], Integer.TYPE);
            if (proxy.isSupported)
                return ((Integer) proxy.result).intValue();
        }
        // Example: 3 rows with cellHeight 40 and border 1 give 3 * 41 + 1 = 124. With headers the
        // header line height, 2 * rowPadding and another border are added; minHeaderHeight is not
        // considered here.
        int h = rowCount * (cellHeight + borderLineWidth) + borderLineWidth; // 内容+顶边框
        if (usingHeaders) {
            h += HexinUtils.getLineHeight(headersPaint) + this.doubleRowPadding + borderLineWidth; // 标头+间隔+底边框

        }
        return h;
    }

    public int getMinContentWidth() {
        return -1;
    }

    public int getRowCount() {
        // Zero rows for a null table, which computeColumnWidths uses to clear the counts.
        return (values != null) ? values.length : 0;
    }

    public int getRowPadding() {
        return rowPadding;
    }

    public int getTotalColWidth() {
        return totalColWidth;
    }

    public String getValue(int column, int row) {
        // Returns null for any index outside rowCount by columnCount; drawValues and
        // computeColumnWidths then skip the cell.
        if (values == null || row < 0 || row >= rowCount || column < 0 || column >= columnCount) {
            return null;
        }
        return values[row][column];
    }

    public String[][] getValues() {
        return values;
    }

    /**
     * Creates the UI handler.
     */
    public void initIds() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44990,
                    new Class[0], Void.TYPE);
            if (proxy.isSupported)
                return;
        }
        uiHandler = new UIHandler();
    }

    /**
     * Skips invalidate until the view has a size, so setters called from the constructor do not
     * request a redraw; onSizeChanged invalidates once the size is known.
     */
    public void invalidateTable() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45008,
                    new Class[0], Void.TYPE);
            if (proxy.isSupported)
                return;
        }
        if (getWidth() > 0 && getHeight() > 0) {
            invalidate();
        }
    }

    public boolean isShowHorizontalTableLines() {
        return showHorizontalTableLines;
    }

    public boolean isShowVerticalTableLines() {
        return showVerticalTableLines;
    }

    public boolean isTableFitsHorizontally() {
        return tableFitsHorizontally;
    }

    public boolean isUsingHeaders() {
        // Headers count as present when spareNames has at least one entry, even if every entry is
        // null.
        return spareNames != null && spareNames.length > 0;
    }

    /**
     * defaultColWidth becomes the width of one "X" plus padding, the narrowest any column can be.
     * cellHeight takes the larger of its current value and the font line height plus
     * doubleRowPadding, so this method can raise it but not lower it.
     */
    void updateCellHeight() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45007,
                    new Class[0], Void.TYPE);
            if (proxy.isSupported)
                return;
        }
        defaultColWidth = HexinUtils.measureTextWidth(valuesPaint, "X") + doubleColPadding;
        cellHeight = Math.max(HexinUtils.getLineHeight(valuesPaint) + doubleRowPadding, cellHeight);
    }

    /**
     * Ignores the preferred height and returns the content height from getMinContentHeight.
     */
    public int measureHeight(int preferredHeight) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { new Integer(preferredHeight) }, this,
                    changeQuickRedirect, false, 44998, new Class[] { Integer.TYPE }, Integer.TYPE);
            if (proxy.isSupported)
                return ((Integer) proxy.result).intValue();
        }
        int height = getMinContentHeight();
        return height;
    }

    /**
     * Example: widths 42, 32, 22, border 1 and padding 1 on each side give 3 * 1 + 1 + 2 + 96 =
     * 102. Returns 0 until computeColumnWidths has built colWidths.
     */
    public int measureWidth(int preferredWidth) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { new Integer(preferredWidth) }, this,
                    changeQuickRedirect, false, 44999, new Class[] { Integer.TYPE }, Integer.TYPE);
            if (proxy.isSupported)
                return ((Integer) proxy.result).intValue();
        }

        if(colWidths==null) return 0;
        int width = colWidths.length * borderLineWidth + borderLineWidth;
        width += getPaddingLeft() + getPaddingRight();
        for (int i = 0; i < colWidths.length; i++) {
            width += colWidths[i];
        }

        return width;
    }

    /**
     * 核心方法 真正实现画方表格
     */
    @Override
    public void onDraw(Canvas canvas) {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { canvas }, this, changeQuickRedirect, false, 45004,
                    new Class[] { Canvas.class }, Void.TYPE);
            if (proxy.isSupported)
                return;
        }
        // Paints the background, then the headers, values and borders in that order, so lines
        // overlay text and text overlays the background. Only super.onDraw runs while values is
        // null or either count is zero.
        final int w = getWidth();
        final int h = getHeight();
        tableFitsHorizontally = totalColWidth <= w;
        int headerHeight = 0;// 头高
        int right = w;

        right -= 1;
        if (usingHeaders) {
            // Example: header line height 20 with rowPadding 10 gives 40, unless minHeaderHeight
            // is larger.
            headerHeight = Math.max(minHeaderHeight, HexinUtils.getLineHeight(headersPaint) + doubleRowPadding);
        }

        if (values != null && rowCount != 0 && columnCount != 0) {

          //第一次加载table时，lastColumn=0;
            if(lastColumn>=columnCount-1){
                int tempTableWidth=0;
                for (int i =firstColumn ;i<=lastColumn && i < columnCount ;i++){ 
                    tempTableWidth=tempTableWidth+colWidths[i];
                }
            }
             
            // The background is painted only when bgPaint is not opaque black, its default, and a
            // rounded corner is requested. With the left flag the gradient runs from the top-left;
            // with only the right flag it runs from the bottom-left to the top-right.
            if(bgPaint.getColor() != 0xff000000 && (showLeftAngle || showRightAngle)){
                Shader mShader = null;
                if (showLeftAngle) {
                    mShader = new LinearGradient(0, 0, w, h, 0xff8e8e8e, 0xffc1c1c1, Shader.TileMode.CLAMP);
                } else if (showRightAngle) {
                    mShader = new LinearGradient(0, h, w, 0, 0xffc1c1c1, 0xff8e8e8e, Shader.TileMode.CLAMP);
                }
                bgPaint.setShader(mShader);
                // Rounds all four corners with radius 12; the rectangle below squares off the side
                // whose corners were not requested. With both flags set neither rectangle is
                // drawn, so all corners stay rounded.
                canvas.drawRoundRect(new RectF(0, 0, w, h), 12, 12, bgPaint);
                if (!showLeftAngle) { // 画上圆角或右圆角
                    // The left flag is off, so the right one is on: covering the 12 px left strip
                    // squares the left corners.
                    canvas.drawRect(0, 0, 12, h, bgPaint);
                } else if (!showRightAngle) {
                    // The right flag is off: covering the 12 px right strip leaves only the left
                    // corners rounded.
                    canvas.drawRect(w - 12, 0, w, h, bgPaint);
                }
            }
            boolean isRightest;
            // drawHeaders also updates lastColumn before the value pass runs.
            isRightest = drawHeaders(canvas, 0, w, headerHeight);
            // Rows start below the header and one border; with no headers headerHeight is 0 and
            // the first row starts at y = borderLineWidth.
            drawValues(canvas, headerHeight + borderLineWidth + origin, h, w, isRightest, headerHeight);
            // The view width is passed both as the limit for vertical lines and as the initial
            // horizontal line length.
            drawBorder(canvas, headerHeight, getWidth(), w);

        }
        super.onDraw(canvas);

    }

    /**
     * EXACTLY specs are taken as given; other modes use measureWidth and measureHeight, which
     * ignore the spec size. When the chosen height equals the height spec's size, the view defers
     * entirely to super.onMeasure, and with an EXACTLY height this always happens, so the content
     * width is then not applied. Otherwise the computed width and height are set directly.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { new Integer(widthMeasureSpec),
                    new Integer(heightMeasureSpec) }, this, changeQuickRedirect, false, 45009, new Class[] {
                    Integer.TYPE, Integer.TYPE }, Void.TYPE);
            if (proxy.isSupported)
                return;
        }
        int calcWidth = 0, width = 0;
        int height;

        int wmode = MeasureSpec.getMode(widthMeasureSpec);
        calcWidth = MeasureSpec.getSize(widthMeasureSpec);

        // Is width expected to match parent, or exactly this size?
        if (wmode == MeasureSpec.EXACTLY) {
            width = calcWidth;
        } else {
            width = measureWidth(calcWidth);
        }

        // Do all the same for the height
        wmode = MeasureSpec.getMode(heightMeasureSpec);
        // calcWidth is reused here to hold the height spec's size.
        calcWidth = MeasureSpec.getSize(heightMeasureSpec);
        if (wmode == MeasureSpec.EXACTLY) {
            height = calcWidth;
        } else {
            height = measureHeight(calcWidth);
        }

        if (height == calcWidth) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(width, height);
        }
    }

    /**
     * Only requests a repaint; column widths are not recomputed here, so the leftover-width spread
     * reflects the width at the last computeColumnWidths.
     */
    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { new Integer(width), new Integer(height),
                    new Integer(oldWidth), new Integer(oldHeight) }, this, changeQuickRedirect, false, 45005,
                    new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE }, Void.TYPE);
            if (proxy.isSupported)
                return;
        }
        invalidateTable();
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    /**
     * Changes only the paint, without a repaint. Opaque black turns the background pass in onDraw
     * off.
     */
    public void setBgColor(int bgColor) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { new Integer(bgColor) }, this, changeQuickRedirect,
                    false, 45020, new Class[] { Integer.TYPE }, Void.TYPE);
            if (proxy.isSupported)
                return;
        }
        bgPaint.setColor(bgColor);
    }

    public void setBorderLineColor(int borderLineColor) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { new Integer(borderLineColor) }, this,
                    changeQuickRedirect, false, 45022, new Class[] { Integer.TYPE }, Void.TYPE);
            if (proxy.isSupported)
                return;
        }
        borderPaint.setColor(borderLineColor);
    }

    /**
     * The stroke width follows too, and widths are recomputed because every width total includes
     * one border per column.
     */
    public void setBorderLineWidth(int borderLineWidth) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { new Integer(borderLineWidth) }, this,
                    changeQuickRedirect, false, 45025, new Class[] { Integer.TYPE }, Void.TYPE);
            if (proxy.isSupported)
                return;
        }
        this.borderLineWidth = borderLineWidth;
        this.borderPaint.setStrokeWidth(borderLineWidth);
        computeColumnWidths();
        invalidateTable();
    }

    /**
     * Keeps doubleColPadding in step, then lets updateCellHeight refresh defaultColWidth before
     * computeColumnWidths uses it.
     */
    public void setColPadding(int colPadding) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { new Integer(colPadding) }, this,
                    changeQuickRedirect, false, 45023, new Class[] { Integer.TYPE }, Void.TYPE);
            if (proxy.isSupported)
                return;
        }
        this.colPadding = colPadding;
        doubleColPadding = colPadding * 2;
        updateCellHeight();
        computeColumnWidths();
        invalidateTable();
    }

    /**
     * Stores the caller's array reference as is; the next computeColumnWidths replaces it.
     */
    public void setColWidths(int[] colWidths) {
        if (colWidths != this.colWidths) {
            this.colWidths = colWidths;
        }
    }
    
    /**
     * 设置列头
     * 
     * @param columnRes
     */
    public void setColumnNames(String[] columnRes) {
        // Nothing is recalculated here; the headers and their widths appear after the next
        // computeColumnWidths, such as the one triggered by the update setValues posts.
        this.spareNames = columnRes;
    }

    /**
     * The given height acts as a floor: updateCellHeight raises it to the font line height plus
     * doubleRowPadding if it is smaller. No repaint is requested.
     */
    public void setDefaultCellHeight(int cellHeight) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { new Integer(cellHeight) }, this,
                    changeQuickRedirect, false, 45026, new Class[] { Integer.TYPE }, Void.TYPE);
            if (proxy.isSupported)
                return;
        }
        this.cellHeight = cellHeight;
        updateCellHeight();
    }

    /**
     * 设置表格头字色
     * 
     * @param headerColor
     */
    public void setHeadersColor(int headerColor) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { new Integer(headerColor) }, this,
                    changeQuickRedirect, false, 45019, new Class[] { Integer.TYPE }, Void.TYPE);
            if (proxy.isSupported)
                return;
        }
        headersPaint.setColor(headerColor);
    }

    /**
     * Only a positive, changed size is applied; column widths and the header height are not
     * recomputed here, only the view is invalidated.
     */
    public void setHeadersFontSize(float headersFontSize) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { new Float(headersFontSize) }, this,
                    changeQuickRedirect, false, 45018, new Class[] { Float.TYPE }, Void.TYPE);
            if (proxy.isSupported)
                return;
        }
        if (headersFontSize > 0f && headersPaint.getTextSize() != headersFontSize) {
            headersPaint.setTextSize(headersFontSize);
            invalidateTable();
        }
    }

    public void setRequestRows(int requestRows) {
        this.requestRows = requestRows;
    }

    /**
     * Keeps doubleRowPadding in step before updateCellHeight and computeColumnWidths read it.
     */
    public void setRowPadding(int rowPadding) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { new Integer(rowPadding) }, this,
                    changeQuickRedirect, false, 45024, new Class[] { Integer.TYPE }, Void.TYPE);
            if (proxy.isSupported)
                return;
        }
        this.rowPadding = rowPadding;
        doubleRowPadding = rowPadding * 2;
        updateCellHeight();
        computeColumnWidths();
        invalidateTable();
    }

    /**
     * Repaints only on an actual change; the other show and angle setters below follow the same
     * pattern.
     */
    public void setShowHorizontalTableLines(boolean showHorizontalTableLines) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { new Byte(showHorizontalTableLines ? (byte) 1
                    : (byte) 0) }, this, changeQuickRedirect, false, 45010, new Class[] { Boolean.TYPE }, Void.TYPE);
            if (proxy.isSupported)
                return;
        }
        if (this.showHorizontalTableLines != showHorizontalTableLines) {
            this.showHorizontalTableLines = showHorizontalTableLines;
            invalidateTable();
        }
    }

    public void setShowLeftAngle(boolean showLeftAngle) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { new Byte(showLeftAngle ? (byte) 1 : (byte) 0) },
                    this, changeQuickRedirect, false, 45014, new Class[] { Boolean.TYPE }, Void.TYPE);
            if (proxy.isSupported)
                return;
        }
        if (this.showLeftAngle != showLeftAngle) {
            this.showLeftAngle = showLeftAngle;
            invalidateTable();
        }
    }

    public void setShowLeftBorder(boolean showLeftBorder) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { new Byte(showLeftBorder ? (byte) 1 : (byte) 0) },
                    this, changeQuickRedirect, false, 45012, new Class[] { Boolean.TYPE }, Void.TYPE);
            if (proxy.isSupported)
                return;
        }
        if (this.showLeftBorder != showLeftBorder) {
            this.showLeftBorder = showLeftBorder;
            invalidateTable();
        }
    }

    public void setShowRightAngle(boolean showRightAngle) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { new Byte(showRightAngle ? (byte) 1 : (byte) 0) },
                    this, changeQuickRedirect, false, 45015, new Class[] { Boolean.TYPE }, Void.TYPE);
            if (proxy.isSupported)
                return;
        }
        if (this.showRightAngle != showRightAngle) {
            this.showRightAngle = showRightAngle;
            invalidateTable();
        }
    }

    public void setShowTopBorder(boolean showTopBorder) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { new Byte(showTopBorder ? (byte) 1 : (byte) 0) },
                    this, changeQuickRedirect, false, 45013, new Class[] { Boolean.TYPE }, Void.TYPE);
            if (proxy.isSupported)
                return;
        }
        if (this.showTopBorder != showTopBorder) {
            this.showTopBorder = showTopBorder;
            invalidateTable();
        }
    }

    public void setShowVerticalTableLines(boolean showVerticalTableLines) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { new Byte(showVerticalTableLines ? (byte) 1
                    : (byte) 0) }, this, changeQuickRedirect, false, 45011, new Class[] { Boolean.TYPE }, Void.TYPE);
            if (proxy.isSupported)
                return;
        }
        if (this.showVerticalTableLines != showVerticalTableLines) {
            this.showVerticalTableLines = showVerticalTableLines;
            invalidateTable();
        }
    }

    /**
     * Reuses the ids from the last three-argument call.
     */
    public void setValues(String[][] values, int[][] colors) throws IllegalArgumentException {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { values, colors }, this, changeQuickRedirect,
                    false, 44992, new Class[] { String[][].class, int[][].class }, Void.TYPE);
            if (proxy.isSupported)
                return;
        }
        setValues(values, colors, defaultIds);
    }

    /**
     * Assigns the arrays only after validation passes, then posts the recalculation instead of
     * running it inline, so colWidths still describes the previous data until the handler runs.
     */
    public void setValues(String[][] values, int[][] colors, int[] internalIds) throws IllegalArgumentException {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { values, colors, internalIds }, this,
                    changeQuickRedirect, false, 44993,
                    new Class[] { String[][].class, int[][].class, int[].class }, Void.TYPE);
            if (proxy.isSupported)
                return;
        }
        validateValues(values); // Validates contents and records row/column counts
        this.values = values;
        this.colors = colors;
        this.defaultIds = internalIds;
        sendUpdateMessage();
    }

    /**
     * Changes only the paint colour, without a repaint.
     */
    public void setValuesColor(int valueColor) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { new Integer(valueColor) }, this,
                    changeQuickRedirect, false, 45021, new Class[] { Integer.TYPE }, Void.TYPE);
            if (proxy.isSupported)
                return;
        }

        valuesPaint.setColor(valueColor);
    }

    /**
     * The value font drives both the row height and the column widths, so both are recomputed
     * before repainting.
     */
    public void setValuesFontSize(float valuesFontSize) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { new Float(valuesFontSize) }, this,
                    changeQuickRedirect, false, 45017, new Class[] { Float.TYPE }, Void.TYPE);
            if (proxy.isSupported)
                return;
        }
        if (valuesFontSize > 0f && valuesPaint.getTextSize() != valuesFontSize) {
            valuesPaint.setTextSize(valuesFontSize);
            updateCellHeight();
            computeColumnWidths();
            invalidateTable();
        }
    }

    /**
     * Takes effect on the next draw, where drawValues may enlarge cellHeight.
     */
    public void setVerticalDecile(boolean b) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { new Byte(b ? (byte) 1 : (byte) 0) }, this,
                    changeQuickRedirect, false, 45016, new Class[] { Boolean.TYPE }, Void.TYPE);
            if (proxy.isSupported)
                return;
        }
        if (verticalDecile != b) {
            verticalDecile = b;
            invalidateTable();
        }
    }

    /**
     * A constructor with three parameters. This does not specify rows or columns.
     * 
     * @param context
     *            The context in which this component runs
     * @param attrs
     *            A set of properties relevant to the attributes in which to initialize this table
     * @param defStyle
     *            Defines the default style for the table
     */
    public AndroidSelfDrawTable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The handler and paints must exist before the attribute setters below, which write into
        // the paints and recompute widths.
        initIds();
        initPaints();

        // Defaults match initPaints and the field initialisers, except that both grid flags and
        // both outer borders default to on here.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AndroidTable);
        setHeadersColor(a.getColor(R.styleable.AndroidTable_headcolor, 0xffffffff));
        setValuesColor(a.getColor(R.styleable.AndroidTable_valuecolor, 0xffffffff));
        setBorderLineColor(a.getColor(R.styleable.AndroidTable_borderlinecolor, 0xff333333));
        setShowHorizontalTableLines(a.getBoolean(R.styleable.AndroidTable_showhtab, true));
        setShowVerticalTableLines(a.getBoolean(R.styleable.AndroidTable_showvtab, true));
        setShowLeftBorder(a.getBoolean(R.styleable.AndroidTable_showleftborder, true));
        setShowTopBorder(a.getBoolean(R.styleable.AndroidTable_showtopborder, true));
        // Row padding, column padding and border width are applied one after another, and each
        // setter recomputes, so the final layout reflects all three.
        setRowPadding(a.getInteger(R.styleable.AndroidTable_rowpadding, rowPadding));
        setColPadding(a.getInteger(R.styleable.AndroidTable_colpadding, colPadding));
        setBorderLineWidth(a.getInteger(R.styleable.AndroidTable_borderlinewidth, borderLineWidth));
        setRequestRows(a.getInteger(R.styleable.AndroidTable_requestRows, requestRows));
        setBgColor(a.getColor(R.styleable.AndroidTable_bgcolor, 0xff000000));
        setShowLeftAngle(a.getBoolean(R.styleable.AndroidTable_showleftangle, false));
        setShowRightAngle(a.getBoolean(R.styleable.AndroidTable_showrightangle, false));
        setVerticalDecile(a.getBoolean(R.styleable.AndroidTable_verticaldecile, false));
        // A missing attribute or a size of 0 keeps the 16 px paint size.
        int headerSize = a.getDimensionPixelOffset(R.styleable.AndroidTable_headfontsize, 0);
        if (headerSize > 0) {
            setHeadersFontSize(headerSize);
        }

        int valueSize = a.getDimensionPixelOffset(R.styleable.AndroidTable_valuefontsize, 0);
        if (valueSize > 0) {
            setValuesFontSize(valueSize);
        }

        a.recycle();
        // Called again after the font sizes so cellHeight fits the final value font even when no
        // size attribute was given.
        updateCellHeight();
        setHorizontalFadingEdgeEnabled(true);// 设置水平渐变效果
        setVerticalFadingEdgeEnabled(true);
        // Fading edges of 5 px on both axes.
        setFadingEdgeLength(5);
    }

    /**
     * Inner class so it can call recalculateAndRedraw on the view that created it.
     */
    public class UIHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        UIHandler() {
        }

        @Override
        public void handleMessage(Message msg) {

            if (changeQuickRedirect != null) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[] { msg }, this, changeQuickRedirect, false,
                        45027, new Class[] { Message.class }, Void.TYPE);
                if (proxy.isSupported)
                    return;
            }
            // The literal 1 is HANDLER_UPDATE; other message codes are ignored.
            if (msg.what == 1) {
                recalculateAndRedraw();
            }
        }
    }
}
