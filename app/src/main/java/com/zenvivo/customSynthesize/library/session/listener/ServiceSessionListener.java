/*
 * Turns connection status changes into localized log lines. onStatusChanged passes straight to
 * showStatus, which picks a string resource for the status code through the stored Context. It
 * writes the result to the SDK info log and to DebugLog2, and keeps no state. Session type 0
 * supplies the speech-synthesis label as a format argument; any other type leaves that label
 * empty.
 */
package com.zenvivo.customSynthesize.library.session.listener;

import android.content.Context;

import com.zenvivo.customSynthesize.library.R;
import com.zenvivo.customSynthesize.library.SdkBootstrap;
import com.zenvivo.customSynthesize.library.data.DebugLog2;

public class ServiceSessionListener implements SynthesisEventListener {
    /**
     * Used only for getString lookups, so it must be non-null before any status arrives.
     */
    private Context context;

    public ServiceSessionListener( Context context ) {
        this.context = context;
    }

    private void showStatus(int sessionType, int status) {
        // Starts empty so that non-zero session types still format, with a blank label.
        String sessionTypeStr = "";
        String connectionStatus = "";
        String status_connect_fail = "";
        String status_data_receiver_fail = "";
        String status_connect_and_auth_success = "";
        String status_data_send_fail = "";
        String status_server_connecting = "";
        if (sessionType == 0) {
            sessionTypeStr = context.getString(R.string.hx_speech_synthesis);
        }
        // 1 selects hx_status_network_disable, 2 connect_fail, 3 connect_and_auth_success, 4
        // data_send_fail, 5 data_receiver_fail and 6 server_connecting. Only 2, 3 and 6 insert the
        // session label. Any other code leaves connectionStatus empty, and that empty text is
        // still logged.
        switch (status) {
            case 2:
                status_connect_fail = context.getString(R.string.hx_status_connect_fail, sessionTypeStr);
                connectionStatus = status_connect_fail;
                break;
            case 3:
                status_connect_and_auth_success = context.getString(R.string.hx_status_connect_and_auth_success, sessionTypeStr);
                connectionStatus = status_connect_and_auth_success;
                break;
            case 4:
                status_data_send_fail = context.getString(R.string.hx_status_data_send_fail);
                connectionStatus = status_data_send_fail;
                break;
            case 5:
                status_data_receiver_fail = context.getString(R.string.hx_status_data_receiver_fail);
                connectionStatus = status_data_receiver_fail;
                break;
            case 6:
                status_server_connecting = context.getString(R.string.hx_status_server_connecting, sessionTypeStr);
                connectionStatus = status_server_connecting;
                break;

            case 1:
                String status_network_disable = context.getString(R.string.hx_status_network_disable);
                connectionStatus = status_network_disable;
                break;

        }
        SdkBootstrap.logInfo("ConnectionManager", "ConnectionManager", "connectionStatus =" + connectionStatus);

            DebugLog2.info("ConnectionManager connectionStatus：" + connectionStatus);
        }

    @Override
    public void onStatusChanged(int sessionType, int status) {
        showStatus(sessionType, status);
    }
}
