/*
 * Lets an implementer be handed a LinearLayout and an IMyScrollView through two setters.
 */
package com.evtanix.ifind.market.detail.manager;

import android.widget.LinearLayout;

import com.evtanix.hexinuilib.component.scrollview.IMyScrollView;

public interface IFloatLayout {
    void setFloatLayout(LinearLayout linearLayout);

    void setIMyScrollView(IMyScrollView scrollView);
}
