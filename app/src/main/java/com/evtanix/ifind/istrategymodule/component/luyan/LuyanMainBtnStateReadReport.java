/*
 * Handles a tap on the road-show main button in its read-report state. It records a behaviour
 * event, requires login and requests authorization, and on success opens the report page. The auth
 * callback either jumps or shows an error toast. The jump sends a report bean carrying the
 * road-show number as a go-to-frame action: on the first page it goes through a module event,
 * elsewhere by direct dispatch. Each method first checks the Robust hot-patch proxy and skips its
 * own body when a patch handles the call.
 */
package com.evtanix.ifind.istrategymodule.component.luyan;

import android.content.Context;
import android.os.Handler;

import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.dialog.ProgressBarDialog;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.android.util.EQConstants;
import com.evtanix.ifind.istrategymodule.component.luyan.comment.LuyanReportDataBean;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.net.download.HttpDownLoad;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.middleware.MiddlewareNetworkProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class LuyanMainBtnStateReadReport extends LuyanMainBtnState {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Handler handler = new Handler();
    private HttpDownLoad downloader = null;
    private ProgressBarDialog progressDialog = null;
    private static final String fileDir = FileConfig.getLuyanDir();
    /**
     * Sent as the execute_jump_type extra of the module event built in jumpToReport.
     */
    public static final String moduleName = "istrategy";

    public LuyanMainBtnStateReadReport(Context context, LuyanMainBtn mainBtn) {
        super(context, mainBtn);
    }

    @Override
    public void performAction() {
        // When a Robust patch handles this method, the patch runs instead and the body below is
        // skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65439, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The event is reported before the login check, so every tap is counted, even one that
        // stops at login.
        PublicInterface.reportBehavior("af_ckbg" + mainBtn.getUserBehaviorAnalysisSuffix());
        if (PublicInterface.ensureLoggedIn()) {
            PublicInterface.requestAuth("ifindid", new AuthListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void authRet(boolean authOK, Map<String, Object> args) {
                    if (PatchProxy.proxy(new Object[]{new Byte(authOK ? (byte) 1 : (byte) 0), args}, this, changeQuickRedirect, false, 65441, new Class[]{Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (authOK) {
                        LuyanMainBtnStateReadReport.this.jumpToReport();
                    } else if (Integer.valueOf(1).equals(args.get("error"))) {
                        if (!MiddlewareNetworkProxy.isNetworkAvailable(PublicInterface.getCurrentActivity())) {
                            return;
                        }
                        ToastUtil.showTextToastOnMain(LuyanMainBtnStateReadReport.this.getContext(), LuyanMainBtnStateReadReport.this.getContext().getResources().getString(R.string.connect_fail_retry), 0);
                    } else if (Integer.valueOf(2).equals(args.get("error"))) {
                        ToastUtil.showTextToastOnMain(LuyanMainBtnStateReadReport.this.getContext(), LuyanMainBtnStateReadReport.this.getContext().getResources().getString(R.string.http_data_error), 0);
                    }
                }
            });
        }
    }

    private void jumpToReport() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65440, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both branches send a report bean holding only the road-show number; this branch also
        // tags the source and routes through the module manager.
        if (this.mainBtn.getData().isFirstPage()) {
            LuyanReportDataBean reportData = new LuyanReportDataBean();
            reportData.roadShowNum = this.mainBtn.getData().getRoadShowNum();
            EQAction reportAction = new EQGotoFrameAction(1, 10121);
            EQParam reportParam = new EQParam(7501, reportData);
            reportAction.setParam(reportParam);
            reportParam.setValue(155, EQConstants.IFIND_SOURCE);
            // The action travels inside a module event dispatched to the ifind module, with the
            // jump key and param extras left null.
            ModuleEvent event = new ModuleEvent(4162, reportAction);
            event.putExtra("execute_jump_type", moduleName);
            event.putExtra("execute_jump_key", null);
            event.putExtra("execute_jump_param", null);
            HxModuleManager.getInstance().dispatch("ifind", event);
            return;
        }
        // Off the first page the action goes straight to PublicInterface, without the source tag.
        LuyanReportDataBean reportData2 = new LuyanReportDataBean();
        reportData2.roadShowNum = this.mainBtn.getData().getRoadShowNum();
        EQAction reportAction2 = new EQGotoFrameAction(1, 10121);
        reportAction2.setParam(new EQParam(7501, reportData2));
        PublicInterface.dispatchAction(reportAction2);
    }
}
