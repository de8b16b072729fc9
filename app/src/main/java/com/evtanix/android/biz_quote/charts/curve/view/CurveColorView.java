/*
 * Draws a model's label/value items as colored text in rows, starting a new row whenever the next
 * item would not fit in the measured width. onMeasure and drawItems walk the items with the same
 * wrapping rule: the first sets the view height and the wrapped flag, and the second paints the
 * items and records where the blue overlap arrow landed. onTouchEvent uses that recorded position
 * to post an overlap refresh event on the bus. When a positive row limit is set, measuring keeps
 * the default height and drawing shrinks the font until the rows fit. Callers set the model with
 * setTextViewModel and then call refreshView, because setting the model alone neither re-measures
 * nor redraws.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_quote.charts.curve.data.ColorTextItem;
import com.evtanix.android.biz_quote.charts.curve.data.CurveColorTextModel;
import com.evtanix.android.biz_quote.core.component.fenshitab.overlap.generated.anno.EventsDefineAsOverlapEvents;
import com.evtanix.android.biz_quote.tab.bussiness.component.pankou.PanKouSetting;
import com.evtanix.android.weituo.dependproxy.ICurveColorView;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.landevex.res.DimensHelper;
import com.landevex.utils.StringUtils;
import com.fennevex.R;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

import java.util.List;

public class CurveColorView extends View implements CurveUnit.OnCursorVisibleListener, ICurveColorView {
    private static final String arrowLabel = "箭头";
    /**
     * Marks the row limit as not set; hasMaxRows treats this value and zero alike as no limit.
     */
    private static final int unsetValue = -1;
    private final int defaultState = 1;
    private final int defaultIndex = -1;
    private final int defaultOffset = 0;
    /**
     * Horizontal advance after each item in onMeasure; it is read from the same dp_8 dimension
     * that drawItems and exceedsRowLimit use as their gap.
     */
    private float itemSpacing;
    /**
     * Left inset of every row, in raw pixels; it is also added after an arrow icon and before the
     * overlap bitmap.
     */
    private int itemGap = 8;
    /**
     * Taken from the paint ascent, so it covers the text above the baseline; drawItems overwrites
     * it with the shrunk font's ascent when a row limit applies.
     */
    private int lineHeight = 0;
    private boolean showTime = true;
    /**
     * Set by onMeasure when any wrap happened; while true, exceedsWidth also reserves the
     * placeholder width, so the same items can wrap earlier.
     */
    private boolean wrapped = false;
    private int backgroundColorRes = R.color.white_FFFFFF_CURVE_BG;
    private Paint paint;
    private Bitmap upArrowBitmap, downArrowBitmap, downBlueBitmap;
    private float rowSpacing, bottomPadding;
    private String marketId;
    @Nullable
    private CurveColorTextModel textViewModel;
    private int maxRows = unsetValue;
    /**
     * Rows actually used after shrinking, capped at maxRows by exceedsRowLimit and used to centre
     * the text vertically.
     */
    private int rowCount = 1;
    private boolean cursorVisible;
    /**
     * Right edge and top of the overlap arrow from the last draw; both stay 0 when no arrow was
     * drawn, and onTouchEvent relies on that.
     */
    private float arrowRight;
    private float arrowTop;

    public CurveColorView(Context context) {
        this(context, null);
    }

    public CurveColorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurveColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 0 gives the background color resource, index 1 the row limit and index 2 the text
        // size, which defaults to dp_11.
        TypedArray ta = context.obtainStyledAttributes(attrs, com.evtanix.ifind.android.R.styleable.CurveColorView,
                defStyleAttr, 0);
        maxRows = ta.getInt(1, unsetValue);
        backgroundColorRes = ta.getResourceId(0, backgroundColorRes);
        int fontSize = ta.getDimensionPixelSize(2,
                context.getResources().getDimensionPixelSize(R.dimen.dp_11));
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(CurveNeedProxyUtil.curveNeedProxyApi.HexinApplication_getHexinApplication_getDigitalTypeFace());
        paint.setTextSize(fontSize);
        // The ascent is negative, so its absolute value is the text height above the baseline.
        lineHeight = (int) Math.abs(paint.ascent());
        itemSpacing = DimensHelper.Companion.getDimensionPixelOffset(R.dimen.dp_8);
        ta.recycle();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        Resources res = getResources();
        // These sizes are read only after inflation, so a view built in code keeps 0 for both
        // until onFinishInflate runs.
        rowSpacing = res.getDimensionPixelSize(R.dimen.dp_6);
        bottomPadding = res.getDimensionPixelSize(R.dimen.dp_4);
    }

    public void onForeground() {
        // Clears the wrapped flag so the next width checks leave out the placeholder reserve until
        // onMeasure sets it again.
        wrapped = false;
    }

    /**
     * Decodes each arrow bitmap once from the application resources and caches it in its field for
     * later draws.
     */
    private void loadArrowBitmaps() {
        if (downArrowBitmap == null) {
            downArrowBitmap = BitmapFactory.decodeResource(ApplicationUtil.getContext().getResources(),
                    com.evtanix.ifind.android.R.drawable.tech_arrow_down);
        }
        if (upArrowBitmap == null) {
            upArrowBitmap = BitmapFactory.decodeResource(ApplicationUtil.getContext().getResources(),
                    com.evtanix.ifind.android.R.drawable.tech_arrow_up);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        CharSequence measureTextContent = "";
        List<ColorTextItem> listItem = getListItem();
        // Base height covers one row plus spacing and bottom padding; for example, lineHeight 12,
        // rowSpacing 6 and bottomPadding 4 give 22, and each wrap then adds lineStep, which is 18.
        int measuredHeight = (int) (lineHeight + rowSpacing + bottomPadding);
        if (listItem == null) {
            setMeasuredDimension(getMeasuredWidth(), measuredHeight);
            return;
        }
        // 限定最大行数时保持默认测量结果
        if (hasMaxRows()) {
            return;
        }
        List<ColorTextItem> measureItems = listItem;
        // When the cursor is hidden, showTime is true and the market is not an E1 market, a
        // leading item labelled "时间" is dropped, the same way drawItems drops it.
        if (!cursorVisible && !isTimeItemHidden() && !measureItems.isEmpty() && "时间".equals(measureItems.get(0).getLabel())) {
            measureItems = measureItems.subList(1, measureItems.size());
        }
        int gap = itemGap;
        int lineStep = (int) (lineHeight + rowSpacing);
        int lineX = gap;
        float placeholderWidth = getPlaceholderWidth();
        boolean refreshLine = false;
        for (ColorTextItem item : measureItems) {
            String label = checkAndGetValue(item.getLabel());
            String value = checkAndGetValue(item.getValue());
            if (!hasDisplayableText(label, value)) {
                continue;
            }
            measureTextContent = label + value;
            float textLen = paint.measureText(measureTextContent.toString());
            float itemWidth = getItemWidth(textLen, item);
            if (exceedsWidth(lineX, itemWidth, placeholderWidth)) {
                lineX = gap;
                measuredHeight += lineStep;
                refreshLine = true;
            }
            // This advance must match the one in drawItems; if it differs, the measured height no
            // longer fits the rows that are drawn.
            lineX += itemWidth + itemSpacing;

        }
        // Written on every unlimited measure, so a later layout with enough room clears the
        // reserve again.
        wrapped = refreshLine;
        setMeasuredDimension(getMeasuredWidth(), measuredHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawItems(canvas);
    }

    private void drawItems(Canvas canvas) {
        // Resetting both values before drawing means a frame without an overlap arrow also turns
        // off the touch region.
        arrowRight = 0;
        arrowTop = 0;
        List<ColorTextItem> listItem = getListItem();
        if (listItem == null) {
            return;
        }

        List<ColorTextItem> drawItems = listItem;
        if (!cursorVisible && !isTimeItemHidden() && !drawItems.isEmpty() && "时间".equals(drawItems.get(0).getLabel())) {
            drawItems = drawItems.subList(1, drawItems.size());
        }

        int gap = itemGap;
        int startX = gap;
        int startY = (int) (lineHeight + rowSpacing);
        int lineStep = (int) (lineHeight + rowSpacing);
        // 绘制背景
        paint.setColor(CommonThemeManager.getColor(getContext(), backgroundColorRes));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

        CharSequence measureTextContent = "";
        // Collects every item's label and value, including items skipped as not displayable, and
        // sets the result as the accessibility description.
        StringBuilder contentDescription = new StringBuilder("");
        float originTextSize = paint.getTextSize();
        // 限定最大行数时缩小字号，使内容不超过最大行数
        if (hasMaxRows()) {
            shrinkTextToFit(drawItems);
            lineHeight = (int) Math.abs(paint.ascent());
            lineStep = (int) (lineHeight + rowSpacing);
            // 按实际行数垂直居中
            startY = (int) ((getHeight() - (lineHeight * rowCount) - rowSpacing * (rowCount - 1)) / 2f) + lineHeight;
        }
        int lineX = startX;
        float extraGap = DimensHelper.Companion.getDimensionPixelOffset(R.dimen.dp_8);
        float placeholderWidth = getPlaceholderWidth();
        for (ColorTextItem item : drawItems) {
            String label = checkAndGetValue(item.getLabel());
            String value = checkAndGetValue(item.getValue());
            contentDescription.append(label).append(value);
            if (!hasDisplayableText(label, value)) {
                continue;
            }
            measureTextContent = label + value;
            float textLen = paint.measureText(measureTextContent.toString());
            float itemWidth = getItemWidth(textLen, item);
            // 当前位置不够，换行
            if (exceedsWidth(lineX, itemWidth, placeholderWidth)) {
                lineX = startX;
                startY += lineStep;
            }
            // 处理箭头图标
            if (arrowLabel.equals(label)) {
                lineX = drawArrowIcon(canvas, lineX, startY, value);
            } else {
                paint.setColor(item.getValueColor());
                canvas.drawText(label, lineX, startY, paint);
                paint.setColor(item.getValueColor());
                canvas.drawText(value, lineX + paint.measureText(label), startY, paint);
                // The x passed in is past the text plus extraGap; when an overlap arrow is drawn,
                // drawOverlapArrow first removes extraGap, so either way the cursor advances by
                // itemWidth plus extraGap.
                lineX = drawOverlapArrow(canvas, (int) (lineX + (textLen + extraGap)), startY, item, extraGap, itemWidth);
            }
        }
        setContentDescription(contentDescription.toString());
        // Only the text size is restored here; lineHeight keeps the shrunk ascent.
        paint.setTextSize(originTextSize);
    }

    /**
     * The check uses the measured width, not getWidth, so it depends on the latest onMeasure.
     */
    private boolean exceedsWidth(int lineX, float itemWidth, float extraSpace) {
        if (wrapped) {
            return lineX + itemWidth + extraSpace > getMeasuredWidth();
        }

        return lineX + itemWidth > getMeasuredWidth();
    }

    private int drawArrowIcon(Canvas canvas, int lineX, int startY, String value) {
        // Any fractional part is cut off before parsing, so "1.0" draws the up arrow, "-1" the
        // down arrow, and other integers draw nothing and leave lineX unchanged.
        if (CurveNeedProxyUtil.curveNeedProxyApi.HexinUtils_isNumerical(value)) {
            int index = value.indexOf(".");
            if (index > 0) {
                value = value.substring(0, index);
            }
            if (!StringUtils.isInt(value)) {
                return lineX;
            }
            loadArrowBitmaps();
            int state = Integer.parseInt(value);
            switch (state) {
                case 1:
                    // The bitmap's bottom sits on the text baseline, and the advance uses the down
                    // bitmap's width plus itemGap.
                    canvas.drawBitmap(upArrowBitmap, lineX, startY - downArrowBitmap.getHeight(), null);
                    lineX += downArrowBitmap.getWidth() + itemGap;
                    return lineX;
                case -1:
                    canvas.drawBitmap(downArrowBitmap, lineX, startY - downArrowBitmap.getHeight(), null);
                    lineX += downArrowBitmap.getWidth() + itemGap;
                    return lineX;
                default:
                    break;
            }
        }
        return lineX;
    }

    private int drawOverlapArrow(Canvas canvas, int lineX, int startY, ColorTextItem item, float extraGap, float itemWidth) {
        if (!shouldDrawOverlapArrow(item)) {
            return lineX;
        }
        int lineHeight = this.lineHeight;
        // Takes off the extraGap the caller added and puts itemGap between the text and the blue
        // bitmap.
        lineX = (int) (lineX - extraGap) + itemGap;
        int height = getBitmapDownBlue().getHeight();
        // Moves the top up by half the text height plus half the bitmap height, so the bitmap's
        // centre lines up with the middle of the text above the baseline.
        startY -= lineHeight / 2.0 + height / 2.0;
        canvas.drawBitmap(getBitmapDownBlue(), lineX, startY, null);
        lineX = (int) (lineX + (extraGap + getBitmapDownBlue().getWidth()));
        // Reports the taller of the text and the bitmap to the listener; the field lineHeight is
        // not changed.
        lineHeight = Math.max(lineHeight, getBitmapDownBlue().getHeight());
        arrowRight = lineX;
        arrowTop = startY;
        // The listener gets the arrow's right edge, its top, the item's full width and that
        // height; it is skipped only if the right edge is not positive.
        if (overlapListener != null && lineX > 0) {
            overlapListener.onArrowDrawn(this, arrowRight, startY, itemWidth, lineHeight);
        }
        return lineX;
    }

    private float getPlaceholderWidth() {
        // 按四个字符宽度预留占位
        return paint.measureText("0000");
    }

    private float getItemWidth(float textWidth, ColorTextItem item) {
        if (isArrowItem(item)) {
            loadArrowBitmaps();
            // A direction item takes only the arrow's width; its label and value text are not
            // counted.
            return downArrowBitmap.getWidth();
        }

        return textWidth + (shouldDrawOverlapArrow(item) ? itemGap + getBitmapDownBlue().getWidth() : 0);
    }

    private boolean isArrowItem(ColorTextItem item) {
        if (item == null) {
            return false;
        }

        String label = checkAndGetValue(item.getLabel());
        String value = checkAndGetValue(item.getValue());
        return arrowLabel.equals(label) && isDirectionValue(value);
    }

    private boolean shouldDrawOverlapArrow(ColorTextItem item) {
        // The overlap arrow is added only in expandable markets, and only for items whose data id
        // is one of the two ids below.
        if (PanKouSetting.isPanKouExpandable(marketId)) {
            boolean isPanZhen = item.getDataId() == 36866;
            boolean isCanBeiRiQi = item.getDataId() == 36059;
            return isPanZhen || isCanBeiRiQi;
        }
        return false;
    }

    /**
     * Accepts a numerical value whose integer part, after cutting at the first dot, parses to
     * exactly 1 or -1; for example, "-1.5" passes and "2" fails.
     */
    private boolean isDirectionValue(String value) {
        if (CurveNeedProxyUtil.curveNeedProxyApi.HexinUtils_isNumerical(value)) {
            if (value.contains(".")) {
                value = value.substring(0, value.indexOf("."));
            }
            if (StringUtils.isInt(value)) {
                int state = Integer.parseInt(value);
                return state == 1 || state == -1;
            }
        }

        return false;
    }

    private boolean hasDisplayableText(String label, String value) {
        // An arrow-labelled item without a valid direction is dropped entirely; other items show
        // when either text is non-empty.
        if (arrowLabel.equals(label) && !isDirectionValue(value)) {
            return false;
        }

        return !TextUtils.isEmpty(label) || !TextUtils.isEmpty(value);
    }


    public String checkAndGetValue(String value) {
        return value == null ? "" : value;
    }

    @Override
    public void onCursorVisible(boolean visible) {
        cursorVisible = visible;
    }

    public List<ColorTextItem> getListItem() {
        if (textViewModel != null) {
            return textViewModel.getItems();
        }
        return null;
    }

    /**
     * Stores the market id used by the time-item, overlap-arrow and touch checks; call refreshView
     * afterwards to apply the change.
     */
    public void setTextViewModel(CurveColorTextModel textViewModel, String marketId) {
        this.textViewModel = textViewModel;
        this.marketId = marketId;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public CurveColorTextModel getTextViewModel() {
        return textViewModel;
    }

    public void refreshView() {
        requestLayout();
        invalidate();
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if ((event.getAction() == MotionEvent.ACTION_DOWN) && PanKouSetting.isPanKouExpandable(this.marketId)) {
            float x = event.getX();
            float y = event.getY();
            int clickWindowWidth = DimensHelper.Companion.getDimensionPixelOffset(R.dimen.dp_80);
            int clickWindowHeight = DimensHelper.Companion.getDimensionPixelOffset(R.dimen.dp_16);
            int rightPadding = DimensHelper.Companion.getDimensionPixelOffset(R.dimen.dp_10);
            // The hit box spans dp_80 to the left of the arrow's right edge (clamped at 0) through
            // dp_10 to its right, and dp_16 down from the arrow top.
            float effectiveLeft = Math.max(0f, arrowRight - clickWindowWidth);
            float effectiveRight = arrowRight + rightPadding;
            float effectiveTop = arrowTop;
            // When no overlap arrow was drawn in the last pass, arrowRight is 0 and no touch
            // region applies.
            if (arrowRight > 0 && x >= effectiveLeft && x <= effectiveRight && y >= effectiveTop && y <= (effectiveTop + clickWindowHeight)) {
                postOverlapEvent();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void postOverlapEvent() {
        // Posts a null payload on the overlap refresh channel of the bus's event proxy.
        BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsOverlapEvents.class).observeOverlapRefresh().post(null);
    }

    /**
     * Decodes the blue arrow lazily and caches it, and every width, height and draw call reads it
     * through this getter.
     */
    private Bitmap getBitmapDownBlue() {
        if (downBlueBitmap == null) {
            downBlueBitmap = BitmapFactory.decodeResource(ApplicationUtil.getContext().getResources(),
                    com.evtanix.ifind.android.R.drawable.arrowdown_blue_solid);
        }
        return downBlueBitmap;
    }

    public void setOverlapDrawChangeListener(OnOverlapArrowDrawnChangeListener listener) {
        overlapListener = listener;
    }

    private OnOverlapArrowDrawnChangeListener overlapListener;

    public interface OnOverlapArrowDrawnChangeListener {

        void onArrowDrawn(CurveColorView view, double arrowX, double arrowY, double itemWidth, double arrowBitmapHeight);
    }

    @Override
    public void setCurveTextBackgroundColor(int colorRes) {
        // The new color takes effect only on the next draw, because no invalidate is issued here.
        this.backgroundColorRes = colorRes;
    }

    private boolean isTimeItemHidden() {
        // Returns true when showTime is set and the market is not an E1 market; both callers use
        // this result to drop a leading "时间" item.
        return showTime && !StockMarketUtils.isE1Market(marketId);
    }

    /**
     * Lowers the text size one pixel at a time until the items fit the row limit or the size
     * reaches dp_6; for example, 33 px text needing three rows under a limit of two retries at 32,
     * 31 and so on.
     */
    private void shrinkTextToFit(List<ColorTextItem> displayItems) {
        float originTextSize = paint.getTextSize();
        int minTextSize = DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_6);
        // Each exceedsRowLimit call also updates this.rowCount, so the last call leaves the row
        // count for the final text size.
        while (originTextSize > minTextSize && exceedsRowLimit(displayItems)) {
            originTextSize -= 1;
            paint.setTextSize(originTextSize);
        }
        paint.setTextSize(Math.max(originTextSize, minTextSize));
    }

    private boolean exceedsRowLimit(List<ColorTextItem> measureItems) {
        // Repeats the drawItems layout, advancing by itemWidth plus the dp_8 gap, and uses
        // exceedsWidth so the wrapped reserve applies here too.
        int i = itemGap;
        int rowCount = 1;
        int lineX = i;
        float extraGap = DimensHelper.Companion.getDimensionPixelOffset(R.dimen.dp_8);
        float placeholderWidth = getPlaceholderWidth();
        for (ColorTextItem item : measureItems) {
            String label = checkAndGetValue(item.getLabel());
            String value = checkAndGetValue(item.getValue());
            if (!hasDisplayableText(label, value)) {
                continue;
            }
            float textLen = paint.measureText((label + value).toString());
            float itemWidth = getItemWidth(textLen, item);
            if (exceedsWidth(lineX, itemWidth, placeholderWidth)) {
                lineX = i;
                rowCount++;
                lineX += itemWidth + extraGap;
            } else {
                lineX += itemWidth + extraGap;
            }
        }
        // The stored count is capped at maxRows so centring never plans for more rows than
        // allowed, even when the smallest font still overflows.
        this.rowCount = Math.min(rowCount, maxRows);
        return rowCount > maxRows;
    }

    private boolean hasMaxRows() {
        return maxRows > 0;
    }
}
