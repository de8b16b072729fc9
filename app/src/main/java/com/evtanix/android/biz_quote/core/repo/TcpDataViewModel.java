/*
 * Fragment-scoped entry point for realtime TCP quote data: the fragment sets page id, protocol id,
 * request text and flush state, and observes getTcpData for packets. Each setter writes one
 * MutableLiveData that the constructor has bound into a LiveTcpDataWrapper, which builds and sends
 * a request once the parameters are complete and the flush state is 2.
 */
package com.evtanix.android.biz_quote.core.repo;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class TcpDataViewModel extends ViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public static TcpDataViewModel obtain(@NonNull final Fragment fragment) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 13067, new Class[]{Fragment.class}, TcpDataViewModel.class);
        if (proxy.isSupported) {
            return (TcpDataViewModel) proxy.result;
        }
        // ViewModelProviders scopes the instance to the fragment, so repeated calls from the same
        // fragment return the same model and bindings.
        return ViewModelProviders.of(fragment).get(TcpDataViewModel.class);
    }

    @NonNull
    private final MutableLiveData<Integer> pageIdLiveData = new MutableLiveData<>();
    @NonNull
    private final MutableLiveData<Integer> protocolIdLiveData = new MutableLiveData<>();
    @NonNull
    private final MutableLiveData<String> requestTextLiveData = new MutableLiveData<>();
    @NonNull
    private final MutableLiveData<Integer> flushStateLiveData = new MutableLiveData<>();
    @NonNull
    private final LiveTcpDataWrapper tcpDataWrapper;

    /**
     * Field initializers run before this body, so every bound LiveData already exists; until a
     * setter runs, its source has no value and contributes nothing to the builder.
     */
    public TcpDataViewModel() {
        tcpDataWrapper = new LiveTcpDataWrapper();
        tcpDataWrapper.bindPageId(pageIdLiveData);
        tcpDataWrapper.bindProtocolId(protocolIdLiveData);
        tcpDataWrapper.bindRequestText(requestTextLiveData);
        tcpDataWrapper.bindFlushState(flushStateLiveData);
    }

    @NonNull
    public TcpDataViewModel setPageId(int value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 13068, new Class[]{int.class}, TcpDataViewModel.class);
        if (proxy.isSupported) {
            return (TcpDataViewModel) proxy.result;
        }
        // setValue must run on the main thread and notifies even when the value is unchanged; the
        // wrapper then drops params equal to the last ones it handled.
        pageIdLiveData.setValue(value);
        return this;
    }

    @NonNull
    public TcpDataViewModel setProtocolId(int value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 13069, new Class[]{int.class}, TcpDataViewModel.class);
        if (proxy.isSupported) {
            return (TcpDataViewModel) proxy.result;
        }
        protocolIdLiveData.setValue(value);
        return this;
    }

    @NonNull
    public TcpDataViewModel setRequestText(@NonNull String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 13070, new Class[]{String.class}, TcpDataViewModel.class);
        if (proxy.isSupported) {
            return (TcpDataViewModel) proxy.result;
        }
        requestTextLiveData.setValue(value);
        return this;
    }

    @NonNull
    public TcpDataViewModel setFlushState(Integer flushState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{flushState}, this, changeQuickRedirect, false, 13071, new Class[]{Integer.class}, TcpDataViewModel.class);
        if (proxy.isSupported) {
            return (TcpDataViewModel) proxy.result;
        }
        // Same write as requestFlush, but returns this so it can sit in a setter chain.
        flushStateLiveData.setValue(flushState);
        return this;
    }

    @NonNull
    public void requestFlush(Integer flushState) {
        if (PatchProxy.proxy(new Object[]{flushState}, this, changeQuickRedirect, false, 13072, new Class[]{Integer.class}, void.class).isSupported) {
            return;
        }
        // Setting 2 again after a request has gone out sends nothing unless the parameters changed
        // since the last emission, because the wrapper ignores params equal to the last ones.
        flushStateLiveData.setValue(flushState);
    }

    @NonNull
    public LiveData<StuffBaseStruct> getTcpData() {
        // The wrapper is returned directly; observing it is what registers the TCP client and
        // enables request sending.
        return tcpDataWrapper;
    }
}
