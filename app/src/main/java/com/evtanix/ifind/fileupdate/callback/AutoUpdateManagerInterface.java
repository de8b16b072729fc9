/*
 * Interface for starting an update check and for turning automatic updates on or off.
 */
package com.evtanix.ifind.fileupdate.callback;

public interface AutoUpdateManagerInterface {

    void checkForUpdate(boolean force, IAppUpdateListener appUpdateListener);

    void setAutoUpdateEnabled(boolean enabled);

}
