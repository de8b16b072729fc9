/*
 * Callback that receives the single boolean outcome of an update check.
 */
package com.evtanix.ifind.fileupdate.callback;

public interface IAppUpdateListener {

    void onUpdateResult(boolean val);

}
