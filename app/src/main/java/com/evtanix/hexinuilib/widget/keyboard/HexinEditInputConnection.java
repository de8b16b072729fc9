/*
 * Applies input-method edits directly to the Editable text of the TextView given at construction.
 * The text methods fetch that Editable through getTargetEditable and skip their work when there is
 * no view or its text is not editable. commitText goes through replaceEditableText, which, like
 * deleteSurroundingText, clamps and orders the selection and wraps its edits in beginBatchEdit and
 * endBatchEdit on the view. Every method except commitContent first offers the call to PatchProxy
 * and returns a patch's result when one handles it.
 */
package com.evtanix.hexinuilib.widget.keyboard;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.MetaKeyKeyListener;
import android.view.inputmethod.InputContentInfo;
import android.widget.TextView;

import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 将输入法的编辑操作直接作用于目标 TextView 的可编辑文本
 */
public class HexinEditInputConnection extends HexinAbstractInputConnection {
    private static final String TAG = "HexinEditInputConnection";
    /**
     * Patch hook passed to each PatchProxy.proxy call; when the returned result reports
     * isSupported, the method returns that result, or just returns if void, instead of running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * View whose text receives all edits; it may be null, in which case the batch methods return
     * false and the text methods find no Editable.
     */
    private TextView textView;

    public HexinEditInputConnection(TextView targetView) {
        textView = targetView;
    }

    public Editable getTargetEditable() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58222, new Class[0], Editable.class);
        if (result.isSupported) {
            return (Editable) result.result;
        }
        if (textView != null) {
            return textView.getEditableText();
        }
        return null;
    }

    @Override
    public boolean beginBatchEdit() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58229, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Delegates to the view so its change notifications are held until the matching
        // endBatchEdit; the two editing methods here always pair the calls around their edits.
        if (textView != null) {
            textView.beginBatchEdit();
            return true;
        }
        return false;
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{text, new Integer(newCursorPosition)}, this, changeQuickRedirect, false, 58227, new Class[]{CharSequence.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Log.verbose(TAG, "commitText " + text + ", newCursorPosition" + newCursorPosition);
        replaceEditableText(text, newCursorPosition, false);
        return true;
    }

    /**
     * 用文本替换输入框当前选中的内容
     */
    private void replaceEditableText(CharSequence text, int newCursorPosition, boolean composing) {

        if (PatchProxy.proxy(new Object[]{text, new Integer(newCursorPosition), new Byte(composing ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 58231, new Class[]{CharSequence.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Editable content = getTargetEditable();
        if (content == null) {
            return;
        }
        beginBatchEdit();
        int a = Selection.getSelectionStart(content);
        int b = Selection.getSelectionEnd(content);
        // Selection.getSelectionStart and getSelectionEnd give -1 when there is no selection, and
        // the start can exceed the end after a backward selection; clamping to 0 and swapping
        // keeps 0 <= a <= b as Editable.replace requires.
        if (a < 0) {
            a = 0;
        }
        if (b < 0) {
            b = 0;
        }
        if (b < a) {
            int tmp = a;
            a = b;
            b = tmp;
        }
        Log.verbose(TAG, "Replacing from " + a + " to " + b + " with \"" + text + "\", composing=" + composing + ", type=" + text.getClass().getCanonicalName());
        // Turns the position relative to the replaced range into an absolute offset: positive
        // values count from just before the range end, others from its start. Example: selection
        // 2..5 with newCursorPosition 1 gives 1 + 5 - 1 = 5; with 0 it gives 2; with -4 it gives
        // -2, clamped to 0 below.
        if (newCursorPosition > 0) {
            newCursorPosition += b - 1;
        } else {
            newCursorPosition += a;
        }
        if (newCursorPosition < 0) {
            newCursorPosition = 0;
        }
        // The offset is clamped to the length measured before the replacement and applied as a
        // collapsed selection.
        Selection.setSelection(content, newCursorPosition > content.length() ? content.length() : newCursorPosition);
        content.replace(a, b, text);
        endBatchEdit();
    }

    @Override
    public boolean deleteSurroundingText(int leftLength, int rightLength) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(leftLength), new Integer(rightLength)}, this, changeQuickRedirect, false, 58226, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Log.verbose(TAG, "deleteSurroundingText " + leftLength + " / " + rightLength);
        Editable content = getTargetEditable();
        if (content == null) {
            return false;
        }
        beginBatchEdit();
        int a = Selection.getSelectionStart(content);
        int b = Selection.getSelectionEnd(content);
        if (a < 0) {
            a = 0;
        }
        if (b < 0) {
            b = 0;
        }
        if (a > b) {
            int tmp = a;
            a = b;
            b = tmp;
        }
        // 光标前已删除的字符数，用于修正光标后删除的起点
        int deleted = 0;
        // Text before the selection is deleted first, clamped at offset 0; this shifts everything
        // after it left by the count kept in deleted.
        if (leftLength > 0) {
            int start = a - leftLength;
            if (start < 0) {
                start = 0;
            }
            content.delete(start, a);
            deleted = a - start;
        }
        if (rightLength > 0) {
            // The deletion after the selection starts at b minus what was already removed and is
            // clamped to the text length. Example: "abcdef", cursor 3, leftLength 2, rightLength
            // 1: the first delete leaves "adef" with deleted 2, then this deletes 1..2, leaving
            // "aef".
            int start2 = (b - deleted) + rightLength;
            if (start2 > content.length()) {
                start2 = content.length();
            }
            content.delete(b - deleted, start2);
        }
        endBatchEdit();
        return true;
    }

    @Override
    public CharSequence getTextBeforeCursor(int length, int flags) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(length), new Integer(flags)}, this, changeQuickRedirect, false, 58223, new Class[]{Integer.TYPE, Integer.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        Editable content = getTargetEditable();
        if (content == null) {
            return null;
        }
        int a = Selection.getSelectionStart(content);
        int b = Selection.getSelectionEnd(content);
        if (a > b) {
            a = b;
        }
        // No selection (-1) or a cursor at 0 leaves nothing before it, so an empty string is
        // returned.
        if (a <= 0) {
            return "";
        }
        // Requests longer than the available text are trimmed; example: cursor at 3 with length 10
        // returns the range 0..3.
        if (length > a) {
            length = a;
        }
        // Bit 1 is InputConnection.GET_TEXT_WITH_STYLES: subSequence keeps the Editable's spans,
        // while TextUtils.substring returns a plain String.
        if ((flags & 1) != 0) {
            return content.subSequence(a - length, a);
        }
        return TextUtils.substring(content, a - length, a);
    }

    @Override
    public CharSequence getTextAfterCursor(int length, int flags) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(length), new Integer(flags)}, this, changeQuickRedirect, false, 58224, new Class[]{Integer.TYPE, Integer.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        Editable content = getTargetEditable();
        if (content == null) {
            return null;
        }
        int a = Selection.getSelectionStart(content);
        int b = Selection.getSelectionEnd(content);
        // The later selection edge is used, so text after a range starts at its end.
        if (a <= b) {
            a = b;
        }
        if (a < 0) {
            a = 0;
        }
        // Trims the length to what remains; example: text length 5, cursor 3, length 10 gives
        // length 2 and the range 3..5.
        if (a + length > content.length()) {
            length = content.length() - a;
        }
        if ((flags & 1) != 0) {
            return content.subSequence(a, a + length);
        }
        return TextUtils.substring(content, a, a + length);
    }

    @Override
    public CharSequence getSelectedText(int flags) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(flags)}, this, changeQuickRedirect, false, 58225, new Class[]{Integer.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        Editable content = getTargetEditable();
        if (content == null) {
            return null;
        }
        int a = Selection.getSelectionStart(content);
        int b = Selection.getSelectionEnd(content);
        if (a > b) {
            int tmp = a;
            a = b;
            b = tmp;
        }
        // An empty selection, including no selection where both ends are -1, yields an empty
        // string rather than null.
        if (a == b) {
            return "";
        }
        if ((flags & 1) != 0) {
            return content.subSequence(a, b);
        }
        return TextUtils.substring(content, a, b);
    }

    @Override
    public boolean setSelection(int start, int end) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(start), new Integer(end)}, this, changeQuickRedirect, false, 58228, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Log.verbose(TAG, "setSelection " + start + ", " + end);
        Editable content = getTargetEditable();
        if (content == null) {
            return false;
        }
        int len = content.length();
        // Offsets past the end are ignored, yet the method still returns true.
        if (start <= len && end <= len) {
            // While the selecting meta state (MetaKeyKeyListener.META_SELECTING, 2048) is active,
            // a collapsed request moves only the selection end, so the selection grows from its
            // anchor instead of collapsing.
            if (start == end && MetaKeyKeyListener.getMetaState(content, 2048) != 0) {
                Selection.extendSelection(content, start);
            } else {
                Selection.setSelection(content, start, end);
            }
        }
        return true;
    }

    @Override
    public boolean endBatchEdit() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58230, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (textView != null) {
            textView.endBatchEdit();
            return true;
        }
        return false;
    }

    @Override
    public boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        return false;
    }
}
