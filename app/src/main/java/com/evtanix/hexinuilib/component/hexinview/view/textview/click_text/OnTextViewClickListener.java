/*
 * Callback that ClickableTextView fires with itself when a tap hits no span.
 */
package com.evtanix.hexinuilib.component.hexinview.view.textview.click_text;

import android.view.View;

public interface OnTextViewClickListener {
    void onTextViewClick(View view);
}
