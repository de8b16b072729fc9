/*
 * Hosts a MyOrderTab above a non-scrolling CustomViewPager whose pages are inflated once per
 * control index and keyed by control id. The tab holds the shared state: the current position, the
 * current frame id and the last frame id. Those values decide which page receives each lifecycle
 * event. onPageFinishInflate must run first, because it creates the tab, pager and adapter that
 * every other method uses. onRemove then unbinds listeners, sends remove to every page, clears the
 * pages and nulls the tab. Tab clicks, runtime parameters and foreground events all end in
 * resumeCurrentPage, which syncs the tab and pager and reports the page show.
 */
package com.evtanix.ifind.weituo.conditionorder.myorder.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.conditionorder.interfaces.ConditionOrder;
import com.evtanix.ifind.weituo.conditionorder.interfaces.OnTabChangeListener;
import com.evtanix.ifind.weituo.conditionorder.utils.ConditionOrderUtils;
import com.evtanix.ifind.weituo.conditionorder.utils.CustomViewPager;
import com.evtanix.ifind.weituo.conditionorder.utils.ViewPagerAdapter;

/**
 * 条件单“我的条件单”容器
 */

public class MyOrderContainer extends LinearLayout
        implements ConditionOrder, ViewPager.OnPageChangeListener, OnTabChangeListener {
    /**
     * Holds the current position, the current frame id and the last frame id. It is set to null by
     * onRemove.
     */
    private MyOrderTab orderTab;
    private CustomViewPager customViewPager;
    /**
     * Looks pages up by their control id, for both single-page and all-page event dispatch.
     */
    private ViewPagerAdapter viewPagerAdapter;

    public MyOrderContainer(Context context) {
        super(context);
    }

    public MyOrderContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public int getFrameId() {
        return orderTab.getFrameId();
    }

    /**
     * 分发事件，所有的容器以及对应的pager都需要响应的生命周期事件，在此统一分发
     *
     * @param frameId 需要分发至的页面位置
     * @param event   事件类型
     */
    private void dispatchFrameEvent(int frameId, int event) {
        // Pages that are missing or that do not implement ConditionOrder are skipped silently. The
        // instanceof test also rejects null.
        View eventPageView = findPageView(frameId);
        if (eventPageView != null && eventPageView instanceof ConditionOrder) {
            dispatchEvent((ConditionOrder) eventPageView, event);
        }
    }

    /**
     * 分发生命周期事件
     *
     * @param conditionOrder 组件
     * @param event          事件
     */
    private void dispatchEvent(ConditionOrder conditionOrder, int event) {
        if (conditionOrder != null) {
            // Event codes other than 1 to 5 fall to default and are ignored.
            switch (event) {
                case 2://前台
                    conditionOrder.onForeground();
                    break;
                case 1://后台
                    conditionOrder.onBackground();
                    break;
                case 3://移除页面
                    conditionOrder.onRemove();
                    break;
                case 4://初始化
                    conditionOrder.onPageFinishInflate();
                    break;
                case 5://主题
                    conditionOrder.setTheme();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 处理外部传入的参数，更新当前Tab并通知到当前页面
     */
    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        // Only value type 233 carries a frame id, as an Integer. Other parameters skip the tab
        // update and are just forwarded to the current page.
        if (eqParam.getValueType() == 233) {
            int frameId = (Integer) eqParam.getValue();
            int currentFrameId = orderTab.getFrameId();
            int position;//根据FrameId，查找position
            switch (frameId) {
                case 3028:
                    position = 0;
                    break;
                case 3029:
                    position = 1;
                    frameId = 3029;
                    break;
                case 3030:
                    position = 2;
                    frameId = 3030;
                    break;
                // For an unknown id the position becomes -1 and the frame id is kept as given.
                // Findpage may then find no page, and the parameter is not forwarded.
                default:
                    position = -1;
                    break;
            }
            // Only the tab's state changes here; the pager is not moved. For example, if the
            // current frame is 3028 and the parameter is 3030, the position becomes 2 and the
            // frame id becomes 3030. The last frame id becomes 3028. The pager then moves to item
            // 2 when resumeCurrentPage runs.
            orderTab.setPosition(position);
            orderTab.setFrameId(frameId);//设置FrameId给父容器
            orderTab.setLastFrameId(currentFrameId);//设置最后一个FrameId给父容器
        }
        // The parameter goes to the page for the frame id the tab now holds, so a 233 parameter
        // reaches the newly chosen page.
        View eventPageView = findPageView(orderTab.getFrameId());
        if (eventPageView != null && eventPageView instanceof ConditionOrder) {
            dispatchRuntimeParam((ConditionOrder) eventPageView, eqParam);
        }
    }

    /**
     * 将参数传递给子页面
     *
     * @param conditionOrder 组件
     * @param eqParam        约定参数
     */
    private void dispatchRuntimeParam(ConditionOrder conditionOrder, EQParam eqParam) {
        if (conditionOrder == null) {
            return;
        }
        conditionOrder.parseRuntimeParam(eqParam);
    }

    /**
     * 根据frameId查找页面
     *
     * @param frameId 页面id
     * @return 当前页面
     */
    private View findPageView(int frameId) {
        View result = viewPagerAdapter.findPage(frameId);
        if (result == null) {
            return null;
        }
        return result;
    }

    /**
     * 加载页面
     *
     * @param position viewpager位置
     * @return 结果
     */
    private View inflatePage(int position) {
        // Each page is inflated from the control layout for its index, with no parent view.
        return LayoutInflater.from(getContext()).inflate(ConditionOrderUtils.getControlLayoutAt(position), null);
    }

    /**
     * 初始化Tab容器的数据
     */
    private void initTabData() {
        orderTab.initData();
        // Swiping is disabled, so pages change only through the tab or through code.
        customViewPager.setScroll(false);//设置页面不能滚动
        customViewPager.setClickAnima(false);//切换页面不需要动画
    }

    /**
     * 绑定Tab和Pager的事件，并同步选中状态
     */
    private void bindEvents() {
        orderTab.initEvent();
        orderTab.setOnTabChangeListener(this);
        customViewPager.addOnPageChangeListener(this);
        // The selection can be synced only after the adapter is set in initView3, so that
        // setCurrentItem has pages to move to.
        syncSelection();
    }

    /**
     * 同步Tab与Pager的选中位置
     */
    private void syncSelection() {
        if (orderTab == null) {
            return;
        }
        int position = orderTab.getPosition();
        orderTab.setSelect(position);
        customViewPager.setCurrentItem(orderTab.getPosition());
    }

    /**
     * 初始化View 初始化Tab，初始化Pager,创建Adapter
     */
    private void initView3() {
        // The tab and pager must exist in the inflated layout; findViewById finding neither would
        // make later calls fail.
        orderTab = (MyOrderTab) findViewById(R.id.conditionorder_my_tab);
        orderTab.initView();
        customViewPager = (CustomViewPager) findViewById(R.id.vp_conditionorder_my);
        SparseArray<View> mPages = new SparseArray<>();
        int count = ConditionOrderUtils.getControlCount();
        View tempPage;
        for (int i = 0; i < count; i++) {
            tempPage = inflatePage(i);
            // Pages are keyed by getControlIdAt(i). These are the ids that findPageView and
            // getPageId use to reach them.
            mPages.put(ConditionOrderUtils.getControlIdAt(i), tempPage);
        }
        viewPagerAdapter = new ViewPagerAdapter(mPages);
        customViewPager.setAdapter(viewPagerAdapter);
    }

    @Override
    public void onPageFinishInflate() {
        // The order matters: the views and adapter are created first, then the tab data, then the
        // listeners and the selection sync. Every page receives event 4 last.
        initView3();
        initTabData();
        bindEvents();
        int size = viewPagerAdapter.getCount();
        //初始化 pages
        for (int i = 0; i < size; i++) {
            dispatchFrameEvent(viewPagerAdapter.getPageId(i), 4);
        }
    }

    @Override
    public void onForeground() {
        resumeCurrentPage();
    }

    /**
     * 分发事件到当前页面
     */
    private void resumeCurrentPage() {
        // Only the current frame's page is brought to the foreground. The tab and pager are
        // resynced only when that page is found, but the page-show report is sent in either case.
        View eventPageView = findPageView(orderTab.getFrameId());
        if (eventPageView != null && eventPageView instanceof ConditionOrder) {
            dispatchEvent((ConditionOrder) eventPageView, 2);//默认显示在前台
            orderTab.setSelect(orderTab.getPosition());//设置标题
            customViewPager.setCurrentItem(orderTab.getPosition());
        }
        onResumeHook();
        reportPageShow();
    }

    /**
     * 页面恢复时的扩展点，目前为空
     */
    private void onResumeHook() {
    }

    @Override
    public void onBackground() {
        // Only the current frame's page gets the background event; other pages are not notified.
        dispatchFrameEvent(orderTab.getFrameId(), 1);
    }

    private void unbindEvents() {
        orderTab.removeEvent();
        orderTab.setOnTabChangeListener(null);
        customViewPager.removeOnPageChangeListener(this);
    }

    @Override
    public void onRemove() {
        // Listeners are removed first, so no tab or page callback runs during teardown.
        unbindEvents();
        int size = viewPagerAdapter.getCount();
        for (int i = 0; i < size; i++) {
            // Every page must receive remove before clearPages runs, because dispatchFrameEvent
            // finds pages through the adapter.
            dispatchFrameEvent(viewPagerAdapter.getPageId(i), 3);
        }
        viewPagerAdapter.clearPages();
        // After this, onPageSelected does nothing because of its null guard.
        orderTab = null;
        customViewPager.removeAllViews();
    }

    @Override
    public void setTheme() {
        // The container's own divider is recoloured first. The tab and every page, not just the
        // current one, then receive the theme event.
        findViewById(R.id.tab_divide).setBackgroundColor(
                HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_EEEEEE)
        );
        orderTab.setTheme();
        int size = viewPagerAdapter.getCount();
        for (int i = 0; i < size; i++) {
            dispatchFrameEvent(viewPagerAdapter.getPageId(i), 5);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // The null check covers page changes that arrive after onRemove.
        if (orderTab != null) {
            orderTab.changeTitle(i);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onTabChanged(int position) {
        CbasJumpPageModel model = new CbasJumpPageModel();
        // A position outside 0 to 2 leaves the frame id at -1 and the pager where it was.
        int frameId = -1;
        switch (position){
            case 0:
                frameId = 3028;
                customViewPager.setCurrentItem(0);
                break;
            case 1:
                frameId = 3029;
                customViewPager.setCurrentItem(1);
                break;
            case 2:
                frameId = 3030;
                customViewPager.setCurrentItem(2);
                break;
        }
        // This string is built before the frame id changes, so it uses the tag of the frame being
        // left. Tab position 0 leaving frame 3028 for position 2, for example, uses 3028's tag and
        // sets the model's frame id to 3030.
        String param = ConditionOrderUtils.getPageTag(orderTab.getFrameId()) + MyOrderTab.getCBASObj(orderTab.getPosition());
        model.setmFrameId(String.valueOf(frameId));
        reportTabChange(model, param);
        // The old frame is recorded as last and sent to the background before the new frame id is
        // stored. resumeCurrentPage then brings the new frame's page to the foreground.
        orderTab.setLastFrameId(orderTab.getFrameId());
        dispatchFrameEvent(orderTab.getLastFrameId(), 1);
        orderTab.setFrameId(frameId);
        resumeCurrentPage();
    }

    /**
     * 页面显示时cbas统计
     */
    private void reportPageShow() {
        // The report uses the tag of the frame that has just become current.
        String reportId = ConditionOrderUtils.getPageTag(orderTab.getFrameId());
        TradeCBASUtil.logStockCbas(reportId, null, false);
    }

    /**
     * 切换tab时候的cbas统计
     */
    private void reportTabChange(CbasJumpPageModel cbasJumpPageModel, String param) {
        TradeCBASUtil.sendCbasModel(1, param, false, null, null, cbasJumpPageModel);
        // This runs while the tab still holds the old frame id, so the frame statistics name the
        // page being left.
        TradeCBASUtil.logFrameCbas(orderTab.getFrameId(), ConditionOrderUtils.getPageTag(orderTab.getFrameId()));
    }
}
