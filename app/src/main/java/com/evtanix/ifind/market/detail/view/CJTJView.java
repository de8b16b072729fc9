/*
 * Draws a trade-statistics panel: a centered title, a pie chart of inflow and outflow slices with
 * side labels, and a table of name, count and percentage rows. initEQCjtjList turns a string grid
 * into EQCJTJListItemModel entries in items, each pairing one inflow row with one outflow row, and
 * onDraw reads items on every frame. onDraw calls drawTitle, drawPieChart and drawDetailRows in
 * that order, passes each one the bottom y returned by the one before, and resets the shared
 * textPaint size between them. Each method that has a PatchProxy check offers the call to it first
 * and returns the patched result when isSupported is true.
 */
package com.evtanix.ifind.market.detail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.tool.FontManager;
import com.evtanix.ifind.tool.bean.model.EQComponentModel;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DimensHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class CJTJView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint fillPaint;
    private Paint textPaint;
    /**
     * Pixel size for textPaint; onDraw restores it after each section, and the detail rows draw 2
     * smaller.
     */
    private float textSize = 14f;
    private Paint strokePaint = null;
    /**
     * Pixel spacing: taken off the detail width before it is split into thirds, and added between
     * the name start and the count column's right edge.
     */
    private static final int gap = 5;
    /**
     * Pixels taken off the height that onDraw passes down, below the bottom padding.
     */
    private static final int bottomMargin = 10;
    private float density = 0.0f;
    /**
     * Filled by initEQCjtjList and read by every draw; each entry holds one inflow row and the
     * outflow row paired with it.
     */
    ArrayList<EQCJTJListItemModel> items = new ArrayList<EQCJTJListItemModel>();
    /**
     * Added to the measured width in drawTextFitted, so text that fits ends this far left of the
     * given right edge.
     */
    private float rightPadding = 0.0f;//成交统计及成交明细文本右对齐时的右边距


    /**
     * An inner (non-static) class, because the default colors call the enclosing view's
     * getContext(), so an entry needs a CJTJView instance; initEQCjtjList replaces both colors
     * with data values.
     */
    public class EQCJTJListItemModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String name;
        /**
         * Held as parsed from text like "12.5%", so 12.5 rather than 0.125; drawPieChart divides
         * by the sum of all percentages, so they need not add up to 100.
         */
        private float inPercentage = 0.0f;
        private float outPercentage = 0.0f;
        private String inCount = "0";//流入笔数
        private String outCount = "0";//流出笔数
        /**
         * Larger of the inflow and outflow count totals; initEQCjtjList sets the same value on
         * every entry.
         */
        private long maxCount = 0; // 流入流出最大笔数；
        private int inColor = HxThemeManager.getSkinColor(getContext(), com.evtanix.hexinuilib.R.color.ifind_new_red);//流入成交买入颜色
        private int outColor = HxThemeManager.getSkinColor(getContext(), com.evtanix.hexinuilib.R.color.ifind_new_green);

        private String outName;//流出名字

        public int getInColor() {
            return inColor;
        }

        public String getInCount() {
            return inCount;
        }

        public String getName() {
            return name;
        }

        public float getInPercentage() {
            return inPercentage;
        }

        public long getMaxCount() {
            return maxCount;
        }

        public int getOutColor() {
            return outColor;
        }

        public String getOutCount() {
            return outCount;
        }

        public String getOutName() {
            return outName;
        }

        public float getOutPercentage() {
            return outPercentage;
        }

        public void setInColor(int inColor) {
            this.inColor = inColor;
        }

        public void setInCount(String inCount) {
            this.inCount = inCount;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setInPercentage(float inPercentage) {
            this.inPercentage = inPercentage;
        }

        public void setMaxCount(long maxCount) {
            this.maxCount = maxCount;
        }

        public void setOutColor(int outColor) {
            this.outColor = outColor;
        }

        public void setOutCount(String outCount) {
            this.outCount = outCount;
        }

        public void setOutName(String outName) {
            this.outName = outName;
        }

        public void setOutPercentage(float outPercentage) {
            this.outPercentage = outPercentage;
        }

    }

    /**
     * All three constructors end in initPaints, so the paints and rightPadding exist before the
     * first draw or setTextSize call.
     */
    public CJTJView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();

    }

    public CJTJView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CJTJView(Context context) {
        super(context);
        initPaints();
    }

    public String getReqStr() {
        return null;
    }

    public int getClassType() {
        return 0;
    }

    public void setDescription(String description) {
    }

    public EQComponentModel getEqModel() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // When a patch registered in changeQuickRedirect reports isSupported, the patched code has
        // already drawn and this body is skipped.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 78302, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Drawable area inside the padding; the height also loses bottomMargin.
        int wantedWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int wantedHeight = getHeight() - getPaddingTop() - getPaddingBottom() - bottomMargin;

        int lastBottom;

        // Landscape puts the title baseline DP_4 below the top padding, portrait DP_14.
        if (ModuleProxy.isLandscapeMode()) {
            //横屏
            lastBottom = drawTitle(canvas, textPaint, "成交统计",
                    DimensHelper.Companion.getDimensionPixelOffset(R.dimen.DP_4) + getPaddingTop(),
                    wantedWidth, wantedHeight);
        } else {
            //竖屏
            lastBottom = drawTitle(canvas, textPaint, "成交统计",
                    DimensHelper.Companion.getDimensionPixelOffset(R.dimen.DP_14) + getPaddingTop(),
                    wantedWidth, wantedHeight);
        }

        // Sets the pie labels to textSize; drawTitle does not change the size itself.
        textPaint.setTextSize(textSize);

        //饼状图距离标题的间距
        int startDrawY = lastBottom + DimensHelper.Companion.getDimensionPixelOffset(R.dimen.DP_8);

        // Returns the pie's bottom edge, which is the top of the gap before the detail rows.
        lastBottom = drawPieChart(canvas, textPaint, startDrawY, wantedWidth,
                wantedHeight, items);

        textPaint.setTextSize(textSize);

        //绘制成交明细  距离饼状图的间距
        int drawCJMXStartY = lastBottom + DimensHelper.Companion.getDimensionPixelOffset(R.dimen.DP_12);

        drawDetailRows(canvas, textPaint, drawCJMXStartY, wantedWidth,
                wantedHeight, items);

        // drawDetailRows leaves the paint at textSize - 2, so this restores textSize for the next
        // frame's title.
        textPaint.setTextSize(textSize);

    }

    private int drawPieChart(Canvas canvas, Paint textPaint, int startDrawY, int rectWidth, int rectHeight,
                             ArrayList<EQCJTJListItemModel> model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{canvas, textPaint, new Integer(startDrawY), new Integer(rectWidth), new Integer(rectHeight), model}, this, changeQuickRedirect, false, 78304, new Class[]{Canvas.class, Paint.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, ArrayList.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // 设置画笔
        int chartWidth = rectWidth / 2;
        // The pie is a square half the content width, centered: with rectWidth 400 it is 200 wide
        // and starts at 100 + paddingLeft.
        int drawRectLeftMargin = (rectWidth - chartWidth) / 2 + getPaddingLeft();
        // textPaint serves as the fill paint for the arcs and then for the labels.
        textPaint.setStyle(Paint.Style.FILL);
        float totalCount = 0;//总的笔数
        for (EQCJTJListItemModel tjModel : model) {
            // The float percentages are summed as floats, so the slices add up to 360 degrees.
            totalCount += (tjModel.inPercentage + tjModel.outPercentage);
        }
        // In Canvas.drawArc, 270 is the 12 o'clock position, because angles run clockwise from 3
        // o'clock.
        float tStartAngle = 270;// 饼状图一个弧形的起始角度
        // Inflow slices go clockwise in list order. Example: in 30, 20 and out 10, 40 give a total
        // of 100, so 108° from 270 and then 72° from 378.
        for (EQCJTJListItemModel tjModel : model) {
            // Skips zero-width slices, and the totalCount check keeps the division by zero from
            // being used.
            if (totalCount == 0 || tjModel.inPercentage / totalCount * 360 == 0) {
                continue;
            }
            // When isRiseDownRedUp is set, inflow slices take outColor and outflow slices take
            // inColor; drawDetailRows swaps the same way so rows match slices.
            if (HxThemeManager.isRiseDownRedUp()) {
                textPaint.setColor(tjModel.outColor);
            } else {
                textPaint.setColor(tjModel.inColor);
            }

            canvas.drawArc(new RectF(drawRectLeftMargin, startDrawY, drawRectLeftMargin + chartWidth, startDrawY + chartWidth), tStartAngle, tjModel.inPercentage / totalCount * 360, true, textPaint);
            tStartAngle = tStartAngle + tjModel.inPercentage / totalCount * 360;
        }
        // Outflow slices run in reverse list order from where the inflows stopped. Continuing the
        // example: out 40 gets 144° from 450, then out 10 gets 36° from 594, ending at 630 = 270 +
        // 360.
        for (int i = model.size() - 1; i >= 0; i--) {
            EQCJTJListItemModel tjModel = model.get(i);
            if (totalCount == 0 || tjModel.outPercentage / totalCount * 360 == 0) {
                continue;
            }
            if (HxThemeManager.isRiseDownRedUp()) {
                textPaint.setColor(tjModel.inColor);
            } else {
                textPaint.setColor(tjModel.outColor);
            }

            canvas.drawArc(new RectF(drawRectLeftMargin, startDrawY, drawRectLeftMargin + chartWidth, startDrawY + chartWidth), tStartAngle, tjModel.outPercentage / totalCount * 360, true, textPaint);
            tStartAngle = tStartAngle + tjModel.outPercentage / totalCount * 360;
        }

        // 总的数据为0的时候显示灰色的饼状图
        if (totalCount == 0) {
            // tStartAngle is still 270 here, because every slice was skipped.
            textPaint.setColor(Color.GRAY);
            canvas.drawArc(new RectF(drawRectLeftMargin, startDrawY, drawRectLeftMargin + chartWidth, startDrawY + chartWidth), tStartAngle, 360f, true, textPaint);
        }

        //必须为双数计算中间点才定位准；
        int starX;
        int starY;

        int middleY;//pic纵向中点
        // Vertical center of the square pie.
        middleY = chartWidth / 2 + startDrawY;
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        int itemTextHeight = (int) (fontMetrics.bottom - fontMetrics.top);
        // The first label's baseline sits half a line above center, and the next two baselines
        // follow one line height apart.
        starY = middleY - itemTextHeight / 2;
        float textWidth;
        //动字的宽度；
        textWidth = textPaint.measureText("动");

        // The sell label column ends DP_8 left of the pie, one character wide; the buy column
        // starts DP_8 right of it.
        starX = drawRectLeftMargin - (int) textWidth - DimensHelper.Companion.getDimensionPixelOffset(R.dimen.DP_8);
        int buyTextX = drawRectLeftMargin + chartWidth + DimensHelper.Companion.getDimensionPixelOffset(R.dimen.DP_8);
        // The buy label uses the skin's fixed red and the sell label its green, whatever
        // isRiseDownRedUp says.
        textPaint.setColor(HxThemeManager.getSkinColor(getContext(), com.evtanix.hexinuilib.R.color.color_hangqing_red));

        canvas.drawText("主", buyTextX, starY, textPaint);
        canvas.drawText("动", buyTextX, starY + itemTextHeight, textPaint);
        canvas.drawText("买", buyTextX, starY + itemTextHeight * 2, textPaint);
        textPaint.setColor(HxThemeManager.getSkinColor(getContext(), com.evtanix.hexinuilib.R.color.color_hangqing_green));
        canvas.drawText("主", starX, starY, textPaint);
        canvas.drawText("动", starX, starY + itemTextHeight, textPaint);
        canvas.drawText("卖", starX, starY + itemTextHeight * 2, textPaint);

        // Bottom edge of the pie; the labels may extend below it.
        int nextStart = startDrawY;
        nextStart += chartWidth;
        return nextStart;

    }

    private void drawDetailRows(Canvas canvas, Paint textPaint, int startDrawY, int rectWidth, int rectHeight,
                                ArrayList<EQCJTJListItemModel> model) {
        if (PatchProxy.proxy(new Object[]{canvas, textPaint, new Integer(startDrawY), new Integer(rectWidth), new Integer(rectHeight), model}, this, changeQuickRedirect, false, 78305, new Class[]{Canvas.class, Paint.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        textPaint.setColor(SkinManager.getInstance().getColor(R.color.white));
        textPaint.setStyle(Paint.Style.FILL);
        // Detail rows draw 2 smaller than textSize; onDraw restores the size afterwards.
        textPaint.setTextSize(textSize - 2);
        int StartRectLeftX = 0 + getPaddingLeft();// 成交明细的左边距值
        int EndRectRightX = StartRectLeftX + rectWidth;// 成交明细的右边距值

        // The rows share everything from startDrawY down to the bottom padding in eight equal
        // rows; 240 px gives rowHeight 30.
        int tableHeight = getHeight() - getPaddingBottom() - startDrawY;

        int rowHeight = tableHeight / 8;

        // 名字和笔数两栏的总宽度
        int totalWidth = 0;
        // 笔数一栏的宽度
        int count = 0;
        int percentWidth = 0;
        //“特大”的宽度；
        int mainWidth = (int) textPaint.measureText("特大") + 8;

        // Splits the width into thirds after gap: rectWidth 305 gives 100, so name and count share
        // 200 (count gets 200 minus mainWidth) and percent gets 100.
        int widthAveage = (EndRectRightX - StartRectLeftX - gap) / 3;
        totalWidth = widthAveage * 2;
        count = totalWidth - mainWidth;
        percentWidth = widthAveage;

        // When every percentage is zero no rows are drawn; the pie then shows its gray circle.
        boolean isnull = true;
        for (EQCJTJListItemModel model2 : model) {
            if (model2.inPercentage != 0 || model2.outPercentage != 0) {
                isnull = false;
            }
        }
        if (isnull) {
            return;
        }

        int inTop = startDrawY;
        int outTop = startDrawY;
        int textMargin;
        textMargin = 0;
        //字体的高度
        Paint.FontMetrics fontMetricss = textPaint.getFontMetrics();
        int itemTextHeight = (int) (fontMetricss.bottom - fontMetricss.top);

        // Pass 0 draws each entry's inflow row, pass 1 its outflow row, so inflows stack above
        // outflows.
        for (int i = 0; i < 2; i++) {
            int textColor = Color.WHITE;
            String subCount = "";
            float subPercent = 0f;
            String subName = "";
            for (int j = 0; j < model.size(); j++) {
                EQCJTJListItemModel tmpModel = model.get(j);
                if (i == 0) {
                    //流入
                    if (HxThemeManager.isRiseDownRedUp()) {
                        textColor = tmpModel.outColor;
                    } else {
                        textColor = tmpModel.inColor;
                    }
                    subCount = tmpModel.inCount;
                    if (null == tmpModel.name) {
                        subName = "";
                    } else {
                        // Spaces and tabs are removed from the name; a null name draws as an empty
                        // string.
                        subName = tmpModel.name.replaceAll(" ", "").replaceAll("\t", "");
                    }
                    subPercent = tmpModel.inPercentage;
                } else {
                    //流出
                    if (HxThemeManager.isRiseDownRedUp()) {
                        textColor = tmpModel.inColor;
                    } else {
                        textColor = tmpModel.outColor;
                    }
                    subCount = tmpModel.outCount;
                    if (null == tmpModel.outName) {
                        subName = "";
                    } else {
                        subName = tmpModel.outName.replaceAll(" ", "").replaceAll("\t", "");
                    }
                    subPercent = tmpModel.outPercentage;
                }

                int bgLeft = StartRectLeftX;
                int bgRight = StartRectLeftX + gap;

                int lineTop = outTop;


                //名字
                int textIntervalHeight = (rowHeight + itemTextHeight) / 2;
                lineTop = lineTop + textIntervalHeight;


                int textLeft = bgLeft;
                textPaint.setColor(SkinManager.getInstance().getColor(R.color.color_T1));
                canvas.drawText(subName, textLeft, lineTop, textPaint);
                int textRight = bgRight;
                // The count is right-aligned at left + gap + totalWidth, 205 in the width example.
                textRight += totalWidth;
                textPaint.setColor(textColor);
                Typeface typeface = FontManager.getInstance().getRegularTypeface(getContext());
                textPaint.setTypeface(typeface);
                // The count must fit in its column minus 5 px, or drawTextFitted shrinks it.
                drawTextFitted("" + subCount, count - 5, textPaint, canvas, textRight, lineTop);

                // The percent is right-aligned at the right content edge, 305 in the example, and
                // prints String.valueOf, so 12.5f becomes "12.5%".
                textRight += percentWidth;
                textPaint.setColor(SkinManager.getInstance().getColor(R.color.color_T1));
                drawTextFitted(String.valueOf(subPercent) + "%", percentWidth - 5, textPaint, canvas, textRight, lineTop);

                // During the inflow pass outTop follows inTop, so after it outTop is where the
                // first outflow row starts.
                if (i == 0) {
                    inTop += rowHeight;
                    inTop += textMargin;
                    outTop = inTop;
                } else {
                    outTop += rowHeight;
                    outTop += textMargin;
                }
                // The regular typeface stays on the shared paint after this method, so the title
                // and labels use it on later frames.
                textPaint.setTypeface(typeface);
            }
        }
    }

    private int drawTitle(Canvas canvas, Paint textPaint, String title,
                          int startDrawY, int rectWidth, int heightWanted) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{canvas, textPaint, title, new Integer(startDrawY), new Integer(rectWidth), new Integer(heightWanted)}, this, changeQuickRedirect, false, 78303, new Class[]{Canvas.class, Paint.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // 标题绘制
        int titleWidth = (int) textPaint.measureText(title);
        textPaint.setColor(SkinManager.getInstance().getColor(R.color.color_T1));
        // Centers the title within rectWidth; startDrawY is its baseline.
        int startX = (rectWidth - titleWidth) / 2 + getPaddingLeft() + 0;
        int descent = (int) textPaint.getFontMetrics().bottom;
        canvas.drawText(title, startX, startDrawY, textPaint);

        int nextStart = startDrawY;
        // Returns the baseline plus the font's bottom metric, the lowest point a glyph can reach.
        nextStart += descent;
        return nextStart;
    }

    public static float convertStringToFloat(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 78310, new Class[]{String.class}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        float conFloat = 0;
        // Empty, null, input with no '%', or input starting with '%' gives 0.
        if (str == null || "".equals(str)) {
            return conFloat;
        }
        int i = str.indexOf("%");
        if (i <= 0 || str.length() <= 1) {
            return conFloat;
        }
        // Only the text before the first '%' is parsed, so "12.5%" gives 12.5.
        String temp = str.substring(0, i);

        try {
            conFloat = Float.parseFloat(temp);
            Log.d("CJTJView temp=", "" + Double.parseDouble(temp));
        } catch (NumberFormatException e) {

            // Text that is not a number, such as "abc%", gives 0.
            return 0;
        }
        return conFloat;
    }

    /**
     * 在指定的宽度内右对齐绘制字符串，放不下时缩小字号
     * @param strToDraw 要绘制的字符串
     * @param widthWanted 要求画在的宽度
     * @param textPaint 画此字符串使用的paint
     * @param canvas 画此字符串在指的的canvas
     * @param middleX 字符串右端的x坐标
     * @param textBaseY y轴方向的基线
     */
    private void drawTextFitted(String strToDraw, float widthWanted, Paint textPaint, Canvas canvas, float middleX, float textBaseY) {
        if (PatchProxy.proxy(new Object[]{strToDraw, new Float(widthWanted), textPaint, canvas, new Float(middleX), new Float(textBaseY)}, this, changeQuickRedirect, false, 78306, new Class[]{String.class, Float.TYPE, Paint.class, Canvas.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Null text, paint or canvas draws nothing.
        if (strToDraw == null || textPaint == null || canvas == null) {
            return;
        }
        float curTextSize = textPaint.getTextSize();

        float textWidth = textPaint.measureText(strToDraw) + rightPadding;
        // When the text plus rightPadding fits, it is drawn with its padded right end at middleX.
        if (textWidth < widthWanted) {
            canvas.drawText(strToDraw, middleX - textWidth, textBaseY, textPaint);
        } else {
            // When it does not fit, the text is shrunk to fit and right-aligned at middleX without
            // the padding, then the caller's size is restored.
            float suitTextSize = fitTextSize(strToDraw, textPaint, widthWanted);
            this.textPaint.setTextSize(suitTextSize);
            textWidth = this.textPaint.measureText(strToDraw);
            canvas.drawText(strToDraw, middleX - textWidth, textBaseY, textPaint);
            textPaint.setTextSize(curTextSize);
        }
    }

    private String getCell(String[][] result, int x, int y) {

        // A row or column out of range, or a null cell, reads as "-1".
        if (result.length > x && result[x].length > y) {
            if (result[x][y] != null) {
                return result[x][y];
            }
        }

        return "-1";
    }

    /**
     * 根据强制要求的宽度返回文字最适合的字号
     * @param text 要绘制的字符串
     * @param paint 绘制使用的paint，其字号会被修改
     * @param wantedWidth 要求的宽度
     * @return 适合的字号
     */
    private float fitTextSize(String text, Paint paint, float wantedWidth) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{text, paint, new Float(wantedWidth)}, this, changeQuickRedirect, false, 78307, new Class[]{String.class, Paint.class, Float.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }

        // A width of zero or less returns 0 and leaves the paint size unchanged.
        if (wantedWidth <= 0) {
            return 0;
        }
        float lastTextSize = paint.getTextSize();
        float measureTextWidth = 0;
        // Steps down by 0.2 from the current size until the text fits or the size reaches zero; it
        // always takes at least one step and leaves the paint at the returned size.
        do {
            lastTextSize = (float) (lastTextSize - 0.2);
            paint.setTextSize(lastTextSize);
            measureTextWidth = paint.measureText(text);
        } while (measureTextWidth > wantedWidth && lastTextSize > 0);

        return lastTextSize;

    }

    private void initPaints() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78301, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(SkinManager.getInstance().getColor(R.color.white));
        textPaint.setTextSize(textSize);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(0.5f);
        strokePaint.setColor(SkinManager.getInstance().getColor(R.color.curve_grid));
        // Screen density and rightPadding are read here from the resources; drawTextFitted uses
        // rightPadding.
        density = getResources().getDisplayMetrics().density;
        rightPadding = getResources().getDimension(R.dimen.three_in_one_gg_cj_padding_right);
    }

    public float getTextSize() {
        return textSize;
    }

    public void initEQCjtjList(String[][] result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 78309, new Class[]{String[][].class}, Void.TYPE).isSupported) {
            return;
        }
        // The first half of the rows are inflows and the rest are outflows; with 8 rows, entry i
        // pairs row i with row i + 4. With an odd count, the last row falls into the outflow half
        // and is summed but never paired.
        int barCount = result.length / 2;
        long max_number = 0;
        // Column 2 of each row is a count; text that is not a number counts as 0 in these totals.
        for (int i = 0; i < barCount; i++) {
            long cjNum;
            try {
                cjNum = Long.parseLong(getCell(result, i, 2));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                cjNum = 0;
            }
            max_number += cjNum;
        }
        long max_number1 = 0;
        for (int i = result.length - 1; i >= barCount; i--) {
            long cjNum;
            try {
                cjNum = Long.parseLong(getCell(result, i, 2));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                cjNum = 0;
            }
            max_number1 += cjNum;
        }
        for (int i = 0; i < barCount; i++) {
            EQCJTJListItemModel model = new EQCJTJListItemModel();
            //一栏的名字 和百分比， 对应的是流入的名字和流入百分比
            model.setName(getCell(result, i, 1));

            // Column 1 gives the name and column 3 the percent text; a cell without '%' gives 0.
            model.setInPercentage(convertStringToFloat(getCell(result, i, 3)));
            Log.d("CJTJView inpercent=", getCell(result, i, 3));

            //一栏的名字 和百分比， 对应的是流出的名字和流出百分比
            model.setOutName(getCell(result, i + barCount, 1));

            try {
                // Counts are stored as text for display, not as parsed numbers.
                model.setInCount(getCell(result, i, 2));
                model.setOutCount(getCell(result, i + barCount, 2));

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            model.setOutPercentage(convertStringToFloat(getCell(result, i + barCount, 3)));
            Log.d("CJTJView outpercent=", getCell(result, i + barCount, 3));

            // maxCount becomes the larger of the two totals.
            max_number = max_number1 > max_number ? max_number1 : max_number;
            model.setMaxCount(max_number);

            // Column 0 is an integer color, and the OR forces full alpha, so 16711680 (0xFF0000)
            // becomes opaque 0xFFFF0000. A missing cell reads "-1", which is opaque white. Text
            // that is not a number throws NumberFormatException, which this method does not catch.
            model.setInColor(Integer.parseInt(getCell(result, i, 0)) | 0xff000000);
            model.setOutColor(Integer.parseInt(getCell(result, i + barCount, 0)) | 0xff000000);
            // Entries are appended, so entries from earlier calls stay in items.
            items.add(model);
        }

    }

    public void setTextSize(float textSize) {
        if (PatchProxy.proxy(new Object[]{new Float(textSize)}, this, changeQuickRedirect, false, 78308, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Updates the stored size that onDraw restores between sections, as well as the paint.
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
    }

}
