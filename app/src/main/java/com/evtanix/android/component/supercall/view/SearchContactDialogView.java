/*
 * Holds a search field, found by id after inflation, and hides the soft keyboard whenever a touch
 * passing through this layout lands outside that field. onFinishInflate has to run before touches
 * arrive so that searchEditText is set. onInterceptTouchEvent checks each event against the field,
 * calls handleSystemInput to hide input, and then returns RelativeLayout's normal result, so
 * children still get the touch. handleSystemInput can also show the keyboard for any given field.
 */
package com.evtanix.android.component.supercall.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.evtanix.android.component.supercall.R;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SearchContactDialogView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private EditText searchEditText;

    public SearchContactDialogView(Context context) {
        super(context);
    }

    public SearchContactDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchContactDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void handleSystemInput(EditText editText, boolean isShowInput) {
        if (!PatchProxy.proxy(new Object[]{editText, new Byte(isShowInput ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 36080, new Class[]{EditText.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            // "input_method" is the name of the input method system service.
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService("input_method");
            if (isShowInput) {
                editText.requestFocus();
                // Focus is requested first so the keyboard attaches to this field.
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                return;
            }
            int currentApiVersion = Build.VERSION.SDK_INT;
            // Below API 14 the field's raw input type is set to 0 rather than asking the manager
            // to hide input; from 14 on the keyboard is hidden through the field's window token.
            if (currentApiVersion < 14) {
                editText.setRawInputType(0);
            } else if (currentApiVersion >= 14) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36078, new Class[0], Void.TYPE).isSupported) {
            super.onFinishInflate();
            this.searchEditText = (EditText) findViewById(R.id.search_et_input);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 36079, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Every event passing through is checked, not only down events, so any touch outside the
        // field hides the keyboard.
        if (!HexinUtils.isTouchInsideView(this.searchEditText, ev)) {
            handleSystemInput(this.searchEditText, false);
        }
        // The default interception result is returned so the touch still reaches the children.
        return super.onInterceptTouchEvent(ev);
    }
}
