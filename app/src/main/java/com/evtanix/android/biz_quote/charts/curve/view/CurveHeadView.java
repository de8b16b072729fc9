/*
 * Draws the header above a curve chart: a large price at the top left, an optional rise/fall pair
 * under it, a time line at the bottom shown only with a cursor or when forced, and label/value
 * items laid out in two or three columns on the right. Items come from headTextModel and are
 * picked by position in drawIds. draw switches one shared Paint between the inherited typeface
 * (labels, time) and a digital price typeface (values), resizing it per row. Each draw also
 * rebuilds a text description of what it painted. onMeasure sizes the view from the same text
 * sizes and dp_10 spacing that draw uses between rows.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.data.ColorTextItem;
import com.evtanix.android.biz_quote.core.templatemodule.curve.CurveHeadTextModel;
import com.evtanix.android.component.fenshitab.view.TextMeasureHelper;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinUtils;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CurveHeadView extends CurveView implements CurveUnit.OnCursorVisibleListener {
    
    /**
     * Static hook read by each PatchProxy.proxy call below; when a call reports isSupported, the
     * method returns the patched result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * 无数据时的占位文字
     */
    private final static String PLACEHOLDER_TEXT = "--";
    
    // 默认值：5
    private int gap = 5;
    
    private final static int TWO_COLUMNS = 2;// 两列
    
    // 默认值：20
    private float defaultTextSize = 20;
    
    /**
     * Typeface the paint had when draw began; labels and the time row use it, values use
     * priceTypeface, and draw puts it back on the paint at the end.
     */
    private Typeface previousTypeface;
    
    // 默认值：30
    private float priceTextSize = 30;
    
    /**
     * When true, draw puts the themed fenshi_headline_bg bitmap in the bottom-right corner.
     */
    private boolean hasPankouPopWin = true;
    
    /**
     * Exactly eight ids select the two-column layout; any other accepted count uses three columns.
     */
    private final static int EIGHT_IDS = 8;
    
    private final static int THREE_COLUMNS = 3;// 三列
    
    private Typeface priceTypeface;
    
    /**
     * Reset at the start of every draw and rebuilt from the labels and values painted; read
     * through getmContentDes.
     */
    private String contentDes = "";
    
    // 是否显示涨幅
    private boolean showRiseAndFall = true;
    
    /**
     * Source of items by id; while it is null, draw paints only what the superclass draws.
     */
    private CurveHeadTextModel headTextModel;
    
    /**
     * Index 0 is the price, 1 and 2 the rise/fall pair, 3 the time, and 4 onward the right-hand
     * items, filled column by column, top row then bottom; draw requires at least seven entries.
     */
    private int[] drawIds;
    
    // 十字线是否可见
    private boolean cursorVisible;
    
    // 是否强制显示光标下时间信息
    private boolean forceShowLabel;
    
    public void setForceShowLabel(boolean forceShowLabel) {
        this.forceShowLabel = forceShowLabel;
    }
    
    public void setDrawIds(int[] drawIds) {
        this.drawIds = drawIds;
    }
    
    /**
     * Only updates the flag; the time row changes at the next draw.
     */
    @Override
    public void onCursorVisible(boolean visible) {
        cursorVisible = visible;
    }
    
    /**
     * The price typeface is cached on the application object, so the asset font is loaded only
     * while no cached typeface exists.
     */
    public CurveHeadView(Context context) {
        mPaint.setAntiAlias(true);
        gap = context.getResources().getDimensionPixelSize(R.dimen.dp_4);
        priceTypeface = HexinApplication.getInstance().getTypeface();
        if (priceTypeface == null) {
            priceTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/digital.otf");
            HexinApplication.getInstance().setTypeface(priceTypeface);
        }
        
        actionId = 26;
    }
    
    @Override
    public void setTextSize(float textSize) {
        defaultTextSize = textSize;
    }
    
    public void setPriceTextSize(float priceTextSize) {
        this.priceTextSize = priceTextSize;
    }
    
    /**
     * 按id获取表头项，无数据时返回占位项
     */
    private ColorTextItem getItem(int id) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 8377, new Class[]{int.class}, ColorTextItem.class);
        if (patch.isSupported) {
            return (ColorTextItem) patch.result;
        }
        // Requires headTextModel to be set; draw returns before any getItem call when it is null.
        ColorTextItem item = headTextModel.getColorTextItem(id);
        if (item == null) {
            int color = HexinUtils.getSkinColor(-1, HexinApplication.getApplication());
            item = new ColorTextItem(PLACEHOLDER_TEXT, color, PLACEHOLDER_TEXT, color);
        }
        return item;
    }
    
    /**
     * 测量数值的宽度
     */
    private float measureTextWidth(String valueString) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{valueString}, this, changeQuickRedirect, false, 8379, new Class[]{String.class}, float.class);
        if (patch.isSupported) {
            return (float) patch.result;
        }
        if (valueString == null || ("").equals(valueString)) {
            return 0f;
        }
        
        // Uses the paint's current size and typeface, so the width matches whatever state the
        // caller last set.
        return mPaint.measureText(valueString);
    }
    
    /**
     * 绘制表头的Item
     */
    private void drawItem(Canvas canvas, ColorTextItem item, float start, float y, float length) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{canvas, item, start, y, length}, this, changeQuickRedirect, false, 8375, new Class[]{Canvas.class, ColorTextItem.class,
                float.class, float.class, float.class}, void.class);
        if (patch.isSupported) {
            return;
        }
        if (item == null) {
            return;
        }
        
        // Each item starts again from the default size because the previous item's value may have
        // shrunk the paint.
        mPaint.setTextSize(defaultTextSize);
        mPaint.setColor(CommonThemeManager.getColor(getAppContext(), R.color.gray_666666));
        String label = item.getLabel() == null ? PLACEHOLDER_TEXT : item.getLabel();
        String value = item.getValue() == null ? PLACEHOLDER_TEXT : item.getValue();
        mPaint.setTypeface(previousTypeface);
        canvas.drawText(label, start, y, mPaint);
        
        // Measured after the label typeface is set, so the value starts right after the label plus
        // gap; the value gets only the column width left over.
        float labelWidth = measureTextWidth(label);
        // 减去左侧文字宽度和中间的间隙
        shrinkTextToWidth(value, length - labelWidth - gap, mPaint);
        mPaint.setColor(item.getValueColor());
        mPaint.setTypeface(priceTypeface);
        canvas.drawText(value, start + labelWidth + gap, y, mPaint);
        
        // Appended in drawing order to form the description returned by getmContentDes.
        contentDes = contentDes + label + value;
    }
    
    @Override
    public void draw(int topOfCanvas, int leftOfCanvas, Canvas canvas) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{topOfCanvas, leftOfCanvas, canvas}, this, changeQuickRedirect, false, 8373, new Class[]{int.class, int.class, Canvas.class}, void.class);
        if (patch.isSupported) {
            return;
        }
        super.draw(topOfCanvas, leftOfCanvas, canvas);
        
        // Cleared before the model check, so with no model the description is empty.
        contentDes = "";
        
        if (headTextModel == null) {
            return;
        }
        
        // Indexes 0 to 5 are read unconditionally and the loop starts at 6, so six or fewer ids
        // are rejected.
        if (drawIds == null || drawIds.length <= THREE_COLUMNS * TWO_COLUMNS) {
            throw new IllegalArgumentException("drawIds is wrong!");
        }
        
        int columns = 0;
        if (drawIds.length == EIGHT_IDS) {
            columns = TWO_COLUMNS;
        } else {
            columns = THREE_COLUMNS;
        }
        
        canvas.save();
        canvas.translate(mLeft, mTop);
        
        // Width of the left price block: 1.1 times an equal share of columns plus one. Example:
        // mWidth 1000 with two columns gives 1100 / 3 ≈ 366.7.
        float spaceWidth = mWidth * 1.1f / (columns + 1);
        
        float topY = this.mParams.paddingTop;// y轴上的偏移量
        float topX = this.mParams.paddingLeft;// x轴上的偏移量
        
        // 记录字体状态，绘制时需要切换，防止串用
        previousTypeface = mPaint.getTypeface();
        
        mPaint.setTextSize(defaultTextSize);
        mPaint.setTypeface(priceTypeface);
        
        // Row positions use the ascent of the price typeface at the default size, taken before any
        // shrinking.
        float labelHeight = TextMeasureHelper.getAscentHeight(mPaint);
        mPaint.setTextSize(priceTextSize);
        float y1 = labelHeight + topY;
        // y1 is the baseline of the top right-hand row; y2 sits below it by the price ascent plus
        // dp_10 and serves both the rise/fall line and the lower right-hand row.
        float y2 = TextMeasureHelper.getAscentHeight(mPaint) + topY + labelHeight + getAppContext().getResources().getDimensionPixelOffset(R.dimen.dp_10);
        
        // 画第一行：价格
        ColorTextItem priceItem = getItem(drawIds[0]);
        mPaint.setColor(priceItem.getValueColor());
        
        // 获取数字字符串
        String value = getItemText(priceItem);
        
        shrinkTextToWidth(value, spaceWidth - topX, mPaint);// 为防止数字过长挤压花布局，动态缩小文字大小以保留右侧间隔
        // The baseline uses the ascent after shrinking, so a shrunk price is drawn closer to the
        // top.
        canvas.drawText(value, topX, TextMeasureHelper.getAscentHeight(mPaint) + topY, mPaint);
        contentDes = contentDes + HexinApplication.getApplication().getString(R.string.chicang_tablehead_price) + value;
        mPaint.setTextSize(defaultTextSize);
        
        // 第二行：涨幅，涨跌
        if (showRiseAndFall) {
            ColorTextItem item1 = getItem(drawIds[1]);
            ColorTextItem item2 = getItem(drawIds[2]);
            
            // 获取文字
            String str1 = getItemText(item1);
            String str2 = getItemText(item2);
            
            // Both strings are shrunk together so the pair fits in one block, and both are drawn
            // in item1's color.
            shrinkTextToWidth(str1 + str2, spaceWidth - topX - gap * 2, mPaint);// 为防止数字过长挤压花布局，动态缩小文字大小以保留间隔
            mPaint.setColor(item1.getValueColor());
            canvas.drawText(str1, topX, y2, mPaint);
            // The second text starts after the first text's width at the shrunk size plus two
            // gaps.
            canvas.drawText(str2, topX + measureTextWidth(str1) + gap * 2, y2, mPaint);
            
            contentDes = contentDes + HexinApplication.getApplication().getString(R.string.amount_up) + str1 + HexinApplication.getApplication().getString(R.string.increase) + str2;
        }
    
        // 第三行：时间
        ColorTextItem timeItem = getItem(drawIds[3]);
        mPaint.setTypeface(previousTypeface);
        mPaint.setTextSize(getAppContext().getResources().getDimensionPixelSize(R.dimen.font_20));
        // 有十字线状态下绘制时间，或者通过业务设置强制绘制时间
        if (cursorVisible || forceShowLabel) {
            String text = getItemText(timeItem);
            mPaint.setColor(CommonThemeManager.getColor(getAppContext(), R.color.gray_666666));
            // Baseline 3 px above the bottom edge of the view.
            canvas.drawText(text, topX, getHeight() - 3, mPaint);
        }
        
        // 绘制剩余的表头项
    
        // 右侧各列的起始位置和列宽（扣除右边距）
        topX = spaceWidth + gap;
        // Example continuing mWidth 1000 and two columns, with gap 8 and right padding 0: topX =
        // 374.7 and each column is (1000 − 366.7 − 8) / 2 ≈ 312.7.
        spaceWidth = (mWidth - spaceWidth - gap - mParams.paddingRight) / columns;
        
        // Ids 4 and 5 fill the first right-hand column, top and bottom.
        drawItem(canvas, getItem(drawIds[4]), topX, y1, spaceWidth);
        drawItem(canvas, getItem(drawIds[5]), topX, y2, spaceWidth);
    
        // Each pass moves one column right and draws drawIds[i] on the top row; the increment
        // inside the body puts drawIds[i+1] on the bottom row if it exists. Eight ids fill one
        // more column with 6 and 7; ten ids in three columns fill 6/7 and 8/9; seven ids leave the
        // last bottom cell empty.
        for (int i = 6; i < drawIds.length; i++) {
            topX += spaceWidth;
            drawItem(canvas, getItem(drawIds[i]), topX, y1, spaceWidth);
            if (++i < drawIds.length) {
                drawItem(canvas, getItem(drawIds[i]), topX, y2, spaceWidth);
            }
        }
    
        mPaint.setTypeface(previousTypeface);
        
        if (hasPankouPopWin) {
            int resID = CommonThemeManager.getDrawableRes(getAppContext(), com.evtanix.ifind.android.R.drawable.fenshi_headline_bg);
            Bitmap bitmap = BitmapCacheManager.getInstance().getResourceBitmap(MiddlewareProxy.getCurrentActivity(), resID);
            
            if (bitmap != null) {
                int gapPxSize = getAppContext().getResources().getDimensionPixelSize(R.dimen.dp_4);
                // Inset by dp_4 from the right and bottom edges, in the coordinates translated to
                // mLeft and mTop.
                canvas.drawBitmap(bitmap, getWidth() - bitmap.getWidth() - gapPxSize, getHeight() - bitmap.getHeight() - gapPxSize, mPaint);
            }
            
        }
        
        canvas.restore();
        
    }
    
    private Context getAppContext() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8372, new Class[0], Context.class);
        if (patch.isSupported) {
            return (Context) patch.result;
        }
        // Resources and theme colors always come from the application context, not from the
        // context given to the constructor.
        return HexinApplication.getApplication();
    }
    
    /**
     * 获取文字，无数据显示--
     */
    private String getItemText(ColorTextItem item) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 8378, new Class[]{ColorTextItem.class}, String.class);
        if (patch.isSupported) {
            return (String) patch.result;
        }
        if (item == null) {
            return "";
        }
        // A missing item yields an empty string, while an item without a value yields the
        // placeholder.
        return item.getValue() == null ? PLACEHOLDER_TEXT : item.getValue();
    }
    
    /**
     * 获取可描述内容
     */
    @Override
    public String getmContentDes() {
        
        // Holds the text built by the last draw; it is empty before the first draw.
        return contentDes;
    }
    
    @Override
    public void onMeasure(int topOfCanvas, int leftOfCanvas) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{topOfCanvas, leftOfCanvas}, this, changeQuickRedirect, false, 8374, new Class[]{int.class, int.class}, void.class);
        if (patch.isSupported) {
            return;
        }
        super.onMeasure(topOfCanvas, leftOfCanvas);
        
        float numberTextSize = priceTextSize;
        mPaint.setTextSize(numberTextSize);
        float numberTextHeight = TextMeasureHelper.getDigitHeight(mPaint);
        
        float labelTextSize = defaultTextSize;
        mPaint.setTextSize(labelTextSize);
        float labletextHeight = TextMeasureHelper.getDigitHeight(mPaint);
        mPaint.setTextSize(getAppContext().getResources().getDimensionPixelSize(R.dimen.font_20));
        // Height = paddingTop + digit height at the price size + digit height at the default size
        // + paddingBottom + dp_10, cut to an int.
        mHeight = (int) (this.mParams.paddingTop + numberTextHeight + labletextHeight + this.mParams.paddingBottom
                + getAppContext().getResources().getDimensionPixelOffset(R.dimen.dp_10));
        
    }
    
    public void setHasPankouPopWin(boolean hasPankouPopWin) {
        this.hasPankouPopWin = hasPankouPopWin;
        
    }
    
    public void setHeadTextModel(CurveHeadTextModel headTextModel) {
        this.headTextModel = headTextModel;
    }
    
    public CurveHeadTextModel getHeadTextModel() {
        return headTextModel;
    }
    
    /**
     * 设置是否显示涨幅
     */
    public void setShowRiseAndFall(boolean isNeedShowRiseAndFall) {
        showRiseAndFall = isNeedShowRiseAndFall;
    }
    
    /**
     * 动态缩小文字以防止数字过长挤压花布局
     */
    private void shrinkTextToWidth(String str, float width, Paint paint) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{str, width, paint}, this, changeQuickRedirect, false, 8376, new Class[]{String.class, float.class, Paint.class}, void.class);
        if (patch.isSupported) {
            return;
        }
        if (str == null || ("").equals(str)) {
            return;
        }
        
        // Without this check the loop would never end, because any text width is at least a width
        // of zero or below.
        if (width <= 0) {
            return;
        }
        
        // Steps of 0.2 until the text is strictly narrower than width. Example: text 120 px wide
        // at size 30 with width 100 drops to about 24.8; the paint keeps that size for the caller.
        float singlePixel = 0.2f;
        float textSize = paint.getTextSize();
        while (paint.measureText(str) >= width) {
            textSize = textSize - singlePixel;
            paint.setTextSize(textSize);
        }
    }
    
    public void setCursorVisible(boolean cursorVisible) {
        this.cursorVisible = cursorVisible;
    }
}
