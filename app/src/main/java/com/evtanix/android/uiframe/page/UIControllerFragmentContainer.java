package com.evtanix.android.uiframe.page;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Root view of a page fragment: it holds the content view that the page inflates, so that the
 * fragment's getRootView gives a ViewGroup whatever the content's own type is.
 */
public class UIControllerFragmentContainer extends FrameLayout {

    public UIControllerFragmentContainer(Context context) {
        super(context);
    }
}
