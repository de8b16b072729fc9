/*
 * Builds SpannableString tips. If the text has a 《 followed later by a 》, that bracketed title
 * becomes a NoLineClickSpan wired to the caller's listener; otherwise the whole string is tinted
 * with the given color. createTip is the shorthand that uses the gray_666666 skin color and no
 * listener.
 */
package com.evtanix.hexinuilib.prompt;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PromptUtil {
    private static final String BOOK_TITLE_LEFT = "《";
    private static final String BOOK_TITLE_RIGHT = "》";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static SpannableString createTip(String string) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{string}, null, changeQuickRedirect, true, 57518, new Class[]{String.class}, SpannableString.class);
        // getSkinColor resolves the resource to a color value, which createStyledTip then uses
        // directly.
        return patchProxyResult.isSupported ? (SpannableString) patchProxyResult.result : createStyledTip(string, HxThemeManager.getSkinColor(HXCommonContext.getAppContext(), R.color.gray_666666), null);
    }

    public static SpannableString createStyledTip(String string, int colorResId, NoLineClickSpan.SpanClickListener listener) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{string, new Integer(colorResId), listener}, null, changeQuickRedirect, true, 57519, new Class[]{String.class, Integer.TYPE, NoLineClickSpan.SpanClickListener.class}, SpannableString.class);
        if (patchProxyResult.isSupported) {
            return (SpannableString) patchProxyResult.result;
        }
        // A null input returns null rather than an empty SpannableString, so callers must handle
        // it.
        if (string == null) {
            return null;
        }
        SpannableString s = new SpannableString(string);
        // colorResId goes straight to ForegroundColorSpan, so it must already be a color value,
        // like the one createTip supplies.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorResId);
        // Only the first 《 and the first 》 are checked. If that 》 comes before that 《, the text
        // falls back to plain coloring even when a proper pair follows.
        int leftIndex = string.indexOf(BOOK_TITLE_LEFT);
        int rightIndex = string.indexOf(BOOK_TITLE_RIGHT);
        if (leftIndex != -1 && rightIndex != -1 && rightIndex > leftIndex) {
            // The end index is exclusive, so +1 includes the closing bracket: in "see 《Terms》" the
            // brackets sit at 4 and 10 and the span covers 4 to 11. In this branch only the
            // bracketed part is colored, by NoLineClickSpan.
            s.setSpan(new NoLineClickSpan(listener), leftIndex, rightIndex + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            // 如果是普通文本，则直接设置颜色
            s.setSpan(colorSpan, 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
}
