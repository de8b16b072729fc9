/*
 * A horizontal row, assembled in code during construction, that pairs an auto-scaling text label
 * with a triangle sort indicator. The label is black, right-aligned, and takes the width the
 * indicator leaves. Both children are public fields, so callers set the text and sort state on
 * them directly.
 */
package com.evtanix.hexinuilib.widget.textview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.hexinuilib.R;
import com.zenvivo.android.b2c.libandroid.view.sort.HXTableTriangleSortView;

public class SortItemWithAutoScaleTextView extends LinearLayout {

    public AutoScaleTextViewCompact mTextView;
    public HXTableTriangleSortView mSorView;

    private Context context;

    public SortItemWithAutoScaleTextView(Context context) {
        this(context, null);
    }

    public SortItemWithAutoScaleTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SortItemWithAutoScaleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        initTextView();
        // Order matters: the label is added before the indicator, so the indicator appears to its
        // right, separated by a DP_2 start margin.
        addSortView();
    }

    private void initTextView() {
        mTextView = new AutoScaleTextViewCompact(context);
        LayoutParams layoutParams = new LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        mTextView.setLayoutParams(layoutParams);
        mTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mTextView.setTextColor(Color.BLACK);
        this.addView(mTextView);
    }

    private void addSortView() {
        mSorView = new HXTableTriangleSortView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginStart(getContext().getResources().getDimensionPixelSize(R.dimen.DP_2));
        mSorView.setLayoutParams(layoutParams);
        addView(mSorView);
    }

    /**
     * 设置左间距
     */
    public void setPaddingLeft(int paddingLeft) {
        // Sets all four paddings and zeroes top, right and bottom, so a later setPaddingRight call
        // undoes this left padding.
        setPadding(paddingLeft, 0, 0, 0);
    }

    /**
     * 设置右间距
     */
    public void setPaddingRight(int paddingRight) {
        setPadding(0, 0, paddingRight, 0);
    }
}
