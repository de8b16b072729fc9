/*
 * An EditText that reports its full text to an AddSales.SalesListChangeListener after each edit.
 * Every constructor path registers the view as its own TextWatcher, and afterTextChanged posts the
 * callback to the view's message queue so the listener runs after the current edit completes. The
 * view also hides the soft keyboard whenever its window visibility changes.
 */
package com.evtanix.ifind.weituo.hkustrade;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.evtanix.ifind.weituo.component.AddSales;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HkUsSalesEdit extends EditText implements TextWatcher {

    public static ChangeQuickRedirect changeQuickRedirect;
    private AddSales.SalesListChangeListener listener;

    /**
     * Delegates to the two-argument constructor, which registers the text watcher.
     */
    public HkUsSalesEdit(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * The listener and the text are read when the posted runnable runs, not when the edit happens.
     * setListener therefore has to have been called by then, and several quick edits may each
     * report the same latest text.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 93306, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93309, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                HkUsSalesEdit.this.listener.onSalesListChanged(HkUsSalesEdit.this.getText().toString());
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence cs, int start, int before, int count) {
    }

    public AddSales.SalesListChangeListener getListener() {
        return this.listener;
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        if (PatchProxy.proxy(new Object[]{new Byte(gainFocus ? (byte) 1 : (byte) 0), new Integer(direction), previouslyFocusedRect}, this, changeQuickRedirect, false, 93307, new Class[]{Boolean.TYPE, Integer.TYPE, Rect.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    /**
     * Hides the soft keyboard for this view's window token on every visibility change, whether the
     * window is shown or hidden.
     */
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 93308, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowVisibilityChanged(visibility);
        getContext();
        ((InputMethodManager) getContext().getSystemService("input_method")).hideSoftInputFromWindow(getWindowToken(), 0);
    }

    public void setListener(AddSales.SalesListChangeListener listener) {
        this.listener = listener;
    }

    public HkUsSalesEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(this);
    }

    public HkUsSalesEdit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addTextChangedListener(this);
    }
}
