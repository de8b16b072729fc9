/*
 * Keeps process-wide static state for the market detail screens, shared by every caller for as
 * long as the class stays loaded. Most values live only in static fields. The two fund-template
 * flags are the exception and are stored through SPConfig. Getters for the curve save objects and
 * the price struct create an instance on first use, and the reset methods clear an existing
 * instance in place. Tip flags can be reached by a string key, and tab positions are grouped by
 * frame id. sendStockPageEvent publishes a stock through the module event bus rather than storing
 * it.
 */
package com.evtanix.ifind.market.detail.manager;

import android.content.Context;
import android.util.SparseArray;

import com.evtanix.ifind.market.detail.curve.CurveGraphSize;
import com.evtanix.ifind.market.detail.model.CurveSaveObj;
import com.evtanix.ifind.market.detail.model.StockPriceAndInformationStruct;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketStateManager {
    /**
     * Objects stored under an int key; put replaces any earlier value for the same key, and
     * getCachedObject yields null for a key never put or after clearCachedObjects.
     */
    private static SparseArray<Object> cachedObjects = new SparseArray<>();

    /**
     * 在分时、走势图中记住基金的A净值的位置
     */
    private static int fundANetIndex = 0;
    /**
     * 按 frame 分组记住上次使用的 tab 位置
     */
    private static int mainTabIndex = 1;
    /**
     * Frames 5231/5232 read and write this value, and frames 5233/5234 use mainTabIndex; both
     * start at 1.
     */
    private static int sideTabIndex = 1;

    /**
     * The same map instance is never replaced and is handed out live by getCurveGraphSizeMap, so
     * changes by one caller are seen by all.
     */
    private static HashMap<String, CurveGraphSize> curveGraphSizeMap = new HashMap<>();

    private static boolean curveToolsOpen = false;
    private static boolean landscapeTipShown = false;
    private static boolean selfCodePortTipShown = false;
    private static boolean curvePortTipShown = false;
    public static boolean stateFlag = false;
    private static boolean threeToOneLandsBeforePortrait;
    private static int cfqMenuId = 6089;
    /**
     * These three fields are public, so code reading them directly can see null, whereas the
     * matching getters create an instance when none exists.
     */
    public static CurveSaveObj currentCurveSaveObj;
    public static CurveSaveObj fenshiCurveSaveObj;
    public static CurveSaveObj kLineCurveSaveObj;


    private static EQBasicStockInfo curveStockInfo;
    /**
     * 在指标中记住用户选择的功能类型
     */
    private static int toggleControlType;

    //正在显示的行情实时数据 分时包 ID
    private static int realDataFenshiPackageId;

    private static StockPriceAndInformationStruct stockPriceAndInformation;

    /**
     * setUsedList stores the given list reference itself, so later changes made through either
     * reference affect both.
     */
    private static List<String> usedList = new ArrayList<>();

    /**
     * Final and handed out live by getKeyIndexMap; values come from putKeyIndex and are removed
     * only by clearKeyIndexMap.
     */
    private static final Map<String, Integer> keyIndexMap = new HashMap<>();

    public static void clearKeyIndexMap() {
        keyIndexMap.clear();
    }

    public static boolean isSelfCodePortTipShown() {
        return selfCodePortTipShown;
    }

    public static boolean isThreeToOneLandsBeforePortrait() {
        return threeToOneLandsBeforePortrait;
    }

    /**
     * Portrait and landscape states use separate keys in the same preference group, and each is
     * read back with a default of false.
     */
    public static void saveFundTemplateState(Context context, boolean isBByA) {
        SPConfig.writeBoolean(context, "sp_fund_template_state", "sp_fund_template_b_by_a", isBByA);
    }

    public static void saveFundTemplateStateLandscape(Context context, boolean isBByA) {
        SPConfig.writeBoolean(context, "sp_fund_template_state", "sp_fund_template_b_by_a_land", isBByA);
    }

    public static void setCfqMenuId(int menuId) {
        cfqMenuId = menuId;
    }

    public static void setFenshiCurveSaveObj(CurveSaveObj currentFenshiCurveSaveObj) {
        MarketStateManager.fenshiCurveSaveObj = currentFenshiCurveSaveObj;
    }

    /**
     * Zoom (candle width) index of the saved K-line state, -1 when no K-line state is saved.
     */
    public static int getKlineWidthIndex() {
        // Unlike getKLineCurveSaveObj, this never creates the object, so calling it changes no
        // state.
        return kLineCurveSaveObj != null ? kLineCurveSaveObj.getZoomIndex() : -1;
    }

    public static void setKLineCurveSaveObj(CurveSaveObj currentKLineCurveSaveObj) {
        MarketStateManager.kLineCurveSaveObj = currentKLineCurveSaveObj;
    }

    public static void setCurvePortTipShown(boolean curvePortTipShown) {
        MarketStateManager.curvePortTipShown = curvePortTipShown;
    }

    public static void setCurrentCurveSaveObj(CurveSaveObj currentCurveSaveObj) {
        MarketStateManager.currentCurveSaveObj = currentCurveSaveObj;
    }

    public static void setCurveStockInfo(EQBasicStockInfo curveStockInfo) {
        MarketStateManager.curveStockInfo = curveStockInfo;
    }

    public static void putCachedObject(int what, Object object) {
        cachedObjects.put(what, object);
    }

    public static void setFundANetIndex(int fundANetIndex) {
        MarketStateManager.fundANetIndex = fundANetIndex;
    }

    public static void setRealDataFenshiPackageId(int packageId) {
        realDataFenshiPackageId = packageId;
    }
    /**
     * Any key other than the three known ones returns true, so an unrecognised tip counts as
     * already shown; tip must be non-null because equals is called on it.
     */
    public static boolean isTipShownByParam(String tip){
        if (tip.equals("landscape_tip")) {
            return isLandscapeTipShown();
        }else if (tip.equals("selfcode_por")) {
            return  isSelfCodePortTipShown();
        }else if(tip.equals("curve_por")){
            return isCurvePortTipShown();
        }
        return true;
    }
    /**
     * Uses the same three keys as isTipShownByParam; any other key is ignored without error.
     */
    public static void setTipShownByParam(String tip,boolean value){
        if (tip.equals("landscape_tip")) {
            setLandscapeTipShown(value);
        }else if (tip.equals("selfcode_por")) {
            setSelfCodePortTipShown(value);
        }else if(tip.equals("curve_por")){
            setCurvePortTipShown(value);
        }
     }

    public static void setCurveToolsOpen(boolean curveToolsOpen) {
        MarketStateManager.curveToolsOpen = curveToolsOpen;
    }

    public static void setLandscapeTipShown(boolean landscapeTipShown) {
        MarketStateManager.landscapeTipShown = landscapeTipShown;
    }

    public static void setSelfCodePortTipShown(boolean selfCodePortTipShown) {
        MarketStateManager.selfCodePortTipShown = selfCodePortTipShown;
    }

    public static void putKeyIndex(String stockCode,int stockIndex){
        keyIndexMap.put(stockCode,stockIndex);
    }

    /**
     * Wraps the stock in a ModuleEvent with code 65907, attaches the page id under "page_id", and
     * dispatches it to the "ifind" module through the HxModuleManager singleton.
     */
    public static void sendStockPageEvent(int pageId, EQBasicStockInfo stock) {
        ModuleEvent event = new ModuleEvent(65907, stock);
        event.putExtra("page_id", pageId);
        HxModuleManager.getInstance().dispatch("ifind", event);
    }

    public static void setStockPriceAndInformation(StockPriceAndInformationStruct stockPriceAndInformation) {
        MarketStateManager.stockPriceAndInformation = stockPriceAndInformation;
    }

    public static void setThreeToOneLandsBeforePortrait(boolean threeToOneLandsBeforePortrait) {
        MarketStateManager.threeToOneLandsBeforePortrait = threeToOneLandsBeforePortrait;
    }

    // frames 5233/5234 share the main tab index, frames 5231/5232 the side one
    public static void setTabIndexByFrame(int frameId, int index) {
        // Any frame id outside these four leaves both tab indices unchanged.
        if (frameId == 5233 || frameId == 5234) {
            mainTabIndex = index;
        } else if (frameId == 5231 || frameId == 5232) {
            sideTabIndex = index;
        }
    }

    public static void setToggleControlType(int toggleControlType) {
        MarketStateManager.toggleControlType = toggleControlType;
    }

    public static void setUsedList(List<String> usedList) {
        MarketStateManager.usedList = usedList;
    }

    /**
     * Resets the existing object in place, so anyone holding the reference sees the cleared state;
     * when the field is null nothing is created.
     */
    public static void resetCurrentCurveSaveObj() {
        if (currentCurveSaveObj != null) {
            currentCurveSaveObj.reset();
        }
    }

    public static void resetFenshiCurveSaveObj() {
        if (fenshiCurveSaveObj != null) {
            fenshiCurveSaveObj.reset();
        }
    }

    public static void resetKLineCurveSaveObj() {
        if (kLineCurveSaveObj != null) {
            kLineCurveSaveObj.reset();
        }
    }

    public static void clearCachedObjects() {
        cachedObjects.clear();
    }

    public static int getCfqMenuId() {
        return cfqMenuId;
    }

    public static CurveSaveObj getFenshiCurveSaveObj() {
        // Created lazily. Later calls return the same instance until a setter replaces it, and if
        // a setter stores null the next call creates a fresh one.
        if (fenshiCurveSaveObj == null) {
            fenshiCurveSaveObj = new CurveSaveObj();
        }
        return fenshiCurveSaveObj;
    }

    public static CurveSaveObj getKLineCurveSaveObj() {
        if (kLineCurveSaveObj == null) {
            kLineCurveSaveObj = new CurveSaveObj();
        }
        return kLineCurveSaveObj;
    }

    public static HashMap<String, CurveGraphSize> getCurveGraphSizeMap() {
        return curveGraphSizeMap;
    }

    public static boolean isCurveToolsOpen() {

        return curveToolsOpen;
    }

    public static CurveSaveObj getCurrentCurveSaveObj() {

        if (currentCurveSaveObj == null) {
            currentCurveSaveObj = new CurveSaveObj();
        }
        return currentCurveSaveObj;
    }

    public static boolean isLandscapeTipShown() {
        return landscapeTipShown;
    }

    public static boolean isCurvePortTipShown() {
        return curvePortTipShown;
    }

    public static EQBasicStockInfo getCurveStockInfo() {
        return curveStockInfo;
    }

    public static int getFundANetIndex() {
        return fundANetIndex;
    }

    /**
     * Returns false when the value has never been written.
     */
    public static boolean getFundTemplateState(Context context) {
        return SPConfig.readBoolean(context, "sp_fund_template_state", "sp_fund_template_b_by_a", false);

    }

    public static boolean getFundTemplateStateLandscape(Context context) {
        return SPConfig.readBoolean(context, "sp_fund_template_state", "sp_fund_template_b_by_a_land", false);

    }

    public static int getRealDataFenshiPackageId() {
        return realDataFenshiPackageId;
    }

    public static int getKeyIndex(String stockCode){
        // -1 marks an unknown code; for example, after putKeyIndex("A", 2), getKeyIndex("A")
        // returns 2 and getKeyIndex("B") returns -1.
        if (keyIndexMap.containsKey(stockCode)){
            return keyIndexMap.get(stockCode);
        }
        return -1;
    }

    public static Map<String,Integer> getKeyIndexMap(){
        return keyIndexMap;
    }

    public static StockPriceAndInformationStruct getStockPriceAndInformation() {
        if (stockPriceAndInformation == null) {
            // Built through the struct's own factory on first access and then reused until
            // setStockPriceAndInformation replaces it.
            stockPriceAndInformation = StockPriceAndInformationStruct.newInstance();
        }
        return stockPriceAndInformation;
    }

    public static int getTabIndexByFrame(int frameId) {
        // Unknown frame ids fall back to mainTabIndex; for example, after setTabIndexByFrame(5231,
        // 3), frame 5232 reads 3 while frame 9999 reads mainTabIndex, initially 1.
        int index = mainTabIndex;
        if (frameId == 5233 || frameId == 5234) {
            index = mainTabIndex;
        } else if (frameId == 5231 || frameId == 5232) {
            index = sideTabIndex;
        }
        return index;
    }

    public static int getToggleControlType() {
        return toggleControlType;
    }

    public static List<String> getUsedList() {

        return usedList;
    }

    public static Object getCachedObject(int what) {

        // SparseArray.get returns null when the key is absent.
        return cachedObjects.get(what);
    }
}
