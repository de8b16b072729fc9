/*
 * Routes package-load callbacks to at most one listener per falcon name, kept in a HashMap that
 * registerListener fills. Progress and error callbacks are passed on and keep the registration.
 * onAppLoaded and onAppLoadFinish pass the event on and then remove the registration, so a
 * listener receives at most one of those terminal events. Download progress arriving as an
 * IUpdateStatusListener event becomes load progress for the package name; the other download
 * events are ignored.
 */
package com.zenvivo.android.b2c.falcon.version.manager;

import com.zenvivo.android.b2c.falcon.util.LocalFalconLogger;
import com.zenvivo.android.b2c.falcon.version.bean.FalconAPP;
import com.zenvivo.android.b2c.falcon.version.callback.IFalconAppLoadCallback;
import com.zenvivo.android.b2c.falcon.version.callback.IUpdateStatusListener;

import java.util.HashMap;
import java.util.Objects;

public class LoadFalconListenerManager implements IFalconAppLoadCallback, IUpdateStatusListener {

    private HashMap<String, IFalconAppLoadCallback> listenerMap;


    public LoadFalconListenerManager() {
        listenerMap = new HashMap<>();
    }

    @Override
    public void onAppLoadProgress(String falconName, int progress) {
        if (listenerMap.containsKey(falconName)) {
            // requireNonNull throws if a name was registered with a null listener, because
            // containsKey is still true for such an entry.
            Objects.requireNonNull(listenerMap.get(falconName)).onAppLoadProgress(falconName, progress);
        }
    }

    @Override
    public void onAppLoaded(FalconAPP falconApp, String sourceType) {
        String falconName = falconApp.getFalconName();
        LocalFalconLogger.logInfo("FalconOfflinePackage", "loadFalconPackageFinish : falconName=" + falconName + " ,sourceType=" + sourceType);
        if (listenerMap.containsKey(falconName)) {
            Objects.requireNonNull(listenerMap.get(falconName)).onAppLoaded(falconApp, sourceType);
            // Removed after delivery so the same name can be registered again for a later load.
            listenerMap.remove(falconName);
        }
    }

    @Override
    public void onAppLoadFinish(String falconName, String sourceType, int errorType, String errorMessage) {
        LocalFalconLogger.logError("FalconOfflinePackage", "loadFalconPackageError : falconName=" + falconName + ", sourceType=" + sourceType +
                ", code=" + errorType + ", errorMessage=" + errorMessage);
        if (listenerMap.containsKey(falconName)) {
            Objects.requireNonNull(listenerMap.get(falconName)).onAppLoadFinish(falconName, sourceType, errorType, errorMessage);
            listenerMap.remove(falconName);
        }
    }

    @Override
    public void onAppLoadError(String falconName, int errorType, String message) {
        if (listenerMap.containsKey(falconName)) {
            Objects.requireNonNull(listenerMap.get(falconName)).onAppLoadError(falconName, errorType, message);
        }
    }

    public boolean registerListener(String appId, IFalconAppLoadCallback listener) {
        // The key must match the falcon name that later arrives in callbacks. A second listener
        // for a name is rejected with false, and the first one stays.
        if (!listenerMap.containsKey(appId)) {
            listenerMap.put(appId, listener);
            return true;
        } else {
            LocalFalconLogger.logInfo("FalconOfflinePackage", "listenerMap already has this FalconAppListener=" + appId);
            return false;
        }
    }

    @Override
    public void onDownLoadProgress(int pkg_progress, String pkgName) {
        // Arguments are swapped into onAppLoadProgress order, with the package name used as the
        // map key.
        onAppLoadProgress(pkgName, pkg_progress);
    }

    @Override
    public void onDownLoadError(String pkgName, String message) {

    }

    @Override
    public void onDownLoadFinish(String message) {

    }

    @Override
    public void onDownLoadCancel(String pkgName) {

    }

}
