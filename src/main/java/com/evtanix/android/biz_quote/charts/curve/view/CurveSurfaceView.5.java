package com.evtanix.android.biz_quote.charts.curve.view;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import androidx.annotation.Nullable;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlInterface;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlNew;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveUnitContainerInterface;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.interfaces.DrawLineInterface;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBase;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataGraphModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.klinesectionmask.KLineSectionMaskView;
import com.evtanix.android.biz_quote.charts.curve.view.landkcurve.CurveStatusInterface;
import com.evtanix.android.biz_quote.charts.curve.view.landkcurve.LandKPageFlingHelper;
import com.evtanix.android.biz_quote.charts.curve.view.listener.OnPeroidTechL2ButtonListListener;
import com.evtanix.android.biz_quote.charts.curve.zonestat.view.ZoneStatContainerView;
import com.evtanix.android.biz_quote.core.component.FenshiKlineUnitiveContainer;
import com.evtanix.android.biz_quote.core.component.FenshiRefreshView;
import com.evtanix.android.biz_quote.core.perf.PreRequestActuator;
import com.evtanix.android.biz_quote.core.perf.PreRequestInfoUpdater;
import com.evtanix.android.biz_quote.core.perf.PreStopActuator;
import com.evtanix.android.biz_quote.core.perf.PreTreatmentInfo;
import com.evtanix.android.biz_quote.tech.multipletech.config.MultipleTechConfig;
import com.evtanix.android.view.KlineVerticalToolBar;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.landevex.utils.StringUtils;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class CurveSurfaceView extends View implements CurveStatusInterface, CurveUnitContainerInterface, Component, OnPeroidTechL2ButtonListListener, TechUnit.OnTechChangeListener, CurveUnit.OnNotifyDrawListener, OnThemeChangeListener, DrawLineInterface, PreRequestActuator, PreRequestInfoUpdater, PreStopActuator {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected boolean hidden = false;
    private boolean alreadyPreTreatment = false;

    /**
     * 当前页面所有曲线类的视图的容器
     */
    protected CurveViewGroup curveViewGroup = new CurveViewGroup();
    /**
     * 当前页面的总控者
     */
    private CurveCtrlInterface curveCtrl = null;
    private static boolean hasMeasured = false;
    private static boolean isGuideChecked;
    /**
     * 手指在屏幕上累计移动的距离
     */
    private float lastPinchDistance = 0f;
    private int cursorIndex;
    protected int curveType;
    protected int zoomIndex;
    /**
     * 标识： 是否正在显示十字光标
     */
    public boolean mIsCursorVisible = false;
    private FenshiKlineUnitiveContainer fenshiKlineContainer;
    /**
     * 该页面的所有 坐标轴的位置信息
     */
    private List<float[]> axisPosList = new ArrayList<>();
    /**
     * 当前的页面的标识key
     */
    private String pageKey;
    private LandKPageFlingHelper flingHelper = null;
    public boolean isInScrollAbleTimeScale = false;
    private boolean flingEnabled = true;

    @Nullable
    private PreTreatmentInfo preTreatmentInfo;

    @Nullable
    private KLineSectionMaskView kLineSectionMaskView;

    private static boolean hasShownLandGuide = false;
    private PopupWindow landGuidePopWindow;
    private float lastTouchX;
    private float lastTouchY;
    private int touchSlopSquare;

    /**
     * 联动曲线图 View
     */
    protected List<CurveSurfaceView> additionalCurveViews;
    private FenshiRefreshView fenshiRefreshView;

    private void adjustTechUnitCount() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8691, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int expectTechCount = getSettedTechCount();
        int actualChildCount = curveViewGroup.getChildCount();
        // The group always holds one more child than there are tech panes, so the first child is
        // not counted as a tech pane.
        int actualTechCount = actualChildCount - 1;


        if (expectTechCount < actualTechCount) {
            int diff = actualTechCount - expectTechCount;
            for (int i = 0; i < diff; i++) {
                curveViewGroup.removeLastChild();
            }
        } else if (expectTechCount > actualTechCount) {
            int diff = expectTechCount - actualTechCount;
            // splitRatios must have an entry for every index up to expectTechCount; a shorter
            // array throws here. For example, with 1 pane present and 3 expected, new panes get
            // indices 2 and 3 and read splitRatios[2] and splitRatios[3].
            int[] splitRatios = getCurveHeightStrategy().getSplitRatios();
            for (int i = 1; i <= diff; i++) {
                TechUnit techUnit = new TechUnit(curveType);
                techUnit.setIndex(actualTechCount + i);
                initTech(techUnit, splitRatios[actualTechCount + i]);
            }
        }

        // The count is read again because children may have been removed or added above. Every
        // child, not only the new ones, then gets its height share from the current strategy.
        actualChildCount = curveViewGroup.getChildCount();
        int[] splitRatios = getCurveHeightStrategy().getSplitRatios();
        // Both bounds are checked, so any children beyond the ratio array keep their old
        // heightPercent.
        for (int i = 0; i < actualChildCount && i < splitRatios.length; i++) {
            CurveView curveView = getCurveUnit(i);
            if (curveView != null) {
                curveView.getParams().heightPercent = splitRatios[i];
            }
        }
        // A re-measure is forced so that the new height shares take effect even when the view size
        // has not changed.
        forceMeasure();
    }

    /**
     * 判断周期是否在当前市场支持的周期列表中
     *
     * @param period
     * @param marketId
     * @return
     */
    boolean isValidPeriod(String period, String marketId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{period, marketId}, this, changeQuickRedirect, false, 8601, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // A period that is not an integer string, or a market id that HexinUtils rejects, always
        // gives false without checking any list.
        if (StringUtils.isInt(period) && HexinUtils.isValidMarketId(marketId)) {
            int[] periodValues;
            // Markets that StockMarketUtils treats as A1 are checked against the expanded period
            // list; all other markets use the default list.
            if (StockMarketUtils.isA1Market(marketId)) {
                periodValues = KlineVerticalToolBar.PERIOD_NAME_EXPAND_DATAID;
            } else {
                periodValues = KlineVerticalToolBar.PERIOD_NAME_DEFAULT_DATAID;
            }
            for (int id : periodValues) {
                if (id == Integer.parseInt(period)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean ableToFling() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8503, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        boolean isMin = CurveConfig.isMinuteCurve(curveType);
        // Minute curves can always fling while flinging is enabled. Other curve types can fling
        // only while isInScrollAbleTimeScale is set.
        return flingEnabled && (isMin || isInScrollAbleTimeScale);
    }

    public void addAdditionalCurveViews(List<CurveSurfaceView> curveViews) {
        if (PatchProxy.proxy(new Object[]{curveViews}, this, changeQuickRedirect, false, 8655, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list is ignored. The views are bound only when at least one of them is
        // not already held.
        if (curveViews != null && curveViews.size() != 0) {
            if (additionalCurveViews == null) {
                additionalCurveViews = new ArrayList<>();
                additionalCurveViews.addAll(curveViews);
            } else if (additionalCurveViews.containsAll(curveViews)) {
                return;
            } else {
                additionalCurveViews.addAll(curveViews);
            }
            bindAdditionalViews(curveViews);
        }
    }

    /**
     * @param coorAxisPos 曲线图各坐标轴的每个数值在屏幕上的位置
     */
    public void addAxisPos(float[] coorAxisPos) {
        if (PatchProxy.proxy(new Object[]{coorAxisPos}, this, changeQuickRedirect, false, 8609, new Class[]{float[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (coorAxisPos != null) {
            axisPosList.add(coorAxisPos);
        }
    }

    public void addKLineSectionMaskView(int width, KlineUnit parent, CurveViewGroup curveMain) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(width), parent, curveMain}, this, changeQuickRedirect, false, 8677, new Class[]{Integer.TYPE, KlineUnit.class, CurveViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        KLineSectionMaskView kLineSectionMaskView = new KLineSectionMaskView();
        CurveViewGroup.CurveLayoutParams curveLayoutParams = new CurveViewGroup.CurveLayoutParams();
        // A width and height of -1 fill the parent; the left margin skips the axis area given by
        // width. The mask starts hidden (8 is View.GONE) until changeKLineSectionMaskViewStatus
        // shows it.
        curveLayoutParams.height = -1;
        curveLayoutParams.width = -1;
        curveLayoutParams.marginLeft = width;
        curveLayoutParams.level = 0;
        kLineSectionMaskView.setParams(curveLayoutParams);
        kLineSectionMaskView.setVisibleablity(8);
        kLineSectionMaskView.setActionId(6);
        kLineSectionMaskView.setParent(parent);
        curveMain.addChild(kLineSectionMaskView);
        this.kLineSectionMaskView = kLineSectionMaskView;
    }

    public void addRefreshViewReference(FenshiRefreshView fenshiRefreshView) {
        this.fenshiRefreshView = fenshiRefreshView;
    }

    /**
     * 添加联动曲线图 View
     */
    public void addStockInfoToAdditionalCurveViews(EQBasicStockInfo stockInfo, boolean needPreRequest) {
        if (PatchProxy.proxy(new Object[]{stockInfo, new Byte(needPreRequest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8660, new Class[]{EQBasicStockInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any earlier linked view is cleared first, even when the new stock turns out to be empty,
        // so a null or code-less stock only removes the link.
        clearAdditionalCurveView();
        if (stockInfo == null || TextUtils.isEmpty(stockInfo.mStockCode)) {
            return;
        }
        List<CurveSurfaceView> additionalViews = new ArrayList<>();
        CurveSurfaceView associateCurve = createAdditionalCurveView(stockInfo, needPreRequest);
        additionalViews.add(associateCurve);
        addAdditionalCurveViews(additionalViews);
    }

    public void addZoneStatView(int[] coorAxisPos, KlineUnit parent, CurveViewGroup curveMain, CurveGraph curveGraph) {
        if (PatchProxy.proxy(new Object[]{coorAxisPos, parent, curveMain, curveGraph}, this, changeQuickRedirect, false, 8673, new Class[]{int[].class, KlineUnit.class, CurveViewGroup.class, CurveGraph.class}, Void.TYPE).isSupported) {
            return;
        }
        ZoneStatContainerView zoneStatView = new ZoneStatContainerView();
        CurveViewGroup.CurveLayoutParams params = new CurveViewGroup.CurveLayoutParams();
        params.height = -1;
        params.width = -1;
        // coorAxisPos must have at least 53 entries. Entry 52 is used as the left offset of the
        // overlay.
        params.marginLeft = coorAxisPos[52];
        params.level = 0;
        zoneStatView.setParams(params);
        zoneStatView.setActionId(6);
        zoneStatView.setOnCurveViewClickListener(parent);
        zoneStatView.setParent(parent);

        // The graph is added before the overlay so that the overlay sits in front of it, and
        // curveMain is attached to the parent only after it is filled.
        curveMain.addChild(curveGraph);
        curveMain.addChild(zoneStatView);
        parent.addChild(curveMain);

        parent.setZoneStatContainerView(zoneStatView);
        parent.setCurveGraph(curveGraph);
    }

    public void adjustStockIndexEntrance(boolean reduceWidth) {
        if (PatchProxy.proxy(new Object[]{new Byte(reduceWidth ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8580, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Iterator<CurveView> it = curveViewGroup.getChilds().iterator();
        while (it.hasNext()) {
            CurveView curveView = it.next();
            if (curveView instanceof CurveUnit) {
                ((CurveUnit) curveView).changeColorTextRightMargin(reduceWidth);
            }
        }
    }

    @Override
    public boolean baseStartPositionForMeasure() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8562, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // When there is no fling helper, measurement never starts from the left edge.
        return flingHelper != null && flingHelper.isAtLeftEdge();
    }

    public void changeKLineSectionMaskViewStatus(EQBasicStockInfo stockInfo, int coordinateXPos, boolean isInterval) {
        if (PatchProxy.proxy(new Object[]{stockInfo, Integer.valueOf(coordinateXPos), new Byte(isInterval ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8678, new Class[]{EQBasicStockInfo.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (kLineSectionMaskView == null) {
            return;
        }
        kLineSectionMaskView.updateVisibility(stockInfo, coordinateXPos, isInterval);
    }

    /**
     * 改变除成交量和第一个指标外的所有技术指标
     *
     * @param techId
     */
    public void changeTech(int techId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(techId)}, this, changeQuickRedirect, false, 8535, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Iterator<CurveView> it = curveViewGroup.getChilds().iterator();
        while (it.hasNext()) {
            CurveView curveView = it.next();
            // Volume panes and the first tech pane keep their indicator; only the other tech panes
            // switch to techId.
            if ((curveView instanceof TechUnit) && !((TechUnit) curveView).isVolTechUnit()) {
                if (!((TechUnit) curveView).isFirstTechUnit()) {
                    ((TechUnit) curveView).changeTechById(techId);
                }
            }
        }
    }

    /**
     * 双指标模式下隐藏第二个指标并重新分配各曲线的高度
     *
     * @return
     */
    public boolean changeVerticalWeight() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8594, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // When multiple-tech mode is enabled, heights are never changed and false is returned.
        if (MultipleTechConfig.INSTANCE.isTechEnabled()) {
            return false;
        }
        if (!CurveConfig.supportsVerticalWeight(curveType)) {
            return false;
        }
        int count = curveViewGroup.getChildCount();
        boolean doubleTech = isDoubleTechMode();
        if (doubleTech) {
            // These ratios match the child order: main curve, hidden second pane, remaining pane.
            // This assumes at most three children; a fourth child would index past the array.
            int[] splitRatios = {CurveConfig.splitRatioTwo[0], 0, CurveConfig.splitRatioTwo[1]};
            CurveView techUnit1 = getCurveUnit(1);
            if (techUnit1 != null) {
                // A zero share for child 1 means it is already collapsed, so false is returned and
                // nothing is reapplied.
                if (techUnit1.getParams().heightPercent == 0) {
                    return false;
                }
            }
            for (int i = 0; i < count; i++) {
                CurveView curve = getCurveUnit(i);
                if (curve != null) {
                    curve.getParams().heightPercent = splitRatios[i];
                }
            }
            CurveView techUnit = getCurveUnit(1);
            if (techUnit != null) {
                techUnit.setVisibleablity(View.GONE);
                if (techUnit instanceof TechUnit) {
                    ((TechUnit) techUnit).doCBASOnDataReceived();
                }
            }
            return true;
        }
        return false;
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8590, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The curve state is reset and pending unit work is cancelled before redrawing, so the
        // last frame drawn is the empty state. Only then are the units detached.
        clearCurveState();
        Iterator<CurveView> it = curveViewGroup.getChilds().iterator();
        while (it.hasNext()) {
            CurveView curveView = it.next();
            if (curveView instanceof CurveUnit) {
                ((CurveUnit) curveView).cancel();
            }
        }
        notifyDraw();
        detachAllCurveUnits();
    }

    public void clearAdditionDatas() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8658, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Fenshi curves keep the linked data on the fenshi unit; every other curve type keeps it
        // on the K-line unit.
        CurveUnit unit = CurveConfig.isFenshiCurve(curveType) ? getFenshiUnit() : getKlineUnit();
        if (unit != null) {
            unit.clearAddtionalDatas();
        }
    }

    /**
     * 清空联动曲线图 View
     */
    public void clearAdditionalCurveView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8657, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (additionalCurveViews != null && additionalCurveViews.size() > 0) {
            additionalCurveViews.clear();
        }
        clearAdditionDatas();
    }

    public void clearAxisPosList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8611, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        axisPosList.clear();
    }

    public void createAndShowLandCurveGuidePopWin() {
        PopupWindow popWin;
        // The patch check comes first. A guide that is already showing is not built a second time.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8627, new Class[0], Void.TYPE).isSupported || (popWin = landGuidePopWindow) != null && popWin.isShowing()) {
            return;
        }
        RelativeLayout root = new RelativeLayout(getContext());
        landGuidePopWindow = new PopupWindow(root);
        landGuidePopWindow.setHeight(-1);
        landGuidePopWindow.setWidth(-1);
        landGuidePopWindow.setFocusable(true);
        landGuidePopWindow.setTouchable(true);
        landGuidePopWindow.setOutsideTouchable(true);
        // A non-null background drawable is set so that touches outside the window are delivered
        // and can close it.
        landGuidePopWindow.setBackgroundDrawable(new BitmapDrawable());
        if (ThemeManager.getThemeType() == 0) {
            root.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        } else {
            root.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_night)));
        }
        root.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(com.evtanix.ifind.android.R.drawable.land_curve_guide_new);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(13);
        root.addView(imageView, layoutParams);
        root.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8707, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (CurveSurfaceView.this.landGuidePopWindow != null) {
                    CurveSurfaceView.this.landGuidePopWindow.dismiss();
                }
            }
        });
        root.setContentDescription(getResources().getString(com.evtanix.ifind.weituo.R.string.yindao));
        landGuidePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8708, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The static flag marks the guide as shown for every instance in the process. The
                // counter in SharedPreferences keeps the number of times it was shown after
                // restarts.
                hasShownLandGuide = true;
                int counts = SPUtils.getInt(getContext(), "sp_name_land_curve_guide", "sp_key_land_curve_guide_shown_counts", 0) + 1;
                SPUtils.commitInt(getContext(), "sp_name_land_curve_guide", "sp_key_land_curve_guide_shown_counts", counts);
            }
        });
        // 17 is Gravity.CENTER, so the full-screen guide is shown centred over this view.
        landGuidePopWindow.showAtLocation(this, 17, 0, 0);
    }

    public void dispatchFlingEvent(MotionEvent event) {
        // Fling input is ignored while the crosshair is visible, while history is shown, or when
        // there is no helper.
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8493, new Class[]{MotionEvent.class}, Void.TYPE).isSupported || flingHelper == null || mIsCursorVisible || isShowingHistory()) {
            return;
        }
        if (ableToFling() && isViewLock()) {
            return;
        }

        if (ableToFling()) {
            float currentX = event.getX();
            float currentY = event.getY();
            float deltaX = lastTouchX - currentX;
            float deltaY = lastTouchY - currentY;
            float deltaX2 = deltaX * deltaX;
            float deltaY2 = deltaY * deltaY;
            // A move counts as horizontal only when its squared x distance is larger than the
            // squared touch slop and larger than the squared y distance. Squares are compared so
            // that no square root is needed.
            boolean isHorizontalScroll = deltaX2 > touchSlopSquare && deltaX2 > deltaY2;
            flingHelper.onTouchEvent(event, isHorizontalScroll);
        }

    }

    public void doCurveScroll(float distanceX, float rightCurrentOffset) {
        CurveDataGraphModel graphModel;
        KlineUnit klineUnit;
        Object[] objArr = {new Float(distanceX), new Float(rightCurrentOffset)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = Float.TYPE;
        clsArr[1] = Float.TYPE;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 8565, clsArr, Void.TYPE).isSupported) {
            return;
        }
        graphModel = getKlineGraphModel();
        klineUnit = getKlineUnit();
        if (graphModel == null || klineUnit == null) {
            Log.d("AM_CURVE", "curveview onScroll() terminal, unreasonable,for graphModel=" + graphModel + ", klineUnit=" + klineUnit);
            return;
        }
        // Scroll distance builds up until it covers at least one whole candle width including
        // spacing. For example, with a width of 10 and a buildup of 27, 2 candles are moved and 7
        // is carried over.
        lastPinchDistance += distanceX;
        float widthWithSpace = getWidthWithSpace(zoomIndex);
        int moveCount = (int) (Math.abs(lastPinchDistance) / widthWithSpace);
        // Truncating toward zero keeps the sign of the remainder, so a buildup of -27 leaves -7
        // for the next call.
        lastPinchDistance -= (int) (lastPinchDistance / widthWithSpace) * widthWithSpace;
        // When distanceX is zero nothing is sent, even if the carried-over buildup already holds
        // whole candles.
        if (distanceX > 0.0f && moveCount > 0) {
            ActionEvent event = new ActionEvent(10);
            event.startX = moveCount;
            // Only the rightward action carries the leftover sub-candle pixels in startY.
            event.startY = (int) lastPinchDistance;
            event.putString("move_type", "gesture");
            CurveCtrlNew.getInstance().dispatchAction(pageKey, 11, event);
            if (isInScrollAbleTimeScale) {
                setHorizontalScaleDirection("toright");
            }
        } else if (distanceX < 0.0f && moveCount > 0) {
            ActionEvent event2 = new ActionEvent(9);
            event2.startX = moveCount;
            event2.putString("move_type", "gesture");
            CurveCtrlNew.getInstance().dispatchAction(pageKey, 11, event2);
            if (isInScrollAbleTimeScale) {
                setHorizontalScaleDirection("toleft");
            }
        }
    }

    public void doKlineQuickMove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8566, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CurveDataGraphModel graphModel = getKlineGraphModel();
        KlineUnit klineUnit = getKlineUnit();
        if (graphModel == null || klineUnit == null) {
            Log.d("AM_CURVE", "curveview onScroll() terminal, unreasonable,for graphModel=" + graphModel + ", klineUnit=" + klineUnit);
            return;
        }
        CurveDataBase curveData = graphModel.getCurveObj();
        if (curveData == null) {
            return;
        }
        CurveObj.EQCurveItemData itemData = curveData.getEqCurveItemData(1);
        double[] klineData = itemData != null ? itemData.getData7() : null;
        if (klineData == null) {
            return;
        }
        int end = graphModel.getEnd();
        // This is the number of candles past the current window end, so the window jumps to the
        // newest candle. Nothing is sent when the end is already at or past the data length.
        int moveCount = klineData.length - end;
        if (moveCount > 0) {
            ActionEvent event2 = new ActionEvent(10);
            event2.startX = moveCount;
            event2.startY = 0;
            event2.putString("move_type", "gesture");
            CurveCtrlNew.getInstance().dispatchAction(pageKey, 11, event2);
        }
        // The direction is set to "now" even when no move was needed.
        setHorizontalScaleDirection("now");
    }

    @Override
    public void doPreRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8681, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The curve is set up early only when the stored pre-treatment info allows it; the flag is
        // then set so that later steps can skip repeating the setup.
        if (canDoPreRequest(preTreatmentInfo)) {
            initCurve();
            setAlreadyPreTreatment(true);
        }
    }

    @Override
    public void doResetStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8561, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (flingHelper != null) {
            flingHelper.onFlingFinish();
        }
    }
}
