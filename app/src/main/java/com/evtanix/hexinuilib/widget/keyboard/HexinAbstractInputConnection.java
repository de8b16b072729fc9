/*
 * Gives a keyboard an input target with nothing behind it: each query returns null or 0, each edit
 * or action returns false, and closeConnection does nothing. A subclass that points the keyboard
 * at a real view overrides only the calls it can carry out, and every other call keeps reporting
 * that nothing happened. No state is kept, so instances are independent and calls can come in any
 * order.
 */
package com.evtanix.hexinuilib.widget.keyboard;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;

/**
 * 软键盘输入连接的基类：不关联任何视图，所有操作默认不处理，由子类覆盖需要作用到目标视图的操作
 */
public abstract class HexinAbstractInputConnection implements InputConnection {

    /**
     * With no text returned, a keyboard calling these cannot see the content around the cursor, so
     * it cannot base an edit on what is already typed.
     */
    @Override
    public CharSequence getTextBeforeCursor(int length, int flags) {
        return null;
    }

    @Override
    public CharSequence getTextAfterCursor(int length, int flags) {
        return null;
    }

    @Override
    public CharSequence getSelectedText(int flags) {
        return null;
    }

    @Override
    public int getCursorCapsMode(int reqModes) {
        // Returning 0 sets no caps-mode bits, so no automatic capitalisation is signalled whatever
        // reqModes asks for.
        return 0;
    }

    @Override
    public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
        return null;
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // False tells the caller the edit was not applied; a subclass that performs the edit
        // should return true.
        return false;
    }

    @Override
    public boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        return false;
    }

    @Override
    public boolean setComposingText(CharSequence text, int newCursorPosition) {
        return false;
    }

    @Override
    public boolean setComposingRegion(int start, int end) {
        return false;
    }

    @Override
    public boolean finishComposingText() {
        return false;
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        return false;
    }

    @Override
    public boolean commitCompletion(CompletionInfo text) {
        return false;
    }

    @Override
    public boolean commitCorrection(CorrectionInfo correctionInfo) {
        return false;
    }

    @Override
    public boolean setSelection(int start, int end) {
        return false;
    }

    @Override
    public boolean performEditorAction(int editorAction) {
        return false;
    }

    @Override
    public boolean performContextMenuAction(int id) {
        return false;
    }

    /**
     * A subclass that starts real batch edits in beginBatchEdit should also override endBatchEdit
     * so that the two stay paired.
     */
    @Override
    public boolean beginBatchEdit() {
        return false;
    }

    @Override
    public boolean endBatchEdit() {
        return false;
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public boolean clearMetaKeyStates(int states) {
        return false;
    }

    @Override
    public boolean reportFullscreenMode(boolean enabled) {
        return false;
    }

    @Override
    public boolean performPrivateCommand(String action, Bundle data) {
        return false;
    }

    @Override
    public boolean requestCursorUpdates(int cursorUpdateMode) {
        return false;
    }

    /**
     * No handler is supplied, so this class names no thread for the calls.
     */
    @Override
    public Handler getHandler() {
        return null;
    }

    /**
     * Nothing is held open, so there is nothing to release here.
     */
    @Override
    public void closeConnection() {
    }

    @Override
    public boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        return false;
    }
}
