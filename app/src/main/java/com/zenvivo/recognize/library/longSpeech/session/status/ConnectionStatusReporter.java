/*
 * Implements the connection-status listener by turning a session type and status code into a
 * localized message and logging it. The text is used for nothing else.
 */
package com.zenvivo.recognize.library.longSpeech.session.status;

import android.content.Context;

import com.zenvivo.recognize.library.R;
import com.zenvivo.recognize.library.longSpeech.util.Logger2;

public class ConnectionStatusReporter implements ConnectionStatusListener2 {

    private Context context;

    public ConnectionStatusReporter(Context context) {
        this.context = context;
    }

    /**
     * Statuses 1 to 6 each pick a string resource, and statuses 2, 3 and 6 insert the service
     * name. The service name is filled only for session type 0 and stays empty otherwise. Any
     * other status logs an empty message.
     */
    private void reportStatus(int sessionType, int status) {
        String msg = "";
        String serviceName = "";
        if (sessionType == 0) {
            serviceName = context.getString(R.string.hx_speech_recognize);
        }
        switch (status) {
            case 1:
                msg = context.getString(R.string.hx_status_network_disable);
                break;
            case 2:
                msg = context.getString(R.string.hx_status_connect_fail, serviceName);
                break;
            case 3:
                msg = context.getString(R.string.hx_status_connect_and_auth_success, serviceName);
                break;
            case 4:
                msg = context.getString(R.string.hx_status_data_send_fail);
                break;
            case 5:
                msg = context.getString(R.string.hx_status_data_receiver_fail);
                break;
            case 6:
                msg = context.getString(R.string.hx_status_server_connecting, serviceName);
                break;
        }
        Logger2.info("ConnectionManager connectionStatus：" + msg);
    }

    @Override
    public void onStatusChanged(int sessionType, int status) {
        reportStatus(sessionType, status);
    }

}
