/*
 * An HXEditText that keeps only input matching a non-negative decimal number. A watcher snapshots
 * the text before each change. If the new text fails the pattern, the watcher restores the
 * snapshot, moves the cursor to its end and shows a toast; otherwise the new text becomes the
 * snapshot.
 */
package com.evtanix.hexinuilib.widget.textview;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.evtanix.hexinuilib.R;
import com.evtanix.ifind.biz.common_ui.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PositiveDigtalEditText extends HXEditText {
    public PositiveDigtalEditText(Context context) {
        super(context);
        addDigitalWatcher();
    }

    public PositiveDigtalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addDigitalWatcher();
    }

    public PositiveDigtalEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addDigitalWatcher();
    }

    private void addDigitalWatcher() {
        addTextChangedListener(new DigitalTextWatcher());
    }


    public class DigitalTextWatcher implements TextWatcher {
        private String lastText = "";

        private DigitalTextWatcher() {
        }

        private boolean isValidNumber(String txt) {
            if (TextUtils.isEmpty(txt)) {
                return true;
            }
            // The pattern wants digits, an optional dot, then optional digits: "12", "12." and
            // "12.5" pass, while ".5", "-1" and "1.2.3" fail; empty text passes earlier so the
            // field can be cleared.
            Pattern pattern = Pattern.compile("^\\d+\\.?\\d*$");
            Matcher matcher = pattern.matcher(txt);
            return matcher.find();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!isValidNumber(s.toString())) {
                // setText re-enters this watcher: beforeTextChanged briefly stores the rejected
                // text, but the restored text passes the check and becomes lastText again, so
                // setSelection below uses the restored length.
                PositiveDigtalEditText.this.setText(lastText);
                if (!TextUtils.isEmpty(s.toString())) {
                    PositiveDigtalEditText.this.setSelection(lastText.length());
                }
                ToastUtil.showTextToastOnMain(getContext(), getResources().getString(R.string.content_illedge),
                        100);
            } else {
                lastText = s.toString();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
