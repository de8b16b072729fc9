/*
 * Draws a bond quote header: a block of leading values on the left, then a grid of name/value
 * pairs across the remaining columns. setFenShiHeadLineData stores the data and posts refreshView,
 * which copies the column count and requests layout and a redraw. onMeasure sizes the view from
 * the row count that getRow derives from the data names. onDraw computes columnWidth and draws the
 * leading block. It then hands the rest to one of three grid painters: drawHorizontalItems in
 * landscape, or drawTwoLineItems or drawSingleLineItems in portrait. Text that is too wide is
 * shrunk by the setFitTextSize overloads, and every drawn label and value is joined into the
 * content description.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.handicap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.core.component.fenshitab.data.FenShiHeadLineData;
import com.evtanix.android.biz_quote.core.component.fenshitab.view.FenShiHeadElkUtils;
import com.evtanix.android.component.fenshitab.view.TextMeasureHelper;
import com.evtanix.ifind.tool.FontManager;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.landevex.res.DimensHelper;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * The columns named by columnCount are split so that the first two column widths hold the leading
 * block and the other columnCount - 2 hold the name/value grid.
 */
public class BondFenShiHeadLineView extends View {
    public static final int TOTAL_COLUMN_3 = 3;// 总列数3列
    /**
     * In 3-column mode formatXianJiaData cuts long values to 8 characters instead of 9.
     */
    public static final int TOTAL_COLUMN_4 = 4;// 总列数


    private static final float SUP_TEXT_SCALE = 0.5f;

    private static final float UNIT_SCALE = 1f;

    /**
     * Used for the first leading value in landscape; portrait uses priceTextSize instead.
     */
    protected float largeTextSize;//大字体
    /**
     * Size of the second-line leading values, and of the second price in landscape.
     */
    private float smallTextSize;//右侧小字体
    protected float priceTextSize;  //现价的大小 dp
    /**
     * Starting size for grid labels and values before any fitting; initDimensions raises it in
     * landscape.
     */
    protected float nameTextSize; // 数字的大小 dp
    /**
     * The 6 is overwritten by dp_4 in initDimensions; a third of it is the gap between a name and
     * its value, and multiples of it trim the leading-value widths.
     */
    protected float edgeMargin = 6;// 边沿的距离 dp
    /**
     * Robust redirect hook; each method first asks PatchProxy, and when it reports isSupported the
     * proxied result is returned instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected float headerHeight;
    protected float paddingExtra;
    protected float extraSpacing;
    /**
     * Added between grid columns in portrait only; the landscape grid advances by columnWidth
     * alone.
     */
    protected int columnGap = 0; // 列之间的间距
    /**
     * Vertical gap added between rows in drawSingleLineItems and counted per row gap in onMeasure.
     */
    protected float rowSpacing;
    /**
     * Toggled by setCursorVisible, which redraws only when the value changes.
     */
    private boolean cursorVisible = false;
    /**
     * Defaults to 4 until data arrives, then refreshView and onDraw copy it from the data, so
     * getRow and isDataNameTowLine use the data's count once it is set.
     */
    protected int columnCount = TOTAL_COLUMN_4; // 顶部显示列数
    /**
     * Shared with callers; clearData resets its values in place instead of replacing it.
     */
    protected FenShiHeadLineData headLineData;
    /**
     * Recomputed on every onDraw; in landscape it is first the leading-block width and is then
     * reassigned to the grid column width before drawHorizontalItems runs.
     */
    protected float columnWidth;
    /**
     * Typeface for numbers; only the two-argument constructor assigns it.
     */
    protected Typeface digitalTypeface;
    /**
     * Captured from a fresh Paint in initDimensions, so labels use the platform default face.
     */
    protected Typeface defaultTypeface;// 默认字体

    /**
     * Negative in landscape, which lifts the leading block and the horizontal grid upward.
     */
    protected int textOffsetTop = 0; // 文本的顶部偏移量

    protected int dataOffsetX = 0;

    /**
     * Extra left indent applied to the leading block in landscape.
     */
    protected int leftInset = 0; //左边距

    protected int subOffsetY = 0;

    protected int subOffsetX = 0;

    protected int innerGap = 0;


    /**
     * The field is set immediately, so the getters see the new data at once, while the relayout
     * and redraw happen later on the posted runnable.
     */
    public void setFenShiHeadLineData(final FenShiHeadLineData fenShiHeadLineData) {
        if (PatchProxy.proxy(new Object[]{fenShiHeadLineData}, this, changeQuickRedirect, false, 108875, new Class[]{FenShiHeadLineData.class}, Void.TYPE).isSupported) {
            return;
        }
        this.headLineData = fenShiHeadLineData;
        // Posting defers refreshView to GlobalHandler, so this setter returns before columnCount
        // is refreshed.
        GlobalHandler.post(new Runnable() {
            @Override
            public final void run() {
                BondFenShiHeadLineView.this.refreshView();
            }
        });
    }

    public FenShiHeadLineData getmFenShiHeadLineData() {
        return this.headLineData;
    }

    /**
     * Returns the raw FontMetrics bottom, the distance below the baseline.
     */
    public float getFontBottomHeight(Paint paint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 108878, new Class[]{Paint.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        return paint.getFontMetrics().bottom;
    }

    /**
     * Android reports ascent as a negative value above the baseline, and it is returned unchanged.
     */
    public float getFontAscentHeight(Paint paint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 108879, new Class[]{Paint.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        return paint.getFontMetrics().ascent;
    }

    /**
     * Portrait grid used when there are more than 2 * (columns - 2) named items. Items are drawn
     * left to right in rows of (columns - 2), and each value is right-aligned inside its column.
     */
    private void drawSingleLineItems(Canvas canvas, StringBuilder dsb, FenShiHeadLineData fenshiData, String[] subEdtName, float step1Width, float padLeft) {
        if (PatchProxy.proxy(new Object[]{canvas, dsb, fenshiData, subEdtName, new Float(step1Width), new Float(padLeft)}, this, changeQuickRedirect, false, 108880, new Class[]{Canvas.class, StringBuilder.class, FenShiHeadLineData.class, String[].class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Paint drawPaint = getPaint();
        drawPaint.setTextSize(this.nameTextSize);
        // The grid starts after the two leading-block columns, so its left edge is edgeMargin + 2
        // * step1Width.
        float twoStepWidth = step1Width * 2.0f;
        drawPaint.setTypeface(this.digitalTypeface);
        // The first baseline sits one digital-face ascent below the top padding; the ascent is
        // negative, so subtracting it moves the baseline down.
        float drawDataY = getPaddingTop() - drawPaint.ascent();
        drawPaint.setTypeface(this.defaultTypeface);
        String[][] dives = fenshiData.getDataValues();
        int[][] colors = fenshiData.getDataColors();
        // Indices before startIndex belong to the leading block drawn by onDraw and are skipped
        // here.
        int startIndex = countLeadingEmptyNames(fenshiData.getDataNames());
        int length = subEdtName.length;
        int defaultColor = CommonThemeManager.getColor(getContext(), R.color.gray_666666);
        float padContainEdge = this.edgeMargin + twoStepWidth;
        float drawDataX = padContainEdge;
        for (int i = startIndex; i < length; i++) {
            // colors and dives are indexed by the same i as the names; onDraw returns before this
            // point when either array is shorter than the names.
            int[] color = colors[i];
            if (color == null) {
                color = new int[]{defaultColor};
            }
            int color2 = color[0];
            drawPaint.setTextSize(this.nameTextSize);
            drawPaint.setColor(defaultColor);
            drawPaint.setTypeface(this.defaultTypeface);
            float realDataWidth = this.columnWidth;
            // Null rows or null entries come back as "--", and long numbers are truncated by
            // formatXianJiaData before measuring.
            String dataStr = formatXianJiaData(getDataFromValues(dives, i));
            String edtName = subEdtName[i];
            float textHeight = Math.abs(drawPaint.ascent());
            // Shrinks the shared paint until the name plus value plus edgeMargin/3 is narrower
            // than the column; the label is then drawn at that size.
            setFitTextSize(edtName, dataStr, realDataWidth, drawPaint, step1Width);
            float ascent = Math.abs(drawPaint.ascent());
            // keep the shrunk text vertically centred on the row
            float itemY = drawDataY - (textHeight - ascent) / 2.0f;
            float nameWidth = drawDataName(drawPaint, canvas, drawDataX, itemY, edtName);
            drawPaint.setColor(HexinUtils.transformColor(color2, getContext()));
            drawPaint.setTypeface(this.digitalTypeface);
            // spaceMargin is what remains for the value after the label. For example, a column of
            // 249 px with a 100 px label and a 120 px value gives dataSpanWidth 29, so the value
            // starts at x + 129 and ends at the column edge.
            float spaceMargin = realDataWidth - nameWidth;
            float dataSpanWidth = spaceMargin - measureTextWidth(drawPaint, dataStr);
            // A negative span means the value alone overflows the remaining width, so only the
            // value is shrunk further and the span is measured again.
            if (dataSpanWidth < 0.0f) {
                setFitTextSize(dataStr, spaceMargin, drawPaint);
                dataSpanWidth = spaceMargin - measureTextWidth(drawPaint, dataStr);
            }
            canvas.drawText(dataStr, drawDataX + nameWidth + dataSpanWidth, itemY, drawPaint);
            // Labels and values are joined with no separator to build the accessibility
            // description.
            dsb.append(subEdtName[i]);
            dsb.append(dataStr);
            drawDataX = drawDataX + this.columnWidth + this.columnGap;
            // Wraps to a new row after every (column - 2) items. With 4 columns and 2 leading
            // slots, that is after items 3, 5, 7 and so on, giving rows of 2 items.
            if ((i - startIndex + 1) % (getColumn() - 2) == 0) {
                drawDataX = padContainEdge;
                drawDataY = (drawDataY - drawPaint.ascent()) + this.rowSpacing;
            }
        }
    }

    /**
     * Portrait grid used when the named items fit in two lines of (columns - 2). The first line is
     * near the top and the second is pinned to the bottom padding, and each value is right-aligned
     * in its column.
     */
    private void drawTwoLineItems(Canvas canvas, StringBuilder dsb, FenShiHeadLineData fenshiData, String[] subEdtName, float step1Width) {
        if (PatchProxy.proxy(new Object[]{canvas, dsb, fenshiData, subEdtName, new Float(step1Width)}, this, changeQuickRedirect, false, 108882, new Class[]{Canvas.class, StringBuilder.class, FenShiHeadLineData.class, String[].class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Paint drawPaint = getPaint();
        drawPaint.setTextSize(this.nameTextSize);
        drawPaint.setTypeface(this.digitalTypeface);
        float twoStepWidth = 2.0f * step1Width;
        // The first baseline is pushed down an extra DP_10 compared with drawSingleLineItems,
        // because there are only two lines to spread.
        float drawDataY = (getPaddingTop() - drawPaint.ascent()) + getResources().getDimensionPixelSize(R.dimen.DP_10);
        String[][] dives = fenshiData.getDataValues();
        int[][] colors = fenshiData.getDataColors();
        int startIndex = countLeadingEmptyNames(fenshiData.getDataNames());
        int length = subEdtName.length;
        int defaultColor = CommonThemeManager.getColor(getContext(), R.color.gray_666666);
        float lineDrawDataStartX = this.edgeMargin + twoStepWidth;
        for (int i = startIndex; i < length; i++) {
            int[] color = colors[i];
            if (color == null) {
                color = new int[]{defaultColor};
            }
            // Landscape with different portrait and landscape names maps the name index to its
            // value index through findDataIndex; otherwise names and values share index i.
            String dataStr = formatXianJiaData(getDataFromValues(dives,
                    HexinUtils.isLandscape() && fenshiData.isVerticalHorizonalDifferent() ? fenshiData.findDataIndex(i) : i));
            int dataColor = color[0];
            drawPaint.setTextSize(this.nameTextSize);
            drawPaint.setTypeface(this.defaultTypeface);
            float realDataWidth = this.columnWidth;
            // Label and value are fitted together first, so the label is drawn at the shrunk size.
            setFitTextSize(subEdtName[i], dataStr, realDataWidth, drawPaint, step1Width);
            drawPaint.setColor(defaultColor);
            drawPaint.setTypeface(this.defaultTypeface);
            canvas.drawText(subEdtName[i], lineDrawDataStartX, drawDataY, drawPaint);
            float nameWidth = drawPaint.measureText(subEdtName[i]);
            drawPaint.setColor(HexinUtils.transformColor(dataColor, getContext()));
            drawPaint.setTypeface(this.digitalTypeface);
            // Same right-alignment as the single-line grid: the value's right edge lands at
            // lineDrawDataStartX + columnWidth.
            float dataSpanWidth = realDataWidth - nameWidth - measureTextWidth(drawPaint, dataStr);
            if (dataSpanWidth < 0.0f) {
                setFitTextSize(dataStr, realDataWidth - nameWidth, drawPaint);
                dataSpanWidth = realDataWidth - nameWidth - measureTextWidth(drawPaint, dataStr);
            }
            canvas.drawText(dataStr, lineDrawDataStartX + nameWidth + dataSpanWidth, drawDataY, drawPaint);
            dsb.append(subEdtName[i]);
            dsb.append(dataStr);
            // With 4 columns and startIndex 2, i == 3 is the second item, so the first line holds
            // columns - 2 items and the rest go on the bottom line.
            if (i == (getColumn() + startIndex) - 3) {
                lineDrawDataStartX = this.edgeMargin + twoStepWidth;
                // The second baseline is taken from the view's bottom edge rather than from the
                // first line, so its spacing depends on the measured height.
                drawDataY = getHeight() - getPaddingBottom() - getResources().getDimensionPixelSize(R.dimen.DP_2);
            } else {
                // Columns are spaced by columnWidth plus columnGap.
                lineDrawDataStartX = this.columnWidth + lineDrawDataStartX + this.columnGap;
            }
        }
    }

    /**
     * Returns the width drawn, which callers use to place the value after the label; an empty name
     * draws nothing and returns 0.
     */
    public float drawDataName(Paint paint, Canvas canvas, float x, float y, String dataName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint, canvas, new Float(x), new Float(y), dataName}, this, changeQuickRedirect, false, 108883, new Class[]{Paint.class, Canvas.class, Float.TYPE, Float.TYPE, String.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        if (TextUtils.isEmpty(dataName)) {
            return 0.0f;
        }
        // text after '_' is drawn as superscript
        int index = dataName.indexOf(95);
        if (index < 0) {
            canvas.drawText(dataName, x, y, paint);
            return measureTextWidth(paint, dataName);
        }
        String text = dataName.substring(0, index);
        String supsText = dataName.substring(index + 1, dataName.length());
        return drawTextWithSuperscript(paint, canvas, x, y, text, supsText);
    }

    /**
     * Draws text at the paint's size and supText right after it at half size, raised, and returns
     * the combined width.
     */
    private float drawTextWithSuperscript(Paint paint, Canvas canvas, float x, float y, String text, String supText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint, canvas, new Float(x), new Float(y), text, supText}, this, changeQuickRedirect, false, 108884, new Class[]{Paint.class, Canvas.class, Float.TYPE, Float.TYPE, String.class, String.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        // When either part is empty nothing is drawn and 0 is returned, so the caller places the
        // value as if the label had no width.
        if (TextUtils.isEmpty(text)) {
            return 0.0f;
        }
        if (TextUtils.isEmpty(supText)) {
            return 0.0f;
        }
        // The size is saved so it can be restored after the half-size draw, because the caller
        // keeps using this paint for the value.
        float oritextSize = paint.getTextSize();
        canvas.drawText(text, x, y, paint);
        float mainTextWidth = paint.measureText(text);
        float fontFullHeight = getFontFullHeight(paint);
        paint.setTextSize(oritextSize * 0.5f);
        // The raised baseline is lifted by half the height difference: a 40 px full height becomes
        // 20 px at half size, so the superscript baseline is y - 10.
        float dy = y - (fontFullHeight - getFontFullHeight(paint)) / 2.0f;
        canvas.drawText(supText, x + mainTextWidth, dy, paint);
        float supTextWidth = paint.measureText(supText);
        paint.setTextSize(oritextSize);
        return mainTextWidth + supTextWidth;
    }

    /**
     * Full line box from top to bottom of the font metrics, which is larger than ascent alone.
     */
    private float getFontFullHeight(Paint paint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 108885, new Class[]{Paint.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.bottom - fontMetrics.top;
    }

    /**
     * Counts consecutive empty-string names from the start and stops at the first other entry,
     * null included; {"", "", "A", ""} gives 2.
     */
    private int countLeadingEmptyNames(String[] edtName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{edtName}, this, changeQuickRedirect, false, 108886, new Class[]{String[].class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int count = 0;
        for (String str : edtName) {
            if (!"".equals(str)) {
                break;
            }
            count++;
        }
        return count;
    }

    /**
     * The index must be within values. A null row or a null first entry yields "--", and only the
     * first string of each row is used.
     */
    public String getDataFromValues(String[][] values, int index) {
        String[] dive = values[index];
        if (dive == null) {
            dive = new String[]{"--"};
        }
        String data = dive[0];
        if (data == null) {
            return "--";
        }
        return data;
    }

    /**
     * Builds a new anti-aliased, left-aligned Paint on every call, so the size, face and colour
     * changes made by a caller never reach other calls.
     */
    public Paint getPaint() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 108888, new Class[0], Paint.class);
        if (result.isSupported) {
            return (Paint) result.result;
        }
        Paint drawPaint = new Paint();
        drawPaint.setAntiAlias(true);
        drawPaint.setTextAlign(Paint.Align.LEFT);
        drawPaint.setTextSize(getContext().getResources().getDimensionPixelSize(com.evtanix.ifind.weituo.R.dimen.fenshi_headLine_large));
        return drawPaint;
    }

    public float measureTextWidth(Paint paint, String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint, text}, this, changeQuickRedirect, false, 108889, new Class[]{Paint.class, String.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        return paint.measureText(text);
    }

    /**
     * Empty input gives "--". Exactly 9 characters ending in "." drops the dot: "12345678."
     * becomes "12345678". Longer input is cut to 9 characters, or to 8 in 3-column mode, and a
     * trailing dot is then dropped: "1234567.8901" becomes "1234567.8" with 4 columns and
     * "1234567" with 3.
     */
    public String formatXianJiaData(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 108887, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(str)) {
            return "--";
        }
        int len = str.length();
        if (len == 9 && str.endsWith(".")) {
            return str.substring(0, 8);
        }
        if (len > 9) {
            if (TOTAL_COLUMN_3 == this.columnCount) {
                str = str.substring(0, 8);
                if (str.endsWith(".")) {
                    return str.substring(0, 7);
                }
                return str;
            }
            str = str.substring(0, 9);
            if (str.endsWith(".")) {
                return str.substring(0, 8);
            }
            return str;
        }
        return str;
    }

    public int getColumn() {
        return this.columnCount;
    }

    /**
     * This constructor does not load digitalTypeface, so the field keeps its default value here.
     */
    public BondFenShiHeadLineView(Context context) {
        super(context);
        initDimensions();
    }

    /**
     * Reads all sizes from resources. Landscape overrides the offsets and enlarges nameTextSize to
     * DP_14, so orientation is fixed for this instance at construction time.
     */
    private void initDimensions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 108874, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Resources resources = getResources();
        // A new Paint carries the platform default typeface, which becomes the label face.
        this.defaultTypeface = getPaint().getTypeface();
        this.priceTextSize = (float) resources.getDimensionPixelSize(R.dimen.DP_18);
        this.nameTextSize = (float) resources.getDimensionPixelSize(R.dimen.DP_12);
        this.edgeMargin = (float) resources.getDimensionPixelSize(R.dimen.dp_4);
        this.largeTextSize = (float) resources.getDimensionPixelSize(R.dimen.DP_18);
        this.smallTextSize = (float) resources.getDimensionPixelSize(R.dimen.DP_14);
        if (HexinUtils.isLandscape()) {
            this.textOffsetTop = -resources.getDimensionPixelSize(R.dimen.dp_8);
            this.dataOffsetX = resources.getDimensionPixelSize(R.dimen.dp_2);
            this.leftInset = resources.getDimensionPixelSize(R.dimen.dp_2);
            this.subOffsetY = -(resources.getDimensionPixelSize(R.dimen.dp_13) / 2);
            this.subOffsetX = -(resources.getDimensionPixelSize(R.dimen.dp_13) / 2);
            this.innerGap = resources.getDimensionPixelSize(R.dimen.dp_2);
            this.nameTextSize = (float) resources.getDimensionPixelSize(R.dimen.DP_14);
        }
        this.headerHeight = (float) resources.getDimensionPixelSize(R.dimen.dp_25);
        this.paddingExtra = (float) resources.getDimensionPixelSize(R.dimen.dp_13);
        this.extraSpacing = (float) resources.getDimensionPixelSize(R.dimen.dp_12);
        this.columnGap = DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_12);
        this.rowSpacing = (float) resources.getDimensionPixelSize(R.dimen.DP_8);
    }

    /**
     * Runs initDimensions and then picks the numeric typeface, preferring FontManager's medium
     * face and falling back to the bundled asset.
     */
    public BondFenShiHeadLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimensions();
        this.digitalTypeface = FontManager.getInstance().getMediumTypeface(context);
        if (this.digitalTypeface == null) {
            try {
                // A successfully loaded asset face is also handed to the application instance; if
                // loading throws, Typeface.DEFAULT is used instead.
                this.digitalTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/digital.otf");
                HexinApplication.getInstance().setTypeface(this.digitalTypeface);
            } catch (Exception e) {
                Log.debug(" BondFenShiHeadLineView ", "FONT_TTF CAN NOIT SUPPORT");
                this.digitalTypeface = Typeface.DEFAULT;
            }
        }
        setFocusable(true);
    }

    @Override
    @SuppressLint({"squid:S1541", "squid:S3776", "squid:S134"})
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 108877, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder dsb = new StringBuilder();
        FenShiHeadLineData fenShiData = this.headLineData;
        if (fenShiData != null && fenShiData != null) {
            // The column count is copied again here, so drawing uses the current data even if
            // refreshView has not run yet.
            this.columnCount = fenShiData.getColumnCount();
            int padLeft = getPaddingLeft();
            int padRight = getPaddingRight();
            int padTop = getPaddingTop();
            int lineDrawDataY = padTop;
            boolean isLarge = false;
            // isLarge mirrors landscape for this draw, selecting the landscape leading-block sizes
            // and drawHorizontalItems.
            if (HexinUtils.isLandscape()) {
                lineDrawDataY += this.textOffsetTop;
                padLeft += this.leftInset;
                isLarge = true;
            } else {
                lineDrawDataY += getResources().getDimensionPixelSize(R.dimen.dp_2);
            }
            int startIndex = countLeadingEmptyNames(fenShiData.getDataNames());
            int viewW = getWidth();
            float drawX = (float) padLeft;
            float drawY = (float) lineDrawDataY;
            int verticalGapInt = 0;
            // A 4-row grid makes the header taller, so the leading values use the smaller dp_4
            // offset; onMeasure applies the same rule.
            if (getRow() == 4) {
                verticalGapInt = getContext().getResources().getDimensionPixelSize(R.dimen.dp_4);
            } else {
                verticalGapInt = getContext().getResources().getDimensionPixelSize(R.dimen.dp_6);
            }
            int textMargin = 0;
            if (isLarge) {
                // Landscape divides the full width evenly using integer division, e.g. 1000 / 3 =
                // 333 before the float conversion.
                this.columnWidth = viewW / getColumn() * 1.0f;
                textMargin = getResources().getDimensionPixelSize(R.dimen.DP_8);
            } else {
                // The portrait width removes the padding, the column - 2 gaps and edgeMargin
                // before dividing. For 1080 px wide, no padding, 4 columns, a 36 px gap and a 12
                // px edge: (1080 - 72 - 12) / 4 = 249.
                this.columnWidth = (viewW - getPaddingLeft() - getPaddingRight() - (getColumn() - 2) * this.columnGap - this.edgeMargin) / getColumn();
                textMargin = getResources().getDimensionPixelSize(R.dimen.DP_9);
            }
            // Offset from the first leading line to the second, DP_8 in landscape and DP_9 in
            // portrait.
            float drawY2 = (float) textMargin;
            String[][] dives = fenShiData.getDataValues();
            int[][] colors = fenShiData.getDataColors();
            String[] largeModeNames = null;
            String[] subEdtName;
            // With different portrait and landscape names, landscape draws the landscape name set
            // but hands the simple names to the grid.
            if (isLarge && fenShiData.isVerticalHorizonalDifferent()) {
                subEdtName = fenShiData.getLandscapeDataNames();
                largeModeNames = fenShiData.getSimpleDataNames();
            } else {
                subEdtName = fenShiData.getDataNames();
            }
            int length = subEdtName.length;
            // Returns without drawing or setting a description when there are fewer value or
            // colour rows than names.
            if (length > dives.length || length > colors.length) {
                return;
            }
            Paint drawPaint = getPaint();
            float nx;
            // nx is the leading-column width; in portrait it also includes the left padding, and
            // it is passed to the grid painters as step1Width.
            if (isLarge) {
                nx = this.columnWidth;
            } else {
                nx = this.columnWidth + drawX;
            }
            // Slots 0 to 3 are read up front, so dives needs at least four rows whenever this
            // point is reached.
            String datax = getDataFromValues(dives, 0);
            String data2 = getDataFromValues(dives, 1);
            String data1 = getDataFromValues(dives, 2);
            String data3 = getDataFromValues(dives, 3);
            float subDataY = 0.0f;
            float itemX = drawX;
            // Leading slots are drawn in order because each one depends on the previous: slot 0
            // sets drawY and subDataY, slot 1 moves subDataY down, and slots 2 and 3 reuse those
            // baselines.
            for (int i = 0; i < startIndex; i++) {
                int[] color = colors[i];
                // A null colour row falls back to -1 here, unlike the gray default the grid
                // painters use.
                if (color == null) {
                    color = new int[]{-1};
                }
                int color2 = color[0];
                drawPaint.setTypeface(this.digitalTypeface);
                if (i == 0) {
                    String data = formatXianJiaData(datax);
                    // A "--" placeholder is drawn in the theme's dark text colour instead of its
                    // data colour.
                    if ("--".equals(data)) {
                        drawPaint.setColor(ThemeManager.getThemeColor(getContext(), R.color.text_dark_color));
                    } else {
                        drawPaint.setColor(HexinUtils.transformColor(color2, getContext()));
                    }
                    drawPaint.setTextSize(HexinUtils.isLandscape() ? this.largeTextSize : this.priceTextSize);
                    // Landscape fits the price before reading its ascent, so the second line
                    // follows the shrunk height; portrait reads the ascent before fitting.
                    if (isLarge) {
                        setFitTextSize(data, nx - drawX, drawPaint);
                        subDataY = (drawY - drawPaint.ascent()) + drawY2;
                    } else {
                        subDataY = (drawY - drawPaint.ascent()) + drawY2;
                        setFitTextSize(data, nx - drawX, drawPaint);
                    }
                    // drawY becomes the first-line baseline, shared by slot 2 so both prices line
                    // up.
                    drawY -= drawPaint.ascent();
                    canvas.drawText(data, itemX, drawY + verticalGapInt, drawPaint);
                    dsb.append(getContext().getString(R.string.chicang_tablehead_price));
                    dsb.append(data);
                } else if (i == 1) {
                    drawPaint.setTextSize(this.smallTextSize);
                    // Adding the small-size ascent magnitude puts subDataY on the second-line
                    // baseline.
                    subDataY -= drawPaint.ascent();
                    if ("--".equals(data2)) {
                        drawPaint.setColor(ThemeManager.getThemeColor(getContext(), R.color.text_dark_color));
                    } else {
                        drawPaint.setColor(HexinUtils.transformColor(color2, getContext()));
                    }
                    float drawY6 = subDataY + verticalGapInt;
                    // In portrait the change amount is fitted to the column width minus 2 *
                    // edgeMargin; itemX then moves past it.
                    if (!isLarge) {
                        setFitTextSize(data2, nx - drawX - (this.edgeMargin * 2.0f), drawPaint);
                        canvas.drawText(data2, itemX, drawY6, drawPaint);
                        itemX = itemX + measureTextWidth(drawPaint, data2) + (this.edgeMargin * 2.0f);
                    } else {
                        float realDataWidth = nx - drawX;
                        // When the amount would not fit with the 2 * edgeMargin inset, landscape
                        // allows it almost the full column width with only edgeMargin / 2 of
                        // margin.
                        if (drawPaint.measureText(data2) > realDataWidth - (this.edgeMargin * 2.0f)) {
                            setFitTextSize(data2, realDataWidth - (this.edgeMargin / 2.0f), drawPaint);
                            canvas.drawText(data2, itemX, drawY6, drawPaint);
                            itemX = itemX + measureTextWidth(drawPaint, data2) + (this.edgeMargin / 2.0f);
                        } else {
                            setFitTextSize(data2, nx - drawX - (this.edgeMargin * 2.0f), drawPaint);
                            canvas.drawText(data2, itemX, drawY6, drawPaint);
                            itemX = itemX + measureTextWidth(drawPaint, data2) + (this.edgeMargin * 2.0f);
                        }
                    }
                    dsb.append(getContext().getString(R.string.amount_up));
                    dsb.append(data2);
                } else if (i == 2) {
                    // The second price starts one leading column to the right, which replaces any
                    // itemX advance made by slot 1.
                    itemX = drawX + nx;
                    String data4 = formatXianJiaData(data1);
                    if ("--".equals(data4)) {
                        drawPaint.setColor(ThemeManager.getThemeColor(getContext(), R.color.text_dark_color));
                    } else {
                        drawPaint.setColor(HexinUtils.transformColor(color2, getContext()));
                    }
                    drawPaint.setTextSize(HexinUtils.isLandscape() ? this.smallTextSize : this.priceTextSize);
                    // Fitted to the whole column width nx, with no margin taken off.
                    setFitTextSize(data4, nx, drawPaint);
                    canvas.drawText(data4, itemX, drawY + verticalGapInt, drawPaint);
                    dsb.append(getContext().getString(R.string.chicang_tablehead_price));
                    dsb.append(data4);
                } else if (i == 3) {
                    drawPaint.setTextSize(this.smallTextSize);
                    if ("--".equals(data3)) {
                        drawPaint.setColor(ThemeManager.getThemeColor(getContext(), R.color.text_dark_color));
                    } else {
                        drawPaint.setColor(HexinUtils.transformColor(color2, getContext()));
                    }
                    // The change percent uses the same landscape width rule as slot 1 and is drawn
                    // on subDataY below the second price.
                    if (isLarge) {
                        float realDataWidth2 = nx - drawX;
                        if (drawPaint.measureText(data3) > realDataWidth2 - (this.edgeMargin * 2.0f)) {
                            setFitTextSize(data3, realDataWidth2 - (this.edgeMargin / 2.0f), drawPaint);
                        } else {
                            setFitTextSize(data3, nx - drawX - (this.edgeMargin * 2.0f), drawPaint);
                        }
                    } else {
                        setFitTextSize(data3, nx - drawX - (this.edgeMargin * 2.0f), drawPaint);
                    }
                    canvas.drawText(data3, itemX, subDataY + verticalGapInt, drawPaint);
                    dsb.append(getContext().getString(R.string.increase));
                    dsb.append(data3);
                }
            }
            // Resets the shared paint size before the grid, though each grid painter builds its
            // own paint.
            drawPaint.setTextSize(this.nameTextSize);
            if (isLarge) {
                // Landscape reassigns columnWidth to the grid width: the view width minus both
                // leading columns, edgeMargin and right padding, split into columns - 2.
                this.columnWidth = (viewW - 2.0f * nx - this.edgeMargin - padRight) / (getColumn() - 2);
                drawHorizontalItems(canvas, dsb, fenShiData, subDataY, largeModeNames != null ? largeModeNames : subEdtName, nx, drawX);
            } else {
                // Two-line layout is chosen when the named items fit in two lines; otherwise rows
                // of columns - 2 are drawn.
                if (isDataNameTowLine()) {
                    drawTwoLineItems(canvas, dsb, fenShiData, subEdtName, nx);
                } else {
                    drawSingleLineItems(canvas, dsb, fenShiData, subEdtName, nx, drawX);
                }
            }
            // The description is set only after all slots and grid items have been appended.
            setContentDescription(dsb.toString());
        }
    }

    public FenShiHeadLineData getFenShiHeadLineData() {
        return this.headLineData;
    }

    /**
     * Landscape grid: values sit edgeMargin/3 after their labels instead of right-aligned, and
     * after the first columns - 2 items the rest move to one line below the leading block's second
     * line.
     */
    private void drawHorizontalItems(Canvas canvas, StringBuilder dsb, FenShiHeadLineData fenshiData, float startY2, String[] subEdtName, float step1Width, float padLeft) {
        if (PatchProxy.proxy(new Object[]{canvas, dsb, fenshiData, new Float(startY2), subEdtName, new Float(step1Width), new Float(padLeft)}, this, changeQuickRedirect, false, 108881, new Class[]{Canvas.class, StringBuilder.class, FenShiHeadLineData.class, Float.TYPE, String[].class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Paint propertyDrawPaint = getPaint();
        propertyDrawPaint.setTextSize(this.nameTextSize);
        propertyDrawPaint.setTypeface(this.digitalTypeface);
        float twoStepWidth = step1Width * 2.0f;
        // The grid's left edge is padLeft plus both leading columns.
        float padContainEdge = padLeft + twoStepWidth;
        // The first baseline applies the landscape textOffsetTop and DP_7 so the grid lines up
        // with the leading price.
        float drawDataY = (getPaddingTop() - propertyDrawPaint.ascent()) + this.textOffsetTop + getResources().getDimensionPixelSize(R.dimen.DP_7);
        String[][] dives = fenshiData.getDataValues();
        int[][] colors = fenshiData.getDataColors();
        int startIndex = countLeadingEmptyNames(fenshiData.getDataNames());
        int subNameLen = subEdtName.length;
        int defaultColor = CommonThemeManager.getColor(getContext(), R.color.gray_666666);
        float drawDataX = padContainEdge;
        for (int i = startIndex; i < subNameLen; i++) {
            int[] color = colors[i];
            if (color == null) {
                color = new int[]{defaultColor};
            }
            String dataStr = formatXianJiaData(getDataFromValues(dives,
                    HexinUtils.isLandscape() && fenshiData.isVerticalHorizonalDifferent() ? fenshiData.findDataIndex(i) : i));
            int dataColor = color[0];
            propertyDrawPaint.setTextSize(this.nameTextSize);
            propertyDrawPaint.setTypeface(this.defaultTypeface);
            // Half an edgeMargin is reserved inside each column.
            float realDataWidth = this.columnWidth - (this.edgeMargin / 2.0f);
            setFitTextSize(subEdtName[i], dataStr, realDataWidth, propertyDrawPaint, step1Width);
            propertyDrawPaint.setColor(defaultColor);
            propertyDrawPaint.setTypeface(this.defaultTypeface);
            canvas.drawText(subEdtName[i], drawDataX, drawDataY, propertyDrawPaint);
            float nameWidth = propertyDrawPaint.measureText(subEdtName[i]);
            propertyDrawPaint.setColor(HexinUtils.transformColor(dataColor, getContext()));
            propertyDrawPaint.setTypeface(this.digitalTypeface);
            float dataSpanWidth = this.edgeMargin / 3.0f;
            // Only the value is shrunk, and only when label, gap and value together exceed the
            // column.
            if (nameWidth + dataSpanWidth + measureTextWidth(propertyDrawPaint, dataStr) > realDataWidth) {
                setFitTextSize(dataStr, (realDataWidth - nameWidth) - dataSpanWidth, propertyDrawPaint);
            }
            canvas.drawText(dataStr, nameWidth + drawDataX + dataSpanWidth, drawDataY, propertyDrawPaint);
            dsb.append(subEdtName[i]);
            dsb.append(dataStr);
            // Columns advance by columnWidth alone, with no columnGap.
            drawDataX = this.columnWidth + drawDataX;
            // After the (columns - 2)th item, drawing restarts at the left grid edge on startY2 +
            // dp_5; for 4 columns and startIndex 2 that happens after i == 3.
            if (i == (getColumn() + startIndex) - 3) {
                drawDataY = startY2 + getResources().getDimensionPixelSize(R.dimen.dp_5);
                drawDataX = padContainEdge;
            }
        }
    }

    /**
     * Width comes from the spec as given; only the height is computed here.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 108876, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int realHeight = 0;
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height;
        Paint drawPaint = getPaint();
        int verticalGapInt = 0;
        // The same row-count offset as onDraw, so the measured left-block height matches what is
        // drawn.
        if (getRow() == 4) {
            verticalGapInt = getContext().getResources().getDimensionPixelSize(R.dimen.dp_4);
        } else {
            verticalGapInt = getContext().getResources().getDimensionPixelSize(R.dimen.dp_6);
        }
        // Landscape height is the padding, the digit height at price size and at label size, and
        // dp_10.
        if (HexinUtils.isLandscape()) {
            drawPaint.setTextSize(this.priceTextSize);
            float priceAndDatanameAllHeight = TextMeasureHelper.getDigitHeight(drawPaint);
            drawPaint.setTextSize(this.nameTextSize);
            float lowerH = TextMeasureHelper.getDigitHeight(drawPaint);
            height = (int) (((float) getPaddingTop()) + ((float) getPaddingBottom()) + lowerH + priceAndDatanameAllHeight + ((float) getResources().getDimensionPixelSize(R.dimen.dp_10)));
        } else {
            drawPaint.setTypeface(this.digitalTypeface);
            drawPaint.setTextSize(this.nameTextSize);
            // Grid height is the padding, one label ascent per row and rowSpacing between rows; 4
            // rows give 4 ascents and 3 gaps.
            int dataNameAllHeight = (int) (((float) getPaddingTop()) + ((float) getPaddingBottom()) + (Math.abs(drawPaint.ascent()) * ((float) getRow())) + (this.rowSpacing * ((float) (getRow() - 1))));
            drawPaint.setTextSize(this.priceTextSize);
            float priceAllHeight = TextMeasureHelper.getDigitHeight(drawPaint);
            drawPaint.setTextSize(this.smallTextSize);
            float subDataHeight = TextMeasureHelper.getDigitHeight(drawPaint);
            // Leading-block height is the padding, the price digit height, the small digit height,
            // the row-count offset and DP_2.
            int realHeight2 = (int) (((float) getPaddingTop()) + ((float) getPaddingBottom()) + priceAllHeight + subDataHeight + ((float) verticalGapInt) + ((float) getResources().getDimensionPixelSize(R.dimen.DP_2)));
            // The taller of the grid and leading-block estimates becomes the portrait height.
            if (realHeight2 > dataNameAllHeight) {
                realHeight = realHeight2;
            } else {
                realHeight = dataNameAllHeight;
            }
            height = realHeight;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Returns 0 without data; otherwise 4 when the named items divided into columns - 2 exceeds 3,
     * else 3. For example, 10 names with 2 leading empties and 4 columns give 8 / 2 = 4, so 4
     * rows; 6 items give 3 rows.
     */
    public int getRow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 108895, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (this.headLineData == null || this.headLineData.getDataNames() == null) {
            return 0;
        }
        int subLength = this.headLineData.getDataNames().length - countLeadingEmptyNames(this.headLineData.getDataNames());
        return subLength / (getColumn() - 2) > 3 ? 4 : 3;
    }

    /**
     * True when the named items fit in two lines, e.g. at most 4 items with 4 columns; false
     * without data.
     */
    public boolean isDataNameTowLine() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 108896, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.headLineData != null && this.headLineData.getDataNames() != null && this.headLineData.getDataNames().length - countLeadingEmptyNames(this.headLineData.getDataNames()) <= (getColumn() - 2) * 2) {
            return true;
        }
        return false;
    }

    /**
     * Runs on GlobalHandler after setFenShiHeadLineData; the column count is updated before
     * requestLayout so onMeasure's row count uses it.
     */
    private void refreshView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 108897, new Class[0], Void.TYPE).isSupported) {
            if (this.headLineData != null) {
                this.columnCount = this.headLineData.getColumnCount();
            }
            requestLayout();
            invalidate();
        }
    }

    /**
     * Shrinks the paint in 0.1 steps until name, value and edgeMargin/3 together are narrower than
     * realWidth; padAllWidth is only passed along to the error report.
     */
    public void setFitTextSize(String name, String value, float realWidth, Paint paint, float padAllWidth) {
        // Empty name or value leaves the paint size unchanged.
        if (PatchProxy.proxy(new Object[]{name, value, new Float(realWidth), paint, new Float(padAllWidth)}, this, changeQuickRedirect, false, 108891, new Class[]{String.class, String.class, Float.TYPE, Paint.class, Float.TYPE}, Void.TYPE).isSupported || TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
            return;
        }
        // A width no larger than the name/value gap cannot fit anything, so the layout state is
        // reported and the size is left alone.
        if (realWidth <= this.edgeMargin / 3.0f) {
            FenShiHeadElkUtils.reportHeadLineError(getWidth(), this.columnWidth, this.edgeMargin, padAllWidth, getColumn(), getPaddingRight(), this.headLineData);
            return;
        }
        float textSize = paint.getTextSize();
        while (measureNameValueWidth(name, value, paint) >= realWidth) {
            textSize -= 0.1f;
            // When the size reaches zero the layout is reported and the paint keeps the last
            // positive size.
            if (textSize <= 0.0f) {
                FenShiHeadElkUtils.reportHeadLineError(getWidth(), this.columnWidth, this.edgeMargin, padAllWidth, getColumn(), getPaddingRight(), this.headLineData);
                return;
            }
            paint.setTextSize(textSize);
        }
    }

    /**
     * Measures the name in the label face and the value in the numeric face, then restores the
     * paint's original typeface so the caller's face is kept.
     */
    private float measureNameValueWidth(String name, String value, Paint paint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, value, paint}, this, changeQuickRedirect, false, 108892, new Class[]{String.class, String.class, Paint.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        Typeface typeface = paint.getTypeface();
        paint.setTypeface(this.defaultTypeface);
        float nameValueSpaceWidth = paint.measureText(name);
        paint.setTypeface(this.digitalTypeface);
        float nameValueSpaceWidth2 = nameValueSpaceWidth + paint.measureText(value) + (this.edgeMargin / 3.0f);
        paint.setTypeface(typeface);
        return nameValueSpaceWidth2;
    }

    /**
     * Single-string fit: shrinks in 0.1 steps until the text is narrower than realWidth.
     */
    public void setFitTextSize(String str, float realWidth, Paint paint) {
        if (PatchProxy.proxy(new Object[]{str, new Float(realWidth), paint}, this, changeQuickRedirect, false, 108890, new Class[]{String.class, Float.TYPE, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-positive width returns at once, so callers passing a negative remainder keep the
        // current size.
        if (TextUtils.isEmpty(str) || realWidth <= 0.0f) {
            return;
        }
        float textSize = paint.getTextSize();
        while (paint.measureText(str) >= realWidth) {
            textSize -= 0.1f;
            paint.setTextSize(textSize);
        }
    }

    public void setCursorVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 108894, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // headLineData must be set before this is called, as it is read without a null check;
        // disabled data ignores the call.
        if (!this.headLineData.isDataEnabled()) {
            return;
        }
        if (visible != this.cursorVisible) {
            this.cursorVisible = visible;
            postInvalidate();
        }
    }

    /**
     * postInvalidate queues the redraw and may be called off the UI thread.
     */
    public void clearData() {
        boolean needInvalid = false;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 108893, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.headLineData != null) {
            // The shared data object is reset in place, so other holders of it also see the
            // cleared values.
            this.headLineData.resetValues();
            needInvalid = true;
        }
        if (needInvalid) {
            postInvalidate();
        }
    }
}
