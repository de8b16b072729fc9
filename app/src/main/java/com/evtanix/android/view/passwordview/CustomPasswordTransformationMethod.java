/*
 * Masks password text by wrapping the source in a CharSequence that keeps its length but reports
 * the first character of the given mask at every index. getTransformation builds a new wrapper
 * each time it is asked, and subSequence wraps the source's slice the same way, so every part of
 * the result stays masked. The mask is read from the outer instance whenever a character is
 * requested.
 */
package com.evtanix.android.view.passwordview;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CustomPasswordTransformationMethod extends PasswordTransformationMethod {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only the first character is used.
     */
    String mask;

    public CustomPasswordTransformationMethod(String mask) {
        this.mask = mask;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source, view}, this, changeQuickRedirect, false, 45463, new Class[]{CharSequence.class, View.class}, CharSequence.class);
        if (proxyResult.isSupported) {
            return (CharSequence) proxyResult.result;
        }
        return new PasswordCharSequence(source);
    }

    /**
     * An inner, non-static class, so charAt can read the outer mask.
     */
    public class PasswordCharSequence implements CharSequence {
        public static ChangeQuickRedirect changeQuickRedirect;
        private CharSequence source;

        public PasswordCharSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public char charAt(int index) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 45465, new Class[]{Integer.TYPE}, Character.TYPE);
            if (proxyResult.isSupported) {
                return (Character) proxyResult.result;
            }
            // Ignores both the index and the source character: with source "abc" and mask "*#",
            // every position returns '*', giving "***".
            return mask.charAt(0);
        }


        @Override
        public int length() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45464, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Length follows the source, so offsets into the masked text match offsets into the
            // real text.
            return source.length();
        }


        @Override
        public CharSequence subSequence(int start, int end) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(start), new Integer(end)}, this, changeQuickRedirect, false, 45466, new Class[]{Integer.TYPE, Integer.TYPE}, CharSequence.class);
            if (proxyResult.isSupported) {
                return (CharSequence) proxyResult.result;
            }
            // Slices the real text and wraps it again: for "secret" and range 1..3 the result has
            // length 2 and is still masked.
            return new PasswordCharSequence(source.subSequence(start, end));
        }
    }
}
