/*
 * Draws the axis labels of a curve chart: a vertical value scale beside a graph, or a horizontal
 * time scale under it. Labels are painted as text, as bitmaps, or, for zoomable K-line charts, as
 * a themed time bar with ticks and labels. The update methods fill a CurveDataScaleModel from the
 * parent unit's curve. Horizontal K-line scales also fill a second time-scale model and keep the
 * graph model. drawScale later reads these models and paints through paintScale or paintLeftText,
 * so an update has to run before labels appear. labelsFit is written while painting the time bar
 * and read by isInRightArea, so touch tests follow the last paint.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataGraphModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataScaleModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.indicator.platformtech.PlatFormTechData;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.evtanix.util.data.HXMath;
import com.landevex.utils.StringUtils;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galdabex.utils.PSConfig;
import com.galdabex.utils.PSUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Builds on CurveView, whose inherited mPaint, mParams, mWidth, mHeight, mLeft, mTop and mParent
 * supply the paint, paddings, size and parent that every path here reads. The parent's type
 * selects behaviour: the curve comes only from a CurveUnit parent, and zoom positions and the
 * context come from a KlineUnit parent.
 */
public class CurveScale extends CurveView {

    /**
     * 刻度对齐方式
     *
     */
    public enum ScaleAlign {
        /**
         * RIGHT anchors vertical labels at the right content edge and, when textInside is set,
         * right-aligns them; LEFT anchors them at the left edge.
         */
        LEFT, RIGHT;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 刻度方向
     *
     */
    public enum ScaleOrientation {
        /**
         * HORIZONTAL runs labels along x as a time scale, VERTICAL stacks them along y as a value
         * scale; the constructor creates timeScaleModel only for HORIZONTAL.
         */
        HORIZONTAL, VERTICAL;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 刻度类型 -- 数字
     */
    public final static int TYPE_FIXED = 0;

    /**
     * 刻度类型 -- 图片
     */
    public final static int TYPE_DYNAMIC = 1;

    /**
     * 水平方向的刻度位置 刻度在左侧
     */
    public final static int MODE_LEFT = 0;

    /**
     * 水平方向的刻度位置 刻度在右侧
     */
    public final static int MODE_RIGHT = 1;

    /**
     * 时间向左偏移
     */
    public final static String TO_LEFT = "toleft";

    /**
     * 时间向右偏移
     */
    public final static String TO_RIGHT = "toright";

    /**
     * 时间归位
     */
    public final static String NOW = "now";

    /**
     * When non-null, each method that checks it passes its arguments and a method number to
     * PatchProxy and returns without running its own body if the result is marked supported;
     * methods that return a value then return the proxied result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * With hkBidTimeScale, this flag makes drawScale paint only paintLeftText, makes onMeasure
     * shrink the height to one text line, and makes isAlwaysDraw true.
     */
    private boolean bidBottom;
    /**
     * Same drawing and measuring effects as bidBottom; updateHKBidScale regenerates items only
     * while this is set.
     */
    private boolean hkBidTimeScale;
    /**
     * Chosen in updateScale only when no earlier horizontal branch matches; also makes isForceDraw
     * true.
     */
    private boolean ckbPanhouTimeScale;
    // 刻度对齐方式，默认左侧
    private ScaleAlign scaleAlign = ScaleAlign.LEFT;

    /**
     * Alignment used for vertical labels unless textInside overrides it in getTextAlign;
     * applyTextAlign replaces it.
     */
    private Paint.Align textAlign = Paint.Align.RIGHT;
    // 刻度方向，默认水平
    private ScaleOrientation orientation = ScaleOrientation.HORIZONTAL;

    /**
     * TYPE_DYNAMIC makes paintScale draw the model's bitmaps and ignore showText; any other value
     * draws text.
     */
    private int scaleType = 0;

    /**
     * One item index that both text painters skip, with -1 hiding none. updateScale overwrites it
     * for FenshiUnit and TechUnit parents, so a value set from outside can be replaced on the next
     * update.
     */
    private int hiddenScaleIndex = -1;
    /**
     * Further indexes to skip, tested per item by isHiddenScale; null or empty hides none.
     */
    private int[] hiddenScaleIndexes;

    /**
     * In updateScale this selects the K-line time scale, keeps the graph model and resizes the
     * view; in updateTechScale it is the only horizontal case that generates items.
     */
    private boolean kline = false;

    /**
     * Selects generateDateScaleByData in updateScale and blocks the rise-range mode in
     * handleExtData.
     */
    private boolean fiveFenshi = false;
    /**
     * Passed through to generateTimeScale and generateTechScale.
     */
    private int dateFormat = 0;
    // 等分字段
    private boolean dengfen = false;

    /**
     * Read only by paintBitmaps, which moves the bitmap area down by this many pixels.
     */
    private int topPadding = 0;
    private boolean fenshiLeftScale = false;

    /**
     * When false, paintScale draws no text scale; a TYPE_DYNAMIC bitmap scale still draws.
     */
    private boolean showText = true;// 是否显示刻度文字
    /**
     * Changes the vertical baseline offsets in paintVerticalScale.
     */
    private boolean smallFontSize = false;
    /**
     * Vertical labels are split on newlines into stacked lines; horizontal labels skip numeric
     * reformatting.
     */
    private boolean doubleScale;
    private boolean dynamicScale;
    /**
     * Kept because mPaint.reset in resetPaint clears the paint's size; setTextSize writes it.
     */
    private float textSize; //刻度文字大小
    // 是否支持页面缩放时间轴自适应
    private boolean canScroll = false;
    /**
     * Set while painting the time bar to whether the data length equals the graph model's end
     * index. While false, the right gradient and its bitmap are drawn and isInRightArea can report
     * hits. It starts true, and resetLayout sets it true again.
     */
    private boolean labelsFit = true;
    /**
     * Null for vertical scales and after the no-arg constructor; holds the time bar's dated items
     * and looks them up by K-line index.
     */
    private CurveDataScaleModel timeScaleModel;
    /**
     * Set only by updateScale for K-line scales; the time bar reads its start and end as the
     * K-line range, and clear drops it.
     */
    private CurveDataGraphModel graphModel = null;
    /**
     * setTotalScaleCount changes this, but not totalScaleCount, so the two can differ after
     * construction.
     */
    private int scaleCount;//刻度个数
    /**
     * Set only by the four- and five-argument constructors; both paint entry points draw nothing
     * while it is zero or less.
     */
    private int totalScaleCount;//刻度总数
    /**
     * Item values, colours, decimals and flags for the main scale; both painters read it, and the
     * no-arg constructor leaves it null.
     */
    private CurveDataScaleModel scaleModel;
    /**
     * 是否是只显示百分比刻度
     */
    private boolean onlyShowPercentage;
    // The labels are drawn inside the graph, on the side the scale is aligned to.
    private boolean textInside = false;
    // Whether a line is drawn along the scale.
    private boolean drawLine = true;

    /**
     * Leaves scaleModel and timeScaleModel null. Drawing then returns at the model null check, and
     * setters that forward to scaleModel need setScaleModel called first.
     */
    public CurveScale() {

    }

    /**
     * 刻度的总个数，包括不显示出来的刻度
     */
    public CurveScale(int scaleCount, ScaleOrientation orientation, boolean singleColor, boolean onlyShowPercent) {
        // Same as the five-argument form with the new up-and-down colours off.
        this(scaleCount, orientation, singleColor, onlyShowPercent, false);
    }


    /**
     * scaleCount is the number of scale positions, including hidden ones. singleColor and
     * useNewUpAndDownColor only configure the model's colours, and onlyShowPercent switches the
     * model to percentage labels.
     */
    public CurveScale(int scaleCount, ScaleOrientation orientation, boolean singleColor, boolean onlyShowPercent,
            boolean useNewUpAndDownColor) {
        // Both counts start equal; only the paint guards read totalScaleCount afterwards.
        this.scaleCount = scaleCount;
        this.totalScaleCount = scaleCount;
        this.orientation = orientation;
        onlyShowPercentage = onlyShowPercent;
        scaleModel = new CurveDataScaleModel();
        // Only horizontal scales can show the zoomable time bar, so only they get the second
        // model.
        if (this.orientation == ScaleOrientation.HORIZONTAL) {
            timeScaleModel = new CurveDataScaleModel();
        }
        scaleModel.setUseNewColors(useNewUpAndDownColor);
        scaleModel.setScaleCount(scaleCount);
        scaleModel.setSingleColor(singleColor);
        // Runs after both colour flags are stored so the model computes its colours from them.
        scaleModel.updateColors();
        // setNeedRedraw dereferences scaleModel, so this step must stay after the model is created
        // above.
        if (onlyShowPercent) {
            scaleModel.setDupDecimal(2);
            setNeedRedraw(true);
            scaleModel.setOnlyShowPercentage(true);
        }
        // A 14 px default that lasts until setTextSize or resetPaint changes the paint.
        mPaint.setTextSize(14);
        mPaint.setAntiAlias(true);
    }

    /**
     * 第index个刻度是否隐藏
     */
    private boolean isHiddenScale(int index) {
        // Linear scan over the array, with no ordering or de-duplication required; a duplicate
        // index is simply hidden once.
        if (hiddenScaleIndexes != null && hiddenScaleIndexes.length > 0) {
            for (int i = 0; i < hiddenScaleIndexes.length; i++) {
                if (index == hiddenScaleIndexes[i]) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 绘制左边的时间刻度
     */
    private void paintLeftText(Canvas canvas) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[] { canvas }, this, changeQuickRedirect, false, 8446, new Class[] { Canvas.class }, Void.TYPE).isSupported) {
            return;
        }
        // Logs and draws nothing when no model is attached.
        if (scaleModel == null) {
            Log.error("AM_CURVE", "CurveScale_paintScale model is null");
            return;
        }
        // Draws only when the model holds exactly one item; any other count draws nothing.
        if (scaleCount <= 0 || totalScaleCount <= 0 || scaleModel.getItemCount() != 1) {
            return;
        }
        String text = scaleModel.getItemValue(0);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        int left = mParams.paddingLeft;
        int top = mParams.paddingTop;
        // Makes the text's ascent start at the top padding, for example ascent -11 with paddingTop
        // 4 gives baseline 15.
        float baseline = Math.abs(mPaint.ascent()) + top;
        mPaint.setColor(scaleModel.getItemColor(0));
        // Always left-aligned at the left padding, whatever scaleAlign says.
        mPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(text, left, baseline, mPaint);
    }

    /**
     * 绘制图片刻度
     *
     * @param canvas
     * @param top 刻度绘制的顶端范围
     * @param bottom 刻度绘制的底部范围
     * @param textWidth 刻度占用的宽度
     * @param height 可用的高度
     */
    private void paintBitmaps(Canvas canvas, int top, int bottom, float textWidth, float height) {
        // Draws each picture scale in its own equal horizontal band. Every bitmap is shrunk until
        // it fits strictly inside the band width and height, but not below a tenth of its size.
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{canvas, new Integer(top), new Integer(bottom), new Float(textWidth), new Float(height)}, this, changeQuickRedirect, false, 8448, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // No drawables means nothing to draw; the bands below assume at least one.
        int drawableCount = scaleModel.getDrawableCount();
        if (drawableCount <= 0) {
            return;
        }

        // 调整绘制坐标
        if (topPadding > 0) {
            // The recomputed height replaces the one passed in, so the bands fit between the
            // shifted top and bottom.
            top += topPadding;
            height = bottom - top;
        }

        // Splits the area into equal bands, for example 120 px over 3 drawables gives 40 px each,
        // band i starting at top + 40 * i.
        if (drawableCount > 1) {
            height /= drawableCount;
        }

        for (int index = 0; index < drawableCount; index++) {
            // Each drawable must be a BitmapDrawable, or the cast throws ClassCastException.
            BitmapDrawable drawable = (BitmapDrawable) scaleModel.getDrawable(index);
            Bitmap bitmap = drawable.getBitmap();
            float drawWidth, drawHeight;
            // 判断可用宽度与bitmap宽度
            if (textWidth == 0) {
                int width = mWidth - mParams.paddingRight - mParams.paddingLeft;
                if (width > bitmap.getWidth()) {
                    textWidth = bitmap.getWidth();
                } else {
                    textWidth = width;
                }
            }

            Bitmap result;
            // The loop always scales at least once, so the first try is 0.9 and a bitmap is never
            // drawn at full size. It stops when both sides are strictly smaller than the band, or
            // once sx falls to about 0.1. For example, a 200x100 bitmap in a 300x35 band fails at
            // 0.4 (height about 40) and is drawn at 0.3, about 60x30.
            float sx = 1.0f;
            do {
                sx -= 0.1f;
                Matrix matrix = new Matrix();
                matrix.postScale(sx, sx);
                result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            } while ((result.getWidth() >= textWidth || result.getHeight() >= height) && sx > 0.15f);

            // Despite its name, drawWidth is the x position: it centres the bitmap in a span of
            // textWidth measured from the view's origin, not from the left padding.
            drawWidth = (textWidth - result.getWidth()) / 2;
            // y centres the bitmap vertically inside its own band, offset by whole band heights
            // per index.
            drawHeight = top + (height - result.getHeight()) / 2 + height * index;
            canvas.drawBitmap(result, drawWidth, drawHeight, mPaint);
        }

    }

    /**
     * 绘制水平方向的刻度
     */
    private void paintHorizontalScale(Canvas canvas, int left, int top, int right,
            int bottom, float textWidth, float height) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{canvas, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Float(textWidth), new Float(height)}, this, changeQuickRedirect, false, 8450, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //支持缩放并且是时间轴在底部的时候绘制时间轴 并且时间轴底层有渐变，背景图，白色刻度等信息
        if (canScroll && mHeight == CurveConfig.dimensionValues[59]) {
            paintTimeScaleBar(canvas, left, top);
        } else {
            paintHorizontalText(canvas, left, top, right, bottom, textWidth, height);
        }
    }

    /**
     * 绘制水平刻度文字
     */
    private void paintHorizontalText(Canvas canvas, int left, int top, int right,
            int bottom, float textWidth,
            float height) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{canvas, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Float(textWidth), new Float(height)}, this, changeQuickRedirect, false, 8458, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // No items means nothing to draw.
        int itemCount = scaleModel.getItemCount();
        if (itemCount <= 0)
            return;
        // Only resets the paint under a KlineUnit parent with a context; otherwise the paint keeps
        // its earlier colour, alignment and shader.
        resetPaint();
        // The baseline puts the top of the text at the top padding; all horizontal labels share
        // it.
        int y = (int) (top - mPaint.ascent());
        // This local shadows the field and counts gaps, not positions: 5 scale positions give 4
        // gaps, so itemSpace is textWidth / 4.
        int scaleCount = scaleModel.getScaleCount() - 1;
        int itemScaleCount = itemCount - 1;
        float pos = y;
        float itemSpace = 0.0f;
        // With a single item, itemSpace stays 0 and the label sits at left.
        if (itemCount > 1) {
            itemSpace = textWidth / scaleCount;
        }

        for (int index = 0; index < itemCount; index++) {
            if (index == hiddenScaleIndex || isHiddenScale(index)) {
                continue;
            }
            // Positions are filled in reverse, so the model's last item is drawn leftmost; with 3
            // items, position 0 shows item 2 and position 2 shows item 0.
            int realIndex = itemScaleCount - index;
            String text = scaleModel.getItemValue(realIndex);
            StringBuffer result = new StringBuffer();
            CurveLineParser.EQCurveLineDesc desc = this.scaleModel.getLineDesc3();
            // Numeric reformatting applies only to non-time, non-empty values of a scale with a
            // line description that is not a double scale; time labels and double scales are drawn
            // as stored.
            if (!doubleScale && !"".equals(text) && desc != null && !desc.isTimeType()) {
                CurveObj curve = getCurveObj();
                // Returns from the whole paint, so labels after this one are not drawn either.
                if (curve == null) {
                    return;
                }

                int decimal;

                // Decimals come from the curve's subtype when the description asks for server
                // decimals, and from the description otherwise.
                if (desc.useServerDecimal()) {
                    decimal = curve.getSubType();
                } else {
                    decimal = desc.getParamDec();
                }

                double result2 = Double.parseDouble(text);
                float divisor = 1;
                // The value is divided for display, and the float divisor is kept so the unit
                // below is chosen from values on the same scale.
                if (desc.getParamDiv() != 1) {
                    result2 /= desc.getParamDiv();
                    divisor = desc.getParamDiv();
                }

                // The volume unit is updated once per paint, from the first and last item values,
                // before the first label is formatted. If position 0 is hidden, this pass does not
                // update it.
                if (index == 0) {
                    double high = Double.parseDouble(this.scaleModel.getItemValue(0));
                    double low = Double.parseDouble(this.scaleModel.getItemValue(itemScaleCount));

                    CurveObj.updateVolumeUnit(high / divisor, low / divisor);
                }
                CurveObj.formatAmount(result2, result);
                // formatAmount and, in cache version 1, formatDecimal both write into the same
                // buffer. Values of 10000 or more get 0 decimals, for example 12345.6 is formatted
                // with no fraction.
                if (CurveObj.cacheVersion == 1) {
                    if (result2 >= 10000) {
                        HXMath.formatDecimal(result2, 0, true, result);
                    } else {
                        HXMath.formatDecimal(result2, decimal, true, result);
                    }
                }
                text = result.toString();
            }

            if (text != null) {
                int color = this.scaleModel.getItemColor(realIndex);
                // While projecting, the item colour is passed through PSUtils.convertColor first.
                if (PSConfig.isProjecting) {
                    mPaint.setColor(PSUtils.convertColor(color));
                } else {
                    mPaint.setColor(color);
                }
                float xPos;
                // With three positions (two gaps), the middle label is placed at the model's ratio
                // instead of the midpoint; ratio 0.6 over a 500 px width puts it 300 px from left.
                if (index == 1 && scaleCount == 2) {
                    xPos = left + this.scaleModel.getRatio() * textWidth;
                } else {
                    xPos = left + index * itemSpace;
                }
                // The first label is left-aligned and the label at the last position right-aligned
                // so both stay inside the view; the rest are centred on their x.
                if (index == 0) {
                    mPaint.setTextAlign(Paint.Align.LEFT);
                } else if (index == scaleCount) {
                    mPaint.setTextAlign(Paint.Align.RIGHT);
                } else {
                    mPaint.setTextAlign(Paint.Align.CENTER);
                }
                // Equal-division mode ignores the x computed above. It divides the full view width
                // into 5 cells, centres each label in its cell, then shifts all labels right by
                // the unused cells. With a 500 px width and 3 items, cells are 100 px and item
                // position 0 is centred between 200 and 300.
                if (dengfen) {
                    mPaint.setTextAlign(Paint.Align.LEFT);
                    float textWid = mPaint.measureText(text);
                    float subWidth = mWidth / 5;
                    xPos = subWidth * index + (subWidth - textWid) / 2;
                    xPos = xPos + (5 - itemCount) * subWidth;
                }
                canvas.drawText(text, xPos, pos, mPaint);
            }
        }
    }

    /**
     * 绘制时间刻度
     */
    private void paintTimeScaleBar(Canvas canvas, int left, int top) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{canvas, new Integer(left), new Integer(top)}, this, changeQuickRedirect, false, 8451, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The time bar needs dated items and a KlineUnit parent, whose zoom page and axis
        // positions drive every tick.
        if (timeScaleModel.getItemCount() > 0 && mParent != null && mParent instanceof KlineUnit) {

            CurveObj curve = getCurveObj();
            int pageIndex = ((KlineUnit) mParent).getPageZoomIndex();
            List<float[]> aixsPosList = ((KlineUnit) mParent).getAixsPosList();
            // pageIndex must index the position list; any missing piece skips the whole bar,
            // background included.
            if (curve == null || graphModel == null || aixsPosList == null || aixsPosList.isEmpty()
                    || pageIndex >= aixsPosList.size()) {
                return;
            }
            // x positions, one per visible K-line, for the current zoom page.
            float[] xPerKLine = aixsPosList.get(pageIndex);
            if (xPerKLine == null) {
                return;
            }
            Context context = ((KlineUnit) mParent).mContext;
            if (context == null) {
                return;
            }
            Resources resource = context.getResources();
            resetPaint();
            double[] dataArray =null ;
            // The bar is drawn only when the curve's item 1 exists and has data; its length is
            // compared with the end index below.
            CurveObj.EQCurveItemData item = curve.getEqCurveItemData(1);
            if (item!=null) {
                dataArray =item.getData7();
            }
            if (dataArray == null)
                return;
            // The K-lines from start up to, but not including, end are walked in step with
            // xPerKLine.
            int startIndex = graphModel.getStart();
            int firstKLineIndex = graphModel.getEnd();

            // Records whether the data length equals the end index; isInRightArea reads this later
            // through labelsFit.
            labelsFit = dataArray.length == firstKLineIndex ? true : false;
            // 12dp is used as the label text size and 20dp as the height of the background strip.
            int timeStart = resource.getDimensionPixelSize(R.dimen.dp_12);
            int fillStart = resource.getDimensionPixelSize(R.dimen.dp_20);

            mPaint.setColor(CommonThemeManager.getColor(context,
                    com.evtanix.ifind.android.R.color.kline_curve_scale_horizontal_background));
            // Fills the whole view, extended by top, with the background colour, then stretches
            // the background bitmap over the top 20dp.
            canvas.drawRect(0, 0, getWidth(), getHeight() + top, mPaint);
            canvas.drawBitmap(CommonThemeManager.loadBitmap(context,
                    com.evtanix.ifind.android.R.drawable.timescale_horizontal_background), null,
                    new Rect(0, 0, getWidth(), fillStart), mPaint);

            // Ticks go first, so the left label's gradient and the right gradient, drawn
            // afterwards, cover any ticks beneath them.
            paintHorizontalTicks(canvas, context, top, left, xPerKLine, startIndex, firstKLineIndex);

            resetPaint();
            paintHorizontalLeftLabel(canvas, context, resource, top, timeStart);

            // The right gradient and its bitmap appear only when labelsFit is false.
            if (!labelsFit) {
                resetPaint();

                paintHorizontalRightGradient(canvas, context, resource, top);
            }
        }
    }

    /**
     * 绘制刻度
     */
    private void paintScale(Canvas canvas) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8447, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (scaleModel == null) {
            Log.error("AM_CURVE", "CurveScale_paintScale model is null");
            return;
        }
        // Either count at zero or below means there is no scale to draw.
        if (scaleCount <= 0 || totalScaleCount <= 0) {
            return;
        }
        // Content bounds: left subtracts the left margin, and the right margin is subtracted only
        // when positive. textWidth and height are the content size passed on to each painter.
        int left = mParams.paddingLeft - mParams.marginLeft;
        int top = mParams.paddingTop;
        int right = mWidth - mParams.paddingRight;
        if (mParams.marginRight > 0)
            right -= mParams.marginRight;
        int bottom = mHeight - mParams.paddingBottom;
        float textWidth = right - left;
        float height = bottom - top;
        // Bitmap scales take precedence over orientation and over showText.
        if (scaleType == TYPE_DYNAMIC) {
            paintBitmaps(canvas, top, bottom, textWidth, height);
        } else if (showText) {
            switch (orientation) {
                case VERTICAL:
                    paintVerticalScale(canvas, left, top, right, bottom, textWidth, height);
                    break;
                case HORIZONTAL:
                    paintHorizontalScale(canvas, left, top, right, bottom, textWidth, height);
                    break;
            }
        }
    }

    /**
     * 绘制垂直刻度
     */
    private void paintVerticalScale(Canvas canvas, int left, int top, int right,
            int bottom, float textWidth, float height) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{canvas, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Float(textWidth), new Float(height)}, this, changeQuickRedirect, false, 8449, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int itemCount = scaleModel.getItemCount();
        if (itemCount <= 0)
            return;
        // Full line height, used to pull labels up so they sit around their grid positions.
        float textHeight = mPaint.descent() - mPaint.ascent();
        // Baseline at which the top label's ascent starts at the top padding.
        int y = (int) (top - mPaint.ascent());
        // Counts gaps, as in the horizontal painter: 5 positions over 200 px give an itemSpace of
        // 50 px.
        int scaleCount = scaleModel.getScaleCount() - 1;
        int itemScaleCount = itemCount - 1;
        float itemSpace = 0.0f;
        float space = y;
        if (itemCount > 1) {
            itemSpace = height / scaleCount;
        }
        // Every label is anchored at the left content edge, or the right edge for RIGHT; the
        // paint's alignment decides which way the text extends.
        float pos = left;
        if (scaleAlign == ScaleAlign.RIGHT) {
            pos = right;
        }
        mPaint.setTextAlign(getTextAlign());
        for (int index = 0; index < itemCount; index++) {
            if (index == hiddenScaleIndex || isHiddenScale(index)) {
                continue;
            }
            // Unlike the horizontal painter, items are read in order, so item 0 is the top label.
            String text = scaleModel.getItemValue(index);
            StringBuffer result = new StringBuffer();
            // Plain numeric scales are reformatted through the volume unit; duplicate and
            // percentage-only scales keep their stored text. The unit is updated again for every
            // item, from the first and last item values.
            if (!scaleModel.isDupScale() && !(scaleModel.isOnlyShowPercentage())) {
                double result2 = Double.parseDouble(text);

                double high = Double.parseDouble(scaleModel.getItemValue(0));
                double low = Double.parseDouble(scaleModel.getItemValue(itemScaleCount));
                CurveObj.updateVolumeUnit(high, low);
                CurveObj.formatAmount(result2, result);
                if (CurveObj.cacheVersion == 1) {
                    HXMath.formatDecimal(result2, scaleModel.getDecimal(), true, result);
                }
                text = result.toString();

                if (text == null) {
                    continue;
                }
            }
            // Zero or positive values that StringUtils.isNumeric accepts get a leading plus and a
            // trailing percent sign, for example 3 becomes +3%; negative values keep their own
            // sign and get no percent sign.
            if (scaleModel.percentage) {
                if (StringUtils.isNumeric(text) && Double.parseDouble(text) >= 0) {
                    result.insert(0, '+');
                    result.append('%');
                    text = result.toString();
                }

                if (text == null) {
                    continue;
                }
            }

            int color = scaleModel.getItemColor(index);
            if (PSConfig.isProjecting) {
                mPaint.setColor(PSUtils.convertColor(color));
            } else {
                mPaint.setColor(color);
            }
            // Alpha is set after the colour because setColor replaces the alpha; 159 of 255 makes
            // labels translucent over a K-line.
            if (this.mParent != null && this.mParent instanceof KlineUnit && HexinUtils.useTranslucentScaleText()) {
                mPaint.setAlpha(159);
            }
            // Baseline for this item before the offsets below: first baseline plus whole gaps.
            float px = index * itemSpace + space;

            // Small-font offsets with a text height of 20 px: the top label moves up 5, the bottom
            // up 10, and middle labels up 20.
            if (smallFontSize) {
                if (index == 0) {
                    px = (float) (px - textHeight * 0.25);
                } else if (index == scaleCount) {
                    px = (float) (px - textHeight * 0.5);
                } else {
                    px -= textHeight;
                }
            } else {
                // Normal offsets keep the top label at its baseline, lift the bottom one by three
                // quarters of a line, and centre middle labels on their grid line. With y 15, gap
                // 50 and height 20, item 1 gets baseline 55.
                if (index != 0) {//除去最上层的
                    if (index == scaleCount) {//最下层的
                        px -= textHeight * 0.75f;
                    } else {
                        px -= textHeight / 2;
                    }
                }
            }
            // Each newline-separated line moves one text height down, except on the bottom label,
            // where each line moves up so the block stays inside. The bottom label's second line
            // is therefore drawn above its first.
            if (doubleScale) {
                String[] texts = text.split("\n");
                for (int indexTexts = 0; indexTexts < texts.length; indexTexts++) {
                    canvas.drawText(texts[indexTexts], pos, px, mPaint);
                    if (index == scaleCount) {
                        px += -textHeight;
                    } else {
                        px += textHeight;
                    }
                }
            } else {
                canvas.drawText(text, pos, px, mPaint);
            }
        }
    }

    /**
     * 重置画笔
     */
    private void resetPaint() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8457, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resets only under a KlineUnit parent with a context; for other parents the paint keeps
        // shaders, colours and alignment from earlier drawing.
        if (!(mParent instanceof KlineUnit))
            return;
        if (((KlineUnit) mParent).mContext == null)
            return;

        // reset clears shader, colour, alpha, alignment and size, so antialiasing, the stored text
        // size and the application typeface are applied again afterwards.
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(textSize);
        // 更改刻度线的typeface
        setTextTypeface(HexinApplication.getInstance().getTypeface());
    }


    /**
     * The curve is read from the parent only when it is a CurveUnit; any other parent, or none,
     * gives null, which callers treat as having no data.
     */
    private CurveObj getCurveObj() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8444, new Class[0], CurveObj.class);
            if (proxy.isSupported) {
                return (CurveObj) proxy.result;
            }
        }
        CurveObj curve = null;
        CurveView parent = getParent();
        if (parent != null && parent instanceof CurveUnit) {
            curve = ((CurveUnit) parent).getCurveObj();
        }
        return curve;
    }

    /**
     * 绘制时间轴左边的标签
     */
    private void paintHorizontalLeftLabel(Canvas canvas, Context context, Resources resources, int top, int timeStart) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{canvas, context, resources, new Integer(top), new Integer(timeStart)}, this, changeQuickRedirect, false, 8453, new Class[]{Canvas.class, Context.class, Resources.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The three colours form a horizontal gradient over the first 84dp, holding from start to
        // end across 76% of that width, then fading to the end-alpha colour.
        int leftStart = CommonThemeManager.getColor(context,
                com.evtanix.ifind.android.R.color.kline_curve_scale_horizontal_left_start);
        int leftEnd = CommonThemeManager.getColor(context,
                com.evtanix.ifind.android.R.color.kline_curve_scale_horizontal_left_end);
        int leftEndAlph = CommonThemeManager.getColor(context,
                com.evtanix.ifind.android.R.color.kline_curve_scale_horizontal_left_end_alpha);
        int limitWidth = resources.getDimensionPixelSize(R.dimen.dp_84);
        int timeDiffPaddingTop = resources.getDimensionPixelSize(R.dimen.dp_5);

        LinearGradient gradient = new LinearGradient(0, 0, limitWidth, 0,
                new int[]{leftStart, leftEnd, leftEndAlph}, new float[]{0.0f, 0.76f, 1.0f},
                Shader.TileMode.CLAMP);
        mPaint.setShader(gradient);
        canvas.drawRect(0, 0, limitWidth, getHeight() + top, mPaint);

        // The shader is cleared before the text, otherwise the label would be painted with the
        // gradient instead of the label colour.
        String dateTime = timeScaleModel.getDate();
        mPaint.setShader(null);
        mPaint.setColor(CommonThemeManager.getColor(context,
                com.evtanix.ifind.android.R.color.kline_curve_scale_horizontal_labelcolor));
        mPaint.setTextSize(timeStart);
        mPaint.setTextAlign(Paint.Align.LEFT);
        int posX = 0;
        // The date's top sits 5dp below the view's top offset, and it is drawn at x 0 with the
        // 12dp size passed in as timeStart.
        float posY = top - mPaint.ascent() + timeDiffPaddingTop;
        canvas.drawText(dateTime, posX, posY, mPaint);

    }

    /**
     * 更新当前第几个刻度需要因为跌为负数而隐藏
     */
    private void updateHiddenScaleIndex(CurveObj.TagMaxMin tagMaxMin, int removeIndex) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{tagMaxMin, new Integer(removeIndex)}, this, changeQuickRedirect, false, 8436, new Class[]{CurveObj.TagMaxMin.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null tag or a negative index leaves the current hidden index unchanged.
        if (tagMaxMin == null) {
            return;
        }
        if (removeIndex < 0) {
            return;
        }
        // Percentage scales hide the item only when the minimum is below -1, absolute scales when
        // it is below 0. A minimum of -0.5 keeps the item in percentage mode and hides it in
        // absolute mode; otherwise -1 shows it again.
        if ((tagMaxMin.isChangePercentage() && tagMaxMin.getMinValue() < -1)
                || (!tagMaxMin.isChangePercentage() && tagMaxMin.getMinValue() < 0)) {
            hiddenScaleIndex = removeIndex;
        } else {
            hiddenScaleIndex = -1;
        }
    }

    /**
     * 绘制时间轴右边的渐变标签
     */
    private void paintHorizontalRightGradient(Canvas canvas, Context context, Resources resources, int top) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{canvas, context, resources, new Integer(top)}, this, changeQuickRedirect, false, 8452, new Class[]{Canvas.class, Context.class, Resources.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A 38dp gradient band is drawn at the right edge, and a 26dp square bitmap inside it.
        int limitWidth = resources.getDimensionPixelSize(R.dimen.dp_26);
        int width = resources.getDimensionPixelSize(R.dimen.dp_38);
        int rightStart = CommonThemeManager.getColor(context,
                com.evtanix.ifind.android.R.color.kline_curve_scale_horizontal_right_start);
        int rightEnd = CommonThemeManager.getColor(context,
                com.evtanix.ifind.android.R.color.kline_curve_scale_horizontal_right_end);

        LinearGradient gradient = new LinearGradient(getWidth() - width, 0, getWidth(), 0,
                new int[]{rightStart, rightEnd, rightEnd}, new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP);
        mPaint.setShader(gradient);
        canvas.drawRect(getWidth() - width, 0, getWidth(), getHeight() + top, mPaint);

        Bitmap quickBitmap = CommonThemeManager.loadBitmap(context,
                com.evtanix.ifind.android.R.drawable.timescale_horizontal_quick);
        int sx = getWidth() - limitWidth;
        // Centres the bitmap vertically in the view height plus top: height 40, top 0 and a 26 px
        // side give a top of 7 and a bottom of 33.
        int sy = (getHeight() + top - limitWidth) / 2;
        int rx = getWidth();
        int ry = sy + limitWidth;
        canvas.drawBitmap(quickBitmap, null, new Rect(sx, sy, rx, ry), mPaint);
        // Cleared so later drawing with this paint is not tinted by the gradient.
        mPaint.setShader(null);
    }

    /**
     * 绘制时间轴刻度
     */
    private void paintHorizontalTicks(Canvas canvas, Context context, int top, int left, float[] kLineToXMap, int rightKLineIndex, int lefKLineIndex) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{canvas, context, new Integer(top), new Integer(left), kLineToXMap, new Integer(rightKLineIndex), new Integer(lefKLineIndex)}, this, changeQuickRedirect, false, 8454, new Class[]{Canvas.class, Context.class, Integer.TYPE, Integer.TYPE, float[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Dimensions: 12dp label size, 3dp minor tick height, 5dp major tick height and label gap,
        // and 1dp major tick width.
        Resources resources = context.getResources();
        int timeStart = resources.getDimensionPixelSize(R.dimen.dp_12);
        int timeEnd = resources.getDimensionPixelSize(R.dimen.dp_3);
        int fillStart = resources.getDimensionPixelSize(R.dimen.dp_5);
        // Integer halving of 1dp: 1 px at a 1x density becomes 0 and 3 px becomes 1.
        int littleWidth = resources.getDimensionPixelSize(R.dimen.dp_1) / 2;
        int normalWidth = resources.getDimensionPixelSize(R.dimen.dp_1);
        mPaint.setTextSize(timeStart);
        int minDistance = resources.getDimensionPixelSize(R.dimen.dp_2);
        // Judged once from the gap between the first two positions; minor ticks are then drawn for
        // all unlabelled K-lines or for none.
        boolean isLittleLine = hasSufficientGap(kLineToXMap, minDistance);
        // Also leaves the paint at the 12dp size used to measure labels below, so the overlap
        // check and drawing measure text the same way.
        boolean canDraw = canDrawLabels(rightKLineIndex, lefKLineIndex, kLineToXMap, timeStart);
        int timeCount = timeScaleModel.getItemCount();

        // index walks K-line numbers from the start to the end (exclusive), while space counts the
        // same steps from 0 into the position array.
        for (int index = rightKLineIndex, space = 0; index < lefKLineIndex; index++, space++) {

            // K-lines beyond the position array are skipped rather than ending the loop.
            if (kLineToXMap.length <= space) {
                continue;
            }
            float timeLeft = left + kLineToXMap[space];

            // A K-line that has a date gets a 1dp major tick, 5dp tall, and possibly a label.
            if (timeScaleModel.containsKLineIndex(index)) {
                timeLeft -= normalWidth / 2;

                String dateTime = timeScaleModel.getItemByKLineIndex(index).getValue();

                float timeWidth = mPaint.measureText(dateTime);
                // The label is centred on the K-line's x and clamped to the view: x 10 with a 40
                // px label gives -10, moved to 0, and a label past the right edge is pulled back
                // to end at the width.
                float latRight = (timeLeft + normalWidth / 2) - timeWidth / 2;
                if (latRight < 0) {
                    latRight = 0;
                } else if (latRight + timeWidth > getWidth()) {
                    latRight = getWidth() - timeWidth;
                }

                int indexColor = CommonThemeManager.getColor(context,
                        com.evtanix.ifind.android.R.color.kline_curve_scale_horizontal_scalecolor);
                mPaint.setColor(indexColor);
                mPaint.setTextAlign(Paint.Align.LEFT);
                mPaint.setStyle(Paint.Style.FILL);

                canvas.drawRect(timeLeft, 0, timeLeft + normalWidth, fillStart, mPaint);
                indexColor = CommonThemeManager.getColor(context,
                        com.evtanix.ifind.android.R.color.kline_curve_scale_horizontal_textcolor);
                mPaint.setColor(indexColor);
                // When labels would overlap, every other label is drawn: with an even count those
                // at even positions in the model (4 labels: 0 and 2), with an odd count those at
                // odd positions (5 labels: 1 and 3).
                if (!canDraw) {
                    if (timeCount % 2 == 0) {
                        if (timeScaleModel.indexOfKLineIndex(index) % 2 == 0) {
                            float posY = top - mPaint.ascent() + fillStart;
                            canvas.drawText(dateTime, latRight, posY, mPaint);
                        }
                    }
                    if (timeCount % 2 == 1) {
                        if (timeScaleModel.indexOfKLineIndex(index) % 2 == 1) {
                            float posY = top - mPaint.ascent() + fillStart;
                            canvas.drawText(dateTime, latRight, posY, mPaint);
                        }
                    }
                } else {
                    float posY = top - mPaint.ascent() + fillStart;
                    canvas.drawText(dateTime, latRight, posY, mPaint);
                }

            } else if (isLittleLine) {
                timeLeft -= littleWidth / 2;
                float timeRight = timeLeft + littleWidth;
                int timeTop = 0;
                int timeBottom = timeEnd;
                int indexColor = CommonThemeManager.getColor(context,
                        com.evtanix.ifind.android.R.color.kline_curve_scale_horizontal_scalecolor_little);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(indexColor);
                canvas.drawRect(timeLeft, timeTop, timeRight, timeBottom, mPaint);
            }


        }
    }

    /**
     * The same flag that setCanScroll and drawScale write; updateTimeScaleHeight and
     * paintHorizontalScale key off it.
     */
    public boolean isTimeScaleShown() {
        return canScroll;
    }

    /**
     * 检验x轴方向相邻的两根K线数据间隔是否较小， 以决定是否在表格中绘制刻度线
     *
     * @param kLineToXMap   K线时间轴的坐标
     * @param minDistance 最小间隔
     */
    boolean hasSufficientGap(float kLineToXMap[], int minDistance) {
        // Fewer than two positions gives false. Positions 0 and 3 with a 2 px minimum give true.
        if ((kLineToXMap != null) && (kLineToXMap.length >= 2)) {
            return kLineToXMap[1] - kLineToXMap[0] >= minDistance;
        }

        return false;
    }

    /**
     * @param x 相对坐标系
     * @param y 相对坐标系
     */
    public boolean isInRightArea(final float x, final float y) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, false, 8433, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }
        // A hit needs a KlineUnit parent with a context, labels that did not fit on the last time
        // bar paint, a point inside the view, and x within the last 20dp of the view.
        if (!(mParent instanceof KlineUnit))
            return false;
        if (((KlineUnit) mParent).mContext == null)
            return false;
        if (labelsFit) {// 不需要消失
            return false;
        }
        if (!isContain(x, y)) {
            return false;
        }

        Resources resources = ((KlineUnit) mParent).mContext.getResources();
        int width = resources.getDimensionPixelSize(R.dimen.dp_20);
        // Compared with mLeft plus the width, so x and y are in the parent's coordinates and not
        // the view's own.
        if (x >= mLeft + getWidth() - width) {
            return true;
        }

        return false;
    }


    public boolean isDoubleScale() {
        return doubleScale;
    }

    public boolean isDynamicScale() {
        return dynamicScale;
    }

    public boolean isFenshiLeftScale() {
        return fenshiLeftScale;
    }

    public boolean isHKBidTimeScale() {
        return hkBidTimeScale;
    }

    public boolean isOnlyShowPercentage() {
        return onlyShowPercentage;
    }

    public boolean isShowText() {
        return showText;
    }

    public void setNeedRedraw(boolean needRedraw) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Byte(needRedraw ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8434, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards to the model's recalculation flag; needs scaleModel to be set.
        scaleModel.setNeedCalculate(needRedraw);
    }

    public void reportDirectClick(String direct) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{direct}, this, changeQuickRedirect, false, 8466, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        CurveObj curve = getCurveObj();
        if (curve == null) {
            return;
        }
        String type = "no";
        // Maps the curve's extension value 0 to 10 onto a period name, for example 5 gives day and
        // 10 gives min120; any other value keeps no.
        switch (CurveUtilTool.getCurveExtInt(curve.getBaseFile())) {
            case 0:
                type = "min1";
                break;
            case 1:
                type = "min5";
                break;
            case 2:
                type = "min15";
                break;
            case 3:
                type = "min30";
                break;
            case 4:
                type = "min60";
                break;
            case 5:
                type = "day";
                break;
            case 6:
                type = "week";
                break;
            case 7:
                type = "month";
                break;
            case 8:
                type = "quater";
                break;
            case 9:
                type = "year";
                break;
            case 10:
                type = "min120";
                break;
            default:
                break;
        }
        HashMap<String, String> eventParams = new HashMap<String, String>();
        eventParams.put("direct", direct);
        eventParams.put("type", type);

    }

    public void setBidBottom(boolean isBidBottom) {
        this.bidBottom = isBidBottom;
    }

    public void setCanScroll(boolean isCanScroll) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Byte(isCanScroll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8432, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // isScrollSupported returns true in this class, so the request is always applied here.
        if (isScrollSupported()) {
            this.canScroll = isCanScroll;
        }
    }

    public void setDateFormat(int dateFormat) {
        this.dateFormat = dateFormat;
    }

    public void setDecimal(int decimal) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Integer(decimal)}, this, changeQuickRedirect, false, 8462, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards to the model; a scale built with the no-arg constructor needs setScaleModel
        // first.
        scaleModel.setDecimal(decimal);
    }

    public void setDengfen(boolean dengfen) {
        this.dengfen = dengfen;
    }

    public void setScaleDivisor(int divisor) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Integer(divisor)}, this, changeQuickRedirect, false, 8464, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards to the model; needs scaleModel to be set.
        scaleModel.setDivisor(divisor);
    }

    public void setDoubleScale(boolean doubleScale) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Byte(doubleScale ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8461, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Turning it on also sets the model's dup-scale and sub flags; turning it off clears only
        // this flag, so the model keeps the flags from before.
        this.doubleScale = doubleScale;
        if (scaleModel != null && doubleScale) {
            this.scaleModel.setDupScale(doubleScale);
            this.scaleModel.setSub(doubleScale);
        }
    }

    public void setDynamicScale(boolean dynamicScale) {
        this.dynamicScale = dynamicScale;
    }

    public void setFenshiLeftScale(boolean fenshiLeftScale) {
        this.fenshiLeftScale = fenshiLeftScale;
    }

    public void setFiveFenshi(boolean fiveFenshi) {
        this.fiveFenshi = fiveFenshi;
    }

    public void setHKBidTimeScale(boolean isHKBidTimeScale) {
        this.hkBidTimeScale = isHKBidTimeScale;
    }

    public void setHiddenScaleIndex(int hiddenScaleIndex) {
        // updateScale recomputes this for FenshiUnit and TechUnit parents, replacing the value set
        // here.
        this.hiddenScaleIndex = hiddenScaleIndex;
    }

    /**
     * Deliberately draws nothing; the scale paints itself through drawScale.
     */
    @Override
    public void draw(int topOfCanvas, int leftOfCanvas, Canvas canvas) {

    }

    @Override
    public int getBottomOfCanvas() {
        // The bottom in canvas terms also includes the top padding.
        return mTop + mHeight + mParams.paddingTop;
    }

    public void resetHiddenScale() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8460, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the items and the single hidden index, but leaves hiddenScaleIndexes as set.
        if (scaleModel != null) {
            scaleModel.clearItems();
        }
        this.hiddenScaleIndex = -1;
    }

    public void setHiddenScaleIndexes(int[] hiddenScaleIndex) {
        // Stores the caller's array by reference, so later changes to it affect drawing.
        this.hiddenScaleIndexes = hiddenScaleIndex;
    }

    public void setCKBPanhouTimeScale(boolean isCKBPanhouTImeScale) {
        this.ckbPanhouTimeScale = isCKBPanhouTImeScale;
    }


    public void setKline(boolean isKline) {
        this.kline = isKline;
    }


    /**
     * 绘制刻度，当前这个对象需要把绘制任务自己完成
     */
    public void drawScale(Canvas canvas) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8445, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Showing the zoom toolbar turns scrolling on; nothing here turns it off again.
        if (mParent instanceof KlineUnit) {
            if (((KlineUnit) mParent).isZoomToolbarShown() && isScrollSupported()) {
                canScroll = true;
            }
        }
        // Restores the state saved earlier by the caller and saves it again, so the translate
        // below starts from that state and is undone by the next restore. A matching earlier save
        // is required.
        canvas.restore();
        canvas.save();
        checkTextSize();
        // Moves the origin to this scale's top-left, so every painter works in local coordinates.
        canvas.translate(this.mLeft, this.mTop);//把坐标轴原点拉到当前view的左上角，所有在里面的子孙都从这个view的左上角开始，而不是父亲的
        // Bid scales draw only their single left label and never reach paintScale.
        if (bidBottom || hkBidTimeScale) {
            paintLeftText(canvas);
        } else {
            paintScale(canvas);
        }
    }

    public void setScaleModel(CurveDataScaleModel scaleModel) {
        this.scaleModel = scaleModel;
    }

    public int getDateFormat() {
        return this.dateFormat;
    }

    public void setOnlyShowPercentage(boolean onlyShowPercentage) {
        this.onlyShowPercentage = onlyShowPercentage;
    }

    public int getScaleDecimal() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8463, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
        }
        return scaleModel.getDecimal();
    }

    public void setScaleOrientation(ScaleOrientation orientation) {
        this.orientation = orientation;
    }

    public CurveDataScaleModel getScaleModel() {
        return scaleModel;
    }

    public void setScaleAlign(ScaleAlign align) {
        this.scaleAlign = align;
    }

    @Override
    public void onMeasure(int topOfCanvas, int leftOfCanvas) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Integer(topOfCanvas), new Integer(leftOfCanvas)}, this, changeQuickRedirect, false, 8459, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(topOfCanvas, leftOfCanvas);
        int height = 0;
        // Bid scales are one text line tall plus bottom padding; other scales keep the height
        // measured by super.
        if (bidBottom || hkBidTimeScale) {
            height += mParams.paddingBottom + getFontHeight();
            mHeight = height;
        }
    }

    public ScaleOrientation getScaleOrientation() {
        return orientation;
    }

    public void setScaleColor(int scaleColor) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Integer(scaleColor)}, this, changeQuickRedirect, false, 8441, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each model is recoloured only if it exists, so vertical scales, which have no time
        // model, are safe to call.
        if (scaleModel != null)
            scaleModel.setAllColors(scaleColor);
        if (timeScaleModel != null)
            timeScaleModel.setAllColors(scaleColor);
    }

    public ScaleAlign getScaleAlign() {
        return scaleAlign;
    }

    public void setScaleType(int type) {
        this.scaleType = type;
    }

    public Paint.Align getTextAlign() {
        // With textInside, text extends inward from the anchored edge: a right-aligned scale
        // anchored at right gets RIGHT, a left one anchored at left gets LEFT.
        if (textInside) {
            return scaleAlign == ScaleAlign.RIGHT ? Paint.Align.RIGHT : Paint.Align.LEFT;
        }
        return textAlign;
    }

    public void setTextInside(boolean textInside) {
        this.textInside = textInside;
    }

    /**
     * MODE_RIGHT puts the scale on the right of the graph, MODE_LEFT on the left.
     */
    public void setScaleMode(int mode) {
        // Any value other than MODE_RIGHT, including unknown ones, gives LEFT.
        setScaleAlign(mode == MODE_RIGHT ? ScaleAlign.RIGHT : ScaleAlign.LEFT);
    }

    public void setDrawLine(boolean drawLine) {
        this.drawLine = drawLine;
    }

    /**
     * A scale shows data once its unit holds a curve; until then CurveGraph draws it only when
     * isAlwaysDraw or isForceDraw says so.
     */
    public boolean isDataScale() {
        return getCurveObj() != null;
    }

    /**
     * The bid scales label the auction times, which they know without curve data.
     */
    public boolean isAlwaysDraw() {
        return bidBottom || hkBidTimeScale;
    }

    /**
     * The KCB after-hours time scale labels its fixed time range without curve data.
     */
    public boolean isForceDraw() {
        return ckbPanhouTimeScale;
    }

    /**
     * Called before CurveGraph lays the horizontal scale out at a new width: the labels are
     * assumed to fit again until the time bar measures them.
     */
    public void resetLayout() {
        labelsFit = true;
    }

    /**
     * Drops the scale items of both models and the graph model, when the graph releases its data.
     */
    public void clear() {
        if (scaleModel != null) {
            scaleModel.clearItems();
        }
        if (timeScaleModel != null) {
            timeScaleModel.clearItems();
        }
        graphModel = null;
    }

    public void handleExtData(CurveObj curve) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{curve}, this, changeQuickRedirect, false, 8442, new Class[]{CurveObj.class}, Void.TYPE).isSupported) {
            return;
        }

        // curve itself must be non-null, since it is dereferenced before this check.
        if (curve.getBaseFile() == null)
            return;
        // Rise-range display is switched on only for a base file carrying ext data 33553, on a
        // scale that is not five-day and shows only percentages. Nothing here switches it off
        // again.
        if (curve.getBaseFile().getExtData(33553) != null
                && // 涨跌幅模式
                !fiveFenshi
                && onlyShowPercentage) {

            scaleModel.setShowRiseRange(true);
        }

    }

    public int getScaleCount() {
        return scaleCount;
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
    }


    @Override
    public void setTextSize(float textSize) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Float(textSize)}, this, changeQuickRedirect, false, 8456, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The size is kept in a field as well, because resetPaint's mPaint.reset would otherwise
        // lose it.
        super.setTextSize(textSize);
        this.textSize = textSize;
    }

    public void refreshBidScale() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8439, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Regenerates only for bid scales with a model; other scales are left untouched.
        if (bidBottom && scaleModel != null) {
            scaleModel.generateBidScale();
        }
    }

    public void setSmallFontSize(boolean isSmallFontSize) {
        this.smallFontSize = isSmallFontSize;
    }

    public void updateHKBidScale() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8440, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Also needs a curve from a CurveUnit parent; without one the items stay as they were.
        if (hkBidTimeScale && scaleModel != null) {
            CurveObj curve = getCurveObj();
            if (curve != null) {
                this.scaleModel.generateHKBidScale(curve);
            }
        }
    }

    public void applyTextAlign(Paint.Align align) {
        this.textAlign = align;
    }

    /**
     * 根据当前曲线数据更新刻度
     */
    public void updateScale(CurveDataGraphModel curveDataGraphModel) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{curveDataGraphModel}, this, changeQuickRedirect, false, 8435, new Class[]{CurveDataGraphModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is regenerated without both a curve and a graph model, so the old items remain.
        CurveObj curve = getCurveObj();
        if (curve != null && curveDataGraphModel != null) {
            if (getCurveObj() != null)
                scaleModel.setStockInfo(getCurveObj().getStockInfo());
            if (orientation == ScaleOrientation.HORIZONTAL) {//刻度方向是水平方向
                // The branches are exclusive and tried in this order: K-line, five-day, bid, HK
                // bid, after-hours, then the intraday default.
                if (kline) {
                    scaleModel.generateTimeScale(curve, curveDataGraphModel, dateFormat);
                    // Always true here. It casts mParent to KlineUnit, so a K-line scale must sit
                    // under a KlineUnit, and it needs timeScaleModel, which only horizontal scales
                    // have.
                    if (isScrollSupported()) {
                        timeScaleModel.generateDateScaleByCount(curve, curveDataGraphModel,
                                ((KlineUnit) mParent).getDrawCount());
                    }
                    graphModel = curveDataGraphModel;

                } else if (fiveFenshi) {
                    scaleModel.generateDateScaleByData(curve, curveDataGraphModel);
                } else if (bidBottom) {
                    refreshBidScale();
                } else if (hkBidTimeScale) {
                    updateHKBidScale();
                } else if (ckbPanhouTimeScale) {
                    scaleModel.generateDateRangeScale(curve);
                } else {
                    scaleModel.generateIntradayScale(curve);
                }
                // The height is set after every horizontal K-line rebuild, so turning scrolling on
                // or off takes effect on the next update.
                if (kline) {
                    updateTimeScaleHeight();
                }

            } else if (orientation == ScaleOrientation.VERTICAL) {
                // A missing tag clears the items below instead of keeping stale values.
                CurveObj.TagMaxMin tagMaxMin = curve.getScaleTag();
                if (tagMaxMin != null && scaleModel != null) {

                    // Runs before generateScale so the rise-range flag is already set when items
                    // are built.
                    handleExtData(curve);
                    scaleModel.generateScale(tagMaxMin.getMaxValue(), tagMaxMin.getMinValue(),
                            tagMaxMin.getCenterValue(),
                            true,
                            tagMaxMin.isChangePercentage());
                    // Under a FenshiUnit, the last item may be hidden for a negative minimum,
                    // except for special-market stocks, which keep their previous hidden index.
                    if (getParent() instanceof FenshiUnit) {
                        if (!StockMarketUtils.isSpecialMarketStock(curve.getStockInfo())) {
                            updateHiddenScaleIndex(tagMaxMin, scaleModel.getItemCount() - 1);
                        }
                    }

                    // 部分指标右侧刻度隐藏最后一个刻度
                    if (getParent() instanceof TechUnit) {
                        if (scaleModel != null && scaleModel.getItemCount() > 0) {
                            if (ScaleAlign.RIGHT == scaleAlign) {
                                hiddenScaleIndex = -1;
                                if (7037 == ((TechUnit) getParent()).mCurrentTechId) {
                                    hiddenScaleIndex = scaleModel.getItemCount() - 1;
                                } else if (7145 == ((TechUnit) getParent()).mCurrentTechId) {
                                    hiddenScaleIndex = scaleModel.getItemCount() - 1;
                                }
                            }
                        }
                    }
                } else {
                    if (scaleModel != null) {
                        scaleModel.clearItems();
                    }
                }
            }
        }
    }

    public void updateTimeScaleHeight() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8431, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A shown time bar takes the fixed bar height, and the layout parameters match; otherwise
        // both become 0, collapsing the scale.
        if (isTimeScaleShown()) {
            getParams().height = CurveConfig.dimensionValues[59];
            mHeight = CurveConfig.dimensionValues[59];
        } else {
            getParams().height = 0;
            mHeight = 0;
        }
    }

    void updateVerticalScale(CurveObj.TagMaxMin tagMaxMin) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{tagMaxMin}, this, changeQuickRedirect, false, 8438, new Class[]{CurveObj.TagMaxMin.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only vertical scales with a tag and a model regenerate; anything else is ignored.
        if (orientation == ScaleOrientation.VERTICAL && tagMaxMin != null && scaleModel != null) {
            if (getCurveObj() != null)
                scaleModel.setStockInfo(getCurveObj().getStockInfo());
            scaleModel.generateScale(tagMaxMin.getMaxValue(), tagMaxMin.getMinValue(),
                    tagMaxMin.getCenterValue(),
                    true,
                    tagMaxMin.isChangePercentage());
        }
    }

    public void setTopPadding(int paddingTop) {
        this.topPadding = paddingTop;
    }

    void updateTechScale(PlatFormTechData techData) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{techData}, this, changeQuickRedirect, false, 8437, new Class[]{PlatFormTechData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing happens for null data, a type of zero or less, or a missing tag.
        if (techData == null || techData.getType() <= 0 || techData.getTagMaxMin() == null)
            return;
        if (orientation == ScaleOrientation.HORIZONTAL) {
            // Horizontal tech scales are generated only for K-lines; the other horizontal modes
            // keep their items.
            if (kline) {
                scaleModel.generateTechScale(techData, dateFormat);
            }
        } else if (orientation == ScaleOrientation.VERTICAL) {
            updateVerticalScale(techData.getTagMaxMin());
        }
    }

    public void setTotalScaleCount(int totalSacleCount) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Integer(totalSacleCount)}, this, changeQuickRedirect, false, 8465, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // totalScaleCount is not updated, so the paint guard still uses the constructor's count.
        scaleCount = totalSacleCount;
        scaleModel.setScaleCount(totalSacleCount);
    }


    /**
     * 检验时间轴的刻度标注是否会相互重叠
     *
     * @param startIndex   起始K线下标
     * @param endIndex     结束K线下标
     * @param kLineToXMap K线时间刻度对应x轴坐标的映射数组
     * @param textSize   标注文字大小
     * @return true：标注文字正常绘制 false：标注文字太过紧凑
     */
    boolean canDrawLabels(int startIndex, int endIndex, float kLineToXMap[], int textSize) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(startIndex), new Integer(endIndex), kLineToXMap, new Integer(textSize)}, this, changeQuickRedirect, false, 8455, new Class[]{Integer.TYPE, Integer.TYPE, float[].class, Integer.TYPE}, Boolean.TYPE);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }
        // Sets the shared paint's size as a side effect; paintHorizontalTicks passes the same size
        // it draws with.
        mPaint.setTextSize(textSize);
        float paintX = 0.0f;
        int index = 0;
        for (int i = startIndex; i < endIndex; i++) {
            // Positions past the array's end are skipped, as in paintHorizontalTicks.
            if (kLineToXMap.length <= index) {
                continue;
            }
            float centerX = kLineToXMap[index];
            index++;
            if (timeScaleModel.containsKLineIndex(i)) {
                String time = timeScaleModel.getItemByKLineIndex(i).getValue();

                float width = mPaint.measureText(time);

                // Clamps exactly as the tick painter does, so the overlap test matches what would
                // be drawn.
                float timeLeft = centerX - width / 2;
                if (timeLeft < 0) {
                    timeLeft = 0;
                } else if (timeLeft + width > getWidth()) {
                    timeLeft = getWidth() - width;
                }

                float timeRight = timeLeft + width;

                // Labels are checked left to right, and any label starting before the previous
                // label's right edge fails. A label spanning 0 to 40 followed by a 40 px label
                // centred at 55, which starts at 35, gives false.
                if (timeLeft < paintX) {
                    return false;
                } else {
                    paintX = timeRight;
                }
            }

        }
        return true;
    }

    /**
     * 获取当前刻度中的最大值和最小值更新
     */
    public void updateMaxMinScale(CurveObj.TagMaxMin tagMaxMin) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{tagMaxMin}, this, changeQuickRedirect, false, 8443, new Class[]{CurveObj.TagMaxMin.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike updateVerticalScale, this regenerates whatever the orientation and does not
        // refresh stock info.
        if (tagMaxMin != null && this.scaleModel != null) {
            scaleModel.generateScale(tagMaxMin.getMaxValue(), tagMaxMin.getMinValue(),
                    tagMaxMin.getCenterValue(), true,
                    tagMaxMin.isChangePercentage());
        }
    }

    public boolean isBidBottom() {
        return bidBottom;
    }

    /**
     * 判断当前刻度是否支持可滚动
     * @return true 可以支持缩放变化 false 不能缩放
     */
    public boolean isScrollSupported() {
        // Always true in this class, so setCanScroll always applies, and updateScale always builds
        // the time-scale model for K-lines.
        return true;
    }
}
