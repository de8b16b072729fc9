/*
 * Marks a quote tab view that can expose its scrolling child view.
 */
package com.evtanix.quotes.core.templatemodule.ta;

import android.view.View;

import androidx.annotation.Nullable;

public interface IQuoteTabContent {

    @Nullable
    View getScrollChild();
}
