/*
 * An AutoCompleteTextView that lets a listener decide the outcome of the back key. The default key
 * handling always runs first; for back, the listener's hideSoftKeyboard result then replaces it.
 */
package com.evtanix.android.component.researchReport;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StockCodeAutoCompleteTextView extends AutoCompleteTextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    private OnHideSoftKeyboardListener hideKeyboardListener;

    public StockCodeAutoCompleteTextView(Context context) {
        super(context);
    }

    public StockCodeAutoCompleteTextView(Context context,
            AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 29468, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The parent's result is kept for every other key, and for back when no listener is set.
        // Example: back while the listener's keyboard is showing returns true, so the event is
        // consumed; with the keyboard hidden it returns false and the event propagates.
        boolean result = super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hideKeyboardListener != null) {
                result = hideKeyboardListener.hideSoftKeyboard();
            }

        }
        return result;
    }

    public void setOnHideSoftKeyboardListener(OnHideSoftKeyboardListener listener) {
        this.hideKeyboardListener = listener;
    }

    /**
     * Implementers return true when back closed a keyboard and should be consumed, and false to
     * let the back key go on.
     */
    public interface OnHideSoftKeyboardListener {
        boolean hideSoftKeyboard();
    }
}
