/*
 * Callback for status changes within a session identified by an integer session type, using the
 * codes 1 to 12 declared here. The second overload also passes an error code.
 */
package com.evtanix.android.component.supercall.voice;

public interface NetStatusChangeListener {

    /**
     * 没有网络连接
     */
    int STATUS_NO_NETWORK = 1;

    int STATUS_CONNECTING = 2;

    int STATUS_CONNECTED = 3;

    int STATUS_RECOGNIZING = 4;

    int STATUS_RESULT_READY = 5;

    int STATUS_ERROR = 6;

    int STATUS_PAUSED = 7;

    int STATUS_RESUMED = 8;

    int STATUS_STOPPED = 9;

    int STATUS_CANCELLED = 10;

    int STATUS_TIMEOUT = 11;

    int STATUS_FINISHED = 12;

    /**
     * @param status 网络状态
     */
    void onStatusChange(int sessionType, int status);

    void onStatusChange(int sessionType, int status, int errorCode);
}
