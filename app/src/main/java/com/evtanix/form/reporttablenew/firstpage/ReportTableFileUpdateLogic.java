/*
 * Downloads a report-table file described by a metadata map and, once it is ready, runs a stored
 * navigation action. onActionReceived and onUpdateStatus store the action and a request index, and
 * later callbacks compare that index with the map's "index". onCacheUpdated either starts an app
 * update check or passes the file to the file-update controller, and the controller's callback
 * runs the action. notifyAppUpdateResult is the listener that checkUpdate registers, and it shows
 * either an update dialog or a not-supported toast. isFileExist is set in the same main-thread
 * runnable just before checkUpdate is called, and the no-update branch reads it.
 */
package com.evtanix.form.reporttablenew.firstpage;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.fileupdate.FileUpdateParams;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.interfacemoudle.proxy.callback.FileUpdateCtrlInterface;
import com.evtanix.interfacemoudle.proxy.callback.appupdate.IAppUpdateListener;
import com.evtanix.interfacemoudle.proxy.callback.fileupdate.AutoUpdateManagerInterface;
import com.evtanix.interfacemoudle.proxy.callback.fileupdate.OnFileLoadSucceedListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * 说明:文件更新逻辑
 **/

public class ReportTableFileUpdateLogic implements IReportTableFileUpateLogic, IAppUpdateListener {
    /**
     * Static redirect used by the Robust library: each guarded method first calls PatchProxy.proxy
     * with its arguments, this instance, this field and a method id, and skips its own body when
     * the result reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    Context context;
    /**
     * Stays null until onActionReceived runs; onDataUpdated and the download callbacks skip the
     * action while it is null, and each new call replaces it.
     */
    EQAction action;
    /**
     * -1 means no status has been received yet. The download callback runs the action only when
     * this is not -1 and equals the map's "index" text, so httpIndex 3 matches "3" but not "03".
     */
    int httpIndex = -1;

    public ReportTableFileUpdateLogic(Context context) {
        this.context = context;
    }

    /**
     * Passes true and this listener to the auto-update manager, so the result comes back through
     * notifyAppUpdateResult; nothing happens when ModuleProxy returns no manager.
     */
    final void checkUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51689, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AutoUpdateManagerInterface updateManagerInterface = ModuleProxy.getAutoUpdateManager();
        if (updateManagerInterface != null) {
            updateManagerInterface.checkAppUpdate(true, this);
        }
    }

    @Override // com.evtanix.interfacemoudle.proxy.callback.appupdate.IAppUpdateListener
    public void notifyAppUpdateResult(final boolean hasUpdate) {
        // The boolean is boxed as byte 1 or 0 for the argument array, while Boolean.TYPE declares
        // the real parameter type.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hasUpdate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51690, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Posted to the main looper, so the dialog and toast are built on the UI thread whichever
        // thread delivers the result.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51695, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (hasUpdate) {
                    // The dialog is attached to the activity currently in front, taken from
                    // ModuleProxy, rather than to the stored context.
                    Activity cAct = ModuleProxy.getCurrentActivity();
                    String message = ResFinder.getStringResource(ReportTableFileUpdateLogic.this.context, R.string.report_table_update_info);
                    String cancleText = ResFinder.getStringResource(ReportTableFileUpdateLogic.this.context, R.string.report_button_cancel);
                    String okText = ResFinder.getStringResource(ReportTableFileUpdateLogic.this.context, R.string.report_update_now);
                    // The arguments are: no title, the message, the cancel text, the OK text, one
                    // colour resource passed twice, the cancel listener, the confirm listener,
                    // then false and null.
                    CustomDialog.createStringColorDialog(cAct, null, message, cancleText, okText, ResFinder.getStringResource(ReportTableFileUpdateLogic.this.context, R.string.popup_view_title_color), ResFinder.getStringResource(ReportTableFileUpdateLogic.this.context, R.string.popup_view_title_color), new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // android.content.DialogInterface.OnClickListener
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }, new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // android.content.DialogInterface.OnClickListener
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 51696, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The manager is looked up again at click time rather than captured
                            // earlier; if none is available, the click has no effect.
                            AutoUpdateManagerInterface updateManagerInterface = ModuleProxy.getAutoUpdateManager();
                            if (updateManagerInterface != null) {
                                // The confirm button starts a check that is not silent (false),
                                // which shows the update prompt; the cancel button does nothing.
                                updateManagerInterface.setAutoUpdate(false);
                            }
                        }
                    }, false, null).show();
                } else if (!ReportTableFileUpdateLogic.this.isFileExist) {
                    // Reached only when there is no update and the last cache map did not carry
                    // "exist" equal to "true"; the 2000 is passed as the toast duration.
                    ToastUtil.showTextToastOnMain(ReportTableFileUpdateLogic.this.context, ResFinder.getStringResource(ReportTableFileUpdateLogic.this.context, R.string.report_not_support), 2000);
                }
            }
        });
    }

    /**
     * True only when the map's "exist" value is exactly "true"; it stays false until the first
     * cache event sets it.
     */
    boolean isFileExist;

    @Override // com.evtanix.form.reporttablenew.firstpage.IReportTableFileUpateLogic
    public void onUpdateStatus(int index) {
        this.httpIndex = index;
    }

    @Override // com.evtanix.form.reporttablenew.firstpage.IReportTableFileUpateLogic
    public void onActionReceived(EQAction eqAction) {
        this.action = eqAction;
    }

    /**
     * status and obj are ignored: whenever an action is stored, it is executed on the activity
     * found from the context.
     */
    @Override // com.evtanix.form.reporttablenew.firstpage.IReportTableFileUpateLogic
    public void onDataUpdated(int status, Object obj) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(status), obj}, this, changeQuickRedirect, false, 51691, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.action != null) {
            ModuleProxy.executeAction(AppProvider.instance.findActivityFrom(this.context), this.action);
        }
    }

    @Override // com.evtanix.form.reporttablenew.firstpage.IReportTableFileUpateLogic
    public void onCacheUpdated(final Map<String, String> fileInfo, final boolean isNeedWaitFileUpdate) {
        // A null map returns here, before anything is posted to the main thread.
        if (PatchProxy.proxy(new Object[]{fileInfo, Byte.valueOf(isNeedWaitFileUpdate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51688, new Class[]{Map.class, Boolean.TYPE}, Void.TYPE).isSupported || fileInfo == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51692, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                String min_version = (String) fileInfo.get("min_version");
                // A result of -1 sends the flow to checkUpdate and returns without downloading;
                // any other result continues to the download.
                int compareResult = HexinUtils.compareWithLocalVersion(ReportTableFileUpdateLogic.this.context, min_version);
                final String path = (String) fileInfo.get("path");
                String exist = (String) fileInfo.get("exist");
                ReportTableFileUpdateLogic.this.isFileExist = !TextUtils.isEmpty(exist) && exist.equals("true");
                // For exist "true", isFileExist is true and isMustNew is false; for exist "false",
                // isFileExist is false and isMustNew is true; if exist is empty or absent, both
                // are false. Only an explicit value other than "true" makes the download
                // mandatory.
                final boolean isMustNew = (TextUtils.isEmpty(exist) || exist.equals("true")) ? false : true;
                String md5 = (String) fileInfo.get("md5");
                String download = (String) fileInfo.get("download");
                final String index = (String) fileInfo.get("index");
                if (compareResult == -1) {
                    ReportTableFileUpdateLogic.this.checkUpdate();
                    return;
                }
                // An empty or null download value is passed on unchanged; only a non-empty one
                // gets the client suffix.
                if (!TextUtils.isEmpty(download)) {
                    download = download + "&client=android";
                }
                String url = download;
                // The progress dialog appears only for a mandatory download and is cancelled in
                // the main-thread callback below.
                if (isMustNew) {
                    ModuleProxy.showProgressDialog();
                }
                FileUpdateParams params = new FileUpdateParams();
                // 100000 is passed as the socket timeout for this update request.
                params.setSoTimeout(100000);
                FileUpdateCtrlInterface fileCtrl = ModuleProxy.getFileUpdateController();
                if (fileCtrl != null) {
                    // The controller receives the path, the mandatory flag, the md5, the URL and
                    // the params, and reports back through onFileLoaded with a stream that may be
                    // null.
                    fileCtrl.updateFile(path, isMustNew, md5, url, params, new OnFileLoadSucceedListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // com.evtanix.interfacemoudle.proxy.callback.fileupdate.OnFileLoadSucceedListener
                        public void onFileLoaded(final InputStream inputStream) {
                            if (PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 51693, new Class[]{InputStream.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // For optional updates the loaded stream is only closed, not acted
                            // on here.
                            if (isMustNew) {
                                // For a mandatory download, the result is handled on the main
                                // thread, because it dismisses the progress dialog and may execute
                                // the UI action.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override // java.lang.Runnable
                                    public void run() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51694, new Class[0], Void.TYPE).isSupported) {
                                            return;
                                        }
                                        ModuleProxy.cancelProgressDialog();
                                        // A non-null stream counts as success: it is closed, and
                                        // the action runs if the indices match. Example: httpIndex
                                        // 2, index "2" and a stored action lead to executeAction.
                                        if (inputStream != null) {
                                            try {
                                                inputStream.close();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                            if (ReportTableFileUpdateLogic.this.action != null && !TextUtils.isEmpty(index) && ReportTableFileUpdateLogic.this.httpIndex != -1 && index.equals("" + ReportTableFileUpdateLogic.this.httpIndex)) {
                                                ModuleProxy.executeAction(AppProvider.instance.findActivityFrom(ReportTableFileUpdateLogic.this.context), ReportTableFileUpdateLogic.this.action);
                                            }
                                        } else {
                                            // On a null stream, the action still runs, but only
                                            // when the caller asked to wait for the file update
                                            // and the indices match.
                                            if (ReportTableFileUpdateLogic.this.action != null && isNeedWaitFileUpdate && !TextUtils.isEmpty(index) && ReportTableFileUpdateLogic.this.httpIndex != -1 && index.equals("" + ReportTableFileUpdateLogic.this.httpIndex)) {
                                                ModuleProxy.executeAction(AppProvider.instance.findActivityFrom(ReportTableFileUpdateLogic.this.context), ReportTableFileUpdateLogic.this.action);
                                            }
                                            // The time-out toast is shown on every null stream,
                                            // whether or not the action ran.
                                            ToastUtil.showTextToastOnMain(ReportTableFileUpdateLogic.this.context, ResFinder.getStringResource(ReportTableFileUpdateLogic.this.context, R.string.report_net_time_out), 2000);
                                        }
                                    }
                                });
                            } else if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        });
    }
}
