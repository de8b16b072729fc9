/*
 * Filters an EditText's text on each edit: it removes every regex match, cuts what remains to
 * eight characters and trims surrounding whitespace. The default regex is the range U+4E00 to
 * U+9FA5. afterTextChanged detaches this watcher while it rewrites the Editable and then
 * reattaches it, so its own rewrite does not call it again.
 */
package com.evtanix.android.component.selfcode.group;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Pattern;

public class LimitInputtextWatcherOld implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 设置正则规则
    private final String chineseRegex = "[\u4E00-\u9FA5]";
    // 输入框
    private EditText editText;
    private String regex;
    private Pattern pattern;

    public LimitInputtextWatcherOld(EditText editText, String regex) {
        this.editText = editText;
        this.regex = regex;
        pattern = Pattern.compile(regex);

    }

    public LimitInputtextWatcherOld(EditText editText) {

        this.editText = editText;
        regex = chineseRegex;
        pattern = Pattern.compile(chineseRegex);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // A supported Robust patch result replaces the body.
        if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 31209, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        String json = editable.toString();
        String replaceJson = removeMatchesTruncated(regex, json);
        // Without this detach, editable.replace would fire this watcher again from inside itself.
        // The replace runs on every call, even when the text is already clean.
        editText.removeTextChangedListener(this);
        // Trimming happens after the eight-character cut, so the result can be shorter than eight.
        // With no matches, "  abcdefghij" is cut to "  abcdef" and then trimmed to "abcdef".
        editable.replace(0,editable.length(), replaceJson.trim());
        editText.addTextChangedListener(this);
    }

    private String removeMatchesTruncated(String reg, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reg, str}, this, changeQuickRedirect, false, 31210, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (str == null) {
            return "";
        }
        String replaceAll = str.replaceAll(reg, "");
        // Only the filtered text is measured, so removed matches do not count toward the limit.
        if (replaceAll.length() > 8) {
            return replaceAll.substring(0, 8);
        }
        return replaceAll;

    }
}
