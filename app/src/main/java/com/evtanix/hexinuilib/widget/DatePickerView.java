/*
 * Draws a vertical wheel picker: the items of dataList are laid out around the selected index, and
 * each item's size and opacity fade with its distance from the center. Touch moves feed scrollBy,
 * which adds up moveLen and moves currentSelected each time the drag passes half a row. doUp then
 * snaps moveLen back to zero and reports the selected text. The setters, the touch path and onDraw
 * all share currentSelected and moveLen, and every setter that changes the selection resets
 * moveLen so the next frame is aligned. In loop mode indices wrap modulo the list size; otherwise
 * dragging stops at either end.
 */
package com.evtanix.hexinuilib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：文字竖直排列，中间一行是选中项，越靠近中间字越大越清晰。
 * 上下拖动滚动，松手后对齐到最近的一项并回调 onSelectListener。
 */
public class DatePickerView extends View {

    /** 行高与最大字号之比 */
    private static final float ROW_HEIGHT_RATIO = 2.2f;
    private static final float DEFAULT_MAX_TEXT_SP = 20f;
    private static final float DEFAULT_MIN_TEXT_SP = 12f;
    private static final int MIN_ALPHA = 90;

    /**
     * The view keeps its own copy of the items, so later changes to the caller's list do not
     * affect it; currentSelected always indexes into this copy.
     */
    private final List<String> dataList = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentSelected;
    private float maxTextSize;
    private float minTextSize;
    private int selectedColor = 0xFF333333;
    private int unSelectedColor = 0xFF999999;
    private boolean isLoop = true;
    private boolean canScroll = true;
    private boolean selectLineShow;
    /** 手指拖动的偏移，|moveLen| 不超过半行 */
    private float moveLen;
    private float lastY;
    private onSelectListener selectListener;

    public interface onSelectListener {
        void onSelect(String text);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_MAX_TEXT_SP, getResources().getDisplayMetrics());
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_MIN_TEXT_SP, getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The divider is at least one pixel wide and becomes one dp wide on denser screens.
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        linePaint.setColor(0xFFE5E5E5);
    }

    public void setOnSelectListener(onSelectListener listener) {
        selectListener = listener;
    }

    /** 换一组数据，选中第一项 */
    public void setData(List<String> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        currentSelected = 0;
        moveLen = 0;
        invalidate();
    }

    /** 选中与 text 相同的一项；没有这一项时不变 */
    public void setSelected(String text) {
        int index = dataList.indexOf(text);
        if (index >= 0) {
            setSelected(index);
        }
    }

    public void setSelected(int index) {
        if (index >= 0 && index < dataList.size()) {
            currentSelected = index;
            moveLen = 0;
            invalidate();
        }
    }

    public String getSelectedText() {
        // Returns null rather than throwing when no data has been set.
        return dataList.isEmpty() ? null : dataList.get(currentSelected);
    }

    public void setIsLoop(boolean loop) {
        isLoop = loop;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setmMaxTextSize(float size) {
        maxTextSize = size;
        invalidate();
    }

    public void setmMinTextSize(float size) {
        minTextSize = size;
        invalidate();
    }

    public void setSelectLineShow(boolean show) {
        selectLineShow = show;
        invalidate();
    }

    public void setSelectedTextTheme(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setUnSelectedTextTheme(int color) {
        unSelectedColor = color;
        invalidate();
    }

    /** 按当前皮肤取文字和分隔线颜色 */
    public void initTheme() {
        SkinManager skin = SkinManager.getInstance();
        selectedColor = skin.getColor(R.color.common_main_text_color);
        unSelectedColor = skin.getColor(R.color.common_assist_text_color);
        invalidate();
    }

    private float rowHeight() {
        // For example, 20sp at density 2 is 40px of text, which gives rows 88px tall.
        return maxTextSize * ROW_HEIGHT_RATIO;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = dataList.size();
        float centerY = getHeight() / 2f;
        float row = rowHeight();
        if (selectLineShow) {
            canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, linePaint);
            canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, linePaint);
        }
        if (size == 0) {
            return;
        }
        // Counts enough rows to cover half the height plus one partly visible row: with a height
        // of 400 and rows of 44, 200/44 = 4, plus 1 gives offsets -5 through 5.
        int rows = (int) (centerY / row) + 1;
        for (int offset = -rows; offset <= rows; offset++) {
            int index = currentSelected + offset;
            if (isLoop) {
                // The double modulo keeps negative indices in range: index -2 with size 10 gives
                // ((-2 % 10) + 10) % 10 = 8.
                index = ((index % size) + size) % size;
                // 数据少于可见行数时，同一项不重复画
                if (size < 2 * rows + 1 && (offset > (size - 1) / 2 || -offset > size / 2)) {
                    // With size 4, only offsets -2 through 1 survive, since (4-1)/2 = 1 and 4/2 =
                    // 2, so each of the four items is drawn exactly once.
                    continue;
                }
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + offset * row + moveLen;
            // Scale is 1 at the center line and 0 at or beyond the top and bottom edges; with
            // centerY 200 and y 300 it is 0.5.
            float scale = Math.max(0f, 1f - Math.abs(y - centerY) / centerY);
            // Text size interpolates between the minimum and maximum: with the 12sp and 20sp
            // defaults, a scale of 0.5 gives 16sp.
            textPaint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale);
            textPaint.setColor(offset == 0 ? selectedColor : unSelectedColor);
            // Alpha runs from 90 at the edge to 255 at the center; a scale of 0.5 gives 172.
            textPaint.setAlpha((int) (MIN_ALPHA + (255 - MIN_ALPHA) * scale));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Shifts the baseline so the glyph box is vertically centered on y.
            float baseline = y - (fm.ascent + fm.descent) / 2;
            canvas.drawText(dataList.get(index), getWidth() / 2f, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The empty-list check also keeps scrollBy from taking a modulo by zero.
        if (!canScroll || dataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag partway through.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                scrollBy(event.getY() - lastY);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                doUp();
                break;
            default:
                break;
        }
        // Returning true consumes DOWN, so the later MOVE and UP events are delivered here.
        return true;
    }

    /** 拖动 dy：每越过半行换一项；不循环时到头后不再移动 */
    private void scrollBy(float dy) {
        float row = rowHeight();
        moveLen += dy;
        // Dragging down past half a row selects the previous item and pulls moveLen back by one
        // row: with row 44 and moveLen 30, the previous item is chosen and moveLen becomes -14.
        // The loop handles jumps of several rows in one event.
        while (moveLen > row / 2) {
            if (!isLoop && currentSelected == 0) {
                moveLen = row / 2;
                break;
            }
            currentSelected = (currentSelected - 1 + dataList.size()) % dataList.size();
            moveLen -= row;
        }
        while (moveLen < -row / 2) {
            if (!isLoop && currentSelected == dataList.size() - 1) {
                moveLen = -row / 2;
                break;
            }
            currentSelected = (currentSelected + 1) % dataList.size();
            moveLen += row;
        }
        invalidate();
    }

    /** 松手：对齐到当前项并回调 */
    public void doUp() {
        // Because doUp is public, calling it from outside also fires the listener with the current
        // item.
        moveLen = 0;
        invalidate();
        if (selectListener != null && !dataList.isEmpty()) {
            selectListener.onSelect(dataList.get(currentSelected));
        }
    }
}
