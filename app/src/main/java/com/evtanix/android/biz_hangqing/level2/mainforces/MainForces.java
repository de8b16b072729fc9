/*
 * Hosts a main-forces panel made of a notice bar, a header of buy, sell and net figures, a
 * two-page chart pager and a trade list, and hands all data work to MainForcesPresenter. After
 * inflation it finds its views, wires the clicks and builds the chart pages. It then creates the
 * presenter and attaches itself as the presenter's view. The host frame supplies the stock through
 * parseRuntimeParam, onForeground asks the presenter to load, and the presenter pushes results
 * back through the update methods. The chart area collapses and expands with a height animation,
 * and the filter screen feeds a new minimum sum back to both this view and the presenter.
 */
package com.evtanix.android.biz_hangqing.level2.mainforces;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.zenvivo.android.b2c.libandroid.chart.graphic.bar.entity.BarDataEntity;
import com.zenvivo.android.b2c.libandroid.chart.graphic.line.entity.LineDataEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 主力动向主界面
 */
public class MainForces extends LinearLayout implements Component, ComponentContainer, MainForcesContract.View {
    /**
     * Prefix for the event name sent when the filter is opened; openFilter appends a suffix to it.
     */
    public static final String MMDL_MAIN_FORCES = "maimaiduilie.zljk.";
    /**
     * Stays null until parseRuntimeParam receives a value of an accepted type, and onForeground
     * skips loading while it is null.
     */
    @Nullable
    private EQBasicStockInfo stockInfo;

    private LinearLayout chartContainer;
    private MainForcesNoticeView noticeView;
    private MainForcesHeaderView headerView;
    private MainForcesCurveView curveView;
    private MainForcesSectionView sectionView;
    private FenshiTabViewPager chartPager;
    private ListTab listTab;
    private ImageView indicatorOne, indicatorTwo;
    @Nullable
    private SimpleViewPager pagerAdapter;
    /**
     * Backing list for the chart pager; setupPages fills it with the curve page then the section
     * page, so pager position 0 is the curve and 1 the section.
     */
    @NonNull
    private List<View> pageViews = new ArrayList<>();
    /**
     * Created and attached in onFinishInflate; the lifecycle methods check it for null before use.
     */
    @Nullable
    private MainForcesPresenter presenter;

    public static final String KEY_STATUS = "status";
    public static final String KEY_DATA = "list";
    public static final String KEY_TYPE = "type";
    /**
     * Duration in milliseconds of both the collapse and the expand animation.
     */
    public static final int ANIMATION_TIME = 200;
    /**
     * Current minimum-sum filter, initially 0; it is handed to the filter screen, updated by that
     * screen's listener and applied to the list tab on each list update.
     */
    private int minSum = 0;
    /**
     * Starts true, so the first toggle always collapses.
     */
    private boolean expanded = true;
    /**
     * Height of the chart container, captured on the first collapse and used as the target of each
     * later expand; 0 means it has not been measured yet.
     */
    private int expandedHeight = 0;

    public MainForces(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Order matters: views are found before listeners and pages use them, and the presenter is
     * attached last so an early callback finds every view ready.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        findViews();
        bindListeners();
        setupPages();
        presenter = new MainForcesPresenter();
        presenter.attach(this);
    }

    private void findViews() {
        chartContainer = findViewById(R.id.ll_main_forces_chart);
        noticeView = findViewById(R.id.view_mian_forces_notice);
        headerView = findViewById(R.id.view_main_forces_header);
        chartPager = findViewById(R.id.vp_chart);
        listTab = findViewById(R.id.listtab);
        indicatorOne = findViewById(R.id.iv_main_forces_indicator_1);
        indicatorTwo = findViewById(R.id.iv_main_forces_indicator_2);
    }

    private void bindListeners() {
        noticeView.setOnClickListener(this::onToggleClicked);
        TextView filterView = findViewById(R.id.tv_main_forces_filter);
        ImageView moreView = findViewById(R.id.iv_main_forces_more);
        filterView.setOnClickListener(this::onFilterClicked);
        moreView.setOnClickListener(this::onMoreClicked);
    }

    private void onToggleClicked(View view) {
        if (expanded) {
            collapse();
        } else {
            expand();
        }

        // Runs after the toggle, so the flag reported is the new state, for example false right
        // after collapsing.
        MainForcesUtils.reportOpenClose(expanded, false, stockInfo);

    }

    private void collapse() {
        expanded = false;
        noticeView.close();
        // The height is measured only once, on the first collapse; later changes to the
        // container's natural height are not picked up.
        if (expandedHeight == 0) {
            expandedHeight = chartContainer.getHeight();
        }
        // Animates the height from the recorded value down to 1 pixel, for example from 600 to 1
        // over 200 ms with deceleration; expand starts from that same 1.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(expandedHeight, 1);
        valueAnimator.setDuration(ANIMATION_TIME);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(
                this::updateCollapseHeight);
        valueAnimator.start();
    }

    private void updateCollapseHeight(ValueAnimator animation) {
        int h = (int) animation.getAnimatedValue();
        // The cast requires the container's parent to be a ConstraintLayout, otherwise it throws
        // ClassCastException; setting the params again requests a layout with the new height.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) chartContainer.getLayoutParams();
        params.height = h;
        chartContainer.setLayoutParams(params);
    }

    private void expand() {
        expanded = true;
        noticeView.open();
        // Relies on expandedHeight from an earlier collapse; expand is only reached from the
        // toggle when expanded is false, so a collapse has always run first.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, expandedHeight);
        valueAnimator.setDuration(ANIMATION_TIME);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(
                this::updateExpandHeight);
        valueAnimator.start();
    }

    private void updateExpandHeight(ValueAnimator animation) {
        int h = (int) animation.getAnimatedValue();
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) chartContainer.getLayoutParams();
        params.height = h;
        chartContainer.setLayoutParams(params);
    }

    private void onFilterClicked(View view) {
        openFilter();
    }

    /**
     * Both the filter label and the more icon open the same filter screen.
     */
    private void onMoreClicked(View view) {
        openFilter();
    }

    /**
     * Sends the tracking event, then opens frame 11155 with the stock as the parameter, the
     * current minimum sum as the starting value and a listener that the filter calls back with a
     * new sum.
     */
    private void openFilter() {
        HexinCBASUtil.sendJumpCbasWithPage(MMDL_MAIN_FORCES + "shaixuan", new CbasJumpPageModel(String.valueOf(11155)), true);
        EQGotoFrameAction action = new EQGotoFrameAction(0, 11155);
        EQGotoParam param = new EQGotoParam(1, stockInfo);
        param.putExtraKeyValue("mainforces_min_sum", minSum);
        param.putExtraKeyValue("listener", new MainFilter.DataChangeListener() {
            @Override
            public void onValueChanged(int sum) {
                // The sum is stored locally so the next list update applies it, and it is passed
                // on to the presenter if one exists.
                minSum = sum;
                if (presenter != null) {
                    presenter.setMinSum(sum);
                }
            }
        });
        action.setParam(param);
        action.setAddToStackDirect(true);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()),action);
    }

    @Override
    public void updateNoticeView(@Nullable String tips) {
        noticeView.update(tips);
    }

    @Override
    public void updateHeaderView(@NonNull String mainBuy, @NonNull String mainSell, @NonNull String mainNet, int mainNetColorResId) {
        headerView.update(mainBuy, mainSell, mainNet, mainNetColorResId);
    }

    /**
     * Builds the curve and section pages with no parent, because the adapter adds each one to the
     * pager when it is instantiated. It also registers a listener that keeps the indicators and
     * the tracking in step with the selected page.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupPages() {
        // create page
        curveView = (MainForcesCurveView) LayoutInflater.from(getContext())
                .inflate(R.layout.view_main_forces_curve, null);
        sectionView = (MainForcesSectionView) LayoutInflater.from(getContext())
                .inflate(R.layout.view_main_forces_section, null);

        // The list is cleared first so it holds exactly the two pages even if this runs again.
        pageViews.clear();
        pageViews.add(curveView);
        pageViews.add(sectionView);

        pagerAdapter = new SimpleViewPager();
        chartPager.setAdapter(pagerAdapter);
        chartPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Reports which page is shown and swaps the two indicator drawables, resolved through
            // the current theme, so the selected page's indicator uses the selected shape.
            @Override
            public void onPageSelected(int position) {
                MainForcesUtils.reportCurveType(position == 0, stockInfo);
                if (position == 0) {
                    indicatorOne.setImageResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.shape_main_forces_page_indicator_selected));
                    indicatorTwo.setImageResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.shape_main_forces_page_indicator_unselected));
                } else {
                    indicatorOne.setImageResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.shape_main_forces_page_indicator_unselected));
                    indicatorTwo.setImageResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.shape_main_forces_page_indicator_selected));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void updateBarChartView(@NonNull List<BarDataEntity> buyBarDataList, @NonNull List<BarDataEntity> sellBarDataList, int maxValue) {
        curveView.updateBarChart(buyBarDataList, sellBarDataList, maxValue);
    }

    @Override
    public void updateLineChatView(@NonNull List<LineDataEntity> lineDataList, float yAxisMax, int minute) {
        curveView.updateLineChart(lineDataList, yAxisMax, minute);
    }

    @Override
    public void updateSectionView(@NonNull int[] mainForcesBuyDataArray, @NonNull int[] mainForcesSellDataArray) {
        sectionView.update(mainForcesBuyDataArray, mainForcesSellDataArray);
    }

    @Override
    public void updateListTabView(@Nullable List<MainForcesServerData.TradeData> mainForcesDataList) {
        // The threshold is set before start, so the list is built with the current minimum sum.
        listTab.setNowValue(minSum);
        listTab.start(mainForcesDataList);
    }

    /**
     * Serves the fixed views in pageViews instead of creating new ones; each page's object is the
     * view itself, which is why isViewFromObject compares by identity.
     */
    public class SimpleViewPager extends PagerAdapter {

        SimpleViewPager() {
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Adds the same stored instance each time, so destroyItem must detach it before it can
            // be added again.
            View view = pageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    @Nullable
    public ListTab getListTab() {
        return listTab;
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        // Only value types 1 and 21 are accepted: the value is cast to stock info and handed to
        // the list tab, while other params are ignored and the previous stock is kept.
        if (eqParam != null && (eqParam.getValueType() == 1 || eqParam.getValueType() == 21)) {
            stockInfo = (EQBasicStockInfo) eqParam.getValue();
            listTab.setEQBasicStockInfo(stockInfo);
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onForeground() {
        if (presenter != null && stockInfo != null) {
            // Loads only when both the presenter and the stock exist; the user id is the phone
            // number, or an empty value when none is available.
            presenter.loadData(UserInfoProvider.INSTANCE.getPhoneNumberOrEmpty(), stockInfo.mStockCode);
        }
    }

    @Override
    public void onBackground() {
        if (presenter != null) {
            presenter.pause();
        }
    }

    @Override
    public void onRemove() {
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

}
