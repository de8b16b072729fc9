/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.component.input;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/** a: takes the focus away from the focused input of the activity and hides its keyboard. */
public class FocusUtil {

    public static void a(Context context) {
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            if (focus != null) {
                focus.clearFocus();
                KeyboardUtil.a(focus);
            }
        }
    }
}
