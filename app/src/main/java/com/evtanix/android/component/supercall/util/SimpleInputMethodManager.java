/*
 * Shows and hides the soft keyboard for views and edit texts, and sets up activity windows and
 * edit texts for input. getInstance creates a single shared instance, and one static
 * InputMethodManager is taken from the first non-null context and reused by every method
 * afterwards. Hiding goes through hideSoftInputFromWindow with the view's window token, except
 * below Ice Cream Sandwich, where an edit text's raw input type is set to TYPE_NULL instead. The
 * show/hide-by-flag methods return early when no InputMethodManager exists, while the two
 * hide-only methods try to fetch one from a context. Delayed showing is posted to a Handler tied
 * to the thread that created the instance.
 */
package com.evtanix.android.component.supercall.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

/**
 * 输入法管理辅助类，用于显示或隐藏软键盘
 */
public class SimpleInputMethodManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String tag = "SimpleInputMethodManager";
    /**
     * Created once and never replaced; later getInstance calls only refresh contextRef.
     */
    public static SimpleInputMethodManager instance;
    /**
     * Static, so once set it is shared by every call and is not fetched again, even for a
     * different context.
     */
    public static InputMethodManager inputMethodManager;
    /**
     * Weak so the shared instance does not keep a context alive; only hideSoftInput reads it, as
     * the fallback source for the InputMethodManager.
     */
    public WeakReference<Context> contextRef;
    /**
     * Bound to the looper of the thread that constructs the instance, so delayed shows run on that
     * thread.
     */
    public Handler handler = new Handler();

    /**
     * Fills the static manager only if it is still unset; a null context leaves it null.
     */
    private SimpleInputMethodManager(Context context) {
        inputMethodManager = getInputMethodManager(context);
    }

    /**
     * Returns the cached manager when one exists and ignores the context; with a null context and
     * no cache it returns null.
     */
    public static InputMethodManager getInputMethodManager(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null,
                changeQuickRedirect, true, 35388,
                new Class[]{Context.class}, InputMethodManager.class);
        if (result.isSupported) {
            return (InputMethodManager) result.result;
        }
        if (context != null && inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        return inputMethodManager;

    }

    /**
     * A null context on the first call still creates the instance, but without an
     * InputMethodManager.
     */
    public static SimpleInputMethodManager getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null,
                changeQuickRedirect, true, 35387,
                new Class[]{Context.class}, SimpleInputMethodManager.class);
        if (result.isSupported) {
            return (SimpleInputMethodManager) result.result;
        }
        if (instance == null) {
            instance = new SimpleInputMethodManager(context);
        }
        instance.contextRef = new WeakReference<>(context);
        return instance;
    }

    /**
     * 显示或隐藏软键盘
     */
    public void showOrHideSoftInput(boolean showSoftInput, View v) {
        // The boolean is passed to PatchProxy boxed as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{new Byte(showSoftInput ? (byte) 1 : (byte) 0), v}, this,
                changeQuickRedirect, false, 35392,
                new Class[]{boolean.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (inputMethodManager == null) {
            return;
        }
        if (v != null) {
            if (showSoftInput) {
                // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
                inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
            } else {
                // Below Ice Cream Sandwich the keyboard is suppressed by giving an EditText no
                // input type, and other views are left as they are; the second check covers every
                // remaining level, so exactly one branch runs.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    if (v instanceof EditText) {
                        ((EditText) v).setRawInputType(InputType.TYPE_NULL);
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * Unlike showOrHideSoftInput, this fetches the manager from contextRef when none exists and
     * returns only if that context is gone. HIDE_NOT_ALWAYS does not hide a keyboard opened with
     * SHOW_FORCED, which is the flag the show methods here use.
     */
    public void hideSoftInput(EditText editText) {
        if (PatchProxy.proxy(new Object[]{editText}, this,
                changeQuickRedirect, false, 35390,
                new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (editText != null) {
                editText.setRawInputType(InputType.TYPE_NULL);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (inputMethodManager == null) {
                if (contextRef == null || contextRef.get() == null) {
                    return;
                }
                inputMethodManager = (InputMethodManager) contextRef.get()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Same as hideSoftInput, but the fallback context comes from the argument and is not stored.
     */
    public void hideSoftInputWithContext(Context context, EditText editText) {
        if (PatchProxy.proxy(new Object[]{context, editText}, this,
                changeQuickRedirect, false, 35391,
                new Class[]{Context.class, EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (editText != null) {
                editText.setRawInputType(InputType.TYPE_NULL);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (inputMethodManager == null) {
                if (context == null) {
                    return;
                }
                inputMethodManager = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Stores the context before the null check so a later hideSoftInput can fall back on it; the
     * context is not used to fetch the manager here.
     */
    public void showOrHideSoftInputWithContext(Context context, boolean showSoftInput, View v) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(showSoftInput ? (byte) 1 : (byte) 0), v}, this,
                changeQuickRedirect, false, 35394,
                new Class[]{Context.class, boolean.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.contextRef = new WeakReference<>(context);
        if (inputMethodManager == null) {
            return;
        }
        if (v != null) {
            if (showSoftInput) {
                inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
            } else {
                // This branch casts without an instanceof check, so on those levels v must be an
                // EditText.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    ((EditText) v).setRawInputType(InputType.TYPE_NULL);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * 延迟显示软键盘
     *
     * @param showSoftInput 显示或隐藏
     * @param delayMills    延迟显示时长(毫秒)
     * @param v
     */
    public void showOrHideSoftInputDelayed(boolean showSoftInput, final int delayMills, final View v) {
        // Only showing is delayed; hiding happens at once. Nothing here cancels posted runnables,
        // so repeated calls queue repeated shows, each holding v until it runs.
        if (PatchProxy.proxy(new Object[]{new Byte(showSoftInput ? (byte) 1 : (byte) 0), new Integer(delayMills), v}, this,
                changeQuickRedirect, false, 35393,
                new Class[]{boolean.class, int.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (inputMethodManager == null) {
            return;
        }
        if (v != null) {
            if (showSoftInput) {
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[]{}, this,
                                changeQuickRedirect, false, 35398,
                                new Class[]{}, Void.TYPE).isSupported) {
                            return;
                        }
                        inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                    }
                }, delayMills);
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    ((EditText) v).setRawInputType(InputType.TYPE_NULL);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * Same as showOrHideSoftInputDelayed, except that the context is first stored in contextRef.
     */
    public void showOrHideSoftInputDelayedWithContext(Context context, boolean showSoftInput, final int delayMills,
                                                      final View v) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(showSoftInput ? (byte) 1 : (byte) 0), new Integer(delayMills), v}, this,
                changeQuickRedirect, false, 35395,
                new Class[]{Context.class, boolean.class, int.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.contextRef = new WeakReference<>(context);
        if (inputMethodManager == null) {
            return;
        }
        if (v != null) {
            if (showSoftInput) {
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[]{}, this,
                                changeQuickRedirect, false, 35399,
                                new Class[]{}, Void.TYPE).isSupported) {
                            return;
                        }
                        inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                    }
                }, delayMills);
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    ((EditText) v).setRawInputType(InputType.TYPE_NULL);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * 初始隐藏软键盘，软键盘弹出时调整窗口大小
     *
     * @param ac
     */
    public static void adjustSoftInputForActivity(Activity ac) {
        // SOFT_INPUT_STATE_HIDDEN keeps the keyboard closed when the window first gains focus, and
        // SOFT_INPUT_ADJUST_RESIZE resizes the window when the keyboard opens.
        if (PatchProxy.proxy(new Object[]{ac}, null,
                changeQuickRedirect, true, 35389,
                new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        ac.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 设置单行，并将回车键设为搜索
     *
     * @param et
     */
    public void configureSingleLine(EditText et) {
        if (PatchProxy.proxy(new Object[]{et}, this,
                changeQuickRedirect, false, 35396,
                new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        // With single-line mode, the enter key reports IME_ACTION_SEARCH to the editor action
        // listener instead of inserting a newline.
        et.setSingleLine();
        et.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Builds the view's rectangle from getX/getY, which are relative to its parent, and tests the
     * event's coordinates, which are relative to the view that received the event, so the event
     * should come from the EditText's parent. Example: a view at (20, 100) sized 300×50 gives
     * 20..320 by 100..150, so a touch at (50, 120) returns true; a null or non-EditText view
     * returns false.
     */
    public boolean isTouchOnEditText(View v, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this,
                changeQuickRedirect, false, 35397,
                new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (v != null && v instanceof EditText) {
            int left = (int) v.getX();
            int top = (int) v.getY();
            int right = left + v.getWidth();
            int bottom = top + v.getHeight();
            Rect rect = new Rect(left, top, right, bottom);
            if (rect.contains(x, y)) {
                return true;
            }
        }
        return false;
    }

}
