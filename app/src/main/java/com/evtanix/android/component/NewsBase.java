/*
 * Abstract list base for news screens. It reads a news URL and style from XML attributes, sends
 * requests through InformationUtils and receives results and status changes back as that helper's
 * listener. Network results go to the subclass's handleResult. Status values are stored in
 * requestStatus and applied to the pull-to-refresh list by statusHandler. A cached file can also
 * be parsed on the shared thread pool and passed to handleCacheResult. On detach the list
 * remembers its first visible row and restores it on the next attach.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.evtanix.android.view.HXToast;
import com.evtanix.android.view.PullToRefreshExpandableListView;
import com.evtanix.hexinuilib.component.listview.HXListView;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.middleware.data.news.NewsDataBaseProcessor;
import com.evtanix.middleware.data.news.StuffBaseNewsStruct;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.business.InformationUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public abstract class NewsBase extends HXListView implements InformationUtils.InformationListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Status value passed to statusChanged after a cache file is loaded.
     */
    public static final int LOAD_CACHE_SUCCESS = 8;
    /**
     * The what value that changeStatus sends and statusHandler acts on.
     */
    public static final int WHAT_STATUS_CHANGED = 0;

    /**
     * Keeps the formatted URL read from the layout attributes.
     */
    protected String defaultUrl;
    /**
     * Set to the app cache directory followed by "infomationCache" and a separator, and used as
     * the prefix for cache file names.
     */
    private String cacheDirPath;

    protected PullToRefreshExpandableListView listView;

    protected InformationUtils informationUtils;
    protected String newsUrl;
    protected NewsDataBaseProcessor processor;
    /**
     * -1 means no position has been saved yet.
     */
    private int savedFirstPosition = -1;
    protected int styleResId;
    /**
     * Reads requestStatus when a message is delivered, not when it was sent. For example,
     * changeStatus(2) followed by changeStatus(1) within 1500 ms runs the handler twice, and both
     * times it sees 1.
     */
    private Handler statusHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            // Messages whose what is not 0 are ignored.
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 18443, new Class[]{Message.class}, Void.TYPE).isSupported || message.what != 0) {
                return;
            }
            statusChanged(requestStatus);
            if (listView != null) {
                // Status 1 disables pulling; 2, 4, 5 and 7 end the refresh and re-enable it. Any
                // other status reaches only statusChanged.
                if (1 == requestStatus) {
                    listView.setPullToRefreshEnabled(false);
                } else if (2 == requestStatus || 4 == requestStatus || 7 == requestStatus || 5 == requestStatus) {
                    listView.onRefreshComplete();
                    listView.setPullToRefreshEnabled(true);
                }
            }
        }
    };


    /**
     * Last value given to changeStatus, read later by statusHandler.
     */
    private int requestStatus;


    /**
     * This constructor reads the attributes but does not create informationUtils. getStatus,
     * isRequesting and the request methods dereference that field.
     */
    public NewsBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }


    public NewsBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Creates the helper under the subclass's getClassName() and registers this view as its
        // listener.
        this.informationUtils = new InformationUtils(context, getClassName());
        this.informationUtils.addListener(this);
        initAttributes(context, attrs);
    }

    public NewsBase(Context context) {
        this(context, null);
    }

    private final void initAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 18430, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context != null) {
            // cacheDirPath is only set when a context is given.
            this.cacheDirPath = context.getCacheDir() + File.separator + "infomationCache" + File.separator;
        }
        if (context != null && attrs != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.NewsBase);
            // Attribute index 1 holds the URL string resource; -1 marks it as absent, in which
            // case newsUrl and defaultUrl stay unset.
            int resourceId = obtainStyledAttributes.getResourceId(1, -1);
            if (resourceId != -1) {
                this.newsUrl = getResources().getString(resourceId);
                // The formatted URL is copied into defaultUrl as well.
                this.newsUrl = HexinUtils.formatUrl(this.newsUrl, null);
                this.defaultUrl = this.newsUrl;
            }
            this.styleResId = obtainStyledAttributes.getResourceId(0, 0);
            // The TypedArray is recycled once both values are read.
            obtainStyledAttributes.recycle();
        }
        // init runs inside the constructor, before any subclass field initializers have run.
        init(context, attrs);
    }

    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18436, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.informationUtils != null) {
            this.informationUtils.cancel();
        }
    }

    /**
     * Final, so that status from the helper always reaches changeStatus; subclasses override
     * changeStatus or statusChanged instead.
     */
    @Override
    public final void changeInfoStatus(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 18438, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        changeStatus(status);
    }

    public void changeStatus(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 18437, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.requestStatus = status;
        // Status 1 is applied at once; every other status is applied 1500 ms later.
        if (1 != status) {
            this.statusHandler.sendEmptyMessageDelayed(0, 1500L);
        } else {
            this.statusHandler.sendMessage(this.statusHandler.obtainMessage(0));
        }
    }

    public abstract String getClassName();

    public InputStream getDebugStream() {
        // Returns null unless a subclass overrides it.
        return null;
    }

    public int getStatus() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18428, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Delegates to informationUtils, so it needs a constructor that created it.
        return this.informationUtils.getStatus();
    }


    public void handleCacheResult(StuffBaseNewsStruct stuffBaseNewsStruct) {
    }

    @Override
    public final void handleStruct(StuffBaseNewsStruct stuffBaseNewsStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseNewsStruct}, this, changeQuickRedirect, false, 18439, new Class[]{StuffBaseNewsStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        handleResult(stuffBaseNewsStruct);
    }

    public abstract void handleResult(StuffBaseNewsStruct stuffBaseNewsStruct);

    public void init(Context context, AttributeSet attrs) {
    }

    public boolean isRequesting() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18429, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return this.informationUtils.isLoading();
    }

    public void loadInfomaitionCache(String cahceFileName, final NewsDataBaseProcessor processor) {
        if (PatchProxy.proxy(new Object[]{cahceFileName, processor}, this, changeQuickRedirect, false, 18440, new Class[]{String.class, NewsDataBaseProcessor.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cache file name is appended directly to cacheDirPath.
        final String cachePath = this.cacheDirPath + cahceFileName;
        // If the file is missing, nothing is loaded and no status is reported.
        if (new File(cachePath).exists()) {
            // Parsing runs on a pool thread, and handleCacheResult and statusChanged(8) are called
            // on that same thread rather than through statusHandler.
            HexinThreadPool.getExecutor().execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18444, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    try {
                        FileInputStream fileInputStream = new FileInputStream(cachePath);
                        StuffBaseNewsStruct struct = processor.stuffNews(fileInputStream);
                        // A null parse result closes the stream and returns without any callback.
                        if (struct == null) {
                            fileInputStream.close();
                            return;
                        }
                        try {
                            handleCacheResult(struct);
                            // 8 is LOAD_CACHE_SUCCESS, and it follows handleCacheResult.
                            statusChanged(8);
                            try {
                                fileInputStream.close();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                        } catch (Exception e3) {
                            // An exception from the callbacks is printed and the stream is still
                            // closed.
                            e3.printStackTrace();
                            fileInputStream.close();
                        }
                    } catch (FileNotFoundException e4) {
                        e4.printStackTrace();
                    } catch (IOException e5) {
                        e5.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18441, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        if (Build.VERSION.SDK_INT >= 14) {
            requestFocus();
            requestFocusFromTouch();
            // The saved row is restored only if one was saved and an adapter is already set.
            if (this.savedFirstPosition != -1 && getAdapter() != null) {
                setSelection(this.savedFirstPosition);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18442, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        if (Build.VERSION.SDK_INT >= 14) {
            // Saves the first visible row so that a later attach can scroll back to it.
            this.savedFirstPosition = getFirstVisiblePosition();
        }
    }

    public void request(String url, NewsDataBaseProcessor processor) {
        if (PatchProxy.proxy(new Object[]{url, processor}, this, changeQuickRedirect, false, 18431, new Class[]{String.class, NewsDataBaseProcessor.class}, Void.TYPE).isSupported) {
            return;
        }
        // A plain request, not a refresh.
        request(url, processor, false);
    }

    public void requestWhenPullToFresh() {
        boolean canRequest = true;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18434, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.newsUrl == null) {
            return;
        }
        // A URL containing "stock_mlist" that still has an unfilled "%s" is not sent. For example,
        // a URL with "stock_mlist" and "%s" resets the header and shows a toast instead.
        if (this.newsUrl.indexOf("stock_mlist") != -1 && this.newsUrl.indexOf("%s") != -1) {
            canRequest = false;
        }
        if (!canRequest) {
            if (this.listView != null) {
                this.listView.resetHeader();
            }
            HXToast.makeToast(getContext(), "您未添加自选股", 2000, 3).showUnlessBusy();
            return;
        }
        if (this.listView instanceof NewsPullToRefreshComponent) {
            ((NewsPullToRefreshComponent) this.listView).setmRequestTimeBefore(System.currentTimeMillis());
        }
        // Uses the stored newsUrl and processor with isRefresh set to true.
        request(this.newsUrl, this.processor, true);
    }

    public void setPullToRefresh(PullToRefreshExpandableListView pullToRefresh) {
        this.listView = pullToRefresh;
    }

    public void request(final String url, NewsDataBaseProcessor processor, boolean isRefresh) {
        if (PatchProxy.proxy(new Object[]{url, processor, new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18432, new Class[]{String.class, NewsDataBaseProcessor.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stamps the request time on the list before sending, when the list is a
        // NewsPullToRefreshComponent.
        if (this.listView instanceof NewsPullToRefreshComponent) {
            ((NewsPullToRefreshComponent) this.listView).setmRequestTimeBefore(System.currentTimeMillis());
        }
        // The two extra arguments are passed as null.
        this.informationUtils.requestByPolicy(url, processor, null, null, isRefresh);
    }

    public void request(String url, NewsDataBaseProcessor processor, String loadingMsg) {
        if (PatchProxy.proxy(new Object[]{url, processor, loadingMsg}, this, changeQuickRedirect, false, 18433, new Class[]{String.class, NewsDataBaseProcessor.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.listView instanceof NewsPullToRefreshComponent) {
            ((NewsPullToRefreshComponent) this.listView).setmRequestTimeBefore(System.currentTimeMillis());
        }
        // Sends through requestWithNotice, which takes the loading message.
        this.informationUtils.requestWithNotice(url, processor, loadingMsg);
    }

    public void request(String url, NewsDataBaseProcessor processor, int waitingNoticeResId) {
        if (PatchProxy.proxy(new Object[]{url, processor, new Integer(waitingNoticeResId)}, this, changeQuickRedirect, false, 18435, new Class[]{String.class, NewsDataBaseProcessor.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Resolves the resource id to a string and delegates to the loading-message overload.
        request(url, processor, getResources().getString(waitingNoticeResId));
    }

    /**
     * Empty hook. It is called from statusHandler's thread and, after a cache load, from a pool
     * thread.
     */
    public void statusChanged(int status) {
    }
}
