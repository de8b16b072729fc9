/*
 * Draws a chart's background grid onto a Canvas with the Paint inherited from CurveView:
 * horizontal row dividers, vertical column dividers, border edges and, when enabled, a frame in
 * the padding above and below. drawGrid is the entry point: it checks validity, then paintGrid
 * picks either equal-width columns or the widths given by a CurveGridModel. Both paths draw rows
 * first, then columns, then the outer area. Colours, widths, dash styles and visible edges come
 * from fields set through the public setters, and dividers are built in the one Path reused by
 * obtainPath. Each drawing method, and obtainPath, first offers the call to a Robust patch through
 * PatchProxy and returns early when the patch reports it handled it.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.data.CurveGridModel;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.Log;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 表格view, 绘制网格线
 */
public class CurveGrid extends CurveView {
    /**
     * Robust hot-patch slot read by every PatchProxy.proxy call below; when a patch reports
     * isSupported, the method returns, or returns the patch's result, without running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;//热修复补丁
    /**
     * Edge bits are combined with OR into edgeFlags, and each draw step tests only its own bit, so
     * EDGE_LEFT | EDGE_BOTTOM (9) draws just the left and bottom borders.
     */
    public static final int EDGE_LEFT = 1;
    public static final int EDGE_TOP = 2;
    public static final int EDGE_RIGHT = 4;
    public static final int EDGE_BOTTOM = 8;
    /**
     * Equals 1 | 2 | 4 | 8, so it selects all four borders and also masks stray high bits in
     * setEdgeFlags.
     */
    public static final int EDGE_ALL = 15;
    private static final int SHORT_DASH_LENGTH = 4;
    private static final int LONG_DASH_LENGTH = 6;
    /**
     * The four-entry interval array alternates 4 units drawn and 4 skipped from phase 0; it is
     * shared by all short-dashed row and column dividers.
     */
    private static final PathEffect shortDashEffect = new DashPathEffect(new float[]{SHORT_DASH_LENGTH,
            SHORT_DASH_LENGTH, SHORT_DASH_LENGTH, SHORT_DASH_LENGTH}, 0);
    /**
     * Same pattern with 6-unit segments; the middle closing-price line uses it when no custom dash
     * is set.
     */
    private static final PathEffect longDashEffect = new DashPathEffect(new float[]{LONG_DASH_LENGTH,
            LONG_DASH_LENGTH, LONG_DASH_LENGTH, LONG_DASH_LENGTH}, 0);
    /**
     * Splits the drawing height into equal rows; drawing needs it above zero, and it also decides
     * which divider is the middle line.
     */
    private int rowCount;
    /**
     * Splits the width into equal columns in the default mode only; a grid model supplies its own
     * column layout instead.
     */
    private int columnCount;
    /**
     * Bitmask of EDGE_* values, starting with all four borders shown.
     */
    private int edgeFlags = EDGE_ALL;
    /**
     * When true, drawOuterArea frames the padding above and below the grid after rows and columns
     * are drawn.
     */
    private boolean drawSpace;
    /**
     * setGridSize sets this to false when either count is negative, and drawGrid then draws
     * nothing.
     */
    private boolean isValid = true;
    /**
     * Colour for the model-mode left and right borders and for the outer frame.
     */
    private int dividerColor;
    /**
     * Colour for row and column dividers, the top and bottom borders, and the default-mode side
     * borders.
     */
    private int dottedLineColor;
    private boolean shouldDrawRowLineAsDot = true;
    private boolean shouldDrawColumnLineAsDot = true; // 列方向的线是否画成虚线
    /**
     * Stroke width for borders and ordinary dividers; the middle line uses dottedLineWidth
     * instead.
     */
    private float gridLineWidth = 1f;
    private float dottedLineWidth = 2f;
    /**
     * Created on first use by obtainPath and reused for every divider, so no Path is allocated per
     * line.
     */
    private Path gridPath;
    /**
     * -1 means unset, and the middle line then takes the theme's gray colour.
     */
    private int shoupanLineColor = -1;
    private CurveGridModel gridModel;//当前要描述的model,外部要配合setGridModel方法使用.
    /**
     * When null, longDashEffect is used; otherwise a DashPathEffect is built from these intervals
     * on each row pass.
     */
    private float[] shoupanLineDash = null;
    /**
     * When true, the row divider at index rowCount / 2 is drawn as the closing-price line.
     */
    private boolean drawShoupanLine; // 是否需要画收盘价线


    /**
     * The flag is assigned before setGridSize because setGridSize may turn it off for an odd
     * positive row count; reversing the order would let an odd count keep the middle line.
     */
    public CurveGrid(int rowCount, int columnCount, boolean needDrawShouPanLine) {
        super();
        // 在此设置当前的shouPanLine的状态
        drawShoupanLine = needDrawShouPanLine;
        setGridSize(rowCount, columnCount);

        mPaint.setAntiAlias(true);
        // STROKE style makes drawPath outline the divider paths instead of filling them.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(1f);
    }

    /**
     * 画列方向的虚线
     */
    private void drawColumnLines(float left, float top, float width, float height, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{new Float(left), new Float(top), new Float(width), new Float(height), canvas}, this, changeQuickRedirect, false, 8369, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Width and effect are reset because drawRowLines can leave the middle line's width and
        // dash on the shared paint, for example with two rows, where the middle line is the last
        // divider.
        mPaint.setStrokeWidth(gridLineWidth);
        mPaint.setPathEffect(null);
        mPaint.setColor(dottedLineColor);
        // 边框线需要绘制
        if ((edgeFlags & EDGE_LEFT) == EDGE_LEFT) {
            // The +1 and -1 offsets pull the side borders one unit inside the area; top and height
            // here are y coordinates, not sizes.
            canvas.drawLine(left + 1, top, left + 1, height, mPaint);
        }
        if ((edgeFlags & EDGE_RIGHT) == EDGE_RIGHT) {
            canvas.drawLine(width - 1, top, width - 1, height, mPaint);
        }
        // width is the right x coordinate, so left is subtracted to get the span. For example, left 0,
        // width 300 and 3 columns put dividers at x = 100 and x = 200.
        float columnAreaWidth = (width - left) / columnCount;
        mPaint.setColor(dottedLineColor);
        // Draws columnCount - 1 inner dividers; a single column gives none, leaving the outer
        // sides to the borders.
        for (int i = 1; i <= columnCount - 1; i++) {
            float dividerX = columnAreaWidth * i + left;
            if (shouldDrawColumnLineAsDot) {
                mPaint.setPathEffect(shortDashEffect);
            } else {
                mPaint.setPathEffect(null);
            }
            // obtainPath resets the shared path, so each divider is drawn on its own before the
            // next call reuses it.
            Path tempP = obtainPath();
            tempP.moveTo(dividerX, top);
            tempP.lineTo(dividerX, height);
            canvas.drawPath(tempP, mPaint);
        } // end for
    }

    /**
     * 画model一样的格式方格
     *
     * @param left
     * @param top
     * @param width
     * @param height
     * @param canvas
     */
    private void drawModelColumnLines(float left, float top, float width, float height, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{new Float(left), new Float(top), new Float(width), new Float(height), canvas}, this, changeQuickRedirect, false, 8368, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        mPaint.setStrokeWidth(gridLineWidth);
        // Side borders use dividerColor here, while the default mode draws them in
        // dottedLineColor.
        mPaint.setColor(dividerColor);

        if ((edgeFlags & EDGE_LEFT) == EDGE_LEFT) {
            canvas.drawLine(left + 1, top, left + 1, height, mPaint);
        }
        if ((edgeFlags & EDGE_RIGHT) == EDGE_RIGHT) {
            canvas.drawLine(width - 1, top, width - 1, height, mPaint);
        }

        float xb = left;
        // Each entry is a column's share in units; the divider positions are running sums of these
        // shares.
        int[] padAllo = gridModel.getColumnAllocationPer();
        int signAllo = gridModel.getSignColumn();
        int padLength = padAllo.length;
        // Example: shares {2, 1, 1} with getColumnSum returning 4, left 0 and right edge 400 give
        // a unit width of 100 and dividers at x = 200 and x = 300.
        float columnWitdh = (width - left) / gridModel.getColumnSum();

        mPaint.setColor(dottedLineColor);
        // Stops before the last share so no divider lands on the right border; an array of length
        // 0 or 1 draws no dividers.
        for (int i = 0; i < padLength - 1; i++) {
            // xb starts at left, so the model dividers follow the left offset.
            xb += padAllo[i] * columnWitdh;
            // The divider whose index equals getSignColumn stays solid even when columns are
            // dashed; with a sign column of 0 in the example above, the line at x = 200 is solid.
            if (shouldDrawColumnLineAsDot && i != signAllo) {
                mPaint.setPathEffect(shortDashEffect);
            } else {
                mPaint.setPathEffect(null);
            }
            Path borderTemp = obtainPath();
            borderTemp.moveTo(xb, top);
            borderTemp.lineTo(xb, height);
            canvas.drawPath(borderTemp, mPaint);
        }
    }

    /**
     * 画空出的那一部分的表格 drawSpace 必设置为true
     */
    private void drawOuterArea(float left, float top, float width, float height, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{new Float(left), new Float(top), new Float(width), new Float(height), canvas}, this, changeQuickRedirect, false, 8370, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        mPaint.setColor(dividerColor);
        mPaint.setStrokeWidth(gridLineWidth);
        mPaint.setPathEffect(null);
        // The one path is drawn as two open three-sided frames, above top up to y = 0 and below
        // the bottom edge, both spanning from left to the right edge.
        Path tempPath = obtainPath();
        // 上方
        tempPath.moveTo(left, top);
        tempPath.lineTo(left, 0);
        tempPath.lineTo(width, 0);
        tempPath.lineTo(width, top);
        canvas.drawPath(tempPath, mPaint);
        // The reset is needed because the path still holds the upper frame; without it the second
        // drawPath would stroke the upper frame again.
        tempPath.reset();
        // 下方
        tempPath.moveTo(left, height);
        // mHeight here is the inherited view height, not a parameter, so this frame reaches the
        // bottom of the whole view including the bottom padding.
        tempPath.lineTo(left, mHeight);
        tempPath.lineTo(width, mHeight);
        tempPath.lineTo(width, height);
        canvas.drawPath(tempPath, mPaint);
    }

    /**
     * 画行方向的分割线
     */
    private void drawRowLines(float left, float top, float width, float height, Canvas canvas, boolean horizontalLine) {
        if (PatchProxy.proxy(new Object[]{new Float(left), new Float(top), new Float(width), new Float(height), canvas, new Byte(horizontalLine ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8367, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Canvas.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The paint's current colour, set by drawGrid just before, is saved so it can be put back
        // on the shared paint at the end.
        int color = mPaint.getColor();
        if (drawSpace) {
            mPaint.setColor(this.dividerColor);
        }
        mPaint.setPathEffect(null);
        mPaint.setStrokeWidth(gridLineWidth);
        mPaint.setColor(dottedLineColor);
        // 边框线需要绘制
        if ((edgeFlags & EDGE_TOP) == EDGE_TOP) {
            // The top and bottom borders sit one unit inside, at top + 1 and height - 1, and are
            // drawn even when horizontalLine is false.
            canvas.drawLine(left, top + 1, width, top + 1, mPaint);
        }
        if ((edgeFlags & EDGE_BOTTOM) == EDGE_BOTTOM) {
            canvas.drawLine(left, height - 1, width, height - 1, mPaint);
        }

        // Example: top 0, bottom 400 and 4 rows give a row height of 100 and dividers at y = 100,
        // 200 and 300, with i = 2 (y = 200) as the middle line.
        float rowHeight = (height - top) / rowCount;
        if (horizontalLine) {
            for (int i = 1; i <= rowCount - 1; i++) {
                float dividerY = rowHeight * i + top;

                // rowCount / 2 is integer division; for an even count it picks the exact centre
                // divider.
                if (drawShoupanLine && (i == rowCount / 2)) {
                    mPaint.setStrokeWidth(dottedLineWidth); // 收盘线线宽
                    if (shoupanLineDash != null) {
                        mPaint.setPathEffect(new DashPathEffect(shoupanLineDash, 0)); // 设置虚线样式
                    } else {
                        mPaint.setPathEffect(longDashEffect); // 设置虚线样式
                    }

                    if (shoupanLineColor != -1) {
                        mPaint.setColor(shoupanLineColor);
                    } else {
                        // Falls back to a colour from the current theme through CommonThemeManager
                        // when no closing-price colour was set.
                        mPaint.setColor(CommonThemeManager.getColor(HexinApplication.getApplication(), R.color.gray_999999));
                    }


                } else {

                    // Width, effect and colour are set again for every ordinary divider because
                    // the middle-line branch changes all three, and later dividers would otherwise
                    // inherit them.
                    mPaint.setStrokeWidth(gridLineWidth);
                    mPaint.setPathEffect(null);
                    mPaint.setColor(dottedLineColor);

                    if (shouldDrawRowLineAsDot) {
                        mPaint.setPathEffect(shortDashEffect);
                    } else {
                        mPaint.setPathEffect(null);
                    }
                }
                Path tempPath = obtainPath();
                tempPath.moveTo(left, dividerY);
                tempPath.lineTo(width, dividerY);
                canvas.drawPath(tempPath, mPaint);
            }
        }
        // Restores the colour saved at the start; stroke width and path effect are not restored.
        mPaint.setColor(color);

    }

    /**
     * @return 复用的path，已经reset一次了
     */
    private Path obtainPath() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8371, new Class[0], Path.class);
        if (proxyResult.isSupported) {
            return (Path) proxyResult.result;
        }
        // A caller must finish drawing the returned path before calling again, since every call
        // hands back the same object.
        if (gridPath == null) {
            gridPath = new Path();
        } else {
            gridPath.reset();
        }
        return gridPath;
    }

    private void setGridSize(int rowCount, int columnCount) {
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        // Example: 5 rows turn the middle line off, while 4 rows or 0 rows leave the flag as it
        // was.
        if (rowCount > 0 && rowCount % 2 == 1) {
            drawShoupanLine = false; // 如果行数是奇数，则不会绘制收盘线
        }
        // Zero counts still count as valid here; the paint methods then skip drawing because they
        // require counts above zero.
        isValid = rowCount >= 0 && columnCount >= 0;
    }

    private void paintDottedGrid2(Canvas canvas, boolean horizontalLine) {
        if (PatchProxy.proxy(new Object[]{canvas, new Byte(horizontalLine ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8366, new Class[]{Canvas.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.verbose("AM_PS", "paintDottedGrid() called with: canvas = [" + canvas + "], shouldDrawRow = [" + horizontalLine + "]");
        // Counts above zero keep the row and column divisions finite, and mParams supplies the
        // paddings; if any check fails, nothing is drawn.
        if (rowCount > 0 && columnCount > 0 && mParams != null) {
            float y = mParams.paddingLeft;
            float x = mParams.paddingTop;
            float mWidth = this.mWidth - mParams.paddingRight;
            float mHeight = this.mHeight - mParams.paddingBottom;
            // The first two arguments are passed as left and top and hold paddingLeft and
            // paddingTop, and width and height subtract paddingRight and paddingBottom. Reordering
            // these changes where every line lands.
            drawRowLines(y, x, mWidth, mHeight, canvas, horizontalLine);
            drawColumnLines(y, x, mWidth, mHeight, canvas);
            if (drawSpace) {
                drawOuterArea(y, x, mWidth, mHeight, canvas);
            }
        }
    }

    /**
     * @param canvas 真实绘制网格的地方. 依赖 使用前需赋值mParams 为此view的在ViewGroup里的layoutParams;
     * @param horizontalLine 是否绘制行的格子线
     */
    private void paintGrid(Canvas canvas, boolean horizontalLine) {
        if (PatchProxy.proxy(new Object[]{canvas, new Byte(horizontalLine ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8364, new Class[]{Canvas.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 若有model的内容，则按照model内容进行画格式，没有则按原有进行画格式
        if (gridModel == null) {
            paintDottedGrid2(canvas, horizontalLine);
        } else {
            paintGridWithGridMode2(canvas, horizontalLine);
        }
    }

    /**
     * @param canvas 画model一样的格式方格
     */
    private void paintGridWithGridMode2(Canvas canvas, boolean horizontalLine) {
        if (PatchProxy.proxy(new Object[]{canvas, new Byte(horizontalLine ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8365, new Class[]{Canvas.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.verbose("AM_PS", "paintGridWithGridMode() called with: canvas = [" + canvas + "], shouldDrawRow = [" + horizontalLine + "]");
        // Only rowCount is checked because the model supplies the column layout, so columnCount
        // may be zero in this mode.
        if (gridModel != null && rowCount > 0 && mParams != null) {
            // The same padding mapping as paintDottedGrid2: left = paddingLeft, top =
            // paddingTop, right edge = mWidth - paddingRight, bottom edge = mHeight - paddingBottom.
            float y = mParams.paddingLeft;
            float x = mParams.paddingTop;
            float mWidth = this.mWidth - mParams.paddingRight;
            float mHeight = this.mHeight - mParams.paddingBottom;
            drawRowLines(y, x, mWidth, mHeight, canvas, horizontalLine);
            drawModelColumnLines(y, x, mWidth, mHeight, canvas);
            if (drawSpace) {
                drawOuterArea(y, x, mWidth, mHeight, canvas);
            }

        }
    }

    public void setGridModel(CurveGridModel gridModel) {
        // Passing null switches back to equal-width columns on the next draw.
        this.gridModel = gridModel;
    }

    /**
     * @param drawMiddleLine 是否画中间的收盘价线(行数为偶数时)
     */
    public void setDrawMiddleLine(boolean drawMiddleLine) {
        // Sets the flag directly, without the odd-row check that setGridSize applies.
        drawShoupanLine = drawMiddleLine;
    }

    /**
     * Sets the edges to draw, EDGE_LEFT, EDGE_TOP, EDGE_RIGHT, EDGE_BOTTOM or any combination.
     */
    public void setEdgeFlags(int edgeFlags) {
        // Masking keeps only the four edge bits, so 0x1F becomes 15.
        this.edgeFlags = edgeFlags & EDGE_ALL;
    }

    /**
     * @param edgeFlags 要隐藏的边缘, EDGE_BOTTOM, EDGE_TOP, EDGE_LEFT, EDGE_RIGHT或任意组合
     */
    public void hideEdges(int edgeFlags) {
        // Only clears bits and never adds them; with all edges shown, hideEdges(EDGE_TOP |
        // EDGE_BOTTOM) gives 15 & ~10 = 5, leaving left and right.
        int showFlags = EDGE_ALL & (~edgeFlags);
        this.edgeFlags &= showFlags;
    }

    /**
     * setShoupanLineColor(设置收盘线的颜色)
     *
     */
    public void setShoupanLineColor(int shoupanColor) {
        // Passing -1 clears a custom colour and brings back the theme gray.
        shoupanLineColor = shoupanColor;
    }

    /**
     * setShoupanLineDash(设置收盘线的虚线间隔)
     *
     */
    public void setShoupanLineDash(float[] intervals) {
        // The array is stored as given, so later changes to it show on the next draw; null brings
        // back longDashEffect.
        shoupanLineDash = intervals;
    }

    /**
     * @param shouldLineAsDot 是否把列方向的线画成虚线
     */

    public void setColumnLineAsDot(boolean shouldLineAsDot) {
        shouldDrawColumnLineAsDot = shouldLineAsDot;
    }


    /**
     * @param shouldDotRow 是否把行的线画成虚线
     */

    public void setRowLineAsDot(boolean shouldDotRow) {
        shouldDrawRowLineAsDot = shouldDotRow;
    }

    /**
     * 绘制网格
     *
     * @param topOfCanvas  canvas 的top距离
     * @param leftOfCanvas canvas 的left距离
     * @param canvas       画布
     * @param drawRow      true: 画行方向线
     */
    public void drawGrid(int topOfCanvas, int leftOfCanvas, Canvas canvas, int color, boolean drawRow) {
        if (PatchProxy.proxy(new Object[]{new Integer(topOfCanvas), new Integer(leftOfCanvas), canvas, new Integer(color), new Byte(drawRow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8363, new Class[]{Integer.TYPE, Integer.TYPE, Canvas.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isValid) {
            // No line is stroked in this colour; drawRowLines saves it and restores it once the
            // rows are done.
            mPaint.setColor(color);
            paintGrid(canvas, drawRow);
        }
    }

    /**
     * 是否把线画成实线.
     *
     * @param isSolid true: 实线
     */
    public void setSolidLine(boolean isSolid) {
        if (isSolid) {
            // Switches row and column dividers together; the middle closing-price line keeps its
            // own dash either way.
            shouldDrawColumnLineAsDot = shouldDrawRowLineAsDot = false;
        } else {
            shouldDrawColumnLineAsDot = shouldDrawRowLineAsDot = true;
        }
    }

    /**
     * @param dividerColor 分割线的颜色
     */

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }


    /**
     * setDottedLineColor(虚线颜色)
     *
     */
    public void setDottedLineColor(int dottedLineColor) {
        this.dottedLineColor = dottedLineColor;
    }


    /**
     * setDottedLineWidth(收盘虚线宽度)
     *
     */
    public void setDottedLineWidth(float dottedLineWidth) {
        this.dottedLineWidth = dottedLineWidth;
    }


    /**
     * setHorizontalEdges(设置是否显示横向边缘线) 配置是否显示横向边缘线
     *
     * @param show true, 显示, false, 隐藏
     */
    public void setHorizontalEdges(boolean show) {
        if (show) {
            // Sets or clears the left and right bits, which control the vertical border lines
            // drawn by the column methods.
            edgeFlags |= EDGE_LEFT | EDGE_RIGHT;
        } else {
            edgeFlags &= ~EDGE_LEFT;
            edgeFlags &= ~EDGE_RIGHT;
        }
    }


    /**
     * @param showRight true,显示最右侧的线
     */

    public void setRightEdge(boolean showRight) {
        // Changes only the right bit and leaves the other edges as they are.
        if (showRight) {
            edgeFlags |= EDGE_RIGHT;
        } else {
            edgeFlags &= ~EDGE_RIGHT;
        }
    }

    /**
     * 是否在最外面围一圈，
     *
     * @param drawSpace True,画出空出部分的边
     */
    public void setDrawSpace(boolean drawSpace) {
        // Read during the next drawGrid call by both paint paths.
        this.drawSpace = drawSpace;
    }

    /**
     * setVerticalEdges(设置是否显示竖向边缘线) 配置是否显示竖向边缘线
     *
     * @param show true, 显示, false, 隐藏
     */
    public void setVerticalEdges(boolean show) {
        if (show) {
            // Sets or clears the top and bottom bits, which control the horizontal borders drawn
            // by drawRowLines.
            edgeFlags |= EDGE_TOP | EDGE_BOTTOM;
        } else {
            edgeFlags &= ~EDGE_TOP;
            edgeFlags &= ~EDGE_BOTTOM;
        }
    }

    /**
     * setGridLineWidth(网格线宽度)
     */
    public void setGridLineWidth(float lineWidth) {
        // Applies to the borders and the outer frame as well as the ordinary dividers.
        gridLineWidth = lineWidth;
    }
}
