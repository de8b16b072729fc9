/*
 * Wraps the WebSocketManager obtained from WebSocketManager.i() in a lazily created shared
 * instance. log maps a level, tag and formatted message to a LogBean, and sendLog puts it into a
 * WSMsg of type log before handing it on to the manager; flush passes an empty string through
 * sendMessage.
 */
package com.zenvivo.android.b2c.falcon.util.log;

import com.didi.hummer.core.util.HMGsonUtil;
import com.didi.hummer.devtools.bean.LogBean;
import com.didi.hummer.devtools.bean.WSMsg;
import com.didi.hummer.devtools.ws.WebSocketManager;
import com.zenvivo.android.middleware.logger.core.FormattingTuple;
import com.zenvivo.android.middleware.logger.event.Level;

public class FalconLogManager {
    private static volatile FalconLogManager instance;

    private WebSocketManager webSocketManager;

    public FalconLogManager() {
        webSocketManager = WebSocketManager.i();
    }

    /**
     * 发送消息
     */
    private void sendMessage(String msg) {
        webSocketManager.g(msg, response -> {
        });
    }

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the second null check inside the lock stops two racing threads from each
     * creating one.
     */
    public static FalconLogManager getInstance() {
        if (instance == null) {
            synchronized (FalconLogManager.class) {
                if (instance == null) {
                    instance = new FalconLogManager();
                }
            }
        }
        return instance;
    }

    public void flush() {
        sendMessage("");
    }

    /**
     * Only clears the shared reference; code still holding the old manager keeps using it, and the
     * next getInstance builds a new one.
     */
    public void release() {
        instance = null;
    }

    /**
     * 发送日志
     */
    public void log(Level level, String tag, FormattingTuple tuple) {
        // NULL and VERBOSE both map to 1, and DEBUG to ERROR map to 2 to 5; any other level falls
        // to 0. FalconNameLogger passes its msg as tag, so the text becomes msg, a colon and then
        // tuple.getMessage().
        int type;
        switch (level) {
            case NULL:
            case VERBOSE:
                type = 1;
                break;
            case DEBUG:
                type = 2;
                break;
            case INFO:
                type = 3;
                break;
            case WARN:
                type = 4;
                break;
            case ERROR:
                type = 5;
                break;
            default:
                type = 0;
        }

        sendLog(new LogBean(type, tag + ": " + tuple.getMessage()));
    }

    public void sendLog(LogBean logBean) {
        WSMsg msg = new WSMsg<>("log", logBean);
        webSocketManager.n(HMGsonUtil.g(msg));
    }
}
