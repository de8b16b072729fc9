/*
 * LinearLayout that answers IVerticalScroller queries by pointing at a child view registered
 * through setChildScrollView. canScrollVertical and getCanVerticalScrollChildView both reflect
 * that child, so scroll queries only give a real answer after the child is set.
 */
package com.evtanix.quotes.core.templatemodule.f5bond;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zenvivo.android.b2c.libandroid.HXVerticalScrollUtil;
import com.zenvivo.android.b2c.libandroid.IVerticalScroller;

public class BondF5LinearLayout extends LinearLayout implements IVerticalScroller {
    /**
     * Replaced only by setChildScrollView and never cleared here, so it keeps the last view passed
     * in.
     */
    private View childScrollView;

    public BondF5LinearLayout(Context context) {
        super(context);
    }

    public BondF5LinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BondF5LinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean canScrollVertical(int direction) {
        // Until setChildScrollView is called the child is null, and HXVerticalScrollUtil answers false.
        return HXVerticalScrollUtil.canScrollInDirection(childScrollView, direction);
    }

    @Override
    public View getCanVerticalScrollChildView() {
        // Returns null until setChildScrollView has been called.
        return childScrollView;
    }

    public void setChildScrollView(View childScrollView) {
        this.childScrollView = childScrollView;
    }
}
