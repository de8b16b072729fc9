/*
 * Callback that ItemBean fires for a tapped span, passing a null view.
 */
package com.evtanix.hexinuilib.component.hexinview.view.textview.click_text;

import android.view.View;

public interface OnStringSpanClickListener {
    void onSpanClick(View view, ItemBean itemBean);
}
