/*
 * Draws a vertical strip of index letters and reports which one the user touches or drags across.
 * onFinishInflate loads the letters, theme colours and paint, and each onDraw splits the padded
 * height into equal rows. onDraw stores the row height in itemHeight, which the touch handlers
 * then use for hit testing, so hits follow the last drawn layout. A press starts a selection, each
 * new row reached while dragging is reported to the listener, and lifting on the selected row
 * reports it again. The selected row gets a highlight circle, an indicator icon and an enlarged
 * copy of its letter.
 */
package com.evtanix.hexinuilib.component.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.evtanix.ifind.tool.log.Log;

public class LetterIndicatorView extends View {
    private static final String TAG = "LetterIndicatorView";
    /**
     * Fraction of the indicator icon's width, measured from its right edge, where the centre of
     * the enlarged letter is placed.
     */
    private static final float TEXT_WIDTH_RATIO = 0.556f;
    /**
     * Row currently pressed or dragged over; -1 means none, which also turns off the highlight
     * drawing.
     */
    private int selectedIndex = -1;
    private float textSize;
    private String[] letters;
    private Paint paint;
    private OnItemLetterClickListener listener;
    private int normalTextColor;
    private int highlightColor;
    private int selectedTextColor;
    /**
     * Row height from the last onDraw; it stays 0 until the first draw.
     */
    private float itemHeight;
    /**
     * Set only when a press lands on a row and cleared on up or cancel, so notifySelection refuses
     * to report outside an active gesture.
     */
    private boolean touchActive = false; //是否可以触发点击事件

    public LetterIndicatorView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    public LetterIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterIndicatorView(Context context){
        super(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The paint is built here, so setTextSize and setTextColor work only after inflation.
        textSize = getResources().getDimension(R.dimen.DP_10);
        letters = getResources().getStringArray(R.array.letter_array);
        initTheme();
        initPaint();
    }

    private void initPaint(){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setColor(normalTextColor);
    }

    public void initTheme(){
        normalTextColor = SkinManager.getInstance().getColor(R.color.common_second_text_color);
        highlightColor = SkinManager.getInstance().getColor(R.color.common_main);
        selectedTextColor =  SkinManager.getInstance().getColor(R.color.common_tab_bar_text_color);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters != null && letters.length > 0) {
            int paddingLeft = getPaddingLeft();// 获取左内边距
            int paddingRight = getPaddingRight();// 获取右内边距
            int paddingTop = getPaddingTop();// 获取上内边距
            int paddingBottom = getPaddingBottom();// 获取下内边距
            int len = letters.length;// 获取字母的数量
            int width = getWidth();
            // Integer division leaves any remainder unused below the last row, e.g. 560 px high
            // with 10 px top and bottom padding and 27 letters gives 540 / 27 = 20 px rows.
            int height = (getHeight() - paddingTop - paddingBottom)
                    / len;// 每个字母占的高度
            itemHeight = height;
            int aviliableWidth = width - paddingLeft - paddingRight;// 每个字母的可以占的宽度
            drawLetters(paint, height, aviliableWidth, canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // 记录当前点击的坐标
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Presses left of the rightmost DP_22 strip are refused; returning false on a down
                // event means the view receives no further events from that gesture.
                if(x < getWidth() - getResources().getDimension(R.dimen.DP_22)){
                    super.onTouchEvent(event);
                    return false;
                }
                handleTouchDown(x, y);
                break;
            case MotionEvent.ACTION_CANCEL:
                // Falls through to the up handling on purpose: with touchActive already false, no
                // selection is reported, but the highlight is still cleared and redrawn.
                touchActive = false;
            case MotionEvent.ACTION_UP:
                handleTouchUp(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                handleTouchMove(x, y);
                break;
            default:
                Log.i(TAG, "");
                break;
        }
        return true;
    }

    private void handleTouchUp(float x, float y) {
        int index = getIndexAt(x, y);
        // handleTouchMove adopts each new row it reports, so lifting on the last row reached by a
        // drag reports that row once more.
        if (index == selectedIndex) { // 只有抬起手指的坐标，还是点击的这一项，才触发点击事件
            notifySelection(index);
        }
        touchActive = false;
        selectedIndex = -1;
        invalidate();
    }

    private void handleTouchDown(float x, float y) {
        selectedIndex = getIndexAt(x, y);
        if (selectedIndex != -1) {
            touchActive = true;
            invalidate();
        }
    }

    private void handleTouchMove(float x, float y) {
        int index = getIndexAt(x, y);
        if (index != selectedIndex) {
            // The row is adopted only if it is valid and the gesture is active; dragging outside
            // every row keeps the old highlight.
            if (notifySelection(index)) {
                selectedIndex = index;
                invalidate();
            }
        }
    }

    private void drawLetters(Paint paint, int itemHeight, int aviliableWidth,
                             Canvas canvas) {
        if(paint == null || letters == null || letters.length <= 0){
            return;
        }

        int length = letters.length;// 获取字母的数量
        // Horizontal centre of the letter column, DP_14 inside the right edge of the padded width.
        float ChargeTextX = aviliableWidth - getResources().getDimension(R.dimen.DP_14);
        // Right edge of the indicator icon, DP_34 inside the padded width, placing the icon to the
        // left of the letter column.
        float ChargeIconRightX = aviliableWidth - getResources().getDimension(R.dimen.DP_34);
        for (int i = 0; i < length; i++) {
            String letterWord = letters[i];
            boolean isFoucused = false;
            // The highlight is drawn only while the view is clickable and a row is selected.
            if (isClickable() && selectedIndex != -1) { // 当前点击了字母列表某一项，这一项要放大高亮。否则显示默认样式
                if (i == selectedIndex) {
                    isFoucused = true;
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(highlightColor);

                    // Vertical centre of the selected row: the average of its top and bottom
                    // edges.
                    float cy = (getPaddingTop() + itemHeight * selectedIndex + (getPaddingTop() + itemHeight * selectedIndex
                            + itemHeight)) / 2.0F;
                    canvas.drawCircle(ChargeTextX, cy, getResources().getDimension(R.dimen.DP_8), this.paint);

                    Bitmap resourceBitmap = BitmapCacheManager.getInstance().getResourceBitmap(getContext(), R.drawable.indicator_icon);
                    canvas.drawBitmap(resourceBitmap, ChargeIconRightX -
                            resourceBitmap.getWidth(), cy
                            - resourceBitmap.getHeight() / 2, paint);

                    // The enlarged size is set before measuring the letter, so the width used to
                    // centre it matches the size it is drawn at.
                    paint.setTextSize(getResources().getDimension(R.dimen.DP_21));
                    paint.setColor(getResources().getColor(R.color.common_tab_bar_text_color));

                    // Centres the enlarged letter at TEXT_WIDTH_RATIO of the icon's width in from
                    // the icon's right edge.
                    float textIconRightX = ChargeIconRightX - resourceBitmap.getWidth()*TEXT_WIDTH_RATIO -
                            measureTextWidth(letters[selectedIndex])/2;
                    // Baseline that centres the glyph box in its row: with a 30 px row, 12 px font
                    // height and ascent -10, (30 - 12) / 2 + 10 = 19 px below the row top.
                    float textIconY = (int) ((itemHeight - getFontHeight()) / 2 - paint.ascent()) + (itemHeight * selectedIndex) + getPaddingTop();
                    // 绘制字母
                    canvas.drawText(letters[selectedIndex], textIconRightX,
                            textIconY, paint);
                }
            }

            // This marker entry is drawn as a location icon centred in its row instead of as a
            // glyph.
            if (letterWord.equalsIgnoreCase("\u2606\ufe0f")) {
                String textChange = letterWord.replaceFirst("\u2606\ufe0f","");
                Bitmap resourceBitmap = BitmapCacheManager.getInstance().getResourceBitmap(getContext(), R.drawable.icon_location_common);
                float ChargeIconLeftX = ChargeTextX - resourceBitmap.getWidth() / 2;
                float tempStartY = getPaddingTop() + i * itemHeight;
                float tempEndY = tempStartY + itemHeight;
                float cy = (tempStartY + tempEndY) / 2;
                canvas.drawBitmap(resourceBitmap, ChargeIconLeftX,
                        cy - resourceBitmap.getHeight() / 2, paint);
                canvas.drawText(textChange,ChargeIconLeftX, cy, paint);
            } else {
                // The highlight branch left the paint at the enlarged size and another colour, so
                // size and colour are reset for every plain row.
                paint.setTextSize(textSize);
                float textStartX = ChargeTextX - measureTextWidth(letters[i])/2;
                float charLeritTextStartY = (int) ((itemHeight - getFontHeight()) / 2
                        - paint.ascent()) + itemHeight * i + getPaddingTop();
                paint.setStyle(Paint.Style.FILL);
                // The selected row's own letter is drawn in the selected colour on top of the
                // highlight circle.
                paint.setColor(isFoucused ? selectedTextColor : normalTextColor); // 如果是对应选定项的文本放大绘制，调整颜色

                canvas.drawText(letters[i], textStartX, charLeritTextStartY, paint); // 正常绘制
            }
        }
    }

    private int getArrayLength(Object arr[]) {
        return arr == null ? 0 : arr.length;
    }

    /**
     * Walks the rows top to bottom using the stored itemHeight; the last row also takes the bottom
     * padding, so touches there still map to it.
     */
    private int getIndexAt(float x, float y) {
        if (letters != null && letters.length > 0) {
            int length = letters.length;
            for (int i = 0; i < length; i++) {
                float tempStartY = getPaddingTop() + i * itemHeight;
                float tempEndY = tempStartY + itemHeight;
                if (i == length - 1) {
                    tempEndY += getPaddingBottom();
                }
                if (isPointInItem(x, y, tempStartY, tempEndY)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private float measureTextWidth(String string) {
        return paint.measureText(string);
    }

    private float getFontHeight() {
        return paint.descent() - paint.ascent();
    }

    /**
     * Returns true for any valid row during an active gesture, even with no listener set, because
     * handleTouchMove uses the result to decide whether to move the highlight.
     */
    private boolean notifySelection(int index) {
        if (!touchActive || index == -1) {
            return false;
        }
        if (listener != null) {
            String letter;
            int arrayLength = getArrayLength(letters);
            if (arrayLength > 0) {
                letter = letters[index];
                listener.onItemLetterClick(index, letter);
            }
        }
        return true;
    }

    public void setOnItemLetterClickListener(OnItemLetterClickListener listener) {
        this.listener = listener;
    }

    public void setData(String[] indexs) {
        this.letters = indexs;
        // postInvalidate lets callers replace the letters from any thread; hit testing keeps the
        // old row height until the redraw.
        postInvalidate();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        paint.setTextSize(textSize);
    }

    public void setTextColor(int textColor) {
        this.normalTextColor = textColor;
        paint.setColor(textColor);
    }

    /**
     * 判断点击坐标是否在某项上面
     *
     * @param x             点击事件的x坐标
     * @param y             点击事件的y坐标
     * @param y_insertStart 该项的顶部开始的坐标
     * @param y_insertEnd   该项的底部结束坐标
     * @return 是或者否在该项上面
     */
    private boolean isPointInItem(float x, float y, float y_insertStart, float y_insertEnd) {
        // x must lie strictly inside the view's width; the row range includes its top edge and
        // excludes its bottom edge, so adjacent rows never both match.
        if (x > 0 && x < getWidth() && y >= y_insertStart && y < y_insertEnd) {
            return true;
        } else {
            return false;
        }
    }

    public interface OnItemLetterClickListener {
        void onItemLetterClick(int position, String item);
    }
}
