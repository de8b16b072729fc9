/*
 * Shows a pop bubble next to a target view, rectangle or point, inside a GuideBgLayout mask that
 * highlights the target. show posts showRunnable to the parent after the base delay. showGuide
 * then checks visibility, sizes the bubble to the parent, hands the target rectangle to the bubble
 * and the mask, and adds the bubble to the mask and the mask to the parent. It also wires touch,
 * click and optional auto dismiss. dismiss cancels any pending auto dismiss, removes the mask and
 * calls both dismiss callbacks. guideView marks a guide as showing; it keeps showGuide from adding
 * twice and dismiss from removing twice.
 */
package com.zenvivo.android.b2c.libandroid.ViewPopGuide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivo.android.b2c.libandroid.Other.Base.BaseGuide;
import com.zenvivo.android.b2c.libandroid.Other.Enum.Position;
import com.zenvivo.android.b2c.libandroid.Other.Listener.HXClickListener;
import com.zenvivo.android.b2c.libandroid.Other.Utils.GuideHandler;
import com.zenvivo.android.b2c.libandroid.Other.Utils.ViewUtils;
import com.zenvivo.android.b2c.libandroid.PopGuide.PopView;
import com.zenvivo.android.b2c.libandroid.ViewGuide.ViewGuide;

/**
 * 弹框提示
 */
public class ViewPopGuide extends BaseGuide<ViewPopGuide> {

    public static final int DEFAULT_OFFSET = 0;
    /**
     * Opaque ARGB colours with alpha 0xFF.
     */
    public static final int COLOR_BLACK = 0xFF000000;
    public static final int COLOR_WHITE = 0xFFFFFFFF;
    /**
     * The same value that autoDismissDelay starts with below.
     */
    public static final int DEFAULT_DELAY = 3000;
    //pop布局view
    private PopView popView;
    //显示的rootView
    private View guideView;
    //需要包在popView外面的布局
    private GuideBgLayout bgLayout;

    //显示引导的目标区域
    private Rect targetRect;
    //高亮区域的点击监听
    private ViewGuide.HighLightClickListener highLightClickListener;
    /**
     * Set only by the setText overloads that take a listener; called with -1 when the bubble
     * itself is clicked.
     */
    private OnViewClickListener viewClickListener;

    // 点击是否消失
    private boolean dismissOnClick = true;
    //自动消失时间
    private int autoDismissDelay = 3000;
    //是否自动消失
    private boolean autoDismiss = false;

    /**
     * Created fresh by each scheduleAutoDismiss call that gets past its check, then cancelled and
     * cleared in dismiss.
     */
    private GuideHandler handler;

    /**
     * 显示方式：在目标view下方显示
     */
    public static final int SHOW_MODE_BELOW = 2;

    /**
     * 引导消失时的回调，与 IGuideChangedListener 的 dismiss 各自通知
     */
    private OnDismissListener dismissListener;

    public interface OnDismissListener {
        void onDismiss();
    }
    /**
     * Kept as a single field so that cancelShow can remove the same instance that show posted.
     */
    private Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            showGuide();
        }
    };


    public ViewPopGuide(Context context) {
        super(context);
        // The bubble and mask are built once here and reused; setters called before show configure
        // them directly.
        popView = new PopView(context);
        bgLayout = new GuideBgLayout(context);
    }

    private void notifyHighLightClick() {
        if (highLightClickListener != null) {
            highLightClickListener.onClick();
        }
    }

    /**
     * 自动消失
     */
    private void scheduleAutoDismiss() {
        // With autoDismiss off no handler is created, so dismiss finds none to cancel.
        if (!autoDismiss) {
            return;
        }
        handler = new GuideHandler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Passes true, whereas the bubble click dismisses with false.
                dismiss(true);
            }
        }, autoDismissDelay);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showGuide() {
        // A guide still showing from an earlier show is not added again.
        if (guideView != null) {
            return;
        }
        // Checked when the posted runnable runs, not when show was called, so a target that
        // detached or scrolled out of view during the delay ends the show silently. The parent
        // sizes read next are likewise its sizes at run time.
        if (targetView != null && (!targetView.isAttachedToWindow() || !targetView.getLocalVisibleRect(new Rect()))) {
            return;
        }
        //1.设置显示区域大小
        popView.setParentViewH(parentView.getWidth(), parentView.getHeight());

        //2.目标区域
        Rect targetRect = getTargetRect();
        // The local rectangle above shadows the field, and the touch listener below captures the
        // local. It is recomputed from the target view at this moment, so later changes to the
        // field do not affect hit testing.
        popView.setTargetViewRect(targetRect);
        bgLayout.setTargetRect(targetRect);

        //3.添加popView
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // popView stays in bgLayout after a dismiss, so showing again after a dismiss needs a
        // fresh guide.
        bgLayout.addView(popView, lp);
        //高亮区域点击
        bgLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only touch downs are tested. A touch outside the rectangle dismisses only when
                // dismissOnOutsideTouch allows it and is otherwise ignored. A touch inside, or any
                // touch when there is no rectangle, goes to the highlight listener. Rect.contains
                // excludes the right and bottom edges.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    //判断是否在高亮区域
                    if (targetRect != null && !targetRect.contains(x, y)) {
                        if (dismissOnOutsideTouch) {
                            dismiss(true);
                        }
                    } else {
                        notifyHighLightClick();
                    }
                }
                // The same answer is returned for every action; true consumes the whole gesture at
                // the mask.
                return touchable;
            }
        });

        //4.添加bgLayout
        ViewGroup.LayoutParams lpBg = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        parentView.addView(bgLayout, lpBg);
        // From here on the guide counts as showing, until dismiss clears this field.
        guideView = bgLayout;

        //5.自动消失
        scheduleAutoDismiss();
        //弹框点击事件
        popView.setOnClickListener(new HXClickListener() {
            @Override
            protected void onSingleClick() {
                if (viewClickListener != null) {
                    // -1 is passed as the id because this click is on the whole bubble rather than
                    // on a registered child view.
                    viewClickListener.onViewClick(-1);
                }
                if (dismissOnClick) {
                    ViewPopGuide.this.dismiss(false);
                }
            }
        });

        recordShow();
        notifyShow();
    }

    /**
     * 注册高亮区域的点击事件
     */
    public ViewPopGuide setHighLightClickListener(ViewGuide.HighLightClickListener highLightClickListener) {
        this.highLightClickListener = highLightClickListener;
        return this;
    }

    /**
     * 箭头方向
     *
     * @param arrowGravity 取值1或3，其它值按2处理
     */
    public ViewPopGuide setArrowGravity(int arrowGravity) {
        // Only 1 and 3 pass through; 0, 2, 5 or any other value becomes 2.
        if (arrowGravity == 1 || arrowGravity == 3) {
            popView.setArrowGravity(arrowGravity);
        } else {
            popView.setArrowGravity(2);
        }
        return this;
    }

    /**
     * 箭头高度
     */
    public ViewPopGuide setArrowHeight(int arrowHeight) {
        // Zero or negative values are ignored and the previous height stays. The width setter
        // works the same way, while the margin setter also accepts 0.
        if (arrowHeight > 0) {
            popView.setArrowHeight(arrowHeight);
        }
        return this;
    }

    /**
     * 设置箭头距离控件两边的距离
     */
    public ViewPopGuide setArrowMargin(int arrowMargin) {
        if (arrowMargin >= 0) {
            popView.setArrowMargin(arrowMargin);
        }
        return this;
    }

    /**
     * 箭头宽度
     */
    public ViewPopGuide setArrowWidth(int arrowWidth) {
        if (arrowWidth > 0) {
            popView.setArrowWidth(arrowWidth);
        }
        return this;
    }

    /**
     * 自动消失弹框
     */
    public ViewPopGuide setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    /**
     * 自动消失延迟
     * 注意：需要{@link ViewPopGuide#setAutoDismiss(boolean)} 为true
     */
    public ViewPopGuide setAutoDismissDelay(int autoDismissDelay) {
        // Negative delays become 0. The value is read only when showGuide runs, so it must be set
        // before then.
        this.autoDismissDelay = autoDismissDelay < 0 ? 0 : autoDismissDelay;
        return this;
    }

    /**
     * 显示pop的背景色
     */
    public ViewPopGuide setPopColor(int bgColor) {
        popView.setColor(bgColor);
        return this;
    }

    /**
     * 边框线
     */
    public ViewPopGuide setBorder(int borderColor, float borderWidth) {
        // A new anti-aliased stroke paint is built on every call rather than changing an existing
        // one.
        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        popView.setBorderPaint(borderPaint);
        return this;
    }

    /**
     * 设置是否允许点击弹出框就取消它
     *
     * @param dismissOnClick 是否允许点击
     */
    public ViewPopGuide setDismissOnClick(boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
        return this;
    }

    /**
     * 设置弹框的圆角
     */
    public ViewPopGuide setCorner(int roundSize) {
        popView.setCorner(roundSize);
        return this;
    }

    /**
     * 自定义布局实现
     *
     * @param layoutId 自定义布局
     */
    public ViewPopGuide setCustomLayout(int layoutId) {
        checkLayoutId(layoutId);
        // A null root drops the layout params declared on the XML root element.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        popView.setCustomView(view);
        return this;
    }

    /**
     * 自定义view大小
     *
     * @param layoutId 自定义view资源id
     * @param size     指定大小
     */
    public ViewPopGuide setCustomViewSize(int layoutId, int size) {
        View view = inflateView(layoutId, size);
        popView.setCustomView(view);
        return this;
    }

    /**
     * 自定义view内部的点击事件
     *
     * @param layoutId 自定义view
     * @param viewIds  注册点击事件的控件
     * @param listener 点击事件的监听器
     */
    public ViewPopGuide setCustomViewWithClick(int layoutId, OnViewClickListener listener, int... viewIds) {
        View view = inflateView(layoutId, listener, viewIds);
        popView.setCustomView(view);
        return this;
    }

    /**
     * 自定义view
     *
     * @param view 自定义view
     */
    public ViewPopGuide setCustomView(View view) {
        if (view == null) {
            throw new IllegalStateException("自定义view不能为空");
        }
        popView.setCustomView(view);
        return this;
    }

    /**
     * 设置自定义view距离两侧屏幕的距离，防止view过短
     *
     * @param distance 距离两侧屏幕的距离
     */
    public ViewPopGuide setDistanceWithParentBorder(int distance) {
        if (distance > 0) {
            // Only positive distances are applied; 0 or less leaves the bubble's current value.
            popView.setDistanceWithParentBorder(distance);
        }
        return this;
    }

    /**
     * 设置显示方式：SHOW_MODE_BELOW 时气泡在目标view下方，其他值按目标位置自动选择上方或下方
     */
    public ViewPopGuide setShowMode(int showMode) {
        popView.setPosition(showMode == SHOW_MODE_BELOW ? Position.BOTTOM : Position.NONE);
        return this;
    }

    /**
     * 设置引导消失时的回调；null 时不回调
     */
    public ViewPopGuide setDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    /**
     * 自定义pop和目标view的距离
     *
     * @param distance 距离
     */
    public ViewPopGuide setDistanceWithTargetView(int distance) {
        popView.setDistanceWithTargetView(distance);
        return this;
    }

    public int getAutoDismissDelay() {
        return autoDismissDelay;
    }

    /**
     * 获取背景布局，提供给外部更改布局细节
     */
    public GuideBgLayout getBgLayout() {
        return bgLayout;
    }

    /**
     * 获取pop布局，提供给外部更改布局细节
     */
    public PopView getPopView() {
        return popView;
    }

    public Rect getTargetRect() {
        Rect rect;
        // A target view takes precedence over a set rectangle, and its rectangle is recomputed on
        // every call, so it follows the view's current position. With neither set, this throws.
        if (targetView != null) {
            rect = ViewUtils.getRelativeRect(parentView, targetView);
        } else if (targetRect != null) {
            rect = targetRect;
        } else {
            throw new IllegalStateException("缺少引导的目标view");
        }
        return rect;
    }

    /**
     * 高亮区域的圆角大小
     *
     * @param corner 高亮区域的圆角
     */
    public ViewPopGuide setHighLightCorner(int corner) {
        bgLayout.setHighLightCorner(corner);
        return this;
    }

    /**
     * 高亮区域向四个方向扩大多少
     */
    public ViewPopGuide setHighLightPadding(int left, int top, int right, int bottom) {
        bgLayout.setHighLightPadding(left, top, right, bottom);
        return this;
    }

    /**
     * 设置pop四边相同的内边距
     */
    public ViewPopGuide setPadding(int padding) {
        // The same value goes on all four sides; for example, 8 gives 8, 8, 8, 8.
        return setPadding(padding, padding, padding, padding);
    }

    /**
     * 设置pop的内边距
     *
     * @param left   左边距
     * @param top    上边距
     * @param right  右边距
     * @param bottom 下边距
     */
    public ViewPopGuide setPadding(int left, int top, int right, int bottom) {
        popView.setPaddingTop(top);
        popView.setPaddingBottom(bottom);
        popView.setPaddingLeft(left);
        popView.setPaddingRight(right);
        return this;
    }


    /**
     * 设置显示在什么方位
     *
     * @param position see com.zenvivo.android.b2c.libandroid.Other.Enum.Position
     */
    public ViewPopGuide setPosition(Position position) {
        // null is ignored and leaves the earlier position in place.
        if (position == null) {
            return this;
        }
        popView.setPosition(position);
        return this;
    }

    @Override
    public void dismiss(boolean needAnim) {
        // Cancelled first, so a pending auto dismiss cannot fire after this call.
        if (handler != null) {
            handler.cancel();
            handler = null;
        }
        // Only a showing guide is removed and reported; a repeated dismiss, or one made before
        // showGuide ran, sends no callbacks. The base notifyDismiss receives the caller's
        // needAnim, and then the extra listener is called.
        if (guideView != null && parentView != null) {
            parentView.removeView(guideView);
            guideView = null;
            notifyDismiss(needAnim);
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }

    /**
     * 取消显示弹框
     */
    public void cancelShow() {
        if (popView != null) {
            // This has an effect only while the posted show is still waiting; once showGuide has
            // run, dismiss is needed instead.
            parentView.removeCallbacks(showRunnable);
        }
    }

    /**
     * 设置引导的背景色
     *
     * @param color 背景色
     */
    public ViewPopGuide setBgColor(int color) {
        // Sets the mask colour on GuideBgLayout; the bubble's own colour comes from setPopColor.
        bgLayout.setBackgroundColor(color);
        return this;
    }

    /**
     * 设置文本对齐方式
     *
     * @param gravity 文本对齐方式
     */
    public ViewPopGuide setTextGravity(int gravity) {
        popView.setTextGravity(gravity);
        return this;
    }

    /**
     * 设置阴影颜色
     *
     * @param shadowColor 阴影颜色
     */
    public ViewPopGuide setShadowColor(int shadowColor) {
        popView.setShadowColor(shadowColor);
        return this;
    }

    /**
     * 以一个点作为引导目标
     *
     * @param x 目标点的x坐标
     * @param y 目标点的y坐标
     */
    public ViewPopGuide setTargetPoint(int x, int y) {
        // Negative coordinates are clamped to 0 before the rectangle is built.
        x = Math.max(x, 0);
        y = Math.max(y, 0);
        targetRect = new Rect();
        // Builds a 2×2 rectangle around the point: (100, 200) gives left 99, right 101, top 199,
        // bottom 201, and (0, -5) becomes (-1, -1, 1, 1) after clamping.
        targetRect.left = x - 1;
        targetRect.right = x + 1;
        targetRect.top = y - 1;
        targetRect.bottom = y + 1;
        return this;
    }

    /**
     * 以一个点作为引导目标
     *
     * @param down 目标点
     */
    public ViewPopGuide setTargetPoint(Point down) {
        if (down == null) {
            throw new IllegalStateException("位置点不能为空");
        }
        return setTargetPoint(down.x, down.y);

    }

    /**
     * 设置目标区域，用于引导
     *
     * @param rect 矩形
     */
    public ViewPopGuide setTargetRect(Rect rect) {
        if (rect == null) {
            throw new IllegalStateException("targetRect不能为空");
        }
        this.targetRect = rect;
        return this;
    }

    /**
     * 设置文本
     *
     * @param textResId 文本
     */
    public ViewPopGuide setText(int textResId) {
        popView.setText(textResId);
        return this;
    }

    /**
     * 设置文本
     *
     * @param textResId 文本
     * @param listener  点击事件的监听
     */
    public ViewPopGuide setText(int textResId, OnViewClickListener listener) {
        popView.setText(textResId);
        // Replaces any earlier listener; the overloads without a listener leave the stored one as
        // it is.
        this.viewClickListener = listener;
        return this;
    }

    /**
     * 设置文本
     *
     * @param text 文本
     */
    public ViewPopGuide setText(String text) {
        if (text == null) {
            throw new IllegalStateException("text不能为空");
        }
        popView.setText(text);
        return this;
    }

    /**
     * 设置文本
     *
     * @param text     文本
     * @param listener 点击事件的监听
     */
    public ViewPopGuide setText(String text, OnViewClickListener listener) {
        if (text == null) {
            throw new IllegalStateException("text不能为空");
        }
        popView.setText(text);
        this.viewClickListener = listener;
        return this;
    }

    /**
     * 设置文本颜色
     */
    public ViewPopGuide setTextColor(int textColor) {
        popView.setTextColor(textColor);
        return this;
    }

    /**
     * 设置文本大小
     *
     * @param textSpSize 文本大小sp
     */
    public ViewPopGuide setTextSize(int textSpSize) {
        popView.setTextSize(textSpSize);
        return this;
    }

    /**
     * 设置文本大小
     *
     * @param unit 单位
     * @param size 大小
     */
    public ViewPopGuide setTextSize(int unit, float size) {
        popView.setTextSize(unit, size);
        return this;
    }

    /**
     * 是否添加阴影
     *
     * @param withShadow 是否添加阴影
     */
    public ViewPopGuide setWithShadow(boolean withShadow) {
        popView.setWithShadow(withShadow);
        return this;
    }


    @Override
    public void show() {
        checkParentView();
        // Each call posts the same runnable again. If an earlier run has already shown the guide,
        // a later run returns at the guideView check.
        parentView.postDelayed(showRunnable, delay);
    }
}
