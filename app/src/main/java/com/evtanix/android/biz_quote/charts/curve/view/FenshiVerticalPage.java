/*
 * Builds and drives a vertical intraday chart page. initView stacks one FenshiUnit above the
 * techUnit field and any extra TechUnits made by initTech, and sizes each one from the weights of
 * getCurveHeightStrategy. The FenshiUnit holds a price graph with left, right and horizontal
 * scales, a hidden color-text row and a floater. onForeground and onBackground work as a pair: the
 * first registers the order-mark listener and the quick-setting observer, recolors the scales and
 * unlocks the host scroller, and the second removes the listener, observer, guide popup and tech
 * dialog. The guide popup is built lazily inside the guide's getGuideConfig and later placed below
 * the price graph. Every method first asks PatchProxy and returns its result instead of running
 * the body when isSupported is true.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.app.Application;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.base_common_util.constant.EQConstants;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.BSPointUtils;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataScaleModel;
import com.evtanix.android.biz_quote.charts.curve.view.imp.GraphMovingImp;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno.EventsDefineAsPanHouSettingEvent;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno.EventsDefineAsQuickSettingEvent;
import com.evtanix.android.view.ViewScroller;
import com.evtanix.android.weituo.WeiTuoUtil;
import com.evtanix.android.weituo.interfaces.IChiCangRefreshable;
import com.evtanix.android.weituo.ordermark.WTOrderMarkDataManager;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.hexinuilib.widget.bubblelayout.ArrowDirection;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.Log;
import com.evtanix.util.guide.AHexinNewGuide;
import com.evtanix.util.guide.GuideConfig;
import com.evtanix.util.guide.GuideManager;
import com.evtanix.util.guide.GuideUtils;
import com.landevex.utils.UIFrameworkConfig;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

public class FenshiVerticalPage extends CurveSurfaceView implements IChiCangRefreshable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Whole height budget split between the two weights passed to registerWeight in onMeasure, so
     * the second weight is always the remainder of the first.
     */
    private static final int TOTAL_WEIGHT = 100;
    /**
     * Kept in fields, unlike the scales of extra tech units, so onForeground can recolor them;
     * they stay null until initView assigns them, and onForeground skips them while null.
     */
    private CurveScale leftScale;
    private CurveScale rightScale;
    private CurveScale techScale;
    /**
     * Set inside the guide's getGuideConfig and read by showGuidePopup and onBackground; null
     * until the guide config has been requested.
     */
    private PopupWindow guidePopup;
    /**
     * Built while each instance is constructed, using curveType as it stands once the superclass
     * constructor has returned; initView configures this object as the first tech unit instead of
     * creating a new one.
     */
    protected TechUnit techUnit = new TechUnit(curveType);
    /**
     * Guards the quick-setting subscription so that repeated onForeground calls, including those
     * made by onTechSettingChanged, add the observer only once, and onBackground removes it only
     * when it was added.
     */
    private boolean eventBusRegistered = false;
    /**
     * A single observer instance is kept because removeObserver only detaches the same object that
     * observeForever received; a fresh lambda at removal time would leave this one subscribed.
     */
    private Observer<Integer> techSettingObserver = integer -> onTechSettingChanged(integer);

    public FenshiVerticalPage(Context context) {
        super(context);
    }

    public FenshiVerticalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FenshiVerticalPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Null-safe on both the tech unit and its dialog, so onBackground can call it even when no
     * dialog was ever opened.
     */
    private void dismissTechDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9153, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (techUnit != null && techUnit.getBottomTechDialog() != null) {
            techUnit.getBottomTechDialog().dismiss();
        }
    }

    @Override
    public String getCbasPrefix() {
        return "fenShi_fenshiKline";
    }

    private void showFenshiGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9149, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A true value stored under fenshi_gg stops the guide from being queued at all; the
        // default false lets it through when nothing is stored yet.
        if (GuideUtils.getSpBoolean("fenshi_gg", false)) {
            return;
        }
        // The guide links two steps: getGuideConfig creates the popup and stores it in guidePopup,
        // and attachDismissListener then shows it. showGuidePopup does nothing unless
        // getGuideConfig has already set that field.
        AHexinNewGuide aHexinNewGuide = new AHexinNewGuide() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void attachDismissListener(GuideManager.OnGuideDismissListener onGuideDismissListener) {
                if (PatchProxy.proxy(new Object[]{onGuideDismissListener}, this, changeQuickRedirect, false, 9160, new Class[]{GuideManager.OnGuideDismissListener.class}, Void.TYPE).isSupported) {
                    return;
                }
                FenshiVerticalPage.this.showGuidePopup(this, onGuideDismissListener);
            }

            @Override
            public GuideConfig getGuideConfig() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9159, new Class[0], GuideConfig.class);
                if (proxy.isSupported) {
                    return (GuideConfig) proxy.result;
                }
                GuideConfig createForStock = GuideConfig.createForStock(FenshiVerticalPage.this.getContext(), "fenshi_gg", "fenshi_yindao.fst", FenshiVerticalPage.this.stockInfo);
                FenshiVerticalPage fenshiVerticalPage = FenshiVerticalPage.this;
                // The same popup is also handed to the config, so the guide system and this page
                // refer to one window, and onBackground can dismiss it through guidePopup.
                fenshiVerticalPage.guidePopup = GuideUtils.createGuidePopWindow(fenshiVerticalPage.getContext(), createForStock, 0L, R.dimen.dp_240);
                createForStock.setPopupWindow(FenshiVerticalPage.this.guidePopup);
                return createForStock;
            }
        };
        GuideManager.getInstance().addNewGuide(aHexinNewGuide);
    }

    /**
     * The key must equal the one used in registerOrderMarkListener, or the listener put there
     * would stay in the shared manager. Skipped when there is no fenshi unit, which matches the
     * register side, where a listener is only put in that case.
     */
    private void unregisterOrderMarkListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getFenshiUnit() != null) {
            WTOrderMarkDataManager.getInstance().removeListener("FenshiVerticalPage");
        }
    }

    private void showGuidePopup(AHexinNewGuide aHexinNewGuide, GuideManager.OnGuideDismissListener onGuideDismissListener) {
        if (PatchProxy.proxy(new Object[]{aHexinNewGuide, onGuideDismissListener}, this, changeQuickRedirect, false, 9150, new Class[]{AHexinNewGuide.class, GuideManager.OnGuideDismissListener.class}, Void.TYPE).isSupported) {
            return;
        }
        PopupWindow popupWindow = this.guidePopup;
        // Returns quietly when the popup was never built, is already showing, or the price graph
        // has no position yet, so repeated calls cannot show it twice.
        if (popupWindow != null && !popupWindow.isShowing()) {
            int[] fenshiUnitPos = getFenshiUnitPos();
            if (fenshiUnitPos == null) {
                return;
            }
            PopupWindow popup = this.guidePopup;
            // The popup's own half width is passed as the arrow offset, the anchor comes from
            // getFenshiUnitPos, and the arrow points up toward the graph.
            GuideUtils.showGuideAtLocation(popup, this, onGuideDismissListener, aHexinNewGuide, popup.getWidth() / 2, ArrowDirection.TOP, fenshiUnitPos[0], fenshiUnitPos[1], 0);
        }
    }

    private void unlockScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9146, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Looks up the queue_scroller view in the host activity; nothing happens when there is no
        // activity or when that view is not a ViewScroller.
        AppCompatActivity activity = MiddlewareProxy.getHexin();
        if (activity != null) {
            View findViewById = activity.findViewById(com.evtanix.ifind.android.R.id.queue_scroller);
            if (findViewById instanceof ViewScroller) {
                ((ViewScroller) findViewById).unLockScroll();
            }
        }
    }

    private void onTechSettingChanged(Integer num) {
        if (PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 9158, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        // A value of 2 is ignored. Any other value reruns onForeground, which calls
        // registerQuickSettingEvent again, but the eventBusRegistered flag keeps that from adding
        // a second observer.
        if (!num.equals(2)) {
            Log.info("curveview", "EventBus: FenshiVerticalPage fenshiTechSettingObserver receive");
            onForeground();
        }
    }

    private void unregisterQuickSettingEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9155, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.eventBusRegistered) {
            Log.info("curveview", "EventBus: FenshiVerticalPage removeEventBus");
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).fenshiTechSetting().removeObserver(this.techSettingObserver);
            this.eventBusRegistered = false;
        }
    }

    private void registerQuickSettingEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9154, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!this.eventBusRegistered) {
            Log.info("curveview", "EventBus: FenshiVerticalPage initEventBus");
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).fenshiTechSetting().observeForever(this.techSettingObserver);
            this.eventBusRegistered = true;
        }
    }

    /**
     * Returns a two-element anchor for the guide popup, or null when there is no fenshi unit or it
     * has no graph. x is one eighth of the graph width and is not offset by any screen position; y
     * is this view's top on screen plus the graph height, moved up by dp_16. For example, with the
     * view at screen y 300, a graph 800 px wide and 600 px tall, and dp_16 at 48 px, the result is
     * {100, 852}.
     */
    @Nullable
    public int[] getFenshiUnitPos() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9151, new Class[0], int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        int[] position = new int[2];
        CurveUnit fenshiUnit = getFenshiUnit();
        if (fenshiUnit != null && fenshiUnit.getCurveGraph() != null) {
            CurveView curveGraph = fenshiUnit.getCurveGraph();
            int[] location = new int[2];
            getLocationOnScreen(location);
            position[0] = curveGraph.getWidth() / 8;
            position[1] = location[1] + curveGraph.getHeight() + (-getResources().getDimensionPixelOffset(R.dimen.dp_16));
            return position;
        }
        return null;
    }

    /**
     * Builds one more tech unit with weight as its heightPercent and appends it to curveViewGroup
     * after all existing children. Its shape matches the first tech unit in initView, with three
     * differences: a dp_4 top margin instead of dp_8, typeface and text size taken through
     * CurveNeedProxyUtil and ApplicationUtil, and a value scale kept local, so onForeground never
     * recolors it.
     */
    @Override
    public void initTech(TechUnit techUnit, int weight) {
        if (PatchProxy.proxy(new Object[]{techUnit, new Integer(weight)}, this, changeQuickRedirect, false, 9142, new Class[]{TechUnit.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        float density = EQConstants.screenDensity;
        // Horizontal margin of eight density units, or 10 px when screenDensity is not positive;
        // graphs get half of it as left margin, so a density of 3 gives 24 and a left margin of
        // 12.
        int margin = (int) (density > 0.0f ? density * 8.0f : 10.0f);
        techUnit.setOrientation(1);
        techUnit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams curveLayoutParams = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams.heightPercent = weight;
        curveLayoutParams.width = -1;
        curveLayoutParams.height = -1;
        techUnit.setParams(curveLayoutParams);
        TechGraph techGraph = new TechGraph(CurveCursor.Mode.TechCursor, 2, 4);
        CurveViewGroup.CurveLayoutParams curveLayoutParams2 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams2.height = -1;
        curveLayoutParams2.width = -1;
        curveLayoutParams2.marginTop = getResources().getDimensionPixelSize(R.dimen.dp_4);
        curveLayoutParams2.marginLeft = margin / 2;
        techGraph.setParams(curveLayoutParams2);
        techGraph.setGridModel(CurveConfig.getGridModel(curveType));
        techGraph.setActionId(4);
        techGraph.setParent(techUnit);
        techGraph.setOnCurveViewClickListener(techUnit);
        techUnit.addChild(techGraph);
        techUnit.setCurveGraph(techGraph);
        CurveColorText curveColorText = new CurveColorText();
        CurveViewGroup.CurveLayoutParams curveLayoutParams3 = new CurveViewGroup.CurveScaleCommonParams();
        curveLayoutParams3.width = -1;
        curveLayoutParams3.height = -2;
        curveColorText.setParams(curveLayoutParams3);
        curveColorText.setParent(techUnit);
        curveColorText.setTextTypeface(CurveNeedProxyUtil.curveNeedProxyApi.HexinApplication_getHexinApplication_getDigitalTypeFace());
        curveColorText.setTextSize(ApplicationUtil.getApplication().getResources().getDimensionPixelSize(R.dimen.dp_12));
        curveColorText.setShowTechName(true);
        curveColorText.setShowParam(true);
        techGraph.setCurveColorText(curveColorText);
        techUnit.setCursorListener(curveColorText);
        CurveScale curveScale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
        curveScale.setParams(new CurveViewGroup.CurveScaleCommonParams(0));
        curveScale.setParent(techUnit);
        curveScale.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        curveScale.applyTextAlign(Paint.Align.RIGHT);
        curveScale.setDynamicScale(true);
        int[] dimens = CurveConfig.dimensionValues;
        curveScale.setTextSize(dimens[54]);
        curveScale.setScaleColor(CommonThemeManager.getColor(getContext(), R.color.gray_999999));
        curveScale.setTextTypeface(CurveNeedProxyUtil.curveNeedProxyApi.HexinApplication_getHexinApplication_getDigitalTypeFace());
        techGraph.addCurveScale(curveScale);
        CurveCover curveCover = new CurveCover();
        curveCover.setParent(techUnit);
        curveCover.setParams(new CurveViewGroup.CurveLayoutParams());
        techGraph.setCurveCover(curveCover);
        CurveFloater curveFloater = new CurveFloater(0);
        curveFloater.setParent(techUnit);
        curveFloater.setType(2);
        curveFloater.setShowBorder(true);
        techGraph.setGraphMovingProcess(new GraphMovingImp(techGraph));
        curveFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        curveFloater.setTextSize(dimens[5]);
        techGraph.setLeftFloater(curveFloater);
        this.curveViewGroup.addChild(techUnit);
    }

    /**
     * Builds the whole layout in one pass. The fenshi unit takes weights[0] as its heightPercent,
     * the techUnit field takes weights[1], and initTech adds one TechUnit for each further setted
     * tech. When that count is two or more, the weights array must therefore hold at least
     * getSettedTechCount() + 1 entries. leftScale, rightScale and techScale are assigned here,
     * which is what lets onForeground recolor them.
     */
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9141, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBgColorRes(R.color.white_FFFFFF_CURVE_BG);
        int[] dimens = CurveConfig.dimensionValues;
        float density = EQConstants.screenDensity;
        int margin = (int) (density > 0.0f ? 8.0f * density : 10.0f);
        int[] weights = getCurveHeightStrategy().getHeights();
        FenshiUnit fenshiUnit = new FenshiUnit();
        fenshiUnit.setOrientation(1);
        fenshiUnit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams curveLayoutParams = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams.heightPercent = weights[0];
        curveLayoutParams.width = -1;
        curveLayoutParams.height = -1;
        fenshiUnit.setParams(curveLayoutParams);
        CurveColorText curveColorText = new CurveColorText();
        // The price graph's color-text row is created invisible, 1 px high and screen-wide, so it
        // can be attached to the unit and linked through setCurveColorText while taking almost no
        // room.
        curveColorText.setVisibleablity(View.INVISIBLE);
        CurveViewGroup.CurveLayoutParams curveLayoutParams2 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams2.width = UIFrameworkConfig.getHexinScreenWidth(HexinApplication.getApplication());
        curveLayoutParams2.height = 1;
        curveLayoutParams2.marginLeft = margin / 2;
        curveLayoutParams2.paddingLeft = getResources().getDimensionPixelSize(R.dimen.dp_6);
        curveLayoutParams2.paddingRight = dimens[52];
        curveColorText.setParams(curveLayoutParams2);
        curveColorText.setTextTypeface(HexinApplication.getInstance().getTypeface());
        curveColorText.setTextSize(dimens[4]);
        curveColorText.setParent(fenshiUnit);
        curveColorText.setShowTechName(true);
        FenshiGraph fenshiGraph = new FenshiGraph(CurveCursor.Mode.Cursor, 4, 4);
        CurveViewGroup.CurveLayoutParams curveLayoutParams3 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams3.height = -1;
        curveLayoutParams3.width = -1;
        curveLayoutParams3.marginLeft = margin / 2;
        curveLayoutParams3.marginBottom = getResources().getDimensionPixelSize(R.dimen.dp_8);
        fenshiGraph.setParams(curveLayoutParams3);
        fenshiGraph.setActionId(6);
        fenshiGraph.setGridModel(CurveConfig.getGridModel(curveType));
        fenshiGraph.setOnCurveViewClickListener(fenshiUnit);
        fenshiGraph.setParent(fenshiUnit);
        fenshiUnit.setCurveGraph(fenshiGraph);
        fenshiUnit.addChild(curveColorText);
        fenshiUnit.addChild(fenshiGraph);
        fenshiUnit.setCurveColorText(curveColorText);
        CurveScale.ScaleOrientation scaleOrientation = CurveScale.ScaleOrientation.VERTICAL;
        this.leftScale = new CurveScale(3, scaleOrientation, false, false);
        CurveViewGroup.CurveScaleCommonParams curveScaleCommonParams = new CurveViewGroup.CurveScaleCommonParams();
        this.leftScale.setParams(curveScaleCommonParams);
        this.leftScale.setParent(fenshiUnit);
        this.leftScale.applyTextAlign(Paint.Align.LEFT);
        this.leftScale.setTextSize(dimens[54]);
        this.leftScale.setTextTypeface(HexinApplication.getInstance().getTypeface());
        this.leftScale.setDengfen(true);
        fenshiGraph.addCurveScale(this.leftScale);
        // Unlike the left scale, this one shows only percentages, is aligned right and hides the
        // label at index 1.
        this.rightScale = new CurveScale(3, scaleOrientation, false, true);
        CurveViewGroup.CurveScaleCommonParams curveScaleCommonParams2 = new CurveViewGroup.CurveScaleCommonParams(0);
        this.rightScale.setParams(curveScaleCommonParams2);
        this.rightScale.setParent(fenshiUnit);
        this.rightScale.setOnlyShowPercentage(true);
        this.rightScale.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        this.rightScale.setHiddenScaleIndex(1);
        this.rightScale.setTextSize(dimens[54]);
        this.rightScale.setTextTypeface(HexinApplication.getInstance().getTypeface());
        fenshiGraph.addCurveScale(this.rightScale);
        // The horizontal scale stays local and gets its gray color only once here, so onForeground
        // does not refresh it.
        CurveScale curveScale = new CurveScale(3, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        CurveViewGroup.CurveLayoutParams curveLayoutParams4 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams4.paddingLeft = dimens[52];
        curveLayoutParams4.paddingBottom = dimens[52];
        curveLayoutParams4.paddingTop = dimens[52];
        curveScale.setParams(curveLayoutParams4);
        curveScale.setParent(fenshiUnit);
        curveScale.setKline(false);
        curveScale.setTextSize(dimens[54]);
        curveScale.setScaleColor(CommonThemeManager.getColor(getContext(), R.color.gray_999999));
        curveScale.setTextTypeface(HexinApplication.getInstance().getTypeface());
        fenshiGraph.addCurveScale(curveScale);
        CurveFloater curveFloater = new CurveFloater(0);
        curveFloater.setParent(fenshiUnit);
        curveFloater.setType(2);
        curveFloater.setShowBorder(true);
        fenshiGraph.setGraphMovingProcess(new GraphMovingImp(fenshiGraph));
        curveFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        curveFloater.setTextSize(dimens[5]);
        fenshiGraph.setLeftFloater(curveFloater);
        // curveViewGroup is configured here and receives the fenshi unit before any tech unit.
        this.curveViewGroup.setOrientation(1);
        CurveViewGroup.CurveLayoutParams curveLayoutParams5 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams5.width = -1;
        curveLayoutParams5.height = -1;
        this.curveViewGroup.setParams(curveLayoutParams5);
        this.curveViewGroup.addChild(fenshiUnit);
        // Reuses the field instance, so other code that holds techUnit, such as dismissTechDialog,
        // reaches this first tech unit.
        TechUnit techUnit = this.techUnit;
        techUnit.setOrientation(1);
        techUnit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams curveLayoutParams6 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams6.heightPercent = weights[1];
        curveLayoutParams6.width = -1;
        curveLayoutParams6.height = -1;
        techUnit.setParams(curveLayoutParams6);
        TechGraph techGraph = new TechGraph(CurveCursor.Mode.TechCursor, 2, 4);
        CurveViewGroup.CurveLayoutParams curveLayoutParams7 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams7.height = -1;
        curveLayoutParams7.width = -1;
        curveLayoutParams7.marginTop = getResources().getDimensionPixelSize(R.dimen.dp_8);
        curveLayoutParams7.marginLeft = margin / 2;
        techGraph.setParams(curveLayoutParams7);
        techGraph.setGridModel(CurveConfig.getGridModel(curveType));
        techGraph.setActionId(4);
        techGraph.setParent(techUnit);
        techGraph.setOnCurveViewClickListener(techUnit);
        techUnit.addChild(techGraph);
        techUnit.setCurveGraph(techGraph);
        CurveColorText curveColorText2 = new CurveColorText();
        CurveViewGroup.CurveLayoutParams curveLayoutParams8 = new CurveViewGroup.CurveScaleCommonParams();
        curveLayoutParams8.width = -1;
        curveLayoutParams8.height = -2;
        curveColorText2.setParams(curveLayoutParams8);
        curveColorText2.setParent(techUnit);
        curveColorText2.setTextTypeface(HexinApplication.getInstance().getTypeface());
        curveColorText2.setTextSize(HexinApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.dp_12));
        curveColorText2.setShowTechName(true);
        curveColorText2.setShowParam(true);
        techGraph.setCurveColorText(curveColorText2);
        techUnit.setCursorListener(curveColorText2);
        // Kept in techScale so that onForeground can call updateColors on its model; the scales of
        // units added by initTech are not kept.
        this.techScale = new CurveScale(1, scaleOrientation, true, false);
        CurveViewGroup.CurveScaleCommonParams curveScaleCommonParams3 = new CurveViewGroup.CurveScaleCommonParams(0);
        this.techScale.setParams(curveScaleCommonParams3);
        this.techScale.setParent(techUnit);
        this.techScale.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        this.techScale.applyTextAlign(Paint.Align.RIGHT);
        this.techScale.setDynamicScale(true);
        this.techScale.setTextSize(dimens[54]);
        this.techScale.setScaleColor(CommonThemeManager.getColor(getContext(), R.color.gray_999999));
        this.techScale.setTextTypeface(HexinApplication.getInstance().getTypeface());
        techGraph.addCurveScale(this.techScale);
        CurveCover curveCover = new CurveCover();
        curveCover.setParent(techUnit);
        curveCover.setParams(new CurveViewGroup.CurveLayoutParams());
        techGraph.setCurveCover(curveCover);
        CurveFloater curveFloater2 = new CurveFloater(0);
        curveFloater2.setParent(techUnit);
        curveFloater2.setType(2);
        curveFloater2.setShowBorder(true);
        techGraph.setGraphMovingProcess(new GraphMovingImp(techGraph));
        curveFloater2.setAlign(CurveFloater.FloaterAlign.RIGHT);
        curveFloater2.setTextSize(dimens[5]);
        techGraph.setLeftFloater(curveFloater2);
        this.curveViewGroup.addChild(techUnit);
        // For example, a count of 3 adds units with index 2 and 3, sized by weights[2] and
        // weights[3], while a count of 1 or less adds none.
        int settedTechCount = getSettedTechCount();
        // Additional tech units start after the fenshi unit and the first tech unit
        for (int index = 2; index <= settedTechCount; index++) {
            TechUnit techUnit2 = new TechUnit(curveType);
            techUnit2.setIndex(index);
            initTech(techUnit2, weights[index]);
        }
    }

    /**
     * Calls super first, then undoes what onForeground set up: the order-mark listener, the guide
     * popup, the tech dialog and the quick-setting observer.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9152, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackground();
        unregisterOrderMarkListener();
        GuideUtils.dismissPopWindow(this.guidePopup);
        dismissTechDialog();
        unregisterQuickSettingEvent();
    }

    /**
     * Runs on each return to the foreground and also from onTechSettingChanged, so every step must
     * tolerate repeats. The order-mark listener is put again under the same key, the observer is
     * guarded by eventBusRegistered, and the scales are recolored from the current theme.
     */
    @Override
    public void onForeground() {
        CurveDataScaleModel curveDataScaleModel;
        CurveDataScaleModel curveDataScaleModel2;
        CurveDataScaleModel curveDataScaleModel3;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9144, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onForeground();
        registerOrderMarkListener();
        CurveScale curveScale = this.leftScale;
        if (curveScale != null) {
            curveDataScaleModel = curveScale.getScaleModel();
        } else {
            curveDataScaleModel = null;
        }
        CurveScale curveScale2 = this.rightScale;
        if (curveScale2 != null) {
            curveDataScaleModel2 = curveScale2.getScaleModel();
        } else {
            curveDataScaleModel2 = null;
        }
        CurveScale curveScale3 = this.techScale;
        if (curveScale3 != null) {
            curveDataScaleModel3 = curveScale3.getScaleModel();
        } else {
            curveDataScaleModel3 = null;
        }
        // The left and right scale models get red, green and gray from the theme through the
        // application context, while the tech scale model refreshes its own colors via
        // updateColors. Each model is skipped when its scale or model is null, for example before
        // initView.
        Application application = HexinApplication.getApplication();
        if (curveDataScaleModel != null) {
            curveDataScaleModel.setColors(CommonThemeManager.getColor(application, R.color.red_E93030), CommonThemeManager.getColor(application, R.color.green_009900), CommonThemeManager.getColor(application, R.color.gray_999999));
        }
        if (curveDataScaleModel2 != null) {
            curveDataScaleModel2.setColors(CommonThemeManager.getColor(application, R.color.red_E93030), CommonThemeManager.getColor(application, R.color.green_009900), CommonThemeManager.getColor(application, R.color.gray_999999));
        }
        if (curveDataScaleModel3 != null) {
            curveDataScaleModel3.updateColors();
        }
        unlockScroll();
        registerQuickSettingEvent();
        handleTechUnitCount();
    }

    /**
     * Measures normally, then splits TOTAL_WEIGHT between the fenshi unit and the rest, moving 2
     * from the first weight to the remainder. For example, weights[0] of 70 registers 68 and 32,
     * and the two values always sum to 100.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] args = {new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class intType = Integer.TYPE;
        if (PatchProxy.proxy(args, this, changeQuickRedirect2, false, 9143, new Class[]{intType, intType}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int[] weights = getCurveHeightStrategy().getHeights();
        registerWeight(weights[0] - 2, (TOTAL_WEIGHT - weights[0]) + 2);
    }

    /**
     * Does not rebuild any units here; it posts TRUE on the pan-hou show-setting event and leaves
     * the reaction to whatever observes that event.
     */
    @Override
    public void onTechCountChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9145, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HXLog.multipleSubsLogger().i("curveview", "onTechCountChange():pan hou setting");
        BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsPanHouSettingEvent.class).observeShowSetting().post(Boolean.TRUE);
    }

    /**
     * A pushed position refresh resets the WeiTuo client only when BS points are enabled for the
     * current stock; otherwise the push has no effect here.
     */
    @Override
    public void refreshChiCang() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9147, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (BSPointUtils.isBsPointEnabled(getStockInfo())) {
            HXLog.xcsKbsLogger().i("FenshiBSPoints", "FenshiVerticalPage refreshChiCang after receive push");
            WeiTuoUtil.resetWeituoClient();
        }
    }

    /**
     * Public and called from onForeground. It does nothing when getFenshiUnit returns null;
     * otherwise it stores that unit's update listener in the shared manager under the
     * FenshiVerticalPage key.
     */
    public void registerOrderMarkListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9156, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FenshiUnit fenshiUnit = getFenshiUnit();
        if (fenshiUnit != null) {
            WTOrderMarkDataManager.getInstance().putListener("FenshiVerticalPage", fenshiUnit.getUpdateOrderMarkListener());
        }
    }

    /**
     * The fenshi guide is offered to GuideManager before super.registerPopGuide runs.
     * showFenshiGuide adds nothing when the fenshi_gg flag is already set.
     */
    @Override
    public void registerPopGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9148, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showFenshiGuide();
        super.registerPopGuide();
    }
}
