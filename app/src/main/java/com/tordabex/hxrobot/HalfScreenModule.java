/*
 * Process-wide singleton that ties a robot session to whichever half-screen dialog is currently
 * registered. startRobot posts the creation of a fresh HXRobot for each query to GlobalHandler,
 * which resets it, sets the query and shows its dialog. close() and openRobotDetail() first
 * forward to the registered HalfScreenEventListener, then post onUserClose to the current robot.
 * The listener is set only from this package; HalfScreenDialog registers itself on show and clears
 * itself on dismiss, so while no dialog is shown these calls only release the robot.
 */
package com.tordabex.hxrobot;

import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 半屏会话
 */
public class HalfScreenModule {
    /**
     * Created lazily by getInstance with a double-checked lock on the class object.
     */
    private static HalfScreenModule instance;

    public static ChangeQuickRedirect changeQuickRedirect;

    private HXRobot robot = null;

    private HalfScreenEventListener eventListener;

    /**
     * Returns the patched result when supported; otherwise creates the instance on the first call
     * and returns the same one afterwards.
     */
    public static HalfScreenModule getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 850, new Class[0], HalfScreenModule.class);
        if (proxyResult.isSupported) {
            return (HalfScreenModule) proxyResult.result;
        }

        if (instance == null) {
            synchronized (HalfScreenModule.class) {
                if (instance == null) {
                    instance = new HalfScreenModule();
                }
            }
        }
        return instance;
    }

    public void startRobot(final String query) {
        if (PatchProxy.proxy(new Object[]{query}, this, changeQuickRedirect, false, 851, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 855, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Each query replaces the previous robot with a new one; resetData, setQuery and
                // showDialog run in that order on the GlobalHandler task.
                robot = new HXRobot();
                robot.resetData();
                robot.setQuery(query);
                robot.showDialog(7);
            }
        });
    }

    public void releaseRobot() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 853, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The null check is made at call time, but the task reads the robot field again when it
        // runs; the field is not cleared afterwards.
        if (robot != null) {
            GlobalHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 856, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    robot.onUserClose();
                }
            });
        }
    }

    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 852, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog's close() only posts its teardown, so the robot release below is posted
        // before the dialog has actually closed.
        if (eventListener != null) {
            eventListener.close();
        }
        releaseRobot();
    }

    public void openRobotDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 854, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (eventListener != null) {
            // HalfScreenDialog handles this by sending CBAS open, navigating to "VASubView" with
            // "robotDetail", and then dismissing.
            eventListener.openPage("VASubView", "robotDetail");
        }
        releaseRobot();
    }

    /**
     * Package-private; passing null stops close() and openRobotDetail() from reaching any dialog.
     */
    void setEventListener(HalfScreenEventListener eventListener) {
        this.eventListener = eventListener;
    }
}
