/*
 * Draws a vertical strip of letters from the letter_array resource or setData, splitting the
 * height inside the padding into equal rows, and turns touches on those rows into letter clicks.
 * onDraw computes itemHeight and drawLetters paints each row, while getIndexAt maps touch points
 * back to rows with that same itemHeight, so row hits only resolve after a draw. onTouchEvent
 * tracks the pressed row in selectedIndex and isPressed, redraws so the selected row gets a filled
 * circle, an icon and an enlarged letter, and reports the letter to the listener through
 * dispatchLetterClick. One Paint is shared by drawing and measuring, so its size, style and color
 * are reset for every row.
 */
package com.evtanix.ifind.weituo.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LetterIndicatorView extends View {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 选择视图和文字占比
     */
    private static final float ICON_TEXT_SPACING_RATIO = 0.556f;

    /**
     * 文字颜色
     */
    private int textColor;

    /**
     * 文字点击部分的颜色
     */
    private int highlightColor;

    /**
     * 字母文字选择颜色
     */
    private int selectedColor;

    /**
     * 每个字母所占有的高度
     */
    private float itemHeight;

    /**
     * 文字大小
     */
    private float textSize;

    /**
     * 数据
     */
    private String[] letters;

    /**
     * 字母选择的下标数
     */
    private int selectedIndex = -1;

    /**
     * 是否点击
     */
    private boolean isPressed = false;

    /**
     * 画笔
     */
    private Paint paint;

    /**
     * Receives the row index and letter from dispatchLetterClick; it may stay null, in which case
     * touches only move the highlight.
     */
    private OnItemLetterClickListener itemLetterClickListener;

    public LetterIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LetterIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A view built in code is not inflated, so onFinishInflate is not called for it and letters,
     * colors and paint stay unset until it is; setTextSize and setTextColor dereference paint.
     */
    public LetterIndicatorView(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88835, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Letters are loaded here, so a setData call made before inflation finishes is replaced by
        // letter_array.
        this.textSize = getResources().getDimension(R.dimen.default_360dp_of_10);
        this.letters = getResources().getStringArray(R.array.letter_array);
        // initTheme must run before initPaint, which copies textColor into the new paint.
        initTheme();
        initPaint();
    }

    /**
     * 主题修改
     */
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88840, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Colors only update fields; drawLetters sets the paint color per row from them, so a
        // later initTheme shows on the next draw.
        this.textColor = HxThemeManager.getSkinColor(getContext(), R.color.sales_list_seach_text);
        this.highlightColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_app_theme_color_red);
        this.selectedColor = getResources().getColor(R.color.sales_list_bottom_bg);
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88836, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        // STROKE is the style for the plain letters; drawLetters switches to FILL only for the
        // highlight circle and restores STROKE on every row.
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setTextSize(this.textSize);
        this.paint.setColor(this.textColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 88841, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        if (this.letters != null && this.letters.length > 0) {
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            int paddingTop = getPaddingTop();
            int paddingBottom = getPaddingBottom();
            int length = this.letters.length;
            int width = getWidth();
            // The division is done on ints before the float store: height 530, no padding and 26
            // letters give 20, not 20.38, leaving 10 pixels below the last row.
            this.itemHeight = ((getHeight() - paddingTop) - paddingBottom) / length;
            // itemHeight is kept in the field because getIndexAt reads it; before the first draw
            // it is 0 and every touch maps to no row.
            drawLetters(this.paint, (int) this.itemHeight, (width - paddingLeft) - paddingRight, canvas);
        }
    }

    /**
     * 绘制每一个字母
     */
    private void drawLetters(Paint paint, int itemHeight, int availableWidth, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{paint, new Integer(itemHeight), new Integer(availableWidth), canvas}, this, changeQuickRedirect, false, 88842, new Class[]{Paint.class, Integer.TYPE, Integer.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        } else if (paint == null || this.letters == null || this.letters.length <= 0) {
            return;
        }
        int length = this.letters.length;
        // Plain letters are centered on circleCenterX near the right edge, while the highlight
        // icon ends at iconRight further left.
        float circleCenterX = availableWidth - getResources().getDimension(R.dimen.default_360dp_of_14);
        float iconRight = availableWidth - getResources().getDimension(R.dimen.default_360dp_of_34);

        for (int i = 0; i < length; i++) {
            boolean isSelected;
            // The highlight needs the view clickable and a selected row; otherwise only the plain
            // letter is drawn.
            if (isClickable() && this.selectedIndex != -1 && i == this.selectedIndex) {
                isSelected = true;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(this.highlightColor);
                int itemTop = getPaddingTop() + (itemHeight * i);
                // Row center, e.g. padding top 0, itemHeight 20, i = 3: itemTop 60 and centerY 70.
                float centerY = (itemTop + itemTop + itemHeight) / 2.0f;
                canvas.drawCircle(circleCenterX, centerY, getResources().getDimension(R.dimen.default_360dp_of_8), this.paint);

                // The cast assumes indicator_icon resolves to a BitmapDrawable; the bitmap is
                // right-aligned to iconRight and vertically centered on the row.
                Bitmap bitmap = ((BitmapDrawable) SkinManager.getInstance().getDrawable(R.drawable.indicator_icon)).getBitmap();
                canvas.drawBitmap(bitmap, iconRight - ((float) bitmap.getWidth()), centerY - ((float) (bitmap.getHeight() / 2)), paint);

                paint.setTextSize(getResources().getDimension(R.dimen.default_360dp_of_21));
                paint.setColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_indicator_white_bg));

                // measureTextWidth uses the shared paint, already at the enlarged size, so the big
                // letter is centered 0.556 of the bitmap width in from the bitmap's right edge.
                float selectedTextX = (iconRight - (((float) bitmap.getWidth()) * ICON_TEXT_SPACING_RATIO)) - (measureTextWidth(this.letters[i]) / 2.0f);
                // Baseline that centers text in the row: with itemHeight 20, font height 14 and
                // ascent -11, (20 - 14) / 2 + 11 = 14 pixels below the row top.
                int selectedBaseline = (((int) (((((float) itemHeight) - getFontHeight()) / 2.0f) - paint.ascent())) + (itemHeight * i)) + getPaddingTop();
                canvas.drawText(this.letters[i], selectedTextX, (float) selectedBaseline, paint);

            } else {
                isSelected = false;
            }

            // Size, style and color are reset each row because the highlight branch changed them
            // on the same paint; the selected row's small letter is drawn in selectedColor.
            paint.setTextSize(this.textSize);
            float textX = circleCenterX - (measureTextWidth(this.letters[i]) / 2.0f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(isSelected ? this.selectedColor : this.textColor);
            canvas.drawText(this.letters[i], textX, (float) (((int) (((((float) itemHeight) - getFontHeight()) / 2.0f) - paint.ascent())) + (itemHeight * i) + getPaddingTop()), paint);
        }
    }

    /**
     * 测量文本的宽度
     *
     * @param text 文本
     * @return 所占的宽度
     */
    private float measureTextWidth(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 88844, new Class[]{String.class}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        return this.paint.measureText(text);
    }

    /**
     * 获取字号大小
     *
     * @return 字号高度
     */
    private float getFontHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88843, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // descent minus ascent is the full line height at the paint's current text size, so it
        // changes with setTextSize.
        return this.paint.descent() - this.paint.ascent();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 88845, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN /*0*/:
                // Downs left of the default_360dp_of_22 strip at the right edge are not consumed;
                // returning false means the rest of that gesture is not delivered here.
                if (x < ((float) getWidth()) - getResources().getDimension(R.dimen.default_360dp_of_22)) {
                    super.onTouchEvent(event);
                    return false;
                }
                // A down only selects the row and marks the press; no click fires until the finger
                // moves to another row or lifts.
                this.selectedIndex = getIndexAt(x, y);
                if (this.selectedIndex != -1) {
                    this.isPressed = true;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE /*2*/:
                int indexAt = getIndexAt(x, y);
                // On a move to a new row the click fires first and selectedIndex follows only if
                // it was accepted, so without a press or off the rows the highlight stays where it
                // was.
                if (!(indexAt == this.selectedIndex || !dispatchLetterClick(indexAt))) {
                    this.selectedIndex = indexAt;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL /*3*/:
                // A cancelled gesture clears the press first, so it fires no click.
                this.isPressed = false;
            case MotionEvent.ACTION_UP /*1*/:
                indexAt = getIndexAt(x, y);
                // Lifting on the row still selected fires the click once more.
                if (indexAt == this.selectedIndex) {
                    dispatchLetterClick(indexAt);
                }
                this.isPressed = false;
                this.selectedIndex = -1;
                invalidate();
                break;
            default:
        }
        // Returning true consumes the gesture so later moves and the up arrive here.
        return true;
    }

    /**
     * 获取点击的位置数
     *
     * @param x 绝对位置x
     * @param y 绝对位置y
     * @return 当前的item点数
     */
    private int getIndexAt(float x, float y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, false, 88847, new Class[]{Float.TYPE, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else if (this.letters != null && this.letters.length > 0) {
            int length = this.letters.length;
            for (int i = 0; i < length; i++) {
                // Example: padding top 10, itemHeight 20, y 55 falls in row 2 (50 to 70); y below
                // 10 matches no row.
                float itemTop = ((float) getPaddingTop()) + (((float) i) * this.itemHeight);
                float itemBottom = itemTop + this.itemHeight;
                // The last row also takes the bottom padding so touches there still pick the final
                // letter.
                if (i == length - 1) {
                    itemBottom += (float) getPaddingBottom();
                }
                // x must lie strictly inside the view width, so a touch at exactly 0 matches
                // nothing.
                if (x > 0.0f && x < ((float) getWidth()) && y >= itemTop && y < itemBottom) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 点击事件通知相应的监听器
     *
     * @param index 下标
     * @return 是否处于按下状态且下标有效
     */
    private boolean dispatchLetterClick(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 88846, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (!this.isPressed || index == -1) {
            return false;
        }
        if (this.itemLetterClickListener != null && WeiTuoUtil.arrayLength(this.letters) > 0) {
            this.itemLetterClickListener.onItemLetterClick(index, this.letters[index]);
        }
        // Returns true even when no listener is set, so the highlight still moves.
        return true;
    }

    public void setTextSize(float textSize) {
        if (PatchProxy.proxy(new Object[]{new Float(textSize)}, this, changeQuickRedirect, false, 88838, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.textSize = textSize;
        // paint must already exist from onFinishInflate; drawLetters applies textSize on every row
        // as well.
        this.paint.setTextSize(textSize);
    }

    public void setTextColor(int textColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(textColor)}, this, changeQuickRedirect, false, 88839, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.textColor = textColor;
        this.paint.setColor(textColor);
    }

    public void setData(String[] data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 88837, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        this.letters = data;
        // postInvalidate lets a caller off the UI thread request the redraw; itemHeight is
        // recomputed from the new array length on that draw.
        postInvalidate();
    }

    public void setOnItemLetterClickListener(OnItemLetterClickListener listener) {
        this.itemLetterClickListener = listener;
    }

    public interface OnItemLetterClickListener {
        /**
         * 点击字符项回调
         *
         * @param position 字母下标
         * @param letter   字母
         */
        void onItemLetterClick(int position, String letter);
    }
}
