/*
 * Draws a grid of evenly spaced horizontal and vertical lines inside the view's padding, plus an
 * optional reference line across the vertical middle with its own stroke width. Settings come from
 * styled XML attributes read once in the constructor, and later from setters; setRow, setCol,
 * setLineColor and setHasTop call invalidate so the next frame redraws. Drawing goes onDraw, then
 * drawBackground, which puts gridColor on the shared paint and draws lines only when gridType is
 * 0. Each patched method first asks PatchProxy whether a Robust patch handles the call, and runs
 * its own body only when it does not.
 */
package com.evtanix.ifind.market.detail.curve;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.market.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CurveGrid extends View {
    public static final int GRID_DOTTED = 1;
    public static final int GRID_SOLID = 0;
    public static final int GRID_SOLID_DOTTED_H = 2;
    public static final int GRID_SOLID_DOTTED_TOP = 4;
    public static final int GRID_SOLID_DOTTED_V = 3;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int DEFAULT_DOTTED_WIDTH = 1;
    private static final int DEFAULT_SOLID_WIDTH = 2;
    private int col;
    private int dottedLineWidth;
    protected boolean dirty;
    private int gridColor;
    private int gridType;
    private boolean hasTop;
    /**
     * Index of the one horizontal line to leave out, 0 being the top line; the default of -1
     * leaves none out.
     */
    private int hiddenHorizontalIndex;
    /**
     * Same rule for vertical lines, 0 being the leftmost.
     */
    private int hiddenVerticalIndex;
    /**
     * When true, no vertical lines are drawn at all, whatever hiddenVerticalIndex says.
     */
    private boolean isHiddenAllVerticalLine;
    /**
     * Color for the bottom horizontal line only; -1 means none was set, so that line uses
     * gridColor.
     */
    private int lastHorizontalLineColor;
    /**
     * Pixel shift added to inner line coordinates after they are truncated, and taken off the
     * right and bottom edges so those lines stay inside the view; it defaults to 0.5.
     */
    private float offset;
    protected Paint paint;
    private int referenceDottedLineWidth;
    private boolean referenceLine;
    private int referenceSolidLineWidth;
    /**
     * Stroke width for the reference line; it is put on the shared paint only while that line is
     * drawn.
     */
    private float referenceWidth;
    private int row;
    private int solidLineWidth;
    private int strokeOffset;

    public CurveGrid(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * Builds the anti-aliased fill paint, then reads the styled attributes. Without a context or
     * an attribute set, only offset, gridType and the hidden indices get defaults. Row and col
     * then stay 0, so nothing is drawn until setRow and setCol give both positive values, and
     * gridColor stays 0 until setLineColor sets it.
     */
    private final void initAttributes(Context context, AttributeSet attributeSet) {
        if (!PatchProxy.proxy(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, 72240, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            this.strokeOffset = 0;
            if (context == null || attributeSet == null) {
                this.offset = 0.5f;
                this.gridType = 0;
                this.hiddenVerticalIndex = -1;
                this.hiddenHorizontalIndex = -1;
                return;
            }
            // The TypedArray is recycled once every attribute has been read, and must not be used
            // after that.
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.AndroidCurveGrid);
            this.row = obtainStyledAttributes.getInteger(R.styleable.AndroidCurveGrid_row, 0);
            this.col = obtainStyledAttributes.getInteger(R.styleable.AndroidCurveGrid_col, 0);
            this.gridType = obtainStyledAttributes.getInt(R.styleable.AndroidCurveGrid_gridType, 0);
            this.dottedLineWidth = obtainStyledAttributes.getInteger(R.styleable.AndroidCurveGrid_dottedLineWidth, 2);
            this.solidLineWidth = obtainStyledAttributes.getInteger(R.styleable.AndroidCurveGrid_solidLineWidth, 2);
            this.offset = obtainStyledAttributes.getDimension(R.styleable.AndroidCurveGrid_offset, 0.5f);
            this.referenceLine = obtainStyledAttributes.getBoolean(R.styleable.AndroidCurveGrid_reference, false);
            this.referenceWidth = obtainStyledAttributes.getFloat(R.styleable.AndroidCurveGrid_referenceWidth, 1.0f);
            this.referenceDottedLineWidth = obtainStyledAttributes.getInteger(R.styleable.AndroidCurveGrid_referenceDottedLineWidth, 2);
            this.referenceSolidLineWidth = obtainStyledAttributes.getInteger(R.styleable.AndroidCurveGrid_referenceSolidLineWidth, 2);
            // Falls back to the skin's red color when the XML gives no gridColor.
            this.gridColor = obtainStyledAttributes.getColor(R.styleable.AndroidCurveGrid_gridColor, SkinManager.getInstance().getColor(R.color.red));
            this.lastHorizontalLineColor = obtainStyledAttributes.getColor(R.styleable.AndroidCurveGrid_lastHorizontalLineColor, -1);
            this.hiddenVerticalIndex = obtainStyledAttributes.getInteger(R.styleable.AndroidCurveGrid_hiddenVerticalIndex, -1);
            this.hiddenHorizontalIndex = obtainStyledAttributes.getInteger(R.styleable.AndroidCurveGrid_hiddenHorizontalIndex, -1);
            this.isHiddenAllVerticalLine = obtainStyledAttributes.getBoolean(R.styleable.AndroidCurveGrid_isHiddenAllVerticalLine, false);
            obtainStyledAttributes.recycle();
        }
    }

    /**
     * Called from onDraw; it puts the current gridColor, which setLineColor may have changed, on
     * the paint before drawing. Any gridType other than 0 draws nothing here.
     */
    private void drawBackground(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 72242, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            this.paint.setColor(this.gridColor);
            if (this.gridType == 0) {
                drawGridLines(canvas);
            }
        }
    }

    /**
     * Draws row + 1 horizontal and col + 1 vertical lines, with index 0 and the last index on the
     * padded edges. For example, 200 by 100 content with no padding, row 4, col 2 and offset 0.5
     * gives horizontal lines at y 0.5, 25.5, 50.5, 75.5 and 99.5, and vertical lines at x 0.5,
     * 100.5 and 199.5.
     */
    private void drawGridLines(Canvas canvas) {
        float lineY;
        // Requiring row and col above 0 also keeps the row-height and column-width divisions below
        // from dividing by zero.
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 72243, new Class[]{Canvas.class}, Void.TYPE).isSupported && this.row > 0 && this.col > 0) {
            float paddingLeft = (float) getPaddingLeft();
            float paddingTop = (float) getPaddingTop();
            float measuredWidth = (float) (getMeasuredWidth() - getPaddingRight());
            float measuredHeight = (float) (getMeasuredHeight() - getPaddingBottom());
            float contentWidth = measuredWidth - paddingLeft;
            float contentHeight = measuredHeight - paddingTop;
            float rowHeight = contentHeight / ((float) this.row);
            float colWidth = contentWidth / ((float) this.col);
            int colIndex = 0;
            int rowIndex = 0;
            while (true) {
                if (rowIndex > this.row) {
                    break;
                }
                if (rowIndex != this.hiddenHorizontalIndex) {
                    float y = paddingTop + (((float) rowIndex) * rowHeight);
                    if (rowIndex != 0) {
                        if (rowIndex != this.row) {
                            // Inner lines are snapped to a whole pixel before the offset is added.
                            lineY = this.offset + ((float) ((int) y));
                        } else {
                            // The color is set back to gridColor before the vertical lines are
                            // drawn.
                            if (this.lastHorizontalLineColor != -1) {
                                this.paint.setColor(this.lastHorizontalLineColor);
                            }
                            // The bottom line is placed from the padded bottom edge rather than
                            // from rowIndex * rowHeight, so rounding cannot move it off that edge.
                            lineY = measuredHeight - this.offset;
                        }
                        y = lineY;
                    } else {
                        y += this.offset;
                    }
                    canvas.drawLine(paddingLeft, y, measuredWidth, y, this.paint);
                }
                rowIndex++;
            }
            this.paint.setColor(this.gridColor);
            if (!this.isHiddenAllVerticalLine) {
                while (true) {
                    if (colIndex > this.col) {
                        break;
                    }
                    if (colIndex != this.hiddenVerticalIndex) {
                        float x = paddingLeft + (((float) colIndex) * colWidth);
                        if (colIndex != 0) {
                            if (colIndex == this.col) {
                                x = measuredWidth - this.offset;
                                // Only the last vertical line reaches offset pixels below the
                                // padded bottom; this runs in the final pass, so the earlier
                                // vertical lines keep the original length.
                                measuredHeight += this.offset;
                            } else {
                                x = this.offset + ((float) ((int) x));
                            }
                        } else {
                            x += this.offset;
                        }
                        canvas.drawLine(x, paddingTop, x, measuredHeight, this.paint);
                    }
                    colIndex++;
                }
            }
            if (this.referenceLine) {
                // The stroke width is restored after the reference line, so the next frame's grid
                // lines keep their own width.
                float strokeWidth = this.paint.getStrokeWidth();
                this.paint.setStrokeWidth(this.referenceWidth);
                // The reference line sits halfway down the padded content, for example at y 50 for
                // 100 pixels of content with no top padding.
                float centerY = paddingTop + (contentHeight / 2.0f);
                canvas.drawLine(paddingLeft, centerY, measuredWidth, centerY, this.paint);
                this.paint.setStrokeWidth(strokeWidth);
            }
        }
    }

    public CurveGrid(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Sets field defaults before initAttributes runs, so attribute values, when present, overwrite
     * them; the other two constructors delegate here.
     */
    public CurveGrid(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.lastHorizontalLineColor = -1;
        this.dirty = false;
        this.hasTop = true;
        initAttributes(context, attributeSet);
    }

    public int getCol() {
        return this.col;
    }

    public int getRow() {
        return this.row;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 72241, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            super.onDraw(canvas);
            drawBackground(canvas);
        }
    }

    /**
     * Stores the color that drawBackground puts on the paint and schedules a redraw;
     * CurveGridSkinAttr calls this when the skin changes.
     */
    public void setLineColor(int lineColor) {
        if (!PatchProxy.proxy(new Object[]{new Integer(lineColor)}, this, changeQuickRedirect, false, 72247, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.gridColor = lineColor;
            invalidate();
        }
    }

    public String getReqStr() {
        return "";
    }

    public void setCol(int col) {
        if (!PatchProxy.proxy(new Object[]{new Integer(col)}, this, changeQuickRedirect, false, 72245, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.col = col;
            invalidate();
        }
    }

    /**
     * Does not invalidate, so the new type shows only on the next redraw triggered elsewhere; only
     * type 0 draws lines.
     */
    public void setGridType(int type) {
        this.gridType = type;
    }

    public void setHasTop(boolean hasTop) {
        if (!PatchProxy.proxy(new Object[]{new Byte(hasTop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 72246, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            this.hasTop = hasTop;
            invalidate();
        }
    }

    /**
     * Also does not invalidate; the reference line appears or disappears on the next redraw.
     */
    public void setReferenceLine(boolean reference) {
        this.referenceLine = reference;
    }

    public void setRow(int row) {
        if (!PatchProxy.proxy(new Object[]{new Integer(row)}, this, changeQuickRedirect, false, 72244, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.row = row;
            invalidate();
        }
    }
}
