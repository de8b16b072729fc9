/*
 * Tracks the soft-keyboard height and changes in the app's root view height for one activity at a
 * time. getInstance stores the activity in a static weak reference and returns a shared instance.
 * addKeyboardListener attaches a single global-layout listener to a target view, and each layout
 * pass then runs computeKeyboardHeight on the stored activity. That method subtracts the visible
 * window frame height from the root view height, first taking off the status bar view height when
 * the frame does not start at 0, and calls the KeyBoardInterface listener only when the result
 * changes. Between passes it also reports root height changes to an IOnScreenHeightChangeListener,
 * and because both listeners are held weakly, callers must keep their own references alive.
 */
package com.evtanix.android.component.supercall.util;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.tool.constants.EQConstants;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

/**
 * 辅助类，用于处理软键盘弹出及屏幕高度变化的事件
 */

public class KeyboardHelper {

    /**
     * Consulted by every PatchProxy.proxy call below; when that call reports isSupported, the
     * method returns the proxied result (or just returns) without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "KeyboardHelper";

    /**
     * Receives the new value of keyBoardHeight each time computeKeyboardHeight finds it different
     * from the stored one.
     */
    public interface KeyBoardInterface {
        void onKeyBoardChange(int keyBoardHeight);
    }

    /**
     * Receives the current root view height minus the previous one, so a root that goes from 1800
     * to 1860 pixels passes 60 and a shrinking root passes a negative value.
     */
    public interface IOnScreenHeightChangeListener {
        void onScreenChange(int statusBarChange);
    }
    /**
     * Weak so the shared instance does not keep a listener's owner alive; a collected listener is
     * skipped without error.
     */
    private WeakReference<KeyBoardInterface> keyBoardInterfaceRef;
    private WeakReference<IOnScreenHeightChangeListener> screenHeightListenerRef;
    /**
     * Shared instance; after reset() the next getInstance builds a new one whose keyBoardHeight
     * and lastScreenHeight start from 0.
     */
    private static KeyboardHelper instance;
    /**
     * Static and overwritten by every getInstance call, so the layout listener always measures the
     * activity passed most recently.
     */
    private static WeakReference<Activity> activityRef;
    /**
     * The view currently carrying globalLayoutListener, kept so addKeyboardListener can detach it
     * before moving to another target.
     */
    private WeakReference<View> observedViewRef;
    public static final int KEYBOARD_HEIGHT_THRESHOLD = 100;

    /**
     * Last reported height; it starts at 0, so a first computed height of 0 triggers no callback.
     */
    private int keyBoardHeight = 0;
    /**
     * Root height from the previous pass; 0 means no baseline, so the first pass after start or
     * after removeKeyboardListener only records a height and notifies nobody.
     */
    private int lastScreenHeight;

    private KeyboardHelper() {
    }

    /**
     * The activity is replaced on every call, even when the instance already exists; only creation
     * of the instance happens under the class lock.
     */
    public static KeyboardHelper getInstance(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null,
                changeQuickRedirect, true, 35373,
                new Class[]{Activity.class}, KeyboardHelper.class);
        if (result.isSupported) {
            return (KeyboardHelper) result.result;
        }
        activityRef = new WeakReference<>(activity);

        if (instance == null) {
            synchronized (KeyboardHelper.class) {
                if (instance == null) {
                    instance = new KeyboardHelper();
                }
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }


    /**
     * 监听目标 View 的布局变化，并移除之前监听的 View 上的监听
     *
     * @param target
     */
    public void addKeyboardListener(final View target) {
        if (PatchProxy.proxy(new Object[]{target}, this,
                changeQuickRedirect, false, 35374,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Detach from the previous view first so one view at a time drives this listener; a null
        // target just detaches.
        if (observedViewRef != null && observedViewRef.get() != null) {
            CompatibilityMethod.removeGlobalLayoutListener(observedViewRef.get(), globalLayoutListener);
        }
        if (target != null) {
            target.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            observedViewRef = new WeakReference<>(target);
        }
    }

    public void removeKeyboardListener(View targetView) {
        if (PatchProxy.proxy(new Object[]{targetView}, this,
                changeQuickRedirect, false, 35375,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing the baseline keeps the next pass, possibly on another view, from reporting a
        // height change measured across the gap.
        CompatibilityMethod.removeGlobalLayoutListener(targetView, globalLayoutListener);
        lastScreenHeight = 0;
    }


    public void setKeyBoardListener(KeyBoardInterface keyBoardInterface) {
        if (PatchProxy.proxy(new Object[]{keyBoardInterface}, this,
                changeQuickRedirect, false, 35376,
                new Class[]{KeyBoardInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        this.keyBoardInterfaceRef = new WeakReference<>(keyBoardInterface);
    }

    /**
     * One listener object is both added and removed, so removal by reference matches what was
     * added; it does nothing once the stored activity has been collected.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        public void onGlobalLayout() {
            if (PatchProxy.proxy(new Object[0], this,
                    changeQuickRedirect, false, 35383,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (activityRef != null) {
                Activity activity = activityRef.get();
                if (activity != null) {
                    computeKeyboardHeight(activity);
                }
            }
        }
    };

    /**
     * 通过屏幕高度与布局高度之间的差值来判断是软键盘是否弹出，
     * 通过状态栏高度是否为0判断是否为全屏模式
     *
     * @param activity
     */
    private void computeKeyboardHeight(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this,
                changeQuickRedirect, false, 35381,
                new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        //获取root在窗体的可视区域
        Rect visibleRect = new Rect();
        // The visible display frame leaves out the area covered by the soft keyboard, so its
        // height shrinks when the keyboard opens.
        activity.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(visibleRect);

        //可视区域高度
        int rootInvisibleHeight = visibleRect.bottom - visibleRect.top;

        // The previous height is compared before lastScreenHeight is overwritten, and the screen
        // change is reported before the keyboard height is computed.
        int screenHeight = getScreenHeight();
        if (lastScreenHeight > 0 && screenHeight != lastScreenHeight) {
            notifyScreenHeightChange(screenHeight - lastScreenHeight);
        }
        lastScreenHeight = screenHeight;
        Log.i(TAG, "computeKeyboardHeight: displayHeight = " + rootInvisibleHeight);
        Log.i(TAG, "computeKeyboardHeight: screenHeight = " + screenHeight);
        // A nonzero frame top is taken as a visible status bar, and its view height is removed so
        // both sides of the subtraction exclude it.
        if (visibleRect.top != 0) { // 非全屏模式
            if (ModuleProxy.getStatusBarView(activity) != null) {
                screenHeight -= ModuleProxy.getStatusBarView(activity).getHeight();
            }
        }
        Log.i(TAG, "computeKeyboardHeight: height = " + screenHeight);

        // Example: root height 2000, status bar view 60, frame top 60 and bottom 1340 give 1280
        // visible, so 2000 − 60 − 1280 = 660.
        int newKeyBoardHeight = screenHeight - rootInvisibleHeight;


        Log.i(TAG, "computeKeyboardHeight: keyBoardHeight = " + newKeyBoardHeight);
        // Only a change is reported, so repeated layout passes with the keyboard steady cause no
        // callbacks.
        if (newKeyBoardHeight != keyBoardHeight) {
            keyBoardHeight = newKeyBoardHeight;
            if (keyBoardInterfaceRef != null && keyBoardInterfaceRef.get() != null) {
                keyBoardInterfaceRef.get().onKeyBoardChange(keyBoardHeight);
            }
        }
    }

    /**
     * Height of the view from ModuleProxy.getRootView, or 0 when there is none; a 0 result cannot
     * serve as a baseline for the next pass.
     */
    private int getScreenHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 35380,
                new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        View root = ModuleProxy.getRootView();
        if (root != null) {
            return root.getHeight();
        }
        return 0;
    }

    /**
     * Returns EQConstants.statusBarHeight once it is positive; otherwise it measures, stores the
     * result there, and returns it.
     */
    public static int getStatusBarHeight(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null,
                changeQuickRedirect, true, 35379,
                new Class[]{Activity.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (EQConstants.statusBarHeight > 0) {
            return EQConstants.statusBarHeight;
        }

        int statusBarHeight;
        View decorView = activity.getWindow().getDecorView();
        decorView.buildDrawingCache();
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int stateBar_height = frame.top;
        // When the frame top is 0 but the window is not flagged fullscreen, the height comes from
        // the platform's status_bar_height dimension; a fullscreen window stores 0, which is not
        // treated as cached, so it is measured again next call.
        if (stateBar_height == 0
                && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            int resourceId = activity.getResources().getIdentifier(
                    "status_bar_height", "dimen", "android");
            statusBarHeight = activity.getResources().getDimensionPixelSize(
                    resourceId);
        } else {
            statusBarHeight = stateBar_height;
        }
        EQConstants.statusBarHeight = statusBarHeight;
        return statusBarHeight;
    }

    /**
     * Forwards the root height difference only if a screen height listener is still reachable.
     */
    private void notifyScreenHeightChange(int statusBarChange) {
        if (PatchProxy.proxy(new Object[]{statusBarChange}, this,
                changeQuickRedirect, false, 35382,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (screenHeightListenerRef != null && screenHeightListenerRef.get() != null) {
            screenHeightListenerRef.get().onScreenChange(statusBarChange);
        }
    }

    /**
     * Starts from the default display's height and, when that exceeds frame top plus frame bottom,
     * returns the height of the decor view's drawing cache bitmap instead. Example: display 2400
     * with top 60 and bottom 2200 gives 2260, which is less than 2400, so the cache height is
     * returned.
     */
    public int getDisplayHeight(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this,
                changeQuickRedirect, false, 35378,
                new Class[]{Activity.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        View decorView = activity.getWindow().getDecorView();
        decorView.buildDrawingCache();
        //获取可视区域
        Rect frame = new Rect();
        activity.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(frame);
        int contentTop = frame.top;
        //statusbar + content内容高度，不包含navigation的高度
        int contentViewHeight = frame.bottom;
        //手机高度：
        Display dpy = activity.getWindowManager()
                .getDefaultDisplay();
        int dpyWidth = dpy.getWidth();
        int dpyHeight = dpy.getHeight();

        decorView.setDrawingCacheEnabled(true);

        if (dpyHeight > contentTop + contentViewHeight) {
            int bmpHeight = decorView.getDrawingCache().getHeight();
            dpyHeight = bmpHeight;
        }
        // The cache built for the measurement is released before returning.
        decorView.destroyDrawingCache();
        return dpyHeight;
    }

    public int getKeyBoardHeight() {
        return keyBoardHeight;
    }

    /**
     * A null listener is ignored, so any earlier listener stays registered.
     */
    public void setScreenHeightChangeListener(IOnScreenHeightChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this,
                changeQuickRedirect, false, 35377,
                new Class[]{IOnScreenHeightChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            screenHeightListenerRef = new WeakReference<>(listener);
        }
    }
}
