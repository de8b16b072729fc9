/*
 * A horizontal, vertically centred tab strip that re-measures its children in one of three ways,
 * chosen by tabItemWidth. 0 splits the strip's own measured width evenly. A positive value gives
 * each child that fixed width. A negative value keeps each child's natural width plus the text
 * margins. Children get exact widths and the strip's height, and the strip's width becomes their
 * sum.
 */
package com.zenvivo.android.b2c.libandroid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class TabParentView extends LinearLayout {
    private int tabItemWidth;
    /**
     * Margins are used only when tabItemWidth is negative.
     */
    private int textMarginLeft;
    private int textMarginRight;

    public TabParentView(Context context) {
        this(context, null);
    }

    public TabParentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabParentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childNum = getChildCount();
        if (getChildCount() == 0) { return; }

        int w = 0, h;
        h = getMeasuredHeight();
        if (tabItemWidth == 0) {
            // 父布局宽度均分给所有子视图
            int childW = getMeasuredWidth() / childNum;
            for (int i = 0; i < childNum; i++) {
                View child = getChildAt(i);
                w += childW;
                child.measure(
                        MeasureSpec.makeMeasureSpec(childW, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
                );
            }
        }else if (tabItemWidth > 0) {
            // 每个子视图使用固定宽度
            for (int i = 0; i < childNum; i++) {
                View child = getChildAt(i);
                w += tabItemWidth;
                child.measure(
                        MeasureSpec.makeMeasureSpec(tabItemWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
                );
            }
        }else{
            // 自适应
            for (int i = 0; i < childNum; i++) {
                View child = getChildAt(i);
                // Natural width from super.onMeasure; text 60 with margins 12 and 12 gives 84.
                int childW = child.getMeasuredWidth() + textMarginLeft + textMarginRight;
                w += childW;
                child.measure(MeasureSpec.makeMeasureSpec(childW, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(w, h);
    }

    public void setTabItemWidth(int tabItemWidth) {
        this.tabItemWidth = tabItemWidth;
    }

    public void setTabTextMargin(int textMarginLeft, int textMarginRight) {
        this.textMarginLeft = textMarginLeft;
        this.textMarginRight = textMarginRight;
    }
}
