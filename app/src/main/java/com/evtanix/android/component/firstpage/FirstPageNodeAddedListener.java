/*
 * Declares a single callback that receives a node's ViewGroup once that node is added.
 */
package com.evtanix.android.component.firstpage;

import android.view.ViewGroup;

public interface FirstPageNodeAddedListener {

    public void notifyNodeAdded(ViewGroup nodeView);
}
