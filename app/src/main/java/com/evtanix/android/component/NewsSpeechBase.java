/*
 * Base for news broadcast lists whose rows can be opened in a paged web view. Subclasses supply
 * the row adapter, paging through hasMoreDataToLoad and requestNext, and the record type from
 * getPart. getWebViewPageBean turns each adapter row into a URL plus a parameter map and attaches
 * webViewListener. When the web view changes page, the listener marks that row read, saves a read
 * record and scrolls the list. When the web view asks for more, the listener either pages in
 * through requestNext or stops and restarts the web view's loader. List refreshes and listener
 * work are posted to one Handler, so they run on the thread that built the view.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.evtanix.android.component.zixun.NewsGroupItemModel;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.web.OnHXWebViewGetMoreListener;
import com.evtanix.ifind.tool.web.OnHXWebViewListener;
import com.evtanix.ifind.tool.web.WebViewPageBean;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description:新闻播报类的父类
 */

public abstract class NewsSpeechBase extends NewsBase {

    /**
     * Robust hook slot checked by each PatchProxy call in this class; when PatchProxy reports a
     * call as supported, the patch's result replaces the body that follows.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used together with timeFormat only inside getWebViewPageBean: a row at month 3, day 5, 14:07
     * yields date "03-05" and time "14:07". SimpleDateFormat keeps internal state, so these shared
     * instances must stay on one thread.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * Set true by requestWhenPullToFresh before the refresh starts, and cleared through the
     * handler by statusChanged.
     */
    private boolean pullToRefreshing;
    private Handler handler = new Handler();
    /**
     * Gate for onRequestMore. It is cleared when the web view asks for more and nothing is left,
     * which also stops its loader. The next request sets it back and restarts the loader instead
     * of paging.
     */
    private boolean autoLoadEnabled = true;
    /**
     * Holds the listener from the latest onRequestMore that started requestNext. This class never
     * reads it back; subclasses can reach it once the next page arrives.
     */
    protected OnHXWebViewGetMoreListener getMoreListener = null;
    protected NewsGroup.NewsGroupLoadCompleteInterface loadCompleteInterface;

    /**
     * 是否还有数据需要加载
     */
    public abstract boolean hasMoreDataToLoad();

    /**
     * 请求下一页数据
     */
    public abstract void requestNext();

    /**
     * 获取内部的播报的adapter
     */
    public abstract NewsSpeechBaseAdapter getMyAdapter();

    /**
     * 获取不同播报的记录类型
     */
    public abstract String getPart();

    public NewsSpeechBase(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public NewsSpeechBase(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NewsSpeechBase(Context context) {
        super(context, null);
    }

    /**
     * Row adapter for one list. speechIndex is a row position set by callers; it starts at -1,
     * which matches no row.
     */
    public abstract class NewsSpeechBaseAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int speechIndex = -1;

        public int getSpeechIndex() {
            return speechIndex;
        }

        public void setSpeechIndex(int currentSpeech) {
            if (PatchProxy.proxy(new Object[]{new Integer(currentSpeech)}, this, changeQuickRedirect, false, 18505, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The index changes at once. notifyDataSetChanged is posted so the redraw runs on the
            // handler's thread even when the caller is on another thread.
            this.speechIndex = currentSpeech;
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18506, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    NewsSpeechBaseAdapter.this.notifyDataSetChanged();
                }
            });
        }

        /**
         * Narrows the return type to NewsGroupItemModel so getWebViewPageBean and onParamChanged
         * read URL, title, date and read state without casts.
         */
        @Override
        public abstract NewsGroupItemModel getItem(int position);
    }

    /**
     * Only infoType 1 maps to the information string resource; any other value gives null. The one
     * caller here passes 1.
     */
    private String getTitleString(int infoType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(infoType)}, this, changeQuickRedirect, false, 18499, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return infoType == 1 ? getContext().getResources().getString(R.string.information) : null;
    }

    public boolean isPullToReFresh() {
        return pullToRefreshing;
    }

    @Override
    public void requestWhenPullToFresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18496, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is raised before delegating, so it already reads true while the parent starts
        // the refresh request.
        this.pullToRefreshing = true;
        super.requestWhenPullToFresh();
    }

    public void setNewsGroupLoadCompleteInterface(NewsGroup.NewsGroupLoadCompleteInterface newsGroupLoadCompleteInterface) {
        this.loadCompleteInterface = newsGroupLoadCompleteInterface;
    }

    @Override
    public void statusChanged(int status) {
        // Status 1 leaves the flag unchanged. Every other status posts a task that clears it, so
        // the clear lands after work already queued on the handler.
        if (!PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 18497, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && status != 1) {
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18504, new Class[0], Void.TYPE).isSupported) {
                        NewsSpeechBase.this.pullToRefreshing = false;
                    }
                }
            });
        }
    }

    /**
     * Builds the bean from the adapter's current rows. urls.get(i) and the params list entry i
     * both describe row i, so the two lists always have equal length; an empty adapter gives two
     * empty lists. Each row's map has four entries keyed 7 (title, date, time, source), 5 (share
     * title and URL, null friendster URL, empty description), 4 (type "1") and 2 (empty).
     */
    public WebViewPageBean getWebViewPageBean() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18498, new Class[0], WebViewPageBean.class);
        if (result.isSupported) {
            return (WebViewPageBean) result.result;
        }
        WebViewPageBean webViewPageBean = new WebViewPageBean();
        List<Map<Integer, Map<String, Object>>> arrayList = new ArrayList();
        List<String> urls = new ArrayList();
        NewsSpeechBaseAdapter myAdapter = getMyAdapter();
        for (int i = 0; i < myAdapter.getCount(); i++) {
            NewsGroupItemModel item = myAdapter.getItem(i);
            urls.add(item.getUrl());
            Map<Integer, Map<String, Object>> hashMap = new HashMap();
            Map<String, Object> hashMap2 = new HashMap();
            Map<String, Object> hashMap3 = new HashMap();
            hashMap3.put("title", item.getTitle());
            // Each row must carry a non-null date, because both formatters read it.
            hashMap3.put("date", this.dateFormat.format(item.getDate()));
            hashMap3.put("time", this.timeFormat.format(item.getDate()));
            hashMap3.put("source", item.getSource());
            Map<String, Object> hashMap4 = new HashMap();
            hashMap4.put("shareTitle", item.getTitle());
            hashMap4.put("shareUrl", item.getUrl());
            hashMap4.put("shareUrlFrientster", null);
            hashMap4.put("shareDescription", "");
            Map<String, Object> hashMap5 = new HashMap();
            hashMap5.put("type", "1");
            hashMap.put(4, hashMap5);
            hashMap.put(2, hashMap2);
            hashMap.put(7, hashMap3);
            hashMap.put(5, hashMap4);
            arrayList.add(hashMap);
        }
        webViewPageBean.setUrl_webs(urls);
        webViewPageBean.setTitleString(getTitleString(1));
        webViewPageBean.setArrayParams(arrayList);
        // Every bean gets the same listener instance, so page events from any bean act on this
        // list.
        webViewPageBean.setOnHXWebViewListener(this.webViewListener);
        return webViewPageBean;
    }

    protected OnHXWebViewListener webViewListener = new OnHXWebViewListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean shouldSkip(int arrayIndex, WebViewPageBean webViewPageBean) {
            return false;
        }

        @Override
        public void onParamChanged(final int webPageIndex) {
            // webPageIndex is a row position because the bean's lists follow adapter order. A
            // missing adapter, or an index at or past getCount, does nothing.
            if (!PatchProxy.proxy(new Object[]{new Integer(webPageIndex)}, this, changeQuickRedirect, false, 18500, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                handler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18502, new Class[0], Void.TYPE).isSupported) {
                            NewsSpeechBaseAdapter myAdapter = NewsSpeechBase.this.getMyAdapter();
                            if (myAdapter != null && myAdapter.getCount() > webPageIndex) {
                                NewsGroupItemModel item = myAdapter.getItem(webPageIndex);
                                String part = NewsSpeechBase.this.getPart();
                                // 标记为已读并保存阅读记录
                                if (!item.isRead() && part != null) {
                                    // setRead runs before the save, so a failing save is only
                                    // printed: the row stays read in memory and the refresh below
                                    // still runs. Rows already read, and lists whose getPart is
                                    // null, save nothing.
                                    try {
                                        item.setRead(true);
                                        MiddlewareProxy.saveRecordPart(item.getSeq(), part, item.getDate().getTime());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                myAdapter.notifyDataSetChanged();
                                int lastIndex = webPageIndex;
                                // Scrolls only when the page lies below the last visible row,
                                // selecting four rows above it. Index 10 selects 6, while index 3
                                // or 4 selects 0 because the difference is not above zero.
                                if (lastIndex > NewsSpeechBase.this.getLastVisiblePosition()) {
                                    NewsSpeechBase.this.setSelection(lastIndex + -4 > 0 ? webPageIndex - 4 : 0);
                                }
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onRequestMore(final int webPageIndex, final OnHXWebViewGetMoreListener onHXWebViewGetMoreListener) {
            if (!PatchProxy.proxy(new Object[]{new Integer(webPageIndex), onHXWebViewGetMoreListener}, this, changeQuickRedirect, false, 18501, new Class[]{Integer.TYPE, OnHXWebViewGetMoreListener.class}, Void.TYPE).isSupported) {
                handler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18503, new Class[0], Void.TYPE).isSupported) {
                            // While enabled there are three outcomes. Idle with more data stores
                            // the listener and pages in; busy with more data does nothing; no more
                            // data disables the gate and stops the loader. While disabled, the
                            // next call only re-enables the gate and restarts the loader, and the
                            // checks run again on the call after that.
                            if (NewsSpeechBase.this.autoLoadEnabled) {
                                if (!NewsSpeechBase.this.isRequesting() && NewsSpeechBase.this.hasMoreDataToLoad()) {
                                    NewsSpeechBase.this.getMoreListener = onHXWebViewGetMoreListener;
                                    NewsSpeechBase.this.requestNext();
                                } else if (!NewsSpeechBase.this.hasMoreDataToLoad()) {
                                    NewsSpeechBase.this.autoLoadEnabled = false;
                                    onHXWebViewGetMoreListener.stop();
                                }
                            } else {
                                NewsSpeechBase.this.autoLoadEnabled = true;
                                onHXWebViewGetMoreListener.reStart();
                            }
                        }
                    }
                });
            }
        }
    };
}
