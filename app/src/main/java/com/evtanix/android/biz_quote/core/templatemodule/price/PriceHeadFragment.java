/*
 * Shows the quote header for the current stock; its view is inflated once and reused.
 * ToolbarViewModel LiveData pushes market type, curve head text, K-line data, stock, zone
 * statistics and extra parameters into PriceHeadComponent. GuideViewModel's flag triggers the
 * stock note guide. QuoteUserGuideViewModel's switch count triggers the head price guide,
 * registered on resume and removed on pause. QuoteContentInternalViewModel decides whether the
 * header is shown, and the lifecycle callbacks call the inherited notifyForeground,
 * notifyBackground and notifyRemove hooks.
 */
package com.evtanix.android.biz_quote.core.templatemodule.price;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.evtanix.android.biz_quote.charts.curve.zonestat.bean.KlineSingleData;
import com.evtanix.android.biz_quote.charts.curve.zonestat.bean.ZoneStatHeadInfo;
import com.evtanix.android.biz_quote.core.Stock;
import com.evtanix.android.biz_quote.core.guide.QuoteDetailUserGuide;
import com.evtanix.android.biz_quote.core.guide.QuoteUserGuideViewModel;
import com.evtanix.android.biz_quote.core.perf.BaseQuoteFragment;
import com.evtanix.android.biz_quote.core.templatemodule.curve.CurveHeadTextModel;
import com.evtanix.android.biz_quote.core.templatemodule.curve.KlineData;
import com.evtanix.android.biz_quote.core.templatemodule.toolbar.ToolbarViewModel;
import com.evtanix.android.userguide.StockNoteUserGuide;
import com.evtanix.android.weituo.stocklog.util.StockLogCommonUtil;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.quotes.core.QuoteContentInternalViewModel;

public final class PriceHeadFragment extends BaseQuoteFragment {

    private static final String TAG = "PriceHeadFragment";


    /**
     * Kept across view re-creation, so onCreateView returns the same inflated tree instead of
     * inflating again.
     */
    private View rootView;
    private KLineTopView klineTopView;
    private PriceHeadComponent headComponent;

    private StockNoteUserGuide stockNoteGuide;
    /**
     * Created lazily by guideObserver on the first head price guide request, and dismissed in
     * onPause when present.
     */
    @Nullable
    private QuoteDetailUserGuide detailGuide;

    private final Observer<String> invalidateObserver = this::invalidateTopView;

    /**
     * Ignores the switch count value; every change requests the head price guide anchored on
     * rootView, and does nothing while rootView is still null.
     */
    private Observer<Boolean> guideObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean switchCount) {
            showHeadPriceUserGuide(rootView);
        }

        // 请求头部价格说明引导框
        private void requestHeadPriceGuide(View anchor) {
            // Relies on showHeadPriceUserGuide having created detailGuide before it posted this
            // call.
            detailGuide.requestHeadPriceGuide(anchor);
        }

        private void showHeadPriceUserGuide(@Nullable View boundView) {
            HXLog.fenshiLogger().e(TAG, "showHeadPriceUserGuide start");
            if (boundView == null) {
                HXLog.fenshiLogger().e(TAG, "showHeadPriceUserGuide: view is null");
                return;
            }
            if (detailGuide == null) {
                detailGuide = new QuoteDetailUserGuide(boundView.getContext());
            }
            // Posting defers the request to the view's message queue, so it runs on the main
            // thread after onChanged returns.
            boundView.post(() -> requestHeadPriceGuide(boundView));
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resolves the model from this fragment or its ancestors, so a showGuide on an ancestor's
        // model reaches this observer, which is bound to the fragment lifecycle rather than the
        // view's.
        GuideViewModel viewModel = GuideViewModel.forFragmentStore(this);
        viewModel.getGuideVisible().observe(this, this::onGuideStateChanged);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call inflates and wires the views; later calls, made after the view was
        // destroyed while the fragment lived on, reuse rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_price_head, container, false);
            initView2(rootView);
            requestData2();
            TimeLineTopView fenshiTopView = rootView.findViewById(R.id.fenshi_headline_view);
            fenshiTopView.setViewModel(ToolbarViewModel.obtainWithParentFallback(this));
            klineTopView = rootView.findViewById(R.id.kline_headline_view);
            klineTopView.setViewModel(ToolbarViewModel.obtainWithParentFallback(this));
            headComponent = rootView.findViewById(R.id.fenshi_headview_component);
            headComponent.setToolbarViewModel(ToolbarViewModel.obtainWithParentFallback(this));
            headComponent.setParentFragment(this);
        } else {
            // A View can have only one parent, so the cached tree is detached from its old
            // container before the framework attaches it again; adding it while still attached
            // throws IllegalStateException.
            ViewParent parent = rootView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        notifyRemove();
    }

    @Override
    public void onPause() {
        super.onPause();
        notifyBackground();
        // While paused, switch count changes request no guide and open guides are dismissed;
        // onResume registers the observer again.
        QuoteUserGuideViewModel.getFragmentScoped(this).getSwitchCountData().removeObserver(guideObserver);
        if (detailGuide != null) {
            detailGuide.postDismissGuides();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        notifyForeground();
        requestData();

        ToolbarViewModel viewModel = ToolbarViewModel.obtainWithParentFallback(this);
        // The same observer instance is reused, so repeated resumes with the same view lifecycle
        // do not add further registrations.
        viewModel.getInvalidateText().observe(getViewLifecycleOwner(), invalidateObserver);
        QuoteUserGuideViewModel.getFragmentScoped(this).getSwitchCountData().observe(getViewLifecycleOwner(), guideObserver);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ToolbarViewModel viewModel = ToolbarViewModel.obtainWithParentFallback(this);

        // These observers use the view lifecycle owner, so they are dropped when the view is
        // destroyed and added again by the next onViewCreated for the reused rootView.
        viewModel.getMarketType().observe(getViewLifecycleOwner(), hangqingType -> this.updateHangqingType((int) hangqingType));

        viewModel.getCurveHeadText().observe(getViewLifecycleOwner(), this::updateCurveHeadText);

        viewModel.getKlineData().observe(getViewLifecycleOwner(), this::updateKlineData);

        viewModel.getCurrentStockLiveData().observe(getViewLifecycleOwner(), this::onStockChanged);

        viewModel.getZoneStatHeadInfo().observe(getViewLifecycleOwner(), this::updateZoneStartEnd);

        viewModel.getExtraParam().observe(getViewLifecycleOwner(), this::updateExtraKlineData);

        viewModel.getZoneStatState().observe(getViewLifecycleOwner(), isZoneStatState -> this.updateZoneStatSwitch((boolean) isZoneStatState));

        // Observes the same stock LiveData as onStockChanged; each emission calls both handlers,
        // and each forwards to updateStockInfo.
        viewModel.getCurrentStockLiveData().observe(getViewLifecycleOwner(), this::onStockSelected);

        QuoteContentInternalViewModel
                .getOrCreateFromStore(this)
                .getPriceHeadVisible()
                .observe(getViewLifecycleOwner(), this::updateVisibility);
    }

    private void onStockChanged(Stock stock) {
        updateStockInfo(stock);
    }

    private void onStockSelected(Stock stock) {
        updateStockInfo(stock);
    }

    /**
     * Hiding sets the root view to GONE and also removes headComponent from QueueManagement;
     * showing does not add it back here.
     */
    private void updateVisibility(Boolean visible) {
        if (visible) {
            requireView().setVisibility(View.VISIBLE);
            headComponent.setVisible(true);
        } else {
            requireView().setVisibility(View.GONE);
            headComponent.setVisible(false);
            QueueManagement.removeClient(headComponent);
        }
    }

    /**
     * Only the K-line top view reacts: a param equal to "KLineTopView" redraws it and any other
     * string is ignored; param must be non-null.
     */
    private void invalidateTopView(String param) {
        if (param.equals(KLineTopView.class.getSimpleName())) {
            this.klineTopView.invalidate();
        }
    }

    /**
     * Shown only when stock logging is enabled; the guide is created once and anchored on the
     * fenshi headline view with the current stockInfo.
     */
    private void showStockNoteGuide() {
        if (StockLogCommonUtil.isStockLogEnabled()) {
            if (stockNoteGuide == null) {
                stockNoteGuide = new StockNoteUserGuide(getContext());
            }
            stockNoteGuide.showGuide(rootView.findViewById(R.id.fenshi_headline_view), stockInfo);
        }
    }

    // 切换行情类型
    private void updateHangqingType(int hangqingType) {
        // This and the header updates below return without effect while headComponent is still
        // null.
        if (headComponent != null) {
            headComponent.updateHangqingType(hangqingType);
        }
    }


    /**
     * One model feeds both the head text and the zone statistics display.
     */
    private void updateCurveHeadText(CurveHeadTextModel curveHeadTextModel) {
        if (this.headComponent != null) {
            headComponent.updateCurveHeadTextModel(curveHeadTextModel);
            this.headComponent.updateZoneStatDataModel(curveHeadTextModel);
        }
    }

    // 更新K线头数据
    private void updateKlineData(KlineData klineData) {

        // One K-line data object updates both the K-line header and the zone statistics data.
        if (this.headComponent != null) {
            this.headComponent.updateKlineData(klineData);
            this.headComponent.updateZoneStatData(klineData);
        }

    }

    /**
     * 股票切换时
     *
     * @param stock 股票
     */
    private void updateStockInfo(Stock stock) {
        if (headComponent != null) {
            headComponent.updateStockInfo(stock);
        }
    }

    /**
     * 区间首尾值
     * @param zoneStatHeadInfo 区间首尾信息
     */
    private void updateZoneStartEnd(@NonNull ZoneStatHeadInfo zoneStatHeadInfo) {
        if (this.headComponent != null) {
            headComponent.updateZoneStartEndData(zoneStatHeadInfo);
        }
    }

    /**
     * 设置参数项
     *
     * @param extraParamData kline单指参数 Data
     */
    private void updateExtraKlineData(KlineSingleData extraParamData) {
        if (headComponent != null) {
            headComponent.updateExtraKlineData(extraParamData);
        }
    }

    private void updateZoneStatSwitch(boolean zoneStatState) {
        if (headComponent != null) {
            headComponent.updateZoneStatSwitch(zoneStatState);
        }
    }

    // 处理引导触发逻辑
    private void onGuideStateChanged(Boolean data) {
        // The Boolean is ignored, so any value posted to the guide flag, including false, shows
        // the stock note guide.
        showStockNoteGuide();
    }

}
