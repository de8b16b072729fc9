/*
 * Shows a bubble (PopView) pointing at a target view, rect or point inside a parent view,
 * optionally over a coloured mask layer. Setters either store options on this object or forward
 * them straight to the PopView. show() checks the parent and posts render() on it after the delay.
 * render() measures the target relative to the parent, adds the bubble or the mask holding it, and
 * wires the back key, auto-dismiss and click handling. It then records the show and notifies the
 * listener. dismiss() removes whatever render added and notifies once, and cancelShow() drops a
 * render still waiting to run.
 */
package com.zenvivo.android.b2c.libandroid.PopGuide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenvivo.android.b2c.libandroid.Other.Base.BaseGuide;
import com.zenvivo.android.b2c.libandroid.Other.Enum.Position;
import com.zenvivo.android.b2c.libandroid.Other.Listener.HXClickListener;
import com.zenvivo.android.b2c.libandroid.Other.Utils.GuideHandler;
import com.zenvivo.android.b2c.libandroid.Other.Utils.ViewUtils;

/**
 * 引导框
 *  setTargetRect 和setTargetView 必须要设置 其中一条
 *  setParentView 可选，默认会拿activity的跟布局
 */
public class PopGuide extends BaseGuide<PopGuide> {

    public static final int DEFAULT_MASK_COLOR = Color.BLACK;
    /**
     * Alpha 0 makes the default mask fully transparent, while it still covers the parent and
     * receives touches.
     */
    public static final int DEFAULT_MASK_ALPHA = 0;
    /**
     * The id reported to onViewClickListener when the bubble itself is clicked, since the bubble
     * has no layout id.
     */
    public static final int DEFAULT_CLICK_ID = -1;
    /**
     * Milliseconds before auto-dismiss, used unless setAutoDismissDelay changes it.
     */
    public static final int DEFAULT_DELAY = 3000;
    /**
     * The view render added to parentView: the mask layout, or popView itself when no mask is
     * used. It is null while nothing is shown.
     */
    private View maskView;
    /**
     * Set only while an auto-dismiss is pending; dismiss cancels it and clears it.
     */
    private GuideHandler handler;
    /**
     * show() posts this instance on parentView and cancelShow() removes it. Both must use the same
     * instance, or removeCallbacks will not find it.
     */
    private Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            render();
        }
    };
    /**
     * Set only by the setText overloads that take a listener; it receives DEFAULT_CLICK_ID on
     * bubble clicks.
     */
    private OnViewClickListener onViewClickListener;

    /**
     * Used only when no targetView is set; see getTargetRect.
     */
    private Rect targetRect;
    private PopView popView;

    private boolean dismissOnClick = true; //点击时消失

    private boolean withMask = false;
    private int maskAlpha = DEFAULT_MASK_ALPHA;
    private int maskColor = DEFAULT_MASK_COLOR;

    private boolean autoDismiss = false;
    private boolean dismissOnBackPress = false;
    private int autoDismissDelay = DEFAULT_DELAY;

    public PopGuide(Context context) {
        super(context);
        // popView is created up front so every setter can forward to it before show.
        popView = new PopView(context);
    }

    /**
     * Each show creates a new GuideHandler that calls dismiss(true) after autoDismissDelay. It is
     * cancelled if dismiss runs first.
     */
    private void startAutoDismiss() {
        if (!autoDismiss) {
            return;
        }

        handler = new GuideHandler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss(true);
            }
        }, autoDismissDelay);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void render() {
        // A guide still showing from an earlier show is not added again.
        if (maskView != null) {
            return;
        }
        // Does nothing if the target view is detached or no part of it is on screen. A guide
        // placed by a rect or a point skips this check.
        if (targetView != null && !(targetView.isAttachedToWindow() && targetView.getLocalVisibleRect(new Rect()))) {
            return;
        }

        popView.setParentViewH(parentView.getWidth(), parentView.getHeight());//加入根目录之前设置告知尺寸
        // getTargetRect runs here at render time, so a target view's position reflects layout
        // after the delay.
        popView.setTargetViewRect(getTargetRect());

        if (withMask) {
            // The mask layer is a full-size FrameLayout, tinted with maskColor at maskAlpha
            // (0–255), that holds the bubble.
            FrameLayout layout = new FrameLayout(context);
            layout.setBackgroundColor(maskColor);
            layout.getBackground().setAlpha(maskAlpha);
            // A view can have only one parent, so a bubble left inside an earlier mask is detached
            // before it is added again.
            if (popView.getParent() instanceof ViewGroup) {
                ((ViewGroup) popView.getParent()).removeView(popView);
            }
            layout.addView(popView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Touches the bubble handles itself do not reach this listener. Only a press
                    // on the bare mask dismisses here, and only when dismissOnOutsideTouch is set.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (dismissOnOutsideTouch) {
                            dismiss(false);
                        }
                    }
                    return touchable; //是否让目标视图可以相应事件
                }
            });
            parentView.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            maskView = layout;
        } else {
            parentView.addView(popView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            maskView = popView;
        }

        if (dismissOnBackPress) {
            // The shown view takes focus so that the back key reaches it and closes the guide.
            maskView.setFocusableInTouchMode(true);
            maskView.requestFocus();
            // The listener sees both the down and the up of a back press. Both are consumed, but
            // dismissal happens on up only, so one press closes the guide once.
            maskView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode != KeyEvent.KEYCODE_BACK) {
                        return false;
                    }
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        dismiss(true);
                    }
                    return true;
                }
            });
        }

        // Started after the view is added, so the delay counts from when the guide appears.
        startAutoDismiss();

        // Set again on every render, replacing the previous listener. A bubble click first reports
        // DEFAULT_CLICK_ID, then dismisses with false if dismissOnClick is on.
        popView.setOnClickListener(new HXClickListener() {
            @Override
            protected void onSingleClick() {
                if (onViewClickListener != null) {
                    onViewClickListener.onViewClick(DEFAULT_CLICK_ID);
                }

                if (dismissOnClick) {
                    dismiss(false);
                }
            }
        });

        // Counters and the listener are updated only when render actually adds a view, never on
        // its early returns.
        recordShow();
        notifyShow();
    }

    /**
     * 箭头位置
     *
     * @param arrowGravity 1 或 3，其他值按 2 处理
     */
    public PopGuide setArrowGravity(int arrowGravity) {

        if (arrowGravity == 1 || arrowGravity == 3) {
            popView.setArrowGravity(arrowGravity);
        } else {
            //默认 2
            popView.setArrowGravity(2);
        }
        return this;
    }

    /**
     * 箭头高
     *
     * @param height 单位：px
     */
    public PopGuide setArrowHeight(int height) {
        // Zero or negative heights are ignored here; setShowArrow(false) is how the height is set
        // to 0.
        if (height > 0) {
            popView.setArrowHeight(height);
        }
        return this;
    }

    /**
     * 箭头距离弹窗边缘的间距
     *
     * @param arrowMargin 单位：px
     */
    public PopGuide setArrowMargin(int arrowMargin) {
        // Negative margins are ignored, and 0 is allowed.
        if (arrowMargin >= 0) {
            popView.setArrowMargin(arrowMargin);
        }
        return this;
    }


    /**
     * 箭头底宽
     *
     * @param width 单位：px
     */
    public PopGuide setArrowWidth(int width) {
        if (width > 0) {
            popView.setArrowWidth(width);
        }
        return this;
    }

    /**
     * 是否显示三角箭头；不显示时箭头高度为 0，气泡不留箭头的位置
     */
    public PopGuide setShowArrow(boolean showArrow) {
        // Passing true leaves the current arrow height unchanged.
        if (!showArrow) {
            popView.setArrowHeight(0);
        }
        return this;
    }

    /**
     * 返回键是否关闭引导框
     */
    public PopGuide setBackPressDismiss(boolean dismissOnBackPress) {
        this.dismissOnBackPress = dismissOnBackPress;
        return this;
    }

    public PopGuide setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public PopGuide setAutoDismissDelay(int autoDismissDelay) {
        // Negative delays become 0.
        this.autoDismissDelay = autoDismissDelay < 0 ? 0 : autoDismissDelay;
        return this;
    }

    //背景色
    public PopGuide setBackgroundColor(int backgroundColor) {
        popView.setColor(backgroundColor);
        return this;
    }

    /**
     * Applied through Drawable.setAlpha at render time, where 0 is clear and 255 is opaque. It has
     * an effect only with setWithMask(true).
     */
    public PopGuide setMaskAlpha(int maskAlpha) {
        this.maskAlpha = maskAlpha;
        return this;
    }

    /**
     * 边框设置
     */
    public PopGuide setBorder(int borderColor, float width) {
        // An anti-aliased, stroke-only paint, so the border draws as an outline of the given width
        // in px with no fill.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        popView.setBorderPaint(paint);
        return this;
    }

    public PopGuide setDismissOnClick(boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
        return this;
    }

    /**
     * 圆角设置
     */
    public PopGuide setCorner(int corner) {
        popView.setCorner(corner);
        return this;
    }

    /**
     * 显示自定义视图
     */
    public PopGuide setCustomLayout(int layoutId) {
        // Unlike the other overloads, this wires no click handling; the inflated view is simply
        // handed to popView.
        checkLayoutId(layoutId);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(layoutId, null);//绑定的父布局为空，layout_width、layout_height不起作用,有特殊需求可在外部直接设置
        popView.setCustomView(view);
        return this;
    }

    /**
     * 显示自定义视图
     *
     * @param closeId  关闭按钮的id，内置自动关闭视图的点击事件
     */
    public PopGuide setCustomLayout(int layoutId, int closeId) {
        final View view = inflateView(layoutId, closeId);
        popView.setCustomView(view);
        return this;
    }

    /**
     * 显示自定义视图
     *
     * @param listener view点击监听视图
     * @param ids      需要监听点击的view id，小于等于0的会被忽略
     */
    public PopGuide setCustomLayout(int layoutId, final OnViewClickListener listener, int... ids) {
        // Clicks go only to the given listener, not to onViewClickListener, and they do not
        // dismiss the guide.
        final View view = inflateView(layoutId, listener, ids);
        popView.setCustomView(view);
        return this;
    }

    /**
     * 显示自定义视图
     */
    public PopGuide setCustomView(View view) {
        if (view == null) {
            throw new IllegalStateException("自定义view不能为空");
        }
        popView.setCustomView(view);
        return this;
    }

    /**
     * 显示自定义视图
     */
    public PopGuide setCustomViewSelf(View view) {
        if (view == null) {
            throw new IllegalStateException("自定义view不能为空");
        }
        popView.setCustomViewSelf(view);
        return this;
    }


    /**
     * 距离边框的距离
     *
     * @param distance 距离父布局边框的距离 ，距离单位 px，小于等于0时不生效
     */
    public PopGuide setDistanceWithParentBorder(int distance) {
        if (distance > 0) {
            popView.setDistanceWithParentBorder(distance);
        }
        return this;
    }

    /**
     * 距离目标的距离
     *
     * @param distanceWithTargetView 距离目标view的距离 ，距离单位 px
     */
    public PopGuide setDistanceWithTargetView(int distanceWithTargetView) {
        // Passed through unchecked, unlike the parent-border distance, which ignores values of 0
        // or less.
        popView.setDistanceWithTargetView(distanceWithTargetView);
        return this;
    }

    public PopGuide setWithMask(boolean withMask) {
        this.withMask = withMask;
        return this;
    }

    public int getAutoDismissDelay() {
        return autoDismissDelay;
    }

    public PopView getPopView() {
        return popView;
    }

    /**
     * 获取当前目标视图的位置矩阵(相对parentView)
     */
    public Rect getTargetRect() {
        // A target view takes priority over a stored rect and is measured relative to parentView
        // on every call. A stored rect is returned as the same instance the caller passed.
        if (targetView != null) {
            return ViewUtils.getRelativeRect(parentView, targetView);
        }

        if (targetRect != null) {
            return targetRect;
        }

        // Reached through render when neither a target view nor a rect or point was set.
        throw new IllegalStateException("缺少引导的目标view");
    }

    public PopGuide setPadding(int padLeft, int padTop, int padRight, int padBottom) {
        popView.setPaddingTop(padTop);
        popView.setPaddingBottom(padBottom);
        popView.setPaddingLeft(padLeft);
        popView.setPaddingRight(padRight);
        return this;
    }

    /**
     * 弹窗位置，为null时忽略
     */
    public PopGuide setPosition(Position position) {
        if (position == null) {
            return this;
        }
        popView.setPosition(position);
        return this;
    }

    public void cancelShow() {
        // Removes a render still waiting on parentView. Once render has run this has no effect,
        // and dismiss is needed instead.
        if (popView != null && parentView != null) {
            parentView.removeCallbacks(showRunnable);
        }
    }

    //文本对齐方式
    public PopGuide setTextGravity(int gravity) {
        popView.setTextGravity(gravity);
        return this;
    }

    @Override
    public void dismiss(boolean isUser) {
        // Cancels a pending auto-dismiss first, so it cannot fire after a manual dismiss.
        if (handler!=null){
            handler.cancel();
            handler = null;
        }

        // maskView is cleared once removed, so a repeated dismiss does not notify again.
        if (maskView != null && parentView != null) {
            parentView.removeView(maskView);
            maskView = null;
            notifyDismiss(isUser);
        }
    }

    //阴影颜色
    public PopGuide setShadowColor(int color) {
        popView.setShadowColor(color);
        return this;
    }

    /**
     * 目标点，以该点为中心生成 2x2 的目标矩形
     *
     * @param x parentView 内部x坐标
     * @param y parentView 内部y坐标
     */
    public PopGuide setTargetPoint(int x, int y) {
        // Coordinates are clamped at 0, then widened by 1 on each side. (10, 20) gives Rect(9, 19,
        // 11, 21); (-5, 20) becomes (0, 20) and gives Rect(-1, 19, 1, 21).
        x = Math.max(x, 0);
        y = Math.max(y, 0);
        this.targetRect = new Rect(x - 1, y - 1, x + 1, y + 1);
        return this;
    }

    /**
     * 目标点的位置
     *
     * @param position parentView 内部坐标
     */
    public PopGuide setTargetPoint(Point position) {
        if (position == null) {
            throw new IllegalStateException("位置点不能为空");
        }
        return setTargetPoint(position.x, position.y);
    }


    /**
     * 设置目标view位置矩形
     */
    public PopGuide setTargetRect(Rect targetRect) {
        if (targetRect != null) {
            // The rect is stored by reference, so changes the caller makes to it later show up in
            // getTargetRect.
            this.targetRect = targetRect;
        } else {
            throw new IllegalStateException("targetRect不能为空");
        }
        return this;
    }

    public PopGuide setText(int rId) {
        popView.setText(rId);
        return this;
    }

    public PopGuide setText(int rId, final OnViewClickListener listener) {
        popView.setText(rId);
        // A null listener clears any listener set earlier.
        onViewClickListener = listener;
        return this;
    }

    public PopGuide setText(String text) {
        if (text != null) {
            popView.setText(text);
        } else {
            throw new IllegalStateException("text不能为空");
        }

        return this;
    }

    public PopGuide setText(String text, final OnViewClickListener listener) {
        if (text != null) {
            popView.setText(text);
        } else {
            throw new IllegalStateException("text不能为空");
        }

        onViewClickListener = listener;
        return this;
    }

    //文本颜色
    public PopGuide setTextColor(int textColor) {
        popView.setTextColor(textColor);
        return this;
    }

    // 文字大小
    public PopGuide setTextSize(int size) {
        popView.setTextSize(size);
        return this;
    }

    // 文字大小，单位：px
    public PopGuide setTextSize(float size) {
        // TypedValue.COMPLEX_UNIT_PX makes the float size raw pixels.
        popView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    // 文字大小,指定单位
    public PopGuide setTextSize(int unit, float size) {
        popView.setTextSize(unit, size);
        return this;
    }

    //是否需要阴影
    public PopGuide setWithShadow(boolean withShadow) {
        popView.setWithShadow(withShadow);
        return this;
    }

    /**
     * 显示
     */
    @Override
    public void show() {
        // Throws before posting if there is no usable parent. The render runs on parentView's
        // thread after delay ms, so settings changed before then still apply. A second show while
        // one is displayed posts another render, but that render returns early.
        checkParentView();
        parentView.postDelayed(showRunnable, delay);
    }

}
