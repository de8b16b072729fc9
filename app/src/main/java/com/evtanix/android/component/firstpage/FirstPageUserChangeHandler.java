/*
 * Listens for user-name changes and hands them to a Handler, which refreshes the ifind id and
 * first-page unread marks. The listener callback packs the old and new names into a map, and the
 * handler compares them. Only a real change triggers the refresh. Session-id callbacks are
 * ignored.
 */
package com.evtanix.android.component.firstpage;

import android.os.Handler;
import android.os.Message;

import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.HashMap;

/**
 * 用户变化时通过Handler刷新对应的数据和红点。
 */
public class FirstPageUserChangeHandler implements UserChangeListener {
    private static final String TAG = "FirstPageUserChangeHandler";

    public static final int MSG_USER_CHANGED = 1;
    /**
     * Created with the no-argument constructor, so messages run on the Looper of the thread that
     * builds this object.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_USER_CHANGED) {
                Object userChange = msg.obj;
                if (userChange != null && userChange instanceof HashMap<?, ?>) {
                    HashMap<String, String> map = (HashMap<String, String>) userChange;
                    String oldUser = map.get("old");
                    String newUser = map.get("new");
                    // A null old name always counts as a change, so old null and new null still
                    // refresh. Old "a" and new "a" are skipped.
                    if (oldUser == null || !oldUser.equals(newUser)) {
                        MiddlewareProxy.onIfindIdChanged(null);
                        MiddlewareProxy.refreshFirstpageUnread();
                    }
                }
            }
        }
    };

    /**
     * Each new instance registers itself, so creating two would refresh twice per change.
     */
    public FirstPageUserChangeHandler() {
        UserInfoManager.Companion.getInstance().addUserChangeListener(this);
    }

    @Override
    public void onNameChanged(String oldUser, String newUser) {
        HashMap<String, String> map = new HashMap<>();
        map.put("old", oldUser);
        map.put("new", newUser);

        // The message carries the map as its obj, and sendToTarget queues it on the handler
        // instead of refreshing inline.
        Message msg = new Message();
        msg.what = MSG_USER_CHANGED;
        msg.obj = map;
        msg.setTarget(handler);
        msg.sendToTarget();
    }

    @Override
    public void onReceiveSid(String originSid) {
    }

    @Override
    public void onSidChanged(String oldSid, String newSid) {

    }
}
