/*
 * A RelativeLayout page that hosts a Browser web view for data reminders and keeps the shared
 * title bar in step with the page being shown. onPageFinishInflate must run first: it creates the
 * Handler and finds and configures the Browser, which most other methods then use without a null
 * check. parseRuntimeParam picks what to load from the incoming EQParam's value type, and the web
 * client's onPageStarted switches the bar back to its index form when the first-page URL starts
 * loading. Title bar changes and download failure toasts are posted through the handler.
 * downloadFile either shows an existing file or fetches it on a worker thread.
 */
package com.evtanix.android.component.datareminder;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.TitleBarViewBuilder;
import com.evtanix.android.webviewjsinterface.JavaScriptInterfaceFactory;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.istrategymodule.proxy.HttpDownloadProxy;
import com.evtanix.ifind.net.download.HttpDownLoad;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.struct.EQWebViewListStruct;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.interfacemoudle.proxy.callback.onBackActionOnTopListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

/**
 * Serves as the page component, its own container and the browser's option listener;
 * onPageFinishInflate passes this to setListener, and onComponentContainerForeground registers it
 * on the title bar for back events.
 */
public class DataReminderViewJump extends RelativeLayout implements onBackActionOnTopListener, Component, ComponentContainer, Browser.OnBrowerOption {
    /**
     * Passed to PatchProxy.proxy at the top of each method; the body runs only when the returned
     * result is not isSupported, otherwise the method returns early (with the proxy's result where
     * it has one).
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by onPageFinishInflate or setBrowser and cleared by onRemove; getFoucus, onForeground
     * and onBackground check it for null, the other users do not.
     */
    private Browser browser;
    /**
     * Both this and title start as the data_reminder string, so getTitleStruct shows the
     * right-hand view until title is changed.
     */
    private String defaultTitle;
    /**
     * onPageStarted compares each started URL to this with equals, so only an exact match restores
     * the index title bar.
     */
    private String firstPageUrl;
    /**
     * Posted with a 100 ms delay by parseRuntimeParam and onForeground, so the focus request runs
     * later on the handler's looper and not inline.
     */
    private Runnable focusRunnable;
    /**
     * Created in onPageFinishInflate and bound to that thread's looper; the download thread posts
     * its failure toasts through it.
     */
    private Handler handler;
    private String logTag;
    /**
     * Kept so getTitleStruct can hide the right-hand view when the last parameter had value type
     * 47.
     */
    private EQParam param;
    /**
     * Built anew by getTitleStruct; the runnables posted by changeBar and changeIndexBar call into
     * it, so getTitleStruct must have run before they execute.
     */
    private TitleBarStruct titleBar;
    /**
     * Replaced by a NewsParamsStruct's type in parseRuntimeParam, by setTitle, and reset to the
     * data_reminder string by changeIndexBar.
     */
    private String title;

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void lock() {
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onBackAction() {
        // Same back action that goBackOption issues: EQBackAction(1) is run by MiddlewareProxy
        // against the activity behind this view's context.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20387, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), new EQBackAction(1));
    }

    @Override
    public void onActivity() {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void unlock() {
    }

    @Override
    public void reloadIndex() {
    }

    static {
        // Runs once when the class loads, adding class names to the factory's shared table under
        // the key "opinion".
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("opinion", "com.evtanix.android.component.webjs.DataReminderDownloadJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("opinion", "com.evtanix.android.component.webjs.OpinionJSInterface");
    }

    /**
     * None of the three constructors touches browser or handler; both stay null until
     * onPageFinishInflate.
     */
    public DataReminderViewJump(Context context) {
        super(context);
        this.logTag = "DataReminderView";
        this.defaultTitle = getContext().getResources().getString(R.string.data_reminder);
        // The URL is looked up once per instance, so later changes on the server side are not seen
        // by an existing view.
        this.firstPageUrl = MiddlewareProxy.getServerUrlCompat("data_reminder_first");
        this.title = getContext().getResources().getString(R.string.data_reminder);
        this.focusRunnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                // Each anonymous class here does the same PatchProxy check with its own static
                // field before its work.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20388, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                DataReminderViewJump.this.getFoucus();
            }
        };
    }

    /**
     * With a browser present it turns on focusability, including in touch mode, before asking for
     * focus; with none it only logs.
     */
    private void getFoucus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20371, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Browser browser = this.browser;
        if (browser != null) {
            Log.info("getFoucus", "browser is not null");
            this.browser.setFocusable(true);
            this.browser.setFocusableInTouchMode(true);
            this.browser.requestFocus();
        }
        Log.info("getFoucus", "in");
    }

    /**
     * Inflation constructor; fields are set exactly as in the single-argument one.
     */
    public DataReminderViewJump(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.logTag = "DataReminderView";
        this.defaultTitle = getContext().getResources().getString(R.string.data_reminder);
        this.firstPageUrl = MiddlewareProxy.getServerUrlCompat("data_reminder_first");
        this.title = getContext().getResources().getString(R.string.data_reminder);
        this.focusRunnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20388, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                DataReminderViewJump.this.getFoucus();
            }
        };
    }

    /**
     * Style constructor; fields are set exactly as in the single-argument one.
     */
    public DataReminderViewJump(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.logTag = "DataReminderView";
        this.defaultTitle = getContext().getResources().getString(R.string.data_reminder);
        this.firstPageUrl = MiddlewareProxy.getServerUrlCompat("data_reminder_first");
        this.title = getContext().getResources().getString(R.string.data_reminder);
        this.focusRunnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20388, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                DataReminderViewJump.this.getFoucus();
            }
        };
    }

    /**
     * Needs a browser from onPageFinishInflate or setBrowser that onRemove has not yet cleared.
     */
    public void loadUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 20372, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.browser.loadUrl(url);
    }

    /**
     * Leaves the browser alone; the given frame action is handed to MiddlewareProxy for the
     * hosting activity.
     */
    public void loadNewPage(EQGotoFrameAction eQGotoFrameAction) {
        if (PatchProxy.proxy(new Object[]{eQGotoFrameAction}, this, changeQuickRedirect, false, 20373, new Class[]{EQGotoFrameAction.class}, Void.TYPE).isSupported) {
            return;
        }
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), eQGotoFrameAction);
    }

    /**
     * Detail form of the title bar: keeps the current title and hides the right-hand view.
     */
    public void changeBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20374, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.info(this.logTag, "DataReminderView.changeBar--title-" + this.title);
        // Posting moves the view update onto the handler's thread, so callers on other threads can
        // use this method; the log above runs immediately with the title at call time.
        this.handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20389, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                DataReminderViewJump.this.titleBar.setTitle(DataReminderViewJump.this.title);
                DataReminderViewJump.this.titleBar.setTitleBarRightVisible(false);
                // The shared title bar may be absent for this context; the struct is only pushed
                // when one is returned.
                if (MiddlewareProxy.getTitleBar(DataReminderViewJump.this.getContext()) != null) {
                    MiddlewareProxy.getTitleBar(DataReminderViewJump.this.getContext()).setTitleBarStruct(DataReminderViewJump.this.titleBar, DataReminderViewJump.this.title);
                }
            }
        });
    }

    /**
     * Index form of the title bar: the opposite of changeBar, with the right-hand view shown.
     */
    public void changeIndexBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.info(this.logTag, "DataReminderView.changeIndexBar--title-" + this.title);
        this.handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20390, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                DataReminderViewJump dataReminderViewJump = DataReminderViewJump.this;
                // The reset happens inside the posted runnable, so title keeps its old value, and
                // the log above prints it, until the runnable runs.
                dataReminderViewJump.title = dataReminderViewJump.getContext().getResources().getString(R.string.data_reminder);
                DataReminderViewJump.this.titleBar.setTitle(DataReminderViewJump.this.title);
                DataReminderViewJump.this.titleBar.setTitleBarRightVisible(true);
                if (MiddlewareProxy.getTitleBar(DataReminderViewJump.this.getContext()) != null) {
                    MiddlewareProxy.getTitleBar(DataReminderViewJump.this.getContext()).setTitleBarStruct(DataReminderViewJump.this.titleBar, DataReminderViewJump.this.title);
                }
            }
        });
    }

    /**
     * The url must not be null because equals is called on it; "-1" goes to onInvalidDownload with
     * nothing posted, any other url is posted to DownLoadFile on the handler's thread.
     */
    public void downloadFile(final String url, final String fileName) {
        if (PatchProxy.proxy(new Object[]{url, fileName}, this, changeQuickRedirect, false, 20376, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info(this.logTag, "DataReminderView.downloadFile--");
        if (url.equals("-1")) {
            MiddlewareProxy.onInvalidDownload();
        } else {
            this.handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20391, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    DataReminderViewJump.this.DownLoadFile(url, fileName);
                }
            });
        }
    }

    /**
     * If fileName already exists in the download directory it is shown at once with no network
     * fetch; otherwise a progress dialog appears and a named thread fetches the file.
     */
    public void DownLoadFile(final String url, final String fileName) {
        if (PatchProxy.proxy(new Object[]{url, fileName}, this, changeQuickRedirect, false, 20377, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String downloadDir = FileConfig.getDownloadDir();
        // A new downloader is made on every call, and the worker thread uses its own, so
        // overlapping calls each use their own instance.
        final HttpDownLoad downLoad = new HttpDownLoad(getContext());
        // The downloader carries the login cookie so the request is made with the current session.
        downLoad.setCookie(MiddlewareProxy.getLoginCookie());
        if (downLoad.isFileExists(downloadDir, fileName)) {
            // The same url is passed for both of downloadAndShow's first two arguments.
            HttpDownloadProxy.downloadAndShow(url, url, downloadDir, fileName);
        } else {
            // The progress dialog is shown on the calling thread before the worker starts, so it
            // is up while the fetch runs.
            MiddlewareProxy.showProgress();
            new Thread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20392, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        // A result of 1 counts as success; any other result shows the failure
                        // toast. cancelProgressDialog is called on every path, including IOException.
                        if (downLoad.download(url, fileName, downloadDir) == 1) {
                            MiddlewareProxy.cancelProgressDialog();
                            // Called straight from the worker thread, not posted to the handler.
                            HttpDownloadProxy.downloadAndShow(url, url, downloadDir, fileName);
                        } else {
                            MiddlewareProxy.cancelProgressDialog();
                            // The toast is posted because this code runs on the download thread.
                            DataReminderViewJump.this.handler.post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20393, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    MiddlewareProxy.showToast("下载失败", 1);
                                }
                            });
                        }
                    } catch (IOException e) {
                        MiddlewareProxy.cancelProgressDialog();
                        e.printStackTrace();
                        DataReminderViewJump.this.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                MiddlewareProxy.showToast("下载失败", 1);
                            }
                        });
                    }
                }
            }, "downloadfileThread").start();
        }
    }

    /**
     * After this, getFoucus, onForeground and onBackground skip the browser, while loadUrl and
     * parseRuntimeParam need a browser set again.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20385, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.info(this.logTag, "DataReminderView.onRemove--");
        this.browser.destroy();
        this.browser = null;
    }

    /**
     * Loads a page chosen by the parameter's value type; types other than 47, 19 and 48 only store
     * the parameter.
     */
    @Override
    public void parseRuntimeParam(EQParam eQParam) {
        if (PatchProxy.proxy(new Object[]{eQParam}, this, changeQuickRedirect, false, 20386, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info(this.logTag, "DataReminderView.parseRuntimeParam--");
        this.param = eQParam;
        Object value = this.param.getValue();
        Log.info(this.logTag, "parseRuntimeParam");
        if (eQParam.getValueType() == 47) {
            // A null struct, or a null or empty current URL, loads nothing and leaves the title
            // and bar untouched.
            EQWebViewListStruct eQWebViewListStruct = (EQWebViewListStruct) eQParam.getValue();
            String currentUrl = eQWebViewListStruct != null ? eQWebViewListStruct.getCurrentUrl() : "";
            if (currentUrl != null && !currentUrl.equals("")) {
                this.browser.loadCustomerUrl(currentUrl);
                // Resetting to the default title before changeBar means pages opened this way show
                // the data_reminder title with the right-hand view hidden.
                setTitle(this.defaultTitle);
                changeBar();
                // Focus is requested 100 ms after the load starts, via the shared focusRunnable.
                this.handler.postDelayed(this.focusRunnable, 100L);
            }
            Log.info(this.logTag, "parseRuntimeParam--if");
        } else if (eQParam.getValueType() == 19) {
            // Non-string values are ignored; the string URL goes through syncCookies first and the
            // title is not changed.
            if (value instanceof String) {
                this.browser.loadCustomerUrl(MiddlewareProxy.syncCookies((String) value));
            }
        } else if (eQParam.getValueType() == 48) {
            if (value instanceof NewsParamsStruct) {
                NewsParamsStruct newsParamsStruct = (NewsParamsStruct) value;
                String url = newsParamsStruct.getUrl();
                // For example, a struct whose type differs from defaultTitle makes getTitleStruct
                // later hide the right-hand view; the bar itself is not redrawn here.
                this.title = newsParamsStruct.getType();
                this.browser.loadCustomerUrl(MiddlewareProxy.syncCookies(url));
            }
        }
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Browser getBrowser() {
        return this.browser;
    }

    public void setBrowser(Browser browser) {
        this.browser = browser;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public boolean goBackOption() {
        // The body always returns true after issuing the back action, and no browser history check
        // is made here.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20378, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), new EQBackAction(1));
        return true;
    }

    @Override
    public void onComponentContainerForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20379, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pairs with onComponentContainerBackground: while in the foreground this view is the
        // title bar's back listener, so title bar back events reach onBackAction.
        if (MiddlewareProxy.getTitleBar(getContext()) != null) {
            MiddlewareProxy.getTitleBar(getContext()).setOnBackActionOnTopListener(this);
        }
    }

    @Override
    public void onComponentContainerBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20380, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (MiddlewareProxy.getTitleBar(getContext()) != null) {
            MiddlewareProxy.getTitleBar(getContext()).removeOnBackActionOnTopListener();
        }
    }

    /**
     * Each call builds a fresh struct and stores it in titleBar, replacing the one changeBar and
     * changeIndexBar would otherwise update.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20381, new Class[0], TitleBarStruct.class);
        if (proxy.isSupported) {
            return (TitleBarStruct) proxy.result;
        }
        this.titleBar = new TitleBarStruct();
        // The right-hand view is a text view labelled with the data_reminder_setting string, sized
        // by data_reminder_size.
        View buildTitleTextWithSize = TitleBarViewBuilder.buildTitleTextWithSize(getContext(), getContext().getResources().getString(R.string.data_reminder_setting), R.dimen.data_reminder_size);
        buildTitleTextWithSize.setPadding(10, 10, 10, 10);
        buildTitleTextWithSize.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20394, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A click runs a frame action for frame 2914 through MiddlewareProxy.
                EQGotoFrameAction eQGotoFrameAction = new EQGotoFrameAction(1, 2914);
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(DataReminderViewJump.this.getContext()), eQGotoFrameAction);
            }
        });
        this.titleBar.setRightView(buildTitleTextWithSize);
        this.titleBar.setTitle(this.title);
        // Example: after a type-48 parameter sets title to a news type such as "A", "A" differs
        // from defaultTitle and the view is hidden.
        if (this.defaultTitle.equals(this.title)) {
            this.titleBar.setTitleBarRightVisible(true);
        } else {
            this.titleBar.setTitleBarRightVisible(false);
        }
        EQParam eQParam = this.param;
        // A type-47 parameter hides the view even when the title still equals the default.
        if (eQParam != null && eQParam.getValueType() == 47) {
            this.titleBar.setTitleBarRightVisible(false);
        }
        return this.titleBar;
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20384, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The browser is resumed when present, but the handler is used without a check, so
        // onPageFinishInflate must already have run.
        Browser browser = this.browser;
        if (browser != null) {
            browser.onForground();
        }
        this.handler.postDelayed(this.focusRunnable, 100L);
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20383, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Browser browser = this.browser;
        if (browser != null) {
            browser.onBackGround();
        }
    }

    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Calls the framework's onFinishInflate itself before doing its own setup.
        super.onFinishInflate();
        // The handler is tied to the thread running this method, normally the main thread during
        // inflation.
        this.handler = new Handler();
        // The browser must exist in the inflated layout under data_reminder_jump_browserlist.
        this.browser = (Browser) findViewById(R.id.data_reminder_jump_browserlist);
        // Pages are always fetched from the network.
        this.browser.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Pages are laid out in a single column.
        this.browser.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        this.browser.getSettings().setJavaScriptEnabled(true);
        // The chrome client only forwards onJsAlert to the default behaviour unless PatchProxy
        // returns a result.
        this.browser.setWebChromeClient(new WebChromeClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{webView, url, message, jsResult}, this, changeQuickRedirect, false, 20395, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE);
                return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : super.onJsAlert(webView, url, message, jsResult);
            }
        });
        this.browser.setWebViewClient(new MyWebviewClient());
        // Registers this view as the browser's option listener, so the browser can call
        // goBackOption and the other option methods.
        this.browser.setListener(this);
    }

    /**
     * Logs page events, restores the index title bar on the first page and swaps in an error page
     * on load errors.
     */
    public class MyWebviewClient extends WebViewClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        MyWebviewClient() {
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            if (PatchProxy.proxy(new Object[]{webView, url, favicon}, this, changeQuickRedirect, false, 20396, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPageStarted(webView, url, favicon);
            Log.info(DataReminderViewJump.this.logTag, "onPageStarted_url=" + url);
            // Exact comparison: a started URL with an extra query string or fragment does not
            // match and leaves the bar as it was.
            if (url.equals(DataReminderViewJump.this.firstPageUrl)) {
                DataReminderViewJump.this.changeIndexBar();
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            if (PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 20397, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPageFinished(webView, url);
            Log.info(DataReminderViewJump.this.logTag, "onPageFinished_url=" + url);
        }

        @Override
        public void onLoadResource(WebView webView, String url) {
            if (PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 20398, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onLoadResource(webView, url);
            Log.info(DataReminderViewJump.this.logTag, "onLoadResource_url=" + url);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            if (PatchProxy.proxy(new Object[]{webView, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 20399, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onReceivedError(webView, errorCode, description, failingUrl);
            // WebView error codes lie in -15..-1; show the request error page for them
            if (errorCode >= -15 && errorCode <= -1) {
                // Loads the error page URL from the form resources through loadUrl, which needs a
                // browser to be set.
                DataReminderViewJump.this.loadUrl(DataReminderViewJump.this.getResources().getString(com.evtanix.form.R.string.webview_requesterror_url));
            }
        }
    }
}
