/*
 * Base for pull-to-refresh news lists: it parses paged JSON responses into NewsGroupItemModel
 * entries and feeds them to web detail pages. parseJson reads the paging fields and sets
 * isLastPage, clears itemList on the first page, and hands the "body" array to generatorItemList.
 * generatorItemList unwraps each field's "v" value and drops entries without seq, title or url.
 * requestNext asks for another page only while no request is running and the last page has not
 * been reached. After a load, doOther notifies the get-more and load-complete listeners, and two
 * builders turn loaded items into detail-page parameters or a snapshot of the visible rows.
 */
package com.evtanix.android.component.zixun;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.evtanix.android.component.PullToRefreshRecycleViewBaseView;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.web.OnHXWebViewGetMoreListener;
import com.evtanix.ifind.tool.web.WebViewPageBean;
import com.evtanix.middleware.MiddlewareProxy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯相关pullToRefreshBaseView 的基类
 *
 */
public abstract class ZixunPullToRefreshBaseView extends PullToRefreshRecycleViewBaseView {
    /**
     * 对应日期的格式
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
    /**
     * 详细时间的格式(小时+分钟)
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * 资讯类型名称
     */
    protected String typeName;
    /**
     * 资讯类型code
     */
    protected String typeCode;
    /**
     * 已经阅读状态
     */
    protected static final int STATE_READ = 2;
    /**
     * 未阅读状态
     */
    protected static final int STATE_UNREAD = 0;
    /**
     * pageCount, currentPage and totalCount are overwritten by parseJson from the response's
     * "pages", "curpage" and "total" values.
     */
    protected int pageSize;
    protected int pageCount;
    protected int currentPage;
    protected int totalCount;

    /**
     * 刷新完成的延时时间(毫秒)
     */
    private static final int DELAY_TIME = 500;
    /**
     * 文章滚动刷新的背景监听器
     */
    private ViewBackgroundListener backgroundListener;
    /**
     * 资讯加载完成的回调
     */
    protected NewsGroupLoadCompleteInterface loadCompleteListener;
    /**
     * 是否已经是最后一页
     */
    protected boolean isLastPage;
    /**
     * 是否正在加载更多
     */
    protected boolean loadingMore;
    /**
     * 是否请求更多数据的监听器
     */
    protected OnHXWebViewGetMoreListener getMoreListener = null;
    /**
     * 延时处理的handler
     */
    protected Handler handler = new Handler();
    /**
     * 请求数据列表
     */
    protected List<NewsGroupItemModel> itemList = new ArrayList<NewsGroupItemModel>();

    protected boolean hasData = false;


    public ZixunPullToRefreshBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ZixunPullToRefreshBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZixunPullToRefreshBaseView(Context context) {
        super(context);
    }

    /**
     * 设置监听
     *
     * @param background
     */
    public void setListener(ViewBackgroundListener background) {
        this.backgroundListener = background;
    }

    /**
     * 设置资讯加载完成的回调
     *
     * @param inter
     */
    public void setNewsGroupLoadCompleteInterface(NewsGroupLoadCompleteInterface inter) {
        this.loadCompleteListener = inter;
    }

    @Override
    public void onFinishInflate() {
        // These are set before the superclass's onFinishInflate runs, so refresh completion is
        // delayed by DELAY_TIME (500 ms) and refreshes are spaced at least 500 ms apart.
        pullToRefreshRecyclerView.setFinishDelaySwitchOn(true);
        pullToRefreshRecyclerView.setmFinishdelayTime(DELAY_TIME);
        pullToRefreshRecyclerView.setMinIntervalTime(DELAY_TIME);//设置间隔时间为500ms
        super.onFinishInflate();
    }

    @Override
    public ResultBean parseJson(String result) {
        ResultBean resultBean = null;
        try {
            resultBean = new ResultBean();
            JSONObject jsonObject = new JSONObject(result);
            totalCount = jsonObject.optInt("total");
            pageCount = jsonObject.optInt("pages");
            currentPage = jsonObject.optInt("curpage");
            // getJSONArray throws when "body" is absent or not an array, so that case goes through
            // the catch below rather than the null check.
            JSONArray dataJsonArray = jsonObject.getJSONArray("body");
            // Paging fields are overwritten from every response before the empty check, so a
            // failed or empty page still replaces the previous totals. When "body" is missing,
            // getJSONArray throws and the catch marks the bean as failed.
            if (pageCount == 0 || totalCount == 0 || dataJsonArray == null || dataJsonArray.length() < 1) {
                resultBean.failed = true;
                return resultBean;
            }
            // Only an exact match of pages and curpage marks the last page; any other page
            // clears isLastPage so requestNext can continue.
            if (pageCount == currentPage) {
                isLastPage = true;
                resultBean.isLastPage = true;
            } else {
                isLastPage = false;
            }
            // pageIndex comes from the base view. Page 1 replaces the list and any later page
            // appends to it, so page 3 of 3 with 20 rows leaves earlier pages' rows in front of
            // the new ones.
            if (pageIndex == 1) {//请求第一页时清空已有数据
                itemList.clear();
            }
            // currentPage is already updated here, so every model built from this response is
            // stamped with this response's "curpage".
            generatorItemList(dataJsonArray, typeName, itemList);
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed response still returns a bean, marked failed, and leaves itemList as it
            // was before this page.
            resultBean.failed = true;
        }
        return resultBean;
    }


    /**
     * 组织资讯信息
     *
     * @param dataJsonArray 后台返回的新闻数据
     * @param part          新闻类型
     * @param newsItemList  这个集合中保存了新闻信息的想过
     */
    public void generatorItemList(JSONArray dataJsonArray, String part, List<NewsGroupItemModel> newsItemList) {
        // Non-object elements of the array are skipped without affecting the index of the others.
        for (int i = 0; i < dataJsonArray.length(); i++) {
            JSONObject dataJsonObject = dataJsonArray.optJSONObject(i);
            if (dataJsonObject != null) {
                NewsGroupItemModel itemModel = new NewsGroupItemModel();
                String seq = getJsonObjectValue(dataJsonObject, "seq");
                String title = getJsonObjectValue(dataJsonObject, "title");
                String time = getJsonObjectValue(dataJsonObject, "timeTmp");
                String source = getJsonObjectValue(dataJsonObject, "source");
                String url = getJsonObjectValue(dataJsonObject, "url");

                if (CodeSwitch.getSwitchFlagWithDefault("zixun_copyright_parse_switch", false)) {
                    String copyright = getJsonObjectValue(dataJsonObject, "copyright");
                    if (TextUtils.isEmpty(copyright)) {
                        copyright = "0";
                    }
                    itemModel.setCopyRight(copyright);
                    //copyright="2"是特殊文章类型，使用"BQURL"字段
                    if ("2".equals(copyright)) {
                        String BQURL = getJsonObjectValue(dataJsonObject, "BQURL");
                        if (!TextUtils.isEmpty(BQURL)) {
                            url = BQURL;
                        }
                    }
                }

                String timeNew = getJsonObjectValue(dataJsonObject, "time");
                String content = getJsonObjectValue(dataJsonObject, "content");

                // getJsonObjectValue returns "" for absent fields, so an entry missing any of url,
                // title or seq is dropped entirely rather than shown with blanks.
                if ("".equals(url) || "".equals(title) || "".equals(seq)) {
                    continue;
                }
                itemModel.setSeq(seq);
                if (title != null) {
                    title = title.trim();
                }
                itemModel.setTitle(title);
                itemModel.setCtime(time);
                itemModel.setSource(source);
                itemModel.setUrl(url);
                itemModel.setPage(currentPage);
                itemModel.setTime(timeNew);
                itemModel.setContent(content);
                // The read flag is only looked up when the model reports a date and a type name is
                // known. A stored flag of 0 marks the item unread, 2 marks it read, and any other
                // value leaves the model's default.
                if (itemModel.getDate() != null && part != null) {
                    int state = MiddlewareProxy.getNewsFlag(itemModel.getSeq(), part);
                    if (state == STATE_UNREAD) {
                        itemModel.setRead(false);
                    } else if (state == STATE_READ) {
                        itemModel.setRead(true);
                    }
                }

                newsItemList.add(itemModel);
            }

        }
    }

    /**
     * 设置当前类型
     *
     * @param currentType
     */
    public void setCurrentType(String currentType) {

    }

    /**
     * 根据后台返回的类型id转换成对应的类型
     *
     * @param typeId
     * @return
     */
    public String getType(String typeId) {
        // Maps a backend type id to a fixed display label stored in typeName. Only some ids also
        // set typeCode, so for the other ids typeCode keeps whatever an earlier call assigned.
        // Unknown ids fall through to a default label, and the "cbd" id also reports a behaviour
        // event each time it is resolved.
        if ("1000".equals(typeId)) {
            typeName = "\u6eda\u52a8";
        } else if ("sjjh".equals(typeId)) {
            typeName = "\u6295\u8d44\u673a\u4f1a";
            typeCode = "jh";
        } else if ("1060".equals(typeId)) {
            typeName = "\u4e09\u677f";
        } else if ("allheadline".equals(typeId)) {
            typeName = "\u6bcf\u65e5\u7cbe\u9009";
        } else if ("575".equals(typeId)) {
            typeName = "\u8d44\u91d1\u65e5\u62a5";
            typeCode = "zjrb";
        } else if ("377".equals(typeId)) {
            typeName = "\u4e0a\u5e02\u516c\u53f8\u65b0\u95fb";
            typeCode = "ssgsxw";
        } else if ("395".equals(typeId)) {
            typeName = "\u516c\u53f8\u7814\u7a76";
            typeCode = "gsyj";
        } else if ("396".equals(typeId)) {
            typeName = "\u5927\u76d8\u5206\u6790";
        } else if ("bidu".equals(typeId)) {
            typeName = "\u64cd\u76d8\u5fc5\u8bfb";
        } else if ("380".equals(typeId)) {
            typeName = "\u5168\u7403\u80a1\u5e02";
            typeCode = "qqgs";
        } else if ("494".equals(typeId)) {
            typeName = "\u57fa\u91d1\u65b0\u95fb";
        } else if ("496".equals(typeId)) {
            typeName = "\u57fa\u91d1\u8bc4\u8bba";
        } else if ("497".equals(typeId)) {
            typeName = "\u57fa\u91d1\u91cd\u4ed3\u80a1";
        } else if ("369".equals(typeId)) {
            typeName = "\u8d22\u7ecf\u8bc4\u8bba";
        } else if ("364".equals(typeId)) {
            typeName = "\u56fd\u9645\u8d22\u7ecf";
        } else if ("738".equals(typeId)) {
            typeName = "\u79c1\u52df";
        } else if ("1056".equals(typeId)) {
            typeName = "\u4e09\u677f\u5b9a\u589e";
        } else if ("983".equals(typeId)) {
            typeName = "\u4e09\u677f\u516c\u53f8";
        } else if ("bond".equals(typeId)) {
            typeName = "\u503a\u5238\u65b0\u95fb";
        } else if ("375".equals(typeId)) {
            typeName = "\u5b9e\u65f6\u89e3\u76d8";
        } else if ("363".equals(typeId)) {
            typeName = "\u91d1\u878d";
        } else if ("495".equals(typeId)) {
            typeName = "\u7814\u7a76";
        } else if ("362".equals(typeId)) {
            typeName = "\u4ea7\u7ecf\u5feb\u8baf";
        } else if ("376".equals(typeId)) {
            typeName = "\u8bc1\u5238\u8981\u95fb";
            typeCode = "zqyw";
        } else if ("404".equals(typeId)) {
            typeName = "\u65b0\u80a1\u8d44\u8baf";
        } else if ("cbd".equals(typeId)) {
            MiddlewareProxy.reportBehavior("af_zxzx_yhdt");
            typeName = "\u592e\u884c\u52a8\u6001";
        } else if ("cjzc".equals(typeId)) {
            typeName = "\u8d22\u7ecf\u65e9\u9910";
            typeCode = "cjzc";
        } else {
            typeName = "\u9ed8\u8ba4";
        }
        return typeName;
    }

    /**
     * 获取标签页面类型
     *
     * @param bean
     * @param position
     * @return
     */
    public int getWebPageType(WebViewPageBean bean, int position) {
        int webPageType = 4;
        if (adapter != null && position >= 0 && position < adapter.getItemCount()) {
            NewsGroupItemModel currentClickItem = (NewsGroupItemModel) adapter.getItem(position);
            if (currentClickItem != null && !TextUtils.isEmpty(currentClickItem.getInfoType())) {
                // Info-type items get page type 8, back navigation inside the web view and the
                // special topic title on the bean.
                webPageType = 8;
                bean.setWebCanGoback(true);
                bean.setTitleString(getResources().getString(R.string.zixun_zhuanti_title));
            } else if (currentClickItem != null && currentClickItem.isCopyRightSpecial()) {
                webPageType = 10;
            }
        }
        return webPageType;
    }


    /**
     * 获取WebViewPageBean对象
     *
     * @return
     */
    public WebViewPageBean getWebViewPageBean() {
        WebViewPageBean bean = new WebViewPageBean();
        List<Map<Integer, Map<String, Object>>> arrayParams = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        // Each item adds one url and one parameter map at the same index, so entry i in url_webs
        // and arrayParams describes the same article.
        for (int i = 0; i < adapter.getRealItemCount(); i++) {
            NewsGroupItemModel kil = (NewsGroupItemModel) adapter.getItem(i);
            urls.add(kil.getUrl());

            Map<Integer, Map<String, Object>> arrayParam = new HashMap<>();

            Map<String, Object> emptyParams = new HashMap<>();

            Map<String, Object> titleParams = new HashMap<>();
            titleParams.put("title", kil.getTitle());
            // Date and time strings are added only when the item has a date, formatted as MM-dd
            // and HH:mm. Without one the title map holds only the title and source.
            if(kil.getDate() != null){
                titleParams.put("date", dateFormat.format(kil.getDate()));
                titleParams.put("time", timeFormat.format(kil.getDate()));
            }

            titleParams.put("source", kil.getSource());

            Map<String, Object> map = new HashMap<>();
            map.put("shareTitle", kil.getTitle());
            map.put("shareUrl", kil.getUrl());
            map.put("shareUrlFrientster", null);
            map.put("shareDescription", "");

            Map<String, Object> shareParams = new HashMap<>();
            shareParams.put("type", "1");

            Map<String, Object> pushTransfer = new HashMap<>();
            pushTransfer.put("type", "1");
            pushTransfer.put("informationId", kil.getSeq());
            pushTransfer.put("summ", kil.getSummary());
            pushTransfer.put("info_type", kil.getInfoType());

            // The five maps are stored under the fixed integer keys 4, 11, 2, 7 and 5 in the order
            // the receiving bean expects, so changing a key moves that map to a different slot.
            arrayParam.put(4, shareParams);
            arrayParam.put(11, pushTransfer);
            arrayParam.put(2, emptyParams);
            arrayParam.put(7, titleParams);
            arrayParam.put(5, map);
            arrayParams.add(arrayParam);
        }
        bean.setUrl_webs(urls);
        bean.setTitleString(getResources().getString(R.string.information));
        bean.setArrayParams(arrayParams);
        return bean;
    }

    public void requestNext() {
        // isLastPage is set by parseJson from the last response, so after the final page this does
        // nothing until a response with pages different from curpage clears it.
        if (!requesting && isLastPage == false) {
            request();
        }
    }


    /**
     * 获取对应的值
     *
     * @param dataJsonObject
     * @param key
     * @return
     */
    public String getJsonObjectValue(JSONObject dataJsonObject, String key) {
        // Expects each field wrapped as an object holding a "v" entry. A missing key or a
        // non-object value yields "", and optString also yields "" when "v" is absent.
        JSONObject keyJsonObject = dataJsonObject.optJSONObject(key);
        return keyJsonObject != null ? keyJsonObject.optString("v") : "";
    }

    /**
     * 默认刷新操作
     */
    @Override
    public void doOther() {
        if (handler != null) {
            // loadingMore is reset to false 1500 ms later, but the load-complete callback below
            // runs right away and receives the value it has at this moment.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingMore = false;
                }
            }, 1500);
        }
        if (getMoreListener != null) {
            // canLoadMore and noMoreFlag are base-view state. When more can load, the whole
            // adapter content is rebuilt into a new bean for the listener. Otherwise the listener
            // is told to stop.
            if (canLoadMore) {
                noMoreFlag = false;
                getMoreListener.onMore(getWebViewPageBean());
            } else {
                getMoreListener.stop();
            }
        }
        if (loadCompleteListener != null) {
            loadCompleteListener.onLoadComplete(loadingMore);
        }
    }

    @Override
    public void onBackground() {
        // The base class's background handling runs first, then the scroll background listener is
        // notified if one was set.
        super.onBackground();
        if (backgroundListener != null) {
            backgroundListener.viewBack();
        }
    }

    /**
     * 获得当前资讯页面所覆盖的资讯集合
     *
     * @return
     */
    public JSONObject getZixunPageInfoCardData() {
        JSONArray jsonArray = new JSONArray();

        // Both positions stay -1 when the recycler view is absent, which skips the item loop and
        // yields an empty "news" array.
        int start = -1;
        if (pullToRefreshRecyclerView != null) {
            start = pullToRefreshRecyclerView.getFirstVisiblePosition();
        }
        int end = -1;
        if (pullToRefreshRecyclerView != null) {
            end = pullToRefreshRecyclerView.getLastVisiblePosition();
        }
        // Positions are checked against itemList's size, not the adapter's. For example, first 2,
        // last 5 and ten items give subList(2, 6), which emits the four items at indexes 2 to 5.
        if (start >= 0 && end >= 0 && end < (itemList != null ? itemList.size() : 0)) {

            List<NewsGroupItemModel> infoCardShowList = itemList.subList(start, end + 1);

            for (NewsGroupItemModel dataBean : infoCardShowList) {
                JSONObject object = new JSONObject();

                // A put failure is only logged, and the object is still added with whatever keys
                // were written before the failure.
                try {
                    object.put("seq", dataBean.getSeq());
                    object.put("title", dataBean.getTitle());
                    // The stored time string is converted to a timestamp through DateUtil rather
                    // than copied as text.
                    object.put("time", DateUtil.convertTimeToTimestamp(dataBean.getTime()));
                    object.put("source", dataBean.getSource());

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                jsonArray.put(object);
            }
        }

        // The result is wrapped as {"news": [...]}. null is only returned if that put throws, so
        // callers get an object with a possibly empty array in all other cases.
        try {
            JSONObject weituoData = new JSONObject();
            weituoData.put("news", jsonArray);
            return weituoData;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


}
