/*
 * A single tab cell: a centred TextView with an optional badge and an optional arrow, and a cell
 * background painted from an HXTabItemStyle. The style must be set before the first draw or
 * updateItemView, since both read it. updateItemView stores the selected flag that onDraw uses to
 * pick colors, and it switches the text look. The show methods create the badge and arrow lazily.
 * onLayout moves the badge to the text's top-right corner after RelativeLayout has placed
 * everything.
 */
package com.zenvivo.android.b2c.libandroid.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenvivo.android.b2c.libandroid.hx_tabbar.R;
import com.zenvivo.android.b2c.libandroid.style.HXTabItemStyle;
import com.zenvivo.android.b2c.libandroid.util.TabUtil;

public class TabItemView extends RelativeLayout {
    private final static int ANIMATION_DURATION_SHORT = 100;
    private final static int ANIMATION_DURATION_LONG = 250;
    /**
     * Property name ObjectAnimator animates, the view's rotation in degrees.
     */
    public final static String ANIMATION_ROTATE = "rotation";
    private HXTabItemStyle tabItemStyle;
    private final static int DEFAULT_TEXT_SIZE_DP = 16;
    private final Paint paint;
    private TextView textView;
    private TabItemTipView tipView;
    private TabItemMoreView moreView;
    private boolean selected;
    /**
     * Whether the arrow currently sits at 180 degrees; rotateMoreView reads it to pick a direction
     * and hideItemMoreView to decide on a reset.
     */
    private boolean moreViewRotated;

    public TabItemView(Context context) {
        this(context, null);
    }

    public TabItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        // ViewGroups skip onDraw by default; this enables it so the background and border are
        // painted.
        this.setWillNotDraw(false);
        initTextView();
    }

    /**
     * Insets the rectangle by itemBgMarginBP vertically and by itemBgMarginLR on both left and right. The corner radius is
     * itemBgCorner.
     */
    private void drawBackgroundRect(Canvas canvas) {
        // Example: a 200×40 cell with itemBgMarginBP 4 and itemBgMarginLR 10 gives the rectangle
        // from (10, 4) to (190, 36).
        int bottom = getMeasuredHeight() - tabItemStyle.itemBgMarginBP;
        int right = getMeasuredWidth();
        int left = tabItemStyle.itemBgMarginLR;
        int top = tabItemStyle.itemBgMarginBP;
        canvas.drawRoundRect(left, top, right - left, bottom, tabItemStyle.itemBgCorner, tabItemStyle.itemBgCorner, paint);
    }

    private void setTextBold(boolean isBold) {
        if (isBold) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    protected void initTextView() {
        textView = new TextView(getContext());
        textView.setMaxLines(1);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TabUtil.spToPx(DEFAULT_TEXT_SIZE_DP, getContext()));
        textView.setGravity(Gravity.CENTER);
        textView.setId(R.id.tip_textview);
        LayoutParams layoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout's TRUE value for verb rules.
        layoutParam.addRule(CENTER_IN_PARENT, -1);
        addView(textView, layoutParam);
    }

    public TextView getTextView() {
        return textView;
    }

    public void hideItemMoreView() {
        if (moreView != null) {
            // 已旋转时立即恢复到初始角度
            if (moreViewRotated) {
                ObjectAnimator.ofFloat(moreView, ANIMATION_ROTATE, 180f, 0)
                        .setDuration(0)
                        .start();
            }
            // Cleared so the next rotateMoreView turns from 0 to 180; the view is hidden rather
            // than removed so showMoreView can reuse it.
            moreViewRotated = false;
            moreView.setVisibility(GONE);
        }
    }

    public void hideTip() {
        if (tipView != null) {
            // A null field also makes onLayout skip badge placement.
            removeView(tipView);
            tipView = null;
        }
    }

    /**
     * 背景色
     * 边框与边框粗细
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int backgroundColor = selected ? tabItemStyle.selectItemBgColor : tabItemStyle.unSelectItemBgColor;
        // A color of 0 (fully transparent) skips the fill.
        if (backgroundColor != 0) {
            paint.setColor(backgroundColor);
            paint.setStyle(Paint.Style.FILL);
            drawBackgroundRect(canvas);
        }
        int borderColor = selected ? tabItemStyle.selectItemBgBorderColor : tabItemStyle.unSelectItemBgBorderColor;
        // The border is drawn only with a non-zero color and a non-zero stroke width itemBgBorderWidth.
        if (borderColor != 0 && tabItemStyle.itemBgBorderWidth != 0) {
            // Stroked over the same rectangle as the fill, so the border lies on the background's
            // edge.
            paint.setColor(borderColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(tabItemStyle.itemBgBorderWidth);
            drawBackgroundRect(canvas);
        }
        // A ViewGroup draws its children after onDraw, so the background stays behind the text,
        // badge and arrow.
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (tipView != null) {
            int offsetX = tipView.getOffsetX();
            int offsetY = tipView.getOffsetY();
            // Centres the badge on the text's top-right corner, then shifts it by the offsets.
            // Example: text right 120 and top 10 with a 16×16 badge and no offsets give 112, 2,
            // 128, 18. Running after super.onLayout overrides RelativeLayout's placement.
            int tempL = textView.getRight() - tipView.getWidth() / 2 + offsetX;
            int tempR = tempL + tipView.getWidth();
            int tempT = textView.getTop() - tipView.getHeight() / 2 + offsetY;
            int tempB = tempT + tipView.getHeight();
            tipView.layout(tempL,
                    tempT,
                    tempR,
                    tempB);
        }
    }

    public void rotateMoreView() {
        if (moreView == null) {
            return;
        }
        ObjectAnimator animator;
        if (!moreViewRotated) {
            animator = ObjectAnimator.ofFloat(moreView, ANIMATION_ROTATE,
                    0f, 180f);

        } else {
            animator = ObjectAnimator.ofFloat(moreView, ANIMATION_ROTATE,
                    180f, 0f);
        }
        // Flipped before starting, so a second call mid-turn animates back from the other end.
        moreViewRotated = !moreViewRotated;
        animator.setDuration(ANIMATION_DURATION_LONG);
        animator.start();
    }

    /**
     * 设置 item 已选择与未选择的样式
     */
    public void setTabItemStyle(HXTabItemStyle tabItemStyle) {
        this.tabItemStyle = tabItemStyle;
    }

    public void setText(String text) {
        if (text == null) {
            // null becomes an empty string, clearing the text.
            text = "";
        }
        textView.setText(text);
    }

    public void showMoreView(int width, int height, int marginRight, int color) {
        // Created only on the first call; later calls just show it again and ignore the new size,
        // margin and color.
        if (moreView == null) {
            moreView = new TabItemMoreView(getContext());
            LayoutParams params = new LayoutParams(width, height);
            // With both rules RelativeLayout pins the arrow to the right edge, inset by
            // marginRight, and centres it vertically.
            params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            params.rightMargin = marginRight;
            moreView.setColor(color); // 箭头三角形的颜色
            moreView.setLayoutParams(params);
            addView(moreView);
        } else {
            moreView.setVisibility(VISIBLE);
        }
    }

    public void showTip(int tipR, int color, int offsetX, int offsetY) {
        // Removes any existing badge first, so at most one exists.
        hideTip();
        TabItemTipView tabItemTipView = new TabItemTipView(getContext());
        tabItemTipView.setColor(color);
        tabItemTipView.setTranslationZ(10); // 提高显示优先级
        // A square of side 2 × tipR, so the half-height corner radius draws a circle; tipR 4 gives
        // an 8×8 dot.
        int tipWidth = 2 * tipR, tipHeight = 2 * tipR;
        LayoutParams layoutParams = new LayoutParams(tipWidth, tipHeight);
        tabItemTipView.setOffsetY(offsetY);
        tabItemTipView.setOffsetX(offsetX);
        this.tipView = tabItemTipView;
        addView(tabItemTipView, layoutParams);
    }

    /**
     * Text badge: textSize is in pixels, padding applies left and right only, and width and height
     * fix the box.
     */
    public void showTip(int color, int offsetX, int offsetY, String text, int textSize, int textColor, int width, int height, int padding) {
        hideTip();
        TabItemTipView tabItemTipView = new TabItemTipView(getContext());
        tabItemTipView.setColor(color);
        tabItemTipView.setText(text);
        tabItemTipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tabItemTipView.setTextColor(textColor);
        tabItemTipView.setPadding(padding, 0, padding, 0);
        LayoutParams layoutParams = new LayoutParams(width, height);
        tabItemTipView.setOffsetY(offsetY);
        tabItemTipView.setOffsetX(offsetX);
        this.tipView = tabItemTipView;
        addView(tabItemTipView, layoutParams);
    }

    /**
     * tabItemStyle must be set first. When userTextChangeAnimation is set, the size animates between the two text sizes over 100
     * ms; otherwise it jumps straight to the size.
     */
    public void updateItemView(boolean selected) {
        this.selected = selected;
        if (selected) {
            setTextBold(tabItemStyle.selectTextBold);
            textView.setTextColor(tabItemStyle.selectTextColor);
            if (tabItemStyle.userTextChangeAnimation) {
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(tabItemStyle.unSelectTextSize, tabItemStyle.selectTextSize);
                valueAnimator.setDuration(ANIMATION_DURATION_SHORT);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                        // Each frame writes the animated value back as a pixel text size.
                        float value = (float) animation.getAnimatedValue();
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, value);
                    }
                });
                valueAnimator.start();
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabItemStyle.selectTextSize);
            }
        } else {
            setTextBold(tabItemStyle.unSelectTextBold);
            // The size is set to unSelectTextSize before the animation starts from selectTextSize, so the first frame may
            // flicker.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabItemStyle.unSelectTextSize);
            textView.setTextColor(tabItemStyle.unSelectTextColor);
            if (tabItemStyle.userTextChangeAnimation) {
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(tabItemStyle.selectTextSize, tabItemStyle.unSelectTextSize);
                valueAnimator.setDuration(ANIMATION_DURATION_SHORT);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, value);
                    }
                });
                valueAnimator.start();
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabItemStyle.unSelectTextSize);
            }
        }
        // Redraws so onDraw paints the background for the new selected state.
        invalidate();
    }
}
