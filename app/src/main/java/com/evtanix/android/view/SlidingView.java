/*
 * Hosts a main page plus a left menu, a right menu or both, chosen by slidingType, and shows a
 * menu by scrolling the whole container sideways. Menus are laid out outside the visible area: the
 * left one at negative x, the right one past the main width. snapToScreen scrolls to a negative,
 * zero or positive offset, animated through a Scroller that computeScroll steps. The main page is
 * wrapped in ViewMain, whose shade covers it while a menu is open and closes the menu on a click.
 * Menus open only through the open methods; touches serve just to close an open menu with a
 * horizontal swipe.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.android.R;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 只处理单指触屏事件，可以完成左右滑出菜单效果
 */
public class SlidingView extends ViewGroup {
    /**
     * PatchProxy checks this first in each non-trivial method; when its result reports
     * isSupported, that result is used and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "SlidingView";
    /**
     * Screen ids double as a position factor. snapToScreen scrolls to (id - 1) times the menu
     * width, which gives a negative, zero or positive offset for left, main and right. SCREEN_NONE
     * marks no pending target.
     */
    private static final int SCREEN_NONE = -1;
    private static final int SCREEN_LEFT = 0;// 左边的屏幕
    private static final int SCREEN_MAIN = 1;// 中间的主屏幕
    private static final int SCREEN_RIGHT = 2;// 右边的屏幕
    /**
     * Minimum horizontal travel, in raw pixels with no density scaling, for a swipe to close a
     * menu.
     */
    private static final int SWIPE_THRESHOLD = 80;
    private int targetScreen = SCREEN_NONE;// 即将拉到的屏幕
    private int currentScreen;// 当前显示的屏幕
    private Scroller scroller;
    private View leftView = null;// 左侧菜单布局对象
    private View rightView = null;// 右侧菜单布局对象
    private ViewMain mainView = null;// 主布局对象
    /**
     * 0 means left menu only, 1 right menu only, 2 both. The value decides how inflated children
     * are assigned and which open methods do anything.
     */
    private int slidingType;
    private float leftWidthRatio = 0.8f;// 左侧菜单所占宽度 ,默认为侧屏幕宽度的80%
    private float rightWidthRatio = 0.8f;// 右侧菜单所占宽度 ,默认为侧屏幕宽度的80%
    /**
     * Coordinates of the current gesture, filled in by onInterceptTouchEvent and compared in
     * shouldCloseOnSwipe.
     */
    private float downX = -1;
    private float downY = -1;
    private float moveX = -1;
    private float moveY = -1;
    private boolean locked;// 是否禁止滑动
    /**
     * Read once in the constructor from the default display and not updated by anything in this
     * class. Every menu width and scroll offset is derived from it.
     */
    private int screenWidth;
    private SlidingListener slidingListener;
    /**
     * Set by each snap and cleared by computeScroll, so the listener hears once per snap.
     */
    private boolean scrollPending;// 是否有尚未通知结束的滚动

    public interface SlidingListener {
        void onScrollFinished();
    }

    public SlidingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Starts on the main screen with no views assigned; onFinishInflate or the five-argument
     * constructor assigns them later.
     */
    public SlidingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(getContext());
        this.currentScreen = SCREEN_MAIN;
        this.screenWidth = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlidingView);
            // Reads index 0 of the SlidingView styleable as the sliding type. Without attributes
            // it stays 0, left only.
            slidingType = typedArray.getInt(0, 0);
            typedArray.recycle();
        }
    }

    /**
     * This path adds the views itself, so it needs no inflation; after setup the child order is
     * left, right, then the wrapped main view.
     */
    public SlidingView(Context context, int slidingType, View left, View main, View right) {
        this(context, null, 0);
        this.slidingType = slidingType;
        setupViews(left, main, right);
    }

    /**
     * 检查childCount
     */
    private void checkChildCount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45369, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int childCount = getChildCount();
        // Valid combinations are two children for types 0 and 1 and three for type 2. A mismatch
        // is only logged, and setup goes on.
        if (childCount < 2 || childCount > 3 || (childCount == 2 && slidingType != 0 && slidingType != 1) || (childCount == 3 && slidingType != 2)) {
            Log.debug(TAG, "The childCount of SlidingView must be 2 for right and left sliding type or 3 for both sliding type.");

        }
    }

    /**
     * 判断是否需要通过滑动关闭已开启的菜单
     */
    private boolean shouldCloseOnSwipe() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45372, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        // Besides answering, this method closes the menu itself when the swipe qualifies, so the
        // caller only has to consume the event.
        if (getCurrentScreen() == SCREEN_MAIN) {
            return false;
        }
        float differX = moveX - downX;
        float differY = moveY - downY;
        float x = Math.abs(differX);
        float y = Math.abs(differY);
        // A close needs motion that is mostly horizontal, longer than SWIPE_THRESHOLD and toward
        // the main page: leftward for the left menu, rightward for the right one. For example,
        // down at x 600 and up at x 480 with 20 px of vertical travel gives differX -120, which
        // closes the left menu.
        if (x > y && differX < 0 && x > SWIPE_THRESHOLD && getCurrentScreen() == SCREEN_LEFT) {
            close();
            return true;
        }
        if (x > y && differX > 0 && x > SWIPE_THRESHOLD && getCurrentScreen() == SCREEN_RIGHT) {
            close();
            return true;
        }
        return false;
    }

    /**
     * 设置左右view和主view
     *
     * @param left  左边view
     * @param main  主界面view
     * @param right 右边view
     */
    private void setupViews(View left, View main, View right) {
        if (PatchProxy.proxy(new Object[]{left, main, right}, this, changeQuickRedirect, false, 45364, new Class[]{View.class, View.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A side view is added only if it is not already a child; null just clears the field.
        if (left == null) {
            leftView = left;
        } else if (indexOfChild(left) < 0) {
            leftView = left;
            addView(leftView);
        } else {
            leftView = left;
        }
        if (right == null) {
            rightView = right;
        } else if (indexOfChild(right) < 0) {
            rightView = right;
            addView(rightView);
        } else {
            rightView = right;
        }
        if (main == null) {
            mainView = null;
            Log.debug(TAG, "view_main can't be null");
        } else if (indexOfChild(main) >= 0) {
            removeView(main);
            mainView = new ViewMain(main);
            addView(mainView);
        } else {
            mainView = new ViewMain(main);
            addView(mainView);
        }
    }

    /**
     * 关闭已开启的菜单
     */
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45380, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Allowed whatever slidingType is. It needs a non-null mainView, which it dereferences to
        // hide the shade.
        this.targetScreen = SCREEN_MAIN;
        mainView.setBlackVisibility(false);
        snapToScreen(targetScreen, false);
    }

    /**
     * 关闭已开启的菜单，没有动画效果
     */
    public void closeQuick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same as close, but jumps straight to the main page with no animation.
        this.targetScreen = SCREEN_MAIN;
        mainView.setBlackVisibility(false);
        snapToScreen(targetScreen, true);
    }

    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // While the Scroller is running, each call moves to its current offset. scrollTo posts an
        // invalidate, and the redraw brings the next computeScroll call.
        if (scroller.computeScrollOffset()) {
            this.scrollTo(scroller.getCurrX(), scroller.getCurrY());
        } else if (scrollPending) {
            // Called once when the scroller becomes idle after a snap.
            scrollPending = false;
            if (slidingListener != null) {
                slidingListener.onScrollFinished();
            }
        }
    }

    /**
     * Updated at the start of a snap, so during an animation it already reports the target screen.
     */
    public int getCurrentScreen() {
        return currentScreen;
    }

    /**
     * @return 主界面是否显示
     */
    public boolean isMainScreenShowing() {
        return currentScreen == SCREEN_MAIN;
    }

    /**
     * 禁止滑动
     */
    public void lock() {
        // Also stops measureViews from measuring the menus, and makes touch handling fall back to
        // the ViewGroup defaults.
        locked = true;
    }

    /**
     * 计算菜单布局大小<br>
     * 主界面的布局大小,为手机屏幕的高宽
     */
    public void measureViews(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 45366, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.info(TAG, "heightMeasureSpec" + heightMeasureSpec);
        // The main view gets the container's own specs unchanged. An exception while measuring it
        // is printed, and measuring goes on with the menus.
        if (mainView != null) {
            try {
                mainView.measure(widthMeasureSpec, heightMeasureSpec);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.debug(TAG, "view_main can't be null");
        }
        // While locked, the menus are not measured and keep any earlier size.
        if (!locked) {
            if (leftView != null) {
                // Adding 1 << 30, the value of MeasureSpec.EXACTLY, builds an exact spec. With
                // screenWidth 1080 and ratio 0.8, the menu is measured exactly 864 px wide and
                // gets the container's height spec.
                leftView.measure((int) (screenWidth * leftWidthRatio) + (1 << 30), heightMeasureSpec);
            }
            if (rightView != null) {
                rightView.measure((int) (screenWidth * rightWidthRatio) + (1 << 30), heightMeasureSpec);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45368, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        checkChildCount();
        // Children are taken in XML order: type 0 is left then main, type 1 is main then right,
        // and type 2 is left, main, right.
        if (slidingType == 0) {
            setupViews(getChildAt(0), getChildAt(1), null);
        } else if (slidingType == 1) {
            setupViews(null, getChildAt(0), getChildAt(1));
        } else if (slidingType == 2) {
            setupViews(getChildAt(0), getChildAt(1), getChildAt(2));
        } else {
            Log.debug(TAG, "The slidingType of SlidingView is not right.");
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 45370, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        // When locked, gestures are neither tracked nor intercepted.
        if (locked) {
            return super.onInterceptTouchEvent(ev);
        }
        // getAction() is compared unmasked, so pointer-down and pointer-up actions from extra
        // fingers match no case and only reach the default handling.
        final int action = ev.getAction();
        switch (action) {
            // Returning true takes the rest of the gesture from the child, which then receives a
            // cancel; this happens only when the swipe closed a menu.
            case MotionEvent.ACTION_CANCEL:
                moveX = ev.getX();
                moveY = ev.getY();
                if (this.shouldCloseOnSwipe()) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                moveX = ev.getX();
                moveY = ev.getY();
                if (this.shouldCloseOnSwipe()) {
                    return true;
                }
                break;
            // Move coordinates start at the down point, so a tap with no move gives zero travel.
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                moveX = ev.getX();
                moveY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = ev.getX();
                moveY = ev.getY();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(changed ? (byte) 1 : (byte) 0), l, t, r, b}, this, changeQuickRedirect, false, 45367, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (leftView != null) {
            // The left menu is laid out at leftWidthRatio of screen width to the left of 0, in
            // step with its measured width and its snap offset.
            leftView.layout(-(int) (screenWidth * leftWidthRatio), 0, 0, leftView.getMeasuredHeight());
        }
        if (mainView != null) {
            // The main view sits at the origin, so with scrollX 0 it fills the visible area.
            mainView.layout(0, 0, mainView.getMeasuredWidth(), mainView.getMeasuredHeight());
        } else {
            Log.debug(TAG, "view_main can't be null");
        }
        // The right menu starts at the main view's measured width and needs mainView for that
        // offset, so without one it is not laid out.
        if (rightView != null && mainView != null) {
            rightView.layout(mainView.getMeasuredWidth(), 0, mainView.getMeasuredWidth() + rightView.getMeasuredWidth(), rightView.getMeasuredHeight());
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 45365, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // super.onMeasure sets this view's own size; measureViews then sizes the children.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.measureViews(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 45371, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        // While unlocked, the container never consumes a touch itself, so events its children
        // leave unhandled go back up to the parent.
        if (locked) {
            return super.onTouchEvent(ev);
        }
        // 用户滑动菜单时，不需要处理触屏事件 ,所以什么也不做 ,直接返回
        return false;
    }

    /**
     * 显示左侧菜单，有动画效果
     */
    public void openLeft() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45379, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing unless slidingType includes a left menu, that is 0 or 2.
        if (slidingType != 0 && slidingType != 2) {
            return;
        }
        this.targetScreen = SCREEN_LEFT;
        // The shade is shown before scrolling starts, so clicks on the main page at once go to the
        // shade, which closes the menu.
        mainView.setBlackVisibility(true);
        snapToScreen(targetScreen, false);
    }

    /**
     * 显示左侧菜单，没有动画效果
     */
    public void openLeftQuick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45384, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (slidingType != 0 && slidingType != 2) {
            return;
        }
        this.targetScreen = SCREEN_LEFT;
        mainView.setBlackVisibility(true);
        snapToScreen(targetScreen, true);
    }

    /**
     * 显示右侧菜单，有动画效果
     */
    public void openRight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45381, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing unless slidingType includes a right menu, that is 1 or 2.
        if (slidingType != 1 && slidingType != 2) {
            return;
        }
        this.targetScreen = SCREEN_RIGHT;
        mainView.setBlackVisibility(true);
        snapToScreen(targetScreen, false);
    }

    /**
     * 显示右侧菜单，没有动画效果
     */
    public void openRightQuick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45383, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (slidingType != 1 && slidingType != 2) {
            return;
        }
        this.targetScreen = SCREEN_RIGHT;
        mainView.setBlackVisibility(true);
        snapToScreen(targetScreen, true);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(x), Integer.valueOf(y)}, this, changeQuickRedirect, false, 45374, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The added postInvalidate keeps redrawing going, and computeScroll relies on that for
        // each animation step.
        super.scrollTo(x, y);
        this.postInvalidate();
    }

    /**
     * 设置左侧菜单
     */
    public void setLeftView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 45376, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces the old menu child. The new one is not wrapped, and the current scroll position
        // is left as it is.
        if (leftView != null) {
            removeView(leftView);
        }
        if ((this.leftView = view) != null) {
            addView(leftView);
        }
    }

    /**
     * 设置中间主要内容
     */
    public void setMainView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 45378, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The old wrapper is removed first. The new page gets a new ViewMain, so it must not
        // already have a parent.
        if (this.mainView != null) {
            removeView(mainView);
        }
        if (view == null) {
            this.mainView = null;
            Log.debug(TAG, "view_main can't be null");
        } else {
            this.mainView = new ViewMain(view);
            addView(mainView);
        }
    }

    /**
     * 设置右侧菜单
     */
    public void setRightView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 45377, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (rightView != null) {
            removeView(rightView);
        }
        if ((this.rightView = view) != null) {
            addView(rightView);
        }
    }

    public void setSlidingListener(SlidingListener slidingListener) {
        this.slidingListener = slidingListener;
    }

    /**
     * 设置左侧菜单宽度的比例
     */
    public void setSlidingWidthLeft(float widthLeft) {
        // Takes effect at the next measure, layout or snap; the current scroll offset is not
        // recomputed.
        this.leftWidthRatio = widthLeft;
    }

    /**
     * 设置右侧菜单宽度的比例
     */
    public void setSlidingWidthRight(float widthRight) {
        this.rightWidthRatio = widthRight;
    }

    /**
     * 滚动到目标屏幕
     *
     * @param targetScreen 目标屏幕
     * @param immediate    是否直接滚动到目标位置（没有动画效果）
     */
    public void snapToScreen(int targetScreen, boolean immediate) {
        if (PatchProxy.proxy(new Object[]{targetScreen, Byte.valueOf(immediate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 45375, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // SCREEN_NONE is ignored. Other values are clamped into 0..2, so 5 becomes SCREEN_RIGHT
        // and -3 becomes SCREEN_LEFT.
        if (targetScreen == SCREEN_NONE) {
            return;
        }
        targetScreen = Math.max(SCREEN_LEFT, Math.min(targetScreen, SCREEN_RIGHT));
        // doChange is true when the target differs from the current screen, so focus is cleared
        // when leaving a screen.
        boolean doChange = targetScreen != currentScreen;// 逻辑判断是否需要改变
        this.targetScreen = targetScreen;
        // 如果打开的屏幕中仍然存在被选中的view,尝试清除它的焦点<br>
        // Try to clear the focused view if the current screen
        final View focusedView = getFocusedChild();
        if (focusedView != null && doChange && focusedView == getChildAt(currentScreen)) {
            focusedView.clearFocus();// 清除view的焦点
        }
        // currentScreen moves to the target before any scrolling, and the field goes back to
        // SCREEN_NONE. From here on the code uses the parameter, which shadows the field.
        currentScreen = this.targetScreen;
        this.targetScreen = SCREEN_NONE;
        float screenWidthRatio = 0;
        // The main screen takes the right ratio, but its factor (1 - 1) is 0, so the ratio has no
        // effect there.
        if (targetScreen == 0) {
            screenWidthRatio = leftWidthRatio;
        } else {
            screenWidthRatio = rightWidthRatio;
        }
        // With screenWidth 1080: left at ratio 0.8 gives -864, main gives 0, and right at ratio
        // 0.75 gives 810.
        final int newX = (targetScreen - 1) * (int) (screenWidth * screenWidthRatio);// 需要滑动到目标手机屏幕的坐标.
        final int delta = newX - getScrollX();// 计算出和当前坐标的差值
        // Set on both paths. The immediate path has no animation, so the listener fires on the
        // first computeScroll after the jump.
        scrollPending = true;

        if (immediate) {
            // Moves the source scroller to a final position,
            // without requiring or causing any incremental
            // movement.
            scroller.forceFinished(true);
            scrollTo(newX, 0);// 直接滚动到目标位置
        } else {
            // Start scrolling by providing a starting point and
            // the distance to travel.
            int currentX = getScrollX();
            // The duration equals the distance in milliseconds, so moving 864 px from main to left
            // takes 864 ms.
            scroller.startScroll(currentX, 0, delta, 0, Math.abs(delta));
            invalidate(); // Redraw the layout<br>
        }
    }

    /**
     * 允许滑动
     */
    public void unlock() {
        locked = false;
    }

    /**
     * 主界面布局类
     */
    public class ViewMain extends FrameLayout {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Full-size cover placed above the page. While VISIBLE, it takes the clicks meant for the
         * page and closes the menu.
         */
        private View shadeView;

        public ViewMain(View page) {
            super(page.getContext());

            shadeView = new View(page.getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            shadeView.setLayoutParams(layoutParams);
            shadeView.setBackgroundColor(SkinManager.getInstance().getColor(com.fennevex.R.color.transparent));
            shadeView.setVisibility(View.INVISIBLE);
            shadeView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 45386, new Class[]{View.class}, Void.TYPE).isSupported) {
                        SlidingView.this.close();
                    }
                }
            });

            // The shade is added after the page, so it draws on top and gets touches first. The
            // page must not have a parent yet, because addView rejects a view that already has
            // one.
            addView(page);
            addView(shadeView);
        }

        /**
         * 设置主界面遮罩层是否可见
         */
        public void setBlackVisibility(boolean visibility) {
            if (PatchProxy.proxy(new Object[]{Byte.valueOf(visibility ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 45385, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // INVISIBLE rather than GONE keeps the shade laid out at full size, so showing it
            // again needs no new layout.
            if (visibility) {
                this.shadeView.setVisibility(View.VISIBLE);
            } else {
                this.shadeView.setVisibility(View.INVISIBLE);
            }
        }

    }
}
