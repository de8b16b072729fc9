/*
 * Extends the AndroidX ViewPager and reaches its private fields by reflection. It installs a
 * BannerScroller with a settable duration, writes back the first-layout flag on each attach, and
 * rewrites per-page width factors during a relayout. Its height comes from the tallest DSL child
 * passed to setViews, which becomes an exact height spec. With overlap style on, children are
 * drawn farthest-from-centre first, so the centred page lands on top. A single flag blocks touch
 * interception, touch handling and horizontal scroll checks together.
 */
package com.zenvivo.android.b2c.dslrender.components.viewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvivo.android.b2c.dslrender.Logger;
import com.zenvivo.android.b2c.dslrender_api.export.view.DSLBase;
import com.zhpan.bannerview.provider.BannerScroller;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HXCatchViewPager extends androidx.viewpager.widget.ViewPager {
    /**
     * Sorted distance keys and their key-to-child-index map, rebuilt together in
     * getChildDrawingOrder.
     */
    private ArrayList<Integer> drawingOrder = new ArrayList<>();
    private SparseIntArray orderIndexMap = new SparseIntArray();
    private boolean overlapStyle = false;

    private BannerScroller scroller;
    private boolean touchScrollDisabled;
    /**
     * Written into the superclass's mFirstLayout on each attach. It is cleared on detach, so later
     * attaches write false unless setFirstLayout sets it again.
     */
    private boolean firstLayout = true;
    /**
     * An empty list makes onMeasure fall back to the parent's height spec.
     */
    private List<DSLBase<? extends android.view.View>> views = new ArrayList<>();

    public HXCatchViewPager(Context context) {
        this(context, null);
    }

    public HXCatchViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    //反射构造scroller
    private void initScroller() {
        try {
            scroller = new BannerScroller(getContext());
            scroller.setDuration(500);
            Field scrollerField = androidx.viewpager.widget.ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, scroller);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each child is measured at the pager's width spec with an UNSPECIFIED height, so it reports
     * its natural height. For example, heights of 120, 200 and 80 return 200, and an empty list
     * returns 0.
     */
    private int measureMaxChildHeight(List<DSLBase<? extends android.view.View>> views, int widthMeasureSpec) {
        int maxChildHeight = 0;
        for (int i = 0, size = views.size(); i < size; i++) {
            android.view.View view = views.get(i).getView();
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int childHeight = view.getMeasuredHeight();
            if (childHeight > maxChildHeight) {
                maxChildHeight = childHeight;
            }
        }
        return maxChildHeight;
    }

    /**
     * 通过反射写回 mFirstLayout 并重新设置当前页
     */
    private void resetFirstLayout() {
        try {
            Field firstLayoutField = androidx.viewpager.widget.ViewPager.class.getDeclaredField("mFirstLayout");
            firstLayoutField.setAccessible(true);
            firstLayoutField.set(this, firstLayout);
            setCurrentItem(getCurrentItem());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

    }

    /**
     * 通过反射更新子View及内部条目的widthFactor并重新布局
     */
    private void relayoutWithWidthFactor(float widthFactor) throws NoSuchFieldException, IllegalAccessException {
        // 更新子View的LayoutParams
        for (int i = 0; i < getChildCount(); i++) {
            android.view.View child = getChildAt(i);
            // The field is looked up on each params object's runtime class, so a child whose
            // params lack widthFactor raises NoSuchFieldException.
            Field widthFactorField = child.getLayoutParams().getClass().getDeclaredField("widthFactor");
            widthFactorField.setAccessible(true);
            widthFactorField.set(child.getLayoutParams(), widthFactor);
        }

        // 更新ViewPager内部条目信息
        Field itemsField = androidx.viewpager.widget.ViewPager.class.getDeclaredField("mItems");
        itemsField.setAccessible(true);
        List<Object> items = (List<Object>) itemsField.get(this);
        for (Object item : items) {
            applyWidthFactor(item, widthFactor);
        }

        // 更新临时条目变量
        Field tempItemField = androidx.viewpager.widget.ViewPager.class.getDeclaredField("mTempItem");
        tempItemField.setAccessible(true);
        Object tempItem = tempItemField.get(this);
        applyWidthFactor(tempItem, widthFactor);

        // 请求重新布局
        requestLayout();
        // The post runs after the layout request, re-applying the current page with the new
        // widths. When the pager is detached, getHandler() returns null and the resulting
        // exception reaches relayout's catch.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                setCurrentItemForce(getCurrentItem());
            }
        });
    }

    /**
     * 应用widthFactor
     */
    private void applyWidthFactor(Object target, float widthFactor) throws NoSuchFieldException, IllegalAccessException {
        if (target == null) {
            return;
        }
        Field widthFactorField = target.getClass().getDeclaredField("widthFactor");
        widthFactorField.setAccessible(true);
        widthFactorField.setFloat(target, widthFactor);
    }

    /**
     * Calls the private setCurrentItemInternal with smooth scroll false and the always flag true,
     * so the page is repositioned even when the index is unchanged.
     */
    private void setCurrentItemForce(int index) {
        try {
            Method setCurrentItemInternal = androidx.viewpager.widget.ViewPager.class.getDeclaredMethod("setCurrentItemInternal", int.class, boolean.class, boolean.class);
            setCurrentItemInternal.setAccessible(true);
            setCurrentItemInternal.invoke(this, index, false, true);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取View在屏幕上的中心点X坐标
     */
    private int getViewCenterX(android.view.View view) {
        // Screen coordinates make the pager and its children comparable. For example, x 100 with
        // width 300 gives 250.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[0] + view.getWidth() / 2;
    }


    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        if (overlapStyle) {
            // Rebuilt at the first drawing position of each pass, or when the child count differs
            // from the map's size.
            if (drawingPosition == 0 || orderIndexMap.size() != childCount) {//绘制每一帧时drawingPosition=0的情况下进行重置，也可以用组件位置改变作为条件
                drawingOrder.clear();
                orderIndexMap.clear();
                int sceneCenterX = getViewCenterX(this);
                for (int j = 0; j < childCount; j++) {
                    android.view.View child = getChildAt(j);
                    int itemCenterX = getViewCenterX(child);
                    int distance = Math.abs(sceneCenterX - itemCenterX);
                    // The key is distance * childCount + j + 1, so a child exactly centered does not
                    // get key 0, and two children at equal distance get distinct keys ordered by index.
                    int key = distance * childCount + j + 1;
                    drawingOrder.add(key);
                    orderIndexMap.append(key, j);
                }
                Collections.sort(drawingOrder);//重置就会升序排序
            }
            // Drawing position 0 takes the largest key, so the farthest child is drawn first and
            // the nearest one last. For example, with 3 children at distances 0, 300 and 300, the
            // keys are 1, 902 and 903, giving draw order child 2, child 1, child 0.
            return orderIndexMap.get(drawingOrder.get(childCount - 1 - drawingPosition));
        } else {
            return super.getChildDrawingOrder(childCount, drawingPosition);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs after super so the stored flag replaces whatever value the superclass leaves in
        // mFirstLayout on attach.
        resetFirstLayout();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        firstLayout = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // An IllegalArgumentException from the superclass is printed and treated as not
        // intercepted, rather than propagating.
        try {
            if (touchScrollDisabled) {
                return false;
            }
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no views, or all children measuring 0, the parent's spec is used unchanged.
        // Otherwise a tallest child of 200 px yields an EXACTLY 200 spec whatever the parent asked
        // for.
        int height = measureMaxChildHeight(views, widthMeasureSpec);
        if (height > 0) {
            int exactlyHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, exactlyHeightSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchScrollDisabled) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Reporting no horizontal scroll lets enclosing scrollable views handle the gesture while
        // touch is disabled.
        if (touchScrollDisabled) {
            return false;
        }
        return super.canScrollHorizontally(direction);
    }

    public void disableTouchScroll(boolean disableScroll) {
        touchScrollDisabled = disableScroll;
    }

    public void setOverlapStyle(boolean overlapStyle) {
        this.overlapStyle = overlapStyle;
    }

    /**
     * @param scrollDuration 自定义ViewPager 滚动时间
     */
    public void setScrollDuration(int scrollDuration) {
        scroller.setDuration(scrollDuration);
    }

    public void setFirstLayout(boolean firstLayout) {
        this.firstLayout = firstLayout;
    }

    /**
     * The list is kept by reference and re-measured on every onMeasure. postInvalidate only
     * schedules a redraw, so the height changes at the next measure pass.
     */
    public void setViews(@NonNull List<DSLBase<? extends android.view.View>> views) {
        this.views = views;
        postInvalidate();
    }

    /**
     * Any exception, including a missing private field, is logged instead of thrown, and values
     * written before the failure stay in place.
     */
    public void relayout(float widthFactor) {
        try {
            relayoutWithWidthFactor(widthFactor);
        } catch (Exception e) {
            Logger.INSTANCE.e("ViewPager", "reLayout failed: " + Log.getStackTraceString(e));
        }
    }

}
