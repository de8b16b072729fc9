/*
 * Keeps an EditText within a display-width limit. After each edit, afterTextChanged measures the
 * text with StringUtil.getDisplayWidth, trims characters just before the cursor until it fits
 * maxLength, then puts the cursor back.
 */
package com.evtanix.android.component.imagepickermodule.util.string;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StringTextWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int maxLength;
    private EditText editText;

    public StringTextWatcher(int maxLength, EditText editText) {
        this.maxLength = maxLength;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 26512, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        int selectEndPos = editText.getSelectionEnd();
        // Detached while trimming so the deletions below don't re-enter afterTextChanged; it is
        // reattached at the end, so the two calls must stay paired.
        editText.removeTextChangedListener(this);
        String inputStr = editable.toString();
        int inputStrLen = StringUtil.getDisplayWidth(inputStr);
        // Removes one char before the cursor per pass. With maxLength 4, typing c after ab中 gives
        // width 5 at cursor 4; deleting index 3 leaves width 4 at cursor 3. At cursor 0 the loop
        // stops, whatever the width.
        while (inputStrLen > maxLength && selectEndPos > 0) {
            editable.delete(selectEndPos - 1, selectEndPos);
            inputStr = editable.toString();
            inputStrLen = StringUtil.getDisplayWidth(inputStr);
            selectEndPos--;
        }
        editText.setSelection(selectEndPos);
        editText.addTextChangedListener(this);
    }
}
