/*
 * Shows a horizontally scrollable strip of candidate words, laid out as side-by-side cells. A tap
 * or release on a cell passes its index to SoftKeyboard.pickCompletion. setSuggestions copies the
 * list and calls onDraw with a null canvas, which fills itemOffsets, itemWidths and contentWidth
 * without painting. A real draw repeats that layout while painting, and hit-tests the stored
 * touchX against each cell to set selectedIndex. onTouchEvent feeds the GestureDetector first,
 * whose onScroll moves the view and sets scrolled. The touch, gesture and drawing paths share
 * touchX, selectedIndex, scrolled and scrollTarget, so a selection exists only after a draw pass
 * has run with the current touch position.
 */
package com.evtanix.hexinuilib.widget.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.hexinuilib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class CandidateView extends View {
    /**
     * Each method first calls PatchProxy with this field; when the result reports isSupported, the
     * method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Text is drawn this many pixels after the left edge of its cell.
     */
    private static final int TEXT_OFFSET = 10;
    private static final int MAX_SUGGESTIONS = 32;
    /**
     * Added to each measured text width to give the cell width; animateScroll also moves by this
     * many pixels per frame.
     */
    private static final int ITEM_PADDING = 20;
    private static final int NO_INDEX  = -1;
    /**
     * clear() points suggestions at this shared list, so onDraw lays out no cells until
     * setSuggestions supplies a copy.
     */
    private static final List<String> EMPTY_LIST = new ArrayList<String>();


    private final int normalColor;
    private final int otherColor;
    private final int recommendedColor;


    private final int verticalPadding;

    private final Paint paint;
    private final GestureDetector gestureDetector;

    private SoftKeyboard service;
    /**
     * -1 is the value clear and resetTouchX restore between touches; onDraw adds getScrollX() to
     * it before hit-testing.
     */
    private int touchX = -1; // 记录点按位置
    private Drawable selector;

    /**
     * Written by onDraw's hit test and read by the pick paths, which set it back to NO_INDEX after
     * picking.
     */
    private int selectedIndex;
    /**
     * Chooses the recommended cell: index 0 when true, index 1 when false.
     */
    private boolean typedWordValid;
    /**
     * Background padding, read once on the first onDraw; its top is where the selector and divider
     * lines begin.
     */
    private Rect padding;
    /**
     * Layout arrays hold MAX_SUGGESTIONS entries, so onDraw lays out at most the first 32
     * suggestions.
     */
    private int[] itemWidths = new int[MAX_SUGGESTIONS];
    private int[] itemOffsets = new int[MAX_SUGGESTIONS];
    private boolean scrolled;//本次触摸是否发生了滑动，滑动后抬起不选词
    /**
     * Scroll position that animateScroll steps toward; onScroll sets it to the position it scrolls
     * to, so dragging does not trigger an animation.
     */
    private int scrollTarget;
    private List<String> suggestions;
    /**
     * Sum of the cell widths from the last layout pass; onScroll uses it as the right limit, and
     * it is reported as the scroll range.
     */
    private int contentWidth;

    public CandidateView(Context context) {
        super(context);
        
        // 候选词按下时的选中背景
        selector = context.getResources().getDrawable(android.R.drawable.list_selector_background);
        // Fixes the selector in its pressed look, so it is drawn as pressed under whichever cell
        // is hit.
        selector.setState(new int[] {android.R.attr.state_enabled,android.R.attr.state_focused,
                android.R.attr.state_window_focused,android.R.attr.state_pressed
        });
        
        // 初始化各种颜色
        Resources res = context.getResources();
        setBackgroundColor(res.getColor(R.color.candidate_background));
        
        normalColor = res.getColor(R.color.candidate_normal);
        recommendedColor = res.getColor(R.color.candidate_recommended);
        otherColor = res.getColor(R.color.candidate_other);
        // Used only in onMeasure, as extra height on top of the text size.
        verticalPadding = res.getDimensionPixelSize(R.dimen.candidate_vertical_padding);


        // 初始化画笔
        paint = new Paint();
        paint.setColor(normalColor);
        paint.setAntiAlias(true);
        paint.setTextSize(res.getDimensionPixelSize(R.dimen.candidate_font_height));
        paint.setStrokeWidth(0);
        
        //GestureDetector用于触摸监听，这里通过SimpleOnGestureListener处理水平滑动
        gestureDetector = new GestureDetector(getContext(),new GestureDetector.SimpleOnGestureListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2,
                    float distanceX, float distanceY) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{e1, e2, new Float(distanceX), new Float(
                        distanceY)}, this, changeQuickRedirect, false, 58174,
                        new Class[]{MotionEvent.class, MotionEvent.class, float.class,
                                float.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
                // Marks the gesture as a drag, so onDraw stops highlighting cells and ACTION_UP
                // picks nothing.
                scrolled = true;
                //计算目标滑动的距离
                int sx = (int) (getScrollX() + distanceX);
                if (sx < 0)
                  sx = 0;
                else if (sx + getWidth() > contentWidth)
                  sx  -= distanceX;
                scrollTarget = sx;
                scrollTo(sx, getScrollY());
                invalidate();
                return true;
            }
            
        });
        setHorizontalFadingEdgeEnabled(true);//显示水平方向的渐隐边缘
        setWillNotDraw(false);//需要调用本类的OnDraw方法
        setHorizontalScrollBarEnabled(false);//不显示水平滚动条
        setVerticalScrollBarEnabled(false);
    }

    /**
     * Clears the touch position and redraws, so the pressed selector disappears after release.
     */
    private void resetTouchX() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58173, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        touchX = -1;
        invalidate();
    }

    /**
     * Moves getScrollX() by ITEM_PADDING toward scrollTarget and snaps to the target once it would
     * pass it. onDraw calls this again while the two differ, and invalidate schedules that next
     * frame. For example, scrollX 0 with target 50 gives 20, 40, 50.
     */
    private void animateScroll() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58168, new Class[0],
                Void.TYPE).isSupported) {
            int scrollX = getScrollX();
            if (scrollTarget > scrollX) {
                scrollX += ITEM_PADDING;
                if (scrollX >= scrollTarget) {
                    scrollX = scrollTarget;
                    requestLayout();
                }
            } else {
                scrollX -= ITEM_PADDING;
                if (scrollX <= scrollTarget) {
                    scrollX = scrollTarget;
                    requestLayout();
                }
            }
            scrollTo(scrollX, getScrollY());
            invalidate();
        }
    }

    /**
     * Empties the list and the selection but leaves the scroll position; setSuggestions resets the
     * scroll itself.
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58170, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // 各项清零
        suggestions = EMPTY_LIST;
        touchX = -1;
        selectedIndex = NO_INDEX;
        invalidate();
    }
    
    @Override
    public int computeHorizontalScrollRange() {
        // Reports the laid-out content width, so the horizontal fading edges track how far the
        // cells extend beyond the view.
        return contentWidth;
    }
    
    @Override 
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 58167,
                new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (canvas != null) {
            super.onDraw(canvas);
        }
        // Reset before the null check, so a null list leaves a zero content width.
        contentWidth = 0;//所有词宽
        
        if (suggestions == null)
            return;

        if (padding == null) {
            padding = new Rect(0, 0, 0, 0);
            if (getBackground() != null) {
                getBackground().getPadding(padding);
            }
        }
        int x = 0;
        // Capped because itemOffsets and itemWidths hold only MAX_SUGGESTIONS entries.
        final int count = Math.min(suggestions.size(), MAX_SUGGESTIONS);
        final int height = getHeight();
        final Rect bgPadding = padding;
        final Paint paint = this.paint;
        final int touchX = this.touchX;
        final int scrollX = getScrollX();
        final boolean scrolled = this.scrolled;
        final boolean typedWordValid = this.typedWordValid;
        // Baseline that centres the text height vertically; ascent is negative, so subtracting it
        // moves the baseline down. For example, height 60, text size 30 and ascent -28 give 15 +
        // 28 = 43.
        final int y = (int) (((height - this.paint.getTextSize()) / 2.0f) - this.paint
                .ascent());
        for (int i = 0; i < count; i++) {
            String suggestion = suggestions.get(i);
            float textWidth = paint.measureText(suggestion);//文字宽度
            final int wordWidth = (int) textWidth + ITEM_PADDING; 
            
            itemOffsets[i] = x;//记录第i个词的起始位置
            itemWidths[i] = wordWidth;//记录了每个词的宽度
            
            paint.setColor(normalColor);
            //触摸点落在该词范围内且未滑动时，绘制选中背景并记录选中的词
            if (touchX + scrollX >= x && touchX + scrollX < x + wordWidth && !scrolled) {
                if (canvas != null) {
                    // Shifts the canvas to the cell origin so the selector bounds can start at 0,
                    // then shifts it back for the following cells.
                    canvas.translate(x, 0);

                    // 重新调整图片区域
                    selector.setBounds(0, bgPadding.top, wordWidth, height);
                    selector.draw(canvas);
                    canvas.translate(-x, 0);
                }
                selectedIndex = i;
            }

            //输入有效时第一个词加粗推荐，否则第二个词加粗推荐
            if (canvas != null) {
                // The recommended cell is bold in recommendedColor. Cell 0, when not recommended,
                // keeps normalColor, and every other cell uses otherColor.
                if ((i == 1 && !typedWordValid) || ((i == 0 && typedWordValid))) { 
                    paint.setFakeBoldText(true);
                    paint.setColor(recommendedColor);
                } else if (i != 0) {
                    paint.setColor(otherColor);
                }
                canvas.drawText(suggestion, x + TEXT_OFFSET, y, paint);
                // Draws the divider at the cell's right edge in otherColor; the 0.5 offset places
                // the hairline on the pixel boundary.
                paint.setColor(otherColor);
                canvas.drawLine(x + wordWidth + 0.5f, bgPadding.top, x + wordWidth + 0.5f, 
                        height + 1, paint);
                // Bold is switched off again so that it applies only to the recommended cell.
                paint.setFakeBoldText(false);
            }
            x += wordWidth;
        }
        contentWidth = x;

        // Continues a pending animation, one ITEM_PADDING step per frame.
        if (scrollTarget != getScrollX()) {
            animateScroll(); //逐步滚动到目标位置
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec),
                new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 58166,
                new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Asks for 50 pixels of width and lets the parent's spec decide. The height is the text
        // size plus verticalPadding plus the selector's top and bottom padding.
        int measuredWidth = View.resolveSize(50, widthMeasureSpec);

        final Rect padding = new Rect();
        selector.getPadding(padding);

        int measuredHeight = View.resolveSize((int) paint.getTextSize() + verticalPadding
                + padding.top + padding.bottom, heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }


    @Override 
    public boolean onTouchEvent(MotionEvent me) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{me}, this, changeQuickRedirect,
                false, 58171, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }

        // Events the detector consumes, such as the moves of a drag, return here without updating
        // touchX.
        if (gestureDetector.onTouchEvent(me)) {
            return true;//如果手势识别处理了该事件，就结束touch事件
        }
        
        int action = me.getAction();
        int x = (int) me.getX();
        int y = (int) me.getY();
        // Stored for the next onDraw, which turns this position into selectedIndex.
        touchX = x;//记录此时刻的x动点值
        switch (action) {
        case MotionEvent.ACTION_DOWN://按下
            // A new press starts as a tap until onScroll reports movement.
            scrolled = false;
            invalidate();
            break;
        case MotionEvent.ACTION_MOVE://移动
            // Dragging above the top edge picks the selected word at once. Resetting the index
            // afterwards keeps ACTION_UP from picking it a second time.
            if (y <= 0) {//滑出上边界时立即选中当前候选词，抬起时不再重复选择
                if (selectedIndex >= 0) {
                    service.pickCompletion(selectedIndex);
                    
                    selectedIndex = NO_INDEX;
                }
            }
            invalidate();
            break;
        case MotionEvent.ACTION_UP://抬起
            // A release picks only when no drag happened. The selection and touch position are
            // then cleared whether or not a pick was made.
            if (!scrolled) {
                if (selectedIndex >= 0) {
                    service.pickCompletion(selectedIndex);
                }
            }
            selectedIndex = NO_INDEX;
            resetTouchX();
            requestLayout();
            break;
        }
        
        return true;
    }
    
    /**
     * The pick paths call service without a null check, so this must be set before any touch or
     * takeSuggestionAt.
     */
    public void setService(SoftKeyboard listener){
        service = listener;
    }
    
    /**
     * Copies the given list, so later changes to the caller's list do not affect the strip. A null
     * list leaves the empty list set by clear. The completions argument is passed only to
     * PatchProxy.
     */
    public void setSuggestions(List<String> suggestions, boolean completions,
            boolean typedWordValid) {
        if (PatchProxy.proxy(new Object[]{suggestions, new Byte(completions ? (byte) 1 : (byte) 0),
                new Byte(typedWordValid ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 58169,
                new Class[]{List.class, boolean.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        clear();//把所有成员清空
        if (suggestions != null) {
            this.suggestions = new ArrayList<String>(suggestions);//有词条就赋值到成员list
        }
        this.typedWordValid = typedWordValid;
        scrollTo(0, 0);//重置scroll值
        scrollTarget = 0;//重置目标值
        // Runs the layout right away, so the cell positions and contentWidth are ready before the
        // next frame. Because clear set touchX to -1 and the scroll is 0, nothing is hit.
        onDraw(null);//不绘制，仅计算各词位置
        invalidate();
        requestLayout();
    }
    
    /**
     * x is in view coordinates. A layout pass with a null canvas hit-tests it, and the hit index,
     * if any, is picked.
     */
    public void takeSuggestionAt(float x) {
        if (PatchProxy.proxy(new Object[]{new Float(x)}, this, changeQuickRedirect, false, 58172,
                new Class[]{float.class}, Void.TYPE).isSupported) {
            return;
        }
        touchX = (int) x;
        onDraw(null);
        if (selectedIndex >= 0) {
            service.pickCompletion(selectedIndex);
        }
        invalidate();
    }
}
