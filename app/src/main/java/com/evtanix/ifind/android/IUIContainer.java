/*
 * Exposes a holder's UI manager, which may be null.
 */
package com.evtanix.ifind.android;

import androidx.annotation.Nullable;

import com.evtanix.android.ui.framework.AbstractUIManager;

public interface IUIContainer {
    @Nullable
    AbstractUIManager getUiManager();
}
