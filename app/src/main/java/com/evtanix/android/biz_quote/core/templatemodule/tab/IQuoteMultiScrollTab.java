/*
 * Lets a tab report its own scrolling views, or null when it has none.
 */
package com.evtanix.android.biz_quote.core.templatemodule.tab;

import android.view.View;

import androidx.annotation.Nullable;

public interface IQuoteMultiScrollTab {
    @Nullable
    View[] getSelfScrollViews();
}
