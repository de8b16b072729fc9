/*
 * A vertical K-line chart page that builds a candlestick unit, a first indicator unit and a
 * configurable number of further indicator units, then manages buy/sell-point sharing and
 * quick-setting event subscriptions. The work runs in this order: initView lays out the chart
 * tree, onForeground subscribes, onBackground unsubscribes. In between, onForeground either shows
 * the share dialog at once or attaches a one-shot data listener to the KlineUnit. That listener
 * opens the dialog from the first data that arrives while the unit's current period is 5. The
 * shareDialog, showShareDialogTask and eventBusRegistered fields carry that state between the
 * callbacks and let onBackground undo it. Every non-trivial method first passes its call to
 * PatchProxy.proxy and runs its own body only when the returned result is not isSupported.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.lifecycle.Observer;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.BSPointUtils;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.SQDBCypherHelper;
import com.evtanix.android.biz_quote.charts.curve.view.historycurve.HistoryFenshiUtil;
import com.evtanix.android.biz_quote.charts.curve.view.imp.GraphMovingImp;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno.EventsDefineAsQuickSettingEvent;
import com.evtanix.android.biz_quote.core.component.fenshitab.quicksetting.SettingConfig;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.bsshare.BSShareDialog;
import com.evtanix.android.ui.PageQueueChangeListener;
import com.evtanix.android.ui.ScreenFoldConfigure;
import com.evtanix.android.weituo.WeiTuoUtil;
import com.evtanix.android.weituo.bspoint.BSPointShareManager;
import com.evtanix.android.weituo.bspoint.KBSSharePriceAndTimeData;
import com.evtanix.android.weituo.bspoint.OnKlineUnitReceiveDataListener;
import com.evtanix.android.weituo.interfaces.IChiCangRefreshable;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.uicomponents.dialogplus.DialogPlus;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.Log;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

public class KlinePage extends CurveSurfaceView implements IChiCangRefreshable, PageQueueChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int[] klineTechFieldIds = {
            11, 36944, 36908, 1, 8,
            9, 7, 36909, 13, 19
    };
    private static final int[] klineFieldIds = {
            11, 36944, 36908, 1, 8,
            9, 66, 65, 13, 34355
    };

    private static final int[] klineLiteFieldIds = {
            11, 36944, 36908, 1, 8,
            9, 7, 50
    };

    /**
     * The dialog handed back by the share callback; attachBsPointReceiver checks it so a second
     * dialog is not requested while it is still showing.
     */
    private DialogPlus shareDialog;
    /**
     * The delayed show task, kept in a field so onBackground can pass the same Runnable instance
     * to GlobalHandler.removeCallback.
     */
    private Runnable showShareDialogTask;
    /**
     * Guards initEventBus and removeEventBus so the observers are registered at most once and
     * removed only after being registered, even though onForeground and onBackground may run
     * repeatedly.
     */
    private boolean eventBusRegistered = false;

    /**
     * Created in initView and used by onForeground to show or hide the history-date label, so
     * initView must run before onForeground reads it.
     */
    CurveDateText dateText;
    /**
     * The observers are stored in fields rather than created inline so that removeObserver
     * receives the same instances that observeForever registered; a fresh lambda would not match
     * and the subscription would stay alive.
     */
    private Observer<EQBasicStockInfo> klineOverlapObserver
            = info -> onKlineOverlapChanged(info);
    private Observer<Object> klineTechSettingObserver = o -> onKlineTechSettingChanged(o);
    private OnKlineUnitReceiveDataListener klineUnitReceiveListener
            = bean -> onKlineUnitDataReceived(bean);

    /**
     * Builds the price/time payload for the share dialog and opens it, with onShareDialogShown as
     * the callback. When both arrays are non-null, each must hold at least two elements. The two
     * doubles are passed in reversed order (index 1 first, then index 0), while the longs keep
     * their order. If either array is null, the payload is four nulls, which is how
     * attachBsPointReceiver opens the dialog without point data.
     */
    private void showShareBsPointDialog(Long[] longs, Double[] doubles) {
        if (!PatchProxy.proxy(new Object[]{longs, doubles}, this, changeQuickRedirect, false, 9300, new Class[]{Long[].class, Double[].class}, Void.TYPE).isSupported) {
            KBSSharePriceAndTimeData bsPointsData = null;
            if (doubles != null && longs != null) {
                bsPointsData = new KBSSharePriceAndTimeData(doubles[1], doubles[0], longs[0], longs[1]);
            } else {
                bsPointsData = new KBSSharePriceAndTimeData(null, null, null, null);
            }
            BSShareDialog.Companion.shareBsPoint(((dialogPlus, info) -> onShareDialogShown(dialogPlus, info)), getContext(), MiddlewareProxy.getCurrentFrameId(), stockInfo, 2, bsPointsData);
        }
    }

    /**
     * Subscribes the stock-selected and K-line tech-setting events with observeForever, which has
     * no lifecycle owner, so the matching removeEventBus call in onBackground is the only thing
     * that ends these subscriptions.
     */
    private void initEventBus() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9298, new Class[0], Void.TYPE).isSupported) {
            if (!this.eventBusRegistered) {
                Log.info("curveview", "EventBus: KlinePage initEventBus");
                BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).observeStockSelected().observeForever(this.klineOverlapObserver);
                BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).klineTechSetting().observeForever(this.klineTechSettingObserver);
                this.eventBusRegistered = true;
            }
        }
    }

    /**
     * Undoes initEventBus using the stored observer instances and clears the flag, so the next
     * onForeground registers them again.
     */
    private void removeEventBus() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9299, new Class[0], Void.TYPE).isSupported) {
            if (this.eventBusRegistered) {
                Log.info("curveview", "EventBus: KlinePage removeEventBus");
                BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).observeStockSelected().removeObserver(this.klineOverlapObserver);
                BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).klineTechSetting().removeObserver(this.klineTechSettingObserver);
                this.eventBusRegistered = false;
            }
        }
    }

    /**
     * Runs from the delayed task; it shows the stored dialog only if one exists and
     * isShareDialogForCurrentStock accepts the stock captured when the task was posted.
     */
    private void showShareDialogForStock(EQBasicStockInfo info) {
        if (!PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 9303, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            DialogPlus dialogPlus = this.shareDialog;
            if (dialogPlus != null && isShareDialogForCurrentStock(info)) {
                dialogPlus.show();
            }
        }
    }

    /**
     * Callback from the share dialog builder: it records the dialog for later isShowing checks and
     * schedules its display rather than showing it immediately.
     */
    private void onShareDialogShown(DialogPlus dialogPlus, EQBasicStockInfo info) {
        if (!PatchProxy.proxy(new Object[]{dialogPlus, info}, this, changeQuickRedirect, false, 9302, new Class[]{DialogPlus.class, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            this.shareDialog = dialogPlus;
            // The show task captures the stock the dialog was opened for; it is kept in a field
            // so onBackground can cancel it before it runs.
            Runnable task = () -> showShareDialogForStock(info);
            this.showShareDialogTask = task;
            // Runs 500 ms after the dialog is ready and shows it only if the page still shows
            // that same stock.
            GlobalHandler.postDelayed(task, 500L);
        }
    }

    /**
     * Reacts to a stock being selected for overlay. It turns quick settings off and redraws the
     * vertical view instead of running a full foreground pass.
     */
    private void onKlineOverlapChanged(EQBasicStockInfo it) {
        if (!PatchProxy.proxy(new Object[]{it}, this, changeQuickRedirect, false, 9306, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            Log.info("curveview", "EventBus: KlinePage klineOverlapObserver receive");
            SettingConfig.INSTANCE.setEnabled(false);
            refreshVerticalView();
        }
    }

    /**
     * Calls super.onForeground rather than this.onForeground, so only the base reload runs. The
     * override's extra steps do not run: re-enabling SettingConfig, reattaching the share
     * receiver, re-registering the bus and recounting tech units. Quick settings therefore stay
     * disabled after this event.
     */
    private void onKlineTechSettingChanged(Object it) {
        if (!PatchProxy.proxy(new Object[]{it}, this, changeQuickRedirect, false, 9305, new Class[]{Object.class}, Void.TYPE).isSupported) {
            Log.info("curveview", "EventBus: KlinePage klineTechSettingObserver receive");
            SettingConfig.INSTANCE.setEnabled(false);
            super.onForeground();
        }
    }

    /**
     * One-shot data listener installed by attachBsPointReceiver. If sharing is no longer enabled
     * for the stock, it detaches itself and stops. Otherwise it acts only when the unit's current
     * period is 5: it detaches first, so later data does not reopen the dialog, then passes the
     * recent range and max/min from the curve object. When the period is anything else, the
     * listener stays attached and waits for later data.
     */
    private void onKlineUnitDataReceived(CurveDataBean it) {
        if (!PatchProxy.proxy(new Object[]{it}, this, changeQuickRedirect, false, 9304, new Class[]{CurveDataBean.class}, Void.TYPE).isSupported) {
            if (!BSPointShareManager.getInstance().isBuyShareEnabled(stockInfo)) {
                clearKlineUnitReceiver();
                return;
            }
            CurveUnit unit = getKlineUnit();
            if (unit != null && unit.getCurrentPeriod() == 5) {
                clearKlineUnitReceiver();
                Double[] recentMaxMin = null;
                Long[] longs = null;
                CurveObj cobj = it.getCurveObj();
                // A null curve object leaves both arrays null, so showShareBsPointDialog falls
                // back to the all-null payload.
                if (cobj != null) {
                    recentMaxMin = cobj.getRecentMaxMin();
                    longs = cobj.getRecentRange();
                }
                showShareBsPointDialog(longs, recentMaxMin);
            }
        }
    }

    /**
     * Detaches the data listener from the K-line unit, if one exists.
     */
    private void clearKlineUnitReceiver() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9301, new Class[0], Void.TYPE).isSupported) {
            KlineUnit unit = getKlineUnit();
            if (unit != null) {
                unit.clearReceiveDataListener();
            }
        }
    }

    private boolean isShareDialogForCurrentStock(EQBasicStockInfo info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 9295, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns true only for a non-null stock that matches the page's current stock while
        // alreadyPreTreatment is false, so a dialog shown for a stock the page has since left is
        // not shown by this path.
        return (info == null || !info.isSameStockInfo(stockInfo) || this.alreadyPreTreatment) ? false : true;
    }

    /**
     * Decides how the share dialog opens on foreground, and does so only for K-line curve types
     * and when no share dialog is currently showing. If buy sharing is enabled, it waits for data
     * by attaching the listener (nothing happens if there is no KlineUnit). Otherwise it opens the
     * dialog at once with no point data. Both return statements end the method the same way.
     */
    private void attachBsPointReceiver() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9294, new Class[0], Void.TYPE).isSupported) {
            if (CurveConfig.isKlineType(this.curveType)) {
                DialogPlus dialogPlus = this.shareDialog;
                // isShowing() tells whether the share dialog is still on screen
                if (dialogPlus == null || !dialogPlus.isShowing()) {
                    if (BSPointShareManager.getInstance().isBuyShareEnabled(stockInfo)) {
                        KlineUnit unit = getKlineUnit();
                        if (unit != null) {
                            unit.setOnKlineUnitReceiveDataListener(klineUnitReceiveListener);
                            return;
                        }
                        return;
                    }
                    showShareBsPointDialog(null, null);
                }
            }
        }
    }

    /**
     * The three constructors only delegate to the superclass; layout is built later in initView.
     */
    public KlinePage(Context context) {
        super(context);
    }

    public KlinePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KlinePage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getCbasPrefix() {
        return "fenShi_fenshiKline";
    }

    @Override
    public void initTech(TechUnit unit, int height) {
        if (!PatchProxy.proxy(new Object[]{unit, Integer.valueOf(height)}, this, changeQuickRedirect, false, 9292, new Class[]{TechUnit.class, Integer.TYPE}, Void.TYPE).isSupported) {
            int[] dimensionValues = CurveConfig.dimensionValues;
            unit.setOrientation(1);
            unit.setmRid(this.curveType);
            CurveViewGroup.CurveLayoutParams param = new CurveViewGroup.CurveLayoutParams();
            param.heightPercent = height;
            param.width = -1;
            param.height = -1;
            unit.setParams(param);
            CurveColorText cursorText = new CurveColorText();
            CurveViewGroup.CurveLayoutParams textParam = new CurveViewGroup.CurveLayoutParams();
            textParam.width = -1;
            textParam.height = -2;
            textParam.paddingBottom = dimensionValues[52];
            textParam.paddingLeft = getResources().getDimensionPixelSize(R.dimen.dp_6);
            textParam.paddingRight = dimensionValues[23];
            cursorText.setParams(textParam);
            cursorText.setParent(unit);
            cursorText.setTextTypeface(CurveNeedProxyUtil.curveNeedProxyApi.HexinApplication_getHexinApplication_getDigitalTypeFace());
            cursorText.setTextSize(dimensionValues[54]);
            // Header height reserved above the graph: twice dp_5 plus the font height truncated to
            // an int. For example, with dp_5 = 10 px and a font height of 24.6 px this gives 20 +
            // 24 = 44 px, passed to setGaps below.
            int textHeight = (getResources().getDimensionPixelOffset(R.dimen.dp_5) * 2) + ((int) cursorText.getFontHeight());
            cursorText.setShowTechName(true);
            cursorText.setShowParam(true);
            unit.setCursorListener(cursorText);
            unit.setCurveColorText(cursorText);
            CurveButton detailButton = new CurveButton();
            detailButton.setBitmapResId(com.evtanix.ifind.android.R.drawable.icon_query);
            detailButton.setDrawBackground(true);
            CurveViewGroup.CurveLayoutParams ibparam = new CurveViewGroup.CurveLayoutParams();
            ibparam.width = getContext().getResources().getDimensionPixelSize(R.dimen.dp_12);
            ibparam.height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_12);
            ibparam.rightOfParent = true;
            ibparam.topOfParent = true;
            ibparam.marginRight = getContext().getResources().getDimensionPixelSize(R.dimen.dp_4);
            ibparam.marginTop = getContext().getResources().getDimensionPixelSize(R.dimen.dp_6);
            ibparam.level = 1;
            detailButton.setButtonPadding(getContext().getResources().getDimensionPixelSize(R.dimen.dp_10));
            detailButton.setParams(ibparam);
            detailButton.setActionId(37);
            detailButton.setOnCurveViewClickListener(unit);
            detailButton.setVisibleablity(View.GONE);
            detailButton.setParent(unit);
            unit.setTechDetailImageButton(detailButton);
            unit.addChild(detailButton);
            // The graph shares cursorText with the unit, so the values under the cursor appear in
            // the same header that sizes the gap.
            TechGraph graph = new TechGraph(CurveCursor.Mode.TechCursor, 2, 1);
            CurveViewGroup.CurveLayoutParams gparam = new CurveViewGroup.CurveLayoutParams();
            gparam.height = -1;
            gparam.width = -1;
            gparam.marginTop = getResources().getDimensionPixelOffset(R.dimen.dp_2);
            gparam.marginBottom = getResources().getDimensionPixelOffset(R.dimen.dp_2);
            gparam.marginLeft = dimensionValues[52];
            graph.setActionId(4);
            graph.setParams(gparam);
            graph.setGaps(textHeight, 0);
            graph.setParent(unit);
            graph.setOnCurveViewClickListener(unit);
            unit.addChild(graph);
            unit.setCurveGraph(graph);
            graph.setCurveColorText(cursorText);
            CurveScale techScale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
            CurveViewGroup.CurveLayoutParams tsparam = new CurveViewGroup.CurveScaleCommonParams(0);
            tsparam.width = dimensionValues[0];
            tsparam.height = -2;
            techScale.setParams(tsparam);
            techScale.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
            techScale.setParent(unit);
            techScale.setShowText(false);
            techScale.setTextSize(dimensionValues[54]);
            techScale.setScaleColor(CommonThemeManager.getColor(getContext(), R.color.gray_666666));
            techScale.setTextTypeface(CurveNeedProxyUtil.curveNeedProxyApi.HexinApplication_getHexinApplication_getDigitalTypeFace());
            graph.addCurveScale(techScale);
            CurveFloater techmax = new CurveFloater(0);
            techmax.setParent(unit);
            techmax.setType(2);
            techmax.setShowBorder(true);
            techmax.setAlign(CurveFloater.FloaterAlign.RIGHT);
            techmax.setTextSize(dimensionValues[5]);
            graph.setLeftFloater(techmax);
            graph.setGraphMovingProcess(new GraphMovingImp(graph));
            CurveCover curveCover = new CurveCover();
            curveCover.setParent(unit);
            curveCover.setParams(new CurveViewGroup.CurveLayoutParams());
            graph.setCurveCover(curveCover);
            this.curveViewGroup.addChild(unit);
        }
    }

    @Override
    public void initView() {
        // Builds the whole chart tree in order: the K-line unit first, then the first indicator
        // unit, then one unit per further index. Each unit takes its height percent from
        // getCurveHeightStrategy().getHeights(), so that array must hold an entry for every index
        // up to getSettedTechCount().
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9291, new Class[0], Void.TYPE).isSupported) {
            setDrawBg(false);
            // Starts at the maximum zoom index reported by KlineWidthUtil.
            zoomIndex = KlineWidthUtil.getMaxZoomIndex();
            int[] dimensionValues = CurveConfig.dimensionValues;
            int[] heights = getCurveHeightStrategy().getHeights();
            KlineUnit unit = new KlineUnit();
            unit.setOrientation(1);
            unit.setmRid(this.curveType);
            CurveViewGroup.CurveLayoutParams param = new CurveViewGroup.CurveLayoutParams();
            param.heightPercent = heights[0];
            param.width = -1;
            param.height = -1;
            unit.setParams(param);
            // Inner group holding the zoom toolbar and the overlays added by addZoneStatView and
            // addKLineSectionMaskView; its bottom margin leaves room under the graph.
            CurveViewGroup tempUnitGroup = new CurveViewGroup();
            tempUnitGroup.setOrientation(1);
            CurveViewGroup.CurveLayoutParams bparam = new CurveViewGroup.CurveLayoutParams();
            bparam.height = -1;
            bparam.width = -1;
            bparam.marginBottom = dimensionValues[5];
            tempUnitGroup.setParams(bparam);
            unit.setCurveViewGroup(tempUnitGroup);
            CurveZoomToolBar zoomToolBar = new CurveZoomToolBar(getContext());
            CurveViewGroup.CurveLayoutParams zlayout = new CurveViewGroup.CurveLayoutParams();
            zlayout.height = dimensionValues[11];
            zlayout.width = -1;
            zlayout.bottomOfParent = true;
            zlayout.marginLeft = dimensionValues[52];
            zlayout.level = 1;
            zoomToolBar.setParams(zlayout);
            zoomToolBar.setOnCurveViewClickListener(unit);
            tempUnitGroup.addChild(zoomToolBar);
            unit.setCurveZoomToolBar(zoomToolBar);
            // The date label is always created and stored in the field, but it is attached to the
            // graph only on a non-expanded screen, so onForeground can toggle it in either case.
            dateText = new CurveDateText();
            CurveViewGroup.CurveLayoutParams cdParam = new CurveViewGroup.CurveLayoutParams();
            cdParam.height = -2;
            cdParam.width = -2;
            cdParam.marginTop = cdParam.marginBottom = getResources().getDimensionPixelOffset(R.dimen.dp_2);
            dateText.setText(getResources().getString(R.string.history_text));
            dateText.setParams(cdParam);
            dateText.setOnCurveViewClickListener(unit);
            dateText.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp_9));
            dateText.setUnit(unit);
            CurveText cfqText = new CurveText();
            CurveViewGroup.CurveLayoutParams tempParam = new CurveViewGroup.CurveLayoutParams();
            tempParam.height = -2;
            tempParam.width = -2;
            cfqText.setParams(tempParam);
            // The prior-adjustment text, the tips and the trade tips all use a text size 2 px
            // smaller than dimensionValues[4].
            cfqText.setTextSize(dimensionValues[4] - 2);
            ChinextRegisterRevolutionTips chinextTips = new ChinextRegisterRevolutionTips();
            chinextTips.updateTextSize(dimensionValues[4] - 2);
            TradeDealTips tradeDealTips = new TradeDealTips();
            tradeDealTips.setTextSize(dimensionValues[4] - 2);
            KlineGraph graph = new KlineGraph(CurveCursor.Mode.Cursor, 4, 1);
            CurveViewGroup.CurveLayoutParams gparam = new CurveViewGroup.CurveLayoutParams();
            gparam.height = -1;
            gparam.width = -1;
            gparam.marginLeft = dimensionValues[52];
            gparam.level = 0;
            graph.setParams(gparam);
            graph.setGap(dimensionValues[5]);
            graph.setActionId(6);
            graph.setOnCurveViewClickListener(unit);
            graph.setParent(unit);
            graph.setGraphMovingProcess(new GraphMovingImp(graph));
            graph.setCfqText(cfqText);
            graph.setChinextText(chinextTips);
            graph.setTradeDealTips(tradeDealTips);
            if (!ScreenFoldConfigure.isExpand()) {
                graph.setCurveDateText(dateText);
            }
            addZoneStatView(dimensionValues, unit, tempUnitGroup, graph);
            addKLineSectionMaskView(dimensionValues[52], unit, tempUnitGroup);
            // Price scale with five labels, aligned left, and a horizontal time scale with two
            // labels marked as a K-line scale, both attached to the candlestick graph.
            CurveScale klineScale = new CurveScale(5, CurveScale.ScaleOrientation.VERTICAL, true, false);
            klineScale.setParams(new CurveViewGroup.CurveScaleCommonParams());
            klineScale.setScaleAlign(CurveScale.ScaleAlign.LEFT);
            klineScale.applyTextAlign(Paint.Align.LEFT);
            klineScale.setParent(unit);
            klineScale.setTextSize(dimensionValues[54]);
            klineScale.setScaleColor(CommonThemeManager.getColor(getContext(), R.color.gray_999999));
            klineScale.setTextTypeface(HexinApplication.getInstance().getTypeface());
            klineScale.setTotalScaleCount(5);
            graph.addCurveScale(klineScale);
            CurveScale timeScale = new CurveScale(2, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
            CurveViewGroup.CurveLayoutParams sparam = new CurveViewGroup.CurveLayoutParams();
            sparam.paddingLeft = dimensionValues[52];
            timeScale.setParams(sparam);
            timeScale.setParent(unit);
            timeScale.setKline(true);
            timeScale.setTextTypeface(HexinApplication.getInstance().getTypeface());
            timeScale.setTextSize(dimensionValues[54]);
            timeScale.setScaleColor(CommonThemeManager.getColor(getContext(), R.color.gray_999999));
            timeScale.setTotalScaleCount(2);
            graph.addCurveScale(timeScale);
            CurveFloater klinemax = new CurveFloater(0);
            klinemax.setParent(unit);
            klinemax.setType(2);
            klinemax.setShowBorder(true);
            klinemax.setAlign(CurveFloater.FloaterAlign.RIGHT);
            klinemax.setTextSize(dimensionValues[5]);
            graph.setLeftFloater(klinemax);
            // The page's root group is set up vertically and receives the K-line unit first, so it
            // sits above the indicator units added afterward.
            this.curveViewGroup.setOrientation(1);
            CurveViewGroup.CurveLayoutParams klineparam = new CurveViewGroup.CurveLayoutParams();
            klineparam.width = -1;
            klineparam.height = -1;
            this.curveViewGroup.setParams(klineparam);
            this.curveViewGroup.addChild(unit);
            // First indicator unit, built inline with heights[1]. It differs from initTech in
            // using dp_4 graph margins, no right text padding and the application typeface.
            TechUnit kdj = new TechUnit(this.curveType);
            kdj.setOrientation(1);
            kdj.setmRid(this.curveType);
            CurveViewGroup.CurveLayoutParams param2 = new CurveViewGroup.CurveLayoutParams();
            param2.heightPercent = heights[1];
            param2.width = -1;
            param2.height = -1;
            kdj.setParams(param2);
            CurveColorText cursorText = new CurveColorText();
            CurveViewGroup.CurveLayoutParams textParam = new CurveViewGroup.CurveLayoutParams();
            textParam.width = -1;
            textParam.height = -2;
            textParam.paddingBottom = dimensionValues[52];
            textParam.paddingLeft = getResources().getDimensionPixelSize(R.dimen.dp_6);
            cursorText.setParams(textParam);
            cursorText.setParent(kdj);
            cursorText.setTextTypeface(HexinApplication.getInstance().getTypeface());
            cursorText.setTextSize(dimensionValues[54]);
            cursorText.setShowTechName(true);
            cursorText.setShowParam(true);
            kdj.setCursorListener(cursorText);
            kdj.setCurveColorText(cursorText);
            CurveButton detailButton = new CurveButton();
            detailButton.setBitmapResId(com.evtanix.ifind.android.R.drawable.icon_query);
            detailButton.setDrawBackground(true);
            CurveViewGroup.CurveLayoutParams ibparam = new CurveViewGroup.CurveLayoutParams();
            ibparam.width = getContext().getResources().getDimensionPixelSize(R.dimen.dp_12);
            ibparam.height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_12);
            ibparam.rightOfParent = true;
            ibparam.topOfParent = true;
            ibparam.marginRight = getContext().getResources().getDimensionPixelSize(R.dimen.dp_4);
            ibparam.marginTop = getContext().getResources().getDimensionPixelSize(R.dimen.dp_6);
            ibparam.level = 1;
            detailButton.setButtonPadding(getContext().getResources().getDimensionPixelSize(R.dimen.dp_10));
            detailButton.setParams(ibparam);
            detailButton.setActionId(37);
            detailButton.setOnCurveViewClickListener(kdj);
            detailButton.setVisibleablity(View.GONE);
            detailButton.setParent(kdj);
            kdj.setTechDetailImageButton(detailButton);
            kdj.addChild(detailButton);
            // Same header-height rule as in initTech: twice dp_5 plus the truncated font height.
            int textHeight = (getResources().getDimensionPixelOffset(R.dimen.dp_5) * 2) + ((int) cursorText.getFontHeight());
            TechGraph graph2 = new TechGraph(CurveCursor.Mode.TechCursor, 2, 1);
            CurveViewGroup.CurveLayoutParams gparam2 = new CurveViewGroup.CurveLayoutParams();
            gparam2.height = -1;
            gparam2.width = -1;
            gparam2.marginTop = getResources().getDimensionPixelOffset(R.dimen.dp_4);
            gparam2.marginBottom = getResources().getDimensionPixelOffset(R.dimen.dp_4);
            gparam2.marginLeft = dimensionValues[52];
            graph2.setActionId(4);
            graph2.setParams(gparam2);
            graph2.setGaps(textHeight, 0);
            graph2.setParent(kdj);
            graph2.setOnCurveViewClickListener(kdj);
            kdj.addChild(graph2);
            kdj.setCurveGraph(graph2);
            graph2.setCurveColorText(cursorText);
            CurveScale techScale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
            CurveViewGroup.CurveLayoutParams tsparam = new CurveViewGroup.CurveScaleCommonParams(0);
            tsparam.width = dimensionValues[0];
            tsparam.height = -2;
            techScale.setParams(tsparam);
            techScale.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
            techScale.setParent(kdj);
            techScale.setShowText(false);
            techScale.setTextSize(dimensionValues[54]);
            techScale.setScaleColor(CommonThemeManager.getColor(getContext(), R.color.gray_666666));
            techScale.setTextTypeface(HexinApplication.getInstance().getTypeface());
            graph2.addCurveScale(techScale);
            CurveFloater techmax = new CurveFloater(0);
            techmax.setParent(kdj);
            techmax.setType(2);
            techmax.setShowBorder(true);
            techmax.setAlign(CurveFloater.FloaterAlign.RIGHT);
            techmax.setTextSize(dimensionValues[5]);
            graph2.setLeftFloater(techmax);
            graph2.setGraphMovingProcess(new GraphMovingImp(graph2));
            CurveCover curveCover = new CurveCover();
            curveCover.setParent(kdj);
            curveCover.setParams(new CurveViewGroup.CurveLayoutParams());
            graph2.setCurveCover(curveCover);
            this.curveViewGroup.addChild(kdj);
            // further tech units beyond the first two, as configured
            int fickTechSize = getSettedTechCount();
            // The bound is inclusive and starts at 2. For example, if getSettedTechCount() returns
            // 3, units are built for indexes 2 and 3 using heights[2] and heights[3], which makes
            // three indicator units in total together with the inline one.
            for (int i = 2; i <= fickTechSize; i++) {
                TechUnit unit2 = new TechUnit(this.curveType);
                unit2.setIndex(i);
                initTech(unit2, heights[i]);
            }
        }
    }

    @Override
    public void onBackground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9296, new Class[0], Void.TYPE).isSupported) {
            // The overlapped stock, the pending dialog show, the bus observers and the text
            // cache are all cleared when the page goes to the background, so none of them carries
            // over to the next stock or session.
            super.onBackground();
            KlineUnit kline = getKlineUnit();
            if (kline != null) {
                kline.clearOverlapStock();
            }
            // Cancels the share dialog show scheduled by onShareDialogShown, so a dialog for this
            // page does not appear after it has left the screen.
            GlobalHandler.removeCallback(this.showShareDialogTask);
            removeEventBus();
            SQDBCypherHelper.clearTextCache();
        }
    }

    @Override
    public void onForeground() {
        // Quick settings are re-enabled before the base foreground work, reversing the disable
        // done by the two event handlers. All page-specific steps are skipped when no stock is
        // set.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9293, new Class[0], Void.TYPE).isSupported) {
            SettingConfig.INSTANCE.setEnabled(true);
            super.onForeground();
            EQBasicStockInfo info = this.stockInfo;
            if (info != null) {
                String key = info.mMarket;
                // The history date label is visible only for markets that HistoryFenshiUtil
                // reports as supported.
                if (HistoryFenshiUtil.isSupportedMarket(info)) {
                    this.dateText.setGone(false);
                } else {
                    this.dateText.setGone(true);
                }
                // Reports a function point only for stocks whose market code is "129".
                if (key != null && "129".equals(key)) {
                    HexinCBASUtil.reportFunctionPointForPage("Kxian.shu.guzhiqihuoheyue");
                }
                // The share receiver is attached before the event bus is registered and before the
                // tech unit count is reconciled, all on every foreground pass; initEventBus's flag
                // keeps the repeated calls from double-subscribing.
                attachBsPointReceiver();
                initEventBus();
                handleTechUnitCount();
            }
        }
    }

    @Override
    public void onPageQueueForeground() {
    }

    @Override
    public void onPageQueueBackground() {
    }

    @Override
    public void onViewChangeForeground() {
    }

    @Override
    public void onViewChangeBackground() {
    }

    @Override
    public void refreshChiCang() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9297, new Class[0], Void.TYPE).isSupported
                && BSPointUtils.isBsPointEnabled(getStockInfo())) {
            HXLog.xcsKbsLogger().i("FenshiBSPoints", "Kline vertical page refreshChiCang after receive push");
            WeiTuoUtil.resetWeituoClient();
        }
    }
}
