/*
 * Tracks the soft keyboard height and changes in the root layout height through one shared
 * instance. addListener adds a global layout listener to a view. On each layout pass, the listener
 * compares the visible window frame with the height of the TabActivity base layout. It reports
 * root height changes to the screen height listener and keyboard height changes to the keyboard
 * callback. Both callbacks are held weakly, and keyBoardHeight and screenHeight are shared by
 * every registered view. removeListener unregisters a view's listener and clears both heights, so
 * the next layout pass starts without a baseline.
 */
package com.evtanix.android.component.searchdata.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.TabActivity;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 软键盘工具类
 */
public class KeyboardHelper {
    /**
     * Each method first passes its arguments to PatchProxy.proxy with this field; when the
     * returned result is supported, that result is used and the rest of the method body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "KeyboardHelper";
    /**软键盘高度阈值*/
    private static final int KEYBOARD_HEIGHT_THRESHOLD = 100;
    //软键盘高度
    private int keyBoardHeight = 0;
    //屏幕高度
    private int screenHeight;
    //软键盘高度变化回调
    private WeakReference<KeyBoardInterface> keyBoardInterface;
    //屏幕高度变化的监听
    private WeakReference<IOnScreenHeightChangeListener> screenHeightListener;
    //存放已注册的监听
    private HashMap<View, ViewTreeObserver.OnGlobalLayoutListener> layoutListeners = new HashMap<>();

    /**
     * 软键盘弹起回调
     */
    public interface KeyBoardInterface {
        /**
         * 回调
         * @param keyBoardHeight 键盘高度
         */
        void onKeyBoardChange(int keyBoardHeight);
    }

    /**
     * 屏幕高度发生变化的监听
     */
    public interface IOnScreenHeightChangeListener {
        /**
         * 回调
         *
         * @param changeHeight 变化的高度
         */
        void onScreenChange(int changeHeight);
    }
    
    /**
     * 单例对象
     */
    private static KeyboardHelper instance;

    /**
     * 获取单例对象
     * @return 单例对象
     */
    public static KeyboardHelper getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 31012,
                new Class[0], KeyboardHelper.class);
        if (result.isSupported) {
            return (KeyboardHelper) result.result;
        }
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (KeyboardHelper.class) {
                if (instance == null) {
                    instance = new KeyboardHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 释放单例对象
     */
    public static void resetInstance() {
        // Only the static reference is cleared: listeners already added by the old instance stay
        // on their views' observers, and the next getInstance call builds a new instance with both
        // heights at zero.
        instance = null;
    }
    
    /**
     * 私有构造函数，不允许直接new
     */
    private KeyboardHelper() {
    }

    /**
     * 添加view的监听
     * @param view view
     */
    public void addListener(final View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 31013, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // A null view is ignored, so nothing is registered or stored in layoutListeners.
        if (view != null) {
            ViewTreeObserver.OnGlobalLayoutListener l = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31020, new Class[0],
                            void.class).isSupported) {
                        return;
                    }
                    // The activity is resolved again on every layout pass; if none is found, the
                    // pass ends with all state unchanged.
                    Activity activity = ActivityUtil.getActivity(view.getContext());
                    Log.debug(TAG, "activity = " + activity);
                    if (activity == null) {
                        return;
                    }
                    //计算出可视区域
                    Rect rect = new Rect();
                    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    int displayHeight = rect.bottom - rect.top;
                    int rootViewHeight = getRootViewHeight(activity);
                    // getRootViewHeight returns 0 for any activity that is not a TabActivity or
                    // has no base layout, and also while that layout has zero height, so such
                    // passes send no callbacks and leave screenHeight as it was.
                    if (rootViewHeight == 0) {
                        Log.debugLocal(TAG, "activity is not TabActivity rootViewHeight == 0" , true);
                        return;
                    }
                    // A screenHeight of 0 means there is no baseline yet, so the first pass only
                    // records the height. Example: a baseline of 2000 followed by a root height of
                    // 1800 reports -200.
                    if (screenHeight > 0 && rootViewHeight != screenHeight) {
                        int changeHeight = rootViewHeight - screenHeight;
                        notifyScreenHeightChanged(changeHeight);
                    }
                    screenHeight = rootViewHeight;
                    Log.info(TAG, "onGlobalLayout: screenHeight = " + screenHeight);
                    Log.info(TAG, "onGlobalLayout: rootViewHeight = " + rootViewHeight);
                    //去掉状态栏高度
                    int height = rootViewHeight;
                    // A nonzero top means the visible frame starts below the status bar, so that
                    // bar's height is subtracted from the root height before the two are compared.
                    if (rect.top != 0) {
                        height -= ModuleProxy.getStatusBarView(AppProvider.instance.getActivity()).getHeight();
                    }
                    Log.info(TAG, "onGlobalLayout: height = " + height);
                    Log.info(TAG, "onGlobalLayout: displayHeight = " + displayHeight);
                    //键盘高度
                    int temp = height - displayHeight;
                    Log.info(TAG, "onGlobalLayout: temp = " + temp);
                    Log.info(TAG, "onGlobalLayout: keyBoardHeight = " + keyBoardHeight);
                    Log.info(TAG, "onGlobalLayout: keyBoardInterface.get() = "
                            + (keyBoardInterface != null ? keyBoardInterface.get() : null));
                    //如果键盘状态变化，回调监听
                    if (temp != keyBoardHeight) {
                        keyBoardHeight = temp;
                        if (keyBoardInterface != null && keyBoardInterface.get() != null) {
                            // Values up to 100 px count as closed: they are stored as 0 and
                            // reported as 0. This clamping only runs while a callback is present;
                            // otherwise keyBoardHeight keeps the raw difference.
                            if (keyBoardHeight <= KEYBOARD_HEIGHT_THRESHOLD) {
                                keyBoardHeight = 0;
                                keyBoardInterface.get().onKeyBoardChange(0);
                            } else {
                                keyBoardInterface.get().onKeyBoardChange(keyBoardHeight);
                            }
                        }
                    }
                }
            };
            // If the same view is added twice, put replaces the stored listener, but the first
            // listener stays on the observer and removeListener can no longer reach it.
            view.getViewTreeObserver().addOnGlobalLayoutListener(l);
            layoutListeners.put(view, l);
        }
    }

    public void setOnScreenHeightChangeListener(IOnScreenHeightChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 31017, new Class[]{IOnScreenHeightChangeListener.class},
                void.class).isSupported) {
            return;
        }
        if (listener != null) {
            // A null argument is ignored and the previous listener is kept. Because only a weak
            // reference is held, the caller must keep the listener reachable or notifications stop
            // without notice.
            screenHeightListener = new WeakReference<IOnScreenHeightChangeListener>(listener);
        }
    }

    private void notifyScreenHeightChanged(int changeHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(changeHeight)}, this, changeQuickRedirect, false, 31016, new Class[]{int.class},
                void.class).isSupported) {
            return;
        }
        if (screenHeightListener != null && screenHeightListener.get() != null) {
            screenHeightListener.get().onScreenChange(changeHeight);
        }
    }

    /**
     * Returns the current height of the TabActivity base layout, or 0 when the activity is another
     * type or has no base layout; addListener treats 0 as "skip this pass".
     */
    public int getRootViewHeight(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 31015,
                new Class[]{Activity.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int rootViewHeight = 0;
        if (activity instanceof TabActivity) {
            TabActivity tabActivity = (TabActivity) activity;
            if (tabActivity.getBaseLayout() != null) {
                rootViewHeight = tabActivity.getBaseLayout().getHeight();
            }
        }
        return rootViewHeight;
    }

    public static void showTipDialog(Handler handler, final Context context) {
        if (PatchProxy.proxy(new Object[]{handler, context}, null, changeQuickRedirect, true, 31019, new Class[]{Handler.class, Context.class},
                void.class).isSupported) {
            return;
        }
        // The dialog is created and shown on the handler's thread. A one-shot TimerTask then
        // dismisses it after 500 ms.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31021, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                final CustomDialog dialog = new CustomDialog(context, R.style.FocusChangeDialog);
                dialog.show();
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The timer is cancelled before the proxy check so its thread is released
                        // even when the proxy path returns early.
                        timer.cancel();
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31022, new Class[0],
                                void.class).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                    }
                }, 500);
            }
        });
    }

    public void removeListener(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 31014, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        Log.info(TAG, "removeListener");
        // If the view was never added, listener is null here. The map entry is removed, so the
        // view is no longer referenced by this instance.
        ViewTreeObserver.OnGlobalLayoutListener listener = layoutListeners.remove(view);
        CompatibilityMethod.removeGlobalLayoutListener(view, listener);
        //清除状态数据
        keyBoardHeight = 0;
        // Resetting to 0 removes the baseline, so the next layout pass records a height instead of
        // reporting a change against a stale value.
        screenHeight = 0;
    }

    public void setKeyBoardInterface(KeyBoardInterface keyBoardInterface) {
        if (PatchProxy.proxy(new Object[]{keyBoardInterface}, this, changeQuickRedirect, false, 31018, new Class[]{KeyBoardInterface.class},
                void.class).isSupported) {
            return;
        }
        // Passing null stores a reference whose get() is null, which turns off keyboard callbacks
        // and also the clamping to 0 in addListener.
        this.keyBoardInterface = new WeakReference<>(keyBoardInterface);
    }

    /**
     * Returns the value stored by the last layout pass: 0 after removeListener, or after the
     * keyboard closes while a callback is registered.
     */
    public int getKeyBoardHeight() {
        return keyBoardHeight;
    }
}
