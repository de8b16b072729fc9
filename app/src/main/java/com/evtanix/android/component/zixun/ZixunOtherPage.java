/*
 * A pull-to-refresh news list page showing plain text items (title or content, time and source),
 * optionally with a cycling dot icon. getRequestUrl builds the request address from a node id,
 * which comes from the current page node's uuid via ZixunConfigManager. parseJson checks the
 * response, then fills the shared itemList through generatorItemList, and refreshListView rebinds
 * NewsGroupAdapter over that list. Item clicks mark items read, send tracking events and open a
 * web page or hand off to PushService. Between onForeground and onBackground the page is
 * registered for tab clicks, which scroll it to the top and start a refresh animation.
 */
package com.evtanix.android.component.zixun;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import build.hexin.pulltorefresh.library.PullToRefreshRecyclerView;

import com.evtanix.android.component.PullToRefreshRecycleViewBaseView;
import com.evtanix.android.component.firstpage.feed.tab.ITabClick;
import com.evtanix.android.component.firstpage.feed.tab.TabWidgetControl;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.common.component.dragableEditView.pagequeue.zixun.DraggablePageQueueConfigModel;
import com.evtanix.common.component.dragableEditView.pagequeue.zixun.ZixunConfigManager;
import com.evtanix.common.component.web.core.HXWebViewProxy;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.recyclerview.adapter.AutoRefreshImpAdapter;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.service.PushService;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.market.detail.manager.MarketStateManager;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.bean.NewsListStruct;
import com.evtanix.ifind.tool.bean.node.EQPageNode;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.web.WebViewPageBean;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.router.frame.UIController;
import com.zenvivo.event_capture_api.event.Action;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯列表页容器，展示仅含标题、并且不需要分类及走势图的列表数据
 */

public class ZixunOtherPage extends ZixunPullToRefreshBaseView implements ITabClick {

    private String currentType;
    private String newsGroupUrl = MiddlewareProxy.getServerUrlCompat("news_newsgroup_url_new");
    private String defaultNewsGroupUrl = newsGroupUrl;

    private int layoutResId;
    /**
     * Negative means no scroll is pending; refreshListView hands this to scrollToItemIfNeeded and
     * then resets it to -1.
     */
    private int pendingScrollPosition = -1;
    private SimpleDateFormat timeFormat2 = new SimpleDateFormat("MM-dd HH:mm");
    private NewsListStruct lastNewsStruct;
    private long lastRefreshTime = 0;
    // 控制是否展示圆圈动画item: true 展示，false 不展示
    private boolean showCircleImage = false;
    /**
     * These three stay empty until setUuid finds a node config with a non-empty node id. nodeId
     * goes into the request URL, tabName into every event's params, and cbasPoint is the prefix
     * for jump events.
     */
    private String nodeId = "";
    private String tabName = "";
    private String cbasPoint = "";
    /**
     * Starts as the screen width in pixels, set in onFinishInflate; onForeground replaces it with
     * AppProvider's parallel width whenever needReload reports a change.
     */
    private int id = 0;


    /**
     * Fields are filled in onRealCreateViewHolder; circleImg stays null unless showCircleImage is
     * true.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView timeView;
        private TextView sourceView;
        private ImageView circleImg;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Binds the outer page's itemList directly, so parseJson's changes show after a notify.
     */
    public class NewsGroupAdapter extends AutoRefreshImpAdapter {

        public NewsGroupAdapter(Context mContext) {
            super(mContext);
        }

        @NonNull
        @Override
        public ViewHolder onRealCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with no parent, using layoutResId; setCurrentType must run before the first
            // holder is created, or the layout id is still 0.
            View view = View.inflate(ZixunOtherPage.this.getContext(), layoutResId, null);
            ViewHolder holder = new ViewHolder(view);
            holder.titleView = view.findViewById(R.id.view_newsgroup_item_title);
            holder.timeView = view.findViewById(R.id.view_newsgroup_item_time);
            holder.sourceView = view.findViewById(R.id.view_newsgroup_item_source);
            // The circle view is looked up only in circle mode, matching the bind branch that is
            // the only user of circleImg.
            if (showCircleImage) {
                holder.circleImg = view.findViewById(R.id.cicleimg);
            }
            return holder;
        }

        @Override
        public int getRealItemCount() {
            return itemList == null ? 0 : itemList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            // Positions outside the real data are ignored, as are holders of any other type.
            if (position < 0 || position >= getRealItemCount()) {
                return;
            }
            ViewHolder viewHolder = null;
            if (holder instanceof ViewHolder) {
                viewHolder = (ViewHolder) holder;
            }
            if (viewHolder == null) {
                return;
            }

            NewsGroupItemModel newsGroupItemModel = itemList.get(position);
            // Color is set in both branches because holders are recycled; otherwise a read item's
            // grey would leak into an unread row.
            if (newsGroupItemModel.isRead()) {
                viewHolder.titleView.setTextColor(Color.rgb(151, 151, 151));
            } else {
                viewHolder.titleView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color));
            }
            // Sizes are set in pixels from dimension resources, so onConfigurationChanged's rebind
            // picks up new values.
            viewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ZixunOtherPage.this.getContext().getResources()
                    .getDimension(com.fennevex.R.dimen.DP_15));
            viewHolder.timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ZixunOtherPage.this.getContext().getResources()
                    .getDimension(com.fennevex.R.dimen.DP_12));
            viewHolder.sourceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ZixunOtherPage.this.getContext().getResources()
                    .getDimension(com.fennevex.R.dimen.DP_12));
            // Circle mode shows the item's content in the title view instead of its title.
            if (showCircleImage) {
                viewHolder.timeView.setText(newsGroupItemModel.getTime());
                viewHolder.titleView.setText(newsGroupItemModel.getContent());
                viewHolder.sourceView.setText(newsGroupItemModel.getSource());
                setCircleImage(viewHolder.circleImg, position);
            } else {
                viewHolder.titleView.setText(newsGroupItemModel.getTitle());
                viewHolder.timeView.setText(newsGroupItemModel.getTime());
                viewHolder.sourceView.setText(newsGroupItemModel.getSource());
            }

            // A SHOW event is sent on every bind, so an item scrolled back into view reports
            // again.
            sendItemShowCbas(newsGroupItemModel.getSeq(), newsGroupItemModel.getTitle());
            // The listener captures the position at bind time.
            viewHolder.itemView.setOnClickListener(view -> handleItemClick(position, view));
        }

        private void handleItemClick(int position, View view) {
            onItemClick(view, position);
        }

        @Override
        public NewsGroupItemModel getItem(int position) {
            if (itemList == null) {
                return null;
            }
            if (position >= 0 && position < itemList.size()) {
                return itemList.get(position);
            }
            return null;
        }


    }


    public ZixunOtherPage(Context context) {
        super(context);
    }

    public ZixunOtherPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void getNodeIdAndCbasPoint() {
        UIController uiController = UIFrameUtils.getControllerFromContext(getContext());
        if (uiController != null) {
            EQPageNode pageNode = uiController.getPageNode();
            if (pageNode != null) {
                setUuid(pageNode.getUuid());
            }
        }
    }

    @Override
    public void setCurrentType(String cType) {
        currentType = cType;
        getType(cType);
        layoutResId = R.layout.view_zixun_other_item;
    }

    /**
     * Items missing url, title or seq are dropped, since optString yields an empty string for
     * absent keys. When key is non-null, a stored flag of 0 marks the item unread, 2 marks it
     * read, and any other value leaves the model's default.
     */
    @Override
    public void generatorItemList(JSONArray array, String key,
                                  List<NewsGroupItemModel> newsGroupItemModels) {

        for (int i = 0; i < array.length(); i++) {
            JSONObject objChild = array.optJSONObject(i);
            if (objChild != null) {
                NewsGroupItemModel itemModel = new NewsGroupItemModel();
                String seq = objChild.optString("seq");
                String title = objChild.optString("title");
                String source = objChild.optString("source");
                String url = objChild.optString("url");
                String time = objChild.optString("time");
                if ("".equals(url) || "".equals(title) || "".equals(seq)) {
                    continue;
                }
                itemModel.setSeq(seq);
                itemModel.setTitle(title == null ? "" : title.trim());
                itemModel.setSource(source);
                itemModel.setUrl(url);
                itemModel.setTime(time);
                if (key != null) {
                    int value = MiddlewareProxy.getNewsFlag(itemModel.getSeq(), key);
                    if (value == 0) {
                        itemModel.setRead(false);
                    } else if (value == 2) {
                        itemModel.setRead(true);
                    }
                }
                newsGroupItemModels.add(itemModel);
            }

        }
    }

    /**
     * Returns null when code is not 1, when data is absent, or when the string is not valid JSON.
     * Page 1 with an empty array is marked failed and leaves itemList untouched; a later page with
     * an empty array marks the last page. For example, pageIndex 2 with data [] sets isLastPage
     * and keeps the current items. Page 1 clears itemList before appending; later pages append to
     * it.
     */
    @Override
    public PullToRefreshRecycleViewBaseView.ResultBean parseJson(String jsonString) {
        ResultBean resultBean = null;
        try {
            JSONObject obj = new JSONObject(jsonString);
            int code = obj.optInt("code");
            if (code != 1) {
                return null;
            }
            JSONArray arrayPage = obj.optJSONArray("data");
            if (arrayPage == null) {
                return null;
            }
            resultBean = new ResultBean();
            if (pageIndex == 1) {
                if (arrayPage.length() == 0) {
                    resultBean.failed = true;
                    return resultBean;
                }
            }
            if (arrayPage.length() == 0) {
                isLastPage = true;
                resultBean.isLastPage = true;
            } else {
                isLastPage = false;
            }

            if (pageIndex == 1) {
                itemList.clear();
            }
            generatorItemList(arrayPage, typeName, itemList);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return resultBean;
    }

    @Override
    public void refreshListView() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // The scroll is posted so it runs after the notified data is laid out; resetting to -1
            // makes the scroll happen only once.
            post(new Runnable() {
                @Override
                public void run() {
                    scrollToItemIfNeeded(pendingScrollPosition);
                    pendingScrollPosition = -1;
                }
            });
        }
    }

    /**
     * An index strictly after the first visible position and no later than the last is treated as
     * visible, and nothing happens. An index past the viewport is shifted: index 20 with visible
     * range 0 to 9 gives 20 - 9 + (0 + 3) = 14. An index above the viewport, such as 2 with range
     * 5 to 12, is scrolled to unchanged. The result is used only if it is below the adapter's real
     * item count.
     */
    private void scrollToItemIfNeeded(int index) {
        int realIndex = index;
        if (realIndex < 0) {
            return;
        }
        int firstPosition = pullToRefreshRecyclerView.getFirstVisiblePosition();
        int lastPosition = pullToRefreshRecyclerView.getLastVisiblePosition();
        if (realIndex > firstPosition && realIndex <= lastPosition) {
            return;
        }
        if (realIndex >= 0) {
            if (realIndex >= firstPosition && realIndex > lastPosition) {
                realIndex = realIndex - lastPosition + (firstPosition + 3);
            }

            if (realIndex >= 0 && recyclerView.getAdapter() instanceof AutoRefreshImpAdapter) {
                final AutoRefreshImpAdapter refreshImpAdapter = (AutoRefreshImpAdapter) recyclerView.getAdapter();
                if (realIndex < refreshImpAdapter.getRealItemCount()) {
                    recyclerView.scrollToPosition(realIndex);
                }
            }
        }
    }

    @Override
    public Object onProcessControl(int controlID) {
        return null;
    }

    /**
     * Rebinding every row re-applies the colors and text sizes read in onBindViewHolder.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFinishInflate() {
        // The adapter, list and views are assigned before super.onFinishInflate is called.
        // cbasPoint is still empty here unless setUuid ran earlier.
        id = getContext().getResources().getDisplayMetrics().widthPixels;
        pullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.mListView);
        loadingView = findViewById(com.evtanix.form.R.id.loadingView);
        adapter = new NewsGroupAdapter(getContext());
        itemList = new ArrayList<>();
        dataList = MarketStateManager.getUsedList();
        setRequestWhenOnForeground(true);
        super.onFinishInflate();
        if (!TextUtils.isEmpty(cbasPoint)) {
            MiddlewareProxy.sendCbasJump(cbasPoint, -1);
        }
    }


    @Override
    public void onForeground() {
        super.onForeground();
        AppProvider.Companion appProvider = AppProvider.instance;
        // needReload compares against the stored width; on a change, the width is updated and all
        // rows are rebound through onConfigurationChanged.
        if (appProvider.needReload(id)) {
            id = appProvider.getParallelWidth();
            onConfigurationChanged(getContext().getResources().getConfiguration());
        }
        // Registration is undone in onBackground, so only a page in the foreground reacts to tab
        // clicks.
        TabWidgetControl.getInstance().addTabClick(this);
    }

    @Override
    public void onBackground() {
        super.onBackground();
        TabWidgetControl.getInstance().removeTabClick(this);
    }

    /**
     * Does nothing until both list views exist. The refresh animation is posted via GlobalHandler,
     * so it starts after the smooth scroll to the top has been issued.
     */
    @Override
    public void onTabClick(int oldTabPosition, int tabPosition) {
        if (recyclerView == null || pullToRefreshRecyclerView == null) {
            return;
        }
        recyclerView.smoothScrollToPosition(0);
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                pullToRefreshRecyclerView.startRefreshAnim();
            }
        });
    }


    /**
     * A non-positive uuid, an unknown uuid or a node with an empty node id leaves all three fields
     * as they were. Lookup uses the uuid as a string key.
     */
    public void setUuid(int uuid) {
        if (uuid > 0) {
            DraggablePageQueueConfigModel.DraggablePageQueueConfigNodeModel model = ZixunConfigManager.Companion.getInstance().getNodesByUuid().get(String.valueOf(uuid));
            if (model != null && !TextUtils.isEmpty(model.getNodeId())) {
                nodeId = model.getNodeId();
                tabName = model.getName();
                cbasPoint = model.getCbasPoint();
            }
        }
    }


    /**
     * 根据节点配置中的 nodeId 生成列表请求地址
     */
    private String getUrl() {
        // If nodeId is empty, resolving it from the page node is tried once; if that fails, an
        // empty id goes into the URL. The template's first placeholder takes nodeId, and the
        // second gets a literal "%s" back, so it can be formatted later. For example, a template
        // ending "/%s/%s" with nodeId "n1" becomes "/n1/%s".
        String url = MiddlewareProxy.getServerUrlCompat("news_newsgroup_url_new");
        if (TextUtils.isEmpty(nodeId)) {
            getNodeIdAndCbasPoint();
        }
        url = String.format(url, nodeId, "%s");
        return url;
    }

    /**
     * 解析页面运行参数。详见{@link EQParam}
     *
     * @param param 页面参数
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        super.parseRuntimeParam(param);
    }

    /**
     * 返回列表请求地址
     */
    @Override
    public String getRequestUrl() {
        // loadingMore is true only when requesting page 1.
        loadingMore = pageIndex == 1;
        return getUrl();
    }

    private void onItemClick(View view, int position) {
        // 清除缓存中已选中的 F10 地址
        SPConfig.writeString(getContext(), "_sp_f10_button", "f10_selected_url", "");

        // The F10 key above is cleared even when the click is then rejected by these guards.
        if (itemList == null || itemList.size() == 0) {
            return;
        }

        if (position < 0) {
            return;
        }
        if (adapter == null || adapter.getRealItemCount() <= position) {
            return;
        }

        // Not null here, because the guards keep position within 0 and getRealItemCount, which is
        // itemList's size.
        NewsGroupItemModel itemModel = (NewsGroupItemModel) adapter.getItem(position);


        sendItemClickCbas(itemModel.getSeq(), itemModel.getTitle());
        if (!TextUtils.isEmpty(cbasPoint)) {
            // The jump suffix is 1-based: position 0 sends cbasPoint + ".1".
            MiddlewareProxy.sendCbasJump(cbasPoint + "." + (position + 1), -1);
        }

        // A push type other than -1 marks a pushed item: type 3 is ignored and any other type is
        // passed to PushService by push id, without the read marking or the web page below.
        if (itemModel.getPushType() != -1) {
            if (itemModel.getPushType() == 3) {
                // 该推送类型点击时不做处理
                return;
            }
            PushService.getInstance().handlePushClick(itemModel.getPushId());
        } else {
            if (!itemModel.isRead() && typeName != null) {
                try {
                    // Marks the item read and turns its title grey at once, without a rebind; the
                    // record is saved with the item's date in milliseconds, or 0 when it has no
                    // date. Any exception is only printed.
                    itemModel.setRead(true);
                    ((TextView) view.findViewById(R.id.view_newsgroup_item_title)).setTextColor(Color.rgb(
                            151, 151, 151));
                    long time = itemModel.getDate() != null ? itemModel.getDate().getTime() : 0;
                    MiddlewareProxy.saveRecordPart(itemModel.getSeq(), typeName,
                            time);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            int pageId = 4;
            HXWebViewProxy hxWebview = new HXWebViewProxy(getContext());
            WebViewPageBean pageBean = getWebViewPageBean();
            pageBean.setCurParamsIndex(position);
            boolean isCopyRight = CodeSwitch.getSwitchFlagWithDefault("zixun_copyright_parse_switch", false);
            if (isCopyRight) {
                if (adapter != null && position < adapter.getRealItemCount()) {
                    NewsGroupItemModel item = ((NewsGroupItemModel) adapter.getItem(position));
                    if (item != null && item.isCopyRightSpecial()) {
                        pageId = 10;
                        pageBean.setCopyRight(true);
                    }
                }
            }
            pageBean.setNeedShotViewWhenShare(true);
            hxWebview.loadPage(pageBean, pageId);
        }
    }

    /**
     * Nothing is sent when seq or title is empty; this uses the same event id as sendItemShowCbas,
     * with the CLICK action.
     */
    private void sendItemClickCbas(String seq, String title) {
        if (TextUtils.isEmpty(seq) || TextUtils.isEmpty(title)) {
            return;
        }
        new NewCBASBuilder()
                .addParam("itemId", seq)
                .addParam("itemName", title)
                .addParam("tabName", tabName)
                .send("ziXunZhongXin_otherNews_viewDetail", Action.CLICK, false);
    }

    /**
     * Uses the same empty-value guard and event id as the click event, with the SHOW action.
     */
    private void sendItemShowCbas(String seq, String title) {
        if (TextUtils.isEmpty(seq) || TextUtils.isEmpty(title)) {
            return;
        }
        new NewCBASBuilder()
                .addParam("itemId", seq)
                .addParam("itemName", title)
                .addParam("tabName", tabName)
                .send("ziXunZhongXin_otherNews_viewDetail", Action.SHOW, false);
    }

    /**
     * 按列表位置循环设置圆点图标
     */
    private void setCircleImage(ImageView circleView, int position) {
        // Position 4 gives 4 % 3 = 1, so it shows the second drawable. Negative positions would
        // fall to default, but onBindViewHolder never passes one.
        switch (position % 3) {
            case 0:
                circleView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.gundong_circle1));
                break;
            case 1:
                circleView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.gundong_circle2));
                break;
            case 2:
                circleView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.gundong_circle3));
                break;
            default:
                break;
        }
    }

    /**
     * Returns an empty string for null. A date in the same year and day of year as now is shown as
     * hours and minutes; any other date uses a month-day pattern.
     */
    public String getRefreshShowTime(Date date) {
        String tstr = "";
        if (date == null) {
            return tstr;
        }
        Calendar cnow = Calendar.getInstance();
        cnow.setTime(new Date());

        Calendar ctime = Calendar.getInstance();
        ctime.setTime(date);
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        if ((ctime.get(Calendar.YEAR) == cnow.get(Calendar.YEAR))
                && (ctime.get(Calendar.DAY_OF_YEAR) == cnow.get(Calendar.DAY_OF_YEAR))) {
            dateFormat.applyPattern("HH:mm");
        } else {
            dateFormat.applyPattern("MM\u6708dd\u65e5");
        }
        tstr = dateFormat.format(date);
        return tstr;
    }

}
