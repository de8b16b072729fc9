/*
 * Manages the app's custom in-app keyboard for a set of EditTexts, each registered through a
 * holder that pairs it with a keyboard type. Registering an EditText turns off the system input
 * method on focus and installs shared click, focus, key and touch listeners; a click or focus gain
 * then routes to showKeyboard, which looks up the holder, switches the SoftKeyboard to that
 * holder's type and shows or retargets it. Keyboard-side callbacks (special key, IME action,
 * delete, type change) and the View listeners all forward to one optional
 * HexinEditAndSoftKeyboardInterface. currentHolder and lastKeyboardType are shared state that lets
 * an EditText be handed to the system input method and later restored. release tears everything
 * down, and afterwards holders is null, so adding or restoring EditTexts no longer registers
 * anything.
 */
package com.evtanix.hexinuilib.widget.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.StringRes;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 全代码输入法 - 通用封装类
 * 1.自定义输入法的 EdittText 集合
 * 2.KEY 事件接口
 * 3.Touch 事件接口
 * 4.Focus Change 事件接口
 * 5.提供给外部使用的事件接口
 */
public class HexinCommonSoftKeyboard {

    public static final String TAG = "HexinSoftkeyBoard";

    public static final int SHOW_DELAY_MS = 800;

    /**
     * Static slot read by every PatchProxy.proxy call in this class; each guarded method returns
     * early whenever PatchProxy reports the call as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used for resources, system services and for building each SoftKeyboard instance.
     */
    protected Context context;

    /**
     * Single keyboard shared by all registered EditTexts; set to null by release and rebuilt
     * lazily by showKeyboard.
     */
    protected SoftKeyboard keyboard;

    /**
     * EditText 的集合
     */
    private List<HexinEditTextHolder> holders;

    /**
     * The four View listeners below are built once in initListeners and the same instances are
     * attached to every registered EditText, so they tell fields apart only by the View argument.
     */
    private View.OnClickListener clickListener;

    private View.OnTouchListener touchListener;

    private View.OnFocusChangeListener focusChangeListener;

    private View.OnKeyListener keyListener;

    /**
     * These keyboard-side listeners are registered on the SoftKeyboard by attachKeyboardCallbacks
     * and only forward to editAndKeyboardListener, except the change listener, which syncs capital
     * state.
     */
    private SoftKeyboard.OnImeActionListener imeActionListener;

    /**
     * Not registered on the keyboard up front; showKeyboard passes it to showWindowWithListener
     * and calls it directly when the keyboard moves between EditTexts.
     */
    private SoftKeyboard.OnKeyboardListener keyboardListener;

    private SoftKeyboard.OnHexinSpecialKeyListener specialKeyListener;

    private SoftKeyboard.OnHexinDelKeyListener delKeyListener;

    private SoftKeyboard.OnHexinKeyboardChangeListener keyboardChangeListener;

    /**
     * Optional consumer of every forwarded event; each forwarder checks it for null, so events are
     * silently dropped when none is set.
     */
    private HexinEditAndSoftKeyboardInterface editAndKeyboardListener;

    /**
     * When set, showKeyboard consults it before showing and aborts when it returns false.
     */
    private OnKeyboardShowInterception keyboardShowInterception;
    private HexinEditTextHolder currentHolder;

    /**
     * Keyboard type saved when the current EditText is handed to the system input method; -1 means
     * nothing saved yet, and restoreCurrentEditText would then write -1 into the holder.
     */
    private int lastKeyboardType = -1;

    public HexinCommonSoftKeyboard(Context context) {
        // 10 is only the initial capacity of the holders list, not a limit on how many EditTexts
        // can be added.
        this(context, 10);
    }

    /**
     * Listeners must be created after the keyboard exists, because initListeners ends by
     * registering callbacks on it.
     */
    public HexinCommonSoftKeyboard(Context context, int size) {
        this.context = context;
        holders = new ArrayList<>(size);
        keyboard = new SoftKeyboard(context, 7);
        initListeners();
    }

    /**
     * 根据可见区域判断系统软键盘是否处于弹出状态
     */
    public static boolean isSoftInputShowing() {
        // When PatchProxy reports the call as supported, its boxed result is returned and the body
        // below is skipped; the same guard opens most methods here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 58202, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Heuristic: the system keyboard counts as shown when the visible frame's bottom is above
        // two thirds of the decor height, e.g. decor 1920 gives 1280 (integer division), so a
        // visible bottom of 1100 reports true and 1920 reports false.
        boolean shown = false;
        // With no current activity or window the method reports false instead of measuring.
        if (ModuleProxy.getCurrentActivity() != null && ModuleProxy.getCurrentActivity().getWindow() != null) {
            View decorView = ModuleProxy.getCurrentActivity().getWindow().getDecorView();
            int height = decorView.getHeight();
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            if (height * 2 / 3 > rect.bottom) {
                shown = true;
            }
        }
        return shown;
    }

    /**
     * Builds every listener field and then wires the keyboard-side ones; constructed once per
     * instance, so release nulling these fields is not undone later.
     */
    private void initListeners() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 58180, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // Only EditText clicks are handled: the consumer is notified first, then the keyboard is
        // shown for that field.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 58210, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (v instanceof EditText) {
                    if (editAndKeyboardListener != null) {
                        editAndKeyboardListener.onClick2(v);
                    }
                    showKeyboard(v);
                }
            }
        };

        // Losing focus is only forwarded; the keyboard is shown on gain but not hidden on loss.
        focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, hasFocus ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 58211, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (v instanceof EditText) {
                    if (editAndKeyboardListener != null) {
                        editAndKeyboardListener.onFocusChange2(v, hasFocus);
                    }

                    if (hasFocus) {
                        showKeyboard(v);
                    }
                }
            }
        };

        // Returns true only when the event was consumed, either by hiding the keyboard or by the
        // consumer's onKey2.
        keyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 58212, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                if (v instanceof EditText && event != null) {
                    boolean flag = false;

                    // Back is acted on at ACTION_DOWN only; when the custom keyboard was showing
                    // it is hidden and the key is consumed, so the consumer never sees that press.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                        flag = hideKeyboardIfShown();
                    }

                    // The consumer is asked only when the back-key handling did not already
                    // consume the event.
                    if (!flag && editAndKeyboardListener != null) {
                        flag = editAndKeyboardListener.onKey2(v, keyCode, event);
                    }
                    return flag;
                }
                return false;
            }
        };

        // Moves the cursor to the end on every touch event, not just ACTION_UP.
        touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 58213, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }

                if (v instanceof EditText) {
                    EditText editText = (EditText) v;
                    //show cursor
                    editText.setSelection(editText.getText().length());
                    //在 Android 4.0 上手势抬起时隐藏系统键盘
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Only on API level 14 is the system input method hidden on finger up.
                        if (android.os.Build.VERSION.SDK_INT == 14) {
                            InputMethodManager imm = (InputMethodManager) context
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }

                    // The consumer's answer decides whether the touch is consumed; returning false
                    // lets the EditText's own touch handling run, which is what fires the click
                    // and focus listeners that show the keyboard.
                    if (editAndKeyboardListener != null) {
                        return editAndKeyboardListener.onTouch2(v, event);
                    }
                }
                // Non-EditText views are never consumed here.
                return false;
            }
        };

        // Special, IME-action and delete listeners are plain forwarders; they do nothing when no
        // consumer is set.
        specialKeyListener = new SoftKeyboard.OnHexinSpecialKeyListener() {
            @Override
            public void onSpecialKey(int key, View v, int keyIndex[]) {
                if (PatchProxy.proxy(new Object[]{key, v, keyIndex}, this, changeQuickRedirect, false, 58214, new Class[]{int.class, View.class, int[].class}, Void.TYPE).isSupported) {
                    return;
                }
                if (editAndKeyboardListener != null) {
                    editAndKeyboardListener.onSpecialKey(key, v, keyIndex);
                }
            }
        };

        imeActionListener = new SoftKeyboard.OnImeActionListener() {
            @Override
            public void onImeAction(int key, View v) {
                if (PatchProxy.proxy(new Object[]{key, v}, this, changeQuickRedirect, false, 58215, new Class[]{int.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (editAndKeyboardListener != null) {
                    editAndKeyboardListener.onHexinImeAction(key, v);
                }
            }
        };

        delKeyListener = new SoftKeyboard.OnHexinDelKeyListener() {
            @Override
            public void onDelKey(int repeatCount, View v, int viewType) {
                if (PatchProxy.proxy(new Object[]{repeatCount, v, viewType}, this, changeQuickRedirect, false, 58216, new Class[]{int.class, View.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (editAndKeyboardListener != null) {
                    editAndKeyboardListener.onDelKey(repeatCount, v, viewType);
                }
            }
        };

        // Events without a view are ignored because the holder lookup needs one.
        keyboardChangeListener = new SoftKeyboard.OnHexinKeyboardChangeListener() {
            @Override
            public void onKeyboardChanged(int previousKeyboardType, int currentKeyboardType, View v) {
                if (PatchProxy.proxy(new Object[]{previousKeyboardType, currentKeyboardType, v}, this, changeQuickRedirect, false, 58217, new Class[]{Integer.TYPE, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (v == null) {
                    return;
                }
                // Only for keyboard type 6 does the keyboard take its capital state from the
                // holder of the target view; other types leave capital state as is.
                if (currentKeyboardType == 6) {
                    if (keyboard != null) {
                        HexinEditTextHolder holder = findHolder(v);
                        if (holder != null) {
                            keyboard.setCapital(holder.isCapital());
                        }
                    }
                }
            }
        };

        // Must run last so that every listener passed to the keyboard is already non-null.
        attachKeyboardCallbacks();
    }

    /**
     * Registers the four keyboard-side listeners on the current SoftKeyboard; each is skipped if
     * null.
     */
    private void attachKeyboardCallbacks() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 58190, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (keyboard != null) {
            if (imeActionListener != null) {
                keyboard.setImeActionListener(imeActionListener);
            }

            if (specialKeyListener != null) {
                keyboard.setSpecialKeyListener(specialKeyListener);
            }

            if (keyboardChangeListener != null) {
                keyboard.setKeyboardChangeListener(keyboardChangeListener);
            }

            if (delKeyListener != null) {
                keyboard.setDelKeyListener(delKeyListener);
            }
        }
    }

    /**
     * Upper bound for scrolling: the distance from the view's visible top down past a header band
     * (R.dimen.DP_44 plus 5 px) and the status bar, so the view is not scrolled under them.
     */
    private int getKeyboardOffset(View editView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{editView}, this, changeQuickRedirect, false, 58196, new Class[]{View.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        Rect outRect = new Rect();
        editView.getGlobalVisibleRect(outRect);
        int offset1 = 5;//max_error
        int offset2 = (context.getResources().getDimensionPixelSize(R.dimen.DP_44) + offset1);

        // A view whose visible top is above the screen gets no scroll allowance.
        if (outRect.top < 0) {
            return 0;
        } else {
            Activity activity = HexinUtils.getActivity(context);
            int statusHeight = UIFrameworkConfig.getStatusBarHeight(HXCommonContext.getAppContext(), activity);

            // Example: top 900, DP_44 resolving to 132 px and a 72 px status bar give 900 - 137 -
            // 72 = 691; the result can be negative for views near the top.
            return outRect.top - offset2 - statusHeight;
        }
    }

    //===================================================================== public method

    public void release() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 58209, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Hidden first, while the keyboard reference still exists.
        hideKeyboardIfShown();
        // Listeners are removed from each EditText so none of them keeps calling into this
        // instance.
        if (holders != null) {
            for (HexinEditTextHolder holder : holders) {
                EditText text = holder.getEditText();
                if (text != null) {
                    text.setOnClickListener(null);
                    text.setOnFocusChangeListener(null);
                    text.setOnKeyListener(null);
                    text.setOnTouchListener(null);
                }
            }
            // holders becomes null, so addEditText, findHolder and restoreCurrentEditText's re-add
            // all become no-ops afterwards.
            holders.clear();
            holders = null;
        }
        if (keyboard != null) {
            keyboard.setSpecialKeyListener(null);
            keyboard.setImeActionListener(null);
            keyboard.setKeyboardChangeListener(null);
            keyboard.setThemeCallback(null);
            keyboard.setCommonKeyboard(null);
            // The keyboard is destroyed before the reference is dropped. The next showKeyboard
            // builds a fresh SoftKeyboard.
            keyboard.onDestroy();
            keyboard = null;
        }
        // Clearing both consumers means any event still arriving is dropped by the null checks in
        // the forwarders.
        setKeyboardListener(null);
        setEditAndKeyboardListener(null);

        // These fields stay null after release; addEditText and restoreCurrentEditText skip
        // attaching null listeners, so later fields get none.
        clickListener = null;
        keyListener = null;
        focusChangeListener = null;
        touchListener = null;

        imeActionListener = null;
        specialKeyListener = null;
    }

    /**
     * 添加单个 EditText 关联指定的键盘类型
     */
    public void addEditText(HexinEditTextHolder holder) {
        // Registers a field and makes it current; a null holder, a released instance or an already
        // added holder returns without changes.
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 58182, new Class[]{HexinEditTextHolder.class}, Void.TYPE).isSupported) {
            return;
        }

        if (holder == null) {
            return;
        }

        if (holders == null) {
            return;
        }

        // HexinEditTextHolder does not override equals, so this is an identity check and a second
        // holder for the same EditText is still added.
        if (holders.contains(holder)) {
            return;
        }

        holders.add(holder);

        // The newest holder becomes current even before its EditText is checked for null.
        currentHolder = holder;

        final EditText editText = holder.getEditText();
        // Stops the system input method from opening on focus so the custom keyboard is the only
        // input; setShowSoftInputOnFocus ignores a null view.
        setShowSoftInputOnFocus(editText, false);

        if (editText != null) {
            //绑定监听事件
            if (clickListener != null) {
                editText.setOnClickListener(clickListener);
            }

            if (focusChangeListener != null) {
                editText.setOnFocusChangeListener(focusChangeListener);
            }

            if (keyListener != null) {
                editText.setOnKeyListener(keyListener);
            }

            if (touchListener != null) {
                editText.setOnTouchListener(touchListener);
            }
        }
    }

    /**
     * Replaces any previous consumer; null turns all forwarding off.
     */
    public void setEditAndKeyboardListener(HexinEditAndSoftKeyboardInterface listener) {
        this.editAndKeyboardListener = listener;
    }

    /**
     * 键盘状态变化 Listener
     */
    public void setKeyboardListener(SoftKeyboard.OnKeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    public void setImeiCallback(HexinSoftKeyboardImeiCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 58192, new Class[]{HexinSoftKeyboardImeiCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null callback is ignored, leaving any earlier one on the keyboard.
        if (callback != null) {
            keyboard.setImeiCallback(callback);
        }
    }

    /**
     * Installs a touch listener that only forwards to the consumer, without the cursor move or
     * keyboard show of the shared touchListener; used when the field is handed to the system input
     * method.
     */
    public void bindTouchListener(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 58189, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v instanceof EditText) {
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 58218, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    if (editAndKeyboardListener != null) {
                        return editAndKeyboardListener.onTouch2(v, event);
                    }
                    return false;
                }
            });
        }
    }

    public void setBeforeKeyboardChangeListener(SoftKeyboard.OnBeforeKeyboardChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 58181, new Class[]{SoftKeyboard.OnBeforeKeyboardChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passed straight through to the SoftKeyboard.
        keyboard.setBeforeChangeListener(listener);
    }

    public void setKeyboardShowInterception(OnKeyboardShowInterception interception) {
        this.keyboardShowInterception = interception;
    }

    /**
     * A null callback is ignored here; only release clears the theme callback on the keyboard.
     */
    public void setThemeCallback(HexinSoftKeyboardThemeCallBack callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 58191, new Class[]{HexinSoftKeyboardThemeCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            keyboard.setThemeCallback(callback);
        }
    }

    /**
     * Does not add the holder to holders; restoreCurrentEditText adds it if missing.
     */
    public void setCurrentHolder(HexinEditTextHolder mHolder) {
        this.currentHolder = mHolder;
    }

    public void setLastKeyboardType(int mLastKeyBoardType) {
        this.lastKeyboardType = mLastKeyBoardType;
    }

    /**
     * Passed straight to the SoftKeyboard; the internal keyboardChangeListener field is left
     * unchanged.
     */
    public void setKeyboardChangeListener(SoftKeyboard.OnHexinKeyboardChangeListener mOnHexinKeyboardChangeListener) {
        if (PatchProxy.proxy(new Object[]{mOnHexinKeyboardChangeListener}, this, changeQuickRedirect, false, 58207, new Class[]{SoftKeyboard.OnHexinKeyboardChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (keyboard != null) {
            keyboard.setKeyboardChangeListener(mOnHexinKeyboardChangeListener);
        }
    }

    public void setKeyboardTopView(View topShowView) {
        if (PatchProxy.proxy(new Object[]{topShowView}, this, changeQuickRedirect, false, 58193, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-null top view also enables direct showing of it, null disables it.
        keyboard.setInputTopView(topShowView);
        if (topShowView == null) {
            keyboard.setDirectShowTopView(false);
        } else {
            keyboard.setDirectShowTopView(true);
        }
    }

    /**
     * Shows or retargets the keyboard for a registered EditText; unregistered views and
     * non-EditText views are ignored.
     */
    public void showKeyboard(View editView) {
        if (PatchProxy.proxy(new Object[]{editView}, this, changeQuickRedirect, false, 58197, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rebuilds the keyboard after release so a show still has something to display.
        if (keyboard == null) {
            keyboard = new SoftKeyboard(context, 7);
        }
        if (editView instanceof EditText) {
            EditText editText = (EditText) editView;
            HexinEditTextHolder holder = findHolder(editText);
            if (holder != null) {
                View currentView = keyboard.getCurrentView();
                // Same field with the keyboard already up: nothing to do, and the interception is
                // not consulted.
                if (currentView == editView && keyboard.isShowing()) {
                    //do nothing because the keyboard has been shown
                } else {
                    // The show continues only when the interception returns true.
                    if (keyboardShowInterception != null && !keyboardShowInterception.shouldIntercept(editText)) {
                        return;
                    }
                    // Each field's own long-click setting is applied before its keyboard type is
                    // shown.
                    keyboard.setAvailable(holder.isKeyLongClickAviliable());
                    // Keyboard already up for another field: the window stays, the listener gets a
                    // dismiss for the old field and a show for the new one, and the keyboard type
                    // is switched in place.
                    if (currentView != null && currentView != editView && keyboard.isShowing()) {
                        //因键盘正在显示，键盘无法响应新的 EditText
                        if (keyboardListener != null) {
                            keyboardListener.onKeyBoardDismiss(keyboard.getKeyboardType(), currentView);
                        }
                        keyboard.setCurrentView(editView);
                        keyboard.switchKeyboard(holder.getKeyboardType());
                        if (keyboardListener != null) {
                            keyboardListener.onKeyBoardShow(holder.getKeyboardType(), holder.getEditText());
                        }
                    } else {
                        // Keyboard not showing: target and owner are set and the type switched
                        // before the window opens, and showWindowWithListener receives
                        // keyboardListener for the show.
                        keyboard.setCurrentView(editView);
                        keyboard.setCommonKeyboard(this);
                        keyboard.switchKeyboard(holder.getKeyboardType());
                        keyboard.showWindowWithListener(true, context, getKeyboardListener());
                    }
                }
            }
        }
    }

    /**
     * 重新绑定当前的 EditText
     */
    public void restoreCurrentEditText() {
        // Reverses bindEditTextWithInput/WithoutInput for currentHolder: restores the saved type,
        // disables the system input method on focus, reattaches the shared listeners and shows the
        // custom keyboard.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 58187, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (currentHolder != null) {
            // The type is restored before showKeyboard so switchKeyboard uses it rather than the
            // placeholder 16.
            currentHolder.setKeyboardType(lastKeyboardType);

            EditText editText = currentHolder.getEditText();

            setShowSoftInputOnFocus(editText, false);

            // Re-adds the holder if it was removed; after release holders is null and this is
            // skipped, so the later findHolder fails and nothing is shown.
            if (holders != null && !holders.contains(currentHolder)) {
                holders.add(currentHolder);
            }
            if (editText != null) {
                //绑定监听事件
                if (clickListener != null) {
                    editText.setOnClickListener(clickListener);
                }

                if (focusChangeListener != null) {
                    editText.setOnFocusChangeListener(focusChangeListener);
                }

                if (keyListener != null) {
                    editText.setOnKeyListener(keyListener);
                }

                if (touchListener != null) {
                    editText.setOnTouchListener(touchListener);
                }
                // Showing here does not depend on a click or focus event.
                showKeyboard(editText);
            }
        }
    }

    /**
     * 取消当前 EditText 与自定义键盘的关联，并弹起系统键盘
     * 和 restoreCurrentEditText 配合使用
     */
    public void bindEditTextWithoutInput() {
        // Hands the current field to the system input method: custom listeners are removed, a
        // plain touch forwarder is installed, the real type is stashed in lastKeyboardType, the
        // holder's type becomes 16, and the system keyboard is shown.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 58184, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (currentHolder != null) {
            EditText editText = currentHolder.getEditText();
            if (editText != null) {
                // Also re-enables the system input method on focus for this field.
                detachEditTextListeners(editText);
                bindTouchListener(editText);
                // Calling this twice before restoring overwrites lastKeyboardType with 16, so the
                // original type is lost.
                lastKeyboardType = currentHolder.getKeyboardType();
                currentHolder.setKeyboardType(16);
                KeyBoardUtil.showOrHideSoftInput(editText, true);
            }
        }
    }

    /**
     * 取消当前 EditText 与自定义键盘的关联，按需弹起系统键盘
     * 和 restoreCurrentEditText 配合使用
     *
     * @param needShowInput 是否需要弹起系统软键盘
     */
    public void bindEditTextWithInput(boolean needShowInput) {
        // Same handoff as bindEditTextWithoutInput, except the system keyboard is shown only when
        // needShowInput is true.
        if (PatchProxy.proxy(new Object[]{needShowInput ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 58185, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (currentHolder != null) {
            EditText editText = currentHolder.getEditText();
            if (editText != null) {
                detachEditTextListeners(editText);
                bindTouchListener(editText);
                lastKeyboardType = currentHolder.getKeyboardType();
                currentHolder.setKeyboardType(16);
                if (needShowInput) {
                    KeyBoardUtil.showOrHideSoftInput(editText, true);
                }
            }
        }
    }

    /**
     * Updates the current holder so a later showKeyboard keeps the new type, and switches the live
     * keyboard at once.
     */
    public void changeKeyboardType(int keyboardType) {
        if (PatchProxy.proxy(new Object[]{keyboardType}, this, changeQuickRedirect, false, 58206, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (currentHolder != null) {
            currentHolder.setKeyboardType(keyboardType);
        }
        if (keyboard != null) {
            keyboard.switchKeyboard(keyboardType);
        }
    }

    /**
     * 移除一个 EditText
     */
    public void removeEditText(EditText editText) {
        // Listeners are detached even when the field was never registered; currentHolder is not
        // changed here.
        if (PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 58186, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        detachEditTextListeners(editText);
        HexinEditTextHolder holder = findHolder(editText);
        if (holders != null && holder != null) {
            holders.remove(holder);
        }
    }

    /**
     * Same formula as getKeyboardOffset, but returns 0 for a null view or context instead of
     * failing.
     */
    public int getScrollOffset(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 58194, new Class[]{View.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (view == null || context == null) {
            return 0;
        }
        Rect viewRect = new Rect();
        view.getGlobalVisibleRect(viewRect);
        int headHeight = 5 + context.getResources().getDimensionPixelSize(R.dimen.DP_44);
        if (viewRect.top < 0) {
            return 0;
        } else {
            Activity activity = HexinUtils.getActivity(context);
            int statusHeight = UIFrameworkConfig.getStatusBarHeight(HXCommonContext.getAppContext(), activity);
            return (viewRect.top - headHeight - statusHeight);
        }
    }

    /**
     * -1 when no holder is current.
     */
    public int getCurrentKeyboardType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58205, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (currentHolder != null) {
            return currentHolder.getKeyboardType();
        }
        return -1;
    }

    public View getCurrentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58199, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (keyboard != null) {
            return keyboard.getCurrentView();
        }
        return null;
    }

    /**
     * Matches by identity against each holder's EditText and returns the first match, or null when
     * none matches or the instance is released.
     */
    public HexinEditTextHolder findHolder(View editText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 58198, new Class[]{View.class}, HexinEditTextHolder.class);
        if (result.isSupported) {
            return (HexinEditTextHolder) result.result;
        }
        if (editText == null || holders == null || holders.size() < 1) {
            return null;
        }

        for (HexinEditTextHolder holder : holders) {
            if (holder != null && editText == holder.getEditText()) {
                return holder;
            }
        }
        return null;
    }

    public HexinEditTextHolder getCurrentHolder() {
        return currentHolder;
    }

    /**
     * 0 once the keyboard has been released.
     */
    public int getKeyboardHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58200, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (keyboard != null) {
            return keyboard.getKeyboardViewHeight();
        }
        return 0;
    }

    public int getLastKeyboardType() {
        return lastKeyboardType;
    }

    /**
     * 计算键盘弹起时需要滑动的偏移量
     *
     * @param v 正在弹起的EditText
     */
    public int calculateOffset(View hexinSearch2SymbolListRecyclerView, View v) {
        // Scroll distance so the bottom of the given list view clears the custom keyboard, capped
        // by getKeyboardOffset for the EditText v.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hexinSearch2SymbolListRecyclerView, v}, this, changeQuickRedirect, false, 58195, new Class[]{View.class, View.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        int offset = 0;
        int[] location = new int[2];
        hexinSearch2SymbolListRecyclerView.getLocationOnScreen(location);
        // Bottom edge of the list view in screen coordinates.
        int totalY = location[1] + hexinSearch2SymbolListRecyclerView.getHeight();
        // Estimated keyboard height: four rows of R.dimen.key_height plus 10 px.
        int keyboardHeight = context.getResources().getDimensionPixelSize(R.dimen.key_height) * 4;
        int realKeyboardHeight = 10 + keyboardHeight;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        int statusHeight = 0;
        // With the status bar shown, its height is taken off the usable screen height.
        if (UIFrameworkConfig.isStatusBarShown()) {
            statusHeight = UIFrameworkConfig.getSystemStatusBarHeight(context);
            screenHeight -= statusHeight;
        }
        // Example: key_height 150 px gives 610; screen 2000 minus status 80 gives 1920, so the
        // limit is 1310; a list bottom at 1500 needs 190, unless getKeyboardOffset(v) is smaller.
        if (totalY > screenHeight - realKeyboardHeight) {
            offset = (totalY - screenHeight + realKeyboardHeight);
            // The cap can be 0 or negative when v sits near the top, and then the result is that
            // value.
            int max = getKeyboardOffset(v);
            if (offset > max) {
                offset = max;
            }
        }
        return offset;
    }

    /**
     * Exposes the SoftKeyboard's view field directly; null after release.
     */
    public View getKeyboardView() {
        if (keyboard != null) {
            return keyboard.keyboardView;
        }
        return null;
    }

    /**
     * These getters return the shared listener instances, or null after release.
     */
    public View.OnFocusChangeListener getFocusChangeListener() {
        return focusChangeListener;
    }

    public SoftKeyboard.OnHexinSpecialKeyListener getSpecialKeyListener() {
        return specialKeyListener;
    }

    public SoftKeyboard.OnImeActionListener getImeActionListener() {
        return imeActionListener;
    }

    public View.OnKeyListener getKeyListener() {
        return keyListener;
    }

    public SoftKeyboard.OnKeyboardListener getKeyboardListener() {
        return keyboardListener;
    }

    public View.OnTouchListener getTouchListener() {
        return touchListener;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    /**
     * Forwarded only while the keyboard is showing; otherwise dropped.
     */
    public void sendKeyEvent(int keyboard_delete) {
        if (PatchProxy.proxy(new Object[]{keyboard_delete}, this, changeQuickRedirect, false, 58208, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (keyboard != null && keyboard.isShowing()) {
            keyboard.handleKeyEventType(keyboard_delete);
        }
    }

    public void toggleSoftInput(EditText editText, boolean isShowInput) {
        if (PatchProxy.proxy(new Object[]{editText, isShowInput ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 58203, new Class[]{EditText.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Showing requests focus first because the input method attaches to the focused view;
        // hiding uses the field's window token.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShowInput) {
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void setShowSoftInputOnFocus(View editText, boolean showSoftInputOnFocus) {
        if (PatchProxy.proxy(new Object[]{editText, showSoftInputOnFocus ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 58183, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Reflection on the runtime class picks the setter by API level: level 15 uses
        // setSoftInputShownOnFocus, above 15 setShowSoftInputOnFocus, and lower levels are left
        // unchanged.
        if (editText instanceof EditText) {
            try {
                if (android.os.Build.VERSION.SDK_INT == 15) {
                    Method setShowSoftInputOnFocus = editText.getClass().getMethod("setSoftInputShownOnFocus", boolean.class);
                    setShowSoftInputOnFocus.setAccessible(true);
                    setShowSoftInputOnFocus.invoke(editText, showSoftInputOnFocus);
                } else if (android.os.Build.VERSION.SDK_INT > 15) {
                    Method setShowSoftInputOnFocus = editText.getClass().getMethod("setShowSoftInputOnFocus", boolean.class);
                    setShowSoftInputOnFocus.setAccessible(true);
                    setShowSoftInputOnFocus.invoke(editText, showSoftInputOnFocus);
                }
            } catch (Exception e) {
                Log.errorWithInfo("landevex", TAG, e.getMessage() + "");
            }
        }
    }

    /**
     * Hides the keyboard after delayMillis on the main thread, if it is still shown by then.
     */
    public void hideSoftKeyboardDelayed(int delayMillis) {
        // Each call posts a new Runnable on the main looper; earlier posts are not cancelled, and
        // the Runnable holds this instance until it runs.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                hideKeyboardIfShown();
            }
        }, delayMillis);
    }

    /**
     * Returns true only when the custom keyboard was showing and got hidden, which the key
     * listener uses to consume Back.
     */
    public boolean hideKeyboardIfShown() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58201, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (keyboard != null && keyboard.isShowing()) {
            keyboard.hideWindow();
            return true;
        }
        return false;
    }

    /**
     * False after release, since release nulls all four.
     */
    public boolean hasAllListeners() {
        return (clickListener != null) && (focusChangeListener != null) && (keyListener != null) && (touchListener != null);
    }

    /**
     * False once the keyboard has been released.
     */
    public boolean isKeyboardShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58204, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (keyboard != null) {
            return keyboard.isShowing();
        }
        return false;
    }

    /**
     * Undoes what addEditText attached, and also turns the system input method on focus back on.
     */
    private void detachEditTextListeners(View editText) {
        if (PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 58188, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (editText instanceof EditText) {
            editText.setOnClickListener(null);
            editText.setOnFocusChangeListener(null);
            editText.setOnKeyListener(null);
            editText.setOnTouchListener(null);
            setShowSoftInputOnFocus(editText, true);
        }
    }

    //===================================================================== inner class

    public static class HexinEditTextHolder {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Per-field registration: showKeyboard reads the keyboard type and long-click flag, and
         * the type-change listener reads the capital flag for type 6.
         */
        private EditText editText;

        /**
         * Rewritten to 16 during a system-input handoff and restored from lastKeyboardType
         * afterwards.
         */
        private int keyboardType;

        private boolean isCapital = false;

        /**
         * Applied to the keyboard through setAvailable each time showKeyboard opens or retargets
         * for this field.
         */
        private boolean isKeyLongClickAviliable = true;

        // 该输入框是否为账号输入框（账号框与密码框共用同一种键盘类型）
        private boolean isAccount = false;

        public HexinEditTextHolder(EditText editText, int keyboardType) {
            this.editText = editText;
            this.keyboardType = keyboardType;
        }

        public EditText getEditText() {
            return editText;
        }

        public int getKeyboardType() {
            return keyboardType;
        }

        public boolean isCapital() {
            return isCapital;
        }

        public boolean isKeyLongClickAviliable() {
            return isKeyLongClickAviliable;
        }

        public void setEditText(EditText editText) {
            this.editText = editText;
        }

        public void setCapital(boolean capital) {
            isCapital = capital;
        }

        public void setKeyLongClickAviliable(boolean keyLongClickAviliable) {
            isKeyLongClickAviliable = keyLongClickAviliable;
        }

        public void setKeyboardType(int keyboardType) {
            this.keyboardType = keyboardType;
        }

        public void setIsAccount(boolean isAccount) {
            this.isAccount = isAccount;
        }

        /**
         * Same as the two-argument constructor but also sets the initial capital state.
         */
        public HexinEditTextHolder(int keyboardType, boolean capital, EditText editText) {
            this.keyboardType = keyboardType;
            this.isCapital = capital;
            this.editText = editText;
        }
    }

    /**
     * Supplies a string resource id to the keyboard through setImeiCallback.
     */
    public interface HexinSoftKeyboardImeiCallback {
        @StringRes
        int getImeiStringRes();
    }

    /**
     * Colours are looked up per key code, so one callback can style each key differently.
     */
    public interface HexinSoftKeyboardThemeCallBack {

        /**
         * 返回keyCode对应的字符颜色
         */
        int getKeyTextColor(int keyCode);

        /**
         * 返回keyCode对应的背景颜色
         */
        int getKeyBackgroundColor(int keyCode);

        /**
         * 返回keyCode对应的背景 点击状态 时的颜色
         */
        int getKeyPressedColor(int keyCode);

    }

    /**
     * Single consumer of events from the shared View listeners and the keyboard-side listeners;
     * the boolean results of onKey2 and onTouch2 decide whether those events are consumed.
     */
    public interface HexinEditAndSoftKeyboardInterface {

        void onClick2(View v);

        void onFocusChange2(View v, boolean hasFocus);

        boolean onKey2(View v, int keyCode, KeyEvent event);

        boolean onTouch2(View v, MotionEvent event);

        void onSpecialKey(int key, View v, int keyIndex[]);

        void onHexinImeAction(int key, View v);

        void onDelKey(int repeatCount, View v, int viewType);
    }


    /**
     * No-op adapter: subclasses override only the callbacks they need, and key and touch events
     * are never consumed by default.
     */
    public static class HexinEditAndSoftKeyboardListener implements HexinEditAndSoftKeyboardInterface {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick2(View v) {
        }

        @Override
        public void onFocusChange2(View v, boolean hasFocus) {
        }

        @Override
        public boolean onKey2(View v, int keyCode, KeyEvent event) {
            return false;
        }

        @Override
        public boolean onTouch2(View v, MotionEvent event) {
            // If the listener consumes the event then return true.
            return false;
        }

        @Override
        public void onSpecialKey(int key, View v, int[] keyIndex) {
        }

        @Override
        public void onHexinImeAction(int key, View v) {
        }

        @Override
        public void onDelKey(int repeatCount, View v, int viewType) {
        }
    }

    /**
     * As used by showKeyboard, returning false cancels the show for that EditText and true lets it
     * proceed.
     */
    public interface OnKeyboardShowInterception {
        boolean shouldIntercept(EditText editText);
    }
}
