package com.evtanix.ifind.hxrecord.tool;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.tool.util.CompatibilityMethod;

import java.lang.ref.WeakReference;

/**
 * 键盘监听Helper
 */
public class KeyboardHelper {

    /**
     * Singleton that watches global layout passes; both listeners are held weakly, so registering
     * one does not keep it alive.
     */
    private static final String TAG = "KeyboardHelper";
    private int keyBoardHeight = 0;

    private static final int KEYBOARD_MIN_HEIGHT = 100;
    private static KeyboardHelper instance;
    private WeakReference<KeyBoardInterface> keyBoardInterfaceRef;

    private WeakReference<IOnScreenHeightChangeListener> screenHeightListenerRef;
    private int screenHeight;

    /**
     * The next getInstance builds a fresh helper. The old helper's layout listener stays attached
     * to any view until removeLayoutListener is called on that old instance.
     */
    public static void resetInstance() {
        instance = null;
    }

    public static KeyboardHelper getInstance() {
        if (instance == null) {
            synchronized (KeyboardHelper.class) {
                if (instance == null) {
                    instance = new KeyboardHelper();
                }
            }
        }
        return instance;
    }

    private void notifyScreenHeightChanged(int heightChange) {
        if (screenHeightListenerRef != null && screenHeightListenerRef.get() != null) {
            screenHeightListenerRef.get().onScreenChange(heightChange);
        }
    }

    public int getKeyBoardHeight() {
        return keyBoardHeight;
    }

    /**
     * Returns 0 if the activity or the root view is null. The activity is only null-checked; the
     * height always comes from ModuleProxy's root view.
     */
    public int getRootViewHeight(Activity activity) {
        int viewHeight = 0;
        if (activity != null && ModuleProxy.getRootView() != null) {
            viewHeight = ModuleProxy.getRootView().getHeight();
        }
        return viewHeight;


    }

    private KeyboardHelper() {

    }

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override public void onGlobalLayout() {
            Activity activity = ModuleProxy.getCurrentActivity();
            if (activity != null) {
                Rect rect = new Rect();
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                decorView.getWindowVisibleDisplayFrame(rect);

                //屏幕的显示高度
                int displayHeight = rect.bottom - rect.top;

                //获取rootView的高度
                int rootViewHeight = getRootViewHeight(activity);
                // Bail out before screenHeight is updated, so a 0 from an unlaid-out root never
                // becomes the baseline.
                if (rootViewHeight == 0) {
                    Log.e(TAG, "activity is not TabActivity rootViewHeight == 0");
                    return;
                }

                //注意此处是获取节点View的高度， 而非屏幕的高度
                if (screenHeight > 0 && rootViewHeight != screenHeight) {
                    notifyScreenHeightChanged(rootViewHeight - screenHeight);
                }
                screenHeight = rootViewHeight;
                Log.i(TAG, "onGlobalLayout: screenHeight = " + screenHeight);
                Log.i(TAG, "onGlobalLayout: rootViewHeight = " + rootViewHeight);
                int height;
                // Both heights must be measured from the same top edge. Example: root 2000, status
                // bar 80, visible frame 1100 gives a keyboard height of 2000 - 80 - 1100 = 820.
                if (rect.top == 0) {
                    height = rootViewHeight;
                } else {
                    //显示区域不从顶部开始时，减去状态栏的高度
                    View statusBarView = ModuleProxy.getStatusBarView(AppProvider.instance.getActivity());
                    height = rootViewHeight - statusBarView.getHeight();
                }

                Log.i(TAG, "onGlobalLayout: height = " + height);
                Log.i(TAG, "onGlobalLayout: displayHeight = " + displayHeight);

                int keyBoardHeight = height - displayHeight;
                Log.i(TAG, "onGlobalLayout: keyBoardHeight = " + keyBoardHeight);
                // The raw difference is stored even when listeners get 0 for values up to
                // KEYBOARD_MIN_HEIGHT. It is also stored when no listener is alive, so the same
                // height is not re-sent later.
                if (keyBoardHeight != KeyboardHelper.this.keyBoardHeight) {
                    KeyboardHelper.this.keyBoardHeight = keyBoardHeight;
                    if (keyBoardInterfaceRef != null && keyBoardInterfaceRef.get() != null) {
                        if (KeyboardHelper.this.keyBoardHeight <= KEYBOARD_MIN_HEIGHT){
                            keyBoardInterfaceRef.get().onKeyBoardChange(0);
                        }else {
                            keyBoardInterfaceRef.get().onKeyBoardChange(KeyboardHelper.this.keyBoardHeight);
                        }
                    }
                }
            }
        }
    };

    public void removeLayoutListener(View view) {
        CompatibilityMethod.removeGlobalLayoutListener(view, globalLayoutListener);
        // Clear the baseline so the next attach does not report a change against a stale height.
        screenHeight = 0;
    }

    public void setKeyBoardInterface(KeyBoardInterface keyBoardInterface) {
        keyBoardInterfaceRef = new WeakReference<>(keyBoardInterface);
    }

    public void addLayoutListener(View v) {
        v.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * A null listener is ignored, and the previous one stays registered.
     */
    public void setScreenHeightChangeListener(IOnScreenHeightChangeListener listener) {
        if (listener != null) {
            screenHeightListenerRef = new WeakReference<>(listener);
        }
    }

    public interface KeyBoardInterface {
        void onKeyBoardChange(int keyBoardHeight);
    }

    public interface IOnScreenHeightChangeListener {
        void onScreenChange(int heightChange);
    }


}
