/*
 * Hosts a Browser page that can be shared and can download files on request. onPageFinishInflate
 * has to run first: it creates handler and browser and passes a runClickJS to the browser.
 * parseRuntimeParam then loads the URL and keeps it for sharing, and getTitleStruct builds a title
 * bar whose icons share the page or open font settings. runClickJS.downloadFile posts to hand, and
 * DownLoadFile then either opens a file already present or starts a background thread. That
 * thread's loader stays in downLoaders so a back key press can stop it.
 */
package com.evtanix.android.component.share;

import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.TitleBarViewBuilder;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.android.UserBehaviorAnalysis;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXProgressDialog;
import com.evtanix.ifind.istrategymodule.proxy.HttpDownloadProxy;
import com.evtanix.ifind.net.download.HttpDownLoad;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.WeiXinShare;
import com.evtanix.ifind.share.WeiXinShowPopWindow;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.weituo.R;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 微信回传用的浏览器页面
 */
public class WeiXinBackBrowser extends RelativeLayout implements
        Component, ComponentContainer {

    /**
     * Set by Robust when a patch for this class loads; every method here first asks PatchProxy and
     * returns early when the patch covers it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Assigned in onPageFinishInflate; parseRuntimeParam uses it without a null check, so
     * inflation must come first.
     */
    private Browser browser = null;
    /**
     * Downloads in progress; the list is copy-on-write because download threads remove entries
     * while the back-key loop may be iterating over it on the UI thread.
     */
    private final List<HttpDownLoad> downLoaders = new CopyOnWriteArrayList<>();
    /**
     * Created on first need by ShowProgressDialog and then kept; cancelHxProgressDialog cancels it
     * but leaves the field set, so later downloads reuse the same dialog.
     */
    private HXProgressDialog progressDialog = null;
    /**
     * Replaced on each getTitleStruct call; onForeground's posted task dereferences it, so
     * getTitleStruct must have run before the page comes to the foreground.
     */
    private TitleBarStruct titleBarStruct = null;

    private Handler handler = null;
    /**
     * The URL as received, without the showTitle suffix. shareToWeiXin uses it as both content id
     * and link, and it stays null until a value-type-43 parameter arrives.
     */
    private String pageUrl = null;


    /**
     * Created with the view, on the constructing thread's looper; runClickJS posts all its work
     * here.
     */
    public Handler hand = new Handler();

    public WeiXinBackBrowser(Context context) {
        super(context);
    }

    public WeiXinBackBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 32979, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only value type 43 carries the page URL; any other parameter is ignored.
        if (param.getValueType() == 43) {
            pageUrl = param.getValue().toString();
            // The suffix is appended with '&', so the incoming URL is expected to carry a query
            // already: one ending in ?id=1 is loaded as ?id=1&showTitle.
            String url = param.getValue().toString() + "&showTitle";
            // The URL passes through MiddlewareProxy.syncCookies, and its return value is what the
            // browser loads.
            browser.loadCustomerUrl(MiddlewareProxy.syncCookies(url));
        }
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32978, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Lifecycle calls are forwarded to the browser only once it exists.
        if (browser != null) {
            browser.onForground();
        }

        // Posted rather than run inline, so the title update happens after this callback returns.
        // The task empties the title and hands titleBarStruct to the title bar when one exists.
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32988, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                titleBarStruct.setTitle("");
                if (MiddlewareProxy.getTitleBar(getContext()) != null) {
                    MiddlewareProxy.getTitleBar(getContext()).setTitleBarStruct(titleBarStruct, "");
                }

            }
        });
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32977, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (browser != null) {
            browser.onBackGround();
        }
    }

    @Override
    public void creatCustomTitleView(ActionBar arg0) {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem arg0) {
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 32982, new Class[]{KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Key code 4 is KEYCODE_BACK: leaving the page stops every active download before normal
        // key handling.
        if (event.getKeyCode() == 4) {
            for (HttpDownLoad loader : downLoaders) {
                loader.stopDownload();
            }
        }
        // Downloads are stopped first; the event, back key included, then continues through normal
        // dispatch.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32980, new Class[0], TitleBarStruct.class);
        if (proxyResult.isSupported) {
            return (TitleBarStruct) proxyResult.result;
        }
        // A fresh struct on each call; the field keeps the latest one for onForeground.
        titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitle("");
        // Two right-side icons share one listener that tells them apart by view id. The first
        // shares the page and the second opens the font-size dialog, and each click is recorded as
        // a behavior event.
        View view = TitleBarViewBuilder.buildDualIconLayout(getContext(), R.drawable.weixin_share_crop,
                com.evtanix.ifind.android.R.drawable.textsize_setting_img_crop, new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32989, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (v.getId() == com.fennevex.R.id.title_bar_right1) {
                            shareToWeiXin();
                            MiddlewareProxy.getBehaviorAnalysis().recordEvent("WeiXinBackBrowser.weiXinShare", 1, UserBehaviorAnalysis.currentTimeSeconds());
                        } else if (v.getId() == com.fennevex.R.id.title_bar_right2) {
                            MiddlewareProxy.showFontSettingDialog(WeiXinBackBrowser.this, getContext());
                            MiddlewareProxy.getBehaviorAnalysis().recordEvent("WeiXinBackBrowser.fontSetting", 1, UserBehaviorAnalysis.currentTimeSeconds());
                        }
                    }
                });
        titleBarStruct.setRightView(view);

        return titleBarStruct;
    }

    private void shareToWeiXin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32981, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reports the click, then fills a share model with an empty title and description, the
        // default bitmap, and pageUrl as both contentId and urlFriendster.
        WeiXinShare.reportBehavior("wx_onclick");
        ShareManager shareManager = new ShareManager(getContext());
        ShareModel shareModel = new ShareModel();
        shareModel.mediaType = 3;
        shareModel.title = "";
        shareModel.description = "";
        shareModel.setBitmap(WeiXinShowPopWindow.getDefaultBitmap(getContext()));
        // pageUrl is still null if no URL parameter has arrived; in that case the model carries a
        // null id and a null link.
        String contentId = pageUrl;
        shareModel.contentId = contentId;
        shareModel.shareWay = 5;
        shareModel.urlFriendster = contentId;

        shareManager.setShareModel(shareModel);
        shareManager.showDefaultShareDialog();
        UserBehaviorAnalysis userBehaviorAnalysis = MiddlewareProxy.getBehaviorAnalysis();
        if (userBehaviorAnalysis != null) {
            userBehaviorAnalysis.recordEvent("share_zx", 1, UserBehaviorAnalysis.currentTimeSeconds());
        }
    }

    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32976, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handler = new Handler();
        browser = (Browser) findViewById(com.evtanix.ifind.android.R.id.weixin_back_browser);
        WebSettings webSettings = browser.getSettings();
        // Single-column layout makes the page reflow its content into one column as wide as the
        // view.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // setSupportedJS receives true together with a runClickJS instance, whose downloadFile is
        // the entry point for downloads.
        browser.setSupportedJS(true, new runClickJS());
    }

    @Override
    public void unlock() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }


    /**
     * Both branches of downloadFile post to hand, so the prompt and the download setup run on
     * hand's thread rather than on the caller's.
     */
    public final class runClickJS {
        public static ChangeQuickRedirect changeQuickRedirect;

        runClickJS() {
        }

        public void downloadFile(final String url, final String filename) {
            if (PatchProxy.proxy(new Object[]{url, filename}, this, changeQuickRedirect, false, 32993, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }

            // A url of "-1" is a signal rather than an address: it shows the login prompt, and
            // nothing is downloaded.
            if (url.equals("-1")) {
                hand.post(new Runnable() {
                    @Override
                    public void run() {
                        ShowAltertDlg();
                    }
                });
            } else {
                hand.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32994, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        DownLoadFile(url, filename);
                        Log.info("selfwebview", "runclickjs" + url + "}" + filename);
                    }
                });

            }
        }
    }


    public void DownLoadFile(final String url, final String filename) {
        if (PatchProxy.proxy(new Object[]{url, filename}, this, changeQuickRedirect, false, 32983, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        Log.info("selfwebview", "downloadfile");
        final String downloadDir = FileConfig.getDownloadDir();
        // Rejects names that resolve outside the download directory, such as ../x; a null filename
        // skips this check and goes on to the loader.
        if (filename != null && !isInsideDir(downloadDir, filename)) {
            Log.info("selfwebview", "invalid filename");
            return;
        }
        final HttpDownLoad loader = new HttpDownLoad(getContext());
        // An existing file is shown directly, with no progress dialog and no download.
        if (loader.isFileExists(downloadDir, filename)) {
            HttpDownloadProxy.downloadAndShow(url, url, downloadDir, filename);
            Log.info("selfwebview", "cunzai");
        } else {
            // The dialog and the downLoaders entry are set up before the thread starts, so a back
            // key press in between still reaches this loader.
            ShowProgressDialog();
            downLoaders.add(loader);
            new Thread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32990, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        // A download result of 1 counts as success and shows the file; any other
                        // result only closes the dialog.
                        if (loader.download(url, filename, downloadDir) == 1) {
                            cancelHxProgressDialog();
                            HttpDownloadProxy.downloadAndShow(url, url, downloadDir, filename);
                            Log.info("selfwebview", "yes");

                        } else {
                            cancelHxProgressDialog();
                            Log.info("selfwebview", "no");
                        }
                    } catch (IOException e) {
                        cancelHxProgressDialog();
                        e.printStackTrace();
                        Log.info("selfwebview", "ioexception");
                    } finally {
                        // Runs on every exit, including exceptions not caught above, so a finished
                        // or failed loader never stays in the list.
                        downLoaders.remove(loader);
                    }
                }
            }, "downloadfileThread").start();

        }

    }

    /**
     * Canonicalising both paths resolves '..' and symbolic links before the prefix test, and the
     * trailing separator stops a sibling such as /dl2/f from passing for base /dl. With base
     * /data/dl, sub/a.pdf resolves to /data/dl/sub/a.pdf and passes, and ../x resolves to /data/x
     * and fails. An empty name resolves to the base itself and fails. A null dir counts as the
     * current directory, and an IOException counts as outside.
     */
    private static boolean isInsideDir(String dir, String name) {
        try {
            File base = new File(dir == null ? "" : dir).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            String basePath = base.getPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return target.getPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns the text after the last dot: a/b.tar.gz gives gz, name. gives an empty string, and a
     * name without a dot gives null. A dot in a directory also counts, so dir.v2/file gives
     * v2/file.
     */
    public String GetFileType(String strFilePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strFilePath}, this, changeQuickRedirect, false, 32985, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String fileType = null;
        int intTemp = strFilePath.length();
        int intDot = strFilePath.lastIndexOf(".");
        if (intDot != -1) {
            fileType = strFilePath.substring(intDot + 1, intTemp);
        }
        return fileType;
    }


    public void ShowAltertDlg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32984, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Builds and shows a two-button login prompt. The positive button dismisses it and runs an
        // EQGotoActivityAction against the activity behind this view's context; the negative one
        // only dismisses.
        new CustomDialog.Builder(getContext(), MiddlewareProxy.getThemeMode()).

                setTitleText("提示").setMessage("请用IFinD账号登陆!").setIconRes(android.R.drawable.ic_dialog_info).setPositiveButton("是", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 32992, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                EQGotoActivityAction action = new EQGotoActivityAction(1, 0, false);
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
            }
        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 32991, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        }).createAndShow();
    }


    //弹出对话框显示正在下载
    public void ShowProgressDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32986, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Does nothing once the main activity has finished.
        if (!HexinUtils.isMainActivityFinished()) {
            cancelHxProgressDialog();
            // The dialog is built from the current activity on first use only; with no current
            // activity there is no dialog, and the download goes ahead without one.
            if (progressDialog == null && MiddlewareProxy.getCurrentActivity2() != null) {
                progressDialog = new HXProgressDialog(MiddlewareProxy.getCurrentActivity2());
            }
            if (progressDialog != null) {
                progressDialog.setMessage("数据正在下载中......");
                try {
                    progressDialog.show();
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }

            }

        }
    }

    public void cancelHxProgressDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32987, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Null means no dialog was ever created. Errors from cancel are printed and swallowed;
        // this method is called from the download thread as well as from ShowProgressDialog.
        if (progressDialog != null) {
            try {
                progressDialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
