/*
 * Detects the soft keyboard opening, resizing and closing by reading the height of the window's
 * visible display frame on every global layout of the activity's decor view. register attaches the
 * layout listener and the callback. Each layout pass hands the new height to
 * onVisibleHeightChanged, which tries checkShown, then checkDismissed, and otherwise adjustOffset.
 * These methods share lastVisibleHeight, baseVisibleHeight and keyboardOffset, where an offset of
 * zero means no keyboard is counted as shown. A change the size of the navigation bar shifts the
 * baseline rather than the offset, and the SoftKeyboard callbacks skip the measuring and forward a
 * fixed dimension.
 */
package com.evtanix.hexinuilib.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.hexinuilib.widget.keyboard.SoftKeyboard;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 监听软键盘的显示与隐藏
 */

public class SoftKeyBoardListener implements SoftKeyboard.OnKeyboardListener {

    public static final String TAG = "SoftKeyBoardListener";
    /**
     * Starting value of minChangeHeight only; the first layout replaces it with a fifth of the
     * baseline height.
     */
    private static final int DEFAULT_KEYBOARD_THRESHOLD = 200;
    /**
     * Height changes smaller than this many pixels are ignored entirely, with no state updated.
     */
    private static final int MIN_HEIGHT_CHANGE = 10;
    public static ChangeQuickRedirect changeQuickRedirect;
    //键盘状态基线容差
    private static final int BASELINE_TOLERANCE = 5;
    //导航栏显示、隐藏时高度差容差
    private static final int NAV_BAR_TOLERANCE = 2;
    private View decorView;
    /**
     * Visible height at the last handled layout; zero means no layout has been seen yet, which
     * triggers baseline setup.
     */
    private int lastVisibleHeight;
    private int minChangeHeight = DEFAULT_KEYBOARD_THRESHOLD;
    /**
     * Keyboard height in pixels as last reported to the callback; zero means the keyboard is
     * treated as hidden.
     */
    private int keyboardOffset;
    /**
     * Visible height with no keyboard, taken on the first layout and moved by navBarHeight when a
     * nav-bar-sized change is seen.
     */
    private int baseVisibleHeight;
    private OnSoftKeyBoardChangeListener changeListener;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    private int navBarHeight;
    /**
     * 可见区域的变化是否由导航栏显示、隐藏造成
     */
    private boolean isKeyboardShowing = false;
    private Activity activity;

    public SoftKeyBoardListener(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        this.activity = activity;
        // Read once, for the orientation at construction time; a later rotation does not update
        // it.
        navBarHeight = UIFrameworkConfig.getNavBarHeightForced(activity, true,
                ScreenUtils.isLandscape(activity));
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57814, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height() ;
                //应用显示区域 的变化高度差
                int changeDiff = visibleHeight - lastVisibleHeight;
                // Overwritten on every pass. With a 126 px bar, a drop from 1800 to 1674 gives
                // changeDiff -126, which matches within the 2 px tolerance and shifts the baseline
                // before the height is handled.
                isKeyboardShowing = isKeyboardShowing(changeDiff);
                if (isKeyboardShowing) {//导航栏的显示隐藏会使visibleHeight相差正负导航栏高度，修正基准高度
                    if (UIFrameworkConfig.isNavigationBarHidden(activity, ScreenUtils.isLandscape(SoftKeyBoardListener.this.activity))) {
                        baseVisibleHeight -= navBarHeight;
                    } else {
                        baseVisibleHeight += navBarHeight;
                    }
                }
                onVisibleHeightChanged(visibleHeight);
            }
        };
    }


    /**
     * 键盘已显示时可见高度发生变化，调整偏移量并回调
     *
     * @param visibleHeight 当前可见高度
     */
    private void adjustOffset(int visibleHeight) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(visibleHeight)}, this, changeQuickRedirect, false, 57807, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Runs only when neither a show nor a dismiss matched. With a listener and a non-zero
        // offset, a nav-bar-sized change moves the offset by navBarHeight and clears the flag. Any
        // other change adds the height drop to the offset: last 1200, now 1100 and offset 800 give
        // 900. lastVisibleHeight is updated even when no callback is made.
        if (changeListener != null && keyboardOffset != 0) {
            if (isKeyboardShowing) {
                if (UIFrameworkConfig.isNavigationBarHidden(activity, ScreenUtils.isLandscape(activity))) {
                    keyboardOffset += navBarHeight;
                } else {
                    keyboardOffset -= navBarHeight;
                }
                isKeyboardShowing = false;
            } else {
                keyboardOffset = lastVisibleHeight - visibleHeight + keyboardOffset;
            }
            changeListener.onOffsetChanged(keyboardOffset);
        }
        lastVisibleHeight = visibleHeight;
    }


    private void onVisibleHeightChanged(int visibleHeight) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(visibleHeight)}, this, changeQuickRedirect, false, 57806, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // First layout: the current height becomes the baseline and the show/dismiss threshold
        // becomes a fifth of it, so 2000 gives 400.
        if (lastVisibleHeight == 0) {
            baseVisibleHeight = visibleHeight;
            minChangeHeight = baseVisibleHeight / 5;
            lastVisibleHeight = visibleHeight;

        } else {
            if (Math.abs(lastVisibleHeight - visibleHeight) < MIN_HEIGHT_CHANGE) {
                return;
            }
            // A zero height, or one taller than the baseline plus 2 px, is skipped without
            // updating lastVisibleHeight.
            if (visibleHeight != 0 && visibleHeight <= baseVisibleHeight + NAV_BAR_TOLERANCE) {
                // Each check updates lastVisibleHeight when it matches, so at most one of the
                // three paths acts per layout.
                if (!checkShown(visibleHeight) && !checkDismissed(visibleHeight)) {
                    adjustOffset(visibleHeight);
                }
            }
        }
    }

    /**
     * 判断可见显示区域的变化是否由导航栏显示或隐藏造成。
     * @param changeDiff 可见显示区域的变化高度差
     * @return 当为true时高度差与导航栏高度相差小于容差
     */
    private boolean isKeyboardShowing(int changeDiff) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(changeDiff)}, this, changeQuickRedirect, false, 57805, new Class[]{Integer.TYPE}, Boolean.TYPE);
        // True only on devices with a navigation bar, when the size of the change, of either sign,
        // is within 2 px of navBarHeight. With a 126 px bar, -127 and 125 count, but 128 does not.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : UIFrameworkConfig.hasNavBar() && Math.abs(Math.abs(changeDiff) - navBarHeight) < NAV_BAR_TOLERANCE;
    }

    /**
     * 检查键盘是否已经隐藏
     *
     * @param visibleHeight 可见高度
     * @return true为键盘已隐藏
     */
    private boolean checkDismissed(int visibleHeight) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(visibleHeight)}, this, changeQuickRedirect, false, 57808, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        //键盘显示-->完全隐藏
        if (visibleHeight - lastVisibleHeight > minChangeHeight && Math.abs(baseVisibleHeight - visibleHeight) < BASELINE_TOLERANCE && keyboardOffset != 0) {
            if (changeListener != null) {
                changeListener.onKeyBoardDismiss2(16, visibleHeight - lastVisibleHeight);
                // The offset is cleared only while a listener is set, and checkShown can match
                // again only after it is zero.
                keyboardOffset = 0;
            }
            lastVisibleHeight = visibleHeight;
            return true;
        }
        return false;
    }

    /**
     * 检查键盘是否已经弹出
     *
     * @param visibleHeight 可见高度
     * @return true为键盘弹出
     */
    private boolean checkShown(int visibleHeight) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(visibleHeight)}, this, changeQuickRedirect, false, 57809, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        //完全隐藏-->显示：lastVisibleHeight - visibleHeight 为正数
        int lastVisibleHeight = this.lastVisibleHeight;
        // A drop larger than minChangeHeight while no offset is held counts as the keyboard
        // opening. Last 2000, now 1200 and threshold 400 give an offset of 800. The local copy
        // keeps the old height for that subtraction.
        if (lastVisibleHeight - visibleHeight > minChangeHeight && keyboardOffset == 0) {
            if (changeListener != null) {
                keyboardOffset = lastVisibleHeight - visibleHeight;
                changeListener.onKeyBoardShow2(16, keyboardOffset);
            }
            // Updated even without a listener, so the new height becomes the reference for the
            // next layout either way.
            this.lastVisibleHeight = visibleHeight;
            return true;
        }
        return false;
    }


    private void setChangeListener(OnSoftKeyBoardChangeListener changeListener) {
        this.changeListener = changeListener;
    }


    @Override
    public void onKeyBoardDismiss(int type, View keyboardView) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type), keyboardView}, this, changeQuickRedirect, false, 57811, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Callbacks from SoftKeyboard skip the height tracking and report the input_new_height
        // dimension with the given type. keyboardView is not read, and nothing is sent while the
        // listener or the app context is null.
        Context context = HXCommonContext.getAppContext();
        if (changeListener != null && context != null) {
            changeListener.onKeyBoardDismiss2(type, context.getResources().getDimensionPixelSize(R.dimen.input_new_height));
        }
    }

    @Override
    public void onKeyBoardShow(int type, View keyboardView) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type), keyboardView}, this, changeQuickRedirect, false, 57810, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same forwarding as onKeyBoardDismiss, sent to onKeyBoardShow2 instead.
        Context context = HXCommonContext.getAppContext();
        if (changeListener != null && context != null) {
            changeListener.onKeyBoardShow2(type, context.getResources().getDimensionPixelSize(R.dimen.input_new_height));
        }
    }

    public void unregister() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57813, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Tracked heights, the baseline and the offset are not reset, so a later register
        // continues from the old values.
        setChangeListener((OnSoftKeyBoardChangeListener) null);
        if (decorView != null && globalLayoutListener != null) {
            // removeOnGlobalLayoutListener exists from API 16; older releases only offer
            // removeGlobalOnLayoutListener.
            if (Build.VERSION.SDK_INT > 15) {
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            } else {
                decorView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
            }
        }
    }

    public void register(OnSoftKeyBoardChangeListener softKeyBoardChangeListener) {
        if (PatchProxy.proxy(new Object[]{softKeyBoardChangeListener}, this, changeQuickRedirect, false, 57812, new Class[]{OnSoftKeyBoardChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        setChangeListener(softKeyBoardChangeListener);
        // Tracking starts from the next layout pass; the first pass that reaches
        // onVisibleHeightChanged sets the baseline if none was set before.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * Callback passed to register. The measured path always passes type 16 to the show and dismiss
     * methods, while SoftKeyboard callbacks pass their own type.
     */
    public interface OnSoftKeyBoardChangeListener {
        /**
         * 键盘偏移量变化回调
         *
         * @param offset 偏移量
         */

        void onOffsetChanged(int offset);

        /**
         * 键盘显示
         */
        void onKeyBoardShow2(int keyBoardType, int height);

        /**
         * 键盘隐藏的回调
         */
        void onKeyBoardDismiss2(int keyBoardType, int differentHeight);

    }
}
