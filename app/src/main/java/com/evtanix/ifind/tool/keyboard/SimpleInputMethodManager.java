/*
 * Wraps Android's InputMethodManager to show and hide the soft keyboard for given views and to
 * test whether a touch falls on a focused EditText. One instance from getInstance caches the
 * system InputMethodManager in a static field shared by every method. The setKeyboardVisible
 * variants return at once while that field is null, so getInstance or getInputMethodManager must
 * first run with a non-null context. The hide methods fetch the manager themselves. Below API 14
 * hiding sets the EditText's raw input type to TYPE_NULL; from 14 on it calls
 * hideSoftInputFromWindow, and showing can be deferred through a Handler.
 */
package com.evtanix.ifind.tool.keyboard;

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

import com.evtanix.ifind.tool.log.Log;

import java.lang.ref.WeakReference;

public class SimpleInputMethodManager {
    /**
     * Tag passed to Log.i for the null-argument messages below.
     */
    public String tag = SimpleInputMethodManager.class.getSimpleName();

    /**
     * Created on the first getInstance call and reused after that.
     */
    public static SimpleInputMethodManager instance;

    /**
     * A WeakReference does not keep the Context from being collected, so hideKeyboard checks get()
     * for null before using it.
     */
    public WeakReference<Context> contextRef;

    /**
     * Static and shared by all callers; once non-null, getInputMethodManager never replaces it.
     */
    public static InputMethodManager inputMethodManager;
    /**
     * Bound to the Looper of the thread that built the singleton, so delayed shows run on that
     * thread.
     */
    public Handler handler = new Handler();

    private SimpleInputMethodManager(Context context) {
        inputMethodManager = getInputMethodManager(context);
    }

    /**
     * Returns the cached manager and only asks the context for it while the cache is empty; with a
     * null context and an empty cache it returns null.
     */
    public static InputMethodManager getInputMethodManager(Context ctx) {
        if (ctx != null && inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        return inputMethodManager;
    }

    /**
     * Takes the focus off the focused view of the context's activity, if any.
     */
    public static void clearFocus(Context context) {
        // When no Activity is found for the context, or nothing has focus, the method does
        // nothing.
        android.app.Activity activity = com.evtanix.util.ContextUtils.getActivity(context);
        if (activity != null && activity.getCurrentFocus() != null) {
            activity.getCurrentFocus().clearFocus();
        }
    }

    /**
     * Every call overwrites contextRef with the given context, even when the instance already
     * exists, so the most recent caller's context is the one kept.
     */
    public static SimpleInputMethodManager getInstance(Context context) {
        if (instance == null) {
            instance = new SimpleInputMethodManager(context);
        }
        instance.contextRef = new WeakReference<>(context);
        return instance;
    }

    public static void setAdjustResizeMode(Activity activity) {
        // ADJUST_RESIZE shrinks the window while the keyboard is up, and STATE_HIDDEN keeps the
        // keyboard closed when the window first appears; they sit in separate bit groups, so
        // OR-ing them sets both.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * ctx is only used to fill an empty manager cache, and the result is stored in the shared
     * static field. HIDE_NOT_ALWAYS does not close a keyboard opened with SHOW_FORCED, which is
     * the flag the setKeyboardVisible methods use.
     */
    public void hideEditTextKeyboard(Context ctx, final EditText edittext) {
        // Below API 14 no IME call is made; TYPE_NULL stops the field from asking for a keyboard.
        if (Build.VERSION.SDK_INT < 14) {
            if (edittext != null) {
                edittext.setRawInputType(InputType.TYPE_NULL);
            } else {
                Log.i(tag, "edittext equal null");
            }
        } else {
            if (Build.VERSION.SDK_INT >= 14) {
                if (inputMethodManager == null) {
                    if (ctx == null) {
                        Log.i(tag, "context equal null");
                        return;
                    } else {
                        inputMethodManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                    }
                }
                inputMethodManager.hideSoftInputFromWindow(edittext.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Same flow as hideEditTextKeyboard, but the manager is fetched through the context held in
     * contextRef, so getInstance must have stored a live context.
     */
    public void hideKeyboard(EditText edittext) {
        if (Build.VERSION.SDK_INT < 14) {
            if (edittext != null) {
                edittext.setRawInputType(InputType.TYPE_NULL);
            } else {
                Log.i(tag, "edittext equal null");
            }
        } else {
            if (Build.VERSION.SDK_INT >= 14) {
                if (inputMethodManager == null) {
                    if (contextRef != null && contextRef.get() != null) {
                        inputMethodManager = (InputMethodManager) contextRef.get().getSystemService(Context.INPUT_METHOD_SERVICE);
                    } else {
                        Log.i(tag, "context equal null");
                        return;
                    }
                }
                inputMethodManager.hideSoftInputFromWindow(edittext.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * getInstance stores ctx in contextRef before the lookup. isActive gates the hide, and flag 0
     * closes the keyboard however it was opened.
     */
    public void hideSoftInput(Context ctx, View v) {
        getInstance(ctx);
        InputMethodManager inputmanger = getInputMethodManager(ctx);

        if (inputmanger != null && inputmanger.isActive()) {
            getInstance(ctx);
            getInputMethodManager(ctx).hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public void setSingleLineInput(EditText view) {
        view.setSingleLine();
        // The keyboard shows a search action key, and editor-action listeners receive
        // IME_ACTION_SEARCH.
        view.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * ctx is stored but not used to fetch the manager, so nothing happens until the cache is
     * filled elsewhere. Below API 14 the hide path casts view to EditText, so only EditTexts may
     * be passed there.
     */
    public void setKeyboardVisibleWithContext(Context ctx, boolean vis, final View view) {
        contextRef = new WeakReference<>(ctx);
        if (inputMethodManager == null) {
            return;
        }
        if (view != null) {
            if (vis) {
                inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            } else {
                if (Build.VERSION.SDK_INT < 14) {
                    ((EditText) view).setRawInputType(InputType.TYPE_NULL);
                } else {
                    if (Build.VERSION.SDK_INT >= 14) {
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }
        } else {
            Log.i(tag, "view is null ");
        }
    }

    /**
     * Same as setKeyboardVisibleWithContext, without touching contextRef.
     */
    public void setKeyboardVisible(boolean vis, final View view) {
        if (inputMethodManager == null) {
            return;
        }
        if (view != null) {
            if (vis) {
                inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            } else {
                if (Build.VERSION.SDK_INT < 14) {
                    ((EditText) view).setRawInputType(InputType.TYPE_NULL);
                } else {
                    if (Build.VERSION.SDK_INT >= 14) {
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }
        } else {
            Log.i(tag, "view is null ");
        }
    }

    /**
     * Only showing is deferred, by time milliseconds; hiding happens immediately. For example,
     * time 300 shows the keyboard 300 ms later on the handler's thread, and the Runnable holds the
     * view until then.
     */
    public void setKeyboardVisibleDelayed(boolean vis, final int time, final View view) {
        if (inputMethodManager == null) {
            return;
        }
        if (view != null) {
            if (vis) {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                    }
                }, time);
            } else {
                if (Build.VERSION.SDK_INT < 14) {
                    ((EditText) view).setRawInputType(InputType.TYPE_NULL);
                } else {
                    if (Build.VERSION.SDK_INT >= 14) {
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }
        } else {
            Log.i(tag, "view is null ");
        }
    }

    /**
     * Same as setKeyboardVisibleDelayed, but it also replaces contextRef with ctx first.
     */
    public void setKeyboardVisibleDelayedWithContext(Context ctx, boolean vis, final int time, final View view) {
        contextRef = new WeakReference<>(ctx);
        if (inputMethodManager == null) {
            return;
        }
        if (view != null) {
            if (vis) {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                    }
                }, time);
            } else {
                if (Build.VERSION.SDK_INT < 14) {
                    ((EditText) view).setRawInputType(InputType.TYPE_NULL);
                } else {
                    if (Build.VERSION.SDK_INT >= 14) {
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }
        } else {
            Log.i(tag, "view is null ");
        }
    }

    /**
     * Builds the view's box from getX/getY, its position in its parent plus translation, and its
     * width and height, then tests the event's getX/getY, which are relative to the view that
     * received the event. For example, a view at (20,100) of size 200x50 gives (20,100)-(220,150);
     * a touch at (50,120) returns true, while (220,120) returns false because Rect.contains
     * excludes the right and bottom edges.
     */
    public boolean isTouchInEditText(View currentFocus, MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        if (currentFocus != null && currentFocus instanceof EditText) {//是EditText
            int left = (int) currentFocus.getX();
            int top = (int) currentFocus.getY();
            // right and bottom hold the width and height, not edges; they are added to left and
            // top below.
            int right = currentFocus.getWidth();
            int bottom = currentFocus.getHeight();
            Rect rect = new Rect();
            rect.left = left;
            rect.top = top;
            rect.right = left + right;
            rect.bottom = top + bottom;
            return rect.contains(x, y);
        }
        return false;
    }
}
