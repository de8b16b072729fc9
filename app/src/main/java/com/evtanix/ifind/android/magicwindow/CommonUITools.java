/*
 * Interface through which an implementer hands out its UI manager and title bar, either of which
 * may be null.
 */
package com.evtanix.ifind.android.magicwindow;

import androidx.annotation.Nullable;

import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.hexinuilib.widget.title.TitleBar;

public interface CommonUITools {

    @Nullable
    AbstractUIManager getUIManager();

    @Nullable
    TitleBar getTitleBar();
}
