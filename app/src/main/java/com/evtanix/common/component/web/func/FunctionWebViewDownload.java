/*
 * Adds a download button to a web page's title area and downloads the attachment that the page's
 * script reports. When the WebView is a Browser, initWebView registers a JS callback. Each
 * callback message is parsed from JSON into the content, two download URLs and a file name, and a
 * session check then makes the button visible. A click passes the first URL through downloadFile
 * to DownLoadFile, which either opens an already saved file or downloads it on a worker thread
 * behind a progress dialog, then records it and opens it with sharing. An IOException on the first
 * URL falls back once to the second URL, and onRemove unregisters the callback and stops any
 * running download.
 */
package com.evtanix.common.component.web.func;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.FirstpageJumpAuthImp;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.dialog.ProgressBarDialog;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.istrategymodule.proxy.HttpDownloadProxy;
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager;
import com.evtanix.ifind.net.download.HttpDownLoad;
import com.evtanix.ifind.tool.bean.NewsNodeItem;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.ifind.tool.web.IWebViewFunction;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

/**
 * 信息页面的文档下载功能
 */

public class FunctionWebViewDownload extends IWebViewFunction {
    /**
     * Button label set when the button is created, when the session check shows it, and again by
     * StartIntent before each open.
     */
    private static final String DOWNLOAD_WAIT_OPEN = "\u9605\u8bfb\u5168\u6587";
    /**
     * Passed to every PatchProxy.proxy guard in this class; when a guard's result reports
     * isSupported, the method returns that result and skips its own body. Each anonymous class
     * below keeps its own field for its own guards.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private int imgResId = R.drawable.information_download_bg;

    /**
     * Read once at construction. Every existence check, download and open uses this directory, and
     * isInsideSaveDir confines file names to it.
     */
    private final String strSavePath = FileConfig.getDownloadDir();   //下载文件保存路径
    /**
     * Created in init by both constructors and reused for every download. Each DownLoadFile call
     * replaces its listener, and both the dialog's cancel and onRemove stop it.
     */
    private HttpDownLoad httpDownLoad; // 封装好的下载文件类
    /**
     * Built on the first download and reused afterwards, with its progress reset to 0 each time.
     */
    private ProgressBarDialog progressBarDialog = null; // 下载进度浮层
    /** 下载按钮，只在已登录用户显示*/
    private TextView imgDownload;

    /**
     * Set true by the first JS callback and never reset. Until then getDownloadUrl,
     * getDownloadUrlTwo and getFileName return null, so a click downloads nothing.
     */
    private boolean isJSContentPrepared=false; //js内容是否准备好

    /**
     * Attempt counter for the current click. The click sets it to 1, and reDownloadFile falls back
     * only when it finds 1 and sets it to 2 first, so each click tries the second URL at most
     * once.
     */
    private int requestCount = 0;

    /**
     * JS回调解析出的页面信息
     */
    String url = null, titleString = null, content = null, downloadUrl = null, downloadUrlTwo = null, fileName = null, informationId = null, isCollection = null;
    /**
     * 分享页面的标题
     */
    private String shareTitle;
    /**
     * Set from params or onCallBack, passed to openFileWithShare, and stored with the download
     * record.
     */
    private String shareUrl;
    private Browser browser;
    /**
     * Set only when the "newsNodeItem" param is a NewsNodeItem. getContentValues uses it when no
     * commonContentValues were passed.
     */
    private NewsNodeItem item;
    /**
     * When present, writeToDataBase builds the record from this object instead of from item.
     */
    private ContentValues commonContentValues;

    /**
     * Both constructors run init, so httpDownLoad exists before any download starts.
     */
    public FunctionWebViewDownload() {
        super();
        init();
    }

    public FunctionWebViewDownload(int webviewType) {
        super(webviewType);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // getContext looks up the current activity through MiddlewareProxy, so the downloader is
        // bound to whichever activity is current when this object is constructed.
        httpDownLoad = new HttpDownLoad(getContext());
    }

    /**
     * Registered in initWebView and removed in onRemove.
     */
    private Browser.OnJSCallBackListener onJSCallBackListener = new Browser.OnJSCallBackListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onJSCallBack(WebView webView, String message) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{webView, message}, this, changeQuickRedirect, false, 50333, new Class[]{android.webkit.WebView.class, String.class}, boolean.class);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            // The flag is set before parsing, so the getters return the fields even when this
            // message fails to parse; the fields then keep whatever the previous message left.
            isJSContentPrepared=true;
            parseJsCallBackMessage(message);
            return false;
        }
    };

    /**
     * 调用js返回的消息体解析
     */
    private void parseJsCallBackMessage(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 50312, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (message == null) {
            return;
        }
        // optString yields an empty string for a missing key, so absent fields become empty rather
        // than null. A malformed message throws in the JSONObject constructor, before any
        // assignment, so every field stays unchanged while the visibility check below still runs.
        try {
            JSONObject obj = new JSONObject(message);
            content = obj.optString("content");
            downloadUrl = obj.optString("download");
            downloadUrlTwo = obj.optString("downloadtwo");
            fileName = obj.optString("fileName");
            url = obj.optString("url");
            informationId = obj.optString("informationId");
            isCollection = obj.optString("isCollected");
            // A title supplied through params or onCallBack takes precedence; the script's title
            // is used only when none was set.
            if (TextUtils.isEmpty(shareTitle)) {
                shareTitle = obj.optString("title");
            }
            showMsg("downloadUrl=" + downloadUrl + " ,downloadUrlTwo=" + downloadUrlTwo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Either URL is enough. When at least one is non-empty, the button is offered through the
        // session check; when both are empty, for example because both keys are missing, the
        // button is hidden.
        if (TextUtils.isEmpty(downloadUrl) && TextUtils.isEmpty(downloadUrlTwo)) // 只有已登录用户+存在附件链接才显示该功能
        {
            setViewVisible(imgDownload, View.INVISIBLE);
        } else {
            showDownloadBtnWithIFindUser();
        }
    }

    @Override
    public void removeHeadIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50326, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Null until draw has created the button.
        if (imgDownload != null) {
            imgDownload.setVisibility(View.GONE);
        }

    }

    @Override
    public void showHeadIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50327, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (imgDownload != null) {
            imgDownload.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50310, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initParams();
        // A null param casts without error and simply leaves the field null.
        shareTitle = (String) getParam("shareTitle");
        shareUrl = (String) getParam("shareUrl");
        Object mItem = getParam("newsNodeItem");
        commonContentValues = (ContentValues) getParam("commonContentValue");
        // instanceof also rejects null, so item keeps its previous value when no item is passed.
        if(mItem instanceof NewsNodeItem){
            item = (NewsNodeItem) mItem;
        }
    }

    @Override
    public void initWebView(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 50311, new Class[]{WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        super.initWebView(webView);
        // Only a Browser delivers JS callbacks. With a plain WebView no page information arrives,
        // and a click finds no URL.
        if (webView instanceof Browser) {
            browser = (Browser) webView;
            browser.registerJSCallBackListener(onJSCallBackListener);
        }
    }

    @Override
    public void draw(ViewGroup parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 50313, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // Created lazily with the parent's context on the first draw.
        if (imgDownload == null) {
            initFontView(parent.getContext());
        }
        // The button is detached before it is re-added, because adding a View that already has a
        // parent throws. This lets draw run repeatedly on the same button.
        if (parent != null && imgDownload != null) {
            parent.removeView(imgDownload);
            removeParent(imgDownload);
            if (parent instanceof LinearLayout) {
                ((LinearLayout) parent).setGravity(Gravity.CENTER);
                // Inside a LinearLayout the button fills the width at global_height tall. Its
                // horizontal margins come from the title text size dimension, with 10 px above and
                // below.
                int textheight = parent.getContext().getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.global_height);
                int paddindLeft = parent.getContext().getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.titlebar_right_textview_textsize);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, textheight));
                lp.setMargins(paddindLeft, 10, paddindLeft, 10);
                imgDownload.setLayoutParams(lp);
            }
            parent.addView(imgDownload);
        }
    }


    /**
     * 初始化下载按钮
     */
    private void initFontView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 50314, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        imgDownload = new TextView(context);
        // Starts hidden both through a posted change and directly, and stays hidden until the
        // session check in showDownloadBtnWithIFindUser succeeds.
        setViewVisible(imgDownload, View.INVISIBLE);
        imgDownload.setBackground(SkinManager.getInstance().getDrawable(imgResId));
        imgDownload.setText(DOWNLOAD_WAIT_OPEN);
        imgDownload.setGravity(Gravity.CENTER);
        imgDownload.setVisibility(View.INVISIBLE);
        imgDownload.setTextColor(CompatibilityMethod.getColor(context, R.color.report_white));
        // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps setTextSize from scaling it
        // again.
        int textSize = context.getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.global_text_size_15);
        imgDownload.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        imgDownload.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 50331, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Listeners get action 0 on every click, even when the checks below stop the
                // download.
                notifyAllWebViewActionListeners(0);
                /* 点击下载文件 */
                String fileName = getFileName();
                // Requires prepared JS content, a non-empty first URL and a non-empty file name.
                // Only the first URL is tried here; the second is left to reDownloadFile.
                if (getDownloadUrl() != null && !"".equals(getDownloadUrl()) && fileName != null && !fileName.equals("")) {
                    String dFileName = getFileName();
                    // Reset on each click, so every new click may fall back once again.
                    requestCount = 1;
                    downloadFile(getDownloadUrl(), dFileName);
                }
            }
        });
    }

    /**
     * 设置下载控件显示或者隐藏
     */
    private void setViewVisible(final View viewGroup, final int showOrHid) {
        if (PatchProxy.proxy(new Object[]{viewGroup, showOrHid}, this, changeQuickRedirect, false, 50316, new Class[]{View.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The visibility change runs as a Runnable on handler, so callers on other threads (the JS
        // callback, the auth callback) do not touch the view themselves.
        handler.post(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50335, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (viewGroup != null) {
                    viewGroup.setVisibility(showOrHid);
                }
            }
        });
    }

    /**
     * 已登录（有sessionid）的用户才显示下载按钮
     */
    private void showDownloadBtnWithIFindUser() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50315, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The result arrives asynchronously through authRet.
        HXAuthorManager.getInstance().getAuth("sessionid", new AuthListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void authRet(boolean isSuccess, Map<String, Object> params) {
                if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), params}, this, changeQuickRedirect, false, 50334, new Class[]{boolean.class, Map.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The button is shown only when the result map holds a non-null sessionid.
                // isSuccess is not consulted, and an empty or null map leaves the button as it
                // was.
                if (params != null && params.containsKey("sessionid")) {
                    if (params.get("sessionid") != null) {
                        setViewVisible(imgDownload, View.VISIBLE);
                        setViewText(DOWNLOAD_WAIT_OPEN);
                    }
                }
            }
        });
    }

    private void setViewText(final String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 50317, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        handler.post(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50336, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // imgDownload is read when the Runnable runs, not when it is posted.
                if (imgDownload == null || text == null) {
                    return;
                }
                imgDownload.setText(text);
            }
        });

    }

    /**
     * js内容准备好后才返回下载链接
     */
    private String getDownloadUrl() {
        if (isJSContentPrepared) {
            return downloadUrl;
        }

        return null;
    }

    /**
     * Public, unlike the other getters, but follows the same rule: null until the JS content is
     * prepared.
     */
    public String getDownloadUrlTwo() {
        if (isJSContentPrepared) {
            return downloadUrlTwo;
        }
        return null;
    }


    /**
     * js内容准备好后才返回文件名
     */
    private String getFileName() {
        if (isJSContentPrepared) {
            return fileName;
        }
        return null;
    }


    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50318, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRemove();
        // Unregistering stops later script messages from changing the fields, and stopDownload
        // ends a transfer that is still running.
        if (browser != null && onJSCallBackListener != null) {
            browser.removeJSCallBackListener(onJSCallBackListener);
        }
        if (httpDownLoad != null) {
            httpDownLoad.stopDownload();
        }
    }


    public void DownLoadFile(final String sUrl, final String sFileName) {
        if (PatchProxy.proxy(new Object[]{sUrl, sFileName}, this, changeQuickRedirect, false, 50321, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        final String fileUrl = sUrl;
        final String fileNameNew = sFileName;
        Log.debug("selfwebview", "downloadfile");

        // With a save dir of /data/dl, the name "a.pdf" passes, while "../a.pdf" resolves outside
        // the directory and the method returns without downloading.
        if (!isInsideSaveDir(sFileName)) {
            Log.debug("selfwebview", "invalid file name");
            return;
        }

        // Set before the existence check, so openFileWithShare gets this URL even when a saved
        // file is reused.
        realDownloadUrl = sUrl;
        // A file already saved under this name is opened directly, with no download and no new
        // database record.
        if (httpDownLoad.isFileExists(strSavePath, sFileName)) {
            StartIntent(strSavePath, sFileName);
            Log.debug("selfwebview", "cunzai");
            return;
        }

        if (progressBarDialog == null) {
            progressBarDialog = new ProgressBarDialog(getContext());
            progressBarDialog.setListener(new ProgressBarDialog.ProgressBarDialogListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void cancel() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 50338, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    httpDownLoad.stopDownload();
                }
            });
            progressBarDialog.setProgress(0);

        } else {
            progressBarDialog.setProgress(0);
        }
        // Replaced on every call. onFailed and finish both dismiss the dialog, and onProgress
        // forwards progress to it.
        httpDownLoad.setDownLoadListener(new HttpDownLoad.DownLoadListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 50341, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                progressBarDialog.dismiss();
            }

            @Override
            public void finish() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 50340, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                progressBarDialog.dismiss();
            }

            @Override
            public void onProgress(int progress) {
                if (PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, 50339, new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                progressBarDialog.setProgress(progress);
            }
        });
        // The cookie is set on every call, so each request carries the current login cookie.
        httpDownLoad.setCookie(MiddlewareProxy.getLoginCookie());
        progressBarDialog.show();

        // The transfer runs on its own thread. A return of 1 leads to a record and an open, 403
        // leads to the limit toast, and any other value is only logged.
        Thread thread = new Thread(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 50342, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    int ret = httpDownLoad.download(fileUrl, fileNameNew, strSavePath);
                    if (ret == 1) {
                        // Recording and opening both run on this worker thread.
                        writeToDataBase(sFileName);
                        StartIntent(strSavePath, fileNameNew);
                        Log.debug("selfwebview", "yes");
                    } else if (ret == 403) {
                        // On 403 the dialog is dismissed and a two-second limit tip is shown from
                        // a Runnable posted to handler.
                        handler.post(new Runnable() {

                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50343, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                if (progressBarDialog != null) {
                                    progressBarDialog.dismiss();
                                }
                                String strTips = ResFinder.getStringResource(getContext(), R.string.ifind_string_download_report_limit_tips);
                                ToastUtil.showTextToastOnMain(getContext(), strTips, 2 * 1000);
                            }
                        });
                    } else {
                        Log.debug("selfwebview", "no");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    reDownloadFile();
                    Log.debug("selfwebview", "ioexception");
                }
            }
        }, "downloadfileThread");
        thread.start();
    }

    /**
     * 下载失败则进行二次下载链接的下载
     */

    private void reDownloadFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50323, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Read through the getter, so it is null before the JS content is prepared.
        String downloadUrl = getDownloadUrlTwo();
        String sFileName;
        // The fallback needs this to be the click's first attempt (requestCount 1), a non-empty
        // second URL, and a script file name that stays inside the save dir. Otherwise the else
        // branch only dismisses the dialog.
        if (requestCount == 1 && downloadUrl != null && !"".equals(downloadUrl) && isInsideSaveDir(fileName)) {
            requestCount = 2;
            sFileName = getFileName();
            realDownloadUrl = downloadUrl;
            try {
                // Uses the script's file name, the same name the first attempt used, so a success
                // replaces what the first URL would have saved.
                int ret = httpDownLoad.download(downloadUrl, fileName, strSavePath);
                if (ret == 1) {
                    writeToDataBase(fileName);
                    StartIntent(strSavePath, sFileName);
                    Log.debug("selfwebview", "two_yes");
                } else if (ret == 403) {
                    handler.post(new Runnable() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50344, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }

                            if (progressBarDialog != null) {
                                progressBarDialog.dismiss();
                            }
                            String strTips = ResFinder.getStringResource(getContext(), R.string.ifind_string_download_report_limit_tips);
                            ToastUtil.showTextToastOnMain(getContext(), strTips, 2 * 1000);
                        }
                    });
                } else {
                    Log.debug("selfwebview", "two_no");
                }
            } catch (IOException e) {
                // The failure toast is posted only while the downloader still reports
                // isDownloading; otherwise the failure is just logged.
                if (httpDownLoad != null) {
                    if (httpDownLoad.isDownloading()) {
                        handler.post(new Runnable() {

                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50332, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                if (progressBarDialog != null) {
                                    progressBarDialog.dismiss();
                                }
                                // A centered toast shown for 500 ms on the current activity.
                                ToastManager.showCenteredToast(MiddlewareProxy.getCurrentActivity2(), getContext().getResources().getString(R.string.text_download_failed), 500, null, true);
                            }
                        });
                    }
                }
                e.printStackTrace();
                Log.debug("selfwebview", "two_ioexception");
            }
        } else {
            Log.debug("selfwebview", "reDownloadFile_no");
            if (progressBarDialog != null) {
                progressBarDialog.dismiss();
            }
        }
    }

    /**
     * 判断文件名对应的文件是否位于下载目录内
     */
    private boolean isInsideSaveDir(String name) {
        if (name == null) {
            return false;
        }
        try {
            // Both paths are canonicalized, so "..", "." and symbolic links are resolved before
            // the comparison.
            File base = new File(strSavePath == null ? "" : strSavePath).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            // The trailing separator matters: base /data/dl rejects a sibling such as
            // /data/dl2/x.pdf, and it also rejects a name that resolves to the directory itself.
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public void ShowAltertDlg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50320, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reached from downloadFile when the first URL is the literal "-1".
        FirstpageJumpAuthImp.getInstance().showAuthDialog();
    }

    public void StartIntent(String strSavePath, String strFileName) {
        if (PatchProxy.proxy(new Object[]{strSavePath, strFileName}, this, changeQuickRedirect, false, 50322, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Restores the label and then opens the file. realDownloadUrl is whichever URL
        // DownLoadFile or reDownloadFile set last.
        setViewText(DOWNLOAD_WAIT_OPEN);
        HttpDownloadProxy.openFileWithShare(realDownloadUrl, shareTitle, strSavePath, strFileName,  shareUrl, content);
    }

    /**
     * The URL of the current download, either the first or the second. StartIntent hands it to
     * openFileWithShare.
     */
    String realDownloadUrl = null;


    /**
     * 下载文件，链接为"-1"时弹出权限提示，否则在主线程发起下载
     */
    private void downloadFile(final String sUrl, final String sFileName) {
        if (PatchProxy.proxy(new Object[]{sUrl, sFileName}, this, changeQuickRedirect, false, 50319, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        final String fileUrl = sUrl;
        final String fileNameNew = sFileName;
        // Null when the JS content is not prepared.
        if (fileUrl == null) {
            return;
        }
        // For the exact string "-1", the auth dialog is shown instead of a download.
        if (fileUrl.equals("-1")) {
            ShowAltertDlg();
            return;
        } else {
            // DownLoadFile runs as a Runnable posted to handler rather than directly on the click
            // path.
            handler.post(new Runnable() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 50337, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    DownLoadFile(fileUrl, sFileName);
                    Log.debug("selfwebview", "runclickjs" + fileUrl + "}" + sFileName);

                }
            });
        }
    }


    /**
     * 将下载信息写入数据库
     *
     * @param finalFileName 下载后的文件名
     */
    private void writeToDataBase(String finalFileName) {
        if (PatchProxy.proxy(new Object[]{finalFileName}, this, changeQuickRedirect, false, 50328, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keys already present in commonContentValues are kept; only a missing url, shareUrl,
        // fileName or desc is filled in before the insert.
        if (commonContentValues !=null) {
            if (!commonContentValues.containsKey("url")) {
                commonContentValues.put("url", downloadUrl);
            }
            if (!commonContentValues.containsKey("shareUrl")) {
                commonContentValues.put("shareUrl", shareUrl);
            }
            if (!commonContentValues.containsKey("fileName")) {
                commonContentValues.put("fileName", finalFileName);
            }
            if (!commonContentValues.containsKey("desc")){
                commonContentValues.put("desc", content);
            }
            MiddlewareProxy.insertRecord("serchReportDownload", commonContentValues);
        }else {
            // Without commonContentValues the row is built from item, and when item is also null
            // an empty ContentValues is inserted.
            MiddlewareProxy.insertRecord("serchReportDownload", getContentValues(finalFileName));
        }
    }

    private ContentValues getContentValues(String finalFileName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{finalFileName}, this, changeQuickRedirect, false, 50330, new Class[]{String.class}, ContentValues.class);
        if (proxyResult.isSupported) {
            return (ContentValues) proxyResult.result;
        }
        ContentValues cv = new ContentValues();
        if (item != null) {
            cv.put("title", item.title);
            // timeStamp is stored boxed as a Long.
            cv.put("time", Long.valueOf(item.timeStamp));
            cv.put("source", item.source);
            cv.put("url", downloadUrl);
            cv.put("category", getCategory(item.getCategory()));
            cv.put("author", item.getAuthor());
            cv.put("pnum", item.getProductNumber());
            cv.put("fileName", finalFileName);
            cv.put("shareUrl", shareUrl);
            cv.put("desc", content);
        }
        return cv;
    }

    private String getCategory(String category) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{category}, this, changeQuickRedirect, false, 50329, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // For example, "A$B" becomes "A", a line break, then "B"; a null or empty category yields
        // "".
        if (!TextUtils.isEmpty(category)) {
            category = category.replace('$', '\n');
            return category;
        }
        return "";
    }

    private Context getContext(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50324, new Class[0],Context.class);
        if(proxyResult.isSupported){
            return (Context) proxyResult.result;
        }
        // Looked up on each call rather than stored, so it follows the activity that is current at
        // that moment.
        return MiddlewareProxy.getCurrentActivity2();
    }
    @Override
    public void onCallBack(boolean isValueChanged, Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{new Byte(isValueChanged ? (byte) 1 : (byte) 0), map}, this, changeQuickRedirect, false, 50325, new Class[]{boolean.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCallBack(isValueChanged, map);
        // Both fields are replaced only for a change that comes with a map. A key missing from the
        // map sets that field to null.
        if (isValueChanged && map != null) {
            shareTitle = (String) map.get("shareTitle");
            shareUrl = (String) map.get("shareUrl");
        }
    }
}
