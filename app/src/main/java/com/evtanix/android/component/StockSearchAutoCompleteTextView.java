/*
 * An AutoCompleteTextView that lets an OnHideSoftKeyboardListener decide what the Back key
 * returns. onKeyDown lets the base class handle the key first. For KEYCODE_BACK with a listener
 * set, the listener's hideSoftKeyboard result replaces the base result; every other key keeps the
 * base result.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;

import com.evtanix.hexinuilib.widget.keyboard.OnHideSoftKeyboardListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StockSearchAutoCompleteTextView extends AutoCompleteTextView {

    public static ChangeQuickRedirect changeQuickRedirect;

    private OnHideSoftKeyboardListener hideKeyboardListener;

    public StockSearchAutoCompleteTextView(Context context) {
        super(context);
    }

    public StockSearchAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockSearchAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Robust patch hook: when a patch handles the call, its boolean result is returned instead
        // of running the code below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect,
                false, 18979, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The base handling always runs first, even for Back, so its own side effects still happen
        // before the listener is asked.
        boolean isHandled = super.onKeyDown(keyCode, event);
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (hideKeyboardListener != null) {
                    isHandled = hideKeyboardListener.hideSoftKeyboard();
                }
                break;
            default:
                break;
        }
        return isHandled;
    }

    /**
     * Passing null brings back the plain base-class result for Back.
     */
    public void setOnHideSoftKeyboardListener(OnHideSoftKeyboardListener keyboardListener) {
        this.hideKeyboardListener = keyboardListener;
    }

}
