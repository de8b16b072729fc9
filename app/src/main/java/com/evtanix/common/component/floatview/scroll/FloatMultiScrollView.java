/*
 * A scroll view that keeps section headers pinned. For each registered section it moves a single
 * header view between three containers: a slot at the top of the section inside the scroll, a slot
 * at its foot, and a container outside the scroll. The choice depends on where those slots sit
 * relative to the scroll view's top edge. addFloatView fills four parallel lists that share one
 * index per section. computeFloatIfNecessary walks them and reparents each header, running on
 * every scroll change and, through the pull-to-refresh wrapper, while the refresh header is
 * dragged.
 */
package com.evtanix.common.component.floatview.scroll;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.hexinuilib.component.scrollview.HXScrollView;

import java.util.ArrayList;
import java.util.List;

public class FloatMultiScrollView extends HXScrollView {
    private OnScrollListener scrollListener;

    /**
     * These four lists are parallel: index i in each of them belongs to the same section, so they
     * must only grow together through addFloatView.
     */
    protected List<ViewGroup> viewsInScroll = new ArrayList<>();
    protected List<ViewGroup> footerViewsInScroll = new ArrayList<>();
    protected List<ViewGroup> viewsOutScroll = new ArrayList<>();
    protected List<View> floatViews = new ArrayList<>();


    int floatOffset = 0;

    public FloatMultiScrollView(Context context) {
        this(context, null);
    }

    public FloatMultiScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatMultiScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;//不为显示获得焦点的子控件而自动滚动
    }

    /**
     * 将浮动 item 移动到指定的布局容器中
     */
    private void moveView(ViewGroup container, View target) {
        // A view can have only one parent, so the target is detached from its current parent
        // before it is added. Moving it into the container it already sits in removes it and adds
        // it again.
        if (container == null || target == null) {
            return;
        }

        ViewGroup viewParent = (ViewGroup) target.getParent();
        if (viewParent != null) {
            viewParent.removeView(target);
        }
        container.addView(target);
    }

    /**
     * 添加浮动布局
     */
    public void addFloatView(ViewGroup floatViewInScroll, //居于滚动容器的上面布局控件
                             ViewGroup footerViewInScroll,//居于滚动容器的下面的布局控件
                             ViewGroup floatViewOutScroll,  //滚动控件外的 浮动布局容器
                             View target) {
        viewsInScroll.add(floatViewInScroll);
        footerViewsInScroll.add(footerViewInScroll);
        viewsOutScroll.add(floatViewOutScroll);
        floatViews.add(target);
    }

    /**
     * offset is the extra pull distance from the refresh header, and only positive values are
     * added. Example: with the scroll view's top at window y 200 and offset 50, the threshold is
     * 250. A section whose top slot is at y 240 has its header pinned outside. If its foot slot is
     * at 230, the header rides in the foot slot instead.
     */
    public void computeFloatIfNecessary(int offset) {
        int[] my_location = new int[2];//滚动控件在窗口中的位置
        getLocationInWindow(my_location);

        int[] floatParentLocation = new int[2];//子模块头部在屏幕上的位置
        int[] footLocation = new int[2];

        /* offset + my_location[1] 浮动控件浮动偏移量 */
        int floatOffset = my_location[1];
        if(offset > 0){
            floatOffset += offset;
        }
        int size = viewsInScroll.size();
        for (int i = 0; i < size; i++) {
            ViewGroup floatViewInScroll = viewsInScroll.get(i);
            ViewGroup footView = footerViewsInScroll.get(i);
            ViewGroup floatViewOutScroll = viewsOutScroll.get(i);
            View target = floatViews.get(i);

            floatViewInScroll.getLocationOnScreen(floatParentLocation);
            footView.getLocationOnScreen(footLocation);
            // A foot slot above the threshold means the section's end has scrolled past the pinned
            // line. The header is parked in the foot slot so it scrolls away with the section.
            if(footLocation[1] < floatOffset) {
                footView.setVisibility(View.VISIBLE);
                moveView(footView, target);
            } else {
                footView.setVisibility(View.INVISIBLE);
                footView.removeView(target);
            }

            // When the top slot reaches the threshold, the header moves to the outside container
            // so it stays put. The in-scroll slot becomes INVISIBLE rather than GONE, which keeps
            // its space so the content below does not jump.
            if (floatParentLocation[1] <= floatOffset) {
                moveView(floatViewOutScroll, target);//移动到滚动容器外面
                floatViewOutScroll.setVisibility(View.VISIBLE);
                floatViewInScroll.setVisibility(View.INVISIBLE);
            } else {
                floatViewOutScroll.setVisibility(View.GONE);
                floatViewInScroll.setVisibility(View.VISIBLE);

                moveView(floatViewInScroll, target);
            }
            // The foot case wins. The top check may have just moved the header outside, so it is
            // pulled back into the visible foot slot and the outside container is hidden.
            if(footView.getVisibility() == View.VISIBLE) {
                moveView(footView, target);
                floatViewOutScroll.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScrollChanged(int x, int y, int old_x, int old_y) {
        super.onScrollChanged(x, y, old_x, old_y);
        if (scrollListener != null) {
            scrollListener.onScrolled(this, x, y, old_x, old_y);
        }
        // Plain scrolling passes 0, so no pull distance is added to the threshold.
        computeFloatIfNecessary(0);
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface OnScrollListener {
        /**
         * 滚动到位置
         *
         * @param scrollView 滚动控件
         * @param x          滚动的横坐标
         * @param y          滚动的纵坐标
         * @param old_x      滚动前的横坐标
         * @param old_y      滚动前的纵坐标
         */
        void onScrolled(FloatMultiScrollView scrollView, int x, int y, int old_x, int old_y);
    }
}
