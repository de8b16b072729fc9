/*
 * Callback for soft keyboard key clicks and long clicks, each returning a boolean.
 */
package com.evtanix.ifind.istrategymodule.component.noteedittext.enter;

import android.view.View;

public interface OnSoftKeyboardClickListener {
    boolean onKeyClick(View view);
    boolean onKeyLongClick(View view);
}
