/*
 * HXVerticalScrollView that, through IVerticalScroller, always reports it can scroll vertically
 * and names itself as the scrolling child view.
 */
package com.evtanix.quotes.core.templatemodule.f5bond;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.zenvivo.android.b2c.libandroid.HXVerticalScrollView;
import com.zenvivo.android.b2c.libandroid.IVerticalScroller;

public class BondF5VerticalScrollView extends HXVerticalScrollView implements IVerticalScroller {
    public BondF5VerticalScrollView(Context context) {
        super(context);
    }

    public BondF5VerticalScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BondF5VerticalScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean canScrollVertical(int direction) {
        // Returns true for any direction value, whatever the current scroll position. A caller
        // relying on it never learns that the top or bottom edge has been reached.
        return true;
    }

    @Override
    public View getCanVerticalScrollChildView() {
        return this;
    }
}
