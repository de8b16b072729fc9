/*
 * A horizontal row, built in code when the view is constructed, that pairs an auto-scaling text
 * label with a sort-direction icon. The label takes whatever width the icon leaves and is
 * right-aligned. setCurrentMode takes the icon's drawable from the skin manager and records the
 * chosen direction, which isCurrentDesc reports back.
 */
package com.evtanix.hexinuilib.widget.textview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;

public class HXSortItemWithAutoScaleTextView extends LinearLayout {

    public AutoScaleTextViewCompact mTextView;
    public ImageView mSorView;
    /**
     * true 降序
     */
    private boolean descending = true;

    private Context context;

    public HXSortItemWithAutoScaleTextView(Context context) {
        this(context, null);
    }

    public HXSortItemWithAutoScaleTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HXSortItemWithAutoScaleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        // The label is added first, so it sits left of the icon; with width 0 and weight 1 it
        // fills the space the icon leaves.
        initTextView();
        addSortView();
    }

    private void initTextView() {
        mTextView = new AutoScaleTextViewCompact(context);
        LayoutParams layoutParams = new LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        layoutParams.setMargins(0, 0, getContext().getResources().getDimensionPixelOffset(R.dimen.DP_2), 0);
        mTextView.setLayoutParams(layoutParams);
        mTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mTextView.setTextColor(Color.BLACK);
        this.addView(mTextView);
    }

    private void addSortView() {
        mSorView = new ImageView(context);
        // Added without layout params, so LinearLayout gives it wrap-content size, and the
        // background drawable set later decides the icon's width.
        addView(mSorView);
    }

    private void showDescendingIcon() {
        mSorView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.sortbottom));
        descending = true;
    }

    private void showAscendingIcon() {
        mSorView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.sorttop));
        descending = false;
    }

    public boolean isCurrentDesc() {
        return descending;
    }

    public void setCurrentMode(boolean isDescending) {
        if (isDescending) {
            showDescendingIcon();
        } else {
            showAscendingIcon();
        }
    }

    /**
     * 设置左间距
     */
    public void setPaddingLeft(int paddingLeft) {
        // Replaces all four paddings and resets top, right and bottom to 0, so this and
        // setPaddingRight cannot be combined to pad both sides.
        setPadding(paddingLeft, 0, 0, 0);
    }

    /**
     * 设置右间距
     */
    public void setPaddingRight(int paddingRight) {
        setPadding(0, 0, paddingRight, 0);
    }
}
