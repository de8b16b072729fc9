/*
 * Writes a log line for each connection status change. onStatusChanged passes the session type and
 * status to showConnectionStatus, which picks a string resource for status codes 1 to 6 and
 * formats some of them with a session label. The label is set only for session type 0. Unknown
 * statuses log an empty message. Nothing is stored and no other state changes, so calls can come
 * in any order.
 */
package com.zenvivo.voiceCollection.mylibrary.session.status;

import android.content.Context;

import com.zenvivo.voiceCollection.mylibrary.R;
import com.zenvivo.voiceCollection.mylibrary.util.Logger2;

/**
 * 只负责打印连接状态
 *
 */
public class ConnectionStatusHandler implements StatusListener {

    /**
     * Held only to look up and format string resources.
     */
    private Context context;

    public ConnectionStatusHandler(Context context) {
        this.context = context;
    }

    /**
     * 打印具体的连接状态日志信息
     *
     * @param sessionType 会话类型
     * @param connectionStatus 连接状态值
     */
    private void showConnectionStatus(int sessionType, int connectionStatus) {
        String statuMsg = "";

        String sessionMsg = "";
        // For any other session type the label stays empty, so formatted messages get an empty
        // argument.
        if (sessionType == 0) {
            sessionMsg = "\u58f0\u97f3\u91c7\u96c6";
        }

        switch (connectionStatus) {
            case 1:
                statuMsg = context.getString(R.string.hx_status_network_disable);
                break;

            case 2:
                // The session label fills the resource's format argument; statuses 1, 4 and 5 use
                // resources with no argument.
                statuMsg =
                    context.getString(R.string.hx_status_connect_fail, sessionMsg);
                break;

            case 3:
                statuMsg = context.getString(
                    R.string.hx_status_connect_and_auth_success, sessionMsg);
                break;

            case 4:
                statuMsg = context.getString(R.string.hx_status_data_send_fail);
                break;

            case 5:
                statuMsg = context
                    .getString(R.string.hx_status_data_receiver_fail);
                break;

            case 6:
                statuMsg =
                    context.getString(R.string.hx_status_server_connecting, sessionMsg);
                break;

            // Unlisted status codes leave the message empty, but the log line is still written.
            default:
                break;
        }
        Logger2.info("ConnectionManager connectionStatus\uff1a" + statuMsg);
    }

    @Override
    public void onStatusChanged(int sessionType, int connectionStatus) {
        // Does no filtering; every status change reaches the log.
        showConnectionStatus(sessionType, connectionStatus);
    }
}
