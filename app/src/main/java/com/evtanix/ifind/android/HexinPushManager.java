/*
 * Clears all of the app's notifications when the signed-in user name changes to a different,
 * non-null name. The lazily created singleton registers itself as a user-change listener in its
 * constructor, so the listener is active only once an instance exists; the session id callbacks do
 * nothing.
 */
package com.evtanix.ifind.android;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;

import java.util.List;

public class HexinPushManager implements UserChangeListener {
    private final static String TAG = "HexinPushManager";
    private static HexinPushManager instance = null;
    private List<Integer> idList;

    public HexinPushManager() {
        Log.info(TAG, "begin setUser");
        registerUserChangeListener();
    }

    /**
     * The instance is created once, under a class lock, on the first call; later calls return the
     * same object.
     */
    public static HexinPushManager getInstance() {
        if (instance == null) {
            synchronized (HexinPushManager.class) {
                if (instance == null) {
                    instance = new HexinPushManager();
                }
            }
        }
        return instance;
    }

    public void setIdList(List<Integer> idList) {
        this.idList = idList;
    }

    public void registerUserChangeListener() {
        UserInfoManager.Companion.getInstance().addUserChangeListener(this);
    }

    @Override
    public void onReceiveSid(String sid) {

    }

    @Override
    public void onSidChanged(String oldSid, String newSid) {

    }

    @Override
    public void onNameChanged(String oldUser, String newUser) {
        Log.info(TAG, "oldUser = " + oldUser + "  newUser = " + newUser);
        // A null new name, or an unchanged one such as "a" to "a", clears nothing.
        if ((newUser != null) && !newUser.equals(oldUser)) {
            // With no current activity there is no context for the notification service, so
            // nothing is cleared.
            Activity currentActivity = MiddlewareProxy.getCurrentActivity2();
            if (currentActivity != null) {
                NotificationManager nm = (NotificationManager) currentActivity.getSystemService(Context.NOTIFICATION_SERVICE);
                try {
                    nm.cancelAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
