/*
 * Removes every match of a regular expression from an EditText's text after each edit. The
 * two-argument constructor takes the caller's regex. The one-argument constructor uses the
 * character range U+4E00 to U+9FA5. afterTextChanged passes the current text to removeMatches and
 * writes the result back only when something was removed.
 */
package com.evtanix.android.component.selfcode.group;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Pattern;

public class LimitInputTextWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 设置正则规则
    private final String chineseRegex = "[\u4E00-\u9FA5]";
    // 输入框
    private EditText editText;
    private String regex;
    private Pattern pattern;

    public LimitInputTextWatcher(EditText editText, String regex) {
        this.editText = editText;
        this.regex = regex;
        pattern = Pattern.compile(regex);

    }

    public LimitInputTextWatcher(EditText editText) {

        this.editText = editText;
        regex = chineseRegex;
        pattern = Pattern.compile(chineseRegex);

    }


    /**
     * 输入文字前的状态
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 输入文字中的状态，count是一次性输入字符数
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 输入文字后的状态
     */
    @Override
    public void afterTextChanged(Editable editable) {
        // When the Robust patch proxy reports this call as supported, the patched code has handled
        // it and the body below is skipped.
        if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 31207, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        String json = editable.toString();
        String replaceJson = removeMatches(regex, json);
        // The text is written back only when it changed. If this watcher listens to the same
        // field, setText calls this method again, finds nothing left to remove, and stops. Example
        // with regex "[0-9]": "a1b2" becomes "ab" and the cursor moves to 2.
        if (json != null && !json.equals(replaceJson)) {
            editText.setText(replaceJson);
            editText.setSelection(replaceJson.length());
        }

    }

    private String removeMatches(String reg, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reg, str}, this, changeQuickRedirect, false, 31208, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null input gives an empty string; otherwise each match of reg is replaced with
        // nothing.
        if (str == null) {
            return "";
        }

        return str.replaceAll(reg, "");
    }


}
