/*
 * Static wrappers around InputMethodManager that hide, show, toggle or query the system soft
 * keyboard for a view.
 */
package com.zenvivo.android.b2c.keyboardwizard;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

final class SystemKeyboardHelper {

    static void hideKeyboard(@NonNull View view) {
        InputMethodManager imm =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 ask for hiding with no conditions, for the window the view is attached to.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isKeyboardActive(@NonNull View view) {
        InputMethodManager imm =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // True when the view is the one the input method is currently serving.
        return imm.isActive(view);
    }

    static boolean showKeyboard(@NonNull View view) {
        InputMethodManager imm =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Focus comes first because the input method shows for the focused view; the result is
            // false if the service is missing or the request is refused.
            view.requestFocus();
            return imm.showSoftInput(view, 0);
        }
        return false;
    }

    static void toggleKeyboard(@NonNull View view) {
        InputMethodManager imm =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Toggles the keyboard for the current window; the view only supplies the context.
            imm.toggleSoftInput(0, 0);
        }
    }
}
