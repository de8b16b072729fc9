/*
 * Downloads a PDF over HTTP into a fixed download directory and then opens it in the in-app PDF
 * viewer screen. downloadPdf opens an already-saved file directly. Otherwise it resets a
 * cancelable progress dialog, wires the shared HttpDownLoad callbacks to that dialog, sets a
 * cookie and runs the download on a background thread named "downloadfileThread". When the
 * download returns 1, openDownloadedPdf moves to the UI thread and openPdfFile passes the path and
 * display settings to openPdfViewer, which dispatches a goto-frame action. Title, selected index
 * and the two display flags must be set before a download, because they are read only when the
 * viewer is opened.
 */
package com.evtanix.ifind.istrategymodule.component.pdf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.dialog.ProgressBarDialog;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.net.download.HttpDownLoad;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.HxClickManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FDFDownloadManager {
    // 下载文件根目录
    private final String saveDir;
    /**
     * Created on the first download that is not already saved, then reused; its cancel listener
     * stops the shared downloader.
     */
    private ProgressBarDialog progressDialog = null;
    /**
     * Every method first offers its call to PatchProxy with this hook and runs its own body only
     * when the result is not marked as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One HttpDownLoad instance serves every download from this manager, so its listener and
     * cookie are overwritten on each downloadPdf call.
     */
    public FDFDownloadManager(Context context) {
        saveDir = FileConfig.getDownloadDir();
        downloader = new HttpDownLoad(context);
        this.context = context;
    }

    private Context getContext() {
        return context;
    }

    private Context context;
    /**
     * When left null, openPdfFile falls back to a string resource for the viewer title.
     */
    private String title;
    private int selectedIndex = 0;

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    private boolean showNumber = true;

    public void setShowNumber(boolean showNumber) {
        this.showNumber = showNumber;
    }

    private boolean showScreenChange = true;

    public void setShowScreenChange(boolean showScreenChange) {
        this.showScreenChange = showScreenChange;
    }

    private HttpDownLoad downloader;

    /**
     * Threads without a Looper get null from myLooper(), so they count as background and their
     * work is posted to the UI thread.
     */
    private static boolean isMainThread() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 67086, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Packs the arguments under fixed keys into a map, stores it in an EQParam whose type and key
     * are both 12, and dispatches an EQGotoFrameAction for frame 10228 through PublicInterface. It
     * is static, so it needs no download or instance state.
     */
    public static void openPdfViewer(String title, int selectedIndex, String filename, boolean isShowNumber, boolean isShowScreenChange) {
        Object[] objArr = {title, new Integer(selectedIndex), filename, new Byte(isShowNumber ? (byte) 1 : (byte) 0), new Byte(isShowScreenChange ? (byte) 1 : (byte) 0)};
        if (!PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 67090, new Class[]{String.class, Integer.TYPE, String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            Map<String, Object> param = new HashMap<>();
            param.put("title", title);
            param.put("selectedIndex", selectedIndex);
            param.put("pdfPath", filename);
            param.put("isShowNumber", isShowNumber);
            param.put("isShowScreenChange", isShowScreenChange);
            EQParam eqParam = new EQParam(12, null);
            eqParam.setValue(12, param);
            EQAction eqAct = new EQGotoFrameAction(1, 10228);
            eqAct.setParam(eqParam);
            PublicInterface.dispatchAction(eqAct);
        }
    }

    /**
     * Does nothing when either argument is null. The path is built by plain concatenation, so
     * savePath needs its trailing separator: "/dl/" plus "a.pdf" gives "/dl/a.pdf".
     */
    private void openPdfFile(String savePath, String fileName) {
        if (!PatchProxy.proxy(new Object[]{savePath, fileName}, this, changeQuickRedirect, false, 67089, new Class[]{String.class, String.class}, Void.TYPE).isSupported && savePath != null && fileName != null) {
            openPdfViewer(this.title == null ? this.context.getResources().getString(R.string.pdf_horizontal_scroll_view_tilte) : this.title, this.selectedIndex, savePath + fileName, this.showNumber, this.showScreenChange);
        }
    }

    /**
     * Posts to the current activity; when PublicInterface has no current activity, the runnable is
     * dropped and the PDF is never opened.
     */
    private static void runOnUiThread(Runnable runnable) {
        if (!PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 67087, new Class[]{Runnable.class}, Void.TYPE).isSupported && runnable != null) {
            Activity activity = PublicInterface.getCurrentActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * Called both from downloadPdf on the caller's thread for a saved file and from the download
     * thread after success. The thread check makes openPdfFile, and so the action dispatch, run on
     * the UI thread either way.
     */
    public void openDownloadedPdf(final String savePath, final String fileName) {
        if (!PatchProxy.proxy(new Object[]{savePath, fileName}, this, changeQuickRedirect, false, 67088, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            if (isMainThread()) {
                openPdfFile(savePath, fileName);
            } else {
                runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // java.lang.Runnable
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67096, new Class[0], Void.TYPE).isSupported) {
                            FDFDownloadManager.this.openPdfFile(savePath, fileName);
                        }
                    }
                });
            }
        }
    }

    /**
     * The body runs only when HxClickManager.isRapidClick() returns true. The file name doubles as
     * the local file name inside saveDir.
     */
    public void downloadPdf(final String url, final String fileName) {
        if (!PatchProxy.proxy(new Object[]{url, fileName}, this, changeQuickRedirect, false, 67084, new Class[]{String.class, String.class}, Void.TYPE).isSupported && HxClickManager.isRapidClick()) {
            // A file already in saveDir skips the dialog and the network entirely.
            if (this.downloader.isFileExists(this.saveDir, fileName)) {
                openDownloadedPdf(this.saveDir, fileName);
                return;
            }
            if (this.progressDialog == null) {
                this.progressDialog = new ProgressBarDialog(getContext());
                this.progressDialog.setListener(new ProgressBarDialog.ProgressBarDialogListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.evtanix.ifind.dialog.ProgressBarDialog.ProgressBarDialogListener
                    public void cancel() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67091, new Class[0], Void.TYPE).isSupported) {
                            FDFDownloadManager.this.downloader.stopDownload();
                        }
                    }
                });
                // Both branches reset progress to 0, so a reused dialog does not start at the
                // previous download's percentage.
                this.progressDialog.setProgress(0);
            } else {
                this.progressDialog.setProgress(0);
            }
            // Replaces any earlier listener on the shared downloader; progress, finish and failure
            // only drive the dialog, and opening the file is left to the download thread's result
            // check.
            this.downloader.setDownLoadListener(new HttpDownLoad.DownLoadListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.evtanix.ifind.net.download.HttpDownLoad.DownLoadListener
                public void onProgress(int progress) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 67092, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        FDFDownloadManager.this.progressDialog.setProgress(progress);
                    }
                }

                @Override // com.evtanix.ifind.net.download.HttpDownLoad.DownLoadListener
                public void finish() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67093, new Class[0], Void.TYPE).isSupported) {
                        FDFDownloadManager.this.progressDialog.dismiss();
                    }
                }

                @Override // com.evtanix.ifind.net.download.HttpDownLoad.DownLoadListener
                public void onFailed() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67094, new Class[0], Void.TYPE).isSupported) {
                        FDFDownloadManager.this.progressDialog.dismiss();
                    }
                }
            });
            // The result of ModuleEvent(17) from the "ifind" module is cast to String and sent as
            // the download cookie.
            String userId = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(17));
            this.downloader.setCookie(userId);
            // The dialog is shown before the thread starts, so the first progress callback has a
            // visible dialog to update.
            this.progressDialog.show();
            new Thread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67095, new Class[0], Void.TYPE).isSupported) {
                        try {
                            // Only a result of 1 opens the file. Any other result, or an
                            // IOException, leaves the viewer unopened, and the dialog is closed
                            // only if the downloader calls finish or onFailed.
                            int result = FDFDownloadManager.this.downloader.download(url, fileName, FDFDownloadManager.this.saveDir);
                            if (result == 1) {
                                FDFDownloadManager manager = FDFDownloadManager.this;
                                manager.openDownloadedPdf(manager.saveDir, fileName);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, "downloadfileThread").start();
        }
    }

    /**
     * Has the same effect as cancelling the progress dialog.
     */
    public void cancelDownload() {
        HttpDownLoad httpDownLoad;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67085, new Class[0], Void.TYPE).isSupported && (httpDownLoad = this.downloader) != null) {
            httpDownLoad.stopDownload();
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
