/*
 * Downloads files and opens them with a suitable viewer, moving work between the UI thread and a
 * worker pool. downloadAndOpenNow asks for login when the URL is "-1"; otherwise it makes sure the
 * download starts on the main thread. downloadInternal reuses a file already on disk, or fetches
 * it on HexinThreadPool with a progress dialog and a session cookie. Opening goes through
 * openFileOnUi to openFileInternal on the UI thread, which sends PDFs to an in-app viewer via
 * openPdfViewer and other types to an external app via an Intent. Failures surface as toasts or an
 * information dialog.
 */
package com.evtanix.ifind.istrategymodule.proxy;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.TextUtils;

import com.evtanix.android.component.supercall.im.ImSdkInit;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.net.download.DownFileBean;
import com.evtanix.ifind.net.download.HttpDownLoad;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.HxClickManager;
import com.evtanix.ifind.tool.util.ResFinder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class HttpDownloadProxy {
    /**
     * Patch hook: each static method here first calls PatchProxy.proxy with it and returns early
     * when a patch supports the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect = null;
    private static String defaultPath = "";

    /**
     * Shorthand for downloadWithHandling with not-found handling off, so a 404 shows the generic
     * failure toast.
     */
    public static void download(String strUrl, String shareTitle, String filePathDir, String fileName) {
        if (PatchProxy.proxy(new Object[]{strUrl, shareTitle, filePathDir, fileName}, null, changeQuickRedirect, true, 69252, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        downloadWithHandling(strUrl, shareTitle, filePathDir, fileName, false);
    }

    /**
     * handleNotFound selects a dedicated not-found toast for result 404 instead of the generic
     * failure toast.
     */
    public static void downloadWithHandling(String strUrl, String shareTitle, String filePathDir, String fileName, boolean handleNotFound) {
        if (PatchProxy.proxy(new Object[]{strUrl, shareTitle, filePathDir, fileName, new Byte(handleNotFound ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 69253, new Class[]{String.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        downloadInternal(strUrl, shareTitle, filePathDir, fileName, handleNotFound, null, null);
    }

    /**
     * bNotFounded enables the 404 toast. notOpenFileTips replaces the default message shown when
     * no app can open the file. downFileBean is passed to the downloader and, when present, its
     * md5 field names the file that gets opened.
     */
    public static void downloadInternal(final String strUrl, final String shareTitle, String filePathDir, final String fileName, final boolean bNotFounded, final String notOpenFileTips, final DownFileBean downFileBean) {
        String pathDir;
        if (PatchProxy.proxy(new Object[]{strUrl, shareTitle, filePathDir, fileName, new Byte(bNotFounded ? (byte) 1 : (byte) 0), notOpenFileTips, downFileBean}, null, changeQuickRedirect, true, 69254, new Class[]{String.class, String.class, String.class, String.class, Boolean.TYPE, String.class, DownFileBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null directory falls back to FileConfig.getDownloadDir(). An empty string is used as
        // given.
        if (filePathDir != null) {
            pathDir = filePathDir;
        } else {
            pathDir = FileConfig.getDownloadDir();
        }
        HttpDownLoad downloader = new HttpDownLoad(PublicInterface.getContext());
        // An existing file skips the network entirely: no cookie, dialog or worker thread is
        // involved, and the file opens straight away.
        if (downloader.isFileExists(pathDir, fileName)) {
            openFileWithTips(strUrl, shareTitle, pathDir, fileName, notOpenFileTips);
            return;
        }
        // The cookie starts as the String the ifind module returns for event 17; a result of any
        // other type would fail the cast.
        String sId = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(17));


        int serverEnv = ImSdkInit.serverEnv;
        // For server environments 0 and 3 only, a non-empty cookie stored in the tool-switch
        // preferences overrides the session id. An empty or missing stored value leaves the
        // session id as it is.
        if (serverEnv == 0 || serverEnv == 3) {
            String curCookie1 = SPConfig.readString(PublicInterface.getContext(), "sp_name_tool_switch", "sp_key_change_law_and_regualtions_cookie");
            if (!TextUtils.isEmpty(curCookie1)) {
                sId = curCookie1;
            }
        }


        downloader.setCookie(sId);
        // Copied into a final local so the anonymous Runnable can capture it.
        final String finalPath = pathDir;
        // Shown before the worker is queued. Each outcome of the worker calls
        // dismissProgressDialog, although in the 404 case this happens only from inside a
        // UI-thread task.
        PublicInterface.showProgressDialog();
        HexinThreadPool.getInstance().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69264, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // Runs off the UI thread. Result 1 counts as success, 404 counts as not found
                    // only when bNotFounded is set, and any other value is a failure. Example:
                    // with handleNotFound false, a 404 reaches the generic failure toast.
                    int result = downloader.download(strUrl, fileName, finalPath, downFileBean);
                    if (result == 1) {
                        PublicInterface.dismissProgressDialog();
                        if (downFileBean != null) {
                            // When a DownFileBean was supplied, the file opened is the one named
                            // by its md5 field rather than by fileName.
                            HttpDownloadProxy.openFileWithTips(strUrl, shareTitle, finalPath, downFileBean.md5, notOpenFileTips);
                        } else {
                            HttpDownloadProxy.openFileWithTips(strUrl, shareTitle, finalPath, fileName, notOpenFileTips);
                        }
                        return;
                    } else if (result == 404 && bNotFounded) {
                        // Dismissal and toast both happen on the UI thread here. With no current
                        // activity, runOnUiThread drops the task and neither runs.
                        HttpDownloadProxy.runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69265, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                PublicInterface.dismissProgressDialog();
                                ToastUtil.showTextToastOnMain(PublicInterface.getContext(), ResFinder.getStringResource(PublicInterface.getContext(), R.string.istrategy_string_file_not_found), 1);
                            }
                        });
                        return;
                    } else {
                        PublicInterface.dismissProgressDialog();
                        HttpDownloadProxy.runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69266, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                ToastUtil.showTextToastOnMain(PublicInterface.getContext(), "下载失败", 1);
                            }
                        });
                        return;
                    }
                } catch (IOException e) {
                    PublicInterface.dismissProgressDialog();
                    e.printStackTrace();
                    ToastUtil.showTextToastOnMain(PublicInterface.getContext(), "下载失败", 1);
                    return;
                }
            }
        });
    }

    /**
     * Saves into the default download directory, because savePath is passed as null.
     */
    public static void downloadAndOpen(String strUrl, String shareTitle, String fileName) {
        if (PatchProxy.proxy(new Object[]{strUrl, shareTitle, fileName}, null, changeQuickRedirect, true, 69250, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        downloadAndOpenNow(strUrl, shareTitle, null, fileName);
    }

    public static void downloadAndOpenNow(final String strUrl, final String shareTitle, final String savePath, final String fileName) {
        if (PatchProxy.proxy(new Object[]{strUrl, shareTitle, savePath, fileName}, null, changeQuickRedirect, true, 69251, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The literal URL "-1" shows the login dialog instead of downloading. strUrl must not be
        // null, because equals is called on it.
        if (strUrl.equals("-1")) {
            PublicInterface.showLoginDialog();
        } else if (isMainThread()) {
            download(strUrl, shareTitle, savePath, fileName);
        } else {
            runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69263, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    HttpDownloadProxy.download(strUrl, shareTitle, savePath, fileName);
                }
            });
        }
    }

    /**
     * Builds the parameter map for frame 10228, stores it in an EQParam under key 12, and
     * dispatches a goto action with replace-old set.
     */
    public static void openPdfViewer(String middleTitle, String pdfPath, String m_strTitle, String shareUrl, String downloadUrl, String desc) {
        if (PatchProxy.proxy(new Object[]{middleTitle, pdfPath, m_strTitle, shareUrl, downloadUrl, desc}, null, changeQuickRedirect, true, 69260, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The viewer is dispatched only when HxClickManager.isRapidClick() returns true. When it
        // returns false, the method does nothing.
        if (!HxClickManager.isRapidClick()) {
        } else {
            // These keys are what the target frame receives. The number, screen-change and share
            // flags are always set to true.
            HashMap<String, Object> map = new HashMap<>();
            map.put("pdfPath", pdfPath);

            map.put("title", middleTitle);
            map.put("isShowNumber", true);
            map.put("isShowScreenChange", true);
            map.put("isSupportShare", true);
            map.put("share_title", m_strTitle);
            map.put("share_url", shareUrl);
            map.put("download_url", downloadUrl);
            map.put("share_desc", desc);

            EQParam param = new EQParam(12, null);
            param.setValue(12, map);

            EQGotoFrameAction actionComponent = new EQGotoFrameAction(1, 10228);
            actionComponent.setParam(param);
            actionComponent.setReplaceOld(true);
            PublicInterface.dispatchAction(actionComponent);
        }
    }

    /**
     * True when the calling thread's Looper is the main Looper. A thread without a Looper gets
     * null and counts as not main.
     */
    private static boolean isMainThread() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 69261, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return true;
        }
        return false;
    }

    /**
     * Makes sure openFileInternal runs on the UI thread, calling it directly when already there.
     */
    public static void openFileOnUi(final String strUrl, final String shareTitle, final String strSavePath, final String strFileName, final String shareUrl, final String shareWillUrl, final String notOpenFileTips) {
        if (PatchProxy.proxy(new Object[]{strUrl, shareTitle, strSavePath, strFileName, shareUrl, shareWillUrl, notOpenFileTips}, null, changeQuickRedirect, true, 69258, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isMainThread()) {
            openFileInternal(strUrl, shareTitle, strSavePath, strFileName, shareUrl, shareWillUrl, notOpenFileTips);
        } else {
            runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69267, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    HttpDownloadProxy.openFileInternal(strUrl, shareTitle, strSavePath, strFileName, shareUrl, shareWillUrl, notOpenFileTips);
                }
            });
        }
    }

    /**
     * desc travels through openFileOnUi's shareWillUrl parameter and arrives in openFileInternal
     * as desc. No tips text is set.
     */
    public static void openFileWithShare(final String strUrl, final String shareTitle, final String strSavePath, final String strFileName, final String shareUrl, final String desc) {
        if (PatchProxy.proxy(new Object[]{strUrl, shareTitle, strSavePath, strFileName, shareUrl, desc}, null, changeQuickRedirect, true, 69257, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        openFileOnUi(strUrl, shareTitle, strSavePath, strFileName, shareUrl, desc, null);
    }

    /**
     * Opens without share data, so for a PDF the share URL falls back to the download URL.
     */
    public static void openFileWithTips(String strUrl, String shareTitle, String strSavePath, String strFileName, String notOpenFileTips) {
        if (PatchProxy.proxy(new Object[]{strUrl, shareTitle, strSavePath, strFileName, notOpenFileTips}, null, changeQuickRedirect, true, 69256, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        openFileOnUi(strUrl, shareTitle, strSavePath, strFileName, null, null, notOpenFileTips);
    }

    /**
     * Performs no download itself; it only opens strSavePath plus strFileName, with no share URL
     * or description.
     */
    public static void downloadAndShow(String strUrl, String shareTitle, String strSavePath, String strFileName) {
        if (PatchProxy.proxy(new Object[]{strUrl, shareTitle, strSavePath, strFileName}, null, changeQuickRedirect, true, 69255, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        openFileWithShare(strUrl, shareTitle, strSavePath, strFileName, null, null);
    }

    /**
     * Does nothing unless both path and name are non-null. A missing shareTitle falls back to the
     * URL.
     */
    private static void openFileInternal(String strUrl, String shareTitle, String strSavePath, String strFileName, String shareUrl, String desc, String notOpenFileTips) {
        if (PatchProxy.proxy(new Object[]{strUrl, shareTitle, strSavePath, strFileName, shareUrl, desc, notOpenFileTips}, null, changeQuickRedirect, true, 69259, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (strSavePath != null && strFileName != null) {
            if (shareTitle == null) {
                shareTitle = strUrl;
            }
            try {
                // The match ignores case, so "Report.PDF" also goes to the in-app viewer.
                if (strFileName.toLowerCase().endsWith(".pdf")) {
                    // A URL without a query gets a trailing "?", so "x/a.pdf" becomes "x/a.pdf?".
                    // That suffixed URL is then used as the download URL and as the default share
                    // URL.
                    if (strUrl != null && !strUrl.contains("?")) {
                        strUrl = strUrl + "?";
                    }
                    String title = PublicInterface.getContext().getResources().getString(R.string.pdf_detail);
                    if (TextUtils.isEmpty(shareUrl)) {
                        shareUrl = strUrl;
                    }
                    // Path and name are joined with no separator, so strSavePath must end with
                    // one.
                    openPdfViewer(title, strSavePath + strFileName, shareTitle, shareUrl, strUrl, desc);
                    return;
                }
                // Non-PDF files go to an external app. With no current activity, nothing opens and
                // no message is shown.
                Activity activity = PublicInterface.getCurrentActivity();
                if (activity != null) {
                    activity.startActivity(HttpDownLoad.getOpenFileIntent(activity, strSavePath, strFileName, ""));
                }
            } catch (Exception e) {
                int nPointIndex = strFileName.lastIndexOf(".");
                if (nPointIndex != -1) {
                    // The suffix keeps its dot, so "report.xlsx" yields ".xlsx" for the default
                    // message.
                    String strSuffix = strFileName.substring(nPointIndex, strFileName.length());
                    if (strSuffix != null) {
                        String strNotImported;
                        // A caller-supplied tip replaces the default no-app message whenever it is
                        // non-empty.
                        if (TextUtils.isEmpty(notOpenFileTips)) {
                            strNotImported = "当前没有可打开" + strSuffix + "文件的应用程序，请安装相关应用程序再尝试打开下载文件!";
                        } else {
                            strNotImported = notOpenFileTips;
                        }
                        new CustomDialog.Builder(PublicInterface.getCurrentActivity()).setTitleText("提示").setMessage(strNotImported).setIconRes(android.R.drawable.ic_dialog_info).setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 69268, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                dialog.dismiss();
                            }
                        }).createAndShow();
                    }
                }
            }
        }
    }

    /**
     * Posts through the current activity. A null runnable, or no current activity, means the task
     * is silently dropped.
     */
    private static void runOnUiThread(Runnable runnable) {
        Activity activity;
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 69262, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (runnable != null && (activity = PublicInterface.getCurrentActivity()) != null) {
            activity.runOnUiThread(runnable);
        }
    }
}
