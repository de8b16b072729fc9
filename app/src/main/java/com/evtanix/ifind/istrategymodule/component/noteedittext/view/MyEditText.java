package com.evtanix.ifind.istrategymodule.component.noteedittext.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.evtanix.ifind.istrategymodule.component.noteedittext.enter.OnSoftKeyboardClickListener;

/**
 * The note editor's text box: tells its key service of key presses and long presses, and which
 * line the caret is on.
 */
public class MyEditText extends AppCompatEditText {
    private OnSoftKeyboardClickListener onSoftKeyboardClickListener;

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSoftKeyboardClickListener(OnSoftKeyboardClickListener listener) {
        this.onSoftKeyboardClickListener = listener;
    }

    /** The layout line of the caret, 0 before the text is laid out. */
    public int getCurrentCursorLine() {
        Layout layout = getLayout();
        int selectionStart = getSelectionStart();
        return layout == null || selectionStart < 0 ? 0 : layout.getLineForOffset(selectionStart);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (onSoftKeyboardClickListener != null && onSoftKeyboardClickListener.onKeyClick(this)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (onSoftKeyboardClickListener != null && onSoftKeyboardClickListener.onKeyLongClick(this)) {
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }
}
