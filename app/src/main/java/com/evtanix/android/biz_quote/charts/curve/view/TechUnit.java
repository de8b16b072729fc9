/*
 * Runs one indicator pane of a chart. It chooses which indicator ids the pane may offer for the
 * current stock, market and request id, asks CurveCtrlNew for the chosen one, and turns the curve,
 * formula or platform data it gets back into a drawing window, scales and legend text. The list
 * and loading logic sits in the inner MultiPleSubTechHandler, reached through the
 * ITechUnitPresenter field, which reads and writes this unit's mTechList, mCurrentTechId,
 * mCurrentIndex and mTech directly. The usual order of calls is registerCurveCtrl once the
 * controller is ready, then setTotalTechMap or notifyNotSupportTech as descriptions and filters
 * arrive, then onEventAction code 5 on each switch, then receiveData, onDataReceived or
 * onPlatFormTechDataReceived with results. The receivers drop results that no longer match the
 * pane by vid, tech id or formula key. Window ends follow getKlineDrawEnd, and onCurveViewClicked
 * routes the pane's buttons and cursor toolbar.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_ui.CurveCoverTech;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_hangqing.tech_api.ITechUnitPresenter;
import com.evtanix.android.biz_quote.charts.curve.FenshiCJDBTechUnitFliter;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlInterface;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlNew;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveEventActionListener;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveScreenSwitchManager;
import com.evtanix.android.biz_quote.charts.curve.controller.RequestStruct;
import com.evtanix.android.biz_quote.charts.curve.data.CurveColorTextModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBase;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataGraphModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataManager;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataProvider;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.tech.TechEventDealHelper;
import com.evtanix.android.biz_quote.charts.curve.tech.config.TechPermissionConfig;
import com.evtanix.android.biz_quote.charts.curve.tech.filter.CurveTechFilter;
import com.evtanix.android.biz_quote.charts.curve.tech.select.SelectTechRepository;
import com.evtanix.android.biz_quote.charts.curve.tech.system.TechConfig;
import com.evtanix.android.biz_quote.charts.indicatorcover.IndicatorCoverListener;
import com.evtanix.android.biz_quote.charts.indicatorcover.TechCoverPresenter;
import com.evtanix.android.biz_quote.core.component.CreateIndexSettingParamModel;
import com.evtanix.android.biz_quote.core.component.fenshitab.quicksetting.SettingConfig;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.biz_quote.core.templatemodule.curve.cusor.CrosshairEventUtil;
import com.evtanix.android.biz_quote.indicator.fetchdata.FormulaIndicatorHelper;
import com.evtanix.android.biz_quote.indicator.fetchdata.model.IndicatorData;
import com.evtanix.android.biz_quote.indicator.fetchdata.model.IndicatorDataItem;
import com.evtanix.android.biz_quote.indicator.platformtech.IPlatformTechController;
import com.evtanix.android.biz_quote.indicator.platformtech.PlatFormTechData;
import com.evtanix.android.biz_quote.indicator.platformtech.PlatformTechController;
import com.evtanix.android.biz_quote.indicator.process.model.FormulaIndicatorModel;
import com.evtanix.android.biz_quote.indicator.process.processor.FormulaIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.systemtech.service.SystemIndicatorDetailInfoRequestCallback;
import com.evtanix.android.biz_quote.indicator.systemtech.service.SystemIndicatorInfoListService;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.TechDataManager;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.dialog.BottomTechDialogConfig;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.dialog.BottomTechDialogController;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.TechIdNameMap;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech;
import com.evtanix.android.biz_quote.indicator_api.multiple.IBottomTechDialog;
import com.evtanix.android.biz_quote.indicator_api.process.IndicatorModel;
import com.evtanix.android.biz_quote.indicator_api.process.IndicatorProcessor;
import com.evtanix.android.biz_quote.tech.multipletech.config.MultipleTechConfig;
import com.evtanix.android.weituo.component.DialogFactory;
import com.evtanix.hexinuilib.widget.bubblelayout.ArrowDirection;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.evtanix.util.business.ClientHtmlJump;
import com.evtanix.util.guide.GuideConfig;
import com.evtanix.util.guide.GuideUtils;
import com.landevex.utils.UnifyUrlManager;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.platform.CurveNeedProxyApi;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;
import com.zenvivo.android.middleware.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Plays three listener roles: page actions through CurveEventActionListener, button and toolbar
 * clicks through OnCurveViewClickListener, and cover images that arrive later through
 * IndicatorCoverListener. Nearly every method starts by calling PatchProxy.proxy with
 * changeQuickRedirect and a method number. When the result's isSupported is true, the returned
 * value is used and the body below is skipped. Otherwise the body runs as written.
 */
public class TechUnit extends CurveUnit implements CurveEventActionListener, CurveView.OnCurveViewClickListener,
        IndicatorCoverListener {
    /**
     * Request ids are compared with mRid. isBid, showDefaultVOL and isFenshiTechRid test the same
     * numbers as literals, so changing a constant here does not change those checks.
     */
    public static final int DXJL_KLINE_RID = 58;//短线精灵
    private static final int FENSHI_TRADE_RID = 88;
    /**
     * Values for mTechType. The constructor sets the first, and nothing in this class switches it
     * to SECOND_TECH_UNIT.
     */
    public static final int FIRST_TECH_UNIT = 1;
    public static final int FSL_BID_RID = 70;// 分时量
    private static final int FSL_HORIZON_BID_RID = 71;// 分时量-横屏
    private static final int FSL_HORIZON_HK_BID_RID = 94;// 分时量-横屏港股
    public static final int FSL_KCB_PANHOU_RID = 84;// 科创板盘后定价
    public static final int HK_BID_RID = 93;// 分时量-港股
    public static final int HUMMER_FENSHI_RID = 109;
    public static final int HUMMER_KLINE_RID = 107;
    public static final int SECOND_TECH_UNIT = 2;
    public static final int TRADE_BUYSELL_RID = 116;
    private static final int SECOND_UNIT_TECH_DEFAULT_INDEX = 2;
    private static final int CURSOR_OFFSET_COE = 3;
    private static final int CURSOR_MOVE_DELAYMILLIS = 500;//移动光标消息延迟500ms
    private static final String TAG = "TechUnit";
    /**
     * These wrap the parameter list that setTechParam adds after the tech name. For example, a
     * name X with values 12 and 26 becomes X(12,26).
     */
    private static final String LEFT_BRACKETS = "(";
    private static final String RIGHT_BRACKETS = ")";
    /**
     * handleGuide shows the switch guide once mClickChangeTimes reaches this count. The default of
     * 3 means the third counted switch shows it.
     */
    private static int SHOULD_SHOW_GUIDE_TIMES = 3;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds all tech-list building and per-tech loading. The constructor installs the inner
     * MultiPleSubTechHandler, so every presenter call made here works on this unit's own fields.
     */
    private ITechUnitPresenter mTechUnitImpl;
    /**
     * Lets doCBASOnDataReceived send only once. It starts true and is cleared after a successful
     * send, and only setShouldSendPageCBAS sets it again.
     */
    private boolean shouldSendPageCBAS = true;
    /**
     * StringBuilder cbasPrevObj对象的插入位置.
     */
    private int cbasStartPos = -1;
    /**
     * StringBuilder cbasPrevObj对象的插入位置.
     */
    private int cbasEndPos = -1;
    /**
     * Grows only while the stored guide flag is false and the legend shows on a K-line rid. It is
     * never reset, but after the guide appears the stored flag stops further counting.
     */
    private int mClickChangeTimes = 0;//技术指标切换次数
    /**
     * Set by reference through setCBASPrevObj. doCBASOnDataReceived calls replace on it, which
     * changes the builder in place, so the caller's builder changes too.
     */
    private StringBuilder cbasPrevObj = null;
    /**
     * Read only when click action 3 arrives. Setting it false stops showBottomListDialog from
     * opening, and setShowBottomTechDialog changes it.
     */
    private boolean isShowBottomTechDialog = true;
    /**
     * Created in handleGuide. showBottomListDialog dismisses it first so the guide and the list
     * dialog are not both on screen.
     */
    private PopupWindow mTechChangeGuidePop;
    /**
     * onActionTechChange calls it with the new id only when this unit is the last child and not
     * the volume unit. removeTechChangeListener clears it.
     */
    private OnTechChangeListener mOnTechChangeListener;
    /**
     * If set, it receives the filtered list at the end of notifyNotSupportTech, after the names
     * have been rebuilt and refreshTechs has run.
     */
    private OnTechListChangeListener mOnTechListChangeListener;
    /**
     * The dialog most recently opened by showBottomListDialog. Each opening replaces it and also
     * hands it to the surface view.
     */
    private IBottomTechDialog mBottomTechDialog;


    /**
     * Starts as the first tech unit with the given request id. mTechList, mCurrentTechId and mTech
     * stay unset until registerCurveCtrl or the handler's setCurveCtrl fill them.
     */
    public TechUnit(int rid) {
        mTechType = FIRST_TECH_UNIT;
        mRid = rid;
        mTechUnitImpl = new MultiPleSubTechHandler();
    }

    /**
     * Removes any text notice from the graph, such as a not-supported or rights message, by
     * setting its response message to null. Callers use it once a non-empty list or real data is
     * present.
     */
    private void clearGraphMsg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9581, new Class[0], void.class).isSupported) {
            return;
        }
        if (mCurveGraph != null) {
            mCurveGraph.setResponseMessage(null);
        }
    }

    /**
     * Clears the platform data object and then nulls the field. Later measure and zoom steps test
     * the field for null and skip platform work when it is null.
     */
    private void clearPlatformTechData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9508, new Class[0], void.class).isSupported) {
            return;
        }
        if (mPlatFormTechData != null) {
            mPlatFormTechData.clear();
            mPlatFormTechData = null;
        }
    }

    /**
     * Makes sure the legend has a model, creating one if needed, empties its value items, and lets
     * setTechParam put back only the name line. After an error the legend then shows the tech name
     * without stale values.
     */
    private void clearTextModel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9570, new Class[0], void.class).isSupported) {
            return;
        }
        if (curveColorText != null) {
            CurveColorTextModel curveColorTextModel = curveColorText.getColorTextModel();
            if (curveColorTextModel == null) {
                curveColorTextModel = new CurveColorTextModel();
                curveColorText.setColorTextModel(curveColorTextModel);
            }
            curveColorTextModel.clearItems();
            setTechParam(curveColorTextModel);
        }
    }

    /**
     * Adds or removes ids in techFilterSet based on the stock code, the market and the tech saved
     * under data id 33541. It changes the set in place and returns nothing.
     */
    private void filterByFenshi(EQBasicStockInfo stockInfo, Set<Integer> techFilterSet, String marktId) {
        if (PatchProxy.proxy(new Object[]{stockInfo, techFilterSet, marktId}, this, changeQuickRedirect, false, 9502,
                new Class[]{EQBasicStockInfo.class, Set.class, String.class}, void.class).isSupported) {
            return;
        }
        // This toggles in both directions, so the final set depends on the order in which the
        // filter helpers run. For example, a later helper may add 7033 back after this removes it.
        if (CurveNeedProxyUtil.curveNeedProxyApi.HexinUtils_checkCodeValid(stockInfo.mStockCode)) {
            techFilterSet.remove(7033);
        } else {
            techFilterSet.add(7033);
        }
        // 7006 stays available only for markets that CurveDataManager supports.
        if (CurveDataManager.isSupportMarket(marktId)) {
            techFilterSet.remove(7006);
        } else {
            techFilterSet.add(7006);
        }
        // k线为0，分时为1，其余为-1
        int savedTechId = CurveUtilTool.getTechIdByDataId(33541,
                CurveConfig.isKline(this.mRid) ? 0 : CurveConfig.isFenshi(this.mRid) ? 1 : -1);
        // A null or empty market returns here, after both toggles above have already been applied.
        if (marktId == null || "".equals(marktId)) {
            return;
        }
        // In markets 217 and 92 the saved tech is itself filtered, except that a saved 7003
        // filters 7005 instead. For example, saved 7003 adds 7005, while saved 7010 adds 7010.
        if (marktId.equals("217") || marktId.equals("92")) {
            if (savedTechId == 7003) {
                techFilterSet.add(7005);
            } else {
                techFilterSet.add(Integer.valueOf(savedTechId));
            }
        }
    }

    /**
     * Looks only at ids listed under this unit's rid and key 1 in totalMap, and only at those
     * CurveUtil.isCoverTech accepts. Each such id is kept when the stock's list from
     * CurveCoverTech contains it and filtered otherwise. If getInstance returns null, coverTechIds
     * stays null and every such id is filtered. A null totalMap returns at once.
     */
    private void filterByLocalCoverTech(EQBasicStockInfo stockInfo, HashMap<Integer, HashMap<Integer, ArrayList<Integer>>> totalMap, Set<Integer> techFilterSet, String market) {
        if (PatchProxy.proxy(new Object[]{stockInfo, totalMap, techFilterSet, market}, this, changeQuickRedirect, false, 9500,
                new Class[]{EQBasicStockInfo.class, HashMap.class, Set.class, String.class}, void.class).isSupported || totalMap == null) {
            return;
        }
        int[] coverTechIds = null;
        CurveCoverTech coverTech = CurveCoverTech.getInstance();
        if (coverTech != null) {
            coverTechIds = coverTech.getTechsFor(stockInfo.mStockCode, market);
        }
        HashMap<Integer, ArrayList<Integer>> ridTechMap = totalMap.get(Integer.valueOf(this.mRid));
        if (ridTechMap != null) {
            ArrayList<Integer> techIds = ridTechMap.get(1);
            if (techIds != null) {
                for (int i = 0; i < techIds.size(); i++) {
                    int techId = techIds.get(i).intValue();
                    if (CurveUtil.isCoverTech(techId)) {
                        if (coverTechIds != null && coverTech.contains(coverTechIds, techId)) {
                            techFilterSet.remove(Integer.valueOf(techId));
                        } else {
                            techFilterSet.add(Integer.valueOf(techId));
                        }
                    }
                }
            }
        }
    }

    private void filterByMarketId(EQBasicStockInfo stockInfo, Set<Integer> techFilterSet, String marktId) {
        if (PatchProxy.proxy(new Object[]{stockInfo, techFilterSet, marktId}, this, changeQuickRedirect, false, 9504,
                new Class[]{EQBasicStockInfo.class, Set.class, String.class}, void.class).isSupported) {
            return;
        }
        // 7007 is filtered only when all three support checks fail. Any one passing removes it
        // from the set again.
        if (!StockMarketUtils.isMarketSupportTech(marktId) && !StockMarketUtils.isStockSupportTech(stockInfo)
                && !StockMarketUtils.isExtraMarketSupportTech(marktId)) {
            techFilterSet.add(7007);
        } else {
            techFilterSet.remove(7007);
        }
        // 7152 and 7128 need both stock support and permission. These two checks only ever add, so
        // an id that is already filtered stays filtered.
        if (!StockMarketUtils.isStockSupportTech7152(stockInfo) || !TechPermissionConfig.hasTechPermission(7152)) {
            techFilterSet.add(7152);
        }
        if (!StockMarketUtils.isStockSupportTech7128(stockInfo) || !TechPermissionConfig.hasTechPermission(7128)) {
            techFilterSet.add(7128);
        }
        // 7008 depends on the market and code check in FenshiCJDBTechUnitFliter.
        if (!FenshiCJDBTechUnitFliter.isSupported(stockInfo.mMarket, stockInfo.mStockCode)) {
            techFilterSet.add(7008);
        }
    }

    /**
     * Removes from mTechList every id that is in the set and reports whether anything was removed.
     * indexOf returns an int, so remove(int) drops by position, and only the first copy of each id
     * goes. Example: list [7102, 7003, 7108] with set {7003, 9999} leaves [7102, 7108] and returns
     * true.
     */
    private boolean filterBySet(Set<Integer> techFilterSet) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{techFilterSet}, this, changeQuickRedirect, false, 9506,
                new Class[]{Set.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean removed = false;
        for (Integer techId : techFilterSet) {
            int indexOf = this.mTechList.indexOf(techId);
            if (indexOf != -1) {
                this.mTechList.remove(indexOf);
                removed = true;
            }
        }
        return removed;
    }

    /**
     * Acts only for rid 87. It filters 7103 and every non-null cloud id from CurveDataProvider;
     * other rids leave the set untouched.
     */
    private void filterMacdAndCloudTechs(Set<Integer> techFilterSet) {
        if (PatchProxy.proxy(new Object[]{techFilterSet}, this, changeQuickRedirect, false, 9503,
                new Class[]{Set.class}, void.class).isSupported) {
            return;
        }
        if (getmRid() == 87) {
            techFilterSet.add(7103);
            List<Integer> cloudTechIds = CurveDataProvider.getInstance().getCloudTechIds();
            if (cloudTechIds != null && !cloudTechIds.isEmpty()) {
                for (Integer techId : cloudTechIds) {
                    if (techId != null) {
                        techFilterSet.add(techId);
                    }
                }
            }
        }
    }

    /**
     * For a non-empty list on an HKGuzhi rid, it re-filters the list through TechEventDealHelper
     * and then runs initTechSetting. That keeps mCurrentTechId and mCurrentIndex pointing into the
     * new list.
     */
    private void fixHKgzTechList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9498, new Class[0], void.class).isSupported) {
            return;
        }
        List<Integer> list = this.mTechList;
        if (list != null && !list.isEmpty() && CurveConfig.isHKGuzhi(this.mRid)) {
            this.mTechList = TechEventDealHelper.filterTechIds(this, this.mTechList);
            initTechSetting();
        }
    }

    /**
     * Legend position for tech 7008. It uses the cursor position when the cursor shows and the
     * last item otherwise. For example, 240 items give 239, and a null object gives 0.
     */
    private int getCJDBDataPosByCursor(CurveObj curveObj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{curveObj}, this, changeQuickRedirect, false, 9535,
                new Class[]{CurveObj.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return isCursorVisible() ? getDataPos() : curveObj != null ? curveObj.getItemCount() - 1 : 0;
    }

    /**
     * Returns {start, end} for landscape history. It normally ends at end, but when the window
     * start plus start lies before end minus needDrawCount, the range moves back there. Example:
     * start 10, needDrawCount 60, end 200, window pos 20: 200 - 60 = 140, and 30 < 140, so it
     * returns {30, 90}.
     */
    private int[] getHistoryStartEnd(int start, int needDrawCount, int end) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{Integer.valueOf(start), Integer.valueOf(needDrawCount), Integer.valueOf(end)}, this,
                changeQuickRedirect, false, 9551, new Class[]{int.class, int.class, int.class}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        int historyStart = end - needDrawCount;
        if (getCurrentWindowPos() + start < historyStart) {
            historyStart = start + getCurrentWindowPos();
            end = historyStart + needDrawCount;
        }
        return new int[]{historyStart, end};
    }

    /**
     * The name comes from the presenter, which picks a K-line or intraday name table by rid.
     */
    private String getTechNameById(int techId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(techId)}, this, changeQuickRedirect,
                false, 9566, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.mTechUnitImpl.getTechName(techId);
    }

    /**
     * Counts tech switches and shows a one-time guide popup. It stops early without a legend, on
     * non-K-line rids, when the legend is hidden, or once the "key_tech_change" flag is stored.
     */
    private void handleGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9513, new Class[0], void.class).isSupported
                || this.curveColorText == null || !CurveConfig.isKline(this.mRid) || !this.curveColorText.isShowing()
                || GuideUtils.getSpBoolean("key_tech_change", false)) {
            return;
        }
        // Only calls that pass the checks above count. The guide appears on the call where the
        // count reaches SHOULD_SHOW_GUIDE_TIMES.
        int clickTimes = this.mClickChangeTimes + 1;
        this.mClickChangeTimes = clickTimes;
        if (clickTimes >= SHOULD_SHOW_GUIDE_TIMES) {
            GuideConfig guideConfig = GuideConfig.create(this.mContext, "key_tech_change", null);
            this.mTechChangeGuidePop = GuideUtils.createGuidePopWindow(this.mContext, guideConfig, 5000L, R.dimen.dp_210);
            // Giving the popup to the surface view lets the view reach it. Tapping the popup
            // content dismisses it.
            this.mCurveSurfaceView.setTechChangeGuidePop(this.mTechChangeGuidePop);
            this.mTechChangeGuidePop.getContentView().setOnClickListener(view -> mTechChangeGuidePop.dismiss());
            int dimensionPixelOffset = this.mContext.getResources().getDimensionPixelOffset(R.dimen.dp_38);
            int[] location = new int[2];
            getCurveSurfaceView().getLocationOnScreen(location);
            // The popup's y is the unit top plus the view's screen y, moved up by the dp_38
            // offset. For example, mTop 300, screen y 200 and an offset of 100 give 400.
            GuideUtils.showGuideAtLocationWithSp(this.mTechChangeGuidePop, this.mCurveSurfaceView, null, null, dimensionPixelOffset, ArrowDirection.BOTTOM, 0, (this.mTop + location[1]) - dimensionPixelOffset, 51, "key_tech_change");
            // Storing the flag makes the early return above block every later attempt, including
            // across new instances that read the same stored value.
            GuideUtils.setGuideShowedSp("key_tech_change", true);
        }
    }

    /**
     * Shows the paid cover only when the tech is fee-based and the user lacks permission, and
     * clears the cover otherwise. initCurveConfig runs first so the graph holds the cover resource
     * and tech id before TechCoverPresenter shows the cover. It does nothing without a graph or
     * mTech.
     */
    private void handlePlatformTechCover() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9526, new Class[0], void.class).isSupported) {
            return;
        }
        CurveGraph curveGraph = getCurveGraph();
        Tech tech = this.mTech;
        if (curveGraph == null || tech == null) {
            return;
        }
        if (!tech.isPermission() && tech.isFee()) {
            initCurveConfig(curveGraph);
            TechCoverPresenter.getInstance().showCover(this.mPageKey, this.mCurrentTechId);
            return;
        }
        removeCover();
    }

    /**
     * A permission change simply re-selects the tech at mCurrentIndex, which requests data again
     * under the new permission.
     */
    private void handlePlatformTechPermissionChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9553, new Class[0], void.class).isSupported) {
            return;
        }
        refreshTechByCurrentIndex();
    }

    /**
     * First switches to the tech with its current data, then builds a two-button dialog. Its
     * confirm button clears platform data and asks TechDataManager for a reload, with the third
     * argument true. onLoaded stores the new tech and switches again, onSuccess only stores it,
     * and onError only logs.
     */
    private void handleVersionChange(@NonNull final Tech tech, final EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{tech, stockInfo}, this, changeQuickRedirect, false, 9532,
                new Class[]{Tech.class, EQBasicStockInfo.class}, void.class).isSupported) {
            return;
        }
        onActionTechChange(stockInfo);
        Dialog dialog = DialogFactory.createTwoButtonDialog(this.mContext,
                this.mContext.getResources().getString(com.evtanix.ifind.android.R.string.tip_str),
                this.mContext.getResources().getString(com.evtanix.ifind.android.R.string.platform_tech_update_content),
                this.mContext.getResources().getString(com.evtanix.ifind.android.R.string.update_now),
                this.mContext.getResources().getString(R.string.cacel));
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.info("PLATFORM_TECH", "TechUnit showPlatformTechVersionChangeDialog user refresh version, start refresh, techId = " + TechUnit.this.mCurrentTechId + " techName = " + tech.getTechName());
                TechUnit.this.clearPlatformTechData();
                TechDataManager.INSTANCE.requestPlatformTech(tech, null, true, new IPlatformTechController.ConfigCallback() {
                    @Override
                    public void onError(int type, @Nullable String msg) {
                        Log.info("PLATFORM_TECH", "TechUnit showPlatformTechVersionChangeDialog onError type = " + type + " msg = " + msg + " techId = " + TechUnit.this.mCurrentTechId + " techName = " + tech.getTechName());
                    }

                    @Override
                    public void onFailure(@NotNull String errorCode, @NotNull String errorMessage, @NotNull String formulaId, @NotNull String formulaName) {
                        PlatformTechController.Companion.reportPlatformError(errorCode, errorMessage, stockInfo.mStockCode, formulaId, formulaName, "");
                    }

                    @Override
                    public void onSuccess(@NonNull Tech newTech) {
                        TechUnit.this.mTech = newTech;
                    }

                    @Override
                    public void onLoaded(@NonNull Tech newTech, int dataFrom) {
                        TechUnit.this.mTech = newTech;
                        TechUnit.this.onActionTechChange(stockInfo);
                    }
                });
            }
        });
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(view -> {
        });
    }

    /**
     * Only an event whose startX equals 1 turns the zone statistic on; any other value turns it
     * off.
     */
    private void handleZoneStat(ActionEvent actionEvent) {
        if (PatchProxy.proxy(new Object[]{actionEvent}, this, changeQuickRedirect, false, 9521,
                new Class[]{ActionEvent.class}, void.class).isSupported) {
            return;
        }
        final boolean zoneStat = actionEvent.startX == 1;
        HXLog.curveLogger().d(TAG, "handleZoneStat zoneStat:{}", Boolean.valueOf(zoneStat));
        getCurveGraph().setZoneStatSwitch(zoneStat);
    }

    /**
     * Acts only on MotionEvent.ACTION_DOWN (0) and only while msgHandler exists. The first press
     * shows the cursor at the window end, and later presses move it. It then posts a message with
     * what 8, the action id and the motion action, to run after 500 ms.
     */
    private void handlerCursorMoveAction(int actionId, MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(actionId), event}, this, changeQuickRedirect, false, 9515,
                new Class[]{int.class, MotionEvent.class}, void.class).isSupported) {
            return;
        }
        int action = event.getAction();
        if (action == 0 && msgHandler != null) {
            if (!isCursorVisible()) {
                showCursor();
            } else {
                this.mCurveSurfaceView.moveCursorAction(action, actionId);
            }
            Message message = Message.obtain();
            message.what = 8;
            message.arg1 = actionId;
            message.arg2 = action;
            msgHandler.sendMessageDelayed(message, 500L);
        }
    }

    /**
     * A platform tech counts as ready only when it has a PlatformTech part and that part reports
     * isInited. A tech without a PlatformTech part is treated as not ready.
     */
    private boolean hasPlatformTechInited(@NonNull Tech tech) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tech}, this, changeQuickRedirect, false, 9531,
                new Class[]{Tech.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Tech.PlatformTech platformTech = tech.getPlatformTech();
        return platformTech != null && platformTech.isInited();
    }

    /**
     * Returns without change unless the ifind StockMarketUtils reports the stock or its type as
     * unsupported. In that case twelve fixed ids are filtered at once, whatever the other filters
     * decided.
     */
    private void ifindFilterByStockInfo(EQBasicStockInfo stockInfo, Set<Integer> techFilterSet) {
        if (PatchProxy.proxy(new Object[]{stockInfo, techFilterSet}, this, changeQuickRedirect, false, 9505,
                new Class[]{EQBasicStockInfo.class, Set.class}, void.class).isSupported) {
            return;
        }
        if (!com.evtanix.ifind.tool.util.StockMarketUtils.isUnsupportedStock(stockInfo)
                && !com.evtanix.ifind.tool.util.StockMarketUtils.isUnsupportedStockType(stockInfo)) {
            return;
        }
        techFilterSet.add(7007);
        techFilterSet.add(7003);
        techFilterSet.add(7037);
        techFilterSet.add(7008);
        techFilterSet.add(7033);
        techFilterSet.add(7039);
        techFilterSet.add(7035);
        techFilterSet.add(7031);
        techFilterSet.add(7032);
        techFilterSet.add(7006);
        techFilterSet.add(7005);
        techFilterSet.add(7034);
    }

    /**
     * Returns false while no surface view is attached.
     */
    private boolean isDoubleTechMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9558, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        CurveSurfaceView curveSurfaceView = this.mCurveSurfaceView;
        return curveSurfaceView != null && curveSurfaceView.isDoubleTechMode();
    }

    /**
     * Only real data on a K-line rid makes receiveNewData keep track of whether the old window
     * reached the last item.
     */
    private boolean isRealDataAndKline(CurveDataBean curveDataBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{curveDataBean}, this, changeQuickRedirect, false,
                9538, new Class[]{CurveDataBean.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return curveDataBean.isRealData() && CurveConfig.isKline(this.mRid);
    }

    /**
     * Matches rids 87 and 37. addDefaultTechIfNeed uses it to choose 7103 as the default.
     */
    private boolean isRidBelongGuzhiFenshiOrKline() {
        int rid = this.mRid;
        return rid == 87 || rid == 37;
    }

    /**
     * History mode is read from the surface view's K-line unit. Intraday rids, and a missing view
     * or unit, count as not in history.
     */
    private boolean isShowHistory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9574, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (CurveConfig.isKline(this.mRid) && this.mCurveSurfaceView != null) {
            KlineUnit klineUnit = this.mCurveSurfaceView.getKlineUnit();
            if (klineUnit != null) {
                return klineUnit.isShowHistory();
            }
        }
        return false;
    }

    /**
     * Needs the graph's history flag and a landscape screen together. release and
     * updateStartEndForMeasure use it.
     */
    private boolean isShowLandHistory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9550, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        CurveGraph curveGraph = this.mCurveGraph;
        return curveGraph != null && curveGraph.isShowHistory() && HexinUtils.isLandscape();
    }

    /**
     * Filtering needs a list and a non-empty set, because an empty set has nothing to remove.
     */
    private boolean isTechListAndFilterSetAvailable(Set<Integer> filterSet) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filterSet}, this, changeQuickRedirect, false, 9555,
                new Class[]{Set.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.mTechList != null && filterSet != null && !filterSet.isEmpty();
    }

    /**
     * True only when the list is empty and no short names exist. A non-empty list returns false
     * whatever the names hold.
     */
    private boolean isTechListAndShortTechNameAllEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9557, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this.mTechList.isEmpty()) {
            String[] shortTechNames = this.mShortTechNames;
            if (shortTechNames == null || shortTechNames.length == 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    private boolean isTechListAndShortTechNameSetAvailable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9556, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this.mTechList.isEmpty()) {
            String[] shortTechNames = this.mShortTechNames;
            if (shortTechNames == null || shortTechNames.length == 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Sends the list to the surface view only on K-line rids, and only for a unit that is neither
     * the volume unit nor the first unit.
     */
    private void notifyKlineFilterTech() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9559, new Class[0], void.class).isSupported) {
            return;
        }
        if (CurveConfig.isKline(this.mRid) && this.mCurveSurfaceView != null && !isVolTechUnit() && !isFirstTechUnit()) {
            this.mCurveSurfaceView.setPeroidTechL2Values(this.mTechList);
        }
    }

    /**
     * Common end step of every switch path: it builds a request for mCurrentTechId and the current
     * period and sends it with notifyTechChanged. Large ids also get this unit as platform
     * listener, the tech name legend, a cleared cover and a hidden select-stock button. Callers
     * must set mTech first, because it feeds both the request and reGeneratorProcessor.
     */
    final void onActionTechChange(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 9525,
                new Class[]{EQBasicStockInfo.class}, void.class).isSupported) {
            return;
        }
        RequestStruct techRequestStruct = getTechRequestStruct(this.mCurrentTechId, this.mVid, this.mRid, stockInfo,
                getCurrentPeriod(), this.useDefaultTech);
        techRequestStruct.setTechUnitPosition(this.mIndex);
        // Large ids are the platform techs; their data later arrives in
        // onPlatFormTechDataReceived.
        if (TechConfig.INSTANCE.isLargeTechId(this.mCurrentTechId)) {
            techRequestStruct.setPlatformTechListener(this);
            techRequestStruct.setTech(this.mTech);
            updatePlatFormTechDisplay();
            removeCover();
            setXGButtonVisible(mSelectStockButton, false, "");
            setTechDetailButtonVisible(mTechDetailImageButton, 0);
        } else {
            techRequestStruct.setPlatformTechListener(null);
            setTechDetailButtonVisible(mTechDetailImageButton, 8);
        }
        // setTech runs again after the branch, so every request carries mTech, including
        // non-platform techs.
        techRequestStruct.setTech(this.mTech);
        // The processor is rebuilt from mTech before being attached, so the request and the later
        // onDataReceived use the same processor.
        reGeneratorProcessor(this.mTech);
        techRequestStruct.setIndicatorProcessor(this.mIndicatorProcessor);
        // Only a formula processor registers this unit as indicator data listener, which routes
        // results to onDataReceived.
        if (this.mIndicatorProcessor instanceof FormulaIndicatorProcessor) {
            techRequestStruct.setIndicatorDataListener(this);
        }
        CurveCtrlNew.getInstance().notifyTechChanged(this.mPageKey, techRequestStruct);
        // The listener hears only switches on the last, non-volume unit.
        if (!isVolTechUnit() && isLastTechUnit() && this.mOnTechChangeListener != null) {
            this.mOnTechChangeListener.onTechChange(this.mCurrentTechId);
        }
        notifyDrawNow();
        Log.info(TAG, "TechUnit_onEventAction ACTION_TECH_CHANGED, mCurrentTechId=" + this.mCurrentTechId);
    }

    /**
     * Handles older data loaded in front of the current data. When the new object has no more
     * items than the old one, it keeps the old start and end. When it has more, it places the
     * window by getKlineDrawEnd and the zoom's draw count. Either path then marks the data current
     * and tells the history listener.
     */
    private void receiveHistoryData(CurveDataBean curveDataBean) {
        if (PatchProxy.proxy(new Object[]{curveDataBean}, this, changeQuickRedirect, false, 9539,
                new Class[]{CurveDataBean.class}, void.class).isSupported) {
            return;
        }
        CurveDataGraphModel graphModel = getGraphModel();
        CurveDataBase oldCurveObj = getCurveObj();
        if (oldCurveObj == null || graphModel == null) {
            Log.debug("AM_CURVE", "TechUnitoldCurveObj== null || oldGraphModel == null");
            return;
        }
        int oldCount = oldCurveObj.getItemCount();
        int oldStart = graphModel.getStart();
        int oldEnd = graphModel.getEnd();
        CurveObj newCurveObj = curveDataBean.getCurveObj();
        CurveDataGraphModel newGraphModel = curveDataBean.getGraphModel();
        if (newCurveObj == null || newGraphModel == null) {
            Log.debug("AM_CURVE", "TechUnitnewCurveObj== null || newGraphModel == null");
            return;
        }
        int newCount = newCurveObj.getItemCount();
        // A new count of 0 swaps nothing, but setCurrentData and the listener below still run.
        if (newCount <= oldCount) {
            if (newCount != 0) {
                this.dataModel = curveDataBean;
                setGraphModel(curveDataBean);
                newGraphModel.setNewData(false);
                newGraphModel.setCurveObj(newCurveObj);
                calculateMaxMin(newGraphModel, oldStart, oldEnd);
                Log.info("AM_CURVE", "TechUnit_receiveData()--0  :new Count=" + newCurveObj.getItemCount() + ",oldCount=" + oldCount + ", oldStart=" + oldStart + ", oldEnd=" + oldEnd);
            }
        } else {
            newGraphModel.setNewData(false);
            notifyResetMeasure();
            this.dataModel = curveDataBean;
            setGraphModel(curveDataBean);
            newGraphModel.setCurveObj(newCurveObj);
            // receiveCount is only logged.
            int receiveCount = newCount - oldCount;
            int drawCount = getDrawCount(getPageZoomIndex());
            if (drawCount != -1) {
                int klineDrawEnd = getKlineDrawEnd();
                int start;
                int end = newCount;
                if (klineDrawEnd != -1) {
                    // Example: draw count 60 and K-line end 150 give [90, 150]. A K-line end of 40
                    // with 500 items gives [0, 60].
                    if (klineDrawEnd >= drawCount) {
                        start = klineDrawEnd - drawCount;
                        end = klineDrawEnd;
                    } else {
                        if (drawCount < end) {
                            end = drawCount;
                        }
                        start = 0;
                    }
                } else {
                    end = klineDrawEnd;
                    start = 0;
                }
                calculateMaxMin(newGraphModel, start, end);
                Log.info("AM_CURVE", "TechUnit_receiveData()---1  :new Count=" + curveDataBean.getCurveObj().getItemCount() + ",oldCount=" + oldCount + ", oldStart=" + oldStart + ", oldEnd=" + oldEnd + ", receiveCOunt=" + receiveCount + ", newStart = " + (end - drawCount) + ", newEnd=" + (oldEnd + receiveCount));
            }
        }
        setCurrentData(true);
        KlineUnit.OnHistoryDataReceiveListener onHistoryDataReceiveListener = this.mOnHistoryDataReceiveListener;
        if (onHistoryDataReceiveListener != null) {
            onHistoryDataReceiveListener.onHistoryDataReceived();
        }
    }

    /**
     * Handles a fresh full data set. It swaps in the bean, sets the legend parameters, picks the
     * value range by rid type, and then updates scales, legend, cover and select-stock button at
     * the chosen data position.
     */
    private void receiveNewData(CurveDataBean curveDataBean) {
        if (PatchProxy.proxy(new Object[]{curveDataBean}, this, changeQuickRedirect, false, 9534,
                new Class[]{CurveDataBean.class}, void.class).isSupported) {
            return;
        }
        boolean isTheEndPosOnTheScreen = true;
        int oldStart;
        int oldEnd;
        // For real K-line data it records the old window. If that window did not reach the last
        // item, the flag becomes false so the user's place is kept. Example: with 300 items, an
        // old end of 300 keeps the flag true and an old end of 250 makes it false.
        if (isRealDataAndKline(curveDataBean)) {
            CurveDataGraphModel graphModel = getGraphModel();
            CurveDataBase curveObj = getCurveObj();
            if (curveObj != null && graphModel != null) {
                int count = curveObj.getItemCount();
                oldStart = graphModel.getStart();
                oldEnd = graphModel.getEnd();
                if (oldStart < 0 || oldEnd < 0 || count <= 0 || oldEnd < count) {
                    isTheEndPosOnTheScreen = false;
                }
            } else {
                oldStart = 0;
                oldEnd = 0;
                isTheEndPosOnTheScreen = false;
            }
        } else {
            oldStart = 0;
            oldEnd = 0;
        }
        this.dataModel = curveDataBean;
        setGraphModel(curveDataBean);
        CurveObj curveObj = this.dataModel.getCurveObj();
        // The new curve is also handed to the proxy's HQAimeManager hook together with the unit
        // index and tech id.
        CurveNeedProxyUtil.curveNeedProxyApi.HQAimeManager_updateTechData(this.mIndex, this.mCurrentTechId, curveObj, getStockInfo());
        CurveDataGraphModel graphModel = this.dataModel.getGraphModel();
        CurveColorTextModel colorTextModel = this.dataModel.getShowTextModel();
        // The legend uses a copy of the bean's text model when one exists. A null model leaves
        // textModel null, and the legend steps below are skipped.
        CurveColorTextModel textModel = colorTextModel != null ? colorTextModel.copy() : colorTextModel;
        if (textModel != null) {
            setTechParam(textModel);
        }
        // A missing graph model or curve object stops here, after dataModel, the graph model and
        // the legend text have already been set.
        if (!isModelAndObjAvalible(graphModel, curveObj)) {
            return;
        }
        graphModel.setCurveObj(curveObj);
        int count = curveObj.getItemCount();
        Log.info("AM_CURVE", "TechUnit_receiveData: graph size=" + count + ", start=" + graphModel.getStart() + ", end=" + graphModel.getEnd() + ", techid=" + this.mCurrentTechId);
        // Range by rid type: fixed-count rids use 0 to 600, dynamic ones 0 to getShouldDrawCount,
        // intraday 0 to the item count, and K-line the window from setKlineGraphValue.
        if (CurveConfig.isFixedCountRid(this.mRid)) {
            calculateMaxMin(graphModel, 0, 600);
        } else if (CurveConfig.isDynamicCountRid(this.mRid)) {
            calculateMaxMin(graphModel, 0, curveObj.getShouldDrawCount());
        } else if (CurveConfig.isFenshi(this.mRid)) {
            calculateMaxMin(graphModel, 0, count);
        } else {
            setKlineGraphValue(isTheEndPosOnTheScreen, graphModel, curveObj, oldStart, oldEnd);
        }
        // The window jumps to the end before the legend position is read, unless the cursor or
        // history view is active.
        resetWindowPos();
        int dataPos;
        // For 7008 the legend follows the cursor or the last item. Other techs use getDataPos.
        if (this.dataModel != null && this.dataModel.getTechId() == 7008) {
            dataPos = getCJDBDataPosByCursor(curveObj);
        } else {
            dataPos = getDataPos();
            if (!isTheEndPosOnTheScreen) {
                dataPos = getDataPos();
            }
        }
        setCurveGraph(graphModel, curveDataBean, curveObj, textModel, dataPos);
        if (textModel != null && this.curveColorText != null) {
            this.curveColorText.setColorTextModel(textModel);
            setTextData(this.curveColorText, dataPos);
        }
        // Cover and select-stock button come last so they reflect the curve just stored.
        setCurveConver(curveObj);
        setXGButton(mSelectStockButton, curveDataBean, curveObj);
    }

    /**
     * Cover resource 0 means no cover. Without a graph it does nothing.
     */
    private void removeCover() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9528, new Class[0], void.class).isSupported) {
            return;
        }
        CurveGraph curveGraph = getCurveGraph();
        if (curveGraph == null) {
            return;
        }
        curveGraph.setCoverResId(0);
    }

    /**
     * Moves the window to the newest data unless the user is inspecting with the cursor or viewing
     * history.
     */
    private void resetWindowPos() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9572, new Class[0], void.class).isSupported) {
            return;
        }
        if (!isCursorVisible() && !isShowHistory()) {
            moveWindowPosToEnd();
        }
    }

    /**
     * Reports how many platform techs the K-line list holds. The name carries the unit index when
     * multiple techs are on, and the old non-page style is used when the new event system is off.
     * Example: two large ids on unit 2 with multiple techs enabled give
     * "zhibiaopingtai_2_show_count_2".
     */
    private void sendKlinePlatformTechCountCBAS() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9577, new Class[0], void.class).isSupported
                || this.mTechList == null || this.mTechList.isEmpty()) {
            return;
        }
        int count = 0;
        for (Integer techId : this.mTechList) {
            if (TechConfig.INSTANCE.isLargeTechId(techId)) {
                count++;
            }
        }
        String cbasName;
        if (MultipleTechConfig.INSTANCE.isTechEnabled()) {
            cbasName = "zhibiaopingtai_" + this.mIndex + "_show_count_" + count;
        } else {
            cbasName = "zhibiaopingtai_show_count_" + count;
        }
        if (QuoteConfigure.getInstance().isNewCbas()) {
            HexinCBASUtil.sendOperateCbasWithPage(0, cbasName, null, true);
            return;
        }
        HexinCBASUtil.sendOperateCbasWithPage(0, "kxian.zhibiaopingtai_show_count_" + count, null, false);
    }

    /**
     * setCQNoSupportMsg, setHFQNoSupportMsg and setPeriodNoSupportMsg differ only in their string.
     * Each shows a type-1 response message on the graph and does nothing when there is no graph.
     */
    private void setCQNoSupportMsg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9523, new Class[0], void.class).isSupported) {
            return;
        }
        CurveDataBean.ResponseMessage responseMessage = new CurveDataBean.ResponseMessage(1, this.mContext.getString(com.evtanix.ifind.android.R.string.notsupport_cq));
        CurveGraph curveGraph = getCurveGraph();
        if (curveGraph != null) {
            curveGraph.setResponseMessage(responseMessage);
        }
    }

    /**
     * Shows a cover when the curve asks for one, recording it through markTechCover, and clears it
     * otherwise. A null graph or curve leaves the cover as it was.
     */
    private void setCurveConver(CurveObj curveObj) {
        if (PatchProxy.proxy(new Object[]{curveObj}, this, changeQuickRedirect, false, 9561,
                new Class[]{CurveObj.class}, void.class).isSupported) {
            return;
        }
        CurveGraph curveGraph = getCurveGraph();
        if (curveGraph != null && curveObj != null) {
            if (curveObj.isShowCover()) {
                initCurveConfig(curveGraph);
                CurveCtrlNew.getInstance().markTechCover(this.mPageKey, this.mCurrentTechId);
                return;
            }
            curveGraph.setCoverResId(0);
        }
    }

    /**
     * Every scale of the graph gets the same model before extendMaxMin. The select-stock
     * button and color text are then refreshed at dataPos.
     */
    private void setCurveGraph(CurveDataGraphModel graphModel, CurveDataBean curveDataBean, CurveObj curveObj, CurveColorTextModel textModel, int dataPos) {
        if (PatchProxy.proxy(new Object[]{graphModel, curveDataBean, curveObj, textModel, Integer.valueOf(dataPos)},
                this, changeQuickRedirect, false, 9537,
                new Class[]{CurveDataGraphModel.class, CurveDataBean.class, CurveObj.class, CurveColorTextModel.class,
                        int.class}, void.class).isSupported) {
            return;
        }
        CurveGraph curveGraph = getCurveGraph();
        if (curveGraph == null) {
            return;
        }
        for (CurveScale curveScale : curveGraph.getCurveScaleList()) {
            curveScale.updateScale(graphModel);
        }
        curveGraph.extendMaxMin();
        // This refreshes the graph's own select button; receiveNewData also refreshes
        // mSelectStockButton afterwards.
        CurveButton selectStockButton = curveGraph.getCurveButton();
        if (selectStockButton != null) {
            setXGButton(selectStockButton, curveDataBean, curveObj);
        }
        if (textModel != null) {
            CurveColorText curveColorText = curveGraph.getCurveColorText();
            if (curveColorText != null) {
                curveColorText.setColorTextItems(textModel, false);
                setTextData(curveColorText, dataPos);
            }
        }
    }

    private void setHFQNoSupportMsg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9524, new Class[0], void.class).isSupported) {
            return;
        }
        CurveDataBean.ResponseMessage responseMessage = new CurveDataBean.ResponseMessage(1, this.mContext.getString(com.evtanix.ifind.android.R.string.notsupport_hfq));
        CurveGraph curveGraph = getCurveGraph();
        if (curveGraph != null) {
            curveGraph.setResponseMessage(responseMessage);
        }
    }

    /**
     * Keeps the user's old window when the previous end was off screen. Otherwise it follows
     * getKlineDrawEnd through setGraphValue.
     */
    private void setKlineGraphValue(boolean isTheEndPosOnTheScreen, CurveDataGraphModel graphModel, CurveObj curveObj, int oldStart, int oldEnd) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isTheEndPosOnTheScreen ? (byte) 1 : (byte) 0), graphModel, curveObj,
                        Integer.valueOf(oldStart), Integer.valueOf(oldEnd)}, this, changeQuickRedirect, false, 9536,
                new Class[]{boolean.class, CurveDataGraphModel.class, CurveObj.class, int.class, int.class},
                void.class).isSupported) {
            return;
        }
        if (!isTheEndPosOnTheScreen) {
            setRealDataCurrenPosGraphValue(graphModel, curveObj, oldStart, oldEnd);
        } else {
            setGraphValue(graphModel, curveObj, true);
        }
    }

    private void setPeriodNoSupportMsg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9522, new Class[0], void.class).isSupported) {
            return;
        }
        CurveDataBean.ResponseMessage responseMessage = new CurveDataBean.ResponseMessage(1, this.mContext.getString(com.evtanix.ifind.android.R.string.notsupport_period));
        CurveGraph curveGraph = getCurveGraph();
        if (curveGraph != null) {
            curveGraph.setResponseMessage(responseMessage);
        }
    }

    /**
     * Builds the type-4 "no tech" message without showing it. setNoTechSystemMsg puts it on the
     * graph.
     */
    private CurveDataBean.ResponseMessage setTechNotSupport() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9520, new Class[0],
                CurveDataBean.ResponseMessage.class);
        if (result.isSupported) {
            return (CurveDataBean.ResponseMessage) result.result;
        }
        return new CurveDataBean.ResponseMessage(4, this.mContext.getString(com.evtanix.ifind.android.R.string.nosupport_no_tech));
    }

    /**
     * Sets the legend title color and text for the current tech. With stored parameters it writes
     * the name followed by the parameter values; with no stored parameter object it writes the
     * plain name. When the parameter object exists but lacks a system tech, names or values, the
     * text is left as it was.
     */
    private void setTechParam(CurveColorTextModel textModel) {
        if (PatchProxy.proxy(new Object[]{textModel}, this, changeQuickRedirect, false, 9565,
                new Class[]{CurveColorTextModel.class}, void.class).isSupported) {
            return;
        }
        if (textModel != null) {
            // -1 is the ARGB int for opaque white, passed through HexinUtils for the current
            // theme.
            textModel.setTextColor(HexinUtils.getTransformedColor(-1, this.mContext));
            CreateIndexSettingParamModel.TechParamVauleObj paramValue = CreateIndexSettingParamModel.getTechParamValue(this.mIndex, this.mCurrentTechId);
            if (paramValue != null) {
                Tech.SystemTech systemTech = paramValue.systemTech;
                if (systemTech != null) {
                    ArrayList<String> paramKeys = paramValue.paramNames;
                    if (paramKeys != null) {
                        int size = paramKeys.size();
                        if (size > 0) {
                            HashMap<String, String> paramMap = systemTech.getChildMap();
                            if (paramMap.size() > 0 && size > 0) {
                                // 指标名(参数1,参数2,...)
                                StringBuilder sb = new StringBuilder(getTechNameById(this.mCurrentTechId));
                                sb.append(LEFT_BRACKETS);
                                for (int i = 0; i < size; i++) {
                                    sb.append(paramMap.get(paramValue.paramNames.get(i)));
                                    sb.append(",");
                                }
                                sb.delete(sb.length() - 1, sb.length());
                                sb.append(RIGHT_BRACKETS);
                                textModel.setText(sb.toString());
                            }
                        }
                    }
                }
            } else {
                textModel.setText(getTechNameById(this.mCurrentTechId));
            }
        }
    }

    private void setTextModel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9575, new Class[0], void.class).isSupported) {
            return;
        }
        if (curveColorText != null) {
            CurveColorTextModel curveColorTextModel = curveColorText.getColorTextModel();
            if (curveColorTextModel == null) {
                curveColorTextModel = new CurveColorTextModel();
                curveColorText.setColorTextModel(curveColorTextModel);
            }
            curveColorTextModel.clearItems();
            setTechParam(curveColorTextModel);
        }
    }

    /**
     * True for markets 217 and 92 and for markets StockMarketUtils lists as CJE-filtered. A null
     * market gives false.
     */
    private boolean shouldFilterCJE(String marketId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{marketId}, this, changeQuickRedirect, false, 9501,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return marketId != null && (marketId.equals("217") || marketId.equals("92") || StockMarketUtils.isCjeFilterMarket(marketId));
    }

    /**
     * Opens the bottom list of techs for this unit, starting at mCurrentIndex, and logs which
     * chart opened it.
     */
    private void showBottomListDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9512, new Class[0], void.class).isSupported) {
            return;
        }
        PopupWindow popupWindow = this.mTechChangeGuidePop;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // The dialog gets a copy of mTechList, so later filtering of mTechList does not change the
        // list the open dialog shows.
        List<Integer> techList = new ArrayList<>();
        List<Integer> list = this.mTechList;
        if (list != null && !list.isEmpty()) {
            techList.addAll(this.mTechList);
        }
        BottomTechDialogConfig config = new BottomTechDialogConfig.Builder().context(this.mContext).stockInfo(getStockInfo()).isKLineDialog(CurveConfig.isKline(this.mRid)).curveSurfaceView(this.mCurveSurfaceView).currentSelectIndex(getIndex()).rid(this.mRid).curveUnit(this).stockIndexList(techList).curIndex(this.mCurrentIndex).build();
        BottomTechDialogController bottomTechDialogController = new BottomTechDialogController(config);
        this.mBottomTechDialog = bottomTechDialogController;
        bottomTechDialogController.show();
        this.mCurveSurfaceView.setBottomListDialog(this.mBottomTechDialog);
        // The event name marks the first or second K-line unit, and intraday rids use one shared
        // name.
        String cbasName = CurveConfig.isKline(this.mRid) ? isFirstTechUnit() ? "optzb.zbchart.1" : "optzb.zbchart.2" : "optzb.zbchart";
        HexinCBASUtil.sendOperateCbas(1, cbasName, getStockInfo());
    }

    /**
     * Shows the cursor at the newest bar. The K-line window moves to the end first so the window
     * position matches the axis, the position is clamped to the last axis entry, and the cursor's
     * y is a third of the way down the view. Example: top 100 and bottom 400 give y 200.
     */
    private void showCursor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9517, new Class[0], void.class).isSupported) {
            return;
        }
        int pageZoomIndex = getPageZoomIndex();
        float widthWithSpace = getWidthWithSpace(pageZoomIndex);
        Rect rect = new Rect();
        this.mCurveSurfaceView.getGlobalVisibleRect(rect);
        this.mCurveSurfaceView.getKlineUnit().moveWindowPosToEnd();
        float[] axisPositions = (float[]) getAixsPosList().get(pageZoomIndex);
        int length = axisPositions.length;
        int currentWindowPos = this.mCurveSurfaceView.getCurrentWindowPos();
        if (currentWindowPos >= length) {
            currentWindowPos = length - 1;
        }
        float cursorX = axisPositions[currentWindowPos] + widthWithSpace;
        int bottom = rect.bottom;
        int top = rect.top;
        float cursorY = ((bottom - top) / 3) + top;
        if (getRootView() != null) {
            getRootView().setCursorXY(cursorX, cursorY);
        }
        this.mCurveSurfaceView.getKlineUnit().setCurrentData(false);
        setCursorVisible(true);
        notifyDrawNow();
    }

    /**
     * Only during a long press: asks the surface view to show its cursor, marks it visible if
     * needed, and refreshes the view for the cursor.
     */
    private void showCursorWhenLongPress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9516, new Class[0], void.class).isSupported
                || !isInLongPressState() || this.mCurveSurfaceView == null) {
            return;
        }
        if (this.mCurveSurfaceView.showCursor()) {
            if (!this.mCurveSurfaceView.isCursorVisible()) {
                this.mCurveSurfaceView.setCursorVisible(true);
            }
            this.mCurveSurfaceView.updateViewWhenCursorShow();
        }
    }

    /**
     * Opens the strategy page, stores that it was seen, reports the visit, and removes the
     * strategy tip from the graph.
     */
    private void showKlineStrategy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9518, new Class[0], void.class).isSupported) {
            return;
        }
        ClientHtmlJump.openBrowserPage(this.mContext.getResources().getString(com.evtanix.ifind.android.R.string.kxian_gonglue_url), this.mContext.getResources().getString(com.evtanix.ifind.android.R.string.kxian_gonglue_title), 2804);
        SPUtils.applyBooleanDefault("sp_kline_strategy", "sp_key_kline_strategy", true);
        HexinCBASUtil.reportBehavior("kxian.shu.gonglue", 1);
        CurveGraph curveGraph = this.mCurveGraph;
        if (curveGraph != null) {
            curveGraph.setKlineStrategyTip(null);
        }
    }

    /**
     * Re-runs a formula indicator over the current K-line window when the window has changed.
     * Intraday rids and a negative K-line end do nothing.
     */
    private void updateFormularTechDataForMeasure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9546, new Class[0], void.class).isSupported) {
            return;
        }
        IndicatorProcessor indicatorProcessor = this.mIndicatorProcessor;
        if (indicatorProcessor instanceof FormulaIndicatorProcessor) {
            FormulaIndicatorProcessor formulaIndicatorProcessor = (FormulaIndicatorProcessor) indicatorProcessor;
            IndicatorModel indicatorModel = formulaIndicatorProcessor.getModel();
            if (indicatorModel != null && !CurveConfig.isFenshi(this.mRid)) {
                int klineDrawEnd = getKlineDrawEnd();
                if (klineDrawEnd < 0) {
                    return;
                }
                // The start is the K-line end minus the draw count, floored at 0. Example: end 200
                // and count 60 give [140, 200], while end 40 gives [0, 40].
                int max = Math.max(klineDrawEnd - getDrawCount(getPageZoomIndex()), 0);
                // An unchanged window skips the recompute.
                if (indicatorModel.getStart() == max && indicatorModel.getEnd() == getKlineDrawEnd()) {
                    return;
                }
                // Nothing is recomputed when the K-line end lies beyond the model's getType value.
                if (getKlineDrawEnd() > indicatorModel.getType()) {
                    return;
                }
                formulaIndicatorProcessor.updateUnit(this, max, klineDrawEnd);
            }
        }
    }

    /**
     * Recomputes max and min for a normal tech over the window from updateStartEndForMeasure. A
     * null window means the K-line end was -1, and nothing changes.
     */
    private void updateNormalTechDataForMeasure(CurveDataGraphModel graphModel, CurveObj curveObj) {
        if (PatchProxy.proxy(new Object[]{graphModel, curveObj}, this, changeQuickRedirect, false, 9547,
                new Class[]{CurveDataGraphModel.class, CurveObj.class}, void.class).isSupported) {
            return;
        }
        if (graphModel != null && curveObj != null) {
            int[] startEnd = updateStartEndForMeasure(graphModel.getStart(), curveObj.getItemCount());
            if (startEnd != null) {
                calculateMaxMin(graphModel, startEnd[0], startEnd[1]);
            }
            return;
        }
        Log.debug("AM_CURVE", "TechUnit.updateNormalTechDataForMeasure() -> graphModel == null || curveObj == null");
    }

    /**
     * Replaces the legend with only the platform tech's name while new data loads, and empties the
     * old platform data.
     */
    private void updatePlatFormTechDisplay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9527, new Class[0], void.class).isSupported
                || this.curveColorText == null) {
            return;
        }
        CurveColorTextModel curveColorTextModel = this.curveColorText.getColorTextModel();
        if (curveColorTextModel != null) {
            curveColorTextModel.clearText();
            curveColorTextModel.clearItems();
            Tech tech = this.mTech;
            if (tech != null) {
                curveColorTextModel.setText(tech.getTechName());
            }
        }
        PlatFormTechData platFormTechData = this.mPlatFormTechData;
        if (platFormTechData != null) {
            platFormTechData.clear();
        }
    }

    /**
     * The value from getType serves as the total count here, so a value of 0 or less skips the
     * recompute.
     */
    private void updatePlatformTechDataForMeasure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9548, new Class[0], void.class).isSupported) {
            return;
        }
        PlatFormTechData platFormTechData = this.mPlatFormTechData;
        if (platFormTechData != null && platFormTechData.getType() > 0) {
            int[] startEnd = updateStartEndForMeasure(this.mPlatFormTechData.getStart(), this.mPlatFormTechData.getType());
            if (startEnd != null) {
                calculatePlatFormTechMaxMin(this.mPlatFormTechData, startEnd[0], startEnd[1]);
            }
            return;
        }
        Log.debug("AM_CURVE", "TechUnit.updatePlatformTechDataForMeasure() -> mPlatFormTechData == null || mPlatFormTechData.getDataCount() <= 0");
    }

    /**
     * Returns the measure window. In landscape history it uses getHistoryStartEnd. Otherwise the
     * window is the draw count ending at the K-line end, or, for a short K-line end, the given
     * start up to the smaller of draw count and total. Example: draw count 60 with end 200 gives
     * [140, 200]; end 40 with 100 items gives [start, 60]. It returns null when the end is -1.
     */
    private int[] updateStartEndForMeasure(int start, int totalDataCount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(start), Integer.valueOf(totalDataCount)},
                this, changeQuickRedirect, false, 9549, new Class[]{int.class, int.class}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        int drawCount = getDrawCount(getPageZoomIndex());
        int klineDrawEnd = getKlineDrawEnd();
        if (klineDrawEnd != -1) {
            if (isShowLandHistory() && this.mCurveSurfaceView != null) {
                return getHistoryStartEnd(start, drawCount, klineDrawEnd);
            }
            if (klineDrawEnd >= drawCount) {
                start = klineDrawEnd - drawCount;
                totalDataCount = klineDrawEnd;
            } else if (drawCount <= totalDataCount) {
                totalDataCount = drawCount;
            }
            return new int[]{start, totalDataCount};
        }
        Log.debug("AM_CURVE", "TechUnit_setGraphValue():get kline end = -1");
        return null;
    }

    /**
     * On zoom out, asks updateStartEndByZoomDown for a new window from the old end and the item
     * count, and recomputes only when it gets a non-empty array.
     */
    private void updateStartEndZoomDownNormalTech(int needDrawCount) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(needDrawCount)}, this, changeQuickRedirect, false, 9542,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        CurveDataGraphModel graphModel = getGraphModel();
        CurveDataBase curveObj = getCurveObj();
        if (graphModel != null && curveObj != null) {
            int[] startEnd = updateStartEndByZoomDown(needDrawCount, graphModel.getEnd(), curveObj.getItemCount());
            if (startEnd.length > 0) {
                calculateMaxMin(graphModel, startEnd[0], startEnd[1]);
            }
        }
    }

    /**
     * Platform version of the zoom-out step, using the platform data's end and its getType value
     * as the count.
     */
    private void updateStartEndZoomDownPlatFormTech(int needDrawCount) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(needDrawCount)}, this, changeQuickRedirect, false, 9543,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        PlatFormTechData platFormTechData = this.mPlatFormTechData;
        if (platFormTechData != null) {
            int[] startEnd = updateStartEndByZoomDown(needDrawCount, this.mPlatFormTechData.getEnd(), platFormTechData.getType());
            if (startEnd.length > 0) {
                calculatePlatFormTechMaxMin(this.mPlatFormTechData, startEnd[0], startEnd[1]);
            }
        }
    }

    /**
     * The handler's setCurveCtrl does not use the controller passed in. It rebuilds the tech list
     * for the current stock.
     */
    public void changeStockInitTechList(CurveCtrlInterface curveCtrlInterface) {
        if (PatchProxy.proxy(new Object[]{curveCtrlInterface}, this, changeQuickRedirect, false, 9499,
                new Class[]{CurveCtrlInterface.class}, void.class).isSupported) {
            return;
        }
        this.mTechUnitImpl.setCurveCtrl(curveCtrlInterface);
    }

    /**
     * The cursor toolbar gets the event first, and consuming it stops the base class from seeing
     * it.
     */
    @Override
    public boolean dispatchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 9509,
                new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this.mCursorToolbar != null && this.mCursorToolbar.dispatchEvent(event)) {
            return true;
        }
        return super.dispatchEvent(event);
    }

    /**
     * Sends the page-entry event once when data arrives. It replaces the range [cbasStartPos,
     * cbasEndPos) of the stored builder with "null^" and sends the text in the style given by the
     * jump model's back type. Example: positions 5 and 12 replace 7 characters. Defaults of -1 and
     * -1 fail the range check, so nothing is sent until setCBASObjInsertPos runs.
     */
    public void doCBASOnDataReceived() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9576, new Class[0], void.class).isSupported
                || CurveConfig.isCbasDisabledRid(this.mRid)) {
            return;
        }
        if (shouldSendPageCBAS && cbasPrevObj != null) {
            CbasJumpPageModel model = HexinCBASUtil.getToPageModel();
            if (model == null) {
                return;
            }
            int backType = model.mBackType;
            if (cbasStartPos < cbasEndPos && cbasPrevObj.length() >= cbasEndPos) {
                String cbasObj = cbasPrevObj.replace(cbasStartPos, cbasEndPos, "null^").toString();
                model.setmCbasObj("" + cbasObj);
                if (backType == 0) {
                    HexinCBASUtil.sendStockBehaviorCbas(cbasObj, getStockInfo(), false);
                } else {
                    HexinCBASUtil.sendBackCbasWithPage(backType, cbasObj, getStockInfo(), false);
                }
                shouldSendPageCBAS = false;
            }
        }
    }

    public IBottomTechDialog getBottomTechDialog() {
        return this.mBottomTechDialog;
    }

    /**
     * Picks the cover drawable by tech id. The first matching test wins, large ids fall back to
     * the default cover, and all other ids get the lock icon.
     */
    public int getCoverRes(int techId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(techId)}, this, changeQuickRedirect,
                false, 9564, new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return isUserFsbyRes(techId) ? com.evtanix.ifind.android.R.drawable.cover_icon_l2
                : isUserCloudRes(techId) ? com.evtanix.ifind.android.R.drawable.cover_icon_yun
                : isUserRadioWaveRes(techId) ? com.evtanix.ifind.android.R.drawable.cover_icon_sqdb
                : techId == 7140 ? com.evtanix.ifind.android.R.drawable.cover_icon_dxb
                : isUserAIRes(techId) ? com.evtanix.ifind.android.R.drawable.cover_icon_ai_jcjg
                : techId == 7037 ? com.evtanix.ifind.android.R.drawable.cover_icon_ai_fsdd
                : techId == 7144 ? com.evtanix.ifind.android.R.drawable.cover_icon_zlmm
                : techId == 7145 ? com.evtanix.ifind.android.R.drawable.cover_icon_ai_bdld
                : techId == 7040 ? com.evtanix.ifind.android.R.drawable.icon_tech_cover_hkus_ai_fenshi
                : TechConfig.INSTANCE.isLargeTechId(techId) ? com.evtanix.ifind.android.R.drawable.cover_icon_deflaut
                : com.evtanix.ifind.android.R.drawable.cover_icon_lock;
    }

    public int getCurrentIndex() {
        return this.mCurrentIndex;
    }

    /**
     * A missing stock or market returns the text "null" rather than null, so string building that
     * uses it does not fail.
     */
    public String getMarkId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9530, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String market;
        EQBasicStockInfo stockInfo = getStockInfo();
        return (stockInfo == null || (market = stockInfo.mMarket) == null) ? "null" : market;
    }

    public String getStockCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9529, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String stockCode;
        EQBasicStockInfo stockInfo = getStockInfo();
        return (stockInfo == null || (stockCode = stockInfo.mStockCode) == null) ? "null" : stockCode;
    }

    /**
     * Tween zoom events 9 and 10 are ignored here; every other event goes to the base class.
     */
    @Override
    public void handlerTweenZoomEvent(@NonNull ActionEvent actionEvent) {
        if (PatchProxy.proxy(new Object[]{actionEvent}, this, changeQuickRedirect, false, 9578,
                new Class[]{ActionEvent.class}, void.class).isSupported) {
            return;
        }
        int eventType = actionEvent.getAction();
        if (eventType != 9 && eventType != 10) {
            super.handlerTweenZoomEvent(actionEvent);
        }
    }

    /**
     * Resets the cover bitmap and texts along with setting the resource, so content from an
     * earlier receiveIndicatorCoverData does not stay shown until new content arrives.
     */
    public void initCurveConfig(@NotNull CurveGraph graph) {
        if (PatchProxy.proxy(new Object[]{graph}, this, changeQuickRedirect, false, 9562, new Class[]{CurveGraph.class},
                void.class).isSupported) {
            return;
        }
        graph.setCoverResId(getCoverRes(this.mCurrentTechId));
        graph.setCoverBitmap(null);
        graph.setCoverTechId(this.mCurrentTechId);
        graph.setCoverMainText(null);
        graph.setCoverSubText(null);
    }

    public void initTechSetting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9560, new Class[0], void.class).isSupported) {
            return;
        }
        this.mTechUnitImpl.init();
    }

    /**
     * Rids 70, 93, 71 and 94 match the four FSL and HK bid constants.
     */
    public boolean isBid() {
        return this.mRid == 70 || this.mRid == 93 || this.mRid == 71 || this.mRid == 94;
    }

    /**
     * Needs at least two children with this unit as the last one; a unit alone in its root returns
     * false.
     */
    @Override
    public boolean isLastTechUnit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9580, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this.mCurveSurfaceView == null) {
            return false;
        }
        CurveViewGroup curveRootView = this.mCurveSurfaceView.getCurveRootView();
        if (curveRootView == null) {
            return false;
        }
        int childCount = curveRootView.getChildCount();
        return childCount > 1 && curveRootView.getChilds().get(childCount - 1) == this;
    }

    /**
     * True only for the current tech, only for large ids, and only when mTech is fee-based without
     * permission.
     */
    public boolean isPlatFormTechNotPayed(int techId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(techId)}, this, changeQuickRedirect,
                false, 9579, new Class[]{int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (techId == this.mCurrentTechId && TechConfig.INSTANCE.isLargeTechId(techId)) {
            Tech tech = this.mTech;
            return tech != null && tech.isFee() && !this.mTech.isPermission();
        }
        return false;
    }

    @Override
    public void notifyButtonStatusChanged(int actionEvent, boolean enabled) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(actionEvent), Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 9514, new Class[]{int.class, boolean.class}, void.class).isSupported) {
            return;
        }
        super.notifyButtonStatusChanged(actionEvent, enabled);
        if (this.mCursorToolbar != null) {
            this.mCursorToolbar.notifyButtonStatusChanged(actionEvent, enabled);
        }
    }

    /**
     * The toolbar is told to enable button 25 only when the cursor becomes visible, never when it
     * hides.
     */
    @Override
    public void notifyCursorVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                9563, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        super.notifyCursorVisible(visible);
        if (visible && this.mCursorToolbar != null) {
            this.mCursorToolbar.notifyButtonStatusChanged(25, visible);
        }
    }

    /**
     * The base class finishes its setup before the handler registers listeners and sends the first
     * request.
     */
    @Override
    public void notifyCurveCtrlInitComplete(String pageKey, CurveCtrlInterface curveCtrlInterface) {
        if (PatchProxy.proxy(new Object[]{pageKey, curveCtrlInterface}, this, changeQuickRedirect, false, 9496,
                new Class[]{String.class, CurveCtrlInterface.class}, void.class).isSupported) {
            return;
        }
        super.notifyCurveCtrlInitComplete(pageKey, curveCtrlInterface);
        this.mTechUnitImpl.registerCurveCtrl(pageKey, curveCtrlInterface);
    }

    /**
     * The base class sees the set first. The handler then removes those ids from mTechList and may
     * switch techs.
     */
    @Override
    public void notifyNotSupportTech(Set<Integer> filterSet) {
        if (PatchProxy.proxy(new Object[]{filterSet}, this, changeQuickRedirect, false, 9554, new Class[]{Set.class},
                void.class).isSupported) {
            return;
        }
        super.notifyNotSupportTech(filterSet);
        this.mTechUnitImpl.notifyNotSupportTech(filterSet);
    }

    /**
     * Routes clicks by action id after the base class has handled them. Nothing happens without a
     * view or context. Action 3 opens the list dialog, 4 goes to the handler's release, 6 shows
     * the cursor on long press, 17 and 31 open tech details, and 21 to 24 and 34 to 37 handle the
     * cases below.
     */
    @Override
    public void onCurveViewClicked(CurveView view, int actionId, MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(actionId), event}, this, changeQuickRedirect, false, 9510,
                new Class[]{CurveView.class, int.class, MotionEvent.class}, void.class).isSupported) {
            return;
        }
        super.onCurveViewClicked(view, actionId, event);
        if (view == null || this.mContext == null) {
            return;
        }
        if (actionId != 3) {
            if (actionId != 4) {
                if (actionId != 6) {
                    if (actionId != 17) {
                        if (actionId != 31) {
                            switch (actionId) {
                                case 21:
                                    MiddlewareProxy.setScreenSwitching(true);
                                    CurveScreenSwitchManager.switchFenshiKline(this.mRid, getStockInfo());
                                    return;
                                case 22:
                                    showKlineStrategy();
                                    return;
                                case 23:
                                case 24:
                                    // Each cursor arrow reacts only on ACTION_DOWN. Pressing one
                                    // enables the opposite button, moves the cursor, and reports
                                    // the direction.
                                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                        String cbasName;
                                        if (actionId == 23) {
                                            notifyButtonStatusChanged(24, true);
                                            cbasName = "pingyizuo";
                                        } else {
                                            notifyButtonStatusChanged(23, true);
                                            cbasName = "pingyiyou";
                                        }
                                        handlerCursorMoveAction(actionId, event);
                                        HexinCBASUtil.sendOperateCbas(1, cbasName, getStockInfo());
                                    }
                                    return;
                                default:
                                    switch (actionId) {
                                        case 34:
                                            // The buttons for 34, 35 and 36 act only while their
                                            // matching tech is current, and otherwise do nothing.
                                            if (this.mCurrentTechId == 7037) {
                                                String url = UnifyUrlManager.getInstance().getUrl(com.evtanix.ifind.android.R.string.ai_fenshi_url);
                                                String jumpUrl = TechCoverPresenter.getInstance().buildTechUrl(url, 7037);
                                                CbasJumpPageModel cbasJumpPageModel = new CbasJumpPageModel(String.valueOf(2804), null, "pdt_pms_297");
                                                HexinCBASUtil.sendGotoCbasWithStockInfo(1, "tiaozhuan.FSDD", true, null, getStockInfo(), cbasJumpPageModel);
                                                ClientHtmlJump.openBrowserPage(jumpUrl, null, 2804);
                                            }
                                            return;
                                        case 35:
                                            if (this.mCurrentTechId == 7145) {
                                                TechEventDealHelper.handleSelectStock(this.mContext, this);
                                            }
                                            return;
                                        case 36:
                                            if (7134 == this.mCurrentTechId) {
                                                HexinCBASUtil.sendGotoCbasWithStockInfo(1, "sqdb.information", true, null, null,
                                                        new CbasJumpPageModel(String.valueOf(2780), null, "pdt_pms_115_signalintroduce"));
                                                EQAction gotoFrameAction = new EQGotoFrameAction(1, 2780);
                                                EQParam param = new EQParam(18, null);
                                                param.putExtraKeyValue("url", UnifyUrlManager.getInstance().getUrl(com.evtanix.ifind.android.R.string.order_sqdb_signal_explain_url));
                                                gotoFrameAction.setParam(param);
                                                MiddlewareProxy.executeAction(ActivityUtil.getActivity(this.mContext), gotoFrameAction);
                                            }
                                            return;
                                        case 37:
                                            // 指标广场的指标id
                                            int indicatorId = this.mCurrentTechId - 100000;
                                            CbasJumpPageModel detailJumpModel = new CbasJumpPageModel();
                                            detailJumpModel.setmFrameId(String.valueOf(2804));
                                            detailJumpModel.setmWebResourceId("free_zbpt_zbxq_" + indicatorId);
                                            detailJumpModel.setExtraTargid("ZPPT" + indicatorId);
                                            HexinCBASUtil.sendJumpCbasWithPage("des.ZPPT" + indicatorId, detailJumpModel, true);
                                            new HxURLIntent().gotoWebPage(String.format(this.mContext.getResources().getString(com.evtanix.ifind.android.R.string.indicator_square_detail_url), Integer.valueOf(indicatorId)), MiddlewareProxy.getCurrentActivity(), 2804);
                                            return;
                                        default:
                                            return;
                                    }
                            }
                        } else if (this.mCurrentTechId == 7145) {
                            // Tech 7145 opens its own description page; any other tech loads stock
                            // info through CurveCtrlNew.
                            String url = UnifyUrlManager.getInstance().getUrl(com.evtanix.ifind.android.R.string.bdld_show_url);
                            String cbasName = "desc." + HexinCBASUtil.getTechCbasName(7145);
                            CbasJumpPageModel cbasJumpPageModel = new CbasJumpPageModel(String.valueOf(2804), null, "eq_mkt_20200121_77");
                            HexinCBASUtil.sendGotoCbasWithStockInfo(1, cbasName, true, null, getStockInfo(), cbasJumpPageModel);
                            ClientHtmlJump.openBrowserPage(url, null, 2804);
                            return;
                        } else {
                            CurveCtrlNew.getInstance().loadStockInfo(this.mContext, this.mCurrentTechId, getStockInfo());
                            return;
                        }
                    } else if (TechConfig.INSTANCE.isLargeTechId(this.mCurrentTechId)) {
                        String jumpUrl = TechCoverPresenter.getInstance().getJumpUrl(this.mCurrentTechId);
                        if (jumpUrl != null) {
                            EQAction gotoFrameAction = new EQGotoFrameAction(1, 2780);
                            EQParam param = new EQParam(18, null);
                            param.putExtraKeyValue("url", jumpUrl);
                            gotoFrameAction.setParam(param);
                            MiddlewareProxy.executeAction(ActivityUtil.getActivity(this.mContext), gotoFrameAction);
                            return;
                        }
                        HXLog.indicatorLogger().d(TAG, "jumpUrl is null");
                        return;
                    } else {
                        CurveCtrlNew.getInstance().openTechFrame(this.mContext, this.mCurrentTechId, getStockInfo());
                        return;
                    }
                }
                showCursorWhenLongPress();
                return;
            }
            Log.info(TAG, "ActionEvent.ACTION_CURVE_TECH_CLICKED");
            // The handler decides between cursor handling and stepping to the next tech.
            this.mTechUnitImpl.release();
            return;
        }
        if (this.isShowBottomTechDialog) {
            showBottomListDialog();
        }
    }

    /**
     * Handles formula indicator results. It accepts only results for the current vid with a
     * formula processor, and only when the request's formula key matches mTech's. It then places
     * the window, stores the data in the model, updates the unit, and refreshes the legend.
     */
    @Override
    public void onDataReceived(RequestStruct requestStruct, IndicatorData data) {
        if (PatchProxy.proxy(new Object[]{requestStruct, data}, this, changeQuickRedirect, false, 9568,
                new Class[]{RequestStruct.class, IndicatorData.class}, void.class).isSupported) {
            return;
        }
        super.onDataReceived(requestStruct, data);
        if (requestStruct == null || data == null || this.mVid != requestStruct.getVid() || !(this.mIndicatorProcessor instanceof FormulaIndicatorProcessor)) {
            return;
        }
        String formulaId = requestStruct.getTech() != null ? requestStruct.getTech().getTechKey() : null;
        if (formulaId != null && this.mTech != null && !formulaId.equals(this.mTech.getTechKey())) {
            return;
        }
        // Item 1 of the data holds the time list whose size bounds the window. A missing or empty
        // list leaves the pane unchanged.
        IndicatorDataItem indicatorDataItem = (IndicatorDataItem) data.getItems().get(1);
        if (indicatorDataItem == null) {
            return;
        }
        List timeList = (List) indicatorDataItem.getData();
        if (timeList != null && !timeList.isEmpty()) {
            clearGraphMsg();
            CurveGraph curveGraph = this.mCurveGraph;
            if (curveGraph != null) {
                curveGraph.setCoverResId(0);
            }
            // The old curve model is dropped so only the formula output is drawn.
            setDataModel(null);
            int end;
            int start;
            // Intraday shows every point. K-line ends at the K-line end when it lies within the
            // list, otherwise at the list size, and spans up to the draw count. Example: size 300,
            // end 250 and count 60 give [190, 250]; an end of -1 gives [240, 300].
            if (CurveConfig.isFenshi(this.mRid)) {
                end = timeList.size();
                start = 0;
            } else {
                int drawCount = getDrawCount(getPageZoomIndex());
                end = getKlineDrawEnd();
                HXLog.indicatorLogger().i(TAG, "onDataReceived():index={}, kline end={}", Integer.valueOf(this.mIndex), Integer.valueOf(end));
                if (end <= 0 || end > timeList.size()) {
                    end = timeList.size();
                }
                start = Math.max(end - (drawCount > timeList.size() ? timeList.size() : drawCount), 0);
            }
            HXLog.indicatorLogger().i(TAG, "onDataReceived():index={}, start={}, end={}, timeListSize={}", Integer.valueOf(this.mIndex), Integer.valueOf(start), Integer.valueOf(end), Integer.valueOf(timeList.size()));
            FormulaIndicatorProcessor formulaIndicatorProcessor = (FormulaIndicatorProcessor) this.mIndicatorProcessor;
            IndicatorModel indicatorModel = formulaIndicatorProcessor.getModel();
            if (indicatorModel instanceof FormulaIndicatorModel) {
                ((FormulaIndicatorModel) indicatorModel).setIndicatorData(data);
            }
            formulaIndicatorProcessor.updateUnit(this, start, end);
            CurveColorTextModel textModel = indicatorModel.getColorText();
            if (textModel != null && this.curveColorText != null) {
                setTechParam(textModel);
                textModel.setTextColor(CurveNeedProxyUtil.curveNeedProxyApi.HexinUtils_getTransformedColor(-1, this.mContext));
                this.curveColorText.setColorTextModel(textModel);
                // Without a cursor the legend shows the last point in the window, end minus 1.
                int dataPos = isCursorVisible() ? getDataPos() : end - 1;
                setTextData(this.curveColorText, dataPos);
            }
            notifyDrawNow();
        }
    }

    /**
     * On a failed request, the legend falls back to the tech name, the cover is removed, and any
     * message is shown before a redraw.
     */
    @Override
    public void onDataRequestError(CurveDataBean.ResponseMessage responseMessage) {
        if (PatchProxy.proxy(new Object[]{responseMessage}, this, changeQuickRedirect, false, 9569,
                new Class[]{CurveDataBean.ResponseMessage.class}, void.class).isSupported) {
            return;
        }
        super.onDataRequestError(responseMessage);
        clearTextModel();
        removeCover();
        if (responseMessage != null) {
            CurveGraph curveGraph = getCurveGraph();
            if (curveGraph != null) {
                curveGraph.setResponseMessage(responseMessage);
            }
        }
        notifyDrawNow();
    }

    /**
     * Code 2 drops platform data and clears message 1. Code 5, the tech change, reloads the
     * current tech. Code 16 reacts to the adjust mode, and code 42 switches the zone statistic.
     * Other codes do nothing here.
     */
    @Override
    public void onEventAction(int actionCode, ActionEvent actionEvent) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(actionCode), actionEvent}, this, changeQuickRedirect, false, 9519,
                new Class[]{int.class, ActionEvent.class}, void.class).isSupported) {
            return;
        }
        super.onEventAction(actionCode, actionEvent);
        if (actionCode != 2) {
            if (actionCode != 5) {
                if (actionCode != 16) {
                    if (actionCode == 42) {
                        handleZoneStat(actionEvent);
                        return;
                    }
                    return;
                }
                PlatFormTechData platFormTechData = this.mPlatFormTechData;
                if (platFormTechData != null) {
                    platFormTechData.clear();
                    this.mPlatFormTechData = null;
                }
                // Adjust modes 0 and 1 only show a not-supported notice. Any other mode clears
                // notices and re-requests every tech with argument 4.
                int rightsType = MiddlewareProxy.getRuntimeDataManager().getCurveData().getAdjustMode();
                if (rightsType == 0) {
                    setCQNoSupportMsg();
                    return;
                } else if (rightsType == 1) {
                    setHFQNoSupportMsg();
                    return;
                } else {
                    clearGraphMsg();
                    CurveCtrlNew.getInstance().updateTechRequests(this.mPageKey, 4);
                    clearResponseMessage(2);
                    return;
                }
            }
            clearResponseMessage();
            EQBasicStockInfo stockInfo = getStockInfo();
            if (stockInfo == null || stockInfo.mStockCode == null) {
                return;
            }
            // Events with action 32, which notifyNotSupportTech dispatches, skip
            // CurveUtil.selectTech; other events store the choice for this market, rid and index.
            if (actionEvent != null && actionEvent.getAction() != 32) {
                CurveUtil.selectTech(stockInfo.mMarket, this.mCurrentTechId, this.mRid, getIndex());
            }
            // mTech is reloaded for the new id before branching: small ids switch at once, large
            // ids go through the platform loading path, and any other id goes through the system
            // indicator path.
            this.mTech = this.mTechUnitImpl.getTech(this.mIndex, this.mCurrentTechId);
            TechConfig techConfig = TechConfig.INSTANCE;
            if (techConfig.isSmallTechId(this.mCurrentTechId)) {
                clearPlatformTechData();
                onActionTechChange(stockInfo);
                return;
            } else if (techConfig.isLargeTechId(this.mCurrentTechId)) {
                this.mTechUnitImpl.setStockInfo(stockInfo);
                return;
            } else {
                HXLog.indicatorLogger().i(TAG, "onEventAction():ACTION_TECH_CHANGED, handleSystemTechChange");
                this.mTechUnitImpl.refreshStockInfo(stockInfo);
                return;
            }
        }
        PlatFormTechData platFormTechData = this.mPlatFormTechData;
        if (platFormTechData != null) {
            platFormTechData.clear();
            this.mPlatFormTechData = null;
        }
        clearResponseMessage(1);
    }

    /**
     * Accepts platform data only for the current vid, tech id and period. It marks unpaid data and
     * shows the cover once per data object, computes the window, hands the data to the processor
     * and graph, and redraws.
     */
    @Override
    public void onPlatFormTechDataReceived(RequestStruct requestStruct, @NotNull PlatFormTechData platFormTechData) {
        if (PatchProxy.proxy(new Object[]{requestStruct, platFormTechData}, this, changeQuickRedirect, false, 9571,
                new Class[]{RequestStruct.class, PlatFormTechData.class}, void.class).isSupported) {
            return;
        }
        super.onPlatFormTechDataReceived(requestStruct, platFormTechData);
        if (this.mVid != requestStruct.getVid()) {
            return;
        }
        if (platFormTechData.getTechId() != this.mCurrentTechId) {
            Log.debug("AM_CURVE", "TechUnit_onPlatFormTechDataReceived() -> platFormTechData.getTechId() != mCurrentTechId");
            return;
        }
        if (CurveUtil.mapPeriodCode(platFormTechData.getPeriod()) != getCurrentPeriod()) {
            Log.debug("AM_CURVE", "TechUnit_onPlatFormTechDataReceived() -> platFormTechData.getPeriod() != mCurrentPeriod");
            return;
        }
        int drawCount = getDrawCount(getPageZoomIndex());
        int klineDrawEnd = getKlineDrawEnd();
        // A missing K-line end, or one past the count from getType, clamps to that count. Example:
        // count 500, end -1 and draw count 60 give [440, 500].
        if (klineDrawEnd == -1 || klineDrawEnd > platFormTechData.getType()) {
            klineDrawEnd = platFormTechData.getType();
        }
        int start = Math.max(klineDrawEnd - drawCount, 0);
        Tech tech = this.mTech;
        if (tech != null && tech.isFee() && !this.mTech.isPermission()) {
            platFormTechData.setNotPayed(true);
            if (!platFormTechData.isCoverShown()) {
                handlePlatformTechCover();
                platFormTechData.setCoverShown(true);
            }
        }
        calculatePlatFormTechMaxMin(platFormTechData, start, klineDrawEnd);
        resetWindowPos();
        int dataPos = getDataPos();
        CurveColorTextModel textModel = platFormTechData.getColorText();
        clearGraphMsg();
        IndicatorProcessor indicatorProcessor = this.mIndicatorProcessor;
        if (indicatorProcessor != null) {
            indicatorProcessor.setModel(platFormTechData);
        }
        if (textModel != null && this.curveColorText != null) {
            this.curveColorText.setColorTextModel(textModel);
            setTextData(this.curveColorText, dataPos);
        }
        // getCurveGraph is used here without a null check, unlike most other graph accesses in
        // this class.
        getCurveGraph().setPlatFormTechData(platFormTechData);
        this.mPlatFormTechData = platFormTechData;
        setCurrentData(true);
        notifyDrawNow();
    }

    @Override
    public void onSelectedStockClicked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9511, new Class[0], void.class).isSupported) {
            return;
        }
        TechEventDealHelper.handleSelectStock(this.mContext, this);
    }

    /**
     * The legend is reset to the tech name before the base class handles the error.
     */
    @Override
    public void onTechDataRequestError(@NotNull CurveDataBean.ResponseMessage responseMessage) {
        if (PatchProxy.proxy(new Object[]{responseMessage}, this, changeQuickRedirect, false, 9573,
                new Class[]{CurveDataBean.ResponseMessage.class}, void.class).isSupported) {
            return;
        }
        setTextModel();
        super.onTechDataRequestError(responseMessage);
    }

    /**
     * Becoming active clears the cover, message 0, platform data and the remaining messages, so
     * the pane starts without leftovers from before.
     */
    @Override
    public void onUnitActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9507, new Class[0], void.class).isSupported) {
            return;
        }
        super.onUnitActivity();
        CurveGraph curveGraph = getCurveGraph();
        if (curveGraph != null) {
            curveGraph.setCoverResId(0);
            clearResponseMessage(0);
        }
        clearPlatformTechData();
        clearResponseMessage();
    }

    /**
     * On return to foreground it re-filters the HKGuzhi list, refreshes cover ads, reports the
     * platform tech count on enabled K-line pages, and shows the current tech's guide when one
     * exists.
     */
    @Override
    public void onUnitForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9497, new Class[0], void.class).isSupported) {
            return;
        }
        super.onUnitForeground();
        HXLog.indicatorLogger().i(TAG, "onUnitForeground():index={}", Integer.valueOf(this.mIndex));
        fixHKgzTechList();
        CurveNeedProxyApi curveNeedProxyApi = CurveNeedProxyUtil.curveNeedProxyApi;
        curveNeedProxyApi.TechCoverPresenter_getInstance_onAdsDataUpdate("zhedangwei", curveNeedProxyApi.AdsManager_getLocalAdsWithoutCheck("zhedangwei"));
        CurveNeedProxyUtil.curveNeedProxyApi.TechUnit_onUnitForeground();
        if (CurveConfig.isKline(this.mRid) && SettingConfig.INSTANCE.isEnabled()) {
            sendKlinePlatformTechCountCBAS();
        }
        String guideKey = TechEventDealHelper.getGuideKey(this.mCurrentTechId);
        if (guideKey != null) {
            TechEventDealHelper.showGuide(guideKey);
        }
    }

    @Override
    public void receiveDESCData(HashMap<Integer, HashMap<Integer, ArrayList<Integer>>> totalTechMap) {
        if (PatchProxy.proxy(new Object[]{totalTechMap}, this, changeQuickRedirect, false, 9552,
                new Class[]{HashMap.class}, void.class).isSupported) {
            return;
        }
        super.receiveDESCData(totalTechMap);
        this.mTechUnitImpl.setTotalTechMap(totalTechMap);
    }

    /**
     * Ignores null beans and data for any tech other than the current one. New data replaces the
     * curve; anything else is treated as older history, and both paths redraw.
     */
    @Override
    public void receiveData(CurveDataBean curveDataBean) {
        if (PatchProxy.proxy(new Object[]{curveDataBean}, this, changeQuickRedirect, false, 9533,
                new Class[]{CurveDataBean.class}, void.class).isSupported) {
            return;
        }
        super.receiveData(curveDataBean);
        if (curveDataBean == null || curveDataBean.getTechId() != this.mCurrentTechId) {
            return;
        }
        Log.info("AM_CURVE", "TechUnit_receiveData: tech data coming! techid=" + curveDataBean.getTechId() + ", isNew=" + curveDataBean.isNew());
        if (curveDataBean.isNew()) {
            receiveNewData(curveDataBean);
        } else {
            receiveHistoryData(curveDataBean);
        }
        notifyDrawNow();
    }

    /**
     * Ignores null bitmaps and covers for techs that are no longer current. Otherwise it fills the
     * cover content and reports the display.
     */
    @Override
    public void receiveIndicatorCoverData(int techId, Bitmap bitmap, String mainText, String subText) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(techId), bitmap, mainText, subText}, this, changeQuickRedirect,
                false, 9540, new Class[]{int.class, Bitmap.class, String.class, String.class}, void.class).isSupported
                || bitmap == null || this.mCurrentTechId != techId) {
            return;
        }
        CurveGraph curveGraph = getCurveGraph();
        if (curveGraph != null) {
            curveGraph.setCoverBitmap(bitmap);
            curveGraph.setCoverMainText(mainText);
            curveGraph.setCoverSubText(subText);
        }
        TechCoverPresenter.getInstance().reportCoverShow(techId);
        notifyDrawNow();
    }

    public void removeTechChangeListener() {
        this.mOnTechChangeListener = null;
    }

    /**
     * Sends an add request rather than a change. The tech comes from TechDataManager's sub-list at
     * index mIndex minus 1, so unit 1 reads entry 0.
     */
    @Override
    public void requestIndexBarInfo(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 9567,
                new Class[]{EQBasicStockInfo.class}, void.class).isSupported) {
            return;
        }
        if (stockInfo != null && stockInfo.mStockCode != null) {
            RequestStruct techRequestStruct = getTechRequestStruct(this.mCurrentTechId, this.mVid, this.mRid, stockInfo, getCurrentPeriod(), this.useDefaultTech);
            this.mTech = TechDataManager.INSTANCE.getSubTech(this.mIndex - 1, this.mCurrentTechId);
            reGeneratorProcessor(this.mTech);
            techRequestStruct.setIndicatorProcessor(this.mIndicatorProcessor);
            CurveCtrlNew.getInstance().addRequest(this.mPageKey, techRequestStruct);
        }
    }

    /**
     * Marks the range of cbasPrevObj that doCBASOnDataReceived replaces. The start must be below
     * the end and the end within the builder's length.
     */
    public void setCBASObjInsertPos(int start, int end) {
        this.cbasStartPos = start;
        this.cbasEndPos = end;
    }

    public void setCBASPrevObj(StringBuilder obj) {
        this.cbasPrevObj = obj;
    }

    /**
     * Computes the K-line value range: the draw count ending at the K-line end, or, for a short
     * end, from the model's start to the smaller of draw count and item count. Example: count 60
     * with end 200 gives [140, 200]; with end 40 and 30 items it gives [start, 30]. An end of -1
     * only logs.
     */
    @Override
    public void setGraphValue(CurveDataGraphModel graphModel, CurveObj curveObj, boolean isReceiveData) {
        if (PatchProxy.proxy(new Object[]{graphModel, curveObj, Byte.valueOf(isReceiveData ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 9544, new Class[]{CurveDataGraphModel.class, CurveObj.class, boolean.class},
                void.class).isSupported || graphModel == null || curveObj == null) {
            return;
        }
        int start = graphModel.getStart();
        int end = getDrawCount(getPageZoomIndex());
        int drawCount = end;
        int klineDrawEnd = getKlineDrawEnd();
        if (klineDrawEnd != -1) {
            if (klineDrawEnd >= drawCount) {
                start = klineDrawEnd - drawCount;
                end = klineDrawEnd;
            } else if (drawCount > curveObj.getItemCount()) {
                end = curveObj.getItemCount();
            }
            calculateMaxMin(graphModel, start, end);
        } else {
            Log.debug("AM_CURVE", "TechUnit_setGraphValue():get kline end = -1");
        }
    }

    /**
     * keepStart is not used. Large ids measure platform data, supported formula techs re-run the
     * formula, and everything else recomputes the normal curve.
     */
    @Override
    public void setGraphValueForMeasure(CurveDataGraphModel graphModel, CurveObj curveObj, boolean keepStart) {
        if (PatchProxy.proxy(new Object[]{graphModel, curveObj, Byte.valueOf(keepStart ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 9545, new Class[]{CurveDataGraphModel.class, CurveObj.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        if (TechConfig.INSTANCE.isLargeTechId(this.mCurrentTechId)) {
            updatePlatformTechDataForMeasure();
        } else if (FormulaIndicatorHelper.isTechSupported(this.mTech)) {
            updateFormularTechDataForMeasure();
        } else {
            updateNormalTechDataForMeasure(graphModel, curveObj);
        }
    }

    public void setOnTechChangeListener(OnTechChangeListener onTechChangeListener) {
        this.mOnTechChangeListener = onTechChangeListener;
    }

    public void setShouldSendPageCBAS(boolean value) {
        this.shouldSendPageCBAS = value;
    }

    public void setShowBottomTechDialog(boolean showBottomTechDialog) {
        this.isShowBottomTechDialog = showBottomTechDialog;
    }

    /**
     * Rids 37, 64, 58, 107 and 116 start with tech 7102 in registerCurveCtrl.
     */
    public boolean showDefaultVOL() {
        return this.mRid == 37 || this.mRid == 64 || this.mRid == 58 || this.mRid == 107 || this.mRid == 116;
    }

    /**
     * After the base zoom, the new draw count is applied to whichever data type the current tech
     * uses, with the same split as setGraphValueForMeasure.
     */
    @Override
    public void zoomDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9541, new Class[0], void.class).isSupported) {
            return;
        }
        super.zoomDown();
        int drawCount = getDrawCount(getPageZoomIndex());
        if (TechConfig.INSTANCE.isLargeTechId(this.mCurrentTechId)) {
            updateStartEndZoomDownPlatFormTech(drawCount);
        } else if (FormulaIndicatorHelper.isTechSupported(this.mTech)) {
            zoomFormulaIndicator(drawCount, false);
        } else {
            updateStartEndZoomDownNormalTech(drawCount);
        }
    }

    private boolean isModelAndObjAvalible(CurveDataGraphModel graphModel, CurveObj curveObj) {
        return graphModel != null && curveObj != null;
    }

    /**
     * The isUser...Res helpers group tech ids that getCoverRes maps to one shared cover drawable.
     */
    private boolean isUserAIRes(int techId) {
        return techId == 7142 || techId == 7143;
    }

    private boolean isUserCloudRes(int techId) {
        return techId == 7136 || techId == 7137 || techId == 7138 || techId == 7139;
    }

    private boolean isUserFsbyRes(int techId) {
        return techId == 7131 || techId == 7130 || techId == 7031 || techId == 7030 || techId == 7132 || techId == 7032 || techId == 7133;
    }

    private boolean isUserRadioWaveRes(int techId) {
        return techId == 7134 || techId == 7135;
    }

    /**
     * Receives the whole filtered list after notifyNotSupportTech changes it.
     */
    public interface OnTechListChangeListener {
        void onTechListChange(List<Integer> techList);
    }

    /**
     * Receives the id chosen in onActionTechChange.
     */
    public interface OnTechChangeListener {
        void onTechChange(int techId);
    }

    /**
     * Non-static, so it writes the enclosing TechUnit's fields directly. Its private constructor
     * means it is created only inside TechUnit's own code.
     */
    public class MultiPleSubTechHandler implements ITechUnitPresenter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private MultiPleSubTechHandler() {
        }

        /**
         * Rids that are neither multi-tech nor no-default get a default tech and the
         * useDefaultTech flag. Intraday rids add 7003, and rids 87 and 37 add 7103. When both
         * apply, both are added and 7103 becomes current. Other rids reset the index and tech id
         * to 0.
         */
        private void addDefaultTechIfNeed() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9600, new Class[0], void.class).isSupported) {
                return;
            }
            if (!CurveConfig.isMultiTechRid(TechUnit.this.mRid) && !CurveConfig.isNoDefaultTechRid(TechUnit.this.mRid)) {
                TechUnit.this.useDefaultTech = true;
                if (TechUnit.this.mTechList == null) {
                    TechUnit.this.mTechList = new ArrayList<>();
                }
                if (CurveConfig.isFenshi(TechUnit.this.mRid)) {
                    TechUnit.this.mCurrentTechId = 7003;
                    TechUnit.this.mTechList.add(Integer.valueOf(7003));
                }
                if (TechUnit.this.isRidBelongGuzhiFenshiOrKline()) {
                    TechUnit.this.mCurrentTechId = 7103;
                    TechUnit.this.mTechList.add(Integer.valueOf(7103));
                }
                TechUnit.this.mCurrentIndex = 0;
                HXLog.indicatorLogger().i(TechUnit.TAG, "addDefaultTechIfNeed():set default, {}", getTechLogInfo());
                return;
            }
            TechUnit.this.mCurrentIndex = 0;
            TechUnit.this.mCurrentTechId = 0;
            HXLog.indicatorLogger().w(TechUnit.TAG, "addDefaultTechIfNeed():set techId to 0, {}", getTechLogInfo());
        }

        private String getTechLogInfo() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9597,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "currentTech=" + TechUnit.this.mCurrentTechId + ", rid=" + TechUnit.this.mRid + ", techIndex=" + TechUnit.this.mIndex;
        }

        /**
         * Reuses mTech when it already matches the current id. Otherwise it uses the sub-list tech
         * if that is initialised, and asks setStockInfo to load it if not. The detail button is
         * hidden in every case.
         */
        private void handlePlatformTechInit(EQBasicStockInfo stockInfo, RequestStruct requestStruct) {
            if (PatchProxy.proxy(new Object[]{stockInfo, requestStruct}, this, changeQuickRedirect, false, 9592,
                    new Class[]{EQBasicStockInfo.class, RequestStruct.class}, void.class).isSupported) {
                return;
            }
            if (TechUnit.this.mTech != null && TechUnit.this.mCurrentTechId == TechUnit.this.mTech.getTechId()) {
                requestStruct.setPlatformTechListener(TechUnit.this);
                requestStruct.setTech(TechUnit.this.mTech);
            } else {
                Tech tech = TechDataManager.INSTANCE.getSubTech(TechUnit.this.mIndex - 1, TechUnit.this.mCurrentTechId);
                if (tech != null && TechUnit.this.hasPlatformTechInited(tech)) {
                    TechUnit.this.mTech = tech;
                    requestStruct.setTech(tech);
                    requestStruct.setPlatformTechListener(TechUnit.this);
                } else {
                    setStockInfo(stockInfo);
                }
            }
            TechUnit techUnit = TechUnit.this;
            techUnit.hideTechDetailButtonVisible(techUnit.mTechDetailImageButton);
        }

        /**
         * Loads mTech from the sub-list when it is missing or does not match. An indicator whose
         * details are already cached goes straight into the request; otherwise refreshStockInfo
         * requests them and switches when they arrive.
         */
        private void handleSystemIndicatorInit(EQBasicStockInfo stockInfo, RequestStruct requestStruct) {
            if (PatchProxy.proxy(new Object[]{stockInfo, requestStruct}, this, changeQuickRedirect, false, 9602,
                    new Class[]{EQBasicStockInfo.class, RequestStruct.class}, void.class).isSupported) {
                return;
            }
            if (TechUnit.this.mTech == null || TechUnit.this.mCurrentTechId != TechUnit.this.mTech.getTechId()) {
                Tech tech = TechDataManager.INSTANCE.getSubTech(TechUnit.this.mIndex - 1, TechUnit.this.mCurrentTechId);
                if (tech != null) {
                    TechUnit.this.mTech = tech;
                }
            }
            HXLog.indicatorLogger().i(TechUnit.TAG, "handleSystemIndicatorInit():index={}, tech={}", Integer.valueOf(TechUnit.this.mIndex), TechUnit.this.mTech);
            if (TechUnit.this.mTech != null && isSystemTechInited(TechUnit.this.mTech)) {
                requestStruct.setTech(TechUnit.this.mTech);
            } else {
                refreshStockInfo(stockInfo);
            }
            TechUnit techUnit = TechUnit.this;
            techUnit.hideTechDetailButtonVisible(techUnit.mTechDetailImageButton);
        }

        /**
         * A system tech counts as ready when the info list service has cached data for its key.
         */
        private boolean isSystemTechInited(Tech tech) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{tech}, this, changeQuickRedirect, false, 9604,
                    new Class[]{Tech.class}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return SystemIndicatorInfoListService.INSTANCE.getIndicatorData(tech.getTechKey()) != null;
        }

        /**
         * Resets the selection to index 0 and tech 0 even without a graph. With a graph, it
         * empties the data and shows the "no tech" message over a blank legend.
         */
        private void setNoTechSystemMsg() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9601, new Class[0], void.class).isSupported) {
                return;
            }
            TechUnit.this.mCurrentIndex = 0;
            TechUnit.this.mCurrentTechId = 0;
            if (TechUnit.this.mCurveGraph == null) {
                return;
            }
            TechUnit.this.setDataModel(null);
            TechUnit.this.mCurveGraph.releaseData();
            TechUnit.this.mCurveGraph.setGraphModel(new CurveDataGraphModel());
            TechUnit.this.mCurveGraph.setResponseMessage(TechUnit.this.setTechNotSupport());
            TechUnit.this.mCurveGraph.setCoverResId(0);
            CurveColorText curveColorText = TechUnit.this.mCurveGraph.getCurveColorText();
            if (curveColorText != null) {
                CurveColorTextModel curveColorTextModel = new CurveColorTextModel();
                // Four spaces keep the legend line present but empty.
                curveColorTextModel.setText("    ");
                curveColorTextModel.setTextColor(CurveNeedProxyUtil.curveNeedProxyApi.HexinUtils_getTransformedColor(-1, TechUnit.this.mContext));
                curveColorText.setColorTextModel(curveColorTextModel);
            }
            TechUnit.this.notifyDrawNow();
        }

        private boolean isFenshiTechRid() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9594,
                    new Class[0], boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Bid rids, 88, 109 and the fenshi volume rids count as intraday and start with tech
            // 7003.
            return TechUnit.this.isBid() || TechUnit.this.mRid == 88 || TechUnit.this.mRid == 109 || CurveConfig.isFenshiVolumeRid(TechUnit.this.mRid);
        }

        /**
         * Unit indexes start at 1 while the sub-list starts at 0, so index 2 reads entry 1.
         */
        @Override
        public Tech getTech(int index, int techId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(index), Integer.valueOf(techId)}, this,
                    changeQuickRedirect, false, 9586, new Class[]{int.class, int.class}, Tech.class);
            if (result.isSupported) {
                return (Tech) result.result;
            }
            return TechDataManager.INSTANCE.getSubTech(index - 1, techId);
        }

        /**
         * Loads the platform tech for the current id and switches to it. An initialised tech
         * switches at once; otherwise a request runs first. A null sub-list tech only logs. Hidden
         * scales are reset first so the new tech starts with every scale.
         */
        @Override
        public void setStockInfo(@NotNull final EQBasicStockInfo stockInfo) {
            if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 9593,
                    new Class[]{EQBasicStockInfo.class}, void.class).isSupported) {
                return;
            }
            List<CurveScale> curveScales = TechUnit.this.getCurveGraph().getCurveScaleList();
            if (curveScales != null && curveScales.size() > 0) {
                for (CurveScale curveScale : curveScales) {
                    curveScale.resetHiddenScale();
                }
            }
            TechDataManager techDataManager = TechDataManager.INSTANCE;
            final Tech tech = techDataManager.getSubTech(TechUnit.this.mIndex - 1, TechUnit.this.mCurrentTechId);
            if (tech == null) {
                Log.debug(TechUnit.TAG, "TechUnit_handlePlatformTechChange tech == null");
            } else if (TechUnit.this.hasPlatformTechInited(tech)) {
                TechUnit.this.mTech = tech;
                TechUnit.this.onActionTechChange(stockInfo);
            } else {
                techDataManager.requestPlatformTech(tech, null, false, new IPlatformTechController.ConfigCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFailure(@NotNull String errorCode, @NotNull String errorMessage, @NotNull String formulaId, @NotNull String formulaName) {
                        if (PatchProxy.proxy(new Object[]{errorCode, errorMessage, formulaId, formulaName}, this,
                                changeQuickRedirect, false, 9605,
                                new Class[]{String.class, String.class, String.class, String.class}, void.class).isSupported) {
                            return;
                        }
                        PlatformTechController.Companion.reportPlatformError(errorCode, errorMessage, stockInfo.mStockCode, formulaId, formulaName, "");
                    }

                    @Override
                    public void onError(int type, @Nullable String msg) {
                        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type), msg}, this, changeQuickRedirect, false,
                                9607, new Class[]{int.class, String.class}, void.class).isSupported) {
                            return;
                        }
                        // On error the pane still switches, using the uninitialised tech, so a
                        // request is sent.
                        TechUnit.this.mTech = tech;
                        TechUnit.this.onActionTechChange(stockInfo);
                        StringBuilder sb = new StringBuilder();
                        sb.append("TechUnit_handlePlatformTechChange onError type = ");
                        sb.append(type);
                        sb.append(" msg = ");
                        sb.append(msg);
                        sb.append(" techId = ");
                        sb.append(TechUnit.this.mCurrentTechId);
                        sb.append(" techName = ");
                        Tech currentTech = TechUnit.this.mTech;
                        sb.append(currentTech != null ? currentTech.getTechName() : "null");
                        sb.append("stockCode = ");
                        sb.append(TechUnit.this.getStockCode());
                        Log.info("PLATFORM_TECH", sb.toString());
                    }

                    @Override
                    public void onSuccess(@NonNull final Tech newTech) {
                        // onSuccess only stores the tech; onLoaded below triggers the switch.
                        TechUnit.this.mTech = newTech;
                    }

                    @Override
                    public void onLoaded(@NonNull Tech newTech, int dataFrom) {
                        if (PatchProxy.proxy(new Object[]{newTech, Integer.valueOf(dataFrom)}, this, changeQuickRedirect,
                                false, 9606, new Class[]{Tech.class, int.class}, void.class).isSupported) {
                            return;
                        }
                        TechUnit.this.mTech = newTech;
                        TechUnit.this.onActionTechChange(stockInfo);
                    }
                });
            }
        }

        @Override
        public String getTechName(int techId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(techId)}, this, changeQuickRedirect,
                    false, 9599, new Class[]{int.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // K-line rids take names from TechIdNameMap; other rids take them from
            // CurveUtil.getFenshiTechName.
            return CurveConfig.isKline(TechUnit.this.mRid) ? TechIdNameMap.INSTANCE.getTechName(techId) : CurveUtil.getFenshiTechName(techId);
        }

        /**
         * The system indicator version of setStockInfo: it resets hidden scales, switches at once
         * when the details are cached, and otherwise requests them. On error it shows a download
         * failure through onDataRequestError instead of switching.
         */
        @Override
        public void refreshStockInfo(@NonNull final EQBasicStockInfo stockInfo) {
            if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 9603,
                    new Class[]{EQBasicStockInfo.class}, void.class).isSupported) {
                return;
            }
            List<CurveScale> curveScales = TechUnit.this.getCurveGraph().getCurveScaleList();
            if (curveScales != null && curveScales.size() > 0) {
                for (CurveScale curveScale : curveScales) {
                    curveScale.resetHiddenScale();
                }
            }
            TechDataManager techDataManager = TechDataManager.INSTANCE;
            final Tech tech = techDataManager.getSubTech(TechUnit.this.mIndex - 1, TechUnit.this.mCurrentTechId);
            if (tech == null) {
                Log.debug(TechUnit.TAG, "TechUnit_handlePlatformTechChange tech == null");
                HXLog.indicatorLogger().w(TechUnit.TAG, "handleSystemTechChange():get tech faild from subList, index={}, techid={}", Integer.valueOf(TechUnit.this.mIndex), Integer.valueOf(TechUnit.this.mCurrentTechId));
                return;
            }
            if (isSystemTechInited(tech)) {
                HXLog.indicatorLogger().i(TechUnit.TAG, "handleSystemTechChange():tech has inited, tech={}", tech);
                TechUnit.this.mTech = tech;
                TechUnit.this.onActionTechChange(stockInfo);
            } else {
                HXLog.indicatorLogger().i(TechUnit.TAG, "handleSystemTechChange():no tech detail, to request, tech={}", tech);
                techDataManager.requestSystemIndicatorDetail(tech, null, false, new SystemIndicatorDetailInfoRequestCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFormulaFailed(@NotNull String errorCode, @NotNull String errorMessage, @NotNull String formulaId, @NotNull String formulaName) {
                        if (PatchProxy.proxy(new Object[]{errorCode, errorMessage, formulaId, formulaName}, this,
                                changeQuickRedirect, false, 9608,
                                new Class[]{String.class, String.class, String.class, String.class}, void.class).isSupported) {
                            return;
                        }
                        PlatformTechController.Companion.reportPlatformError(errorCode, errorMessage, stockInfo.mStockCode, formulaId, formulaName, "");
                        HXLog.indicatorLogger().e(TechUnit.TAG, "sendErrorLog():errorCode={}, msg={}, formulaId={}, name={}", errorCode, errorMessage, formulaId, formulaName);
                    }

                    @Override
                    public void onError(int type, @Nullable String msg) {
                        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type), msg}, this, changeQuickRedirect, false,
                                9611, new Class[]{int.class, String.class}, void.class).isSupported) {
                            return;
                        }
                        HXLog.indicatorLogger().i(TechUnit.TAG, "handleSystemTechChange():request callback failed, tech={}, msg={}", tech, msg);
                        TechUnit.this.mTech = tech;
                        CurveDataBean.ResponseMessage responseMessage = new CurveDataBean.ResponseMessage(com.evtanix.ifind.android.R.string.download_formula_failure);
                        TechUnit.this.onDataRequestError(responseMessage);
                        StringBuilder sb = new StringBuilder();
                        sb.append("TechUnit_handlePlatformTechChange onError type = ");
                        sb.append(type);
                        sb.append(" msg = ");
                        sb.append(msg);
                        sb.append(" techId = ");
                        sb.append(TechUnit.this.mCurrentTechId);
                        sb.append(" techName = ");
                        Tech currentTech = TechUnit.this.mTech;
                        sb.append(currentTech != null ? currentTech.getTechName() : "null");
                        sb.append("stockCode = ");
                        sb.append(TechUnit.this.getStockCode());
                        Log.info("PLATFORM_TECH", sb.toString());
                    }

                    @Override
                    public void onTechReady(@NonNull final Tech newTech) {
                        if (PatchProxy.proxy(new Object[]{newTech}, this, changeQuickRedirect, false, 9610,
                                new Class[]{Tech.class}, void.class).isSupported) {
                            return;
                        }
                        HXLog.indicatorLogger().i(TechUnit.TAG, "handleSystemTechChange():request callback versionChange", newTech);
                        // onTechReady only stores the new tech; onTechDataLoaded decides whether
                        // to switch.
                        TechUnit.this.mTech = newTech;
                    }

                    @Override
                    public void onTechDataLoaded(@NonNull Tech newTech, int dataFrom) {
                        if (PatchProxy.proxy(new Object[]{newTech, Integer.valueOf(dataFrom)}, this, changeQuickRedirect, false, 9609,
                                new Class[]{Tech.class, int.class}, void.class).isSupported) {
                            return;
                        }
                        HXLog.indicatorLogger().i(TechUnit.TAG, "handleSystemTechChange():request callback success", newTech);
                        TechUnit.this.mTech = newTech;
                        IndicatorProcessor indicatorProcessor = TechUnit.this.mIndicatorProcessor;
                        if (indicatorProcessor instanceof FormulaIndicatorProcessor) {
                            FormulaIndicatorModel formulaIndicatorModel = (FormulaIndicatorModel) indicatorProcessor.getModel();
                            // A formula processor re-switches only when the loaded key differs
                            // from the model's title or the model has no formula yet. For example,
                            // title "A" with key "B" switches, while the same key with a parsed
                            // formula does nothing. Any other processor type switches.
                            boolean techChanged = newTech.getTechKey() != null && !TextUtils.equals(formulaIndicatorModel.getTitle(), newTech.getTechKey());
                            if (techChanged || !formulaIndicatorModel.hasFormula()) {
                                HXLog.indicatorLogger().w(TechUnit.TAG, "handleSystemTechChange():tech change={}, isPreParsed={}", Boolean.valueOf(techChanged), Boolean.valueOf(formulaIndicatorModel.hasFormula()));
                                TechUnit.this.onActionTechChange(stockInfo);
                                return;
                            }
                            HXLog.indicatorLogger().w(TechUnit.TAG, "handleSystemTechChange():formula already has preParsed");
                            return;
                        }
                        HXLog.indicatorLogger().w(TechUnit.TAG, "handleSystemTechChange():from other tech type to formula, go tech change");
                        TechUnit.this.onActionTechChange(stockInfo);
                    }
                });
            }
        }

        /**
         * Runs once the controller is ready. It registers this unit for data and actions, picks
         * the starting list by rid, falls back to a default or the no-tech message, then builds
         * and sends the first request. Later steps read the list and id set here, so the order
         * matters.
         */
        @Override
        public void registerCurveCtrl(@NotNull String pageKey, @NotNull CurveCtrlInterface curveCtrlInterface) {
            if (PatchProxy.proxy(new Object[]{pageKey, curveCtrlInterface}, this, changeQuickRedirect, false, 9595,
                    new Class[]{String.class, CurveCtrlInterface.class}, void.class).isSupported) {
                return;
            }
            HXLog.indicatorLogger().i(TechUnit.TAG, "doOnCurveCtrlInitComplete():index={}", Integer.valueOf(TechUnit.this.mIndex));
            curveCtrlInterface.addDataListener(TechUnit.this.mPageKey, TechUnit.this);
            CurveCtrlNew.getInstance().addEventActionListener(TechUnit.this.mPageKey, TechUnit.this);
            if (TechUnit.this.showDefaultVOL()) {
                TechUnit.this.mTechList = new ArrayList<>();
                TechUnit.this.mTechList.add(Integer.valueOf(7102));
                TechUnit.this.mCurrentTechId = 7102;
                TechUnit.this.mCurrentIndex = 0;
            } else if (isFenshiTechRid()) {
                TechUnit.this.mTechList = new ArrayList<>();
                TechUnit.this.mTechList.add(Integer.valueOf(7003));
                TechUnit.this.mCurrentTechId = 7003;
                TechUnit.this.mCurrentIndex = 0;
            } else if (TechUnit.this.mRid == 84) {
                TechUnit.this.mTechList = new ArrayList<>();
                TechUnit.this.mTechList.add(Integer.valueOf(7004));
                TechUnit.this.mCurrentTechId = 7004;
                TechUnit.this.mCurrentIndex = 0;
            } else if (TechUnit.this.isVolTechUnit()) {
                TechUnit.this.mTechList = new ArrayList<>();
                TechUnit.this.mTechList.add(Integer.valueOf(7102));
                TechUnit.this.mTechList.add(Integer.valueOf(7108));
                TechUnit techUnit = TechUnit.this;
                CurveTechFilter.CurveTechBusinessFilter.applyFilters(TechUnit.this.mIndex, techUnit.mRid, TechUnit.this.getStockInfo(), TechUnit.this.mTechList);
                TechUnit.this.initTechSetting();
            } else {
                // Every other rid builds its list from CurveTechFilter.getTechList2.
                setCurveCtrl(null);
            }
            if (TechUnit.this.mTechList == null || TechUnit.this.mTechList.isEmpty()) {
                addDefaultTechIfNeed();
            }
            // This check runs after the default step, so the no-tech message appears only when
            // even the default left the list empty.
            if (TechUnit.this.mTechList != null && !TechUnit.this.mTechList.isEmpty()) {
                TechUnit.this.clearGraphMsg();
            } else {
                setNoTechSystemMsg();
            }
            EQBasicStockInfo stockInfo = TechUnit.this.getStockInfo();
            // Without a stock code no request is sent, though the list and messages above are
            // already set.
            if (stockInfo != null && stockInfo.mStockCode != null) {
                RequestStruct requestStruct = new RequestStruct();
                requestStruct.setVid(TechUnit.this.mVid);
                requestStruct.setRequestId(TechUnit.this.mRid);
                requestStruct.setTechId(TechUnit.this.mCurrentTechId);
                HashMap hashMap = new HashMap<>();
                hashMap.put("stockcode", stockInfo.mStockCode);
                hashMap.put("stockname", stockInfo.mStockName);
                hashMap.put("marketid", stockInfo.mMarket);
                hashMap.put("period", "" + TechUnit.this.getCurrentPeriod());
                requestStruct.setRequestParams(hashMap);
                requestStruct.setDataListener(TechUnit.this);
                requestStruct.setTechUnitPosition(TechUnit.this.mIndex);
                // Large ids need an initialised platform tech; system indicators need cached
                // details; any other tech goes straight into the request.
                if (TechConfig.INSTANCE.isLargeTechId(TechUnit.this.mCurrentTechId)) {
                    handlePlatformTechInit(stockInfo, requestStruct);
                } else {
                    TechUnit.this.mTech = TechDataManager.INSTANCE.getSubTech(TechUnit.this.mIndex - 1, TechUnit.this.mCurrentTechId);
                    if (TechUnit.this.mTech != null && TechUnit.this.mTech.getSystemTech() != null) {
                        handleSystemIndicatorInit(stockInfo, requestStruct);
                    } else {
                        requestStruct.setTech(TechUnit.this.mTech);
                        TechUnit techUnit = TechUnit.this;
                        techUnit.hideTechDetailButtonVisible(techUnit.mTechDetailImageButton);
                    }
                }
                Logger logger = HXLog.indicatorLogger();
                Integer currentTechId = Integer.valueOf(TechUnit.this.mCurrentTechId);
                Tech tech = TechUnit.this.mTech;
                logger.i(TechUnit.TAG, "doOnCurveCtrlInitComplete():reGeneratorProcessor. mCurrentTechId={}, mTech={}", currentTechId, tech);
                TechUnit techUnit = TechUnit.this;
                techUnit.reGeneratorProcessor(techUnit.mTech);
                requestStruct.setIndicatorProcessor(TechUnit.this.mIndicatorProcessor);
                // Formula results must reach onDataReceived, so the plain data listener is removed
                // and the indicator data listener is set.
                if (TechUnit.this.mIndicatorProcessor instanceof FormulaIndicatorProcessor) {
                    requestStruct.setDataListener(null);
                    requestStruct.setIndicatorDataListener(TechUnit.this);
                }
                curveCtrlInterface.addRequest(pageKey, requestStruct);
                Log.info(TechUnit.TAG, "TechUnit_notifyCurveCtrlInitComplete():RID=" + TechUnit.this.mRid + ", mCurrentPeriod=" + TechUnit.this.getCurrentPeriod() + ", mCurrentTechId=" + TechUnit.this.mCurrentTechId);
            }
        }

        /**
         * Rebuilds the list and both name arrays for the current stock, then re-applies the saved
         * choice and updates the surface view. A null or empty list clears the names and leaves
         * the selection unchanged.
         */
        @Override
        public void setCurveCtrl(@Nullable CurveCtrlInterface curveCtrlInterface) {
            if (PatchProxy.proxy(new Object[]{curveCtrlInterface}, this, changeQuickRedirect, false, 9589,
                    new Class[]{CurveCtrlInterface.class}, void.class).isSupported) {
                return;
            }
            HXLog.indicatorLogger().i(TechUnit.TAG, "changeStockInitTechList():index={}", Integer.valueOf(TechUnit.this.mIndex));
            TechUnit techUnit = TechUnit.this;
            techUnit.mTechList = CurveTechFilter.getTechList2(techUnit.mRid, TechUnit.this.getStockInfo(), TechUnit.this.getIndex());
            TechUnit techUnit2 = TechUnit.this;
            if (techUnit2.mTechList != null) {
                if (!techUnit2.mTechList.isEmpty()) {
                    TechUnit techUnit3 = TechUnit.this;
                    techUnit3.mTechNames = CurveUtil.getTechNames(techUnit3.mTechList, false);
                    TechUnit techUnit4 = TechUnit.this;
                    techUnit4.mShortTechNames = CurveUtil.getTechNames(techUnit4.mTechList, true);
                    TechUnit.this.initTechSetting();
                    refreshTechs();
                    return;
                }
                TechUnit techUnit5 = TechUnit.this;
                techUnit5.mTechNames = null;
                techUnit5.mShortTechNames = null;
                return;
            }
            techUnit2.mTechNames = null;
            techUnit2.mShortTechNames = null;
        }

        /**
         * On new descriptions, non-volume and non-intraday units rebuild their list and keep the
         * current tech if it is still listed. Otherwise they select index 0 and switch. An empty
         * list shows the no-tech message.
         */
        @Override
        public void setTotalTechMap(@NotNull HashMap<Integer, HashMap<Integer, ArrayList<Integer>>> totalTechMap) {
            if (PatchProxy.proxy(new Object[]{totalTechMap}, this, changeQuickRedirect, false, 9598, new Class[]{HashMap.class}, void.class).isSupported) {
                return;
            }
            if (totalTechMap == null) {
                return;
            }
            if (!TechUnit.this.isVolTechUnit() && !isFenshiTechRid()) {
                TechUnit techUnit = TechUnit.this;
                techUnit.mTechList = CurveTechFilter.getTechList2(techUnit.mRid, TechUnit.this.getStockInfo(), TechUnit.this.mIndex);
                if (TechUnit.this.mTechList != null && !TechUnit.this.mTechList.isEmpty()) {
                    TechUnit.this.clearGraphMsg();
                    int indexOf = TechUnit.this.mTechList.indexOf(Integer.valueOf(TechUnit.this.mCurrentTechId));
                    HXLog.indicatorLogger().i(TechUnit.TAG, "doOnReceiveDescData():index={}, techList={}", Integer.valueOf(TechUnit.this.mIndex), TechUnit.this.mTechList);
                    TechUnit.this.mCurrentIndex = indexOf >= 0 ? indexOf : 0;
                    HXLog.indicatorLogger().i(TechUnit.TAG, "doOnReceiveDescData():lastSelectTechId={}, techIndex={}", Integer.valueOf(TechUnit.this.mCurrentTechId), Integer.valueOf(TechUnit.this.mCurrentIndex));
                    // refreshTechByCurrentIndex runs before mCurrentTechId is updated on the next
                    // line.
                    if (indexOf < 0) {
                        HXLog.indicatorLogger().i(TechUnit.TAG, "doOnReceiveDescData():last tech is clear, do tech change");
                        TechUnit.this.refreshTechByCurrentIndex();
                    }
                    TechUnit techUnit3 = TechUnit.this;
                    techUnit3.mCurrentTechId = techUnit3.mTechList.get(TechUnit.this.mCurrentIndex).intValue();
                    // A large tech that is fee-based and now has permission is refreshed so the
                    // paid cover can go.
                    if (TechConfig.INSTANCE.isLargeTechId(TechUnit.this.mCurrentTechId) && TechUnit.this.mTech != null && TechUnit.this.mTech.isFee() && TechUnit.this.mTech.isPermission()) {
                        TechUnit.this.handlePlatformTechPermissionChange();
                    }
                    HXLog.indicatorLogger().d(TechUnit.TAG, "doOnReceiveDescData():{}", getTechLogInfo());
                    // Only the last non-volume K-line unit updates the surface view, matching
                    // refreshTechs.
                    if (CurveConfig.isKline(TechUnit.this.mRid) && TechUnit.this.mCurveSurfaceView != null && !TechUnit.this.isVolTechUnit() && TechUnit.this.mIndex == TechUnit.this.mRootView.getChildCount() - 1) {
                        TechUnit techUnit4 = TechUnit.this;
                        techUnit4.mCurveSurfaceView.setPeroidTechL2Values(techUnit4.mTechList);
                    }
                } else {
                    setNoTechSystemMsg();
                    HXLog.indicatorLogger().w(TechUnit.TAG, "doOnReceiveDescData():set no tech system msg, {}", getTechLogInfo());
                }
            } else {
                HXLog.indicatorLogger().i(TechUnit.TAG, "doOnReceiveDescData():show default tech, {}", getTechLogInfo());
            }
        }

        /**
         * Only the last non-volume unit on a K-line rid updates the surface view's tech list.
         */
        @Override
        public void refreshTechs() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9591, new Class[0], void.class).isSupported) {
                return;
            }
            if (CurveConfig.isKline(TechUnit.this.mRid) && TechUnit.this.mCurveSurfaceView != null && !TechUnit.this.isVolTechUnit() && TechUnit.this.mIndex == TechUnit.this.mRootView.getChildCount() - 1) {
                HXLog.indicatorLogger().i(TechUnit.TAG, "notifyKlineFilterTech(): techList names={}", Arrays.toString(TechUnit.this.mTechNames));
                TechUnit techUnit = TechUnit.this;
                techUnit.mCurveSurfaceView.setPeroidTechL2Values(techUnit.mTechList);
            }
        }

        /**
         * Applies the saved choice for this market, chart type and unit when it is in the list.
         * Otherwise it picks index 0, or for multi-tech rids index mIndex minus 1, and on
         * multi-tech rids it stores that choice. An empty list or missing stock changes nothing.
         */
        @Override
        public void init() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9588, new Class[0], void.class).isSupported) {
                return;
            }
            EQBasicStockInfo stockInfo = TechUnit.this.getStockInfo();
            if (TechUnit.this.mTechList != null && !TechUnit.this.mTechList.isEmpty() && stockInfo != null) {
                TechUnit.this.mCurrentMarketId = stockInfo.mMarket;
                int savedTechId = new SelectTechRepository().getSelectTechId2(stockInfo.mMarket, CurveConfig.isFenshi(TechUnit.this.mRid), TechUnit.this.mIndex);
                int indexOf = TechUnit.this.mTechList.indexOf(Integer.valueOf(savedTechId));
                HXLog.indicatorLogger().d(TechUnit.TAG, "initDefaultTech():getSaved techId={}, subIndex={}, techIndex={}", Integer.valueOf(savedTechId), Integer.valueOf(TechUnit.this.mIndex), Integer.valueOf(indexOf));
                if (savedTechId != 0 && indexOf != -1) {
                    TechUnit.this.mCurrentTechId = savedTechId;
                    TechUnit.this.mCurrentIndex = indexOf;
                    return;
                }
                TechUnit.this.mCurrentIndex = 0;
                boolean isMultiTechRid = CurveConfig.isMultiTechRid(TechUnit.this.mRid);
                if (isMultiTechRid) {
                    int size = TechUnit.this.mTechList.size();
                    TechUnit techUnit = TechUnit.this;
                    int index = techUnit.mIndex;
                    // Example: list [a, b, c] with mIndex 2 selects b; with mIndex 4 the size
                    // check fails and a stays selected.
                    if (size >= index) {
                        techUnit.mCurrentIndex = index - 1;
                    }
                }
                TechUnit techUnit2 = TechUnit.this;
                techUnit2.mCurrentTechId = techUnit2.mTechList.get(TechUnit.this.mCurrentIndex).intValue();
                if (isMultiTechRid) {
                    CurveUtil.selectTech(stockInfo.mMarket, TechUnit.this.mCurrentTechId, TechUnit.this.mRid, TechUnit.this.mIndex);
                }
            }
        }

        /**
         * With the cursor showing outside landscape history, or after a multi-point release, it
         * cancels the cursor with message what 4, or shows the long-press cursor instead.
         * Otherwise, unless the cloud flag "fenshikline_lockTech" is false (it defaults to true),
         * it steps to the next tech and reports it.
         */
        @Override
        public void release() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9590, new Class[0], void.class).isSupported) {
                return;
            }
            if ((TechUnit.this.isCursorVisible() && !TechUnit.this.isShowLandHistory()) || TechUnit.this.isMultiPointUp()) {
                if (TechUnit.this.isCursorVisible() && !TechUnit.this.isInLongPressState()) {
                    Message message = Message.obtain();
                    message.what = 4;
                    message.obj = CrosshairEventUtil.CrosshairActionType.CLICK_CANCEL;
                    message.arg1 = 4;
                    TechUnit.this.msgHandler.sendMessage(message);
                    return;
                }
                TechUnit.this.showCursorWhenLongPress();
                return;
            }
            if (!CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryBooleanConfig("fenshikline_lockTech", true)) {
                return;
            }
            TechUnit.this.stepChangeTech();
            HexinCBASUtil.sendOperateCbas(2, HexinCBASUtil.getTechCbasName(TechUnit.this.mCurrentTechId), TechUnit.this.getStockInfo());
        }

        @Override
        public int getTechCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9587,
                    new Class[0], int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return TechUnit.this.mTechList != null ? TechUnit.this.mTechList.size() : 0;
        }

        /**
         * Removes the unsupported ids from mTechList. When nothing was removed it returns early,
         * before names are rebuilt or listeners told. An emptied list falls back to the default
         * and re-dispatches the tech change. A surviving list keeps the current tech, or
         * re-selects and dispatches action 32 when the current tech was removed.
         */
        @Override
        public void notifyNotSupportTech(@NotNull Set<Integer> filterSet) {
            if (PatchProxy.proxy(new Object[]{filterSet}, this, changeQuickRedirect, false, 9596,
                    new Class[]{Set.class}, void.class).isSupported) {
                return;
            }
            if (!TechUnit.this.isTechListAndFilterSetAvailable(filterSet)) {
                return;
            }
            if (!TechUnit.this.filterBySet(filterSet)) {
                return;
            }
            TechUnit techUnit = TechUnit.this;
            techUnit.mTechNames = CurveUtil.getTechNames(techUnit.mTechList, false);
            TechUnit techUnit2 = TechUnit.this;
            techUnit2.mShortTechNames = CurveUtil.getTechNames(techUnit2.mTechList, true);
            if (TechUnit.this.isTechListAndShortTechNameAllEmpty()) {
                addDefaultTechIfNeed();
                if (TechUnit.this.mTechList != null && !TechUnit.this.mTechList.isEmpty()) {
                    HXLog.indicatorLogger().w(TechUnit.TAG, "notifyNotSupportTech():{}", getTechLogInfo());
                    TechUnit.this.clearGraphMsg();
                } else {
                    HXLog.indicatorLogger().w(TechUnit.TAG, "notifyNotSupportTech():set no tech system msg, {}", getTechLogInfo());
                    setNoTechSystemMsg();
                }
                if (TechUnit.this.mTechList != null && !TechUnit.this.mTechList.isEmpty()) {
                    HXLog.indicatorLogger().i(TechUnit.TAG, "notifyNotSupportTech():user default techlist, notify ACTION_TECH_CHANGED");
                    // ActionEvent(0) is not action 32, so this default choice is stored through
                    // CurveUtil.selectTech.
                    CurveCtrlNew.getInstance().dispatchAction(TechUnit.this.mPageKey, 5, new ActionEvent(0));
                }
            } else {
                TechUnit techUnit3 = TechUnit.this;
                int indexOf = techUnit3.mTechList.indexOf(Integer.valueOf(techUnit3.mCurrentTechId));
                if (-1 == indexOf) {
                    TechUnit.this.initTechSetting();
                    HXLog.indicatorLogger().i(TechUnit.TAG, "notifyNotSupportTech():techId={} has not in techList, notify ACTION_TECH_CHANGED", Integer.valueOf(TechUnit.this.mCurrentTechId));
                    ActionEvent actionEvent = new ActionEvent(32);
                    CurveCtrlNew.getInstance().dispatchAction(TechUnit.this.mPageKey, 5, actionEvent);
                } else {
                    // The current tech survived, so only its position is updated after the
                    // removals.
                    TechUnit.this.mCurrentIndex = indexOf;
                }
            }
            refreshTechs();
            if (TechUnit.this.mOnTechListChangeListener != null) {
                TechUnit.this.mOnTechListChangeListener.onTechListChange(TechUnit.this.mTechList);
            }
        }
    }
}
