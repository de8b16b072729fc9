/*
 * Turns a salvage-log command into one SalvageOrder per requested date, reports the orders' ids
 * through MiddlewareProxy, then passes the batch to HxLogan.salvageLogs. Every order shares the
 * command's type, zip flag and alive days and differs only in date and id.
 */
package com.evtanix.android.multicommand.executor;

import com.evtanix.android.multicommand.command.MultiCommand;
import com.evtanix.android.multicommand.command.SalvageLogCommand;
import com.evtanix.android.service.CBASFieldBuilder;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.biz.hxlog.xlog.HxLogan;
import com.evtanix.ifind.tool.date.ServerTimeProvider;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zenvivo.android.b2c.xlog.task.SalvageOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SalvageLogCommandExecutor implements IMultiCommandExecutor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "SalvageLogCommandExecutor";
    private static final String DELIMITER = ","; //分隔符

    @Override
    public int execute2(MultiCommand command) {
        if (PatchProxy.isSupport(new Object[]{command}, this, changeQuickRedirect, false, 42289, new Class[]{MultiCommand.class}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{command}, this, changeQuickRedirect, false, 42289, new Class[]{MultiCommand.class}, Integer.TYPE);
        }

        if (!(command instanceof SalvageLogCommand)) {
            return RESULT_INVALID_COMMAND;
        }
        HXLog.multiCommandLogger().i(TAG, "executeCommand");
        SalvageLogCommand cmd = (SalvageLogCommand) command;
        Set<String> dateSet = cmd.getDates();
        List<SalvageOrder> salvageOrderList = new ArrayList<>();
        StringBuilder ids = new StringBuilder();
        // Ids start from the server clock and grow by one per date, so each order in the batch
        // gets a distinct id; with clock T and two dates the ids are T+1 and T+2 and the report
        // string is "T+1,T+2," with a trailing comma.
        long addTime = ServerTimeProvider.Companion.getCurrentTimeMillis();
        for (String date : dateSet) {
            addTime = addTime + 1;
            ids.append((addTime)).append(DELIMITER);
            // Integer.parseInt throws NumberFormatException if the type is not a decimal integer,
            // ending the call before anything is reported.
            SalvageOrder order = new SalvageOrder(addTime, date, Integer.parseInt(cmd.getType()));
            order.setZip(cmd.isZip());
            order.setAliveDay(cmd.getAliveDays());
            salvageOrderList.add(order);
        }
        // An empty date set skips reporting and salvaging but still returns RESULT_SUCCESS.
        if (!(salvageOrderList.isEmpty())) {
            //埋点上报
            MiddlewareProxy.reportBehaviorWithAction(CBASFieldBuilder.buildRepairOrderSalvageLog(ids.toString()), 41);
            HxLogan.salvageLogs(salvageOrderList);
        }
        return RESULT_SUCCESS;
    }
}
