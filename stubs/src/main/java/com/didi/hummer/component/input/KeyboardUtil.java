/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.component.input;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** a: hides the soft keyboard of the given view's window. */
public class KeyboardUtil {

    public static void a(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
