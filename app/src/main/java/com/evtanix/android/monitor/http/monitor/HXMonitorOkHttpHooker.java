/*
 * Gives OkHttp an EventListener factory that returns one shared monitoring listener while a
 * registered listener reports itself enabled, and the no-op listener otherwise.
 */
package com.evtanix.android.monitor.http.monitor;

import okhttp3.Call;
import okhttp3.EventListener;

public class HXMonitorOkHttpHooker {

    public static final HXHttpMonitorListener monitorListener = new HXHttpMonitorListener();

    public static EventListener.Factory listenerFactory = new EventListener.Factory() {
        @Override
        public EventListener create(Call call) {
            // isEnabled is checked each time OkHttp creates a call, so toggling it affects later
            // calls. Before registerListener runs, every call gets EventListener.NONE.
            if (listener != null && listener.isEnabled()) {
                return monitorListener;
            }
            return EventListener.NONE;
        }
    };

    private HXMonitorOkHttpHooker() {}

    private static HxOKHttpListener listener;

    public static void registerListener(HxOKHttpListener listener) {
        HXMonitorOkHttpHooker.listener = listener;
        // The same listener is both stored for the enabled check and handed to the shared monitor
        // listener.
        monitorListener.setListener(listener);
    }
}
