/*
 * Draws the background grid of a curve panel as rows and columns of solid and dashed lines, plus
 * an optional middle reference line. draw hands off to drawGrid, which resolves lineColor through
 * SkinManager and picks one of three layouts from gridType and topLineEnabled. All three layouts
 * read the same fields and share mPaint, and the two dashed layouts build their dashes with
 * drawDashedLine. When the column count is even, computeAxisOffset can move the middle vertical
 * line, using a four-int array read from the parent CurveUnit's model. Setters only store values,
 * and nothing is drawn until rowCount and columnCount are positive.
 */
package com.evtanix.ifind.market.detail.newcurve.view;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.curve.CurveComponentModel;
import com.evtanix.ifind.market.detail.curve.CurveObj;
import com.evtanix.ifind.market.detail.curve.CurveUnitModel;
import com.evtanix.ifind.market.detail.curve.TechLine;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class CurveGrid extends CurveBase {

    /**
     * drawGrid switches on the raw values 0 to 4, not on these names. 0 draws an all-solid grid, 1
     * dashes every inner line, 2 alternates inner rows, 3 alternates inner columns, and 4 uses the
     * top-offset layout with only solid lines.
     */
    public static final int GRID_TYPE_ALTERNATING = 2;

    public static final int GRID_TYPE_FULL = 4;

    public static final int GRID_TYPE_NONE = 0;

    public static final int GRID_TYPE_SPLIT = 3;

    public static final int GRID_TYPE_SIMPLE = 1;

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "CurveGrid";

    /**
     * For types 1 to 3, true selects drawGridWithTopLine and false selects drawSegmentedGrid.
     * Types 0 and 4 ignore this flag.
     */
    private boolean topLineEnabled;

    private static final int STYLE_SOLID = 1;

    private static final int STYLE_DASHED = 2;

    private int gridType;
    /**
     * Height reserved above row 0 in drawGridWithTopLine, where the rows share the remaining
     * height. The constructor sets it to 0.
     */
    private int topOffset;
    private int rowCount;
    private int columnCount;
    protected boolean ratioReady;

    /**
     * Gap between dashes. solidLength plus this value is the period that the line length is
     * divided by to get the dash count.
     */
    private int dashLength;

    private int solidLength;

    /**
     * Inner lines are truncated to whole pixels and then shifted by this amount, and the outer
     * edges are moved inward by it.
     */
    private float lineOffset;

    private boolean referenceLineEnabled;

    private float referenceLineWidth;

    /**
     * Used as the gap in drawReferenceLine, while referenceSolidLineWidth is the dash length.
     * Their sum is an int divisor there, so both being 0 throws ArithmeticException.
     */
    private int referenceDottedLineWidth;

    private int referenceSolidLineWidth;

    /**
     * This holds a color resource id, not a color value; drawGrid resolves it through SkinManager
     * on every draw.
     */
    private int lineColor;

    /**
     * The default -1 hides no row. Any other index skips that row, and for type 2 it also skips
     * that row's toggle, so the dashed pattern below it shifts by one.
     */
    private int hiddenHorizontalIndex;

    /**
     * Works like hiddenHorizontalIndex for columns. For type 3 a skipped column also skips its
     * toggle.
     */
    private int hiddenVerticalIndex;

    /**
     * Leaves rowCount and columnCount at 0, so a new grid draws nothing until both are set to
     * positive values.
     */
    public CurveGrid() {
        this.rowCount = 4;
        this.columnCount = 4;
        this.ratioReady = false;
        this.topLineEnabled = true;

        this.mPaint = new Paint();
        this.mPaint.setAntiAlias(true);
        this.mPaint.setStyle(Paint.Style.FILL);
        this.mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        this.topOffset = 0;
        this.rowCount = 0;
        this.columnCount = 0;
        this.gridType = 0;
        this.dashLength = 2;
        this.solidLength = 2;
        this.lineOffset = 0.5f;
        this.referenceLineEnabled = false;
        this.referenceLineWidth = 1.0f;
        this.referenceDottedLineWidth = 2;
        this.referenceSolidLineWidth = 2;
        this.lineColor = R.color.color_V1;
        this.hiddenVerticalIndex = -1;
        this.hiddenHorizontalIndex = -1;
    }

    /**
     * Returns the x position of the middle vertical line, or 0 in any of these cases: the parent
     * is not a CurveUnit, it has no model or CurveObj, or extra value 32770 is not an int array of
     * length 4. Callers treat 0 as "use the even split", so a computed offset of exactly 0 also
     * falls back to it.
     */
    private float computeAxisOffset(float width) {
        float offset;
        Object[] args = {new Float(width)};
        ChangeQuickRedirect changeQuickRedirect = CurveGrid.changeQuickRedirect;
        Class[] argTypes = new Class[1];
        argTypes[0] = Float.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 75147, argTypes, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        if (!(getParent() instanceof CurveUnit)) {
            offset = 0.0f;
        } else {
            CurveUnit curveUnit = (CurveUnit) getParent();
            if (curveUnit.getModel() == null) {
                offset = 0.0f;
            } else {
                CurveObj curveObj = curveUnit.getModel().getCurveObj();
                if (curveObj == null) {
                    offset = 0.0f;
                } else {
                    Object value = curveObj.getExtraValue(32770);
                    if (!(value instanceof int[])) {
                        offset = 0.0f;
                    } else {
                        int[] temInt = (int[]) value;
                        if (temInt.length != 4) {
                            offset = 0.0f;
                        } else {
                            // The first range's share of both ranges places the middle line.
                            float f4 = (temInt[1] - temInt[0]) + (temInt[3] - temInt[2]);
                            // A zero total would divide by zero, so the method returns 0 and
                            // leaves ratioReady unchanged.
                            if (f4 == 0.0f) {
                                offset = 0.0f;
                            } else {
                                this.ratioReady = true;
                                // Example: {10, 30, 50, 60} gives ranges 20 and 10, summing to 30,
                                // so a width of 300 yields an offset of 20 / 30 * 300 = 200. The
                                // subtractions run in int before the result is widened.
                                offset = ((temInt[1] - temInt[0]) / f4) * width;
                            }
                        }
                    }
                }
            }
        }
        return offset;
    }

    /**
     * Spreads the rows evenly over the whole height, with no top offset. The method returns
     * without drawing when either count is 0 or below, which also keeps the step divisions away
     * from zero.
     */
    private void drawSegmentedGrid(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 75143, new Class[]{Canvas.class}, Void.TYPE).isSupported || this.rowCount <= 0 || this.columnCount <= 0) {
            return;
        }
        float left = this.mLeft;
        float top = this.mTop;
        // mLeft and mTop are subtracted from mWidth and mHeight, so lines run from mLeft to mWidth
        // and from mTop to mHeight.
        float width = (this.mWidth - 0) - left;
        float height = (this.mHeight - 0) - top;
        float rowStep = height / ((float) this.rowCount);
        float columnStep = width / ((float) this.columnCount);
        boolean dashed = this.gridType == 1;
        int period = this.solidLength + this.dashLength;
        // The width is cast to int before the integer division. Example: with left 0, width 301
        // and period 4 give 75 dashes, and drawDashedLine adds a 1-pixel tail from 300 to 301.
        int horizontalDashCount = (int) width / period;
        for (int row = 0; row <= this.rowCount; row++) {
            if (row != this.hiddenHorizontalIndex) {
                float y = top + (((float) row) * rowStep);
                // Example: top 0, height 100 and rowCount 3 put the edges at 0.5 and 99.5 and the
                // inner rows at 33.5 and 66.5.
                if (row == 0) {
                    y += this.lineOffset;
                } else if (row == this.rowCount) {
                    y = (top + height) - this.lineOffset;
                } else {
                    y = ((float) ((int) y)) + this.lineOffset;
                }
                if (row == 0 || row == this.rowCount || !dashed) {
                    canvas.drawLine(left, y, left + width, y, this.mPaint);
                } else {
                    drawDashedLine(horizontalDashCount, canvas, left, y, 2, (float) period, left + width, this.solidLength);
                }
                // Alternating rows switch between solid and dashed lines
                if (this.gridType == 2) {
                    // The toggle runs after every drawn row, including row 0, so type 2 dashes row
                    // 1, draws row 2 solid and dashes row 3.
                    dashed = !dashed;
                }
            }
        }
        boolean verticalDashed = this.gridType == 1;
        int verticalDashCount = (int) height / period;
        float bottom = top + height;
        for (int column = 0; column <= this.columnCount; column++) {
            if (column != this.hiddenVerticalIndex) {
                float x = left + (((float) column) * columnStep);
                if (column == 0) {
                    x += this.lineOffset;
                } else if (column == this.columnCount) {
                    x = (left + width) - this.lineOffset;
                    // This is always the last iteration, so only the right edge is extended by
                    // lineOffset past the bottom.
                    bottom += this.lineOffset;
                } else if (this.columnCount % 2 == 0 && column == this.columnCount / 2) {
                    // Only an even column count has a middle column. A non-zero offset is used as
                    // its x position as-is, without adding left.
                    float axisOffset = computeAxisOffset(width);
                    if (axisOffset != 0.0f) {
                        x = axisOffset + this.lineOffset;
                    } else {
                        x = ((float) ((int) x)) + this.lineOffset;
                    }
                } else {
                    x = ((float) ((int) x)) + this.lineOffset;
                }
                if (column == 0 || column == this.columnCount || !verticalDashed) {
                    canvas.drawLine(x, top, x, bottom, this.mPaint);
                } else {
                    drawDashedLine(verticalDashCount, canvas, x, top, 1, (float) period, bottom, this.solidLength);
                }
                // With an even count, type 3 toggles after every drawn column, so 4 columns dash
                // columns 1 and 3. With an odd count it toggles only after column 0 and column
                // columnCount - 1. Example with 5: columns 1 to 4 are dashed and the right edge
                // stays solid.
                if (this.gridType == 3 && (this.columnCount % 2 == 0 || column == 0 || column == this.columnCount - 1)) {
                    verticalDashed = !verticalDashed;
                }
            }
        }
        if (this.referenceLineEnabled) {
            drawReferenceLine(top, height, left + width, left, canvas);
        }
    }

    /**
     * Draws count dashes of solidLineWidth pixels, each starting lineLength after the previous
     * one. If room remains, it adds one dash clipped at endPoint. endPoint is an x for lineType 2
     * and a y for lineType 1. Any other lineType draws nothing, and count 0 draws only the clipped
     * dash.
     */
    private void drawDashedLine(int count, Canvas canvas, float startX, float startY, int lineType, float lineLength, float endPoint, int solidLineWidth) {
        Object[] args = {new Integer(count), canvas, new Float(startX), new Float(startY), new Integer(lineType), new Float(lineLength), new Float(endPoint), new Integer(solidLineWidth)};
        ChangeQuickRedirect changeQuickRedirect = CurveGrid.changeQuickRedirect;
        Class[] argTypes = new Class[8];
        Class intType = Integer.TYPE;
        argTypes[0] = intType;
        argTypes[1] = Canvas.class;
        Class floatType = Float.TYPE;
        argTypes[2] = floatType;
        argTypes[3] = floatType;
        argTypes[4] = intType;
        argTypes[5] = floatType;
        argTypes[6] = floatType;
        argTypes[7] = intType;
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 75146, argTypes, Void.TYPE).isSupported) {
            return;
        }
        int index = 0;
        // lineType 2 draws horizontally, 1 vertically
        if (lineType == 2) {
            while (index < count) {
                canvas.drawLine(startX, startY, startX + ((float) solidLineWidth), startY, this.mPaint);
                startX += lineLength;
                index++;
            }
            if (startX < endPoint) {
                canvas.drawLine(startX, startY, Math.min(startX + ((float) solidLineWidth), endPoint), startY, this.mPaint);
            }
        } else if (lineType == 1) {
            while (index < count) {
                canvas.drawLine(startX, startY, startX, startY + ((float) solidLineWidth), this.mPaint);
                startY += lineLength;
                index++;
            }
            if (startY < endPoint) {
                canvas.drawLine(startX, startY, startX, Math.min(startY + ((float) solidLineWidth), endPoint), this.mPaint);
            }
        }
    }

    /**
     * The color is set before a layout is chosen, so every layout starts from the resolved
     * lineColor. Values outside 0 to 4 draw nothing.
     */
    private void drawGrid(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 75141, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mPaint.setColor(SkinManager.getInstance().getColor(this.lineColor));
        switch (this.gridType) {
            case 0:
                drawPlainGrid(canvas);
                return;
            case 1:
            case 2:
            case 3:
                if (this.topLineEnabled) {
                    drawGridWithTopLine(canvas);
                    return;
                } else {
                    drawSegmentedGrid(canvas);
                    return;
                }
            case 4:
                drawGridWithTopLine(canvas);
                return;
            default:
                return;
        }
    }

    /**
     * Uses the same column logic as drawSegmentedGrid. Rows, however, share height minus topOffset
     * and start topOffset below top, and row 0 is drawn as two solid lines. Type 4 reaches this
     * method with dashed false and no toggles, so all its lines are solid.
     */
    private void drawGridWithTopLine(Canvas canvas) {
        float y;
        float x;
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 75144, new Class[]{Canvas.class}, Void.TYPE).isSupported || this.rowCount <= 0 || this.columnCount <= 0) {
            return;
        }
        float left = this.mLeft;
        float top = this.mTop;
        float width = (this.mWidth - 0) - left;
        float height = (this.mHeight - 0) - top;
        // Example: top 0, height 110, topOffset 10 and rowCount 4 give rowStep 25 and inner rows
        // at 35.5, 60.5 and 85.5.
        float rowStep = (height - this.topOffset) / ((float) this.rowCount);
        float columnStep = width / ((float) this.columnCount);
        boolean dashed = this.gridType == 1;
        int period = this.solidLength + this.dashLength;
        int horizontalDashCount = (int) width / period;
        for (int row = 0; row <= this.rowCount; row++) {
            if (row != this.hiddenHorizontalIndex) {
                float rowY = top + ((float) this.topOffset) + (((float) row) * rowStep);
                if (row == 0) {
                    y = rowY + this.lineOffset;
                } else if (row == this.rowCount) {
                    y = (top + height) - this.lineOffset;
                } else {
                    y = ((float) ((int) rowY)) + this.lineOffset;
                }
                if (row == 0 || row == this.rowCount || !dashed) {
                    // These two lines get no lineOffset. With topOffset 0 they fall on the same y.
                    if (row == 0) {
                        // Top edge plus the line below the top offset area
                        canvas.drawLine(left, top, left + width, top, this.mPaint);
                        canvas.drawLine(left, top + this.topOffset, left + width, top + this.topOffset, this.mPaint);
                    } else {
                        canvas.drawLine(left, y, left + width, y, this.mPaint);
                    }
                } else {
                    drawDashedLine(horizontalDashCount, canvas, left, y, 2, (float) period, left + width, this.solidLength);
                }
                if (this.gridType == 2) {
                    dashed = !dashed;
                }
            }
        }
        boolean verticalDashed = this.gridType == 1;
        int verticalDashCount = (int) height / period;
        float bottom = top + height;
        for (int column = 0; column <= this.columnCount; column++) {
            if (column != this.hiddenVerticalIndex) {
                float columnX = left + (((float) column) * columnStep);
                if (column == 0) {
                    x = columnX + this.lineOffset;
                } else if (column == this.columnCount) {
                    float lastX = (left + width) - this.lineOffset;
                    bottom += this.lineOffset;
                    x = lastX;
                } else if (this.columnCount % 2 == 0 && column == this.columnCount / 2) {
                    float axisOffset = computeAxisOffset(width);
                    if (axisOffset != 0.0f) {
                        x = axisOffset + this.lineOffset;
                    } else {
                        x = ((float) ((int) columnX)) + this.lineOffset;
                    }
                } else {
                    x = ((float) ((int) columnX)) + this.lineOffset;
                }
                if (column == 0 || column == this.columnCount || !verticalDashed) {
                    canvas.drawLine(x, top, x, bottom, this.mPaint);
                } else {
                    drawDashedLine(verticalDashCount, canvas, x, top, 1, (float) period, bottom, this.solidLength);
                }
                if (this.gridType == 3 && (this.columnCount % 2 == 0 || column == 0 || column == this.columnCount - 1)) {
                    verticalDashed = !verticalDashed;
                }
            }
        }
        if (this.referenceLineEnabled) {
            drawReferenceLine(top, height, left + width, left, canvas);
        }
    }

    /**
     * Draws a dashed line across the vertical middle in color_V2 at referenceLineWidth. It then
     * restores the previous stroke width and color, so mPaint is left as drawGrid set it. Example:
     * widths 2 and 2 give period 4, so a 300-wide span gets 75 dashes of 2 pixels each.
     */
    private void drawReferenceLine(float top, float height, float right, float left, Canvas canvas) {
        Object[] args = {new Float(top), new Float(height), new Float(right), new Float(left), canvas};
        ChangeQuickRedirect changeQuickRedirect = CurveGrid.changeQuickRedirect;
        Class[] argTypes = new Class[5];
        Class floatType = Float.TYPE;
        argTypes[0] = floatType;
        argTypes[1] = floatType;
        argTypes[2] = floatType;
        argTypes[3] = floatType;
        argTypes[4] = Canvas.class;
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 75145, argTypes, Void.TYPE).isSupported) {
            return;
        }
        float strokeWidth = this.mPaint.getStrokeWidth();
        int color = this.mPaint.getColor();
        this.mPaint.setStrokeWidth(this.referenceLineWidth);
        this.mPaint.setColor(SkinManager.getInstance().getColor(R.color.color_V2));
        int dottedWidth = this.referenceDottedLineWidth;
        int solidWidth = this.referenceSolidLineWidth;
        int period = dottedWidth + solidWidth;
        drawDashedLine((int) (right - left) / period, canvas, left, top + (height / 2.0f), 2, (float) period, right, solidWidth);
        this.mPaint.setStrokeWidth(strokeWidth);
        this.mPaint.setColor(color);
    }

    /**
     * Every line here is solid. The reference line uses the grid color, and the stroke width it
     * sets is restored afterwards.
     */
    private void drawPlainGrid(Canvas canvas) {
        // The method returns without drawing when either count is not positive. Here the middle
        // column is never moved by computeAxisOffset, and hidden indices skip lines without
        // affecting any pattern.
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 75142, new Class[]{Canvas.class}, Void.TYPE).isSupported && this.rowCount > 0 && this.columnCount > 0) {
            float left = this.mLeft;
            float top = this.mTop;
            float width = (this.mWidth - 0) - left;
            float height = (this.mHeight - 0) - top;
            float rowStep = height / ((float) this.rowCount);
            float columnStep = width / ((float) this.columnCount);
            int dashCount = (int) width / (this.solidLength + this.dashLength);
            for (int row = 0; row <= this.rowCount; row++) {
                if (row != this.hiddenHorizontalIndex) {
                    float y = top + (((float) row) * rowStep);
                    if (row == 0) {
                        y += this.lineOffset;
                    } else if (row == this.rowCount) {
                        y = (top + height) - this.lineOffset;
                    } else {
                        y = ((float) ((int) y)) + this.lineOffset;
                    }
                    canvas.drawLine(left, y, left + width, y, this.mPaint);
                }
            }
            float bottom = top + height;
            for (int column = 0; column <= this.columnCount; column++) {
                if (column != this.hiddenVerticalIndex) {
                    float x = left + (((float) column) * columnStep);
                    if (column == 0) {
                        x += this.lineOffset;
                    } else if (column == this.columnCount) {
                        x = (left + width) - this.lineOffset;
                        bottom += this.lineOffset;
                    } else {
                        x = ((float) ((int) x)) + this.lineOffset;
                    }
                    canvas.drawLine(x, top, x, bottom, this.mPaint);
                }
            }
            if (this.referenceLineEnabled) {
                float strokeWidth = this.mPaint.getStrokeWidth();
                this.mPaint.setStrokeWidth(this.referenceLineWidth);
                // The reference line sits at exactly half the height, with no lineOffset or pixel
                // snapping.
                float middleY = top + (height / 2.0f);
                canvas.drawLine(left, middleY, left + width, middleY, this.mPaint);
                this.mPaint.setStrokeWidth(strokeWidth);
            }
        }
    }

    @Override
    public void clearModel(boolean needResetGraphVisiable) {
    }

    @Override
    public void createModel(List<TechLine> list, CurveUnitModel curveUnitModel, boolean isUpperUnit) {
    }

    /**
     * topOfCanvas and leftOfCanvas are ignored. Every layout positions itself from mLeft and mTop
     * without translating the canvas.
     */
    @Override
    public void draw(int topOfCanvas, int leftOfCanvas, Canvas canvas) {
        Object[] args = {new Integer(topOfCanvas), new Integer(leftOfCanvas), canvas};
        ChangeQuickRedirect changeQuickRedirect = CurveGrid.changeQuickRedirect;
        Class[] argTypes = new Class[3];
        Class intType = Integer.TYPE;
        argTypes[0] = intType;
        argTypes[1] = intType;
        argTypes[2] = Canvas.class;
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 75140, argTypes, Void.TYPE).isSupported) {
            return;
        }
        drawGrid(canvas);
    }

    @Override
    public void forceUpdate() {
    }

    @Override
    public CurveComponentModel getModel() {
        return null;
    }

    public int getColumnCount() {
        return this.columnCount;
    }

    public String getReqStr() {
        return "";
    }

    public int getRowCount() {
        return this.rowCount;
    }

    @Override
    public void onBackGround() {
    }

    /**
     * Takes effect on the next draw. A value of 0 or less turns grid drawing off.
     */
    public void setColumnCount(int col) {
        this.columnCount = col;
    }

    public void setGridType(int type) {
        this.gridType = type;
    }

    public void setTopLineEnabled(boolean hasTop) {
        this.topLineEnabled = hasTop;
    }

    public void setHiddenHorizontalIndex(int hiddenHorizontalIndex) {
        this.hiddenHorizontalIndex = hiddenHorizontalIndex;
    }

    public void setHiddenVerticalIndex(int hiddenVerticalIndex) {
        this.hiddenVerticalIndex = hiddenVerticalIndex;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setReferenceLineEnabled(boolean reference) {
        this.referenceLineEnabled = reference;
    }

    public void setReferenceDottedLineWidth(int referenceDottedLineWidth) {
        this.referenceDottedLineWidth = referenceDottedLineWidth;
    }

    public void setReferenceSolidLineWidth(int referenceSolidLineWidth) {
        this.referenceSolidLineWidth = referenceSolidLineWidth;
    }

    @Override
    public void setModel(CurveComponentModel curveComponentModel) {
    }

    @Override
    public void setUpUnit(boolean isUpUnit) {
    }

    public void setReferenceLineWidth(float referenceWidth) {
        this.referenceLineWidth = referenceWidth;
    }

    public void setRowCount(int row) {
        this.rowCount = row;
    }

    @Override
    public void updateModel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75148, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CurveUnit parent = (CurveUnit) getParent();
    }
}
