/*
 * Handles a user-switch update command by asking the app's UserControlManager to request its data
 * again. The result reflects only whether the manager exists: null gives RESULT_INVALID_COMMAND,
 * otherwise RESULT_SUCCESS is returned right after requestData is called.
 */
package com.evtanix.android.multicommand.executor;

import com.evtanix.android.multicommand.command.MultiCommand;
import com.evtanix.app.AppNetOperationManager;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.weituo.usercontrol.UserControlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UpdateUserSwitchExecutor extends BizCommandExecutor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "UpdateUserSwitchExecutor";

    @Override
    public int handleCommand(MultiCommand multiCommand) {
        if (PatchProxy.isSupport(new Object[]{multiCommand}, this, changeQuickRedirect, false, 42290, new Class[]{MultiCommand.class}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{multiCommand}, this, changeQuickRedirect, false, 42290, new Class[]{MultiCommand.class}, Integer.TYPE);
        }

        UserControlManager userControlManager = AppNetOperationManager.getInstance().getUserControlManager();
        if (userControlManager == null) {
            HXLog.multiCommandLogger().w(TAG, "executeCommand userControlManager == null");
            return RESULT_INVALID_COMMAND;
        }
        HXLog.multiCommandLogger().i(TAG, "executeCommand");
        // The callback only logs on receipt and does not change the returned code, so the result
        // neither waits for nor depends on the request's outcome.
        userControlManager
                .requestData(() -> {
                    // Robust redirect for the lambda body, keyed separately from the enclosing
                    // method.
                    if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 42291, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    HXLog.multiCommandLogger().w(TAG, "executeCommand onReceive");
                });
        return RESULT_SUCCESS;
    }
}
