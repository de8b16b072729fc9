/*
 * Hosts the candlestick chart area for one stock: it picks a layout from the stock's market and
 * wires the chart surface, indicator switch, color header, jeton panel and zone-stat header,
 * keeping them in step with toolbar view-model state. Stock info and period arrive as arguments
 * written by Builder and read in onCreate and initCurve. onViewCreated must run initViews before
 * initCurve, because initCurve uses the views found there. LiveData from the toolbar view model
 * drive zoom, zone-stat and stock changes for the view's lifetime, while the bus events for flash
 * order, jeton switching and quick settings are observed only from onPause until the next onResume
 * or onDestroy. Turning on the jeton panel turns zone-stat mode off, and starting zone-stat mode
 * hides the jeton panel.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.evtanix.android.biz_hangqing.subbiz.jeton.JetonView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveColorView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveIndicatorSwitch;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.charts.curve.view.KlineUnit;
import com.evtanix.android.biz_quote.charts.curve.zonestat.bean.ZoneStatHeadInfo;
import com.evtanix.android.biz_quote.charts.curve.zonestat.bean.ZoneStatNotifyType;
import com.evtanix.android.biz_quote.charts.curve.zonestat.view.ZoneStatCurveHeadView;
import com.evtanix.android.biz_quote.charts.jeton.JetonStatusUtils;
import com.evtanix.android.biz_quote.core.QuoteContentViewModel;
import com.evtanix.android.biz_quote.core.Quotes;
import com.evtanix.android.biz_quote.core.Stock;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno.EventsDefineAsQuickSettingEvent;
import com.evtanix.android.biz_quote.core.perf.BaseQuoteFragment;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.biz_quote.core.templatemodule.curve.cusor.CursorUiStateHolder;
import com.evtanix.android.biz_quote.core.templatemodule.curve.generated.anno.EventsDefineAsCmfbEvents;
import com.evtanix.android.biz_quote.core.templatemodule.toolbar.ToolbarViewModel;
import com.evtanix.android.biz_quote.indicator.IndicatorItem;
import com.evtanix.android.biz_quote.indicator.manager.MainIndicatorManager;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.KlineBSPointUtils;
import com.evtanix.android.biz_quote.indicator.techframe.main.ui.MainQuickSettingDialog;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.ab.curveheight.CurveHeightHandlerCreator;
import com.evtanix.android.biz_quote.indicator_api.multiple.ab.ICurveHeightSet;
import com.evtanix.android.weituo.flashorder.fragment.eventbus.generated.anno.EventsDefineAsFlashOrderEvents;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.uicomponents.toast.HXToast;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.guide.GuideManager;
import com.evtanix.util.guide.ShowGuidePopRunnable;

import java.util.Objects;

/**
 * K线图片区域
 */
public class CandleStickFragment extends BaseQuoteFragment {

  private static final String TAG = "CandleStickFragment";

  /**
   * Argument keys written by Builder.build and read in onCreate, initCurve, onCreateView and
   * onViewStateRestored.
   */
  @NonNull
  private static final String EXTRA_STOCK_INFO = "extra:stockInfo";
  @NonNull
  private static final String EXTRA_PERIOD = "extra:period";
  private static final String EXTRA_POSITION = "extra:position";

  /**
   * Pieces of the analytics type built in onFingerStateChange. For example, FINGER + UP + "." +
   * YES gives "fingerup.yes".
   */
  private static final String UP = "up";
  private static final String DOWN = "down";
  private static final String FINGER = "finger";

  private static final String YES = "yes";
  private static final String NO = "no";

  @Nullable
  private CurveIndicatorSwitch indicatorSwitch;
  @Nullable
  private CurveColorView colorView;
  @Nullable
  private CurveSurfaceView surfaceView;
  /**
   * Stock this fragment was built for, read from the arguments in onCreate. When it is null,
   * onStockChanged never closes the history chart and getLayoutId falls back to the default
   * layout.
   */
  @Nullable
  private EQBasicStockInfo stockInfo3;
  /**
   * Chart period from the arguments, 5 when the key is absent. showGuidePop and onResume read it.
   */
  private int period;
  @Nullable
  private JetonView jetonView;
  private TextView xuanguTextView, houTextView;
  @Nullable
  private View contentView;

  /**
   * The observers are kept in fields so that the same instances can later be removed from the bus
   * and from the view model. A fresh method reference is a new object and would not match the
   * registered observer.
   */
  private Observer<Object> flashOrderObserver = this::onForeground;
  private Observer<Object> quickSettingObserver = this::onEventChange;
  private Observer<Boolean> cmfbObserver = this::onCmfbSwitch;
  private Observer<Boolean> loginStateObserver = this::onFingerStateChange;

  @Nullable
  private QuoteContentViewModel quoteContentViewModel;

  /**
   * Set in initCurve. onFingerStateChange requires it to be non-null and compares the touch Y
   * against its height.
   */
  @Nullable
  private CurveGraph curveGraph;

  /**
   * hexinGuide is created once and reused, so every queued guide is the same instance.
   * dismissListener is the last listener GuideManager passed to showGuide.
   */
  private GuideManager.HexinGuide hexinGuide;
  private GuideManager.OnGuideDismissListener dismissListener;

  /**
   * Last touch action and Y recorded by onCurveTouch, then read by onFingerStateChange to decide
   * the yes/no suffix.
   */
  private double touchY;
  private int touchAction;

  //树皮图
  @Nullable
  private ZoneStatCurveHeadView zoneStatHeadView;
  @Nullable
  private RelativeLayout curveColorLayout;

  // 多区间高度调整 - S
  private ICurveHeightSet curveHeightSet = CurveHeightHandlerCreator.createCandleStickHeightHandler();
  // 多区间高度调整 - E

  private void initViews(@NonNull View root) {
    // surfaceView is dereferenced below without a null check, so every layout returned by
    // getLayoutId must contain R.id.curveview.
    indicatorSwitch = root.findViewById(R.id.kline_switch_button);
    colorView = root.findViewById(R.id.kline_text_view);
    surfaceView = root.findViewById(R.id.curveview);
    // The handler is bound to the root before it receives the curve height from the surface's
    // mRid.
    curveHeightSet.bindView(root); // 多区间高度调整

    // 多区间高度调整 - S
    // 上报区间标识
    curveHeightSet.setCurveHeight(surfaceView.getmRid());
    // 多区间高度调整 - E

    initIndicatorSwitch();
    // The kline unit may be null. When present, it is told to force-init its history button and is
    // handed the select-stock text view.
    CurveUnit curveUnit = surfaceView.getKlineUnit();
    xuanguTextView = root.findViewById(R.id.tv_xuangu);
    if (curveUnit != null) {
      ((KlineUnit) curveUnit).getCurveGraph().setForceInitHistoryFenshiBtn(true);
      ((KlineUnit) curveUnit).setmTvSelectStock(xuanguTextView);
    }
    jetonView = root.findViewById(R.id.jeton_view);
    // Closing goes through hideJeton, which also resets the shared jeton status to 0, so the panel
    // stays hidden on the next onResume.
    root.findViewById(R.id.tv_jeton_close).setOnClickListener(this::onJetonCloseClick);
    houTextView = root.findViewById(R.id.tv_hou);
    // Each relayout of the button container re-runs updateJetonButtonVisibility, so the hou button
    // follows changes to the xuangu button's visibility.
    root.findViewById(R.id.ll_button_container)
        .addOnLayoutChangeListener(this::onButtonLayoutChange);
    //树皮图
    zoneStatHeadView = root.findViewById(R.id.id_zone_stat_curve_head_view);
    // Default state with zone stat off: the color layout is shown and the zone-stat header is
    // hidden. onZoneStatSwitchChange flips the two.
    curveColorLayout = root.findViewById(R.id.curveColorView_layout);
    curveColorLayout.setVisibility(View.VISIBLE);
    zoneStatHeadView.setVisibility(View.GONE);
  }

  private void onJetonCloseClick(View v) {
    hideJeton();
  }

  private void onButtonLayoutChange(
          View v, int left, int top, int right, int bottom,
          int oldLeft, int oldTop, int oldRight, int oldBottom
  ) {
    updateJetonButtonVisibility();
  }

  /**
   * Flash-order bus event; forwards the foreground notice to the surface when it exists.
   */
  private void onForeground(Object o) {
    if (surfaceView != null) {
      surfaceView.onForeground();
    }
  }

  /**
   * Event value 27 opens the quick-setting dialog, 25 or 26 refresh the curve views, and any other
   * value, including a non-Integer, only refreshes the bottom button text.
   */
  private void onEventChange(Object o) {
    if (o instanceof Integer && (Integer) o == 27) {
      showQuickSettingDialog();
    } else if (o instanceof Integer && isRefreshEvent((Integer) o)) {
      refreshCurveViews();
    } else {
      updateBottomButtonText();
    }
  }

  /**
   * true first sets zone-stat state to false and then shows the jeton panel, so the two modes are
   * never on together. false hides the panel.
   */
  private void onCmfbSwitch(Boolean state) {
    if (state) {
      getToolbarViewModel().setZoneStatState(false);
      showJeton();
    } else {
      hideJeton();
    }
  }

  private boolean isRefreshEvent(int msgType) {
    return (msgType == 26 || msgType == 25);
  }

  /**
   * Sends at most one finger-direction event while the scrolled flag stays set. A null state, or a
   * flag that is already set, returns before anything is sent.
   */
  private void onFingerStateChange(Boolean state) {
    Objects.requireNonNull(quoteContentViewModel);
    Objects.requireNonNull(curveGraph);
    if (state == null || quoteContentViewModel.hasScrolledFlag()) {
      return;
    }

    // Example: state false, the last action ACTION_MOVE, and touchY 120 below a graph height of
    // 800 give "fingerdown.yes". Any other action or a Y at or past the height gives
    // "fingerdown.no".
    String type = FINGER + (state ? UP : DOWN) + "."
        + (touchAction == MotionEvent.ACTION_MOVE && touchY < curveGraph.getHeight()
            ? YES : NO
    );
    HexinCBASUtil.sendBindPhoneOperateCbas(type, 1, stockInfo3, true);
    // Setting the flag makes later calls return at the check above.
    quoteContentViewModel.markScrolled();
  }

  /**
   * Only records the touch. Returning false leaves the event unconsumed, so the surface view still
   * handles it.
   */
  private boolean onCurveTouch(View v, MotionEvent event) {
    touchAction = event.getActionMasked();
    touchY = event.getY();
    return false;
  }

  /**
   * The hou button is shown exactly when the xuangu button is not visible. Visibility is changed
   * only when it differs, so repeated layout callbacks make no further changes.
   */
  private void updateJetonButtonVisibility() {
    if (xuanguTextView.getVisibility() == View.VISIBLE) {
      if (houTextView.getVisibility() != View.GONE) {
        houTextView.setVisibility(View.GONE);
      }
    } else if (houTextView.getVisibility() != View.VISIBLE) {
      houTextView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Closes the history price chart when the toolbar's current stock has a different key from this
   * fragment's stock. Nothing happens while stockInfo3 is null.
   */
  private void onStockChanged(@NonNull Stock stock) {
    if (stockInfo3 != null && (!stock.hasSameKey(Quotes.toStock(stockInfo3)))) {
      closeHistoryPriceChartView();
    }
  }

  public int getPeriod() {
    return period;
  }

  /**
   * Maps a stock's market code to a layout. The constructor is private, but the enclosing fragment
   * can still create instances.
   */
  public static class CandleStickLayoutFactory {
    private CandleStickLayoutFactory() {
    }

    @LayoutRes
    int getLayoutIdByMarket(@NonNull EQBasicStockInfo stockInfo) {
      String market = stockInfo.mMarket;
      // Checked before the switch, so a stock-market stock gets the index layout whatever its
      // code.
      if (StockMarketUtils.isStockMarketStock(stockInfo)) {
        return R.layout.candle_stick_fragment_index_market;
      }
      HXLog.curveLogger().d(TAG, "CandleStickLayoutFactory getLayout market:{}", market);
      // Switching on a null String throws NullPointerException, which is why getLayoutId checks
      // the market text first.
      switch (market) {
        //债券
        case "19":
        case "35":
          return R.layout.candle_stick_fragment_bond_market;
        //基金
        case "20":
        case "36":
          return R.layout.candle_stick_fragment_hushen_fund_market;

        //港股
        case "73":
        case "177":
        case "178":
        case "179":
        case "180":
        case "181":
        case "182":
          return R.layout.candle_stick_fragment_hk_market;
        //港股指数
        case "176":
          return R.layout.candle_stick_fragment_hk_index_market;
        //美股
        case "161":
        case "162":
        case "169":
        case "170":
        case "171":
        case "185":
        case "186":
        case "188":
        case "189":
        case "UOCC":
          return R.layout.candle_stick_fragment_us_market;
        case "218":
        case "UAGM":
        case "ULBX":
          return R.layout.candle_stick_fragment_london_metal_market;
        case "81":
          return R.layout.candle_stick_fragment_shangghai_gold_market;
        //指数
        case "16":
        case "24":
        case "32":
        case "48":
        case "49":
        case "88":
        case "89":
        case "90":
        case "92":
        case "113":
        case "114":
        case "120":
        case "144":
        case "208":
        case "216":
        case "217":
        case "219":
        case "UCTF":
        case "UCXF":
        case "UMEF":
        case "UNXF":
        case "UZJI":
        case "UZXI":
          return R.layout.candle_stick_fragment_index_market;
        //期权
        case "57":
        case "233":
          return R.layout.candle_stick_fragment_option_market;
        // Any code not listed, including an empty string, uses the default layout.
        default:
          return R.layout.candle_stick_fragment_default_market;
      }
    }
  }

  /**
   * Uses the factory only when stockInfo3 is set and stockInfo has non-empty market text.
   * Otherwise it returns the default layout.
   */
  @LayoutRes
  private int getLayoutId() {
    if (stockInfo3 != null && !TextUtils.isEmpty(stockInfo.mMarket)) {
      return new CandleStickLayoutFactory().getLayoutIdByMarket(stockInfo3);
    }
    return R.layout.candle_stick_fragment_default_market;
  }

  private void initCurve() {

    // Both the surface and its kline unit must exist, or this throws. It runs after initViews has
    // found surfaceView.
    Objects.requireNonNull(surfaceView);
    KlineUnit klineUnit = (KlineUnit) surfaceView.getKlineUnit();
    Objects.requireNonNull(klineUnit);
    klineUnit.setIndependentColorView(colorView);
    curveGraph = klineUnit.getCurveGraph();

    // The default of 5 applies when the argument is missing. The section mask is updated for this
    // stock and period before the period is pushed to the surface.
    period = getArguments().getInt(EXTRA_PERIOD, 5);
    surfaceView.changeKLineSectionMaskViewStatus(stockInfo3, period, false);
    surfaceView.setPeriodAndNotify(period);

    surfaceView.setCursorUiStateHolder(new CursorUiStateHolder());
  }

  private ToolbarViewModel getToolbarViewModel() {
    return ToolbarViewModel.obtainWithParentFallback(this);
  }

  /**
   * Re-reads the indicator name, then refreshes the color view and the surface's vertical view
   * when they exist.
   */
  private void refreshCurveViews() {
    updateIndicatorName();
    if (colorView != null) {
      colorView.refreshView();
    }
    if (surfaceView != null) {
      surfaceView.refreshVerticalView();
    }
  }

  /**
   * Does nothing when the layout has no switch. A tap opens the same dialog as bus event 27.
   */
  private void initIndicatorSwitch() {
    if (indicatorSwitch == null) {
      return;
    }
    indicatorSwitch.setVisibility(View.VISIBLE);
    indicatorSwitch.setOnClickListener(this::onSettingClick);
  }

  /**
   * Needs both a context and the surface. The dialog is keyed to the surface's mRid, and stock
   * info is added only when present.
   */
  private void showQuickSettingDialog() {
    if (getContext() == null || surfaceView == null) {
      return;
    }
    MainQuickSettingDialog dialog = new MainQuickSettingDialog(getContext());
    dialog.setIndicatorType(surfaceView.getmRid());
    if (stockInfo != null) {
      dialog.setStockInfo(stockInfo);
    }
    dialog.show();
  }

  private void updateIndicatorName() {
    if (indicatorSwitch == null || surfaceView == null || stockInfo == null) {
      return;
    }
    // Looks up the chart indicator for the surface's mRid and the stock's market. The switch shows
    // an empty string when no combined indicator exists.
    IndicatorItem item = MainIndicatorManager.INSTANCE
        .getChartIndicator(surfaceView.getmRid(), stockInfo.mMarket)
        .getCombinedIndicator();
    String indicatorName = item == null ? "" : item.getName();
    indicatorSwitch.setText(indicatorName);
  }

  @NonNull
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assumes the views were bound in initViews. The kline unit is registered as the jeton listener
   * before the panel is initialised with the surface, then both a handler redraw and a direct draw
   * are requested.
   */
  public void showJeton() {
    jetonView.setVisibility(View.VISIBLE);
    KlineUnit klineUnit = (KlineUnit) surfaceView.getKlineUnit();
    jetonView.registeJetonListener(klineUnit);
    jetonView.init(surfaceView);
    jetonView.notifyJetonShow(true);
    requestRedraw();
    surfaceView.notifyDraw();
  }

  /**
   * Posts a message whose what and arg1 are both 4 to the surface's handler.
   */
  public void requestRedraw() {
    if (surfaceView != null) {
      Handler handler = surfaceView.getHandler();
      // View.getHandler returns null while the view is not attached, so no redraw is posted then.
      if (handler != null) {
        Message message = handler.obtainMessage();
        message.arg1 = 4;
        message.what = 4;
        handler.sendMessage(message);
      }
    }
  }

  /**
   * Resets the shared jeton status to 0. onResume reads that status to decide whether the panel
   * should be visible.
   */
  public void hideJeton() {
    jetonView.setVisibility(View.GONE);
    jetonView.notifyJetonShow(false);
    requestRedraw();
    surfaceView.notifyDraw();
    JetonStatusUtils.INSTANCE.setStatus(0);
  }

  public boolean isJetonShowing() {
    return jetonView != null && jetonView.getVisibility() == View.VISIBLE;
  }

  /**
   * A setting of 1 shows the hfq text, 10 shows the qfq text, and any other value shows the cq
   * text.
   */
  private void updateBottomButtonText() {
    int type = MiddlewareProxy.getCfqSetting();
    switch (type) {
      case 1:
        houTextView.setText(getContext().getText(R.string.kline_set_hfq));
        break;
      case 10:
        houTextView.setText(getContext().getText(com.fennevex.R.string.kline_set_qfq));
        break;
      default:
        houTextView.setText(getContext().getText(com.fennevex.R.string.kline_set_cq));
        break;
    }
  }

  /**
   * When trade deals are supported, the guide manager is reset before the buy/sell point guide is
   * queued.
   */
  private void showBsPointGuide() {
    if (KlineBSPointUtils.isSupportTradeDeal()) {
      GuideManager.getInstance().reset();
    }
    // The lambda is created once, so each call queues the same guide object.
    if (hexinGuide == null) {
      hexinGuide = this::showGuide;
    }
    GuideManager.getInstance().addQueuedGuide(hexinGuide);
  }

  /**
   * Keeps the dismiss listener. When trade deals are not supported, it reports at once that the
   * guide is not showing instead of opening the detail.
   */
  private void showGuide(GuideManager.OnGuideDismissListener dismissListener) {
    this.dismissListener = dismissListener;
    if (KlineBSPointUtils.isSupportTradeDeal()) {
      KlineBSPointUtils.openBsPointDetail(getContext(), stockInfo3);
    } else {
      if (this.dismissListener != null) {
        this.dismissListener.onShowStateChanged(false);
      }
    }
  }

  /**
   * The buy/sell point guide is queued only for period 5. The guide popup runnable is posted after
   * 500 ms for every period.
   */
  private void showGuidePop() {
    if (getPeriod() == 5) {
      showBsPointGuide();
    }
    GlobalHandler.postDelayed(new ShowGuidePopRunnable(), 500);
  }

  /**
   * Closes the kline unit's history view, or only logs when the surface or unit is missing.
   */
  public void closeHistoryPriceChartView() {
    if (surfaceView != null) {
      KlineUnit klineUnit = (KlineUnit) surfaceView.getKlineUnit();
      if (klineUnit != null) {
        klineUnit.closeHistory();
      } else {
        Log.d(TAG, "closeHistoryPriceChartView klineUnit is null");
      }
    } else {
      Log.d(TAG, "closeHistoryPriceChartView candleStickChart is null");
    }
  }

  /**
   * Reads the stock from the arguments, leaving it null when there are no arguments, and gets the
   * shared content view model from the parent.
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    if (arguments != null) {
      stockInfo3 = (EQBasicStockInfo) arguments.getSerializable(EXTRA_STOCK_INFO);
    }
    quoteContentViewModel = QuoteContentViewModel.getInstanceWithParent(this);
  }

  @Override
  @Nullable
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // With CPU perf enabled, the inflated view is kept and reused across view recreations. A
    // reused view is first detached from its old parent, because a view with a parent cannot be
    // added to another.
    if (QuoteConfigure.getInstance().isCpuPerfEnabled()) {
      if (contentView == null) {
        contentView = inflater.inflate(getLayoutId(), container, false);
      } else {
        ViewParent parent = contentView.getParent();
        if (parent instanceof ViewGroup) {
          ((ViewGroup) parent).removeView(contentView);
        }
      }
    } else {
      contentView = inflater.inflate(getLayoutId(), container, false);
    }

    // A position argument other than View.NO_ID becomes the root view's id. onViewStateRestored
    // applies it again.
    int position = getArguments().getInt(EXTRA_POSITION, View.NO_ID);
    if (position != View.NO_ID) {
      contentView.setId(position);
    }

    // Bound to the view lifecycle, so stock changes stop arriving when the view is destroyed.
    ToolbarViewModel.obtainWithParentFallback(this)
        .getCurrentStockLiveData()
        .observe(this.getViewLifecycleOwner(), this::onStockChanged);
    return contentView;
  }

  @Override
  @SuppressLint("ClickableViewAccessibility")
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The base-class setup runs first. initCurve must follow initViews because it needs the
    // surface and color views.
    initView2(view);
    requestData2();

    initViews(view);
    initCurve();
    surfaceView.setViewModel(ToolbarViewModel.obtainWithParentFallback(this));

    // Zoom, zone-stat notify, switch, header info and drag status all come from the toolbar view
    // model and follow the view lifecycle.
    ToolbarViewModel.obtainWithParentFallback(this)
        .getZoomIndex()
        .observe(this.getViewLifecycleOwner(), this::onZoomIndexChange);
    //树皮
    ToolbarViewModel.obtainWithParentFallback(this)
        .getZoneStatNotify()
        .observe(this.getViewLifecycleOwner(), this::onZoneStatNotify);
    ToolbarViewModel.obtainWithParentFallback(this)
        .getZoneStatState()
        .observe(this.getViewLifecycleOwner(), this::onZoneStatSwitchChange);
    ToolbarViewModel.obtainWithParentFallback(this)
        .getZoneStatHeadInfo()
        .observe(this.getViewLifecycleOwner(), this::onZoneStatHeadInfoChange);
    ToolbarViewModel.obtainWithParentFallback(this)
        .getZoneStatStatus()
        .observe(this.getViewLifecycleOwner(), value -> onZoneStatDragStatusChange(value.intValue()));

    // Touch recording is attached last, once the surface is configured.
    surfaceView.setOnTouchListener(this::onCurveTouch);
  }

  private void onZoomIndexChange(Integer zoomIndex) {
    Log.d("TAG", "onZoomIndexChange zoomIndex is " + zoomIndex);
    surfaceView.updateZoomIndex(zoomIndex);
  }

  private void onZoneStatNotify(@Nullable ZoneStatNotifyType zoneStatNotifyType) {
    if (zoneStatNotifyType == null) {
      return;
    }
    // Notifications that arrive while the fragment is not resumed are dropped.
    if (!isResumed()) {
      return;
    }
    KlineUnit klineUnit = (KlineUnit) surfaceView.getKlineUnit();
    if(klineUnit != null){
      // The processor receives the notify type before either start path changes the zone-stat
      // state.
      klineUnit.getZoneStatProcessor().setNotifyType(zoneStatNotifyType);
    }
    if (zoneStatNotifyType == ZoneStatNotifyType.ZONE_STAT_NOTIFY_CURSOR) {
      startZoneStatCursor();
    } else if (zoneStatNotifyType == ZoneStatNotifyType.ZONE_STAT_NOTIFY_PLACED_IN_MIDDLE) {
      startZoneStatPlacedInMiddle();
    }
  }

  private void startZoneStatCursor() {
    // Cursor mode starts only when the surface has not reached the last kline. Otherwise a toast
    // is shown and the state is left unchanged.
    if (!surfaceView.isArriveLastKline()) {
      hideJeton();
      //将树皮图执行状态变为true
      getToolbarViewModel().setZoneStatState(true);
    } else {
      HXToast.showTypedToast(getContext(), "\u5468\u671f\u8fc7\u5c11,\u65e0\u6cd5\u8fdb\u884c\u533a\u95f4\u7edf\u8ba1", Toast.LENGTH_SHORT, Gravity.CENTER,
              0, 0);
    }
  }

  /**
   * The placed-in-middle mode always starts, first hiding the jeton panel.
   */
  private void startZoneStatPlacedInMiddle() {
    hideJeton();
    //将树皮图执行状态变为true
    getToolbarViewModel().setZoneStatState(true);
  }

  /**
   * 树皮图开关监听
   */
  private void onZoneStatSwitchChange(Boolean zoneStatState) {
    // Ignored while not resumed. On true, the header replaces the color layout. On false, the
    // color layout returns and the header's info is cleared before it is hidden.
    if (!isResumed()) {
      return;
    }
    HXLog.zonestatLogger().d("TAG", "onZoneStatSwitchChange zoneStatState:{}", zoneStatState);
    surfaceView.updateZoneStat(zoneStatState);
    if (zoneStatState) {
      curveColorLayout.setVisibility(View.GONE);
      zoneStatHeadView.setVisibility(View.VISIBLE);
    } else {
      curveColorLayout.setVisibility(View.VISIBLE);
      zoneStatHeadView.setZoneStatHeadInfo(null);
      zoneStatHeadView.setVisibility(View.GONE);
    }
  }

  /**
   * 树皮图头部刷新监听
   */
  private void onZoneStatHeadInfoChange(@NonNull ZoneStatHeadInfo zoneStatHeadInfo) {
    // Null-guarded because the header view exists only after initViews.
    if (zoneStatHeadView != null) {
      zoneStatHeadView.setZoneStatHeadInfo(zoneStatHeadInfo);
    }
  }

  /**
   * The same drag status is forwarded to both the header and the surface, each only when it
   * exists.
   */
  private void onZoneStatDragStatusChange(int status) {
    if (zoneStatHeadView != null) {
      zoneStatHeadView.setZoneStatDragStatus(status);
    }
    if (surfaceView != null) {
      surfaceView.setZoneStatDragStatus(status);
    }
  }


  @Override
  public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    // Restoring view state can replace the id, so the position id is applied again afterwards.
    int position = getArguments().getInt(EXTRA_POSITION, View.NO_ID);
    if (position != View.NO_ID) {
      requireView().setId(position);
    }
  }

  @Override
  public void onDestroy() {
    // Bus observers are removed before teardown, and the kept content view is released so a new
    // instance inflates fresh.
    unregisterEventBus();
    super.onDestroy();
    notifyRemove();
    contentView = null;
  }

  @Override
  public void onPause() {
    super.onPause();
    // The up-scroll observer added in onResume is removed. The bus observers are then registered
    // until the next onResume.
    Objects.requireNonNull(quoteContentViewModel).removeUpScrollObserver(loginStateObserver);
    notifyBackground();
    registerEventBus();
  }

  @Override
  public void onResume() {
    super.onResume();

    // 多区间高度调整 - S
    // 上报区间标识
    curveHeightSet.setCurveHeight(surfaceView.getmRid());
    // 多区间高度调整 - E

    Objects.requireNonNull(quoteContentViewModel).observeUpScroll(loginStateObserver);
    // Status 0 means the panel should be hidden; any other status means it should be shown. The
    // panel is changed only when its current visibility differs.
    if (JetonStatusUtils.INSTANCE.getStatus() == 0) {
      if (isJetonShowing()) {
        hideJeton();
      }
    } else {
      if (!isJetonShowing()) {
        showJeton();
      }
    }
    // After foregrounding and requesting data, the bus observers registered in onPause are
    // removed.
    notifyForeground();
    requestData();
    unregisterEventBus();
    // The market type is set to 1 only when one is already present.
    if (getToolbarViewModel().getMarketType() != null) {
      getToolbarViewModel().setMarketType(1);
    }

    updateJetonButtonVisibility();
    updateBottomButtonText();
    showGuidePop();

    // 皮肤
    if (xuanguTextView != null) {
      // Theme colors and the button background are re-applied on every resume.
      xuanguTextView.setBackgroundResource(
          CommonThemeManager.getDrawableRes(getContext(), R.drawable.curve_button));
      xuanguTextView.setTextColor(
          CommonThemeManager.getColor(getContext(), com.fennevex.R.color.curve_button_text_color));
    }
    if (houTextView != null) {
      houTextView.setTextColor(
          CommonThemeManager.getColor(getContext(), com.fennevex.R.color.curve_button_text_color));
    }
    if (indicatorSwitch != null) {
      updateIndicatorName();
      indicatorSwitch.setTextColor(HexinUtils.getSkinColor(-1, getContext()));
      indicatorSwitch.initTheme();
    }
    // Reports the current period and stock at the end of each resume.
    onPeriodChanged(period, stockInfo3);
  }

  /**
   * Observes the flash-order, jeton switch and quick-setting events with observeForever, which is
   * not lifecycle-bound. unregisterEventBus must therefore remove them.
   */
  private void registerEventBus() {
    BusAnno.Companion companion = BusAnno.Companion;
    companion.getInstance().createEventProxy(EventsDefineAsFlashOrderEvents.class).observeObject()
        .observeForever(flashOrderObserver);
    companion.getInstance().createEventProxy(EventsDefineAsCmfbEvents.class).cmfbObservable()
        .observeForever(cmfbObserver);
    companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).quickSettingEvent()
        .observeForever(quickSettingObserver);

    // 多区间高度调整 - S
    // 订阅回调
    curveHeightSet.register();
    // 多区间高度调整 - E
  }

  /**
   * Removes the same observer instances that registerEventBus added, and unsubscribes the height
   * handler.
   */
  private void unregisterEventBus() {
    BusAnno.Companion companion = BusAnno.Companion;
    companion.getInstance().createEventProxy(EventsDefineAsFlashOrderEvents.class).observeObject()
        .removeObserver(flashOrderObserver);
    companion.getInstance().createEventProxy(EventsDefineAsCmfbEvents.class).cmfbObservable()
        .removeObserver(cmfbObserver);
    companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).quickSettingEvent()
        .removeObserver(quickSettingObserver);

    // 多区间高度调整 - S
    // 取消订阅
    curveHeightSet.unregister();
    // 多区间高度调整 - E

  }

  private void onSettingClick(View view) {
    showQuickSettingDialog();
  }

  /**
   * Builds a fragment with its argument bundle. Unset fields keep their defaults: stockInfo stays
   * null, and period and position are 0.
   */
  public static final class Builder {

    @Nullable
    private EQBasicStockInfo stockInfo;
    private int period;
    private int position;

    Builder() {
    }

    @NonNull
    public Builder setPeriod(final int period) {
      this.period = period;
      return this;
    }

    /**
     * An unset position stays 0, which is not View.NO_ID, so the root view's id is then set to 0.
     */
    @NonNull
    public Builder setPosition(@NonNull final int position) {
      this.position = position;
      return this;
    }

    @NonNull
    public Builder setStockInfo(@NonNull final EQBasicStockInfo stockInfo) {
      this.stockInfo = stockInfo;
      return this;
    }

    @NonNull
    public CandleStickFragment build() {
      // The keys match those read in onCreate, initCurve, onCreateView and onViewStateRestored.
      Bundle args = new Bundle();
      args.putSerializable(EXTRA_STOCK_INFO, stockInfo);
      args.putSerializable(EXTRA_PERIOD, period);
      args.putInt(EXTRA_POSITION, position);

      CandleStickFragment fragment = new CandleStickFragment();
      fragment.setArguments(args);
      return fragment;
    }

  }

}
