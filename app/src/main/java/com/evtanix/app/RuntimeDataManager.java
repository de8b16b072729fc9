/*
 * Keeps the app's in-memory runtime state in one object: navigation flags, cached title-label
 * lists, page-jump models, login and trade names, per-stock maps and a viewed-stock history,
 * mostly as plain fields behind getters and setters. It implements two interfaces whose methods
 * carry their own names but read and write the same fields as the class's own accessors, so a
 * value set under one name is read back under another. A few values live elsewhere: the passport
 * sync flag is stored in shared preferences, and the market and fenshi ids are kept in
 * MarketStateManager's static state. Several objects and maps are created on first access. The
 * viewed-stock history is fed by addStockFromFrameAction, which turns a frame jump into an entry
 * and merges it through addLookedStockInfo2. Only the first creation of the pending-code list
 * takes a lock.
 */
package com.evtanix.app;

import android.accounts.Account;
import android.content.Context;
import android.text.TextUtils;

import com.evtanix.android.biz_hangqing.customview.mzs.MZSData;
import com.evtanix.android.biz_quote.charts.curve.data.CurveRuntimeDataStruct;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.interaction.DanmakuSendTimer;
import com.evtanix.android.biz_quote.dependproxy.ICurveRuntimeDataManager;
import com.evtanix.android.component.ColumnDragableTableAttribute;
import com.evtanix.android.component.launchAd.LaunchAdActionModel;
import com.evtanix.android.component.stockgroup.BanKuaiModel;
import com.evtanix.android.component.v14.HXStockSearchView;
import com.evtanix.app.event.struct.EQLookedStockInfo;
import com.evtanix.ifind.market.detail.manager.MarketStateManager;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.istrategybean.MyModelPageBaseInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.date.AuthDataProvider;
import com.evtanix.ifind.weituo.model.MoniHoldingsObj;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.netmodule.inter.RuntimeDataManagerInterface;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.evtanix.util.business.IDConvertor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every field keeps its value until its own setter or a bridged interface method overwrites it.
 * Many fields are declared next to their accessors further down rather than in this block.
 */
public class RuntimeDataManager implements RuntimeDataManagerInterface,ICurveRuntimeDataManager{
    private static final String TAG = "RuntimeDataManager";
    /**
     * Written by setTitleLabels and returned by getTitleLabels; it is a separate slot from
     * backupLableList below.
     */
    private TitleLabelListStruct backupTitleLabelList;
    private TitleLabelListStruct backupLableList;
    private TitleLabelListStruct zxTitleLabelList;
    /**
     * Backs getSubTitleLabels and setSubTitleLabels.
     */
    private TitleLabelListStruct defaultTitleLabelList;
    private TitleLabelListStruct hqTitleLabelList;
    private TitleLabelListStruct ddeTitleLabelList;
    private TitleLabelListStruct gzTitleLabelList;
    private BanKuaiModel banKuaiModel;
    private TitleLabelListStruct cfgTitleLabelList;
    /**
     * Also returned by getStockCode, so the interface's stock-code read gives this text.
     */
    private String hangqingInfo; 
    /**
     * Starts as an empty list, not null, so getLabelList returns an empty list until setLabelList
     * runs. setLabelList stores the caller's list object itself, so the caller's later changes
     * show here.
     */
    private List<String> stockCodes = new ArrayList<String>();
    /**
     * -1 marks "not set"; getVersionCode treats any value up to 0 as unset and falls back to
     * getDefaultVersionCode.
     */
    private int versionCode = -1;
    private boolean update = true;
    /**
     * isPortrait returns this field; it starts false.
     */
    private boolean weiTuoFlag;
    private int reflashDateDelay = 300;
    /**
     * A value of 0 means the flag has not been loaded yet. getDensityDpi then reads it from
     * preferences, and startAction changes it and writes it back.
     */
    private int passportSyncFlag;
    private String weiTuoLoginName = null;
    private String lastWeiTuoLoginName = null;
    private HXStockSearchView searchView = null;
    private boolean searchShown;
    private int fastTradeNode = 0;
    private String fastTradeStockCode = null;
    private EQBasicStockInfo transStock ;
    private boolean landscapeTipShown = false;
    private boolean selfCodePortTipShown = false;
    private boolean curvePortTipShown = false;
    private boolean jiaoYTabReset = false;
    private boolean loginFlag = false;
    /**
     * isFirstRun returns this field and setDebugMode writes it; isLoginFlag reads the separate
     * loginFlag above.
     */
    private boolean loginState = false;
    private boolean startingLandscape = false;
    private boolean startingLoginActivity = false;
    private String zxlmdhItemName;
    private boolean rzrqChengbenCacheUpdated = false;
    private boolean hkusChengbenCacheUpdated = false;
    private String cachedBackupText;
    private String pendingText = "";
    /**
     * Each of these four flags is reached through its own getter and setter and also through an
     * interface pair: isRefreshing/setShowMarkers, isInteractive/setCrosshairEnabled,
     * isRunning/setHighlighted and isTimeShareMode/setTouchEnabled.
     */
    private boolean macdAuthBuyRequested = false;
    private boolean kdjAuthBuyRequested = false;
    private boolean wrAuthBuyRequested = false;
    private boolean rsiAuthBuyRequested = false;
    private boolean admobShowOnFirstPage = false;
    /**
     * isConnected also returns this field.
     */
    private boolean admobShowOnInfo = false;
    private boolean changeTech = false;
    private boolean firstSettingPage = true;
    private boolean fromPush = false;
    private boolean gotoWebActivity = false;
    private boolean showRightAdPage = false;
    private boolean showToast = true;

    private String kaiPingCbas = null;
    private boolean checkPhoneNum = false;
    private boolean checkUpgrade;
    private boolean showLogOutDialog = false;
    private int index = 0;
    private boolean hasSendMessage;

    /**
     * Stays null until the first getStringArrayMap call creates it empty.
     */
    private HashMap<String, String[]> stringArrayMap = null;

    /**
     * setToken writes it; getCurrentSid and getUserId both return it.
     */
    private String currentSid = null;
    /**
     * setDeviceId writes this field and getAuthMessage reads it.
     */
    private String authMessage = null;
    private String userSessionIdCache = null;
    /**
     * -1 until set; the second sort id starts at 1 instead.
     */
    private int hushenMarketSortId = -1;
    private int hushenMarketSortId2 = 1;
    private String componentStockMarketId = "";
    private int fromPageId = -1;
    private Account account = null;
    private int goToYkfxFrom = 0;

    private int naviState = -1;
    
    /**
     * setAccount(String) writes this text, and setLastUpdateTime writes the matching time below;
     * the time starts at 0.
     */
    private String hgtJiaoYiZT = "";
    private long hgtJiaoYiZTUpdateTime = 0;
    private boolean crossTab = false;
    private HashMap<String, MoniHoldingsObj> moniHoldingsMap = null;
    private boolean refresh = false;
    private HashMap<String, String> webCbasData ;
    private boolean myCollectionNeedRefresh = false;
    /**
     * Stays null until getPendingStockCodes first creates it.
     */
    private List<String> pendingStockCodes = null;
    private EQAction action = null;

    public void resetSyncFlag(int syncFlag, int op) {
    }

    /**
     * op 1 adds the given bits, 2 clears them, 3 replaces the whole flag; the result is persisted.
     */
    @Override
    public void startAction(int mPassportSyncFlag, Context mContext, int actionType) {
        {
            // The log line shows the incoming bits next to the current flag, before either is
            // changed.
            Log.verbose(TAG, "RuntimeDataManagersetFlagForUpdatePassport:isUpdatePassport="
                    + mPassportSyncFlag + ",this.isUpdatePassport=" + this.passportSyncFlag);
            // Any actionType other than 1, 2 or 3 leaves the flag unchanged, but the flag is still
            // written to preferences below.
            if (actionType == 1) {
                this.passportSyncFlag |= mPassportSyncFlag;
            } else if (actionType == 2) {
                // Example: flag 6 (binary 110) cleared with 2 (010) gives 4 (100). The 0x7fffffff
                // mask also clears the sign bit, so the result is never negative.
                this.passportSyncFlag = ~mPassportSyncFlag & 0x7fffffff & this.passportSyncFlag;
            } else if (actionType == 3) {
                this.passportSyncFlag = mPassportSyncFlag;
            }
            // getDensityDpi reads this same file and key, so the flag survives restarts and is
            // what that method loads whenever the field is 0.
            SPConfig.writeInt(mContext, "sp_sync_byflag",
                    "sp_key_sync_byflag", this.passportSyncFlag);
        }
    }

    public void onIfindIdChanged(String ifindId) {
        // Stores the id as given, null included; getRuntimeInfo returns it.
        this.ifindId = ifindId;
    }

    /**
     * The logged-in user's ifind id, as last handed to onIfindIdChanged (null after a user change).
     */
    public String getRuntimeInfo() {
        return ifindId;
    }

    public EQAction getAction() {
        return action;
    }

    public void setAction(EQAction action) {
        this.action = action;
    }

    public List<String> getPendingStockCodes() {
		// The first check skips the lock once the list exists. The second check, under the lock on
		// this object, stops two threads that both saw null from creating two lists. Callers get
		// the shared live list and change it directly.
		if (pendingStockCodes == null) {
			synchronized (this) {
				if (pendingStockCodes == null) {
					pendingStockCodes = new ArrayList<String>();
				}
			}
		}
        return pendingStockCodes;
    }

    /**
     * Lists the frame ids whose jumps are recorded in the viewed-stock history. containsFrameId
     * searches it linearly. The array is public and not final, so its contents at call time decide
     * which frames count.
     */
    public static int FRAME_IDS[] = { 5233, 5234, 5231, 5234, 2216, 2217, 2210, 5214, 5209, 5216 };

    private boolean containsFrameId(int frameId) {
        // Returns true on the first equal entry and false for any id not listed.
        int len = FRAME_IDS.length;
        boolean res = false;
        for (int i = 0; i < len; i++) {
            if (FRAME_IDS[i] == frameId) {
                res = true;
                break;
            }
        }
        return res;
    }

    private ArrayList<EQLookedStockInfo> lookedStockList;
    private ArrayList<EQLookedStockInfo> getLookedStockListByFrame(int gotoFameId) {
        // Returns null for frames not in FRAME_IDS, so addStockFromFrameAction records nothing for
        // them. For a listed frame it creates the history list on first use, with initial capacity
        // 2, and returns that same list afterwards. All listed frames therefore feed one shared
        // history.
        return containsFrameId(gotoFameId) ? lookedStockList == null ? lookedStockList = new ArrayList<EQLookedStockInfo>(
                2) : lookedStockList
                : null;
    }


    public boolean isHasSendMessage() {
        return hasSendMessage;
    }

    public void setHasSendMessage(boolean hasSendMessage) {
        this.hasSendMessage = hasSendMessage;
    }

    public void setHangqingInfo(String newHangqing) {
        hangqingInfo = newHangqing;
    }

    public String getHangqingInfo() {
        return hangqingInfo;
    }

    public void setWebCbasData(HashMap<String, String> newCbasData){
        // Stores the map object itself; later changes by the caller show through getWebCbasData.
        webCbasData = newCbasData;
    }

    public HashMap<String, String> getWebCbasData() {
        return webCbasData;
    }

    public void setDeleteCurrentAccount(boolean newData) {
        // isDanmakuEnabled returns this same field, and setDanmakuEnabled writes it through this
        // setter.
        this.deleteCurrentAccount = newData;
    }

    public ArrayList<EQLookedStockInfo> getLookedStockList() {
        // Null until a jump to a frame listed in FRAME_IDS has created the list.
        return lookedStockList;
    }

    public MyModelPageBaseInfo getModelPageInfo() {
        return modelPageInfo;
    }

    private EQAction weiTuoJumpAction;
    /**
     * setAutoRefresh and isAutoRefresh read and write this field.
     */
    private boolean show = false;
    private boolean executeBackOnBlankPage = false;

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setLaunchAdActionModel(
            LaunchAdActionModel launchAdActionModel) {
        this.launchAdActionModel = launchAdActionModel;
    }

    public LaunchAdActionModel getLaunchAdActionModel() {
        return launchAdActionModel;
    }

    private LaunchAdActionModel launchAdActionModel;
    private boolean unusedFlag = false;
    /**
     * toPageModel and currPageModel are plain slots. lastPageModel and last2PageModel form a
     * two-step trail that setLastPageModel maintains.
     */
    private CbasJumpPageModel toPageModel;
    private CbasJumpPageModel lastPageModel;
    private CbasJumpPageModel last2PageModel;
    private CbasJumpPageModel currPageModel;

    private int tempInt;
    private String modelPeriodText;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }


    @Override
    public int getDensityDpi(Context context) {
        if(passportSyncFlag == 0){
            passportSyncFlag =  SPConfig.readInt(context,"sp_sync_byflag",
                    "sp_key_sync_byflag", 6);
        }
        return passportSyncFlag;
    }


    public boolean isViewDetailNotRefresh() {
        return viewDetailNotRefresh;
    }

    public void setViewDetailNotRefresh(boolean viewdetailnotRefresh) {
        this.viewDetailNotRefresh = viewdetailnotRefresh;
    }

    private boolean viewDetailNotRefresh = false;

    public EQBasicStockInfo getTransStock() {
        return transStock;
    }

    public void setTransStock(EQBasicStockInfo transStock) {
        this.transStock = transStock;
    }

    public CbasJumpPageModel getCurrPageModel() {
        return currPageModel;
    }

    public void setCurrPageModel(CbasJumpPageModel currPageModel) {
        this.currPageModel = currPageModel;
    }

    public CbasJumpPageModel getLastPageModel() {
        return lastPageModel;
    }

    public void setLastPageModel(CbasJumpPageModel lastPageModel) {
        // The page left before the last one is kept, so a return can be traced two pages back.
        if (lastPageModel != this.lastPageModel) {
            this.last2PageModel = this.lastPageModel;
        }
        this.lastPageModel = lastPageModel;
    }

    /**
     * The last page before the one getLastPageModel returns, or null until two pages were left.
     */
    public CbasJumpPageModel getLast2PageModel() {
        return last2PageModel;
    }

    public CbasJumpPageModel getToPageModel() {
        return toPageModel;
    }

    public void setToPageModel(CbasJumpPageModel toPageModel) {
        this.toPageModel = toPageModel;
    }

    private String market;

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    private String message = "";
    private boolean deleteCurrentAccount = false;
    private String saleStockCode;
    private String buyStockCode;

    public String getBuyStockCode() {
        return buyStockCode;
    }

    public void setBuyStockCode(String buyStockCode) {
        this.buyStockCode = buyStockCode;
    }


    public String getSaleStockCode() {
        return saleStockCode;
    }

    public void setSaleStockCode(String saleStockCode) {
        this.saleStockCode = saleStockCode;
    }

    public EQParam getBackToLandParam() {
        return backToLandParam;
    }

    public void setBackToLandParam(EQParam backToLandParam) {
        // setRuntimeParam writes this same field.
        this.backToLandParam = backToLandParam;
    }

    private EQParam backToLandParam;

    public boolean isBackToLandActivity() {
        return backToLandActivity;
    }

    public void setBackToLandActivity(boolean backToLandActivity) {
        // setShowVolume writes this same field.
        this.backToLandActivity = backToLandActivity;
    }

    private boolean backToLandActivity = false;

    /**
     * -1 means no frame is set; setSampleRate also writes this field.
     */
    private int backToLandFrameId =-1;

    public int getBackToLandFrameId() {
        return backToLandFrameId;
    }

    public void setBackToLandFrameId(int backToLandFrameId) {
        this.backToLandFrameId = backToLandFrameId;
    }

    public boolean isRzrqChengbenCacheUpdated(){
        // isDataSynced and setSwipeEnabled reach this flag as well.
        return rzrqChengbenCacheUpdated;
    }

    public void setRzrqChengbenCacheUpdated(boolean updated){
        rzrqChengbenCacheUpdated = updated;
    }

    public boolean isHkusChengbenCacheUpdated() {
        // isDataReady and setFrozen reach this flag as well.
        return hkusChengbenCacheUpdated;
    }

    public void setHkusChengbenCacheUpdated(boolean hkusChengbenCacheUpdated) {
        this.hkusChengbenCacheUpdated = hkusChengbenCacheUpdated;
    }


    public boolean isShowZtAnalysis() {
        return showZtAnalysis;
    }

    public void setShowZtAnalysis(boolean showZtAnalysis) {
        this.showZtAnalysis = showZtAnalysis;
    }

    private boolean showZtAnalysis = false;
    private Map<String, MZSData> mzsDataMap = null;
    private Map<String, String> stockFlagMap = null;

    public int getMarketState(){
        // Reads static state in MarketStateManager rather than a field of this object. The value
        // is therefore shared by every instance and by any other code using that manager;
        // applyCfqMenu writes the same value.
        return MarketStateManager.getCfqMenuId();
    }

    @Override
    public int getDisplayMode(){
        // Returns the real-data fenshi package id held in MarketStateManager; setTheme writes it
        // there.
        return MarketStateManager.getRealDataFenshiPackageId();
    }

    public void applyCfqMenu(int defaultBtn){
        MarketStateManager.setCfqMenuId(defaultBtn);
    }

    @Override
    public void setTheme(int mode) {
        MarketStateManager.setRealDataFenshiPackageId(mode);
    }

    @Override
    public void setToken(String sid) {
        currentSid = sid;
    }

    @Override
    public CurveRuntimeDataStruct getCurveData() {
        // The object is created on the first call and kept, so neither this method nor
        // getPeriodIndex ever sees null. All callers share and change the same object.
        if(curveData == null){
            curveData = new CurveRuntimeDataStruct();
        }
        return curveData;
    }

    public HXStockSearchView getSearchView() {
        return searchView;
    }

    private CurveRuntimeDataStruct curveData = null;

    public String getWeiTuoLoginName() {
        return weiTuoLoginName;
    }

    public void setWeiTuoLoginName(String LoginName) {
        this.weiTuoLoginName = LoginName;
    }

    public String getLastWeiTuoLoginName() {
        return lastWeiTuoLoginName;
    }

    public void setLastWeiTuoLoginName(String lastWeiTuoLoginName) {
        this.lastWeiTuoLoginName = lastWeiTuoLoginName;
    }

    public boolean isSearchShown() {
        return searchShown;
    }

    public void setSearchShown(boolean searchShown) {
        this.searchShown = searchShown;
    }

    public void setSearchView(HXStockSearchView view) {
        this.searchView = view;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public boolean isShowHuShenTip() {
        return showHuShenTip;
    }

    public void setShowHuShenTip(boolean showHuShenTip) {
        this.showHuShenTip = showHuShenTip;
    }

    private boolean showHuShenTip = false;

    public int getFastTradeNode() {
        return fastTradeNode;
    }

    public void setFastTradeNode(int fastTradeNode) {
        this.fastTradeNode = fastTradeNode;
    }

    public String getFastTradeStockCode() {
        return fastTradeStockCode;
    }

    public void setFastTradeStockCode(String fastTradeStockCode) {
        this.fastTradeStockCode = fastTradeStockCode;
    }



    public boolean isLandscapeTipShown() {
        return landscapeTipShown;
    }

    public void setLandscapeTipShown(boolean isLandscapeTipShown) {
        this.landscapeTipShown = isLandscapeTipShown;
    }

    public boolean isSelfCodePortTipShown() {
        return selfCodePortTipShown;
    }

    public void setSelfCodePortTipShown(boolean isSelfCodePortTipShown) {
        this.selfCodePortTipShown = isSelfCodePortTipShown;
    }

    public boolean isCurvePortTipShown() {
        return curvePortTipShown;
    }

    public void setCurvePortTipShown(boolean isCurvePortTipShown) {
        this.curvePortTipShown = isCurvePortTipShown;
    }

    public boolean getFlagByParam(String key){
        // A key other than the three known ones returns true, the same result as a tip that was
        // shown. A null key throws NullPointerException at the first equals.
        boolean result = true;
        if(key.equals("landscape_tip")){
            result = isLandscapeTipShown();
        }
        else if(key.equals("selfcode_por")){
            result = isSelfCodePortTipShown();
        }
        else if(key.equals("curve_por")){
            result = isCurvePortTipShown();
        }
        return result;
    }

    public void setFlagByParam(String key,boolean flag){
        // Unknown keys are ignored. The key strings must match getFlagByParam's exactly, or the
        // flag written here is never read back.
        if(key.equals("landscape_tip")){
            setLandscapeTipShown(flag);
        }
        else if(key.equals("selfcode_por")){
            setSelfCodePortTipShown(flag);
        }
        else if(key.equals("curve_por")){
            setCurvePortTipShown(flag);
        }
    }

    public boolean isJiaoYTabReset() {
        return jiaoYTabReset;
    }

    public void setJiaoYTabReset(boolean jiaoYTabReset) {
        this.jiaoYTabReset = jiaoYTabReset;
    }

    public boolean isLoginFlag() {
        return loginFlag;
    }

    public void setLoginFlag(boolean loginFlag) {
        this.loginFlag = loginFlag;
    }

    @Override
    public boolean isFirstRun() {
        return loginState;
    }

    @Override
    public void setDebugMode(boolean loginState) {
        this.loginState = loginState;
    }

    public boolean isStartingLandscape() {
        return startingLandscape;
    }

    public void setStartingLandscape(boolean isStartLandscapeActivity) {
        this.startingLandscape = isStartLandscapeActivity;
    }

    public boolean isStartingLoginActivity() {
        return startingLoginActivity;
    }

    public void setStartingLoginActivity(boolean isStartLoginAndRegisterActivity) {
        this.startingLoginActivity = isStartLoginAndRegisterActivity;
    }

    public String getZxlmdhItemName() {
        return zxlmdhItemName;
    }

    public void setZxlmdhItemName(String mZXLMDHItemName) {
        this.zxlmdhItemName = mZXLMDHItemName;
    }

    public String getUserSessionIdCache() {
        return userSessionIdCache;
    }

    public void setUserSessionIdCache(String mUserSessionidCacheStr) {
        this.userSessionIdCache = mUserSessionidCacheStr;
    }

    private int pipActivityState;
    public int getPipActivityState() {
        return pipActivityState;
    }

    public void setPipActivityState(int isPipActivity) {
        this.pipActivityState = isPipActivity;
    }

    public BanKuaiModel getBanKuaiModel() {
        return banKuaiModel;
    }

    public void setBanKuaiModel(BanKuaiModel banKuaiModel) {
        this.banKuaiModel = banKuaiModel;
    }

    public boolean isChangeTech() {
        return changeTech;
    }

    public void setChangeTech(boolean changeTech) {
        this.changeTech = changeTech;
    }

    public int getHushenMarketSortId() {
        return hushenMarketSortId;
    }

    public void setHushenMarketSortId(int hushenMarketSortId) {
        this.hushenMarketSortId = hushenMarketSortId;
    }

    public int getHushenMarketSortId2() {
        return hushenMarketSortId2;
    }

    public void setHushenMarketSortId2(int hushenMarketSortId2) {
        this.hushenMarketSortId2 = hushenMarketSortId2;
    }

    public boolean isFirstSettingPage() {
        return firstSettingPage;
    }

    public void setFirstSettingPage(boolean firstSettingPage) {
        this.firstSettingPage = firstSettingPage;
    }

    public EQAction getWeiTuoJumpAction() {
        return weiTuoJumpAction;
    }

    public void setWeiTuoJumpAction(EQAction jumpAction) {
        this.weiTuoJumpAction = jumpAction;
    }

    public String getCurrentSid() {
        return currentSid;
    }

    public boolean isFromPush() {
        return fromPush;
    }

    public void setFromPush(boolean fromPush) {
        this.fromPush = fromPush;
    }

    public boolean isGotoWebActivity() {
        return gotoWebActivity;
    }

    public void setGotoWebActivity(boolean gotoWebActivity) {
        this.gotoWebActivity = gotoWebActivity;
    }

    public boolean isShowRightAdPage() {
        return showRightAdPage;
    }

    public void setShowRightAdPage(boolean showRightAdPage) {
        this.showRightAdPage = showRightAdPage;
    }

    public String getAuthMessage() {
        return authMessage;
    }

    public String getKaiPingCbas() {
        return kaiPingCbas;
    }

    public void setKaiPingCbas(String newCbas) {
        kaiPingCbas = newCbas;
    }

    public boolean isCheckPhoneNum() {
        return checkPhoneNum;
    }

    public void setCheckPhoneNum(boolean checkPhoneNum) {
        this.checkPhoneNum = checkPhoneNum;
    }

    public boolean isCheckUpgrade() {
        return checkUpgrade;
    }

    public void setCheckUpgrade(boolean checkUpgrade) {
        this.checkUpgrade = checkUpgrade;
    }

    public boolean isShowLogOutDialog() {
        return showLogOutDialog;
    }

    public void setShowLogOutDialog(boolean showLogOutDialog) {
        this.showLogOutDialog = showLogOutDialog;
    }

    public boolean isShowToast() {
        return showToast;
    }

    public void setShowToast(boolean isShowToast) {
        this.showToast = isShowToast;
    }

    public String getComponentStockMarketId() {
        return componentStockMarketId;
    }

    public void setComponentStockMarketId(String componentStockMarketId) {
        this.componentStockMarketId = componentStockMarketId;
    }

    public int getFromPageId() {
        return fromPageId;
    }

    public void setFromPageId(int fromPageId) {
        this.fromPageId = fromPageId;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public int getGoToYkfxFrom() {
        return goToYkfxFrom;
    }

    public void setGoToYkfxFrom(int goToYkfxFrom) {
        this.goToYkfxFrom = goToYkfxFrom;
    }

    public void setIstrategyTitleLabelList(TitleLabelListStruct titleLabelListStruct) {
        this.istrategyTitleLabelList = titleLabelListStruct;
    }

    public TitleLabelListStruct getIstrategyTitleLabelList() {
        return istrategyTitleLabelList;
    }

    private TitleLabelListStruct istrategyTitleLabelList;
    private TitleLabelListStruct istrategycfgTitleLabelList;

    public void setIstrategycfgTitleLabelList(TitleLabelListStruct istrategycfgTitleLabelList) {
        this.istrategycfgTitleLabelList = istrategycfgTitleLabelList;
    }

    public TitleLabelListStruct getIstrategycfgTitleLabelList() {
        return istrategycfgTitleLabelList;
    }


    public boolean getMacdAuthBuyRequested() {
        return this.macdAuthBuyRequested;
    }

    public void setMacdAuthBuyRequested(boolean isSendMACDAuthProductBuyRequest) {
        this.macdAuthBuyRequested = isSendMACDAuthProductBuyRequest;
    }

    public boolean getKdjAuthBuyRequested() {
        return this.kdjAuthBuyRequested;
    }

    public void setKdjAuthBuyRequested(boolean isSendKDJAuthProductBuyRequest) {
        this.kdjAuthBuyRequested = isSendKDJAuthProductBuyRequest;
    }

    public boolean getWrAuthBuyRequested() {
        return this.wrAuthBuyRequested;
    }

    public void setWrAuthBuyRequested(boolean isSendWRAuthProductBuyRequest) {
        this.wrAuthBuyRequested = isSendWRAuthProductBuyRequest;
    }

    public boolean getRsiAuthBuyRequested() {
        return this.rsiAuthBuyRequested;
    }

    public void setRsiAuthBuyRequested(boolean isSendRSIAuthProductBuyRequest) {
        this.rsiAuthBuyRequested = isSendRSIAuthProductBuyRequest;
    }

    public boolean isAdmobShowOnFirstPage() {
        return admobShowOnFirstPage;
    }

    public void setAdmobShowOnFirstPage(boolean admobShowOnFirstPage) {
        this.admobShowOnFirstPage = admobShowOnFirstPage;
    }

    public boolean isAdmobShowOnInfo() {
        return admobShowOnInfo;
    }

    public void setAdmobShowOnInfo(boolean admobShowOnInfo) {
        this.admobShowOnInfo = admobShowOnInfo;
    }

    public HashMap<String, String[]>  getStringArrayMap() {
        // The map is created empty on the first call; callers get the live map and fill it
        // directly.
        if (stringArrayMap == null) {
            stringArrayMap = new HashMap<String, String[]>();
        }
        return stringArrayMap;
    }


    public int getNaviState() {
        return naviState;
    }

    public void setNaviState(int naviState) {
        this.naviState = naviState;
    }

    @Override
    public void setTitleLabels(TitleLabelListStruct labelList) {
        // Stores the list object as given; getTitleLabels returns it.
        backupTitleLabelList = labelList;
    }


    @Override
    public void setLabelList(List<String> labels) {
        this.stockCodes = labels;
    }

    @Override
    public List<String> getLabelList() {
        return stockCodes;
    }

    @Override
    public void setLookedStock(EQLookedStockInfo lookedStockInfo) {
    }

    /**
     * Adds a viewed stock to the history list. An older entry of the same stock is moved to the end;
     * nothing is added when the newest entry already is that stock or the ID converter keeps the old one.
     */
    private void addLookedStockInfo2(ArrayList<EQLookedStockInfo> stockSaveList,
            EQLookedStockInfo lookedStockInfo) {
        // A missing market is filled in from the stock code before any comparison. This writes
        // into the passed entry, so the stored entry carries the looked-up market.
        String defaultMarketId = lookedStockInfo.market;
        if (defaultMarketId == null || defaultMarketId.equals("")) {
        	lookedStockInfo.market = MiddlewareProxy.getMarketId(lookedStockInfo.stockCode);
        }

        String newStockCode = lookedStockInfo.stockCode;
        String newStockMarketID = lookedStockInfo.market;
        int size = stockSaveList.size();
        // The converter's change type decides whether an older entry with a different code is
        // dropped or blocks the new one.
        IDConvertor idConvertor = AppEntryHolder.getAppFrame().getEQIDConvertor();
        boolean add = true;
        try {
            // A null or non-numeric new market throws NumberFormatException here, before the scan.
            // The catch only logs it; add is still true, so the entry is appended without any
            // duplicates being removed.
            int newMarketID = Integer.valueOf(newStockMarketID);
            // The scan runs from newest to oldest, because new entries are always appended at the
            // end.
            for (int i = size - 1; i >= 0; i--) {
                EQLookedStockInfo oldInfo = stockSaveList.get(i);
                // A match is an old code that ends with the new code, so an old "X1234" matches a
                // new "1234" (codes made up). The reverse case does not match.
                if (oldInfo != null && oldInfo.stockCode != null
                        && oldInfo.stockCode.endsWith(newStockCode)) {
                    if (i == size - 1) { /* 最新看过的股票栏目重复点击 */
                        add = false;
                    } else {
                        // Example: history [A, B, C] and a new B. B sits at index 1, so it is
                        // removed and the new entry appended, giving [A, C, B]. A new C instead
                        // hits the last slot, and the list stays as it is.
                        stockSaveList.remove(i);
                        add = true;
                    }
                    break;
                } else if (oldInfo != null) {
                    // An older entry with a null or non-numeric market throws here and ends the
                    // scan partway. Removals already made stay, and the new entry is still
                    // appended.
                    int oldMarketID = Integer.valueOf(oldInfo.market);
                    int changeType = idConvertor.getChangeType(oldInfo.stockCode, oldMarketID,
                            newStockCode, newMarketID);
                    // Type 1 drops the older entry and the scan continues, so several entries can
                    // go. Type 3 keeps the history as it is and skips the new entry. Other values
                    // change nothing.
                    if (changeType == 1) {
                        stockSaveList.remove(i);
                    } else if (changeType == 3) {
                        add = false;
                        break;
                    }
                }
            }
        } catch (NumberFormatException e) {
            Log.debug(TAG, "addLookedStockInfo() " + e.getMessage());
        }
        if (add) {
            stockSaveList.add(lookedStockInfo);
        }
    }
    public void addStockFromFrameAction(EQGotoFrameAction gotoFrameAction,int delta) {
        // Returns null for frames outside FRAME_IDS, which ends the method with no entry recorded.
        ArrayList<EQLookedStockInfo> stockSaveList = getLookedStockListByFrame(gotoFrameAction.getGotoFrameId());
        if (stockSaveList != null){
            EQParam find = gotoFrameAction.getParam();
            if (find != null) {
                EQLookedStockInfo info = null;
                // Only value types 1, 21 and 6 make an entry. Any other type, or a value of the
                // wrong class, leaves info null, and nothing is recorded.
                switch (find.getValueType()) {
                // 地址跳转参数中有股票代码信息
                case 1:
                // These types carry a full EQBasicStockInfo, so code, name, market and hexin code
                // are copied from it. delta goes into the entry unchanged.
                case 21: {
                    Object value = find.getValue();
                    if (value != null && value instanceof EQBasicStockInfo) {
                        EQBasicStockInfo tmp = (EQBasicStockInfo) value;
                        info = new EQLookedStockInfo(tmp.mStockCode, tmp.mStockName, tmp.mMarket, delta,tmp.mHexinCode);
                    }
                }
                    break;
                // A bare code string: the market and name are looked up through MiddlewareProxy,
                // and the code also serves as the hexin code.
                case 6: {
                    Object value = find.getValue();
                    if (value != null && value instanceof String) {
                        String stockCode = (String) value;
                        String market = MiddlewareProxy.getMarketId(stockCode);
                        String stockName = MiddlewareProxy.getStockName(stockCode);
                        String hxStockCode = stockCode;
                        info = new EQLookedStockInfo(stockCode, stockName, market, delta,hxStockCode);
                    }
                }
                    break;
                }
                if (info != null) {
                    addLookedStockInfo2(stockSaveList,info);
                }
            }
        }
    }


    @Override
    public TitleLabelListStruct getTitleLabels() {
        return backupTitleLabelList;
    }

    @Override
    public TitleLabelListStruct getSubTitleLabels(){
       return defaultTitleLabelList;
    }

    public void setSubTitleLabels(TitleLabelListStruct titleLabelListStruct) {
        defaultTitleLabelList = titleLabelListStruct;
    }

    @Override
    public int getPeriodIndex() {
        // Goes through getCurveData so the curve data is created first if needed.
        return getCurveData().getAdjustMode();
    }

    @Override
    public String getDeviceId(){
        // Returns AuthDataProvider's server date text. setDeviceId writes authMessage instead, so
        // a value set there does not come back here.
        String deviceid = AuthDataProvider.INSTANCE.getServerDateText();
        return deviceid;
    }

    @Override
    public long getLastUpdateTime() {
        return hgtJiaoYiZTUpdateTime;
    }

    @Override
    public void setLastUpdateTime(long time) {
        this.hgtJiaoYiZTUpdateTime = time;
    }

    public String getHgtJiaoYiZT() {
        return hgtJiaoYiZT;
    }

    @Override
    public void setAccount(String hgtJiaoYiZT) {
        this.hgtJiaoYiZT = hgtJiaoYiZT;
    }

    public boolean isCrossTab() {
        return crossTab;
    }

    public void setCrossTab(boolean crossTab) {
        this.crossTab = crossTab;
    }

    public HashMap<String, MoniHoldingsObj> getMoniHoldingsMap() {
        // Null until setMoniHoldingsMap stores a map. The map object is shared with the caller,
        // not copied.
        return moniHoldingsMap;
    }

    public void setMoniHoldingsMap(HashMap<String, MoniHoldingsObj> moniHoldingsMap) {
        this.moniHoldingsMap = moniHoldingsMap;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public TitleLabelListStruct getHqTitleLabelList() {
        return hqTitleLabelList;
    }

    public void setHqTitleLabelList(TitleLabelListStruct hqTitleLabelList) {
        this.hqTitleLabelList = hqTitleLabelList;
    }

    public boolean isExecuteBackOnBlankPage() {
        return executeBackOnBlankPage;
    }

    public void setExecuteBackOnBlankPage(boolean executeBackOnBlankPage) {
        this.executeBackOnBlankPage = executeBackOnBlankPage;
    }

    private String unusedText;

    public boolean isShowChenBenLine() {
        return showChenBenLine;
    }

    public void setShowChenBenLine(boolean showChenBenLine) {
        this.showChenBenLine = showChenBenLine;
    }

    private boolean showChenBenLine;

    public boolean isAlwaysTrue() {
        return true;
    }

    public boolean isShowHsbsPoint() {
        return showHsbsPoint;
    }

    public void setShowHsbsPoint(boolean showHsbsPoint) {
        this.showHsbsPoint = showHsbsPoint;
    }

    private boolean showHsbsPoint;

    public boolean isMyCollectionNeedRefresh() {
        return myCollectionNeedRefresh;
    }

    public void setMyCollectionNeedRefresh(boolean myCollectionNeedRefresh) {
        this.myCollectionNeedRefresh = myCollectionNeedRefresh;
    }

    public boolean isModelPageTypeTwo(){
    	// True only when settle is exactly "2"; missing page info or a null settle gives false.
    	boolean result = false;
    	if(modelPageInfo != null){
    		String settle = modelPageInfo.getSettle();
    		if(settle != null && settle.equals("2")){
    			result = true;
    		}
    	}
    	return result;
    }

    public boolean isEligibleModelPage(){
    	// Needs the same settle "2" plus an rzzt that is non-empty and neither "5" nor "6".
    	// Example: settle "2" with rzzt "1" gives true, while rzzt "5" or an empty rzzt gives
    	// false.
    	boolean result = false;
    	if(modelPageInfo != null){
    		String settle = modelPageInfo.getSettle();
    		if(settle != null && settle.equals("2")){
    			modelPageInfo.getSubject();
    			String sname = modelPageInfo.getRzzt();
    			if(!TextUtils.isEmpty(sname)&&!"5".equals(sname)&&!"6".equals(sname)){
    				result = true;
    			}
    		}
    	}
    	return result;
    }


    public String getModelPageTitle(){
    	// The title is the page info's ifindid, or null when no page info is set.
    	String title = null;
    	if(modelPageInfo != null){
    		title = modelPageInfo.getIfindid();
    	}
    	return title;
    }
    private MyModelPageBaseInfo modelPageInfo;
    public void setModelPageInfo(MyModelPageBaseInfo modelPageInfo){
        // The local field is set first. The same object is then handed to the istrategy module's
        // own RuntimeDataManager singleton, so both hold one page info.
        this.modelPageInfo = modelPageInfo;
        com.evtanix.ifind.istrategymodule.proxy.RuntimeDataManager.getInstance().setPageInfo(modelPageInfo);
    }
    public String getModelPeriodText() {
        // Written only by setModelPeriod, like modelTypeId and periodId; it stays null until a
        // model type from 4961 to 4965 is set.
        return modelPeriodText;
    }

    public int getModelTypeId() {
        return modelTypeId;
    }

    private int modelTypeId;

    public String getQsName() {
        return qsName;
    }

    public void setQsName(String qsName) {
        this.qsName = qsName;
    }

    public String getQsdqName() {
        return qsdqName;
    }

    public void setQsdqName(String qsdqName) {
        this.qsdqName = qsdqName;
    }

    private String qsName;

    public int getPeriodId() {
        return periodId;
    }

    private String qsdqName;

    public void putMzsData(String code, MZSData mzsData) {
        // Null or empty codes are dropped. A later put for the same code replaces the earlier
        // data, and a null MZSData may be stored.
        if (TextUtils.isEmpty(code))
            return;
        if (mzsDataMap == null)
            mzsDataMap = new HashMap<String, MZSData>();
        mzsDataMap.put(code, mzsData);
    }

    public MZSData getMzsData(String code) {
        // Returns null when the map was never created, when the code is absent, or when null was
        // stored for it.
        if (mzsDataMap != null && mzsDataMap.containsKey(code))
            return mzsDataMap.get(code);
        return null;
    }

    public int getReflashDateDelay() {
        return reflashDateDelay;
    }

    public void setReflashDateDelay(int reflashDateDelay) {
        this.reflashDateDelay = reflashDateDelay;
    }

    @Override
    public void setPeriodRange(String stockCode, String stockFlag) {
    	// Creates the map on the first call and stores the flag per stock code; getStockFlag reads
    	// it back. A later call for the same code replaces the flag, and a null code is a valid
    	// key.
    	if(stockFlagMap == null){
    		stockFlagMap = new HashMap<String, String>();
    	}
    	stockFlagMap.put(stockCode, stockFlag);
    }

    public String getStockFlag(String stockCode){
    	// Null before any setPeriodRange call and for codes never stored.
    	String stockFlag = null;
    	if(stockFlagMap != null){
    		stockFlag = stockFlagMap.get(stockCode);
    	}
    	return stockFlag;
    }

    @Override
    public DanmakuSendTimer getDanmakuTimer(){
        return null;
    }

    @Override
    public boolean isDanmakuEnabled() {
        return deleteCurrentAccount;
    }

    @Override
    public void setAutoRefresh(boolean enable) {
        show = enable;
    }

    public boolean isAutoRefresh() {
        return show;
    }

    public String getCachedBackupText() {
        // The field is filled from getDefaultText on the first call and reused afterwards. Only a
        // null from getDefaultText would make the next call ask again.
        if (cachedBackupText == null) {
            cachedBackupText = getDefaultText();
        }
        return cachedBackupText;
    }

    @Override
    public boolean isHintVisible() {
        return false;
    }

    public int getVersionCode(){
        // Example: versionCode starts at -1, so the first call asks getDefaultVersionCode. With
        // its 0 the field stays 0, and every call asks again until setVersionCode stores a
        // positive value.
        if (versionCode <= 0) {
            versionCode = getDefaultVersionCode();
        }
        return versionCode;
    }

    private int periodId;

    public int getIndex1() {
        return 0;
    }

    @Override
    public void clearCache() {}

    /**
     * Each title-label list here is its own slot. Setting one leaves the others and the list from
     * setTitleLabels untouched.
     */
    public TitleLabelListStruct getDdeTitleLabelList() {
        return ddeTitleLabelList;
    }

    public void setDdeTitleLabelList(TitleLabelListStruct ddeTitleLabelList) {
        this.ddeTitleLabelList = ddeTitleLabelList;
    }

    public TitleLabelListStruct getZxTitleLabelList() {
        return zxTitleLabelList;
    }

    public void setZxTitleLabelList(TitleLabelListStruct zxTitleLabelList) {
        this.zxTitleLabelList = zxTitleLabelList;
    }

    public TitleLabelListStruct getBackupLableList() {
        return backupLableList;
    }

    public void setBackupLableList(TitleLabelListStruct backupLableList) {
        this.backupLableList = backupLableList;
    }


    public TitleLabelListStruct getGzTitleLabelList() {
        return gzTitleLabelList;
    }

    public void setGzTitleLabelList(TitleLabelListStruct gzTitleLabelList) {
        this.gzTitleLabelList = gzTitleLabelList;
    }

    public TitleLabelListStruct getCfgTitleLabelList() {
        return cfgTitleLabelList;
    }

    public void setCfgTitleLabelList(TitleLabelListStruct cfgTitleLabelList) {
        this.cfgTitleLabelList = cfgTitleLabelList;
    }

    private ColumnDragableTableAttribute columnDragableTableAttribute;

    public ColumnDragableTableAttribute getColumnDragableTableAttribute() {
        return columnDragableTableAttribute;
    }

    public void setColumnDragableTableAttribute(ColumnDragableTableAttribute columnDragableTableAttribute) {
        // Stores the attribute object as given; getColumnDragableTableAttribute returns the same
        // object.
        this.columnDragableTableAttribute = columnDragableTableAttribute;
    }

    public void setModelPeriod(int modelType, int cycle) {
        // For model types 4961 to 4965, the text, the type id and periodId are all updated from
        // cycle together. 65019 and 65020 only reset periodId to 0. Any other type leaves all
        // three untouched.
        switch (modelType) {
            case 4961:
            case 4962:
            case 4963:
            case 4964:
            case 4965:
                modelPeriodText = formatModelPeriod(modelType, cycle);
                modelTypeId = HexinUtils.getPeriodByModel(modelType, cycle);
                periodId = cycle;
                break;
            case 65019:
            case 65020:
                periodId = 0;
                break;
        }
    }
    public String formatModelPeriod(int backDraw, int period) {
        // Builds a label from an optional day part and a suffix. For 4961, 4963, 4964 and 4965,
        // periods 5 to 10 give the day part and type 1 to 4 gives the suffix; 4962 uses only the
        // type (12, 10 or 11). Example: backDraw 4961 with period 7 and a type of 2 gives "60日跌".
        // Values that match no case add nothing, so the result can be empty but never null.
        StringBuffer sb = new StringBuffer();
        // The type is computed once from both arguments and is used by both branches below.
        int type = HexinUtils.getPeriodByModel(backDraw, period);
        switch (backDraw) {
            case 4961:
            case 4963:
            case 4964:
            case 4965:
                switch (period) {
                    case 5://250
                        sb.append("250日");
                        break;
                    case 6://100
                        sb.append("100日");
                        break;
                    case 7://60
                        sb.append("60日");
                        break;
                    case 8://30
                        sb.append("30日");
                        break;
                    case 9://10
                        sb.append("10日");
                        break;
                    case 10://5
                        sb.append("5日");
                        break;
                }
                switch (type) {
                    case 1:
                        sb.append("涨");
                        break;
                    case 2:
                        sb.append("跌");
                        break;
                    case 3:
                        sb.append("换");
                        break;
                    case 4:
                        sb.append("高");
                        break;
                }
                break;
            case 4962:
                switch (type) {
                    case 12:
                        sb.append("MACD");
                        break;
                    case 10:
                        sb.append("KDJ");
                        break;
                    case 11:
                        sb.append("布林线");
                        break;
                }
                break;
            default:
                break;
        }
        return sb.toString();
    }

    public String getDefaultText() {
        return "";
    }
    public int getDefaultVersionCode(){
        return 0;
    }

    @Override
    public boolean isPortrait() {
        // Returns weiTuoFlag.
        return weiTuoFlag;
    }

    @Override
    public void setDeviceId(String deviceId) {
        // Stores the value in authMessage, which getAuthMessage returns.
        authMessage = deviceId;
    }


    @Override
    public boolean isConnected() {
        // Returns the same flag as isAdmobShowOnInfo.
        return admobShowOnInfo;
    }

    @Override
    public void setExtraData(Object data) {
        // Stores the object as given, null included; getExtraData returns that same object.
        this.data = data;
    }

    @Override
    public Object getExtraData() {
        return data;
    }


    private Object data;

    public void setGoingToLand(boolean goingToLand) {
    }

    // RuntimeDataManagerInterface and ICurveRuntimeDataManager name this class's states
    // differently. The cost-line pairs follow their callers (RZRQ and HK/US cost caches) and the
    // landscape pair follows its name; the other pairs are matched by type and declaration order.

    @Override
    public String getUserId() {
        // Returns the sid that setToken stored, or null before that call.
        return getCurrentSid();
    }

    @Override
    public String getStockCode() {
        // Returns the hangqing text stored by setHangqingInfo.
        return getHangqingInfo();
    }

    @Override
    public void setRuntimeParam(EQParam eqParam) {
        // Writes the same field that getBackToLandParam returns.
        setBackToLandParam(eqParam);
    }

    @Override
    public void setSampleRate(int sampleRate) {
        // Writes backToLandFrameId, so -1 there also means nothing was passed here.
        setBackToLandFrameId(sampleRate);
    }

    /**
     * 融资融券成本数据是否已更新
     */
    @Override
    public boolean isDataSynced() {
        return isRzrqChengbenCacheUpdated();
    }

    @Override
    public void setSwipeEnabled(boolean enable) {
        setRzrqChengbenCacheUpdated(enable);
    }

    /**
     * 港美股成本数据是否已更新
     */
    @Override
    public boolean isDataReady() {
        return isHkusChengbenCacheUpdated();
    }

    @Override
    public void setFrozen(boolean enable) {
        setHkusChengbenCacheUpdated(enable);
    }

    @Override
    public void setLandscapeMode(boolean bool) {
        setGoingToLand(bool);
    }

    @Override
    public void setNotificationEnabled(boolean enable) {
        // Writes the same flag that isJiaoYTabReset returns.
        setJiaoYTabReset(enable);
    }

    @Override
    public boolean isRefreshing() {
        // Reads the MACD flag that setShowMarkers and setMacdAuthBuyRequested write.
        return getMacdAuthBuyRequested();
    }

    @Override
    public void setShowMarkers(boolean show) {
        setMacdAuthBuyRequested(show);
    }

    @Override
    public boolean isInteractive() {
        // Reads the KDJ flag that setCrosshairEnabled and setKdjAuthBuyRequested write.
        return getKdjAuthBuyRequested();
    }

    @Override
    public void setCrosshairEnabled(boolean enable) {
        setKdjAuthBuyRequested(enable);
    }

    @Override
    public boolean isRunning() {
        // Reads the WR flag that setHighlighted and setWrAuthBuyRequested write.
        return getWrAuthBuyRequested();
    }

    @Override
    public void setHighlighted(boolean enable) {
        setWrAuthBuyRequested(enable);
    }

    @Override
    public boolean isTimeShareMode() {
        // Reads the RSI flag that setTouchEnabled and setRsiAuthBuyRequested write.
        return getRsiAuthBuyRequested();
    }

    @Override
    public void setTouchEnabled(boolean enable) {
        setRsiAuthBuyRequested(enable);
    }

    @Override
    public void setShowVolume(boolean showVolume) {
        // Writes the flag that isBackToLandActivity returns.
        setBackToLandActivity(showVolume);
    }

    @Override
    public void setDanmakuEnabled(boolean enable) {
        // Writes deleteCurrentAccount, the field isDanmakuEnabled returns.
        setDeleteCurrentAccount(enable);
    }

    /**
     * Whether a relogin waits to finish on the next resume; the main activity clears it once it
     * has resumed.
     */
    private boolean needRelogin = false;
    /**
     * Whether a restored page stack waits to finish on the next resume. Nothing sets it yet, so it
     * stays false.
     */
    private boolean needRestore = false;

    public boolean isNeedRelogin() {
        return needRelogin;
    }

    public void setNeedRelogin(boolean needRelogin) {
        this.needRelogin = needRelogin;
    }

    public boolean isNeedRestore() {
        return needRestore;
    }

    /**
     * Set by onIfindIdChanged and returned by getRuntimeInfo.
     */
    private String ifindId;
    private boolean showCostText = false;
    private boolean historyFenshiShowing = false;
    private boolean needRefreshFlashOrder = false;
    private boolean yytzYindaoShow = false;
    private boolean fromLandscape = false;

    public void setShowCostText(boolean showCostText) {
        this.showCostText = showCostText;
    }

    public void setHistoryFenshiShowing(boolean historyFenshiShowing) {
        this.historyFenshiShowing = historyFenshiShowing;
    }

    public boolean isNeedRefreshFlashOrder() {
        // False until setNeedRefreshFlashOrder sets it; nothing here clears it on read, so a
        // caller that acts on it must reset it.
        return needRefreshFlashOrder;
    }

    public void setNeedRefreshFlashOrder(boolean needRefreshFlashOrder) {
        this.needRefreshFlashOrder = needRefreshFlashOrder;
    }

    public boolean isYYTZYindaoShow() {
        return yytzYindaoShow;
    }

    public void setFromLandscape(boolean fromLandscape) {
        this.fromLandscape = fromLandscape;
    }
}
