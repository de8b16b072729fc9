/*
 * Shows news for the user's watchlist stocks in a NewsGroup list, building the request from up to
 * 50 stock codes joined by commas. onForeground drives the flow: on its first call it loads
 * selfStock_news_cache.xml through a NewsDataSelfStockZXProcessor, then checkStockCodeChanged
 * rebuilds newsUrl and compares the code string with lastStockCodeStr to choose between a full
 * reset, a retry after a failed load, or the parent's foreground handling. handleCacheResult turns
 * a response struct into cachedItems, while handleResult either appends a page to newsItems or
 * inserts newer items at its head. The methods share the inherited state newsItems, loadedCount,
 * pageIndex, firstLoad and loadFailed.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.component.zixun.NewsGroupItemModel;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.news.NewsDataSelfStockZXProcessor;
import com.evtanix.middleware.data.news.StuffBaseNewsStruct;
import com.evtanix.middleware.data.news.StuffLevelOneNewsStruct;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Date;

/**
 * 自选股新闻开放资讯View
 */
public class SelfStockNewsGroup extends NewsGroup {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "NewsSelfStock";
    /**
     * Stays null until a non-null code string is first seen, so that first string always counts as
     * a change.
     */
    private String lastStockCodeStr;//上次请求的自选股代码串

    //请求时最多拼接的自选股数量
    private static final int MAX_STOCK_COUNT = 50;

    public SelfStockNewsGroup(Context context) {
        super(context);
    }

    public SelfStockNewsGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfStockNewsGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns true only when the current code string is non-null and differs from
     * lastStockCodeStr, which it then updates. newsUrl is rebuilt from defaultUrl before the
     * comparison. A null string clears the list, the adapter, the footer and firstLoad, and
     * returns false, so the caller takes the non-changed path.
     */
    private boolean checkStockCodeChanged() {
        // When PatchProxy reports the call as supported, its result replaces the body below; the
        // same guard opens every guarded method in these files.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18872, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean changed = false;
        String tmp = getSelfStockCodeStr();
        newsUrl = HexinUtils.formatStockCodeUrl(defaultUrl, tmp);
        if (tmp == null) {
            newsItems.clear();
            // With newsItems empty and loadedCount 0, the next handleResult goes to its append
            // branch.
            loadedCount = 0;
            firstLoad = false;
            if (adapter != null) {
                adapter.setItems(newsItems);
                adapter.notifyDataSetChanged();
            }

            // The footer is removed only when one is attached.
            if (getFooterViewsCount() > 0)
                removeFooterView(footerView);
        } else if (!tmp.equals(lastStockCodeStr)) {
            changed = true;
            lastStockCodeStr = tmp;
        }


        return changed;
    }

    /*
     * 得到用户自选股列表
     */
    @Override
    public String getSelfStockCodeStr() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18873, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String[] ss = MiddlewareProxy.getSelfStockCodes();
        StringBuffer sb = new StringBuffer();

        if (ss != null) {
            // The first code is appended alone so that only the codes after it get a leading
            // comma.
            int len = ss.length < MAX_STOCK_COUNT ? ss.length : MAX_STOCK_COUNT;
            if (len >= 1) {
                sb.append(ss[0]);
            }
            for (int i = 1; i < len; i++) {
                sb.append("," + ss[i]);
            }
            return sb.toString();
        }

        return null;
    }

    @Override
    public String getClassName() {
        return "SelfStockNewsGroup";
    }

    /**
     * 处理缓存中读取的信息
     */
    @Override
    public void handleCacheResult(StuffBaseNewsStruct paramStuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{paramStuffBaseStruct}, this, changeQuickRedirect, false, 18875,
                new Class[]{StuffBaseNewsStruct.class}, void.class).isSupported) {
            return;
        }
        if (paramStuffBaseStruct instanceof StuffLevelOneNewsStruct) {
            if (cachedItems == null) {
                cachedItems = new ArrayList<NewsGroupItemModel>();
            }
            StuffLevelOneNewsStruct tmpNewsStruct = (StuffLevelOneNewsStruct) paramStuffBaseStruct;
            // Integer.parseInt throws NumberFormatException when a value is missing or not a
            // number, and nothing in this method catches it.
            totalCount = Integer.parseInt(tmpNewsStruct.getValue("total"));
            totalPages = Integer.parseInt(tmpNewsStruct.getValue("pages"));
            curPage = Integer.parseInt(tmpNewsStruct.getValue("currentPage"));

            String[] seqArray = tmpNewsStruct.getArray("seq");
            String[] titleArray = tmpNewsStruct.getArray("title");
            String[] ctimeArray = tmpNewsStruct.getArray("ctime");
            String[] sourceArray = tmpNewsStruct.getArray("source");
            String[] urlArray = tmpNewsStruct.getArray("url");
            String[] nameArray = tmpNewsStruct.getArray("name");
            // id holds this response's item count; handleResult sets it the same way and uses it
            // to choose its branch.
            id = tmpNewsStruct.getItemCount();
            int length = tmpNewsStruct.getItemCount();
            NewsGroupItemModel model = null;
            for (int i = 0; i < length; i++) {
                model = new NewsGroupItemModel();
                model.setSeq(seqArray[i]);
                model.setTitle(titleArray[i].trim());
                model.setCtime(ctimeArray[i]);
                model.setSource(sourceArray[i]);
                model.setUrl(urlArray[i]);
                model.setPage(curPage);
                model.setName(nameArray[i]);
                // The read flag is looked up only for items with a date on page 4 or lower. A flag
                // of 0 marks the item unread, 2 marks it read, and any other value leaves the
                // model's default. A failed lookup is printed, and the item is still added.
                if (model.getDate() != null && model.getPage() <= 4) {
                    try {
                        int count = MiddlewareProxy.getNewsFlag(model.getSeq(), "\u81ea\u9009\u80a1");
                        if (count == 0) {
                            model.setRead(false);
                        } else if (count == 2) {
                            model.setRead(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                cachedItems.add(model);
            }
        }
    }

    /*
     * 处理第一级资讯加载
     */
    @Override
    public void handleResult(StuffBaseNewsStruct struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 18874,
                new Class[]{StuffBaseNewsStruct.class}, void.class).isSupported) {
            return;
        }
        // The cast is unchecked, so any other struct type throws ClassCastException.
        StuffLevelOneNewsStruct tmpNewsStruct = (StuffLevelOneNewsStruct) struct;
        totalCount = Integer.parseInt(tmpNewsStruct.getValue("total"));
        totalPages = Integer.parseInt(tmpNewsStruct.getValue("pages"));
        curPage = Integer.parseInt(tmpNewsStruct.getValue("currentPage"));
        String[] seqArray = tmpNewsStruct.getArray("seq");
        String[] titleArray = tmpNewsStruct.getArray("title");
        String[] ctimeArray = tmpNewsStruct.getArray("ctime");
        String[] sourceArray = tmpNewsStruct.getArray("source");
        String[] urlArray = tmpNewsStruct.getArray("url");
        String[] nameArray = tmpNewsStruct.getArray("name");
        id = tmpNewsStruct.getItemCount();
        NewsGroupItemModel model = null;

        // A page-1 response with nothing loaded restarts paging. If the append branch then runs,
        // pageIndex ends at 1, whatever it was before.
        if (curPage == 1 && pageIndex > 0 && loadedCount == 0) {
            pageIndex = 0;
        }

        if (curPage != 1 || newsItems.size() == 0 || id == 0) {
            //normal page loading, append to the end of the list
            Log.verbose(TAG, "handleResult currentRequestPageCounts==\u300b" + id);
            int length = tmpNewsStruct.getItemCount();
            for (int i = 0; i < length; i++) {
                model = new NewsGroupItemModel();
                // Items lacking url, title or seq are skipped. ctime, source and name are not
                // checked.
                if (!"".equals(urlArray[i]) && !"".equals(titleArray[i]) && !"".equals(seqArray[i])) {
                    model.setSeq(seqArray[i]);
                    model.setTitle(titleArray[i].trim());
                    model.setCtime(ctimeArray[i]);
                    model.setSource(sourceArray[i]);
                    model.setUrl(urlArray[i]);
                    model.setPage(curPage);
                    model.setName(nameArray[i]);
                    if (model.getDate() != null && model.getPage() <= 4) {
                        try {
                            int count = MiddlewareProxy.getNewsFlag(model.getSeq(), "\u81ea\u9009\u80a1");
                            if (count == 0) {
                                model.setRead(false);
                            } else if (count == 2) {
                                model.setRead(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    newsItems.add(model);
                }
            }

            // Counts one page per appended response, even if every item in it was skipped.
            pageIndex++;
        } else {
            //for pull to refresh latest list
            loadedCount -= id;
            if (loadedCount <= 0)
                return;
            Log.verbose(TAG, "handleResult PullToRefreshListView" + newsItems.get(0).getCtimeString() + "," + ctimeArray[0]);
            if ((model = newsItems.get(0)) != null) {
                if (ctimeArray[0].equals(model.getCtimeString()))
                    return;

                int length = tmpNewsStruct.getItemCount();
                for (int i = 0; i < length; i++) {
                    // The previous head item sits at index i, after the i items already inserted;
                    // the loop stops once the response reaches its ctime. The response gives
                    // seconds and getCtimeString milliseconds.
                    if ((ctimeArray[i] + "000").equals(newsItems.get(i).getCtimeString()))
                        break;

                    model = new NewsGroupItemModel();
                    model.setSeq(seqArray[i]);
                    model.setTitle(titleArray[i].trim());
                    model.setCtime(ctimeArray[i]);
                    model.setSource(sourceArray[i]);
                    model.setUrl(urlArray[i]);
                    model.setPage(curPage);
                    model.setName(nameArray[i]);
                    if (model.getDate() != null && model.getPage() <= 4) {
                        try {
                            int count = MiddlewareProxy.getNewsFlag(model.getSeq(), "\u81ea\u9009\u80a1");
                            if (count == 0) {
                                model.setRead(false);
                            } else if (count == 2) {
                                model.setRead(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Each item is inserted at index i, so items keep their response order at the
                    // head of the list.
                    newsItems.add(i, model);
                }
            }
        }
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18871, new Class[0], void.class).isSupported) {
            return;
        }
        if (firstLoad) {
            // The processor is created only once and is then reused by later cache loads.
            if (processor == null) {
                processor = new NewsDataSelfStockZXProcessor();
            }

            loadInfomaitionCache("selfStock_news_cache.xml", processor);
            firstLoad = false;
        }

        if (this.checkStockCodeChanged() == false) {
            if (loadFailed == true) {
                loadFailed = false;
                String tmp = getSelfStockCodeStr();
                // When the code string is null or empty the retry is skipped; loadFailed is
                // already cleared, so the next foreground call goes to the parent instead.
                if (tmp != null && !tmp.equals("")) {
                    String url = HexinUtils.formatStockCodeUrl(newsUrl, tmp);
                    lastRefreshTime = new Date().getTime();
                    request(url);
                }
            } else {
                super.onForeground();
            }
        } else {
            loadFailed = false;
            reset();
        }

        needRefresh = false;
        return;
    }

}
