/*
 * An EditText that, when inflated from XML with android:maxLength, replaces its input filters with
 * MyLengthFilter. That filter trims typed or pasted text to the room left, and shows a toast only
 * when no room remains at all. When built in code with just a context, no limit is installed.
 */
package com.evtanix.common.component.edittext;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Title: FilterEditView
 * Description: 过滤长度edittext <br>
 */

public class FilterEditView extends EditText {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FilterEditView(Context context) {
        super(context);
    }

    public FilterEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMaxLength(attrs, context);
    }

    public FilterEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initMaxLength(attrs, context);
    }

    private void initMaxLength(AttributeSet attrs, Context context) {
        if (PatchProxy.proxy(new Object[]{attrs, context}, this, changeQuickRedirect, false, 50093, new Class[]{AttributeSet.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // -1 marks the attribute as absent; a value of 0 installs a filter that rejects every
        // insertion with a toast.
        int maxLength = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", -1);
        if (maxLength > -1) {
            setFilters(new InputFilter[]{new MyLengthFilter(maxLength, context)});
        }
    }

    /**
     * 超出最大长度时截断输入并提示
     */
    public static class MyLengthFilter implements InputFilter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private final int maxLength;

        public MyLengthFilter(int maxLength, Context context) {
            this.maxLength = maxLength;
            this.context = context;
        }

        public int getMaxLength() {
            return maxLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, false, 50094, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
            if (result.isSupported) {
                return (CharSequence) result.result;
            }
            // Room left once the replaced range is removed; for example, with limit 10, 8
            // characters present and nothing selected, keep = 10 - (8 - 0) = 2.
            int keep = maxLength - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                ToastUtil.showTextToastOnMain(context, "输入长度超过限制", 2000);
                // An empty result drops the whole insertion.
                return "";
            } else if (keep >= end - start) {
                // null tells the framework to accept the source unchanged.
                return null; // keep original
            } else {
                // Turns the room count into an end index in source; for example, inserting abcde
                // from 0 with keep 2 returns ab, with no toast.
                keep += start;
                // Cutting inside a surrogate pair would leave half a character, so the high
                // surrogate is dropped as well; if it was the only kept char, nothing is inserted.
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    if (--keep == start) {
                        return "";
                    }
                }
                return source.subSequence(start, keep);
            }
        }
    }
}
