/*
 * Tracks the system keyboard by measuring the decor view's visible display frame on each global
 * layout. It also forwards show and dismiss events from the in-app HexinCommonSoftKeyboard,
 * reporting both sources to one OnSoftKeyBoardChangeListener. On each layout pass it first checks
 * whether the height change matches the navigation bar height and, if so, adjusts the baseline.
 * onVisibleHeightChanged then drops changes that are too small or too large, and tests in turn for
 * show, hide and resize of a shown keyboard. The first height measured becomes the baseline, and a
 * fifth of it the estimated keyboard height. Nothing is observed until addListener runs, and
 * removeListener undoes it.
 */
package com.evtanix.hexinuilib.widget.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Describe：软件盘出现监听
 */
public class SoftKeyBoardListener implements SoftKeyboard.OnKeyboardListener {
    public static final String TAG = "SoftKeyBoardListener";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starting estimate of the keyboard height; the first layout pass replaces it with a fifth of
     * the visible height.
     */
    private static final int DEFAULT_MIN_KEYBOARD_HEIGHT = 200;//预估一版思路
    /**
     * Largest gap from the baseline at which a rise still counts as a hide.
     */
    private static final int HEIGHT_TOLERANCE = 5;//高度容差
    private static final int CHANGE_RANGE = 10;// 阈值 小于10ppi的判断为 键盘高度无变化
    /**
     * Used in two places: as the margin above the baseline that is still accepted, and as the
     * allowed gap between a height jump and the navigation bar height.
     */
    private static final int VISIBLE_TOLERANCE = 2;//键盘显示和收起的高度容差
    private final HexinCommonSoftKeyboard softKeyboard;
    private Activity activity;

    // 软键盘监听
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    //Activity最外层的Layout视图
    private View rootView;

    /**
     * Threshold that a drop or rise must exceed to count as the keyboard appearing or
     * disappearing.
     */
    private int defaultSoftKeyBoardHeight = DEFAULT_MIN_KEYBOARD_HEIGHT;
    //软键盘高度
    private int softKeyBoardHeight;
    // 回调监听
    private OnSoftKeyBoardChangeListener changeListener;
    // 活动窗口的默认可见高度
    private int defaultRootVisibleHeight;
    // 以前的可见高度
    private int rootViewVisibleHeight;
    /**
     * Read once in the constructor for the orientation at that time; it is the step used to detect
     * and undo navigation bar changes.
     */
    private int navigationBarHeight;
    /**
     * 底部Navigation虚拟导航栏的显示状态是否发生了变化
     */
    private boolean isNavigationVisibleChanged = false;

    /**
     * 初始化默认值
     */
    public SoftKeyBoardListener(Activity activity, HexinCommonSoftKeyboard softKeyboard) {
        // Only stores state. The layout listener is created here but registered in addListener.
        this.softKeyboard = softKeyboard;
        rootView = activity.getWindow().getDecorView();
        this.activity = activity;
        navigationBarHeight = UIFrameworkConfig.getNavBarHeightForced(activity,
                true, ScreenUtils.isLandscape(activity));
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58356, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The visible frame shrinks when the system keyboard covers the window, so its
                // height is the measured value.
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int mRootViewVisibleHeight = r.height();
                // Difference from the last accepted height. With a 126-pixel navigation bar, a
                // jump of -126 or +127 counts as the bar appearing or hiding.
                final int visibleDiff = mRootViewVisibleHeight - rootViewVisibleHeight;
                //添加打印，看下导航栏高度和显示隐藏变化
                Log.debug(TAG, "visibleDiff = " + visibleDiff);
                // The flag is overwritten on every pass; only handleSoftKeyChange consumes and
                // resets it.
                isNavigationVisibleChanged = isNavigationBarChanged(visibleDiff);
                Log.debug(TAG, "mIsNavigationVisiableChanged = " + isNavigationVisibleChanged);
                Log.debug(TAG, "mNavigationBarHeight = " + navigationBarHeight);
                // Shifting the baseline lets the later oversize and hide checks compare against
                // the new layout.
                if (isNavigationVisibleChanged) {
                    //如果本次导航栏的显示隐藏，与上次不同，则修改默认高度
                    if (UIFrameworkConfig.isNavigationBarHidden(activity, ScreenUtils.isLandscape(activity))) {
                        //如果导航栏隐藏，说明原本占用的高度，还原，也就是去掉导航栏的高度
                        defaultRootVisibleHeight = defaultRootVisibleHeight - navigationBarHeight;
                    } else {
                        //如果导航栏显示，说明原本占用的高度没有，加上导航栏的高度
                        defaultRootVisibleHeight = defaultRootVisibleHeight + navigationBarHeight;
                    }
                }
                onVisibleHeightChanged(mRootViewVisibleHeight);
            }
        };
    }

    /**
     * 软键盘高度的回调，处理改变键盘高度
     *
     * @param visibleHeight rootView的高度
     */
    private void handleSoftKeyChange(int visibleHeight) {
        // Reached only after show and hide are ruled out. While a keyboard is known to be shown,
        // it either applies the navigation bar correction or adds the height drop to the keyboard
        // height. For example, last height 1200, now 1100 and keyboard height 800 give 900; a rise
        // of 100 gives 700. The new height is always stored as the last accepted one, even when
        // nothing is reported.
        if (PatchProxy.proxy(new Object[]{visibleHeight}, this, changeQuickRedirect, false, 58349, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (changeListener != null && 0 != softKeyBoardHeight) {
            Log.debug(TAG + "handleSoftKeyChange", "visibleHeight = " + visibleHeight + ",mRootViewVisibleHeight = " + rootViewVisibleHeight + ",mSoftKeyBoardHeight = " + softKeyBoardHeight + ",mIsNavigationVisiableChanged = " + isNavigationVisibleChanged);
            if (isNavigationVisibleChanged) {
                //如果导航栏有改变，这里重新处计算软键盘的真实高度
                if (UIFrameworkConfig.isNavigationBarHidden(activity, ScreenUtils.isLandscape(activity))) {
                    //如果导航栏隐藏，说明原本占用的高度，还原，也就是加上导航栏的高度
                    softKeyBoardHeight = softKeyBoardHeight + navigationBarHeight;
                } else {
                    //如果导航栏显示，说明原本占用的高度没有，减去导航栏的高度
                    softKeyBoardHeight = softKeyBoardHeight - navigationBarHeight;
                }
                // Cleared so the next pass uses the plain difference again.
                isNavigationVisibleChanged = false;
            } else {
                softKeyBoardHeight = rootViewVisibleHeight - visibleHeight + softKeyBoardHeight;
            }
            changeListener.onSoftKeyBoardHeightChanged(softKeyBoardHeight);
        }
        rootViewVisibleHeight = visibleHeight;

    }

    /**
     * 监听卡片大小变化,外部发生变化后的处理
     *
     * @param rootViewVisibleHeight 当前rootView的高度（这里其实是去掉状态栏剩余的rootView高度）
     */
    private void onVisibleHeightChanged(int rootViewVisibleHeight) {
        // Gate for every layout pass. A change of under 10 pixels returns without storing the new
        // value, so slow drift is measured against the older value. A height more than 2 pixels
        // above the baseline is also ignored.
        if (PatchProxy.proxy(new Object[]{rootViewVisibleHeight}, this, changeQuickRedirect, false, 58348, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int visibleHeight = rootViewVisibleHeight;
        Log.debug(TAG, "visibleHeight = " + visibleHeight + ",mRootViewVisibleHeight = " + this.rootViewVisibleHeight);
        //刚刚开始,把当前值记录下来即可，此时应该是正常情况输出
        if (0 == this.rootViewVisibleHeight) {
            //赋值软键盘未出现前的正常高度，方便后期根据这个高度调整软件盘高度，以及虚拟导航条高度变化后的处理
            defaultRootVisibleHeight = visibleHeight;
            //通过正常的和未出现前的高度，暂定的软件盘高度（后期会在软件盘显示时，校正实际的值）
            defaultSoftKeyBoardHeight = visibleHeight / 5;
            // Example: a first height of 2000 gives a baseline of 2000 and an estimated keyboard
            // height of 400.
            this.rootViewVisibleHeight = visibleHeight;
            return;
        }
        Log.debug(TAG, "mDefaultRootVisibleHeight = " + defaultRootVisibleHeight + ",mDefaultSoftKeyBoardHeight = " + defaultSoftKeyBoardHeight);
        //如果前后差值太小（也有可能导航栏发生了变化），则直接返回
        if (Math.abs(this.rootViewVisibleHeight - visibleHeight) < CHANGE_RANGE) {
            Log.debug(TAG, "return Math.abs(mRootViewVisibleHeight - visibleHeight) < CHANGE_RANGE");
            return;
        }
        //获取当前rootView高度失败，则不处理
        if (0 == visibleHeight || 0 == this.rootViewVisibleHeight) {
            Log.debug(TAG, "return visibleHeight == 0 || mRootViewVisibleHeight == 0");
            return;
        }
        //这里低于等于2，就不在处理。因为有的手机点击返回，正常高度是比正常的小2个像素。但有的是没有这样
        if (visibleHeight > (defaultRootVisibleHeight + VISIBLE_TOLERANCE)) {
            Log.debug(TAG, "return visibleHeight == 0 || mRootViewVisibleHeight == 0");
            return;
        }
        //前后判断高度，根据差值真实的判断，收起和弹出键盘
        if (isSoftKeyShow(visibleHeight)) {
            return;
        }
        // Show is tried before hide; only when neither matches is the change treated as a resize
        // of a shown keyboard.
        if (isSoftKeyHide(visibleHeight)) {
            return;
        }
        handleSoftKeyChange(visibleHeight);
    }

    /**
     * 导航栏，是否有改变
     *
     * @param curHeightDiff 当前导航栏变化的高度
     * @return true如果有改变，false没有改变
     */
    private boolean isNavigationBarChanged(int curHeightDiff) {
        // True only on devices with a navigation bar, when the jump's size is within 2 pixels of
        // the bar height. The sign is ignored, so the direction comes from isNavigationBarHidden.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{curHeightDiff}, this, changeQuickRedirect, false, 58347, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return UIFrameworkConfig.hasNavBar() && (Math.abs(Math.abs(curHeightDiff) - navigationBarHeight) < VISIBLE_TOLERANCE);
    }

    /**
     * 软键盘是否收起，做些相关处理;可能弹出后马上收起，隐藏软键盘工具条，设置未出现时的正常值，导航条可见时也应该相应的改变
     *
     * @param visibleHeight
     * @return true 已收起， false 未收起
     */
    private boolean isSoftKeyHide(int visibleHeight) {
        // Counts as hidden when three things hold: the height grows by more than the estimate, it
        // lands within 5 pixels of the baseline, and a keyboard is known to be shown. Example:
        // with baseline 2000, estimate 400, last 1200 and now 2000, the rise of 800 passes. The
        // listener then gets the fixed type 16 and 800, and the height resets to 0.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{visibleHeight}, this, changeQuickRedirect, false, 58350, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if ((visibleHeight - rootViewVisibleHeight) > defaultSoftKeyBoardHeight
                && Math.abs(defaultRootVisibleHeight - visibleHeight) < HEIGHT_TOLERANCE
                && 0 != softKeyBoardHeight) {
            // 当前高度比以前高度多超过一个容差值,软键盘之间切换的时候会偶尔用到
            Log.debug(TAG, "isSoftKeyHide mRootViewVisibleHeight = " + rootViewVisibleHeight + ", visibleHeight = " + visibleHeight);
            // Without a listener the keyboard height stays non-zero, but the last height still
            // moves to the new value.
            if (null != changeListener) {
                changeListener.onSoftKeyBoardHide(16,
                        (visibleHeight - rootViewVisibleHeight));
                softKeyBoardHeight = 0;
            }
            rootViewVisibleHeight = visibleHeight;
            return true;
        }
        return false;
    }

    /**
     * 软键盘是否出现，做些相关处理
     *
     * @param visibleHeight
     * @return true 已弹出， false 未弹出
     */
    private boolean isSoftKeyShow(int visibleHeight) {
        // Counts as shown when the height drops by more than the estimate while no keyboard is
        // known to be shown. Example: last 2000, now 1200, estimate 400: the drop of 800 passes,
        // and the reported height is 800 plus the bottom navigation offset.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{visibleHeight}, this, changeQuickRedirect, false, 58351, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if ((rootViewVisibleHeight - visibleHeight) > defaultSoftKeyBoardHeight
                && 0 == softKeyBoardHeight) {
            // 当前高度比以前高度少超过一个容差值,即软键盘弹出
            Log.debug(TAG, "isSoftKeyShow mRootViewVisibleHeight = " + rootViewVisibleHeight + ", visibleHeight = " + visibleHeight);
            // Without a listener softKeyBoardHeight stays 0, so later hides and resizes are not
            // tracked.
            if (null != changeListener) {
                softKeyBoardHeight = (rootViewVisibleHeight - visibleHeight) + UIFrameworkConfig.getBottomNavigationOffset(activity, ScreenUtils.isLandscape(activity));
                changeListener.onSoftKeyBoardShow(16,
                        softKeyBoardHeight);
            }
            rootViewVisibleHeight = visibleHeight;
            return true;
        }
        return false;
    }

    /**
     * 设置键盘高度变化监听
     *
     * @param onSoftKeyBoardChangeListener
     */
    private void setChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        // Private, so the listener is set only through addListener and cleared by removeListener.
        this.changeListener = onSoftKeyBoardChangeListener;
    }

    /**
     * Called for the in-app keyboard. It reports the type read from softKeyboard rather than the
     * argument, with the input_new_height dimension as the height. Nothing is sent without a
     * listener or an application context.
     */
    @Override
    public void onKeyBoardDismiss(int currentKeyboardType, View keyBoardView) {
        if (PatchProxy.proxy(new Object[]{currentKeyboardType, keyBoardView}, this, changeQuickRedirect, false, 58353, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }

        Context context = HXCommonContext.getAppContext();
        if (null != changeListener && context != null) {
            changeListener.onSoftKeyBoardHide(softKeyboard.getCurrentKeyboardType(), context
                    .getResources().getDimensionPixelSize(R.dimen.input_new_height));
        }
    }

    /**
     * Same as onKeyBoardDismiss, but for showing.
     */
    @Override
    public void onKeyBoardShow(int currentKeyboardType, View keyBoardView) {
        if (PatchProxy.proxy(new Object[]{currentKeyboardType, keyBoardView}, this, changeQuickRedirect, false, 58352, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }

        Context context = HXCommonContext.getAppContext();
        if (null != changeListener && context != null) {
            changeListener.onSoftKeyBoardShow(softKeyboard.getCurrentKeyboardType(), context
                    .getResources().getDimensionPixelSize(R.dimen.input_new_height));
        }
    }

    /**
     * Undoes addListener. It clears the keyboard listener on the object passed in, which need not
     * be the one given to the constructor.
     */
    public void removeListener(HexinCommonSoftKeyboard softKeyboard) {
        if (PatchProxy.proxy(new Object[]{softKeyboard}, this, changeQuickRedirect, false, 58355, new Class[]{HexinCommonSoftKeyboard.class}, Void.TYPE).isSupported) {
            return;
        }

        softKeyboard.setKeyboardListener(null);
        setChangeListener(null);

        if (rootView != null && null != globalLayoutListener) {
            // removeOnGlobalLayoutListener exists from API 16; older versions use the deprecated
            // name.
            if (Build.VERSION.SDK_INT > 15) {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            } else {
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
            }
        }
    }

    /**
     * @param listener 自己的键盘监听
     * @param softKeyboard 键盘对象
     */
    public void addListener(OnSoftKeyBoardChangeListener listener, HexinCommonSoftKeyboard softKeyboard) {
        // Sets the change listener first, then hooks the in-app keyboard and the layout observer;
        // the first layout pass after this sets the baseline.
        if (PatchProxy.proxy(new Object[]{listener, softKeyboard}, this, changeQuickRedirect, false, 58354, new Class[]{SoftKeyBoardListener.OnSoftKeyBoardChangeListener.class, HexinCommonSoftKeyboard.class}, Void.TYPE).isSupported) {
            return;
        }

        setChangeListener(listener);
        softKeyboard.setKeyboardListener(this);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

    }

    /**
     * 键盘高度变化监听接口
     */
    public interface OnSoftKeyBoardChangeListener {
        /**
         * 参数为键盘高度
         */
        void onSoftKeyBoardHeightChanged(int screenHeight);

        /**
         * 第一个参数键盘类型
         * 第二个参数键盘高度
         */
        void onSoftKeyBoardShow(int screenType, int keyBoardHeight);

        /**
         * 第一个参数键盘类型
         * 第二个参数键盘高度
         */
        void onSoftKeyBoardHide(int screenType, int keyBoardHeight);
    }
}
