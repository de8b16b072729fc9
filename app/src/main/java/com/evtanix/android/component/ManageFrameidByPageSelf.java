/*
 * Declares getCurFrameid, for a page to report its own current Frameid.
 */
package com.evtanix.android.component;

public interface ManageFrameidByPageSelf {

    int getCurFrameid();

}
