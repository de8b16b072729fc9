package com.evtanix.hexinuilib.widget.recycle.view.horizon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.hexinuilib.widget.recycle.view.entity.ScapeViewItem;

import java.util.ArrayList;

/**
 * The container of a recycling list: it holds only the item views in use and places them in a
 * row ({@link #Horizontal}) from the x of the first item, or in a column ({@link #Versical}) at
 * the rows of their adapter positions. It measures at least its minimum size, which the list sets
 * to the whole content so that it scrolls over items not attached.
 */
public class HxViewGroup extends ViewGroup {

    public static final int Horizontal = 0;
    public static final int Versical = 1;

    public int orient = Horizontal;

    private OnRecycleViewPositionListener positionListener;

    /** Gives the adapter position an attached item view shows. */
    public interface OnRecycleViewPositionListener {
        int getPosition(View view);
    }

    public HxViewGroup(Context context) {
        super(context);
    }

    public HxViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HxViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnRecycleViewPositionListener(OnRecycleViewPositionListener listener) {
        positionListener = listener;
    }

    /** True while the items keep the places they were given by hand. */
    public boolean isNotOnLayout() {
        return false;
    }

    /** The x at which the first attached item starts. */
    public int getWidthFirstX() {
        return 0;
    }

    /** The attached items in position order, or null to take the children in their order. */
    public ArrayList<ScapeViewItem> getArrayListView() {
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (orient == Versical) {
                height += child.getMeasuredHeight();
                width = Math.max(width, child.getMeasuredWidth());
            } else {
                width += child.getMeasuredWidth();
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        width = Math.max(width + getWidthFirstX(), getSuggestedMinimumWidth());
        height = Math.max(height, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (isNotOnLayout()) {
            return;
        }
        if (orient == Versical) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                int row = positionListener != null ? positionListener.getPosition(child) : i;
                int top = row * child.getMeasuredHeight();
                child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
            return;
        }
        int x = getWidthFirstX();
        ArrayList<ScapeViewItem> items = getArrayListView();
        int count = items != null ? items.size() : getChildCount();
        for (int i = 0; i < count; i++) {
            View child = items != null ? items.get(i).view : getChildAt(i);
            if (child.getParent() != this) {
                continue;
            }
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }
}
