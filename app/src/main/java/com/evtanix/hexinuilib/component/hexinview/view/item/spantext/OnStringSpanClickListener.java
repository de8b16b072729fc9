/*
 * Receives clicks on an ItemBean; ItemBean's touch handling passes a null View.
 */
package com.evtanix.hexinuilib.component.hexinview.view.item.spantext;

import android.view.View;

public interface OnStringSpanClickListener {

    void onStringSpanClick(View v, ItemBean item);

}
