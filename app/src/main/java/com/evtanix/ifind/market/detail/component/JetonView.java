/*
 * Shows a chip-distribution panel beside a K-line chart. It turns the bar arrays of the chart's
 * main CurveUnit into a JetonObj, reads the result for one bar, and writes it into the text fields
 * and the JetonCurve drawing. registeJetonListener hooks this view to a unit; after that, data
 * arrives through onReceiveJetonData, cursor moves through onCursorPosChange, and layout passes
 * through measureFinish. Two pieces of state are shared by every refresh: curPos, which counts
 * back from the newest bar with 1 meaning the last bar, and the 70/90 mode held in
 * JetonStatusUtils. Data and cursor refreshes run only after notifyJetonShow(true) has marked the
 * panel as shown.
 */
package com.evtanix.ifind.market.detail.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.scrollview.SimpleCompactScrollView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.widget.textview.DrawableTextView;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.curve.CurveObj;
import com.evtanix.ifind.market.detail.curve.CurveUnitModel;
import com.evtanix.ifind.market.detail.newcurve.view.CurveBase;
import com.evtanix.ifind.market.detail.newcurve.view.CurveUnit;
import com.evtanix.ifind.market.detail.newcurve.view.CurveView;
import com.evtanix.ifind.market.detail.quotation.QuotationUtils;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.DimensHelper;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Acts as cursor listener, data handler, cursor-visibility listener and measure listener for a
 * CurveUnit, so one instance receives every chart callback once it is registered. Every method
 * first passes its call to PatchProxy and returns straight away when the result reports
 * isSupported; any return value then comes from that result.
 */
public class JetonView extends RelativeLayout implements Component, View.OnClickListener, CurveUnit.onJetonCursorChanged, CurveUnit.JetonDataHandler, CurveUnit.OnCursorVisibleListener, CurveUnit.onKlineMeasureListener {
    /**
     * Read by every PatchProxy.proxy call in this class to decide whether a replacement handles
     * the method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 筹码分布值 的分隔符
     */
    private static final String SEPARATOR = " -- ";

    /**
     * Divisor that turns the chart's heightPercent into a share of the measured height.
     */
    private static final int PERCENT_BASE = 100;

    /**
     * Chart this panel follows; set by init and notifyReplaceSurfaceView. The sizing methods
     * dereference it without a null check.
     */
    private CurveView curveView;
    /**
     * 筹码视图是否显示
     */
    private boolean isShowing = false;

    /**
     * Created on the first onReceiveJetonData and reused afterwards; only clean sets it back to
     * null.
     */
    private JetonObj jetonObj = null;
    /**
     * Looked up in initViews; once clean nulls it, the drawing calls in this class are skipped.
     */
    private JetonCurve jetonCurve = null;

    private TextView closeWinValue = null;
    private TextView favgWinValue = null;
    private TextView priceRangeValue = null;
    private TextView densityValue = null;

    private TextView btnJeton90 = null;
    private TextView btnJeton70 = null;

    private TextView noSupportTip = null;
    private DrawableTextView helpView = null;
    /**
     * Only dismissed on a bt_close click and nulled in onRemove.
     */
    private PopupWindow popupWindow = null;
    private Browser browser = null;

    private ImageView collapseButton = null;
    private View closeView;
    /**
     * Its Y-scroll judging is turned on in parseRuntimeParam (portrait only) and off in onRemove.
     */
    private SimpleCompactScrollView scrollView = null;

    /**
     * 当前显示的是第几根K线的筹码(默认：最后一根)
     */
    private int curPos = 1;
    /**
     * Last heights applied to the middle area and to the curve; both start at 1 so that the first
     * computed height is normally applied.
     */
    private int middleHeight = 1;
    private int curveHeight = 1;
    /**
     * Consulted in parseRuntimeParam to decide whether to ask the host to initialise the panel
     * again.
     */
    private OnJetonViewListener listener;

    /**
     * The three constructors differ only in the super constructor they call; views are wired later
     * in onFinishInflate.
     */
    public JetonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        listener = null;
    }

    public JetonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listener = null;
    }

    public JetonView(Context context) {
        super(context);
        listener = null;
    }


    /**
     * Converts the chart cursor into curPos by counting back from the end of the data. For
     * example, 250 bars with the cursor at 247 gives 250 - 247 = 3. It needs a chart, a K-line
     * unit, an existing jetonObj and a curve object, and otherwise leaves curPos unchanged.
     */
    private void updateCursorPos() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72150, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.curveView != null) {
            CurveUnit mainUnit = this.curveView.getKlineUnit();
            if (mainUnit != null && this.jetonObj != null) {

                int cursor = mainUnit.getCursorDataPoint();

                CurveObj curveObj = mainUnit.getModel().getCurveObj();
                if (curveObj != null) {
                    int realPos = curveObj.getDataCount() - cursor;

                    if (this.curPos != realPos) {
                        this.curPos = realPos;
                    }
                }
            }
        }
    }

    /**
     * Puts the placeholder into all four value fields and empties and redraws the curve. Each view
     * is null-checked, so this is safe to call before inflation has finished.
     */
    private void clearValues() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72159, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.closeWinValue != null) {
            this.closeWinValue.setText(SEPARATOR);
        }
        if (this.favgWinValue != null) {
            this.favgWinValue.setText(SEPARATOR);
        }
        if (this.priceRangeValue != null) {
            this.priceRangeValue.setText(SEPARATOR);
        }
        if (this.densityValue != null) {
            this.densityValue.setText(SEPARATOR);
        }

        if (this.jetonCurve != null) {
            this.jetonCurve.cleanData();
            this.jetonCurve.invalidate();
        }
    }

    /**
     * Caches the child views and registers this view as click listener for the 70, 90, help and
     * collapse controls. This must run before initTheme, which colours these same fields.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72138, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.jetonCurve = (JetonCurve) findViewById(R.id.jeton_curve);

        this.closeWinValue = (TextView) findViewById(R.id.tv_close_win_value);
        this.favgWinValue = (TextView) findViewById(R.id.tv_favg_win_value);
        this.priceRangeValue = (TextView) findViewById(R.id.tv_price_qujian_value);
        this.densityValue = (TextView) findViewById(R.id.tv_jizhongdu_value);

        this.btnJeton70 = (TextView) findViewById(R.id.btn_jeton_70);
        this.btnJeton90 = (TextView) findViewById(R.id.btn_jeton_90);
        this.scrollView = (SimpleCompactScrollView) findViewById(R.id.id_jeton_scrollView);

        this.btnJeton70.setOnClickListener(this);
        this.btnJeton90.setOnClickListener(this);
        this.helpView = (DrawableTextView) findViewById(R.id.tv_jeton_help);
        this.helpView.setOnClickListener(this);

        // The newer style shrinks the switch row and tightens the top margins of three labels;
        // only margin-type layout params are changed.
        if (ModuleProxy.isNewJetonStyle()) {
            ViewGroup root = findViewById(R.id.rl_jeton_switch_container);

            if (root != null) {
                root.getLayoutParams().height = DimensHelper.Companion.getDimensionPixelSize(R.dimen.DP_21);
            }

            TextView textView = findViewById(R.id.tv_close_win);

            if (textView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) textView.getLayoutParams()).topMargin = DimensHelper.Companion.getDimensionPixelSize(R.dimen.DP_1);
            }

            textView = findViewById(R.id.tv_favg_win);

            if (textView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) textView.getLayoutParams()).topMargin = DimensHelper.Companion.getDimensionPixelSize(R.dimen.DP_1);
            }

            textView = findViewById(R.id.tv_price_qujian);

            if (textView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) textView.getLayoutParams()).topMargin = DimensHelper.Companion.getDimensionPixelSize(R.dimen.DP_1);
            }
        }

        this.collapseButton = ((ImageView) findViewById(R.id.jeton_collapse));
        this.collapseButton.setOnClickListener(this);
    }

    /**
     * 判断是否为 支持的股票.
     *
     * @return true=支持
     */
    private boolean isSupportedStock() {
        // Besides answering, this shows or hides the no-support tip as a side effect, so
        // noSupportTip must already be set by initTheme. With no chart it returns false and leaves
        // the tip alone. A stock counts as supported when StockMarketUtils accepts it for chips or
        // when QuotationUtils finds a related plate.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72152, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.curveView != null) {
            EQBasicStockInfo eqstock = this.curveView.getStockInfo();
            if (StockMarketUtils.isSupportJeton(eqstock) || QuotationUtils.INSTANCE.hasRelatedPlate(eqstock)) {
                this.noSupportTip.setVisibility(View.GONE);
                return true;
            }
            this.noSupportTip.setVisibility(View.VISIBLE);
            return false;
        }

        return false;
    }


    /**
     * 当筹码View显示时，刷新筹码数据.
     *
     * @param first 是否需要请求历史K线数据
     */
    private void requestJetonData(boolean first) {
        // Renders the current bar only when the panel is shown, the stock is supported and data
        // exists. The first flag is passed through to updateJetonUI, where it may trigger a
        // history request.
        if (PatchProxy.proxy(new Object[]{new Byte(first ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 72151, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isShow() && isSupportedStock() && this.jetonObj != null) {
            updateJetonUI(this.jetonObj.getResult(this.curPos), this.jetonObj, first);
        }
    }

    private void openHelp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72141, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The new style opens a dialog fragment. The old style builds a goto-frame action that
        // carries a browser entity for the help page and runs it on the activity that AppProvider
        // finds from this view's context.
        if (ModuleProxy.isNewJetonStyle()) {
            showHelpFragment();
        } else {
            EQAction action = new EQGotoFrameAction(1, 2804);

            CommonBrowserEnity entity = CommonBrowserUtil.createWithTitle(null, "https://help.example/2016/v1070/index.html");
            EQGotoParam param = new EQGotoParam(19, entity);
            action.setParam(param);

            ModuleProxy.executeAction(AppProvider.instance.findActivityFrom(getContext()), action);
        }
    }

    /**
     * 根据市场设置价格精度，默认2位小数，特定市场3位小数。
     */
    private void updateMarketState() {
        // Does nothing until jetonObj exists, which is why onReceiveJetonData calls it right after
        // creating the object. It picks 3 decimals when the market, the stock or the security is
        // flagged as three-decimal, and 2 otherwise.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72146, new Class[0], Void.TYPE).isSupported || this.jetonObj == null) {
            return;
        }
        EQBasicStockInfo stockInfo = getStockInfo();
        String marketId = getMarketId();
        if (marketId == null) {
            return;
        }
        if (StockMarketUtils.isThreeDecimalMarket(marketId) || StockMarketUtils.isThreeDecimalStock(stockInfo) || StockMarketUtils.isThreeDecimalSecurity(stockInfo)) {
            this.jetonObj.setPrecision(3);
        } else {
            this.jetonObj.setPrecision(2);
        }
    }

    /**
     * Returns null when there is no chart, no stock info or no market string; updateMarketState
     * then leaves the precision untouched.
     */
    private String getMarketId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72147, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        EQBasicStockInfo stockInfo = getStockInfo();
        if (stockInfo != null && stockInfo.mMarket != null) {
            return stockInfo.mMarket;
        }
        return null;
    }

    private EQBasicStockInfo getStockInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72144, new Class[0], EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        return this.curveView == null ? null : this.curveView.getStockInfo();
    }

    /**
     * The view's context must be a FragmentActivity, otherwise the cast throws ClassCastException.
     */
    private void showHelpFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72143, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FragmentActivity manager = (FragmentActivity) getContext();
        ChipDistributionInstructionFragment fragment = new ChipDistributionInstructionFragment();

        fragment.show(manager.getSupportFragmentManager(), "ChipDistributionInstructionFragment");
    }

    /**
     * 针对70和90的点击事件.
     *
     * @param id 点击的元素id
     */
    private void onJetonButtonClick(int id) {
        // Status 1 stands for the 90 button and status 2 for the 70 button. The status is stored
        // even when no result exists for curPos, so the choice still holds at the next full
        // refresh in updateJetonUI.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(id)}, this, changeQuickRedirect, false, 72140, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The 90 mode shows the narrow range and narrowRatio.
        if (id == R.id.btn_jeton_90) {
            if (this.jetonObj != null) {
                JetonObj.JetonResultModel rv = this.jetonObj.getResult(this.curPos);
                if (rv != null) {
                    this.priceRangeValue.setText(rv.narrowLowText + SEPARATOR + rv.narrowHighText);
                    this.densityValue.setText(rv.narrowRatio);

                    this.btnJeton70.setSelected(false);
                    this.btnJeton90.setSelected(true);
                }
            }
            JetonStatusUtils.INSTANCE.setStatus(1);
            return;
        }
        // The 70 mode shows the low/high price range and imbalanceRatio.
        if (id == R.id.btn_jeton_70) {
            if (this.jetonObj != null) {
                JetonObj.JetonResultModel rv = this.jetonObj.getResult(this.curPos);
                if (rv != null) {
                    this.priceRangeValue.setText(rv.lowPriceText + SEPARATOR + rv.highPriceText);
                    this.densityValue.setText(rv.imbalanceRatio);

                    this.btnJeton70.setSelected(true);
                    this.btnJeton90.setSelected(false);
                }
            }
            JetonStatusUtils.INSTANCE.setStatus(2);
        }
    }

    /**
     * 刷新筹码数据显示.
     *
     * @param rv 当前位置的筹码结果
     * @param jeton 筹码对象
     * @param isFirstLoad 是否需要请求历史K线数据
     */
    private void updateJetonUI(JetonObj.JetonResultModel rv, JetonObj jeton, boolean isFirstLoad) {
        // A null result or null jeton leaves the current display unchanged.
        if (PatchProxy.proxy(new Object[]{rv, jeton, new Byte(isFirstLoad ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 72155, new Class[]{JetonObj.JetonResultModel.class, JetonObj.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (rv == null || jeton == null) {
            return;
        }
        // On a first load, when the result reports a positive offset, 400 more bars of history are
        // requested from the K-line unit; the later data callback then renders again.
        if (isFirstLoad && rv.offset > 0) {
            this.curveView.getKlineUnit().requestHistoryData(400);
        }
        this.closeWinValue.setText(rv.avgCostRatio);
        this.favgWinValue.setText(jeton.formatAmount(rv.medianPrice));

        // Any status other than 2 falls back to the 90 display, so an unset status shows the
        // narrow range.
        if (JetonStatusUtils.INSTANCE.getStatus() == 2) {
            this.priceRangeValue.setText(rv.lowPriceText + SEPARATOR + rv.highPriceText);
            this.densityValue.setText(rv.imbalanceRatio);

            this.btnJeton70.setSelected(true);
            this.btnJeton90.setSelected(false);
        } else {
            this.priceRangeValue.setText(rv.narrowLowText + SEPARATOR + rv.narrowHighText);
            this.densityValue.setText(rv.narrowRatio);

            this.btnJeton70.setSelected(false);
            this.btnJeton90.setSelected(true);
        }

        // Moves the curve to the same bar before passing it the new result.
        if (this.jetonCurve != null) {
            this.jetonCurve.setCurPos(this.curPos);
            this.jetonCurve.updateJetonCurve(rv, jeton);
        }
    }

    /**
     * Aligns the top divider with the top of the K-line graph. Layout params are only reassigned
     * when the margin differs, which avoids an extra layout pass on every measure.
     */
    public void changeJetonViewTopMargin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72156, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.curveView != null && this.curveView.getKlineUnit() != null) {
            CurveUnit mainUnit = this.curveView.getKlineUnit();

            TextView tvdivider1 = (TextView) findViewById(R.id.tv_divider_top);
            RelativeLayout.LayoutParams tvdivider1Params = (RelativeLayout.LayoutParams) tvdivider1.getLayoutParams();
            if (tvdivider1Params.topMargin != mainUnit.getCurveGraph().mTop) {
                tvdivider1Params.topMargin = mainUnit.getCurveGraph().mTop;
                tvdivider1.setLayoutParams(tvdivider1Params);
            }
        }
    }

    /**
     * 切换股票的时候调用此方法.
     */
    public void changeStock() {
        // Resets to the last bar, updates the price precision only for supported stocks (which
        // also updates the tip), then wipes the displayed values and the cached chip data.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72170, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.curPos = 1;
        if (isSupportedStock()) {
            updateMarketState();
        }
        cleanCacheData();
    }

    /**
     * 相比于缓存清理，clean方法则销毁了内部的jeton对象，临时资源销毁方法
     */
    public void clean() {
        // After this, onReceiveJetonData builds a fresh JetonObj. jetonCurve is only assigned in
        // initViews, so it stays null and curve updates are skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72149, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (this.jetonObj != null) {
            this.jetonObj.clear();
        }
        if (this.jetonCurve != null) {
            this.jetonCurve.cleanData();
        }
        this.jetonCurve = null;
        this.jetonObj = null;
    }

    /**
     * 清理显示值和筹码缓存数据
     */
    public void cleanCacheData() {
        // Unlike clean, this keeps both objects and only empties them, so the next data callback
        // reuses them.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72148, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clearValues();
        if (this.jetonObj != null) {
            this.jetonObj.clear();
        }
    }

    /**
     * Right after storing the chart, this asks whatever data handler the unit currently has to
     * process the unit's existing model, so available data is shown without waiting for a new
     * push. It then resets curPos to the last bar and gives the chart to the curve view.
     */
    public void init(CurveView eqStockCurveSurfaceView) {
        if (PatchProxy.proxy(new Object[]{eqStockCurveSurfaceView}, this, changeQuickRedirect, false, 72165, new Class[]{CurveView.class}, Void.TYPE).isSupported) {
            return;
        }
        this.curveView = eqStockCurveSurfaceView;
        if (eqStockCurveSurfaceView != null) {
            CurveUnit mUnit = eqStockCurveSurfaceView.getKlineUnit();
            if (mUnit != null) {
                CurveUnit.JetonDataHandler handler = mUnit.getJetonDataHanlder();
                if (handler != null) {
                    handler.onReceiveJetonData(mUnit.getModel());
                }
            }
            this.curPos = 1;
        }
        if (this.jetonCurve != null) {
            this.jetonCurve.setCurveSurfaceView(eqStockCurveSurfaceView);
        }
    }

    /**
     * Colours the panel from the current skin. It also assigns noSupportTip, so isSupportedStock
     * depends on this having run once. Labels and their values share one colour per row.
     */
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72137, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int bgColor = R.color.color_B1_fg;
        bgColor = HxThemeManager.getSkinColor(getContext(), bgColor);
        setBackgroundColor(bgColor);

        TextView textLabel = (TextView) findViewById(R.id.tv_close_win);
        textLabel.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.jetonline_red));
        this.closeWinValue.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.jetonline_red));

        textLabel = (TextView) findViewById(R.id.tv_favg_win);
        textLabel.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.jetonline_yellow));
        this.favgWinValue.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.jetonline_yellow));

        this.btnJeton90.setTextColor(HxThemeManager.getSkinColorStateList(R.drawable.ifind_selector_jeton_textcolor));
        this.btnJeton70.setTextColor(HxThemeManager.getSkinColorStateList(R.drawable.ifind_selector_jeton_textcolor));
        this.btnJeton70.setBackgroundResource(HxThemeManager.resolveDayKey(getContext(), R.drawable.ifind_selector_jeton_70));
        this.btnJeton90.setBackgroundResource(HxThemeManager.resolveDayKey(getContext(), R.drawable.ifind_selector_jeton_90));

        textLabel = (TextView) findViewById(R.id.tv_price_qujian);
        textLabel.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_jeton_text_color_black));
        this.priceRangeValue.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_jeton_text_color_black));

        textLabel = (TextView) findViewById(R.id.tv_jizhongdu);
        textLabel.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_jeton_text_color_black));
        this.densityValue.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_jeton_text_color_black));

        ((TextView) findViewById(R.id.tv_jeton_help)).setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_jeton_tabbar_textColor));

        // Landscape and portrait use different divider colours; the bottom divider is null-checked
        // because the layout may not include it.
        int dividerID = ModuleProxy.isLandscapeMode() ? R.color.ifind_jeton_divider_line : R.color.ifind_divider_color_curve;

        int divid_res = HxThemeManager.getSkinColor(getContext(), dividerID);
        findViewById(R.id.tv_divider_left).setBackgroundColor(divid_res);
        findViewById(R.id.tv_divider_jetonview).setBackgroundColor(divid_res);
        findViewById(R.id.tv_divider_right).setBackgroundColor(divid_res);
        findViewById(R.id.tv_divider_top).setBackgroundColor(divid_res);
        View divider = findViewById(R.id.tv_divider_bottom);
        if (divider != null) {
            divider.setBackgroundColor(divid_res);
        }
        findViewById(R.id.tv_middle_divider).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.jetonline_red));

        this.noSupportTip = (TextView) findViewById(R.id.tv_no_support_tip);
        this.noSupportTip.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_jeton_text_color_black));
        this.noSupportTip.setBackgroundColor(bgColor);

        this.helpView.setDrawable(2, getResources().getDrawable(HxThemeManager.resolveDayKey(getContext(), R.drawable.land_jeton_help)));
    }

    public boolean isShow() {
        return this.isShowing;
    }

    @Override
    public void measureFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72169, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        changeJetonViewTopMargin();
        if (ModuleProxy.isNewJetonStyle()) {
            //新版本的筹码展示界面
            setJetonMiddleHeight();
        } else {
            // 设置筹码曲线的高度
            setJetonCurveHeight();
        }
    }

    /**
     * 筹码View是显示或隐藏状态.
     *
     * @param isShow
     */
    public void notifyJetonShow(boolean isShow) {
        // The flag is stored first because requestJetonData at the end checks it. When shown, the
        // selected button is brought in line with the stored status before the full render.
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 72154, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.isShowing = isShow;

        if (isShow) {
            // Status 2 while 90 is still selected switches the display to the 70 range. Without a
            // result for curPos, nothing changes.
            if (JetonStatusUtils.INSTANCE.getStatus() == 2) {
                if (this.btnJeton90.isSelected() && this.jetonObj != null) {
                    JetonObj.JetonResultModel rv = this.jetonObj.getResult(this.curPos);
                    if (rv != null) {
                        this.priceRangeValue.setText(rv.lowPriceText + SEPARATOR + rv.highPriceText);
                        this.densityValue.setText(rv.imbalanceRatio);

                        this.btnJeton70.setSelected(true);
                        this.btnJeton90.setSelected(false);
                    }
                }
            } else {
                // In every other status, a selected 70 button is replaced by the 90 display, and
                // any status other than 1 is then forced to 1.
                if (this.btnJeton70.isSelected()) {
                    this.btnJeton90.setSelected(true);
                    if (this.jetonObj != null) {
                        JetonObj.JetonResultModel rv = this.jetonObj.getResult(this.curPos);
                        if (rv != null) {
                            this.priceRangeValue.setText(rv.narrowLowText + SEPARATOR + rv.narrowHighText);
                            this.densityValue.setText(rv.narrowRatio);

                            this.btnJeton70.setSelected(false);
                            this.btnJeton90.setSelected(true);
                        }
                    }
                }
                if (JetonStatusUtils.INSTANCE.getStatus() != 1) {
                    JetonStatusUtils.INSTANCE.setStatus(1);
                }
            }
            // Passing true lets updateJetonUI request more history when the result has a positive
            // offset.
            requestJetonData(true);
        }
    }

    /**
     * The new chart must be non-null, because its K-line unit is read directly. init runs before
     * the listeners are registered, so its immediate data call goes to the unit's previous
     * handler.
     */
    public void notifyReplaceSurfaceView(CurveView eqStockCurveSurfaceView) {
        if (PatchProxy.proxy(new Object[]{eqStockCurveSurfaceView}, this, changeQuickRedirect, false, 72168, new Class[]{CurveView.class}, Void.TYPE).isSupported) {
            return;
        }
        this.curveView = eqStockCurveSurfaceView;
        init(this.curveView);

        registeJetonListener(eqStockCurveSurfaceView.getKlineUnit());
    }

    @Override
    public void onActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72163, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cleanCacheData();
    }

    @Override
    public void onBackground() {
        // Resets to the last bar and re-renders without a history request; this does nothing
        // unless the panel is shown.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72160, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.curPos = 1;
        requestJetonData(false);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 72139, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();

        if (id == R.id.btn_jeton_90) {
            onJetonButtonClick(R.id.btn_jeton_90);
            return;
        }
        if (id == R.id.btn_jeton_70) {
            onJetonButtonClick(R.id.btn_jeton_70);
            return;
        }
        if (id == R.id.tv_jeton_help) {
            openHelp();
            return;
        }
        if (id == R.id.jeton_collapse) {
            // Collapsing resets to the last bar and asks the chart's three-to-one landscape K-line
            // to hide this panel, so the chart must be set.
            this.curPos = 1;
            this.curveView.getThreeToOneLandscapeKline().hideJetonView();
            return;
        }
        if (id == R.id.bt_close) {
            if (this.popupWindow != null) {
                this.popupWindow.dismiss();
            }
        }
    }

    @Override // com.evtanix.ifind.market.detail.newcurve.view.CurveUnit.onJetonCursorChanged
    public void onCursorPosChange(int cursorPos) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(cursorPos)}, this, changeQuickRedirect, false, 72142, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.isShowing && this.jetonObj != null) {
            this.curPos = cursorPos;
            updateJetonUI(this.jetonObj.getResult(cursorPos), this.jetonObj, true);
        }
    }

    @Override // com.evtanix.ifind.market.detail.newcurve.view.CurveUnit.JetonDataHandler
    public void onReceiveJetonData(CurveUnitModel cdm) {
        if (PatchProxy.proxy(new Object[]{cdm}, this, changeQuickRedirect, false, 72145, new Class[]{CurveUnitModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cdm == null) {
            return;
        }

        CurveObj curveObj = cdm.getCurveObj();
        if (curveObj == null) {
            return;
        }

        StuffCurveStruct stuffMinStruct = curveObj.getCurveStruct();
        if (stuffMinStruct != null) {
            // Each array is read from the curve struct by its data id; these arrays feed the
            // JetonObj constructor or setData.
            double[] low, high, sumVolume, sumRealVolume, openPrice, sumAmount, priceRatio;

            low = stuffMinStruct.getData(13);
            high = stuffMinStruct.getData(19);
            sumVolume = stuffMinStruct.getData(8);
            sumRealVolume = stuffMinStruct.getData(9);
            openPrice = stuffMinStruct.getData(1);
            sumAmount = stuffMinStruct.getData(407);
            priceRatio = stuffMinStruct.getData(11);

            // The first call creates the object and sets its precision; later calls only replace
            // its arrays and keep the precision set earlier.
            if (this.jetonObj == null) {
                this.jetonObj = new JetonObj(low, high, openPrice, sumVolume, sumRealVolume, openPrice, sumAmount, priceRatio);

                updateMarketState();
            } else {
                this.jetonObj.setData(low, high, openPrice, sumVolume, sumRealVolume, openPrice, sumAmount, priceRatio);
            }
            this.jetonObj.setMarketId(getMarketId());

            // The bar count may have changed, so curPos is recomputed from the cursor before
            // rendering.
            updateCursorPos();

            // History may be requested only when the struct is neither local cache nor real data;
            // cached or real data renders with false.
            requestJetonData((stuffMinStruct.isLocalCache() || stuffMinStruct.isRealData()) ? false : true);
        }
    }

    @Override
    public void onFinishInflate() {
        // The super call must finish inflation before initViews looks up children, and initViews
        // must run before initTheme.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72136, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
        initTheme();
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72161, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initTheme();
    }

    @Override
    public void onPeriodChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72171, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cleanCacheData();
    }

    @Override
    public void onCursorVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 72153, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Hiding the cursor resets curPos to 1 and redraws the chips of the last bar; showing it
        // while the view is visible resets curPos to 1 (the last bar) until the cursor moves.
        if (!visible) {
            this.curPos = 1;
            requestJetonData(true);
        }
        if (visible && isShow()) {
            this.curPos = 1;
        }
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72162, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.curPos = 1;

        this.popupWindow = null;
        this.browser = null;

        if (this.scrollView != null) {
            this.scrollView.setJudgeYScroll(false);
        }
    }

    @Override
    public void parseRuntimeParam(EQParam paramEntity) {
        if (PatchProxy.proxy(new Object[]{paramEntity}, this, changeQuickRedirect, false, 72164, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.scrollView != null && !ModuleProxy.isLandscapeMode()) {
            this.scrollView.setJudgeYScroll(true);
            this.scrollView.forceGetParent();
        }

        changeStock();

        // The host is asked to set up the panel again only when it has already been set up once
        // and still has a parent view.
        if (this.listener != null && !this.listener.isFirstInit() && this.listener.getParentView() != null) {
            this.listener.initJetonView();
        }

    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * 注册筹码相关监听.
     */
    public void registeJetonListener(CurveUnit mUnit) {
        if (PatchProxy.proxy(new Object[]{mUnit}, this, changeQuickRedirect, false, 72166, new Class[]{CurveUnit.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mUnit != null) {
            mUnit.setJetonCursorChangeListener(this);
            mUnit.setJetonDataHanlder(this);
            mUnit.setKlineMeasureListener(this);
        }
    }

    /**
     * 移除筹码相关监听.
     */
    public void removeJetonListener(CurveUnit mUnit) {
        if (PatchProxy.proxy(new Object[]{mUnit}, this, changeQuickRedirect, false, 72167, new Class[]{CurveUnit.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mUnit != null) {
            mUnit.setJetonCursorChangeListener(null);
            mUnit.setJetonDataHanlder(null);
            mUnit.setKlineMeasureListener(null);
        }
    }


    /**
     * The close view is kept so that setJetonCurveHeight can centre it vertically beside the
     * curve.
     */
    public void setCollapseButtonVisibility(int visibility, View closeButton) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(visibility), closeButton}, this, changeQuickRedirect, false, 72172, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.collapseButton.setVisibility(visibility);
        this.closeView = closeButton;
    }

    /**
     * The curve height is the chart's measured height times the K-line unit's heightPercent,
     * divided by 100. For example, 800 * 70 / 100 = 560. A close view 40 high then gets a top
     * margin of (560 - 40) / 2 = 260. Nothing is applied, and the close view is not made visible,
     * unless the height changed.
     */
    public void setJetonCurveHeight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        JetonCurve view = (JetonCurve) findViewById(R.id.jeton_curve);
        ViewGroup.LayoutParams jetonCurveParams = view.getLayoutParams();
        CurveBase mainUnit = this.curveView.getKlineUnit();
        if (mainUnit != null) {
            int surfaceHeight = this.curveView.getMeasuredHeight() * mainUnit.getParams().heightPercent / PERCENT_BASE;

            if (this.curveHeight != surfaceHeight) {
                this.curveHeight = surfaceHeight;
                jetonCurveParams.height = this.curveHeight;
                view.setLayoutParams(jetonCurveParams);
                if (this.closeView != null) {
                    ViewGroup.LayoutParams params = this.closeView.getLayoutParams();
                    if (params instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) params).topMargin = (this.curveHeight - this.closeView.getMeasuredHeight()) / 2;
                    }
                    this.closeView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The middle area takes the remaining share of the chart plus one pixel. For example, 800 *
     * (100 - 70) / 100 = 240, which becomes 241. The layout is only updated when this differs from
     * the last value.
     */
    public void setJetonMiddleHeight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SimpleCompactScrollView view = (SimpleCompactScrollView) findViewById(R.id.id_jeton_scrollView);
        ViewGroup.LayoutParams middleParams = view.getLayoutParams();
        CurveBase mainUnit = this.curveView.getKlineUnit();
        if (mainUnit != null) {
            int surfaceHeight = this.curveView.getMeasuredHeight() * (100 - mainUnit.getParams().heightPercent) / PERCENT_BASE;
            surfaceHeight++;
            if (this.middleHeight != surfaceHeight) {
                this.middleHeight = surfaceHeight;
                middleParams.height = this.middleHeight;
                view.setLayoutParams(middleParams);
            }
        }
    }

    public void setOnJetonViewListener(OnJetonViewListener listener) {
        this.listener = listener;
    }

    @Override
    public int OnNotifyProcess(String pageUrl) {
        return 0;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * Host callbacks used only by parseRuntimeParam: the parent view and the first-init flag
     * decide whether initJetonView is called.
     */
    public interface OnJetonViewListener {
        ViewParent getParentView();

        void initJetonView();

        boolean isFirstInit();
    }
}
