/*
 * Edit text that keeps only unsigned decimal numbers. Each constructor attaches a
 * DigitalTextWatcher, which records the text before every change. When the new text fails the
 * number pattern, the watcher restores the recorded text and shows a toast. Empty text is
 * accepted.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.evtanix.hexinuilib.widget.textview.HXEditText;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PositiveDigtalEditText extends HXEditText {
    public static ChangeQuickRedirect changeQuickRedirect;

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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45292, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        addTextChangedListener(new DigitalTextWatcher());
    }
    public class DigitalTextWatcher implements TextWatcher {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Last text that passed validation; empty at start, which is itself valid.
         */
        private String lastText = "";

        private DigitalTextWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this, changeQuickRedirect, false, 45293, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Snapshot taken before each edit, so a rejected edit can be undone.
            lastText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 45294, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Invalid input is reverted to the last accepted text
            if (!isValidNumber(s.toString())) {
                // This setText re-enters the watcher. For example, "12" edited to "12a": the
                // nested beforeTextChanged stores "12a", then the nested onTextChanged sees "12",
                // finds it valid and stores "12" again. So lastText is "12" when setSelection
                // runs, placing the cursor at 2.
                setText(lastText);
                if (!TextUtils.isEmpty(s.toString())) {
                    setSelection(lastText.length());
                }
                // The message comes from a string resource and is posted to the main thread.
                ToastUtil.showTextToastOnMain(getContext(), getResources().getString(R.string.content_illedge), 100);
            } else {
                lastText = s.toString();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        private boolean isValidNumber(String txt) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{txt}, this, changeQuickRedirect, false, 45295, new Class[]{String.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Empty text counts as valid so the field can be cleared.
            if (TextUtils.isEmpty(txt)) {
                return true;
            }
            // Requires one or more digits, an optional dot, then any digits. "12", "12." and
            // "3.14" pass, while ".5", "-1" and "1.2.3" fail; the anchors make find match the
            // whole string.
            Pattern mPattern = Pattern.compile("^\\d+\\.?\\d*$");
            Matcher matcher = mPattern.matcher(txt);
            if (matcher.find()) {
                return true;
            } else {
                return false;
            }
        }
    }
}
