/*
 * Turns a (type, status) pair into a localized message from string resources and logs it at info
 * level. Each onStatusChanged call forwards straight to showStatus; nothing is returned or stored.
 */
package com.zenvivo.synthesize.library.session.status;

import android.content.Context;

import com.zenvivo.synthesize.library.R;
import com.zenvivo.synthesize.library.util.SynthesizeLog;

public class StatusDisplay implements StatusListener {

    /**
     * Must be non-null: every recognized status reads a string through it.
     */
    private Context context;

    public StatusDisplay(Context context) {
        this.context = context;
    }

    private void showStatus(int type, int status) {
        String type_str = "";
        String msg = "";

        // Only type 0 gets a label; other types leave type_str empty, so the formatted messages
        // for statuses 2, 3 and 6 receive an empty argument.
        if (type == 0) {
            // 语音合成
            type_str = context
                .getString(R.string.hx_speech_synthesis);
        }

        // Statuses 1 to 6 each select a resource; any other value leaves msg empty, and the log
        // line still prints its prefix. For example, type 0 with status 3 gives the
        // connect-and-auth-success string formatted with the speech-synthesis label.
        switch (status) {
            case 1:
                msg = context
                    .getString(R.string.hx_status_network_disable);
                break;
            case 2:
                msg = context.getString(R.string.hx_status_connect_fail,
                    type_str);
                break;
            case 3:
                msg = context.getString(
                    R.string.hx_status_connect_and_auth_success, type_str);
                break;
            case 4:
                msg = context.getString(R.string.hx_status_data_send_fail);
                break;
            case 5:
                msg = context.getString(R.string.hx_status_data_receiver_fail);
                break;
            case 6:
                msg = context.getString(R.string.hx_status_server_connecting,
                    type_str);
                break;
            default:
                break;
        }

        SynthesizeLog.info("ConnectionManager connectionStatus：" + msg);
    }

    @Override
    public void onStatusChanged(int type, int status) {
        showStatus(type, status);
    }
}
