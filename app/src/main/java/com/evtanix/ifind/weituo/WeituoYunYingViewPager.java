/*
 * An auto-scrolling pager that cycles through monthly profit/loss views and topic discussion
 * views, faking an endless loop by reporting many times the real page count and mapping each
 * virtual position back with a modulo. The shared pageViews list is the adapter's only data
 * source; methods that change it call notifyDataSetChanged when an adapter exists, which only
 * happens after setEntrustAdapter. onForeground and handleLoginOrSwitch run refreshPagerState,
 * then refreshAllViews, then requestFirstYingKuiData. A rebuild is driven by mIsReBuildView, set
 * by init, the login listener and handleLoginOrSwitch, and cleared at the end of applyPageCount.
 * onRemove unregisters the login listener that init registers.
 */
package com.evtanix.ifind.weituo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.hexinuilib.component.viewscroller.PageIndex;
import com.evtanix.hexinuilib.widget.custom.AutoScrollViewPager;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StatLogFilter;
import com.evtanix.ifind.weituo.firstpage.CurrentMonthYingKuiView;
import com.evtanix.ifind.weituo.firstpage.WeituoTopicDiscussView;
import com.evtanix.ifind.weituo.model.CommonYYWEntity;
import com.evtanix.ifind.weituo.util.YYWEffectUtil;
import com.evtanix.ifind.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalUtil;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.evtanix.util.HttpUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 委托首页运营位轮播 ViewPager，虚拟无限循环
 * 页面包括当月盈亏视图和主题讨论视图
 */
public class WeituoYunYingViewPager extends AutoScrollViewPager {

    private static final String logTag = "WeituoYunYingViewPager";
    /**
     * 虚拟页数倍数，用于实现无限循环
     */
    private static final int virtualPageMultiplier = 400;
    /**
     * 重建视图时当前项相对页数的倍数
     */
    private static final int initialCycleOffset = 100;

    private static final int defaultPageCount = 2;
    /**
     * 已创建的主题讨论视图
     */
    private List<WeituoTopicDiscussView> topicViews = new ArrayList<>();
    /**
     * 统计日志过滤
     */
    private StatLogFilter statLogFilter;
    /**
     * 当月盈亏 view项
     */
    private List<CurrentMonthYingKuiView> yingKuiViews = new ArrayList<>();
    /**
     * 页码指示器
     */
    private PageIndex pageIndex = null;
    /**
     * viewPager adapter
     */
    private WeiTuoPagerAdapter pagerAdapter;
    /**
     * 用于装载viewPager项
     */
    private List<View> pageViews = null;
    /**
     * 记录上次数据，以判断数据是否发生了变化
     */
    private List<CommonYYWEntity> lastEntities;
    /**
     * Source entities; refreshAllViews only goes on to compare pendingEntities when this list is
     * non-null and non-empty.
     */
    private List<CommonYYWEntity> topicEntities;
    /**
     * Entities that refreshAllViews hands to isDataChanged and, when that reports a change, to
     * buildTopicViews.
     */
    private List<CommonYYWEntity> pendingEntities;
    /**
     * Last value read from the sp_group_trade_ad preference; any difference from it makes
     * isDataChanged report a change.
     */
    private String lastAdFlag;
    /**
     * 登录成功后标记需要重建视图
     */
    private WeituoLoginManager.WeituoLoginStatusListener loginStatusListener = new WeituoLoginManager.WeituoLoginStatusListener() {
        @Override
        public void handleLoginSuccssEvent(String oldAccount, String newAccount) {
            // Only flags the rebuild; pageViews is emptied on the next refreshPagerState call, for
            // example from onForeground.
            mIsReBuildView = true;
        }

        @Override
        public void handleLoginFailEvent() {

        }
    };
    /**
     * When true, refreshPagerState empties pageViews and applyPageCount jumps to the middle of the
     * virtual range; applyPageCount resets it to false.
     */
    public boolean mIsReBuildView;
    /**
     * Set only in trackTopicShow, when the page at currentPosition is a topic view.
     */
    private boolean isTopicShowing;
    /**
     * 主题讨论视图的点击事件
     */
    private View.OnClickListener clickListener;
    /**
     * Time of the last ACTION_UP seen by dispatchTouchEvent.
     */
    private long lastTouchTime = 0L;
    /**
     * 记录当前位置
     */
    private int currentPosition = -1;
    /**
     * 实际页数，用于计算当前页码
     */
    private int realPageCount = 2;

    /**
     * 记录上次当月盈亏视图是否显示
     */
    private boolean lastShowState = false;


    public WeituoYunYingViewPager(Context context) {
        super(context);
        // Both constructors call init, so the two profit/loss views and pageViews exist before any
        // other method runs.
        init();
    }

    public WeituoYunYingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflates the profit/loss views, flags a first rebuild, prepares the page indicator that
     * dispatchDraw paints, and registers the page-change and login listeners.
     */
    private void init() {
        Log.debug(logTag, "init: ");
        initYingKuiViews();
        mIsReBuildView = true;
        statLogFilter = new StatLogFilter();
        pageIndex = new PageIndex(getContext());
        pageIndex.setPosition(1);
        pageIndex.setType(2);
        pageIndex.setCurrentColor(getResources().getColor(R.color.first_page_page_index_selected_color));
        pageIndex.setDefaultColor(Color.parseColor("#a0cccccc"));
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the virtual position to a real index; with realPageCount 2, position 201
                // gives 1.
                currentPosition = position % realPageCount;
                pageIndex.setCurrentIndex(currentPosition);
                pageIndex.invalidate();
                onPageChangedHook();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Removed again in onRemove.
        WeituoLoginManager.getInstance().addLoginStatusListener(loginStatusListener);
    }

    private void onPageChangedHook() {
    }

    /**
     * With the pure-entrustment switch on, the profit/loss views are dropped and pageViews is
     * emptied; an available account also empties pageViews. If pending data changed, the pager is
     * rebuilt; if not, populations are refreshed and scrolling restarts, returning early so click
     * binding and visibility are left as they are.
     */
    private void refreshAllViews() {
        Log.debug(logTag, "updateView");
        boolean pureEntrustmentOn = WTModuleSwitchUtils.isPureEntrustmenOn();
        boolean currentAccountAvailable = LocalCalUtil.isCurrentAccountAvailable();
        if (pureEntrustmentOn) {
            // The profit/loss views are only inflated in init, so after this clear no later call
            // in this class adds them back.
            yingKuiViews.clear();
        }
        if (pureEntrustmentOn || currentAccountAvailable) {
            clearPageViews();
        }

        List<CommonYYWEntity> localData = topicEntities;
        if (localData != null && localData.size() > 0) {
            List<CommonYYWEntity> entities = new ArrayList<>();
            entities.addAll(localData);
            removeIneffectiveEntities(entities);
            if (pendingEntities != null && !pendingEntities.isEmpty()) {
                if (isDataChanged(pendingEntities)) {
                    // Flag the rebuild so applyPageCount, reached from buildTopicViews, recentres
                    // the current item.
                    mIsReBuildView = true;
                    buildTopicViews(pendingEntities);
                } else {
                    if (!topicViews.isEmpty()) {
                        getPopulationFromWeb();
                    }
                    // Pages are kept as they are; only the stay position and auto-scroll are
                    // reset, with copy mode off.
                    startScrollAfterUpdate(false);
                    return;
                }
            }
        }
        bindTopicClickListener();
        // The pager is hidden whenever it has no pages.
        setVisibility(pageViews != null && !pageViews.isEmpty() ? VISIBLE : GONE);
    }

    /**
     * Removes entities rejected by isEffected, using the iterator so removal during the loop does
     * not throw ConcurrentModificationException.
     */
    private void removeIneffectiveEntities(List<CommonYYWEntity> entities) {
        Iterator<CommonYYWEntity> iterator = entities.iterator();
        while (iterator.hasNext()) {
            if (!isEffected(iterator.next())) {
                iterator.remove();
            }
        }
    }

    private void bindTopicClickListener() {
        for (WeituoTopicDiscussView topicView : topicViews) {
            topicView.setOnClickListener(clickListener);
        }
    }

    /**
     * Empties pageViews when a rebuild is flagged, then lets updateShowState react to a change in
     * the first profit/loss view's visibility.
     */
    private void refreshPagerState() {
        if (mIsReBuildView) {
            clearPageViews();
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        }
        updateShowState(isFirstYingKuiVisible(), lastShowState);
    }

    /**
     * A visibility change empties pageViews; if the first profit/loss view is visible it is
     * re-added. Example: hidden last time, visible now, so pageViews becomes [first view], the
     * adapter is notified and the pager is shown.
     */
    private void updateShowState(boolean currentShow, boolean lastShow) {
        if (currentShow != lastShow) {
            clearPageViews();
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        }
        // addPageView returns false for a view already present, so the adapter is only notified
        // when the list actually grew.
        if (currentShow && !yingKuiViews.isEmpty() && addPageView(yingKuiViews.get(0))) {
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        }
        setVisibility(pageViews != null && !pageViews.isEmpty() ? VISIBLE : GONE);
        // Kept for the comparison on the next call.
        lastShowState = currentShow;
    }

    /**
     * Only the first profit/loss view registers and requests data; the second is used only as the
     * duplicate page in buildTopicViews.
     */
    private void requestFirstYingKuiData() {
        if (yingKuiViews == null || yingKuiViews.isEmpty()) {
            return;
        }
        CurrentMonthYingKuiView view = yingKuiViews.get(0);
        view.registerYKListener();
        view.requestDYYKData();
    }

    /**
     * 每次显示发送下埋点
     */
    private void trackYingKuiShow() {
        // -1 means no page has been selected since init, so this covers the first display only.
        if (currentPosition == -1) {
            if (isFirstYingKuiVisible()) {
                TradeCBASUtil.sendFunctionPointCbas("yingkuifenxi.show");
            }
        }
    }

    /**
     * In copy mode the count is fixed at 2 even though pageViews holds four views. Example: one
     * entity with profit/loss visible gives [first view, topic, second view, topic copy], yet the
     * indicator shows 2 dots and onPageSelected uses position % 2. A count of 1 or 0 leaves
     * realPageCount and the indicator unchanged.
     */
    private void applyPageCount(boolean isUpdatePage) {
        if (pageViews == null) {
            return;
        }
        int count = isUpdatePage ? 2 : pageViews.size();
        if (count > 1) {
            realPageCount = count;
            if (pageIndex != null) {
                pageIndex.setCount(count);
            }
        }

        if (mIsReBuildView){
            // Starts far from both ends of the virtual range; with 4 pages and count 2 the item is
            // 200 of 1600, and 200 % 4 is 0, the first page.
            setCurrentItem(count * initialCycleOffset,false);
        }
        startScrollAfterUpdate(isUpdatePage);
        mIsReBuildView = false;
    }

    /**
     * Sets where the next scroll cycle stops, starts auto-scroll with a 3000 interval and records
     * the shown page.
     */
    private void startScrollAfterUpdate(boolean isTopicValid) {
        setStayPostion(isTopicValid);
        startAutoScroll(3000);
        trackTopicShow();
    }

    private void trackTopicShow() {
        if (pageViews == null) {
            return;
        }
        // currentPosition is a real index from onPageSelected; index 0 and the initial -1 are
        // skipped here.
        if (pageViews.size() > currentPosition) {
            if (currentPosition > 0) {
                View view = pageViews.get(currentPosition);
                if (view instanceof WeituoTopicDiscussView) {
                    isTopicShowing = true;
                } else if (view instanceof CurrentMonthYingKuiView) {
                    TradeCBASUtil.sendFunctionPointCbas("yingkuifenxi.show");
                }
            }

        }
    }

    /**
     * refreshPagerState runs before refreshAllViews, so a flagged rebuild or visibility change has
     * already emptied pageViews when isDataChanged checks it, and an empty list counts as changed.
     */
    public void onForeground() {
        Log.debug(logTag, "onForeground: ");
        statLogFilter.clear();
        for (CurrentMonthYingKuiView yingKuiView : yingKuiViews) {
            yingKuiView.setCurrentViewVisibility();
            // Shows the dash placeholder, as setProfitAndLossDefault does.
            yingKuiView.setDRYKValue("—");
            yingKuiView.getDYYCKData();
            yingKuiView.onForeground();
        }
        refreshPagerState();
        refreshAllViews();
        requestFirstYingKuiData();
        for (WeituoTopicDiscussView topicDiscussView : topicViews) {
            topicDiscussView.onForeground();
        }
        trackYingKuiShow();
    }

    /**
     * Auto-scroll starts again only through startScrollAfterUpdate, reached from refreshAllViews
     * or applyPageCount.
     */
    public void onBackground() {
        for (CurrentMonthYingKuiView cmv :
                yingKuiViews) {
            cmv.onBackground();
        }
        stopAutoScroll();
    }

    /**
     * Topic views are not notified here, only the profit/loss views.
     */
    public void onRemove() {
        WeituoLoginManager.getInstance().removeLoginStatusListener(loginStatusListener);
        for (CurrentMonthYingKuiView yingKuiView : yingKuiViews) {
            yingKuiView.onRemove();
        }
    }

    /**
     * 处理当月盈亏点击事件
     *
     * @param clickListener 需要处理的点击事件
     */
    public void setAllViewOnClickListener(OnClickListener clickListener) {
        for (CurrentMonthYingKuiView yingKuiView : yingKuiViews) {
            yingKuiView.setOnClickListener(clickListener);
        }
        // Kept so bindTopicClickListener can apply it to topic views created later by
        // buildTopicViews.
        this.clickListener = clickListener;
    }

    /**
     * reset
     */
    public void handleLoginOrSwitch() {
        Log.debug(logTag, "handleLoginOrSwitch: ");
        // Forces a rebuild, then follows the same refresh order as onForeground without the
        // placeholder reset and show tracking.
        mIsReBuildView = true;
        for (CurrentMonthYingKuiView yingKuiView : yingKuiViews) {
            yingKuiView.setCurrentViewVisibility();
            yingKuiView.getDYYCKData();
            yingKuiView.handleYKFXTextShow();
        }
        refreshPagerState();
        refreshAllViews();
        requestFirstYingKuiData();
    }

    public boolean isEffected(CommonYYWEntity entity) {
        return YYWEffectUtil.isTopicVisible(entity);
    }


    /**
     * Until this is called pagerAdapter stays null and every notifyDataSetChanged call in this
     * class is skipped.
     */
    public void setEntrustAdapter() {
        pagerAdapter = new WeiTuoPagerAdapter();
        super.setAdapter(pagerAdapter);
    }

    public List<CurrentMonthYingKuiView> getProficAndLossViews() {
        return yingKuiViews;
    }

    public void setProficAndLossCurrentRate(double rate) {
        for (CurrentMonthYingKuiView cmv : yingKuiViews) {
            cmv.setDrsylv(rate);
        }
    }

    public void setProfitAndLossAccount(BaseAccount account) {
        for (CurrentMonthYingKuiView cmv :
                yingKuiViews) {
            cmv.setCurrentHSAccount(account);
        }
    }

    /**
     * 赋默认值 “—”
     */
    public void setProfitAndLossDefault() {
        for (CurrentMonthYingKuiView cmv : yingKuiViews) {
            cmv.setDRYKValue("—");
        }
    }

    /**
     * 处理主题讨论视图的点击，已处理时返回true
     */
    public boolean handleClickEvent(View v) {
        // Other views, such as the profit/loss views, return false so the caller handles them.
        if (v instanceof WeituoTopicDiscussView) {
            ((WeituoTopicDiscussView) v).handleTopicDiscussClickEvent();
            return true;
        }
        return false;
    }

    /**
     * 处理点击眼睛事件
     */
    public void handleProfitAndLossClickEvent(int randomTipsIndex) {
        for (CurrentMonthYingKuiView cmv : yingKuiViews) {
            cmv.handleEyeLayoutClickEvent(randomTipsIndex);
        }
    }

    public void undateProficAndLossViews() {
        for (CurrentMonthYingKuiView yingKuiView : yingKuiViews) {
            yingKuiView.updateDyCKYKView();
        }
    }

    /**
     * The indicator is painted after the children so it appears above them, and only when there is
     * more than one page.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pageViews != null && pageViews.size() > 1) {
            drawPageIndex(canvas);
        }
    }

    private void drawPageIndex(Canvas canvas) {
        if (pageIndex == null) {
            pageIndex = new PageIndex(getContext());
        }
        // ViewPager moves its content by scrolling, so adding getScrollX keeps the indicator in
        // the visible area rather than on the first page.
        int left = getScrollX();
        // The indicator's origin sits 8dp above the bottom edge.
        int y = getHeight() - getResources().getDimensionPixelSize(R.dimen.dp_8);
        canvas.translate(left, y);
        pageIndex.draw(canvas);
        // Undoes the translation so later drawing on this canvas is not offset.
        canvas.translate(-left, -y);
    }


    /**
     * 判断第一个当月盈亏视图是否可见
     */
    private boolean isFirstYingKuiVisible() {
        if (yingKuiViews == null || yingKuiViews.isEmpty()) {
            return false;
        }
        CurrentMonthYingKuiView cmv = yingKuiViews.get(0);
        if (cmv != null && cmv.getVisibility() == VISIBLE) {
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                lastTouchTime = System.currentTimeMillis();
            }

            try {
                return super.dispatchTouchEvent(event);
            } catch (IllegalArgumentException e) {
                Log.printStackTrace(e);
            } catch (IndexOutOfBoundsException e) {
                Log.printStackTrace(e);
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Log.printStackTrace(e);
        } catch (IndexOutOfBoundsException e) {
            Log.printStackTrace(e);
        }
        return false;
    }

    /**
     * 无论状态如何变化，只有数据发生变化时才需要重新装置View，否则抛弃
     */
    private boolean isDataChanged(List<CommonYYWEntity> entities) {
        boolean result = false;
        if (pageViews.size() == 0) {
            result = true;
        } else if (yingKuiViews.isEmpty() || pageViews.size() < 2 && pageViews.contains(yingKuiViews.get(0))) {
            result = true;
        }

        if (lastEntities == null || lastEntities.size() != entities.size()) {
            result = true;
        }
        lastEntities = entities;
        String adFlag = SPUtils.getString("sp_group_trade_ad", "flag");
        if (lastAdFlag == null || !lastAdFlag.equals(adFlag)) {
            result = true;
        }
        lastAdFlag = adFlag;
        return result;
    }

    /**
     * Creates pageViews here, so this must run before anything else reads it; both views come from
     * the same layout, are not attached, and the adapter adds them when needed.
     */
    private void initYingKuiViews() {
        pageViews = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        CurrentMonthYingKuiView currentView = (CurrentMonthYingKuiView) inflater.inflate(R.layout.view_current_month_yingkui, this, false);
        CurrentMonthYingKuiView lastMonthView = (CurrentMonthYingKuiView) LayoutInflater.from(getContext()).inflate(R.layout.view_current_month_yingkui, this, false);
        yingKuiViews.add(currentView);
        yingKuiViews.add(lastMonthView);
    }

    private void buildTopicViews(List<CommonYYWEntity> localDatas) {
        if (localDatas == null || localDatas.isEmpty()) {
            return;
        }
        if (topicViews != null){
            topicViews.clear();
        }
        clearPageViews();
        // With profit/loss visible and a single entity, the two real pages are laid out twice with
        // separate view instances. With only two real pages, virtual positions p-1 and p+1 map to
        // the same page, and one view cannot sit in two places at once.
        boolean useCopy = localDatas.size() <= 1;
        if (useCopy) {
            CommonYYWEntity data = localDatas.get(0);
            WeituoTopicDiscussView topicView = createTopicView(data);
            if (isFirstYingKuiVisible() && yingKuiViews.size() > 1) {
                addPageView(yingKuiViews.get(0));
                addPageView(topicView);
                addPageView(yingKuiViews.get(1));
                addPageView(createTopicView(data));
            } else {
                // A single page makes getCount return 1, so there is no looping.
                addPageView(topicView);
            }
        } else {
            // Several entities: an optional first profit/loss view, then one topic view per
            // entity.
            if (isFirstYingKuiVisible()) {
                addPageView(yingKuiViews.get(0));
            }
            for (CommonYYWEntity data : localDatas) {
                addPageView(createTopicView(data));
            }
            // Copies are added only when this gives exactly two pages. Example: two entities with
            // profit/loss hidden give [t1, t2, t1 copy, t2 copy] and copy mode on.
            useCopy = addTopicViews(localDatas);
        }

        // Populations are fetched for every topic view, copies included.
        if (!topicViews.isEmpty()) {
            getPopulationFromWeb();
        }

        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
        applyPageCount(useCopy);
    }

    /**
     * 获取各主题讨论的人气数据并显示
     */
    public void getPopulationFromWeb() {
        HexinThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String url = TradeProxy.getUrlByKey("topic_share_population", true);
                String urlContent = HttpUtils.fetchString(url);
                JSONObject jsonObject = null;
                if (!TextUtils.isEmpty(urlContent)) {
                    try {
                        jsonObject = new JSONObject(urlContent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.debug(logTag, "getPopulationFromWeb jsonObject = " + jsonObject);
                final JSONObject population = jsonObject;
                WeituoYunYingViewPager.this.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reads topicViews when the posted task runs, so it uses whatever views
                        // exist at that time.
                        if (topicViews == null || topicViews.isEmpty()) {
                            return;
                        }
                        for (WeituoTopicDiscussView view : topicViews) {
                            String count = null;
                            if (population != null) {
                                count = population.optString(view.getBuryId());
                            }
                            view.showPopulation(count);
                        }
                    }
                });
            }
        });

    }

    /**
     * Returns whether the copies were added; buildTopicViews uses the result as copy mode.
     */
    private boolean addTopicViews(List<CommonYYWEntity> localDatas) {
        if (pageViews != null && pageViews.size() == 2) {
            for (CommonYYWEntity data : localDatas) {
                addPageView(createTopicView(data));
            }
            return true;
        }
        return false;
    }

    /**
     * Skips views that are already listed, and returns false when nothing was added.
     */
    private boolean addPageView(View view) {
        if (null != pageViews && !pageViews.contains(view)) {
            pageViews.add(view);
            return true;
        }
        return false;
    }

    private void clearPageViews() {
        if (pageViews != null) {
            pageViews.clear();
        }
    }

    /**
     * The view is inflated without being attached and is registered in topicViews, which
     * population updates and click binding iterate.
     */
    @NonNull
    private WeituoTopicDiscussView createTopicView(CommonYYWEntity data) {
        WeituoTopicDiscussView topicView;
        topicView = (WeituoTopicDiscussView) LayoutInflater.from(getContext()).inflate(R.layout.view_topic_discuss, this, false);
        topicView.onForeground();
        topicView.setTopicShow(data);
        topicViews.add(topicView);
        return topicView;
    }

    /**
     * Targets the start of the next cycle. Example: copy mode with current item 201 gives 201 - 1
     * + 2 = 202; with 3 pages and item 301 it gives 301 - 1 + 3 = 303, real index 0.
     */
    private void setStayPostion(boolean isNeedCopy) {
        int validSize = pageViews.size();
        int stayPosition = isNeedCopy ? getCurrentItem() - getCurrentItem() % 2 + 2
                : getCurrentItem() - getCurrentItem() % validSize + validSize;
        setOnceCycleStayPosition(stayPosition);
    }


    /**
     * 当月盈亏与主题讨论的 viewPager adapter
     */
    public class WeiTuoPagerAdapter extends PagerAdapter {

        WeiTuoPagerAdapter() {
        }

        /**
         * Fewer than two pages are shown as they are; otherwise the count is multiplied, for
         * example 3 pages gives 1200 virtual positions.
         */
        @Override
        public int getCount() {
            if (pageViews.size() < 2) {
                return pageViews.size();
            } else {
                return pageViews.size() * virtualPageMultiplier;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = instantiatePageView(position);
            if (null != view) {
                container.addView(view);
            }

            return view;
        }

        /**
         * A view still attached elsewhere is detached first, since a view can have only one
         * parent.
         */
        private View instantiatePageView(int position) {
            if (pageViews == null || pageViews.isEmpty()) {
                return null;
            }
            View view = pageViews.get(getRealPosition(position));
            if (view == null) {
                return null;
            }
            ViewParent parent = view.getParent();
            if (parent != null) {
                ViewGroup vg = (ViewGroup) parent;
                vg.removeView(view);
            }
            return view;
        }

        /**
         * For example, position 1201 with 3 pages gives 1201 % 3 = 1.
         */
        private int getRealPosition(int position) {
            int count = pageViews.size();
            if (count > 0) {
                return position % count;
            }
            return 0;
        }

        /**
         * POSITION_NONE makes ViewPager rebuild every page on notifyDataSetChanged, which is
         * needed because pageViews is changed in place.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // 页面视图由 pageViews 持有；仍在 pageViews 中的视图可能已在另一位置重新添加，
            // 只有已不在 pageViews 中的视图销毁时从容器中移除
            if (object instanceof View && (pageViews == null || !pageViews.contains(object))) {
                container.removeView((View) object);
            }
        }
    }
}
