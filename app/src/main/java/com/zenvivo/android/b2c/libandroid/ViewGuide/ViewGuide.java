/*
 * Shows a GuideLayout highlight over an activity's content view, with an optional custom view next
 * to the target. The setters forward to the GuideLayout built in the constructor. show checks that
 * the target view, if there is one, is attached and visible, validates the target, resolves the
 * parent and posts addGuideLayout to the parent's queue. addGuideLayout computes the target
 * rectangle, adds the mask at full size and routes each touch down either to the highlight
 * listener or to dismiss. dismiss removes the mask and sets guideLayout to null.
 */
package com.zenvivo.android.b2c.libandroid.ViewGuide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivo.android.b2c.libandroid.Other.Base.BaseGuide;
import com.zenvivo.android.b2c.libandroid.Other.Enum.Position;
import com.zenvivo.android.b2c.libandroid.Other.Utils.ViewUtils;

/**
 * 高亮引导
 */
public class ViewGuide extends BaseGuide<ViewGuide> {

    /**
     * Created in the constructor, configured through the setters below, added to parentView in
     * addGuideLayout and set to null in dismiss.
     */
    private GuideLayout guideLayout;
    //目标区域
    private Rect targetRect;
    //高亮区域的点击监听
    private HighLightClickListener highLightClickListener;

    public ViewGuide(Context context) {
        super(context);
        guideLayout = new GuideLayout(context);
    }

    /**
     * 通知高亮区域的监听事件
     */
    private void notifyClick() {
        //开发者是否在高亮区域定义单独的事件
        if (highLightClickListener != null) {
            highLightClickListener.onClick();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void addGuideLayout() {

        //优先使用目标view所在的区域
        if (targetView != null) {
            // A target view takes precedence: its rectangle relative to parentView replaces any
            // rectangle given to setTargetRect. The field then holds it for the touch listener,
            // which reads it on each touch down.
            targetRect = ViewUtils.getRelativeRect(parentView, targetView);
        }
        if (targetRect == null) {
            throw new IllegalStateException("目标区域为空");
        }

        // Handed to the layout before addView, because GuideLayout.onMeasure throws without it.
        guideLayout.setTargetRect(targetRect);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Added with MATCH_PARENT in both directions, so the mask covers the whole parent and
        // receives every touch in it.
        parentView.addView(guideLayout, lp);
        guideLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is examined. The move and up events of the same gesture reach
                // this listener as well, and the return value below answers for every action.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    //判断是否在高亮区域
                    if (targetRect.contains(x, y)) {
                        // The hit test uses the bare target rectangle, not the padded hole, and
                        // Rect.contains excludes the right and bottom edges: for (100, 200, 300,
                        // 250) the point (300, 220) counts as outside.
                        notifyClick();
                    } else if (dismissOnOutsideTouch) {
                        dismiss(true);
                    }
                }
                // true consumes the event at the mask; false leaves it unhandled by this listener.
                return touchable;
            }
        });
        // Bookkeeping runs only after the mask is in place and its listener is set.
        recordShow();

        shown = true;
    }

    /**
     * 注册高亮区域的点击事件
     */
    public ViewGuide setHighLightClickListener(HighLightClickListener highLightClickListener) {
        this.highLightClickListener = highLightClickListener;
        return this;
    }

    /**
     * 设置自定义view
     *
     * @param layoutId 自定义显示的view的layoutId
     */
    public ViewGuide setCustomLayout(int layoutId) {
        checkLayoutId(layoutId);
        // Inflating with a null root drops the layout params declared on the XML root; when not
        // fixed, GuideLayout then supplies WRAP_CONTENT.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        guideLayout.setCustomView(view);
        return this;
    }

    /**
     * 设置自定义大小的view
     *
     * @param layoutId 自定义显示的view的layoutId
     * @param size     自定义显示的view的大小
     */
    public ViewGuide setCustomViewSize(int layoutId, int size) {
        View view = inflateView(layoutId, size);
        guideLayout.setCustomView(view);
        return this;
    }

    /**
     * 设置想自定义view的点击效果
     *
     * @param layoutId  自定义显示的view的layoutId
     * @param viewIds   注册点击的viewId集合
     * @param listener  view的点击事件
     */
    public ViewGuide setCustomViewWithClick(int layoutId, OnViewClickListener listener, int... viewIds) {
        View view = inflateView(layoutId, listener, viewIds);
        guideLayout.setCustomView(view);
        return this;
    }


    /**
     * 选择是否通过代码限定布局位置
     *
     * @param fixed true：不自动计算自定义view的位置
     *              false：根据目标区域自动定位自定义view
     */
    public ViewGuide setFixed(Boolean fixed) {
        guideLayout.setFixed(fixed);
        return this;
    }

    /**
     * 获取引导布局
     * 提供给调用者动态可以调整属性
     */
    public GuideLayout getGuideLayout() {
        return guideLayout;
    }

    /**
     * 高亮区域的圆角大小
     *
     * @param corner 高亮区域的圆角
     */
    public ViewGuide setHighLightCorner(int corner) {
        guideLayout.setHighLightCorner(corner);
        return this;
    }

    /**
     * 高亮区域向四个方向扩大多少
     */
    public ViewGuide setHighLightPadding(int left, int top, int right, int bottom) {
        guideLayout.setHighLightPadding(left, top, right, bottom);
        return this;
    }

    public void ensureParent() {
        if (parentView == null) {
            // Without an explicitly set parent, only an Activity context works, because the
            // content frame is looked up through it.
            if (context instanceof Activity) {
                parentView = (ViewGroup) ((Activity) context)
                        .findViewById(android.R.id.content);
            } else {
                throw new IllegalStateException("context 只支持activity级别");
            }
        }
    }

    /**
     * 背景遮罩
     */
    public ViewGuide setBackgroundColor(int backgroundColor) {
        guideLayout.setBackgroundColor(backgroundColor);
        return this;
    }

    /**
     * 距离两侧的距离，避免自定义的view不够长，导致文字一行显示不下
     */
    public ViewGuide setDistanceWithBorder(int distanceWithBorder) {
        guideLayout.setDistanceWithBorder(distanceWithBorder);
        return this;
    }

    /**
     * 设置自定义view的显示位置
     *
     * @param position {@link com.zenvivo.android.b2c.libandroid.Other.Enum.Position}
     */
    public ViewGuide setPosition(Position position) {
        // When fixed is false, GuideLayout recomputes the position in onLayout, so this value is
        // replaced there.
        guideLayout.setPosition(position);
        return this;
    }

    /**
     * 自定义view距离目标的距离
     */
    public ViewGuide setDistance(int distance) {
        guideLayout.setDistance(distance);
        return this;
    }

    /**
     * 直接设置目标区域
     */
    public ViewGuide setTargetRect(Rect rect) {
        if (rect == null) {
            throw new IllegalStateException("targetRect不能为空");
        }
        this.targetRect = rect;
        return this;
    }

    @Override
    protected void checkTargetView() {
        if (targetView == null && targetRect == null) {
            throw new IllegalStateException("目标视图和目标区域必须有一个才行");
        }
    }

    @Override
    public void dismiss(boolean needAnim) {
        super.dismiss(needAnim);
        // Removal and the notification happen only while the layout is still held, so a second
        // dismiss skips them, although the base dismiss still runs each time. notifyDismiss always
        // receives true here, whatever needAnim was.
        if (parentView != null && guideLayout != null) {
            parentView.removeView(guideLayout);
            guideLayout = null;
            notifyDismiss(true);
        }
        shown = false;
    }

    /**
     * 高亮区域的监听器
     */
    public interface HighLightClickListener {
        void onClick();
    }

    @Override
    public void show() {
        // When a target view exists, it must be attached and have some part visible; otherwise
        // show returns without an error or a callback.
        if (targetView == null || (targetView.isAttachedToWindow() && targetView.getLocalVisibleRect(new Rect()))) {
            checkTargetView();
            ensureParent();
            // Posting defers the add until the parent's message queue runs it.
            parentView.post(new Runnable() {
                @Override
                public void run() {
                    // A layout that already has a parent is showing, so a second show before
                    // dismiss adds nothing.
                    if (guideLayout.getParent() != null) {
                        return;
                    }
                    addGuideLayout();
                    notifyShow();
                }
            });
        }
    }
}
