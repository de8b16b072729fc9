/*
 * Drives the financial detail table. It owns a FinancialDetailManager that loads config, builds
 * post params and fetches data, and a child FinancialTableView that shows styles, data and
 * loading, empty or retry states. Runtime parameters pick a config group, from which loadConfig
 * builds the duration and period choices the table shows; the table's chosen request params are
 * copied into the manager before each fetch. Results come back through onParseFinish or onFailed,
 * and tab switches and table callbacks all go through refresh.
 */
package com.evtanix.ifind.market.detail.financial.page;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.evtanix.hexinuilib.component.table.dragabletable.CustomDragableTable;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.financial.FinancialDetailManager;
import com.evtanix.ifind.market.detail.financial.IFinancialTabControl;
import com.evtanix.ifind.market.detail.financial.model.FinancialDetailConfigModel;
import com.evtanix.ifind.market.detail.financial.model.FinancialDetailModel;
import com.evtanix.ifind.market.detail.financial.model.FinancialTableViewStyleModel;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareNetworkProxy;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FinancialDetailView extends LinearLayout implements Component, IFinancialTabControl<FinancialDetailModel> {
    /*
    各维度名称
     */
    private String singleQuarterLabel = "单季度";
    /**
     * getCompareName compares the duration title with singleQuarterLabel to choose between these.
     */
    private String yoyLabel = "同比";
    private String qoqLabel = "环比";
    /**
     * 各种 Manager 类进行数据请求、缓存、分析等操作
     */
    private FinancialDetailManager manager;

    /**
     * Set only in onFinishInflate, which Android calls when the view is inflated from XML; until
     * then every method that uses table would throw.
     */
    private FinancialTableView table;

    public FinancialDetailView(Context context) {
        this(context, null);
    }

    public FinancialDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FinancialDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs in the constructor, so the manager exists before the child table has been found.
        initManager();
    }

    /**
     * 获取环比或同比
     *
     * @param durationName
     * @return
     */
    private String getCompareName(String durationName) {
        // Only the exact title "单季度" gets the sequential label; any other title, including null,
        // gets the same-period label.
        if (singleQuarterLabel.equals(durationName)) {
            return qoqLabel;
        } else {
            return yoyLabel;
        }
    }


    /**
     * 初始化数据处理 Manager
     */
    private void initManager() {
        manager = new FinancialDetailManager(this);
        manager.loadConfig();
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onFailed(boolean fromCache) {
        // fromCache is ignored; the table switches to its retry state either way.
        showRetry();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // 时间段选择
        table = findViewById(R.id.view_financial_table);
        // Period or duration changes made inside the table come back here and trigger a full
        // refresh.
        table.setFinancialCallBack(this::refresh);
    }


    @Override
    public void onForeground() {
        // Refetches on foreground only when the last load ended in retry and the network check
        // passes, so a good table isn't reloaded each time.
        if (table.isRetry() && MiddlewareNetworkProxy.checkNetwork(getContext(), false)) {
            refresh();
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {
        // Stops the pending request before the table is torn down, so a late result doesn't reach
        // a removed table.
        manager.stopRequest();
        table.onRemove();
    }

    @Override
    public void onTabChange(String key, int position) {
        // For the top bar, position indexes the "top_tabSegment" config list; an out-of-range
        // position or missing list skips the reload of durations, but refresh still runs.
        if ("top_tabSegment".equals(key)) {
            List<FinancialDetailConfigModel.ConfigBean> configBeans = manager.getConfigList("top_tabSegment");
            if (configBeans != null && position >= 0 && position < configBeans.size()) {
                FinancialDetailConfigModel.ConfigBean currentConfig = configBeans.get(position);
                selectIndicator(currentConfig.getId());
            }
        }
        refresh();
    }

    @NonNull
    @Override
    public QMUITabSegment.Tab createTab(String key, int backgroundResId, int bottomIndex, String label) {
        return table.createTab(key, backgroundResId, bottomIndex, label);
    }

    @Override
    public void parseRuntimeParam(EQParam para) {
        // Keys: 222 is the config id, 223 the host's tab bar, 171 an optional starting period
        // index.
        String id = (String) para.getValue(222);
        QMUITabSegment currentTab = (QMUITabSegment) para.getValue(223);
        int consumeIndex = -1;
        // The instanceof check leaves consumeIndex at -1 when key 171 is missing or not an
        // Integer.
        if (para.getValue(171) instanceof Integer) {
            consumeIndex = (int) para.getValue(171);
        }
        // An empty id skips config and tab setup entirely, but a stock in the value still triggers
        // a request below.
        if (!TextUtils.isEmpty(id)) {
            String key;
            if (currentTab != null) {
                key = "top_tabSegment";
                // 设置 放置 顶部  Tabs
                manager.populateTabs("top_tabSegment", id, currentTab);
            } else {
                FinancialDetailConfigModel.ConfigBean configBean = manager.getConfigBean("no_top", id);
                if (configBean != null && !TextUtils.isEmpty(configBean.getUrlKey())) {
                    // 设置URL
                    manager.setUrlKey(configBean.getUrlKey());
                }
                key = "no_top";
                manager.updatePostParam("no_top", id);
            }
            // Config is loaded into the table before its request params are copied to the manager
            // below.
            loadConfig(key, id, consumeIndex);
        }

        Object value = para.getValue();
        // Only an EQBasicStockInfo value starts a request; any other value leaves the table as it
        // is.
        if (value instanceof EQBasicStockInfo) {
            showLoading();
            applyRequestParams();
            manager.requestData((EQBasicStockInfo) value);
        }
    }

    @Override
    public void onParseFinish(FinancialDetailModel financialDetailModel) {
        // A null model shows the empty state; a model with null data is still passed to the table.
        if (null != financialDetailModel) {
            showData(financialDetailModel.getData());
        } else {
            showNoData();
        }
    }

    /**
     * 切换顶部tab
     *
     * @param key
     */
    private void selectIndicator(String key) {
        // Passes -1, so a tab switch never carries over a starting period index.
        loadConfig("top_tabSegment", key, -1);
    }


    /**
     * 处理 时间段 和 维度
     *
     * @param configKey
     * @param key
     */
    private void loadConfig(String configKey, String key, int consumeIndex) {
        // Example: group configKey holds the bean with id key; its relateKey R names the list of
        // duration beans; each duration bean's relateKey names its period list. Duration values
        // come from requestKey, period values from id, and request keys from manager.getParamKey
        // on the relateKey.
        FinancialDetailConfigModel.ConfigBean configBean = manager.getConfigBean(configKey, key);

        // An unknown key returns early, leaving the table with its previous style.
        if (configBean == null) {
            return;
        }

        String relateKey = configBean.getRelateKey();
        // 具体某个 二级 Tab 对应 的 durations 维度数据源
        List<FinancialDetailConfigModel.ConfigBean> configBeans = manager.getConfigList(relateKey);
        List<FinancialTableViewStyleModel.Duration> durations = new ArrayList<>();
        if (configBeans != null) {
            FinancialDetailConfigModel.ConfigBean bean;
            for (int i = 0; i < configBeans.size(); i++) {
                bean = configBeans.get(i);
                FinancialTableViewStyleModel.Duration duration = new FinancialTableViewStyleModel.Duration();
                duration.setName(bean.getTitle());
                duration.setValue(bean.getRequestKey());
                if (!TextUtils.isEmpty(bean.getPageType())) {
                    // 配置了 pageType 时才有同比、环比
                    FinancialTableViewStyleModel.CompareData compareData = new FinancialTableViewStyleModel.CompareData();
                    compareData.setName(getCompareName(bean.getTitle()));
                    // 请求param key 固定 为 pageType
                    compareData.setRequestKey("pageType");
                    compareData.setSelectedValue(bean.getPageType());
                    duration.setCompareData(compareData);
                }

                List<FinancialDetailConfigModel.ConfigBean> subBeans = manager.getConfigList(bean.getRelateKey());
                List<FinancialTableViewStyleModel.Period> periods = new ArrayList<>();
                FinancialDetailConfigModel.ConfigBean subBean;
                // A duration whose relateKey has no config group gets an empty period list.
                for (int k = 0; subBeans != null && k < subBeans.size(); k++) {
                    FinancialTableViewStyleModel.Period period = new FinancialTableViewStyleModel.Period();
                    subBean = subBeans.get(k);
                    period.setName(subBean.getTitle());
                    period.setValue(subBean.getId());
                    periods.add(period);
                }
                FinancialTableViewStyleModel.ReportPeriod reportPeriod = new FinancialTableViewStyleModel.ReportPeriod();
                reportPeriod.setRequestKey(manager.getParamKey(bean.getRelateKey()));

                // 如果上次选择了需要跳到某个 tab
                if (durations.size() == 0 && consumeIndex >= 0) {
                    //index 从外部设置 进来
                    reportPeriod.setDefaultSelectIndex(consumeIndex);
                }
                reportPeriod.setPeriods(periods);
                duration.setReportPeriod(reportPeriod);
                durations.add(duration);
            }
        }


        FinancialTableViewStyleModel.ReportDuration reportDuration = new FinancialTableViewStyleModel.ReportDuration();
        // The duration selection is sent under the param key of the group named by the selected
        // bean's relateKey.
        reportDuration.setRequestKey(manager.getParamKey(relateKey));
        reportDuration.setDurations(durations);

        FinancialTableViewStyleModel styleModel = new FinancialTableViewStyleModel();
        // 维度 和 时间段 的 ui数据源更新, 请求参数 更新
        styleModel.setReportDuration(reportDuration);
        // Replaces the table's duration and period choices in one call.
        table.loadStyle(styleModel);
    }

    private void showData(FinancialDetailModel.DataBean dataBean) {

        table.loadData(dataBean);
    }

    public CustomDragableTable getCustomDragableTable() {
        return table.getCustomDraggableTable();
    }

    /**
     * 表格刷新，及数据切换
     */
    private void refresh() {
        // Loading is shown, params copied and the fetch started before the old table contents are
        // cleared.
        showLoading();
        applyRequestParams();
        manager.refresh();
        table.clearView();
    }


    private void showLoading() {
        table.showLoading();
    }


    private void showNoData() {
        table.showNoData();
    }

    private void showRetry() {
        table.showRetry();
    }


    /**
     * Each table entry is written into the manager's post params; keys no longer in the table's
     * map are not removed here.
     */
    private void applyRequestParams() {
        for (Map.Entry<String, String> entry :
                table.getRequestParams().entrySet()) {
            manager.putPostParam(entry.getKey(), entry.getValue());
        }
    }
}
