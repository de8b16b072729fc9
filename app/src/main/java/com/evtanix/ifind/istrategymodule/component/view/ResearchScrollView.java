/*
 * Scroll view that swaps floating header views as its content scrolls. Callers register triples
 * with addFloatView: a view inside the content, a footer inside the content, and a copy placed
 * outside the scroll area. After each scroll change the scroll listener is told first, then
 * computeFloatIfNecessary compares the screen positions of each triple with this view's top to
 * choose which of the three is visible.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.hexinuilib.component.scrollview.HXScrollView;

import java.util.ArrayList;
import java.util.List;

public class ResearchScrollView extends HXScrollView {
    
    /**
     * 滚动监听接口
     */
    public interface OnScrollListener {
        void onScrolled(ResearchScrollView sv, int x, int y, int oldx, int oldy);
    }
    
    private OnScrollListener scrollListener;
    
    /**
     * 滚动区域内的视图
     */
    protected List<View> inScrollViews = new ArrayList<>();
    /**
     * footerViews
     */
    protected List<View> footerViews = new ArrayList<>();
    /**
     * outScrollViews
     */
    protected List<View> outScrollViews = new ArrayList<>();
    
    
    public ResearchScrollView(Context context) {
        this(context, null);
    }
    
    public ResearchScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public ResearchScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * 添加一组悬浮视图
     *
     * @param viewInScroll
     * @param footerViewInScroll
     * @param viewOutScroll
     */
    public void addFloatView(View viewInScroll, View footerViewInScroll, View viewOutScroll) {
        // The three lists are read by the same index, so triples must always be added together to
        // keep them aligned.
        inScrollViews.add(viewInScroll);
        footerViews.add(footerViewInScroll);
        outScrollViews.add(viewOutScroll);
    }
    
    /**
     * 根据各视图相对滚动区域顶部的位置切换悬浮视图的显示
     */
    public void computeFloatIfNecessary() {
        
        int[] scrollViewPos = new int[2];
        getLocationOnScreen(scrollViewPos);
        // Screen-relative top of this scroll view. The children are measured on screen too, so the
        // two agree wherever the window sits.
        int scrollViewTop = scrollViewPos[1];
        
        int[] targetitemPos = new int[2];
        int[] footerPos = new int[2];
        
        int size = inScrollViews.size();
        for (int i = 0; i < size; i++) {
            View target = inScrollViews.get(i);
            View footer = footerViews.get(i);
            View outTarget = outScrollViews.get(i);
            
            target.getLocationOnScreen(targetitemPos);
            footer.getLocationOnScreen(footerPos);
            target.getHeight();
            
            // A footer shows once it has scrolled above the top edge of this view.
            if (footerPos[1] < scrollViewTop) {
                footer.setVisibility(VISIBLE);
            } else {
                footer.setVisibility(INVISIBLE);
            }
            
            // When the in-content view reaches the top, the outside copy takes its place;
            // INVISIBLE keeps the inner view's space so the content does not shift.
            if (targetitemPos[1] <= scrollViewTop) {
                outTarget.setVisibility(VISIBLE);
                target.setVisibility(INVISIBLE);
            } else {
                outTarget.setVisibility(GONE);
                target.setVisibility(VISIBLE);
            }
            // A visible footer wins over the float, so once a section's footer passes the top its
            // outside copy is hidden again.
            if (footer.getVisibility() == VISIBLE) {
                outTarget.setVisibility(GONE);
            }
        }
    }
    
    @Override
    public int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Returning 0 keeps the scroll view from scrolling by itself to bring a focused child
        // rectangle on screen.
        return 0;
    }
    
    public void setOnScrollListener(OnScrollListener l) {
        this.scrollListener = l;
    }
    
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(this, l, t, oldl, oldt);
        }
        // Runs after the listener on every scroll change, so floats follow each scroll step.
        computeFloatIfNecessary();
    }
}
