package com.evtanix.hexinuilib.widget.keyboard;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * <p>键盘工具类，提供输入法相关的动作
 * <p>
 * 显示隐藏输入法
 * 适配窗口等
 */
public class KeyBoardUtil {

    /**
     * Set by setSoftInputMode and true only after a non-zero mode has been applied.
     */
    private static boolean softInputAdjusted = false;
    /**
     * isNormalKeyboardType returns false for these type ids. Types 1, 5, 6, 15, 16 and any id not
     * in the list count as normal.
     */
    private static final int[] excludedKeyboardTypes = new int[]{14, 13, 12, 11, 10, 9, 8, 7, 4, 3, 2, 0, 17, 18, 19, 20, 21, 22};

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * get soft input mode if a non-zero mode has been set through {@link #setSoftInputMode(Activity, int)}
     *
     * @param activity activity instance
     * @return the soft input mode in int
     */
    public static int getSoftInputModeIfAdjusted(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 58325, new Class[]{Activity.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Returns 0 until setSoftInputMode has been called with a non-zero mode, even when the
        // window already has a mode of its own.
        if (!softInputAdjusted || activity == null) {
            return 0;
        }
        Window window = activity.getWindow();
        if (window != null) {
            return window.getAttributes().softInputMode;
        }
        return 0;
    }

    /**
     * get soft input mode.
     *
     * @param activity activity instance
     * @return the soft input mode in int
     */
    public static int getSoftInputMode(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 58326, new Class[]{Activity.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                return window.getAttributes().softInputMode;
            }
        }
        return 0;
    }

    /**
     * set soft window's mode. See {@link android.view.WindowManager.LayoutParams#softInputMode}
     *
     * @param activity    activity instance
     * @param softinputId the mode id
     */
    public static void setSoftInputMode(Activity activity, int softinputId) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(softinputId)}, null, changeQuickRedirect, true, 58324, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                // The flag is updated only when a window exists, so a null activity or null window
                // leaves the previous state.
                softInputAdjusted = softinputId != 0;
                window.setSoftInputMode(softinputId);
            }
        }
    }

    /**
     * 设置输入框是否可聚焦
     *
     * @param forceFocusable whether the edit text can take focus
     */
    public static void setEditTextFocusable(EditText editText, boolean forceFocusable) {
        // A null editText throws here.
        if (PatchProxy.proxy(new Object[]{editText, new Byte(forceFocusable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 58327, new Class[]{EditText.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (forceFocusable) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
        } else {
            // Focus is cleared before focusability is turned off, so the field does not keep focus
            // while it is unfocusable.
            editText.clearFocus();
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
        }
    }

    /**
     * toggle or hide the soft input  强制让输入法弹出或消失
     *
     * @param windowToken  the window token used to hide the soft input
     * @param isShowInput, if true, show the soft input, or hide it.
     * @param editText     the edit text to settle focus
     */
    public static void toggleOrHideSoftInput(EditText editText, IBinder windowToken, boolean isShowInput) {
        if (PatchProxy.proxy(new Object[]{editText, windowToken, new Byte(isShowInput ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 58323, new Class[]{EditText.class, IBinder.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Context appContext = HXCommonContext.getAppContext();
        if (appContext != null) {
            // When there is no application context, the method silently does nothing in either
            // direction.
            InputMethodManager imm = (InputMethodManager) appContext.getSystemService("input_method");
            if (isShowInput) {
                if (editText != null) {
                    editText.requestFocus();
                }
                // toggleSoftInput flips the input method's state, so calling it when the input
                // method is already shown hides it instead.
                imm.toggleSoftInput(0, 2);
            } else if (windowToken == null) {
                // A missing token only prints a stack trace; nothing is hidden.
                new NullPointerException().printStackTrace();
            } else {
                imm.hideSoftInputFromWindow(windowToken, 2);
            }
        }
    }

    /**
     * 根据传递进来的参数editText，来弹出或消失自己弹出的输入法
     *
     * @param editText     editText
     * @param isShowInput, if true, show the soft input, or hide it.
     */
    public static void showOrHideSoftInput(EditText editText, boolean isShowInput) {
        if (PatchProxy.proxy(new Object[]{editText, new Byte(isShowInput ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 58322, new Class[]{EditText.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Context appContext = HXCommonContext.getAppContext();
        if (appContext != null) {
            InputMethodManager imm = (InputMethodManager) appContext.getSystemService("input_method");
            if (isShowInput) {
                if (editText != null) {
                    editText.requestFocus();
                }
                imm.toggleSoftInput(0, 2);
                return;
            }
            // The hide path dereferences editText, so the caller must pass a non-null editText
            // when isShowInput is false.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 2);
        }
    }

    public static boolean isNormalKeyboardType(int keyboardTypeId) {
        for (int i : excludedKeyboardTypes) {
            if (keyboardTypeId == i) {
                return false;
            }
        }
        return true;
    }
}
