/*
 * Converts connection status codes into localized text from string resources and writes that text
 * to the info log; it does nothing else.
 */
package com.zenvivo.recognize.library.session.listener;

import android.content.Context;

import com.zenvivo.recognize.library.R;
import com.zenvivo.recognize.library.util.Logger2;

//连接状态处理，以日志输出当前状态
public class ConnectionStatusHandler implements StatusListener {
    /**
     * Used only to look up string resources.
     */
    private Context context;

    public ConnectionStatusHandler(Context context) {
        this.context = context;
    }
    @Override
    public void onStatusChanged(int serviceType, int status) {
        showStatus(serviceType, status);
    }

    private void showStatus(int serviceType, int status) {
        String serverName = "";
        // Only service type 0 has a name; for any other type, the placeholder in the format
        // strings below is filled with an empty string.
        if (serviceType == 0) {
            serverName = context.getString(R.string.hx_speech_recognize);
        }
        String text = "" ;
        // Statuses 1 to 6 each pick one resource, and 2, 3 and 6 insert the service name; any
        // other status logs an empty text.
        switch (status) {
            case 1:
                text = context.getString(R.string.hx_status_network_disable);
                break;
            case 2:
                text = context.getString(R.string.hx_status_connect_fail , serverName);
                break;
            case 3:
                text = context.getString(R.string.hx_status_connect_and_auth_success , serverName);
                break;
            case 4:
                text = context.getString(R.string.hx_status_data_send_fail);
                break;
            case 5:
                text = context.getString(R.string.hx_status_data_receiver_fail);
                break;
            case 6:
                text = context.getString(R.string.hx_status_server_connecting , serverName);
                break;
        }
        Logger2.info("ConnectionManager connectionStatus：" + text);
    }
}
