/*
 * Turns a LiveTcpData stream into LiveData that sends a realtime quote request whenever its inputs
 * are complete and ask for a flush. Page id, protocol id, request text, flush state and the TCP
 * instance id each feed paramsBuilder, a MediatorLiveData whose callbacks update one shared
 * TcpParams.Builder and set it again; paramsLiveData maps that builder to TcpParams, or to null
 * while it is incomplete. ObserverImpl filters, de-duplicates and sends, while packets from
 * LiveTcpData are copied into this LiveData through dataObserver. Both inner observers are
 * attached only while this wrapper is active, so the TCP client is registered with QueueManagement
 * only then.
 */
package com.evtanix.android.biz_quote.core.repo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ExternalLiveData;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.session.AbsRequestBuilder;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Objects;

public final class LiveTcpDataWrapper extends ExternalLiveData<StuffBaseStruct> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private static final String LOG_TAG = "LiveTcpDataWrapper";

    @NonNull
    private final MediatorLiveData<TcpParams.Builder> paramsBuilder = new MediatorLiveData<>();
    @NonNull
    private final LiveData<TcpParams> paramsLiveData = Transformations.map(paramsBuilder, LiveTcpDataWrapper::toParams);

    /**
     * Forwards each packet to this wrapper's own value, so its observers see exactly what
     * LiveTcpData receives.
     */
    @NonNull
    private final Observer<StuffBaseStruct> dataObserver = this::setValue;
    @NonNull
    private final ObserverImpl paramsObserver = new ObserverImpl();

    @NonNull
    private final LiveData<StuffBaseStruct> dataSource;

    LiveTcpDataWrapper() {
        final LiveTcpData liveTcpData = new LiveTcpData();
        // The TCP state and active flag are sources from construction; the bind methods add the
        // page, protocol, text and flush sources afterwards.
        paramsBuilder.addSource(liveTcpData.getTcpState(), this::onTcpStateChanged);
        paramsBuilder.addSource(liveTcpData.getActiveFlag(), this::onActiveFlagChanged);
        dataSource = liveTcpData;
    }

    @NonNull
    private TcpParams.Builder obtainBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13057, new Class[]{}, TcpParams.Builder.class);
        if (proxy.isSupported) {
            return (TcpParams.Builder) proxy.result;
        }
        // Creates the builder lazily and stores it at once, so every source callback mutates the
        // same shared builder; MediatorLiveData.setValue needs the main thread.
        TcpParams.Builder builder = paramsBuilder.getValue();
        if (builder == null) {
            builder = TcpParams.newBuilder();
            paramsBuilder.setValue(builder);
        }
        return builder;
    }

    @Nullable
    private static TcpParams toParams(@Nullable final TcpParams.Builder builder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{builder}, null, changeQuickRedirect, true, 13050, new Class[]{TcpParams.Builder.class}, TcpParams.class);
        if (proxy.isSupported) {
            return (TcpParams) proxy.result;
        }
        // A missing or incomplete builder maps to null, which filterParams passes on as null.
        if (builder != null && builder.isComplete()) {
            return builder.build();
        }
        return null;
    }

    @NonNull
    private static AbsRequestBuilder createRequest(final TcpParams params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 13052, new Class[]{TcpParams.class}, AbsRequestBuilder.class);
        if (proxy.isSupported) {
            return (AbsRequestBuilder) proxy.result;
        }
        final AbsRequestBuilder builder = RequestEmitter.createRealtimeBuilder();
        // The request's frame id is set from the page id, and its page id from the protocol id.
        builder.setFrameId(params.getPageId());
        builder.setPageId(params.getProtocolId());
        builder.setRequestText(params.getRequestText());
        builder.setInstanceId(params.getInstanceId());
        return builder;
    }

    @Override
    @NonNull
    public Lifecycle.State observerActiveLevel() {
        // Observers count as active from INITIALIZED on.
        return Lifecycle.State.INITIALIZED;
    }

    @Override
    public void onActive() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13058, new Class[]{}, void.class).isSupported) {
            return;
        }
        super.onActive();
        // dataSource is observed first, so LiveTcpData's onActive has already published the
        // instance id before paramsBuilder's sources are plugged in.
        dataSource.observeForever(dataObserver);
        paramsLiveData.observeForever(paramsObserver);
    }

    @Override
    public void onInactive() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13059, new Class[]{}, void.class).isSupported) {
            return;
        }
        super.onInactive();
        // Removing dataObserver first lets LiveTcpData reset the instance id to INVALID_VALUE
        // while paramsObserver is still attached; if the builder still reports complete, that
        // change maps to params that filterParams turns into null, clearing lastParams so a later
        // activation can send again.
        dataSource.removeObserver(dataObserver);
        paramsLiveData.removeObserver(paramsObserver);
    }

    @Nullable
    private static TcpParams filterParams(@Nullable TcpParams params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 13051, new Class[]{TcpParams.class}, TcpParams.class);
        if (proxy.isSupported) {
            return (TcpParams) proxy.result;
        }
        if (params == null) return null;
        // INVALID_VALUE is the instance id LiveTcpData holds before activation and after
        // deactivation; such params are treated like missing ones.
        if (params.getInstanceId() == AbstractRepositories.INVALID_VALUE) return null;
        return params;
    }

    @NonNull
    public LiveTcpDataWrapper bindPageId(@NonNull LiveData<Integer> livePageId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{livePageId}, this, changeQuickRedirect, false, 13053, new Class[]{LiveData.class}, LiveTcpDataWrapper.class);
        if (proxy.isSupported) {
            return (LiveTcpDataWrapper) proxy.result;
        }
        // Each bind adds one MediatorLiveData source; adding the same LiveData again with a new
        // observer makes addSource throw IllegalArgumentException.
        paramsBuilder.addSource(livePageId, this::onPageIdChanged);
        return this;
    }

    @NonNull
    public LiveTcpDataWrapper bindProtocolId(@NonNull LiveData<Integer> liveProtocolId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{liveProtocolId}, this, changeQuickRedirect, false, 13054, new Class[]{LiveData.class}, LiveTcpDataWrapper.class);
        if (proxy.isSupported) {
            return (LiveTcpDataWrapper) proxy.result;
        }
        paramsBuilder.addSource(liveProtocolId, this::onProtocolIdChanged);
        return this;
    }

    @NonNull
    public LiveTcpDataWrapper bindRequestText(@NonNull LiveData<String> liveRequestText) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{liveRequestText}, this, changeQuickRedirect, false, 13055, new Class[]{LiveData.class}, LiveTcpDataWrapper.class);
        if (proxy.isSupported) {
            return (LiveTcpDataWrapper) proxy.result;
        }
        paramsBuilder.addSource(liveRequestText, new Observer<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(String s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 13064, new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                // Replaces only the request text on the shared builder; the other fields keep
                // their last values.
                paramsBuilder.setValue(obtainBuilder().setRequestText(s));
            }
        });
        return this;
    }

    @NonNull
    public LiveTcpDataWrapper bindFlushState(@NonNull LiveData<Integer> liveRequestClear) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{liveRequestClear}, this, changeQuickRedirect, false, 13056, new Class[]{LiveData.class}, LiveTcpDataWrapper.class);
        if (proxy.isSupported) {
            return (LiveTcpDataWrapper) proxy.result;
        }
        paramsBuilder.addSource(liveRequestClear, new Observer<Integer>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(Integer integer) {
                if (PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false, 13065, new Class[]{Integer.class}, void.class).isSupported) {
                    return;
                }
                // Writes the same flushState field as onActiveFlagChanged, so whichever source
                // changed last decides the flush state.
                paramsBuilder.setValue(obtainBuilder().setFlushState(integer));
            }
        });
        return this;
    }

    private void onTcpStateChanged(Integer integer) {
        if (PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false, 13063, new Class[]{Integer.class}, void.class).isSupported) {
            return;
        }
        // Carries the QueueManagement instance id, or INVALID_VALUE while LiveTcpData is inactive.
        paramsBuilder.setValue(obtainBuilder().setInstanceId(integer));
    }

    private void onActiveFlagChanged(Integer integer) {
        if (PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false, 13062, new Class[]{Integer.class}, void.class).isSupported) {
            return;
        }
        // The active flag, 1 on activation and 0 on deactivation, is stored as the flush state;
        // neither value is the 2 that ObserverImpl sends on.
        paramsBuilder.setValue(obtainBuilder().setFlushState(integer));
    }

    private void onPageIdChanged(Integer integer) {
        if (PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false, 13061, new Class[]{Integer.class}, void.class).isSupported) {
            return;
        }
        paramsBuilder.setValue(obtainBuilder().setPageId(integer));
    }

    private void onProtocolIdChanged(Integer integer) {
        if (PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false, 13060, new Class[]{Integer.class}, void.class).isSupported) {
            return;
        }
        paramsBuilder.setValue(obtainBuilder().setProtocolId(integer));
    }

    /**
     * Remembers the last params it handled and sends a request only on a change whose flush state
     * equals 2.
     */
    public static final class ObserverImpl implements Observer<TcpParams> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Nullable
        private TcpParams lastParams;

        private ObserverImpl() {
            super();
        }

        @Override
        public void onChanged(@Nullable final TcpParams tcpParams) {
            if (PatchProxy.proxy(new Object[]{tcpParams}, this, changeQuickRedirect, false, 13066, new Class[]{TcpParams.class}, void.class).isSupported) {
                return;
            }
            final TcpParams params = filterParams(tcpParams);
            // Compared after filtering, so repeats of the same params, and repeated nulls, are
            // ignored.
            if (Objects.equals(lastParams, params)) {
                return;
            }
            if (params != null && params.getFlushState() == 2) {
                final AbsRequestBuilder builder = createRequest(params);
                builder.sendInBackground();
                Log.debug(LOG_TAG, "onChanged request is " + params.getRequestText());
            }
            // Recorded even when nothing was sent, so a re-emission of equal params stays silent
            // until some input changes.
            lastParams = params;
        }
    }
}
