/*
 * Exposes quote packets pushed to an ITCPClient as LiveData, keeping that client registered with
 * QueueManagement only while the LiveData has active observers. On activation it publishes the
 * client's instance id in tcpState and 1 in activeFlag; on deactivation it removes the client and
 * resets them to INVALID_VALUE and 0, which LiveTcpDataWrapper folds into its request parameters.
 */
package com.evtanix.android.biz_quote.core.repo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evtanix.android.ui.ITCPClient;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LiveTcpData extends LiveData<StuffBaseStruct> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String LOG_TAG = "LiveTcpData";
    @NonNull
    private final MutableLiveData<Integer> tcpState = new MutableLiveData<>();
    @NonNull
    private final MutableLiveData<Integer> activeFlag = new MutableLiveData<>();
    @NonNull
    private final ITCPClient tcpClient = new ITCPClient() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void request() {

        }

        @Override
        public void receive(@Nullable final StuffBaseStruct stuffBaseStruct) {
            if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 13049, new Class[]{StuffBaseStruct.class}, void.class).isSupported) {
                return;
            }
            // postValue rather than setValue lets receive run off the main thread; if several
            // packets arrive before the main thread runs, LiveData delivers only the latest.
            postValue(stuffBaseStruct);
        }
    };

    /**
     * Seeding both values gives observers an inactive state before the first onActive.
     */
    LiveTcpData() {
        tcpState.setValue(AbstractRepositories.INVALID_VALUE);
        activeFlag.setValue(0);
    }

    @NonNull
    public LiveData<Integer> getActiveFlag() {
        return activeFlag;
    }

    @NonNull
    public LiveData<Integer> getTcpState() {
        return tcpState;
    }

    @Override
    public void onActive() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13047, new Class[]{}, void.class).isSupported) {
            return;
        }
        super.onActive();
        // The id is fetched at each activation rather than at construction, so every activation
        // publishes whatever id QueueManagement hands out for this client at that moment.
        final int tcpClientId = QueueManagement.getInstanceId(tcpClient);
        tcpState.setValue(tcpClientId);
        activeFlag.setValue(1);
        Log.debug(LOG_TAG, "onActive");
    }

    @Override
    public void onInactive() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13048, new Class[]{}, void.class).isSupported) {
            return;
        }
        super.onInactive();
        QueueManagement.removeClient(tcpClient);
        tcpState.setValue(AbstractRepositories.INVALID_VALUE);
        activeFlag.setValue(0);
        Log.debug(LOG_TAG, "onInactive");
    }
}
