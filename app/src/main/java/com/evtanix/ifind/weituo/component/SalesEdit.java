/*
 * An EditText that watches its own text and, after each change, posts a task that sends the whole
 * current text to a SalesListChangeListener. It also hides the soft keyboard whenever its window's
 * visibility changes. setListener must be called before the first edit, because the posted task
 * calls the listener without a null check.
 */
package com.evtanix.ifind.weituo.component;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SalesEdit extends EditText implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gets the full text after each edit; null until setListener runs.
     */
    private AddSales.SalesListChangeListener listener;

    /**
     * Delegates to the two-argument constructor so the self-registration as TextWatcher happens on
     * this path too.
     */
    public SalesEdit(Context context) {
        this(context, null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // When PatchProxy reports the call as handled through changeQuickRedirect, the body is
        // skipped; the same guard opens every guarded method in these files.
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 88904, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Posting defers the callback to the view's message queue, so the listener runs after the
        // edit finishes and reads getText() at that later moment. Three quick keystrokes post
        // three tasks, and each one sends the latest text.
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88908, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                listener.onSalesListChanged(getText().toString());
            }
        });
    }

    public AddSales.SalesListChangeListener getListener() {
        return listener;
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (PatchProxy.proxy(new Object[]{new Byte(focused ? (byte) 1 : (byte) 0), new Integer(direction), previouslyFocusedRect}, this, changeQuickRedirect, false, 88905, new Class[]{Boolean.TYPE, Integer.TYPE, Rect.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasWindowFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 88906, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 88907, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowVisibilityChanged(visibility);
        // Runs on every visibility change, whether shown or hidden, and uses this view's window
        // token; flag 0 adds no hide options.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    public void setListener(AddSales.SalesListChangeListener listener) {
        this.listener = listener;
    }

    public SalesEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view is its own watcher, so afterTextChanged also fires for text set in code, not
        // only for typing.
        addTextChangedListener(this);
    }

    public SalesEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(this);
    }
}
