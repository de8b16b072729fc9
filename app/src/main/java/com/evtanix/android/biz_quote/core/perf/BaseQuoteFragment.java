/*
 * Base for quote fragments that take part in pre-treatment when scrolling switches the stock. In
 * onCreate it copies the stock and both positions from StockViewModel. When time-sequence perf is
 * enabled, it listens for two ToolbarViewModel LiveData. Events from getPreTreatmentInfo that
 * match this fragment's stock and real position either refresh data, when a restore is needed and
 * the fragment is resumed, or call preRequest followed by onPreTreatmentDone. Events from
 * getPreTreatmentResult that match the stock and holder position call stopRequest. The observers
 * are registered with observeForever in onViewCreated and removed in onDestroyView under the same
 * flag check.
 */
package com.evtanix.android.biz_quote.core.perf;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.evtanix.android.biz_quote.core.LifeCycleFragment;
import com.evtanix.android.biz_quote.core.StockViewModel;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.biz_quote.core.templatemodule.toolbar.ToolbarViewModel;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;

/**
 * 封装基础行情.
 */
public abstract class BaseQuoteFragment extends LifeCycleFragment {

    public BaseQuoteFragment() {
    }

    /**
     * 是否处于 resumed 状态.
     */
    private boolean isResumed = false;

    /**
     * 用于接收展示前数据预处理的结果.
     */
    private Observer<PreTreatmentInfo> preTreatmentResultObserver = new Observer<PreTreatmentInfo>() {
        @Override
        public void onChanged(@NonNull PreTreatmentInfo preTreatmentInfo) {
            procActionResult(preTreatmentInfo);
        }

        // An event is handled only if the stock matches, both config flags are on and the real
        // positions are equal. For example, an event for this stock at real position 5 is ignored
        // when itemRealPos is 4.
        private void procActionResult(@NonNull PreTreatmentInfo preTreatmentInfo) {
            // 判断是否切换股票.
            if (isSameStock(preTreatmentInfo, stockInfo)) {
                // 股票未更换且处于当前位置时处理预处理结果.
                if (QuoteConfigure.getInstance().isTimeSeqPerfEnabled()
                        && QuoteConfigure.getInstance().isScrollChangeStock()
                        && (preTreatmentInfo.getItemRealPos() == itemRealPos)) {
                    procRealItemRestore(preTreatmentInfo);
                }
            }
        }

        private void procRealItemRestore(@NonNull PreTreatmentInfo result) {
            // 自身状态的改变.
            if (result.isNeedRestoreReq()) {
                // A restore event that arrives while the fragment is paused is dropped. Nothing
                // stores it for a later resume.
                if (isResumed) {
                    refreshData();
                }
            } else {
                // preRequest receives the event first and the subclass hook runs after it, so an
                // override of onPreTreatmentDone can rely on preRequest having been called.
                preRequest(result);
                onPreTreatmentDone();
            }
        }
    };

    /**
     * 用于接收 holder itemPos 位置的变动,然后通知停止数据的拉取.
     */
    private Observer<PreTreatmentInfo> itemPosResultObserver = new Observer<PreTreatmentInfo>() {
        @Override
        public void onChanged(@NonNull PreTreatmentInfo preTreatmentInfo) {
            // 通知停止拉取数据.
            if (isSameStock(preTreatmentInfo, stockInfo)) {
                // The stop path matches on itemPos, the holder position, while the restore path
                // above matches on itemRealPos.
                if (QuoteConfigure.getInstance().isTimeSeqPerfEnabled()
                        && QuoteConfigure.getInstance().isScrollChangeStock()
                        && (preTreatmentInfo.getItemPos() == itemPos)) {
                    stopRequest(preTreatmentInfo);
                }
            }
        }
    };

    /**
     * Two stocks match only when both the code and the market id are equal, so the same code in
     * two different markets gives false. A null stockInfo never matches.
     */
    private boolean isSameStock(@NonNull PreTreatmentInfo preReqInfo, @Nullable EQBasicStockInfo stockInfo) {
        if (stockInfo == null) {
            return false;
        }
        if ((preReqInfo.getStock().getCode().equals(stockInfo.mStockCode))
                && (preReqInfo.getStock().getMarketId().equals(stockInfo.mMarket))) {
            return true;
        }
        return false;
    }

    /**
     * 需要预处理的子类需要在该方法中做一些事情.
     */
    public void onPreTreatmentDone() {

    }

    /**
     * 执行请求数据操作.
     */
    public void requestData2() {
        // Passes the stock captured in onCreate, not a fresh StockViewModel read.
        applyRuntimeParam(new EQParam(1, stockInfo));
    }

    /**
     * 刷新数据.
     */
    public void refreshData() {
        // The restore path calls this only while the fragment is resumed.
        notifyForeground();
        requestData();
    }

    /**
     * 初始化相关view.
     */
    public void initView2(@NonNull View view) {
        clearComponents();
        registerComponents(view);
    }

    /**
     * These are snapshots taken in onCreate. The observers compare events against these fields,
     * not against the live StockViewModel values.
     */
    @Nullable
    public Integer itemPos;
    @Nullable
    public Integer itemRealPos;
    @Nullable
    public EQBasicStockInfo stockInfo;

    @NonNull
    public Integer getItemPos() {
        // Each getter reads StockViewModel again on every call, unlike the snapshot fields.
        return StockViewModel.obtain(this).getItemPos();
    }

    @NonNull
    public EQBasicStockInfo getStockInfo() {
        return StockViewModel.obtain(this).getStockInfo();
    }

    @NonNull
    public Integer getItemRealPos() {
        return StockViewModel.obtain(this).getItemRealPos();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken once per fragment creation, so later StockViewModel changes do not affect observer
        // matching.
        stockInfo = getStockInfo();
        itemPos = getItemPos();
        itemRealPos = getItemRealPos();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 移除预处理结果的观察者.
        if (QuoteConfigure.getInstance().isTimeSeqPerfEnabled()) {
            // observeForever observers are not removed automatically. This removal is what stops
            // events from reaching a fragment whose view is gone.
            ToolbarViewModel.obtainWithParentFallback(this).getPreTreatmentInfo().removeObserver(preTreatmentResultObserver);
            ToolbarViewModel.obtainWithParentFallback(this).getPreTreatmentResult().removeObserver(itemPosResultObserver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // isResumed only gates the refresh in procRealItemRestore.
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 注册预处理结果的观察者.
        if (QuoteConfigure.getInstance().isTimeSeqPerfEnabled()) {
            ToolbarViewModel viewModel = ToolbarViewModel.obtainWithParentFallback(this);
            viewModel.getPreTreatmentInfo().observeForever(preTreatmentResultObserver);
            viewModel.getPreTreatmentResult().observeForever(itemPosResultObserver);
        }
    }

    public BaseQuoteFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }
}
