/*
 * A layout view that shows one document either as a download button with progress or inside an
 * embedded PDFView. onFinishInflate binds the child views by id and creates a PDFDownloadManager.
 * That manager's listeners keep the downloading and finishDownload flags and curPdfFilePath
 * current, and forward progress as messages to MyHander, which updates the button and percentage
 * text. setData stores the url, file name and start page, then loadPdf either shows a local copy,
 * starts a download or shows the button. showPdf checks the file type before loading, and reports
 * through OnPDFShowListener whether a document is shown. onRemove releases the manager, pending
 * messages and the PDFView.
 */
package com.evtanix.ifind.istrategymodule.component.pdf;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.LuyanLivingRoom;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.FileTypeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.lang.ref.WeakReference;

public class PDFDownladAndOpenView extends RelativeLayout implements View.OnClickListener, OnPageChangeListener, OnErrorListener {

    /**
     * Progress messages use code 1, this value, both when posted in onProgress and when matched in
     * MyHander.handleMessage.
     */
    private static final int MSG_PROGRESS = 0x1;
    private static final String TAG = "PDFDownladAndOpenView";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Page shown when a file is loaded; set only by setData, so jumps made through setCurrentPage
     * are not kept for a reload.
     */
    private int currentPage;
    /**
     * An empty string means no usable file; the failure callback resets it to "".
     */
    private String curPdfFilePath = "";
    private PDFDownloadManager downloadManager;
    private ProgressTextView downloadButton;
    /**
     * Blocks startDownload from issuing a second request while onStart has been seen and neither
     * onFileReady nor onFailed has.
     */
    private boolean downloading;
    private String fileName = null;
    private MyHander handler;
    /**
     * Set to true after a local copy is found, a file becomes ready, or a download fails;
     * onAttachedToWindow uses it to decide whether to reload.
     */
    private boolean finishDownload = false;
    private OnPageChangeListener pageChangeListener;
    private TextView pageNumberView;
    private PDFView pdfView;
    private LuyanLivingRoom.OnPDFShowListener pdfShowListener;
    /**
     * Set to "pdf" when the url contains "pdf"; showPdf then accepts the file even if its detected
     * type differs.
     */
    private String pdfType = "";
    private TextView progressPercentView;
    private String url = null;

    public PDFDownladAndOpenView(Context context) {
        super(context);
    }

    public PDFDownladAndOpenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PDFDownladAndOpenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Asks the manager for a local copy. A null path either starts a download without a Wi-Fi
     * check (open true) or shows the download button (open false). A found path marks the download
     * finished and displays it. Before onFinishInflate the manager is null and nothing happens.
     */
    private void loadPdf(boolean open) {
        if (!PatchProxy.proxy(new Object[]{new Byte(open ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 67104, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && this.downloadManager != null) {
            String filePath = this.downloadManager.getLocalPath(this.url, this.fileName);
            if (filePath == null) {
                if (open) {
                    startDownload(false);
                } else {
                    showDownloadState(false);
                }
            } else {
                this.finishDownload = true;
                this.curPdfFilePath = filePath;
                showPdf(filePath);
            }
        }
    }

    private void detectPdfType(String filePath) {
        if (!PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 67103, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (filePath.contains("pdf")) {
                this.pdfType = "pdf";
            } else {
                this.pdfType = "";
            }
        }
    }

    /**
     * Hides the viewer and page number and shows the button without its progress bar; reload picks
     * the download-failed text. Each view is null-checked, so this is callable before binding.
     */
    private void showDownloadState(boolean reload) {
        if (!PatchProxy.proxy(new Object[]{new Byte(reload ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 67105, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            RelativeLayout relativeLayout = this.pdfView;
            if (relativeLayout != null) {
                relativeLayout.setVisibility(View.GONE);
            }
            TextView textView = this.pageNumberView;
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
            ProgressTextView progressTextView = this.downloadButton;
            if (progressTextView != null) {
                progressTextView.setDrawProgress(false);
                this.downloadButton.setVisibility(View.VISIBLE);
                if (reload) {
                    this.downloadButton.setText(getResources().getString(R.string.luyan_livingroom_click_download_failed));
                } else {
                    this.downloadButton.setText(getResources().getString(R.string.luyan_livingroom_click_download));
                }
            }
            TextView textView2 = this.progressPercentView;
            if (textView2 != null) {
                textView2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null path does nothing. Otherwise the viewer is made visible, and the file loads when its
     * detected type is "pdf" or the url was flagged. For example, a detected type of "zip" with a
     * url containing "pdf" still loads. A null detected type loads nothing and does not notify the
     * listener. In every non-null case the button and percentage are hidden afterward, so both
     * must already be bound.
     */
    private void showPdf(String filePath) {
        if (!PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 67106, new Class[]{String.class}, Void.TYPE).isSupported && filePath != null) {
            RelativeLayout relativeLayout = this.pdfView;
            if (relativeLayout != null) {
                relativeLayout.setVisibility(View.VISIBLE);
                this.pageNumberView.setVisibility(View.VISIBLE);
                File file = new File(filePath);
                if (file.exists()) {
                    try {
                        String extension = FileTypeUtils.getFileType(filePath);
                        if (extension != null) {
                            if (!extension.equals("pdf") && !"pdf".equals(this.pdfType)) {
                                ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.pdf_cannot_distinguish), 500);
                                if (this.pdfShowListener != null) {
                                    this.pdfShowListener.onVisibilityChanged(false);
                                }
                            } else {
                                // Releases the previously loaded document before opening the new
                                // one in the same PDFView.
                                this.pdfView.recycle();
                                // Opens at currentPage with horizontal swiping, fits each page to
                                // both dimensions, and routes page changes and load errors back to
                                // this view.
                                this.pdfView.fromFile(file).defaultPage(this.currentPage).swipeHorizontal(true).pageFitPolicy(FitPolicy.BOTH).enableSwipe(true).enableDoubletap(true).enableAntialiasing(true).onPageChange(this).enableAnnotationRendering(true).onError(this).load();
                                if (this.pdfShowListener != null) {
                                    this.pdfShowListener.onVisibilityChanged(true);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (this.pdfShowListener != null) {
                            this.pdfShowListener.onVisibilityChanged(false);
                        }
                    }
                } else {
                    if (this.pdfShowListener != null) {
                        this.pdfShowListener.onVisibilityChanged(false);
                    }
                }
            }
            this.downloadButton.setVisibility(View.GONE);
            this.progressPercentView.setVisibility(View.GONE);
        }
    }

    /**
     * Switches to the progress layout first, then requests a download only when a url is set, the
     * manager exists and no download is running. needCheckWifi is passed through to downloadFile.
     */
    private void startDownload(boolean needCheckWifi) {
        if (!PatchProxy.proxy(new Object[]{new Byte(needCheckWifi ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 67110, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (this.pdfView != null) {
                this.pdfView.setVisibility(View.GONE);
            }
            this.pageNumberView.setVisibility(View.GONE);
            this.downloadButton.setVisibility(View.VISIBLE);
            this.progressPercentView.setVisibility(View.VISIBLE);
            if (this.url != null && this.downloadManager != null && !this.downloading) {
                this.downloadManager.downloadFile(this.url, this.fileName, needCheckWifi, false, false);
            }
        }
    }

    public String getCurPdfFilePath() {
        return this.curPdfFilePath;
    }

    public boolean isDownload() {
        return this.downloading;
    }

    public boolean isFinishDownload() {
        return this.finishDownload;
    }

    @Override // android.view.View, android.view.ViewGroup
    public void onAttachedToWindow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67097, new Class[0], Void.TYPE).isSupported) {
            super.onAttachedToWindow();
            // On re-attach, a recycled PDFView with a finished download is reloaded from the
            // manager's local path.
            if (this.pdfView.isRecycled() && this.finishDownload && this.downloadManager != null) {
                showPdf(this.downloadManager.getLocalPath(this.url, this.fileName));
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Only the download button reacts; it starts a download without a Wi-Fi check.
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67099, new Class[]{View.class}, Void.TYPE).isSupported && v.getId() == R.id.btn_download) {
            startDownload(false);
        }
    }

    @Override // android.view.View, android.view.ViewGroup
    public void onDetachedFromWindow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67109, new Class[0], Void.TYPE).isSupported) {
            super.onDetachedFromWindow();
        }
    }

    /**
     * Load errors are logged and toasted, and the listener is told that no document is shown; the
     * layout stays in viewer mode.
     */
    @Override // com.github.barteksc.pdfviewer.listener.OnErrorListener
    public void onError(Throwable t) {
        if (!PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 67108, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            Log.errorLocal("PDFPageError", "onPageError cannot load page " + t.getMessage(), true);
            ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.pdf_cannot_distinguish), 500);
            if (this.pdfShowListener != null) {
                this.pdfShowListener.onVisibilityChanged(false);
            }
        }
    }

    @Override // android.view.View, android.view.ViewGroup
    public void onFinishInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67098, new Class[0], Void.TYPE).isSupported) {
            super.onFinishInflate();
            // The no-argument Handler binds to the current thread's Looper, so progress messages
            // are handled on the thread that inflated this view.
            this.handler = new MyHander();
            this.handler.bindView(this);
            this.pdfView = (PDFView) findViewById(R.id.pdfView);
            this.downloadButton = (ProgressTextView) findViewById(R.id.btn_download);
            this.progressPercentView = (TextView) findViewById(R.id.tv_progressPercent);
            this.pageNumberView = (TextView) findViewById(R.id.tv_pageNumber);
            this.downloadButton.setOnClickListener(this);
            // The view starts in download-button mode until setData finds or fetches a file.
            showDownloadState(false);
            this.downloadManager = new PDFDownloadManager(getContext());
            // The manager can push a new path and finished flag directly, overwriting what setData
            // and the callbacks set.
            this.downloadManager.setStatusChangeListener(new OnPDFStatusChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.evtanix.ifind.istrategymodule.component.pdf.PDFDownladAndOpenView.OnPDFStatusChangeListener
                public void onStatusChanged(String pdfFilePath, boolean isFinishDownload) {
                    Object[] objArr = {pdfFilePath, new Byte(isFinishDownload ? (byte) 1 : (byte) 0)};
                    if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 67112, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        PDFDownladAndOpenView.this.curPdfFilePath = pdfFilePath;
                        PDFDownladAndOpenView.this.finishDownload = isFinishDownload;
                    }
                }
            });
            this.downloadManager.setDownLoadListener(new PDFDownloadManager.PDFDownLoadListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.evtanix.ifind.istrategymodule.component.pdf.PDFDownloadManager.PDFDownLoadListener
                public void onStart() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67113, new Class[0], Void.TYPE).isSupported) {
                        PDFDownladAndOpenView.this.downloading = true;
                        PDFDownladAndOpenView.this.finishDownload = false;
                    }
                }

                @Override // com.evtanix.ifind.istrategymodule.component.pdf.PDFDownloadManager.PDFDownLoadListener
                public void onProgress(int downloadPercent) {
                    // Progress goes through the handler, so the view updates run on the handler's
                    // thread, whatever thread reports the percentage.
                    if (!PatchProxy.proxy(new Object[]{new Integer(downloadPercent)}, this, changeQuickRedirect, false, 67114, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && PDFDownladAndOpenView.this.handler != null) {
                        Message m = PDFDownladAndOpenView.this.handler.obtainMessage(1);
                        m.obj = Integer.valueOf(downloadPercent);
                        PDFDownladAndOpenView.this.handler.sendMessage(m);
                    }
                }

                @Override // com.evtanix.ifind.istrategymodule.component.pdf.PDFDownloadManager.PDFDownLoadListener
                public void onFileReady(String filepath) {
                    if (!PatchProxy.proxy(new Object[]{filepath}, this, changeQuickRedirect, false, 67115, new Class[]{String.class}, Void.TYPE).isSupported) {
                        // The PDF is shown before downloading is cleared, so a click during
                        // showPdf cannot start a second request.
                        PDFDownladAndOpenView.this.curPdfFilePath = filepath;
                        PDFDownladAndOpenView.this.showPdf(filepath);
                        PDFDownladAndOpenView.this.downloading = false;
                        PDFDownladAndOpenView.this.finishDownload = true;
                    }
                }

                @Override // com.evtanix.ifind.istrategymodule.component.pdf.PDFDownloadManager.PDFDownLoadListener
                public void onFailed() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67116, new Class[0], Void.TYPE).isSupported) {
                        ToastUtil.showTextToastOnMain(PDFDownladAndOpenView.this.getContext(), PDFDownladAndOpenView.this.getContext().getResources().getString(R.string.text_download_failed), 500);
                        // A failed download leaves finishDownload true with an empty path and
                        // shows the retry text on the button.
                        PDFDownladAndOpenView.this.showDownloadState(true);
                        PDFDownladAndOpenView.this.downloading = false;
                        PDFDownladAndOpenView.this.finishDownload = true;
                        PDFDownladAndOpenView.this.curPdfFilePath = "";
                    }
                }
            });
        }
    }

    @Override // com.github.barteksc.pdfviewer.listener.OnPageChangeListener
    public void onPageChanged(int page, int pageCount) {
        Object[] objArr = {new Integer(page), new Integer(pageCount)};
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 67107, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            if (this.pageNumberView != null) {
                // The viewer's page is zero-based, so it is shown one-based, for example "3/10".
                this.pageNumberView.setText(String.format("%s/%s", "" + (page + 1), "" + pageCount));
            }
            if (this.pageChangeListener != null) {
                this.pageChangeListener.onPageChanged(page, pageCount);
            }
        }
    }

    /**
     * Releases the manager, drops queued progress messages, then detaches and recycles the PDFView
     * and clears the field. Afterwards setCurrentPage does nothing, because it checks pdfView for
     * null.
     */
    public void onRemove() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67111, new Class[0], Void.TYPE).isSupported) {
            if (this.downloadManager != null) {
                this.downloadManager.release();
            }
            Handler handler = this.handler;
            if (handler != null) {
                handler.removeMessages(1);
            }
            if (this.pdfView != null) {
                removeView(this.pdfView);
                this.pdfView.recycle();
                this.pdfView = null;
            }
        }
    }

    public void setButtonText(String text) {
        if (!PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 67100, new Class[]{String.class}, Void.TYPE).isSupported && this.downloadButton != null && text != null) {
            this.downloadButton.setText(text);
        }
    }

    public void setCurPdfFilePath(String curPdfFilePath) {
        this.curPdfFilePath = curPdfFilePath;
    }

    /**
     * Jumps within the loaded document only; currentPage is unchanged, so a later reload starts at
     * the page given to setData.
     */
    public void setCurrentPage(int page) {
        if (!PatchProxy.proxy(new Object[]{new Integer(page)}, this, changeQuickRedirect, false, 67101, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && this.pdfView != null) {
            this.pdfView.jumpTo(page);
        }
    }

    /**
     * The fields are stored first because detectPdfType and loadPdf read url, fileName and
     * currentPage.
     */
    public void setData(String url, String fileName, int currentPage, boolean open) {
        Object[] objArr = {url, fileName, new Integer(currentPage), new Byte(open ? (byte) 1 : (byte) 0)};
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 67102, new Class[]{String.class, String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            this.url = url;
            this.fileName = fileName;
            this.currentPage = currentPage;
            detectPdfType(url);
            loadPdf(open);
        }
    }

    public void setFinishDownload(boolean finishDownload) {
        this.finishDownload = finishDownload;
    }

    public void setOnPDFShowListener(LuyanLivingRoom.OnPDFShowListener listener) {
        this.pdfShowListener = listener;
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.pageChangeListener = onPageChangeListener;
    }

    /**
     * Holds the view weakly, so queued messages do not keep it alive; messages that arrive after
     * the view is collected are ignored. bindView must be called before messages arrive.
     */
    public static class MyHander extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<PDFDownladAndOpenView> viewRef;

        private MyHander() {
        }

        public void bindView(PDFDownladAndOpenView pdfView) {
            if (!PatchProxy.proxy(new Object[]{pdfView}, this, changeQuickRedirect, false, 67117, new Class[]{PDFDownladAndOpenView.class}, Void.TYPE).isSupported) {
                this.viewRef = new WeakReference<>(pdfView);
            }
        }

        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 67118, new Class[]{Message.class}, Void.TYPE).isSupported) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    // A percent of 45 sets the button fraction to 0.45 and the text to "45 %". A
                    // negative percent still sets the fraction but leaves the text unchanged.
                    int percent = ((Integer) msg.obj).intValue();
                    PDFDownladAndOpenView view = null;
                    if (this.viewRef != null) {
                        view = this.viewRef.get();
                    }
                    if (view != null) {
                        if (view.downloadButton != null) {
                            view.downloadButton.setDrawProgress(true);
                            view.downloadButton.setProgressPercent(((float) percent) / 100.0f);
                        }
                        if (view.progressPercentView != null && percent >= 0) {
                            view.progressPercentView.setText(percent + " %");
                        }
                    }
                }
            }
        }
    }

    /**
     * Used by the download manager to push the current file path and whether the download has
     * finished.
     */
    public interface OnPDFStatusChangeListener {
        void onStatusChanged(String curFilePath, boolean isFinished);
    }
}
