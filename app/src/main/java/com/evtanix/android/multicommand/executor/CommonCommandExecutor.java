/*
 * Dispatches on the command key to one of four disconnect or exit actions; a null command, a null
 * key or an unknown key gives RESULT_INVALID_COMMAND. Only the quote reconnect runs on the calling
 * thread and can return RESULT_ERROR. The three logout actions are posted to GlobalHandler, so
 * their RESULT_SUCCESS means the work was queued, not that it finished.
 */
package com.evtanix.android.multicommand.executor;

import com.evtanix.android.multicommand.MultiCommandController;
import com.evtanix.android.multicommand.command.MultiCommand;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.middleware.session.CommunicationManager;

/**
 * 远程下发的断线和退出命令：
 * 行情断线（BASE_HQ_DUANXIAN）断开行情连接并重连，行情退出（BASE_HQ_EXIT）退出登录；
 * 交易断线（BASE_WT_DUANXIAN）在本地登出交易账户（保留绑定信息，之后可重新登录），
 * 交易退出（BASE_WT_EXIT）登出全部交易账户。
 */
public class CommonCommandExecutor extends BizCommandExecutor {

    private static final String TAG = "CommonCommandExecutor";

    @Override
    public int handleCommand(MultiCommand multiCommand) {
        // The key is checked before logging, so a null command is rejected without a log line.
        String key = multiCommand == null ? null : multiCommand.getKey();
        if (key == null) {
            return RESULT_INVALID_COMMAND;
        }
        HXLog.multiCommandLogger().i(TAG, "executeCommand: {}", key);
        switch (key) {
            case MultiCommandController.BASE_HQ_DUANXIAN:
                CommunicationService service = CommunicationService.getInstance();
                // Either the service instance or its manager may be null, and both cases return
                // RESULT_ERROR without reconnecting.
                CommunicationManager manager = service == null ? null : service.getCommunicationManager();
                if (manager == null) {
                    return RESULT_ERROR;
                }
                manager.resetAndReconnect();
                return RESULT_SUCCESS;
            case MultiCommandController.BASE_HQ_EXIT:
                GlobalHandler.post(AppProvider::logout);
                return RESULT_SUCCESS;
            case MultiCommandController.BASE_WT_DUANXIAN:
                GlobalHandler.post(() -> WeiTuoUtil.logoutAccount(false, false));
                return RESULT_SUCCESS;
            case MultiCommandController.BASE_WT_EXIT:
                GlobalHandler.post(WeiTuoUtil::logoutAllTradeAccounts);
                return RESULT_SUCCESS;
            default:
                return RESULT_INVALID_COMMAND;
        }
    }
}
