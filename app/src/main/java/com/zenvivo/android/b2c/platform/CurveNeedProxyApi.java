/*
 * Declares one interface through which callers reach a wide set of operations and values whose
 * types come from chart, quote, share, trade, login, ad and UI packages. Every member is abstract,
 * so all behaviour lives in whatever class implements it. Member names join a class-like prefix
 * and a member name with underscores, which groups related calls. Several groups pair a setter
 * with a getter, or an add with a remove, over the same argument type. Values are handed out
 * through zero-argument methods, so they are looked up on the implementing object at runtime. The
 * interface holds no state beyond its TAG constant and imposes no call order of its own.
 */
package com.zenvivo.android.b2c.platform;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonObject;
import com.evtanix.android.bank.nativewebview.engine.INativeWebEngine;
import com.evtanix.android.base_common_util.IChangeToLandListener;
import com.evtanix.android.base_common_util.stockmodel.StockInfo;
import com.evtanix.android.base_danmaku.danmaku.model.BaseDanmaku;
import com.evtanix.android.base_share.share.ShareClickListener;
import com.evtanix.android.base_share.share.ShareHXDataModel;
import com.evtanix.android.biz_firstpage.feeds.feed.recommend.model.ElementModel;
import com.evtanix.android.biz_firstpage.feeds.feed.recommend.model.FeedRecommendDataModel;
import com.evtanix.android.biz_hangqing.gmg.gangmeigu.usetf.widget.GridSpacingItemDecoration;
import com.evtanix.android.biz_hangqing.gmg.hkus.hkusbsshare.IHkUsBSShare;
import com.evtanix.android.biz_hangqing.subbiz.stockrank.StockRankingList;
import com.evtanix.android.biz_hstrade.after_trade.order.bean.OrderInfo;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlNew;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.function.DrawLineFunctionBean;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveRuntimeDataStruct;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveScale;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.core.Stock;
import com.evtanix.android.biz_quote.core.aime.IAimeCard;
import com.evtanix.android.biz_quote.core.component.FenShiAdModel;
import com.evtanix.android.biz_quote.core.component.fenshitab.overlap.list.OverlapStockInfo;
import com.evtanix.android.biz_quote.core.component.formstock.formlist.FormStockDataParse;
import com.evtanix.android.biz_quote.core.component.land.LandQuotePageStateHolder;
import com.evtanix.android.biz_quote.core.templatemodule.curve.CandleStickFragment;
import com.evtanix.android.biz_quote.core.templatemodule.express.legacy.data.FenShiExpressData;
import com.evtanix.android.biz_quote.dependproxy.ICurveAbstractHexin;
import com.evtanix.android.biz_quote.dependproxy.ICurveAdsFatigueManager;
import com.evtanix.android.biz_quote.dependproxy.ICurveCJMXTextView;
import com.evtanix.android.biz_quote.dependproxy.ICurveCommonThsFuturesDialog;
import com.evtanix.android.biz_quote.dependproxy.ICurveRuntimeDataManager;
import com.evtanix.android.biz_quote.dependproxy.ICurveSharePopWindow;
import com.evtanix.android.biz_quote.dependproxy.ICurveTradeOrderMarkProcessor;
import com.evtanix.android.biz_quote.dependproxy.IExtraUserInfoDaoImpl;
import com.evtanix.android.biz_quote.dependproxy.IFeedTagSpan;
import com.evtanix.android.biz_quote.dependproxy.IFenshiKlineUnitivePageStockList;
import com.evtanix.android.biz_quote.dependproxy.IFixedPriceIndicatorDataModel;
import com.evtanix.android.biz_quote.dependproxy.IGuideConfig;
import com.evtanix.android.biz_quote.dependproxy.IJetonStateHolder;
import com.evtanix.android.biz_quote.dependproxy.ITabContentView;
import com.evtanix.android.component.adnew.NewAdModel;
import com.evtanix.android.component.selfCode.tableHead.model.AddSelfBaseData;
import com.evtanix.android.component.selfcode.tableHead.model.SecuritiesTarget;
import com.evtanix.android.ui.Page;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.android.ui.framework.PortraitUIManager;
import com.evtanix.android.view.FenshiStockInfoTag;
import com.evtanix.android.weituo.bspoint.KBSSharePriceAndTimeData;
import com.evtanix.android.weituo.hstrade.feature.login.logincomponent.WeituoLoginComponentParam;
import com.evtanix.android.weituo.yyb.BaseAccount;
import com.evtanix.hexinuilib.component.view.TabWidget;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.netmodule.update.EQSiteInfoBean;
import com.evtanix.thslogin_export.service.provide.interfaces.IQuickBindService;
import com.zenvivo.android.b2c.falcon.api.ApiPermissionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.jetbrains.annotations.NotNull;

/**
 * None of the members below has a default body, so an implementing class must supply every one of
 * them. Adding a method here stops each existing implementation from compiling until it provides
 * that method too. Removing one breaks every caller that uses it.
 */
public interface CurveNeedProxyApi {

    /**
     * Fields declared in an interface are implicitly public, static and final. TAG is therefore a
     * compile-time constant, readable as CurveNeedProxyApi.TAG without any instance and identical
     * for every implementation. It is the only field here; every other value is reached through a
     * method.
     */
    String TAG = "CurveNeedProxyApi";

    /**
     * Code and market id arrive as plain strings with no nullability annotation, so whether null
     * or empty input is tolerated is decided solely by the implementation.
     */
    boolean AbsHKUsBaseMemberList_isShowIndexConstituentsTab(String code, String marketId);

    /**
     * Constants such as this are exposed as methods rather than fields, so each call dispatches to
     * the implementation at runtime. The result cannot serve as a case label, an annotation value
     * or any other place that requires a compile-time constant.
     */
    String AbstractHexin_KEY_PORTRAIT_FRAME_ID();

    String ActionsHelper_OPERATION();

    String ActionsHelper_PAGEID();

    String AddSelfHeadManager_TAG();

    String AddSelfHeadManager_buildKey(@Nullable String code, @Nullable String marketId);

    AddSelfBaseData AddSelfHeadManager_getAddSelfDataByKey(String key);

    /**
     * Returns the ICurveAdsFatigueManager abstraction from the dependproxy package rather than a
     * concrete class, so code using this interface compiles only against that abstraction.
     */
    ICurveAdsFatigueManager AdsManager_getInstance_getAdsFatigueManager();

    String AdsManager_getInstance_getTeachingIcon(@NonNull String scene);

    void AdsManager_getInstance_refreshNotifyAds(String position);

    List<NewAdModel.BaseAd> AdsManager_getLocalAdsWithoutCheck(@NonNull String position);

    @Nullable
    String AdsManager_getTeachingText(@NonNull String position);

    String AndroidColumnDragableTableModel_DELIST();

    void BottomListDialog_clientUrlLoading(Context context, String url);

    List<EQBasicStockInfo> BroadIndexUtilKt_getBroadIndexStocks();

    String BrowserHelper_FONTZOOM_NO();

    String BrowserHelper_FONTZOOM_YES();

    String BrowserHelper_GQZY_TITLE();

    void CandleStickFragment_ShowGuidePopRunnable();

    JsonObject CandleStickFragment_fetchAimeData(@NotNull String scene, EQBasicStockInfo eqBasicStockInfo, int techId);

    /**
     * Receives the CandleStickFragment instance together with a Context, the current stock and an
     * int techId. The implementation is therefore given direct access to that fragment. The techId
     * has the same int form taken by the fetch method just above.
     */
    void CandleStickFragment_initAime(CandleStickFragment candleStickFragment, Context context, EQBasicStockInfo curStock, int techId);

    /**
     * The add and remove variants take the same UserChangeListener type. A caller that registers a
     * listener holds the reference it needs to pass to the matching remove call later.
     */
    void ChannelAuth_INSTANCE_addUserChangeListener(UserChangeListener listener);

    void ChannelAuth_INSTANCE_removeUserChangeListener(UserChangeListener listener);

    /**
     * This remove variant returns a boolean to the caller, unlike the void remove in the
     * INSTANCE-prefixed pair above. Both take the same listener type, so either can be called with
     * a listener added earlier.
     */
    boolean ChannelAuth_removeUserChangeListener(UserChangeListener listener);

    int ChinextRevolutionGroupHandler_Companion_getInstance_getCybRevolutionDate();

    String ChinextRevolutionGroupHandler_getCybRevolutionFormatDate();

    String ClientHtmlJump_judgeFrameIdforOutSource(String url, String frameId);

    boolean ClientHtmlJump_jumpToPage(String url, String title, Activity activity);

    boolean ClientHtmlJump_jumpToUrl(String url, String title, int requestCode);

    String ClientHtmlJump_parseFrameIdFromJumpUrl(String url, String title);

    /**
     * Config writes and reads are split by value type: boolean, collection, String and int. Each
     * modify call pairs with a query call of the same type, and both identify the entry by a
     * String key.
     */
    void CloudConfigProvider_modifyBooleanConfig(String key, boolean value);

    void CloudConfigProvider_modifyCollectionConfig(String key, List<String> values);

    void CloudConfigProvider_modifyConfig(String key, String value);

    void CloudConfigProvider_modifyIntConfig(String key, int value);

    boolean CloudConfigProvider_queryBooleanConfig(String key, boolean defaultValue);

    /**
     * The collection is written as a List<String> by its modify call but read back here as a
     * single String with a String default. Callers must convert between the two forms themselves.
     */
    String CloudConfigProvider_queryCollectionConfig(String key, String defaultValue);

    String CloudConfigProvider_queryConfig(String key, String defaultValue);

    /**
     * Each query takes a default of its own value type. A caller must therefore choose a default
     * that is valid wherever the returned value is used.
     */
    int CloudConfigProvider_queryIntConfig(String key, int defaultValue);

    int CloudWebview_FENSHI_DINGDI_FROM_CURVE_TEXT();

    String CloudWebview_FENSHI_DINGDI_KEY();

    void CommonToolsKt_jumpToFenshiWithCodeList(int index, List<OverlapStockInfo> stockList);

    /**
     * Both inputs may be null per their annotations. The result is a StockInfo object, not a
     * boolean, so callers receive a data object rather than a flag.
     */
    StockInfo ConvertibleBondStockUtils_getInstance_hasLinkageView(@Nullable String stockCode, @Nullable String marketId);

    void ConvertibleBondStockUtils_getInstance_setStockNameByCodeAndMarket(String code, String marketId, String stockName);

    /**
     * Same signature shape as the convertible-bond pair above: nullable code and market id in,
     * StockInfo out. The setter that follows it also keeps the same argument order of code, market
     * id, then name.
     */
    StockInfo ConvertibleShareTransferBondsUtils_getInstance_hasLinkageView(@Nullable String stockCode, @Nullable String marketId);

    void ConvertibleShareTransferBondsUtils_getInstance_setStockNameByCodeAndMarket(String code, String marketId, String stockName);

    /**
     * extraInfoHashMap is keyed by Integer with untyped Object values. Whoever reads a value from
     * it must cast it, and writer and reader must agree on which key carries which type.
     */
    void CurveCtrlNew_gotoPayPage(int payPage, HashMap<Integer, Object> extraInfoHashMap, int requestCode);

    void CurveCtrlNew_handleChargeTechByOldStyle(String techName, CurveCtrlNew curveCtrl);

    void CurveCtrlNew_notifyGoCFXFXGPage(String url, String restUrl, int requestCode, int type);

    String CurveDataConstants_KLINE_NEW_END_FIX();

    /**
     * The three flag lists share one shape: each entry maps String keys to untyped values. The
     * code filling these maps and the implementation reading them must agree on key names and
     * value types, since the compiler checks neither.
     */
    void CurveGraphLine_drawYidongMarkFlag(String cfq, CurveGraph graph, ArrayList<HashMap<String, Object>> scrollFlags,
                            ArrayList<HashMap<String, Object>> downFlags, ArrayList<HashMap<String, Object>> normalFlags);

    void CurveObj_changeCFQState(int cfqState);

    boolean CurveObj_isZJBYFree();

    void CurveScreenSwitchManager_changeToLandWithBundle(EQBasicStockInfo stockInfo, Bundle bundle);

    void CurveScreenSwitchManager_handleScreenSwitchEvent(EQBasicStockInfo stockInfo);

    void CurveSurfaceView_clearScreenshotCbas(int defaultValue);

    /**
     * Takes both a techId and the CurveSurfaceView instance, so the answer can depend on the
     * view's current state as well as the indicator id.
     */
    boolean CurveSurfaceView_isNeedFilter(int techId, CurveSurfaceView surfaceView);

    void CurveSurfaceView_setScreenshotCbas(int techId, EQBasicStockInfo stockInfo, CurveSurfaceView surfaceView);

    /**
     * Four inputs decide the boolean: the surface view, one of its CurveUnit objects and two int
     * values. The two ints are positional, so swapping id and type at a call site still compiles.
     */
    boolean CurveUnit_isVolTechUnit(CurveSurfaceView surfaceView, CurveUnit unit, int id, int type);

    void DanmakuContainer_jumpToVoiceAssistant_HXRobot_apply(BaseDanmaku danmaku);

    /**
     * Turns a double into a String using two extra String arguments. Those arguments are
     * positional and of the same type, so their order at the call site matters.
     */
    String DataUtils_doubleToStrWith2Dec(double result, String beyondTypeName, String defaultType);

    boolean DefaultWatchlistGroupRepository_isStockInFavorites(@Nullable String code, @Nullable String marketId);

    void DisplaySetting_goToSettingThemePage();

    int DisplayUtil_getWindowHeight(Activity activity);

    int DisplayUtil_getWindowWidth(Activity activity);

    String DrawLineCbasUpload_getPeriodName(int technicType);

    /**
     * Receives the clicked View and a DrawLineFunctionBean along with the stock and an int
     * technicType, so one method serves every click routed through it.
     */
    void DrawLineContainerFragment_onClick(Context context, EQBasicStockInfo stockInfo, int technicType, View view, DrawLineFunctionBean bean);

    int DxjlSettingUtil_MAX_REQUEST_NUM();

    String DxjlSettingUtil_getDxjlShowNameByDataId(int dataId);

    void DxjlSettingUtil_gotoLevel2BuyPageByUrl(String url, String title);

    boolean DxjlSettingUtil_isNeedHideStockNameByDataId(int dataId);

    void ETFTabSupportStocksManager_checkCacheExpiredAndRequest();

    boolean ETFTabSupportStocksManager_isSupportETF(String code, String marketId);

    List<ElementModel> ElementModelFactory_getInstance_parseCombination(@NonNull List<Map<String, Object>> jsonObjects);

    List<ElementModel> ElementModelFactory_getInstance_parseCombinationForNews(List<Map<String, Object>> jsonObjects);

    String EtfConstant_Keys_CHANNEL_TYPE();

    String EtfConstant_Keys_SORT_ID();

    String EtfConstant_Keys_SORT_ORDER();

    void EtfT0LabelManager_initT0FundList(@Nullable Context context);

    boolean EtfT0LabelManager_queryFundType(Context context, String code, String marketId);

    String EtfUtil_getString(int resolveSubPageId);

    void ExpressAdapter_JUMP_TYPE_1(String url);

    void ExpressAdapter_jumpToHXRobot(FenShiExpressData expressData);

    String ExpressUrl_from(String url);

    /**
     * Returns the IExtraUserInfoDaoImpl abstraction rather than a concrete DAO, keeping callers
     * compiled only against the dependproxy interface.
     */
    IExtraUserInfoDaoImpl ExtraUserInfoDaoImpl_getInstance();

    String ExtraUserInfoDaoImpl_getUserTypeForNASDAQ();

    /**
     * The dialog is passed as a plain Object and may be null per its annotation. Callers can hand
     * over any reference without the compiler checking its type.
     */
    void FalconBottomDialog_nativeHideBottomDialog(@Nullable Object dialog);

    void FalconBottomDialog_showBottomDialog(@NonNull Context context, @Nullable String url, int height,
                            @Nullable DialogInterface.OnDismissListener dismissListener);

    String FeedRecommendCbasUtil_formComponentId(FeedRecommendDataModel.RecommendPageItem pageItem);

    void FeedRecommendCbasUtil_sendStandardCbas(String viewId, String viewCfgId, String tag);

    boolean FeedRuntimeData_getRuntimeData_isAutoDrift();

    boolean FeedRuntimeData_getRuntimeData_isAutoPlayWifi();

    void FeedRuntimeData_getRuntimeData_setAutoPlayWifi(boolean autoPlay);

    void FeedRuntimeData_getRuntimeData_setLiveAutoDrift(boolean autoDrift);

    IFeedTagSpan FeedTagSpan_instance();

    void FenShiChartFragment_hideRightTradeDetailGuide(View view);

    /**
     * Both arguments are Vector<Component> collections. Vector's own methods are synchronized, but
     * a sequence of several calls on it is not atomic as a whole.
     */
    void FenShiChartFragment_initComponentsExtend(Vector<Component> components, Vector<Component> extendComponents);

    boolean FenShiChartFragment_isGgPriceButtonType(View view);

    void FenShiChartFragment_refreshRightTradeDetail(View view);

    void FenShiChartFragment_updateStockInfo(Vector<Component> components, Stock stock);

    void FenShiTopTabBar_scrollTabContentToTop(View tabContent);

    /**
     * Reads one EQBasicStockInfo from an IFenshiKlineUnitivePageStockList by int index. The list
     * is reached only through its dependproxy interface type.
     */
    EQBasicStockInfo FenshiKlineUnitiveContainer_getItem(IFenshiKlineUnitivePageStockList stockList, int index);

    void FenshiKlineUnitiveContainer_initWDMXVisibilityState(View vertical);

    void FenshiKlineUnitiveContainer_onPageFinishInflate(Vector<Component> curveComponents);

    /**
     * hqKeys is passed as an int array reference along with an EQParam and a colour int. Three
     * arguments of different types make a misordered call fail to compile.
     */
    void FenshiKlineUnitiveContainer_updateParamModel2UIManager(int[] hqKeys, EQParam param, int backgroundColor);

    void FenshiPriceGGRight_setMingxiVisible(View stockInfoLayout, boolean isShow);

    /**
     * Six arguments build the returned IFixedPriceIndicatorDataModel: three Strings followed by
     * three ints. Each group shares one type, so swapping two Strings or two ints still compiles.
     */
    IFixedPriceIndicatorDataModel FixedPriceIndicatorDataModel_getInstance(String stockCode, String marketId, String stockName, int techId,
                            int period, int type);

    void FloatWindowSettingsFragment_Companion_navigate();

    void FloatWindowSettingsFragment_Companion_setWillAppendTarget(SecuritiesTarget target);

    int FloatWindowSettingsFragment_FRAME_ID();

    /**
     * The kline flag can be set through two methods with identical signatures, one with an
     * INSTANCE segment and one without. The getter exists only in the INSTANCE form.
     */
    boolean FoldStateChangeUtil_INSTANCE_isKline();

    void FoldStateChangeUtil_INSTANCE_setKline(boolean flag);

    void FoldStateChangeUtil_setKline(boolean flag);

    void FormStockUtil_onHelpClick(EQBasicStockInfo stockInfo, String similarpoeBtn, Context context);

    void FormstockTopUnit_jumpForDescV2(FormStockDataParse.SimilarMorphology similarMorphology);

    /**
     * Five FullSpeedManager calls take no argument except the switch-flag setter. Its boolean is
     * read back by the matching isSwitchFlag getter.
     */
    void FullSpeedManager_getInstance_cancelFullSpeedIfExist();

    boolean FullSpeedManager_getInstance_isSwitchFlag();

    void FullSpeedManager_getInstance_justRemoveFullSpeed();

    void FullSpeedManager_getInstance_requestFullSpeed();

    void FullSpeedManager_getInstance_setSwitchFlag(boolean isValid);

    void FundAnaysisUtils_gotoWebPage(String url);

    boolean FundSearchUtil_isHSMarket(String marketId);

    boolean FutureSectorRelationProvider_INSTANCE_isSectorInRelations(String sectorCode, String code);

    /**
     * The IGuideConfig built here from a context, key and text is the type the guide pop factory
     * in GuideUtils expects as its config argument.
     */
    IGuideConfig GuideConfig_buildConfig(Context context, String key, String text);

    /**
     * Returned as a long, matching the long delay parameter taken by the guide pop factory, so it
     * can be passed there without a cast.
     */
    long GuideManager_GUIDE_POSTDELAY_LONG_TIME();

    String GuideManager_KEY_FENSHI_DP();

    String GuideManager_KEY_FENSHI_GG();

    String GuideManager_KEY_KLINE_GG();

    String GuideManager_KEY_TECH_CHANGE();

    /**
     * An int count supplied by the implementation rather than a constant, so it can differ between
     * implementations.
     */
    int GuideManager_MAX_COUNT_SHOW_GUIDE_TIME();

    void GuideManager_dismissCurrentShowGuide(boolean show);

    void GuideManager_getInstance_dismissCurrentShowGuide(boolean show);

    void GuideManager_getInstance_removeAllGuides();

    void GuideManager_getInstance_showPopGuide();

    long GuideUtils_POP_SHORT_DISMISS_TIME();

    /**
     * Takes a PopupWindow such as the ones the guide and bubble factories in this interface
     * return. The same reference obtained from a factory can be passed here.
     */
    void GuideUtils_dismissPop(PopupWindow popupWindow);

    /**
     * The boolean read and save calls share a String key, so a value saved under a key is
     * addressed again with that same key. The read also takes a default.
     */
    boolean GuideUtils_getBooleanSp(String key, boolean defaultValue);

    /**
     * Four inputs build the pop: a context, the IGuideConfig, a long delay and an int anchor id.
     * Only the two primitives are positional peers of different types, so a misorder fails to
     * compile.
     */
    PopupWindow GuideUtils_getNewGuidePop(Context cxt, IGuideConfig guideConfig, long delay, int anchorId);

    boolean GuideUtils_isNewGuideShowed();

    void GuideUtils_saveBooleanSP(String key, boolean value);

    String HQAimeConstants_authorPankou();

    String HQAimeConstants_cardIdPankou();

    String HQAimeConstants_client();

    String HQAimeConstants_pageIdQuote();

    String HQAimeConstants_splitColon();

    void HQAimeManager_INSTANCE_dismissRecommendDialog();

    void HQAimeManager_INSTANCE_onPageDestroy(String cardId);

    void HQAimeManager_INSTANCE_updatePankouIndustry(String stockIndustry, String stockCode);

    void HQAimeManager_cancelAimeRecommend(String cardId);

    /**
     * The last argument is an untyped Object, so any value, including null, compiles there. The
     * result is a Gson JsonObject.
     */
    JsonObject HQAimeManager_fetchAimeData(EQBasicStockInfo stockInfo, String cardId, String scene, Object extra);

    /**
     * Registers an IAimeCard under a String cardId. The same String cardId type is taken by the
     * cancel and page-destroy methods in this group.
     */
    void HQAimeManager_registerDataFetcher(String cardId, IAimeCard fetcher);

    void HQAimeManager_triggerAimeRecommend(Context context, String arbCardId, EQBasicStockInfo stockInfo);

    void HQAimeManager_updatePankouConcept(String stockConcept);

    /**
     * The stock list must not be null, but the current stock may be. An implementation must
     * therefore handle updates that arrive without a current stock.
     */
    void HQAimeManager_updatePankouData(@NonNull List<OverlapStockInfo> stockList, @Nullable EQBasicStockInfo curStockInfo);

    /**
     * Combines an int techId, an int status, the CurveObj and the current stock. The two ints are
     * positional peers.
     */
    void HQAimeManager_updateTechData(int techId, int status, CurveObj curveObj, EQBasicStockInfo curStockInfo);

    /**
     * Each HQDataConstant id below is an int returned by the implementation, not a compile-time
     * constant. Code that branches on these ids must use if/else comparisons instead of switch
     * case labels.
     */
    int HQDataConstant_HQ_CODE();

    int HQDataConstant_HQ_DIETING_PRICE();

    int HQDataConstant_HQ_EXPAND_STOCKFLAG();

    int HQDataConstant_HQ_HANGQING_ZHANGSU();

    int HQDataConstant_HQ_LINGZHANGGU();

    int HQDataConstant_HQ_MARKETID();

    int HQDataConstant_HQ_NAME();

    int HQDataConstant_HQ_STOCKFLAG();

    int HQDataConstant_HQ_TRADE_NUMBER();

    int HQDataConstant_HQ_ZHANGDIEFU();

    int HQDataConstant_HQ_ZHANGTING_PRICE();

    void HXCommonEntryConfig_getInstance_requestConfigData();

    void EvmeLinRouter_INSTANCE_gotoCheckByType(Context context, int type);

    void HangQingFenShiAdManager_addFilterCloseAdToLocal();

    void HangQingFenShiAdManager_destroy();

    FenShiAdModel HangQingFenShiAdManager_getShowConfigModels(EQBasicStockInfo stockInfo);

    void HangQingFenShiAdManager_jumpUrlOrClient(FenShiAdModel adModel, String url, String title);

    void HangQingInfoTableViewHSA_gotoReadMorePage();

    boolean HangQingLevelHelper_isShowHSL0();

    /**
     * Each isSwitchOn method in these HeXin groups takes no argument and returns a boolean. The
     * history-fenshi variant is the exception: it takes a String qsId.
     */
    boolean HeXinCustomUserControlKeys_WT_PRICE_LIMIT_HS_isSwitchOn();

    boolean HeXinUserControlKeys_HQ_BOND_MOVING_AVERAGE_isSwitchOn();

    boolean HeXinUserControlKeys_HX_FOLD_EXPAND_SAME_SCREEN_isSwitchOn();

    boolean HeXinUserControlKeys_KEY_ADD_SELF_DATE_isSwitchOn();

    boolean HeXinUserControlKeys_KEY_DANMAKU_GUESS_UP_DOWN_isSwitchOn();

    boolean HeXinUserControlKeys_KEY_DRAWLINE_SECOND_SHOW_isSwitchOn();

    boolean HeXinUserControlKeys_KEY_GMG_KAIHU_STATE_isSwitchOn();

    boolean HeXinUserControlKeys_KEY_HISTORY_FENSHI_isSpecialQsIdSwitchOn(String qsId);

    boolean HeXinUserControlKeys_KEY_HKUS_NEW_BROKER_VERSION_isSwitchOn();

    boolean HeXinUserControlKeys_KEY_HKUS_PAID_TECH_isSwitchOn();

    boolean HeXinUserControlKeys_KEY_HQ_CURVE_DATA_LOG_ON_isSwitchOn();

    boolean HeXinUserControlKeys_KEY_HQ_TAB_CONFIG_NEW_isSwitchOn();

    boolean HeXinUserControlKeys_KEY_HX_AI_DANMAKU_isSwitchOn();

    boolean HeXinUserControlKeys_KEY_JICUNJIN_SETTING_isSwitchOn();

    boolean HeXinUserControlKeys_KEY_LEVEL2_CHECK_isSwitchOn();

    boolean HeXinUserControlKeys_KEY_SAME_SCREEN_CURVE_APM_isSwitchOn();

    boolean HeXinUserControlKeys_KEY_WT_TRADE_BS_BIG_SHOW_isSwitchOn();

    boolean HeXinUserControlKeys_KEY_WT_TRADE_BS_OPEN_TIME_isSwitchOn();

    boolean HeXinUserControlKeys_WT_FENSHI_SUSPEND_OPT_isSwitchOn();

    void HeadStateHplder_goBack(int frameId, EQBasicStockInfo stockInfo, String from);

    /**
     * Resources and Typeface values come from the implementation. The digital typeface has a
     * matching setter, so a value set through it can be read back through the getter.
     */
    Resources HexinApplication_getHexinApplication_getDefaultResource();

    Typeface HexinApplication_getHexinApplication_getDigitalTypeFace();

    void HexinApplication_getHexinApplication_setDigitalTypeFace(Typeface typeface);

    /**
     * The add and remove calls take the same IChangeToLandListener type, so the reference a caller
     * registers is the one it passes to remove.
     */
    void HexinChangeLandManager_addChangeToLandListener(IChangeToLandListener listener);

    void HexinChangeLandManager_removeChangeToLandListener(IChangeToLandListener listener);

    String HexinUtils_SPACE_PREFIX();

    /**
     * Builds an EQSiteInfoBean from four Strings, with the port also passed as a String. All four
     * share a type, so swapping any two still compiles.
     */
    EQSiteInfoBean HexinUtils_buildEQSiteInfoBean(String ip, String port, String name, String type);

    /**
     * Returns nothing, so the only result this call can give the caller directly is a change to
     * the contents of the passed position array. The three ints after it are positional peers.
     */
    void HexinUtils_calculateBubbleGuidePosition(int[] position, int anchorWidth, int popWidth, int popHeight);

    boolean HexinUtils_checkCodeValid(String stockCode);

    boolean HexinUtils_checkMarketSupportZLCC(String marketId);

    boolean HexinUtils_controlDanmakuByServer();

    PopupWindow HexinUtils_getBubbleGuidePop(Context context, int layoutId);

    PopupWindow HexinUtils_getBubbleGuidePopWithCustomLayout(Context context, String hotind, int layoutId);

    void HexinUtils_getFocusable(View view);

    /**
     * Takes a double and a String and returns a double.
     */
    double HexinUtils_getRoundByMarketId(double result, String defaultType);

    String HexinUtils_getStackTrace();

    int HexinUtils_getTcpRequestFrameId(Context context);

    int HexinUtils_getTransformedColor(int color, Context context);

    int HexinUtils_getTransformedHkQsColor(String qsName, Context context);

    int HexinUtils_getTransformedQHColor(Context context, int color);

    /**
     * Builds a Typeface from a Context and a String.
     */
    Typeface HexinUtils_getTypeFace(Context cxt, String fontData);

    boolean HexinUtils_hasL2Permission();

    boolean HexinUtils_hasPermission(int permissionId);

    int HexinUtils_integerArrayIndexOf(int[] intArray, int target);

    boolean HexinUtils_isCurrentInlandIp();

    boolean HexinUtils_isCurrentIpUnknow();

    boolean HexinUtils_isDanmakuBarOpen(EQBasicStockInfo stockInfo);

    boolean HexinUtils_isFenshiFrameId(String frameId);

    boolean HexinUtils_isIndexSupport(String code, String marketId);

    /**
     * Two overloads: one with no argument and one taking a Context. The compiler picks between
     * them by whether an argument is passed.
     */
    boolean HexinUtils_isLandscape();

    boolean HexinUtils_isLandscape(Context context);

    boolean HexinUtils_isMarketIdAvailable(String marketId);

    boolean HexinUtils_isNumerical(String value);

    boolean HexinUtils_isRelativeETFTabItem(int position);

    boolean HexinUtils_isStockCodeAvailable(String stockCode);

    /**
     * These two overloads are chosen at compile time by the static type of the argument, StockInfo
     * or EQBasicStockInfo. A caller that holds the value as a different declared type gets
     * whichever overload that type matches.
     */
    boolean HexinUtils_isStockInfoValidate(StockInfo stockInfo);

    boolean HexinUtils_isStockInfoValidate(EQBasicStockInfo stockInfo);

    boolean HexinUtils_isStockNameAvailable(String stockName);

    boolean HexinUtils_isSupportDanmaku(EQBasicStockInfo stockInfo);

    boolean HexinUtils_isSwitchOpen(EQBasicStockInfo stockInfo);

    boolean HexinUtils_isUserHasPermission(String userId, int permissionId);

    /**
     * The no-argument and userId overloads return the same boolean type. Which user the
     * no-argument form checks is decided by the implementation.
     */
    boolean HexinUtils_isUserVIP();

    boolean HexinUtils_isUserVIP(String userId);

    boolean HexinUtils_isValidStockFlag(String stockFlag);

    /**
     * Both version strings may be null per their annotations, so an implementation must handle
     * either one being absent.
     */
    boolean HexinUtils_isVersionRight(@Nullable String version, @Nullable String targetVersion);

    boolean HexinUtils_isVipForZJBY();

    void HexinUtils_jumpToNoNativeTitleWebPage(String url, String title);

    String HexinUtils_processForStockNameExpand(String stockName, int maxLength);

    String HexinUtils_requestJsonString(String url);

    /**
     * The longer overload adds a boolean useCache and an encoding String to the url. The
     * single-argument form leaves those choices to the implementation.
     */
    String HexinUtils_requestJsonString(String url, boolean useCache, String encoding);

    void HexinUtils_savePThreadCreateException();

    void HexinUtils_saveTitleLabelStock(List<EQBasicStockInfo> stockList, int index);

    /**
     * A final modifier on an interface method's parameters has no effect on implementations. An
     * implementing method may declare the same parameters without final and still reassign them.
     */
    void HexinUtils_setBitMapFromNet(final String cacheDir, final int color, final ImageView image);

    void HexinUtils_setEnglishContentDescription(String text, String englishText, View view);

    boolean HkBmpStoppedHandler_issIsBmpStopped();

    String HkQsSetContainer_CBAS_PRE_BROKERAGE_STR();

    String HkQsSetContainer_SP_NAME_HK_QS_SET();

    int HkUsBSShareDialogManager_FEN_SHI_DISPLAY_MODEL();

    int HkUsBSShareDialogManager_KLINE_DISPLAY_MODEL();

    /**
     * Two overloads of the share-dialog factory exist. The longer one adds a
     * KBSSharePriceAndTimeData argument after the int share type, and the first four parameter
     * types are the same in both.
     */
    void HkUsBSShareDialogManager_createBSShareDialog(IHkUsBSShare iHkUsBSShare, Context context, EQBasicStockInfo stockInfo, int type);

    void HkUsBSShareDialogManager_createBSShareDialog(IHkUsBSShare iHkUsBSShare, Context context, EQBasicStockInfo stockInfo, int bsPointShareType,
                            KBSSharePriceAndTimeData kbsSharePriceAndTimeData);

    /**
     * Takes the same context, stock and int type as the shorter factory above. A caller can
     * therefore check with the same values before calling that factory.
     */
    boolean HkUsBSShareDialogManager_isSupportBSShare(Context context, EQBasicStockInfo stockInfo, int type);

    String HkUsMarketUtil_HANG_SENG_CHINA_CODE();

    String HkUsMarketUtil_HANG_SENG_CODE();

    boolean HkUsMarketUtil_isUSIndex(String code, String marketId);

    boolean HkUsMarketUtil_isUSMain3Index(String code, String marketId);

    /**
     * Getter and setter of a SparseBooleanArray, which maps int keys to boolean values without
     * boxing.
     */
    SparseBooleanArray HorizontalStockGroupUtil_INSTANCE_getChangedBKSnArray();

    void HorizontalStockGroupUtil_INSTANCE_setChangedBKSnArray(SparseBooleanArray changedArray);

    void HorizontalStockGroupUtil_INSTANCE_setShortDurationTransition(ViewGroup viewGroup);

    /**
     * Returns the nested StockRankingList.RankBean type found for a stock code within the given
     * ranking list.
     */
    StockRankingList.RankBean HotStockRankingUtil_getCurrentStockRank(StockRankingList rankingList, String stockCode);

    void HotStockRankingUtil_setRankingChangeView(Context context, int rankChange, TextView textView);

    void HsgtLayout_Jump(Context context);

    void HxDebugToolUtil_showDebugDialog(String message);

    INativeWebEngine HxNativeWebEngineInitializaor_getEngine();

    boolean HxNativeWebEngineInitializaor_isWebappBusinessCanUse(@NonNull String business);

    void HxNativeWebEngineInitializaor_triggerLoadSpot_GEGU();

    boolean HxURLIntent_clientUrlLoading(String url);

    /**
     * The longer overload adds an Activity and an int requestCode. The same two signatures appear
     * again below in a new_-prefixed pair.
     */
    boolean HxURLIntent_clientUrlLoading(String url, Activity activity, int requestCode);

    boolean HxURLIntent_isHttpHeader(String httpHead);

    boolean HxURLIntent_isJumpClientProtocol(String url);

    /**
     * The extra params are a HashMap of String to String, so every value must be converted to text
     * before the call.
     */
    void IFundUtil_gotoIjijinWithAction(Context context, String action, HashMap<String, String> params, String from);

    int IndexHelper_getCFQState();

    void IndexHelper_saveCfqSPValue(int cfqState);

    void JianKuangTabBrowserLayout_setShareData(View curveOrt, String[][] shareData);

    void JumpAppUtils_jumpToUrl(Context context, String url);

    /**
     * Seven arguments, including a map from Integer to lists of BaseAccount and a trailing
     * boolean. The int targetType and int id are positional peers, so swapping them still
     * compiles.
     */
    void JumpToSupportThirdqsControl_getInstance_gotoTHSWeiTuoPage(int targetType, EQBasicStockInfo currentStock, Map<String, Object> extraFlag,
                            Map<Integer, List<BaseAccount>> selfAccountMap, int id, String techDescription, boolean intelligentConfig);

    int JumpToSupportThirdqsControl_getWeituoTargetType(EQBasicStockInfo stockInfo);

    /**
     * A shorter entry into the same group, taking an int entrance id, the stock, an int techId and
     * a String curve type.
     */
    void JumpToSupportThirdqsControl_gotoTHSWeiTuoPage(int entiranceWeituoId, EQBasicStockInfo currentStock, int techId, String curveType);

    int KCBLayoutContainer_FRAME_ID();

    String KCBZStockInfoManager_getKCBZStockCode();

    boolean KCBZStockInfoManager_isKCBZ(String stockCode);

    String KanDianBrowserLayout_SHARE_TYPE_TWE();

    void KanDianBrowserLayout_showPicShareWithKanDianDialog(ICurveSharePopWindow sharePopWindow, Context context);

    boolean KlineBSPointUtils_isHKBSAllShowSwitchOn();

    void KlineBSPointUtils_sendBSPointCursorCbas(@NonNull CurveUnit curveUnit);

    int KlineDataExceptionLogMananger_LIMIT_PRICE();

    boolean KlineDataExceptionLogMananger_getInstance_needUploadExceptionData();

    /**
     * Eight positional arguments mix two arrays, three booleans and two ints. Swapping switchOn,
     * isIndex and isRealTimePriceIllegal, or type and period, compiles without error, so the order
     * at each call site needs checking.
     */
    void KlineDataExceptionLogMananger_getInstance_upLoadExceptionInfo(double[] myHHPrice, int type, String code, int period,
                            boolean switchOn, boolean isIndex, byte[] data, boolean isRealTimePriceIllegal);

    void LGTTabManager_handleLGTTabOnClickEvent(View view, ViewGroup parent);

    boolean LGTTabManager_isLGTTabIndex();

    void LandCurvePageBottomBar_StockGroupToastDialog_ADD(Context context);

    void LandCurvePageBottomBar_StockGroupToastDialog_REMOVE(Context context);

    /**
     * Produces a Bitmap from a float radius and a boolean flag.
     */
    Bitmap LandScapeToolAccess_obtainCurrentPageBgBitmap(float radius, boolean isfenshi);

    Activity LandscapeActivity_getLandscapeActivity();

    void LargeFundTrendSettingItem_gotoLevel2BuyPageByUrl(String url, String title);

    int LgtConstant_LGT_TAB_COMMENT_INDEX();

    void LgtUtil_bringViewToFront(View view);

    /**
     * Six arguments: the fragment, a view, the component vector, a page id String, an int frame id
     * and a nullable stock. The stock is the only argument declared as nullable.
     */
    void LifeCycleFragment_sendShowCbas(Fragment fragment, View view, Vector<Component> components, String pageId, int frameId,
                            @Nullable EQBasicStockInfo stockInfo);

    /**
     * The raw Class return carries no type argument, so a caller needing a typed Class must cast
     * it.
     */
    Class LocalCacheUtil_class();

    void LoginActivityRouter_gotoLoginActivity();

    void LoginActivityRouter_gotoLoginActivityWithCurrentOrientation();

    String MDataModel_PARAM_KEY_INNER_SORT_ID();

    String MDataModel_PARAM_KEY_PAGE_TOP();

    String MDataModel_PARAM_KEY_TABID();

    String MDataModel_PARAM_KEY_TAB_TOPMODE();

    String MarketConfigDataProcessor_MARKET_ELK_BU_NAME();

    boolean MultiStockProcessor_isCurrentMultiStockPage();

    String MultipleSearchUtil_STR_COOKIE();

    String NASDAQHelper_USER_TYPE_PRO();

    String NASDAQHelper_USER_TYPE_UNKNOWN();

    boolean NASDAQHelper_isNASDAQTipsHide();

    boolean NASDAQHelper_isShowDelayHangQingUser();

    /**
     * The INSTANCE and non-INSTANCE variants of adShow and clickAd share identical signatures.
     * Each takes a position String then an ad id String, which compile in either order.
     */
    void NewAdCBASSender_INSTANCE_adShow(String position, String adId);

    void NewAdCBASSender_INSTANCE_clickAd(String position, String adId);

    void NewAdCBASSender_adShow(String position, String adId);

    void NewAdCBASSender_clickAd(String position, String adId);

    /**
     * The share content travels as a String array between the int share type and the callback
     * String.
     */
    void NotifyNativeEventToWeb_sendClientShareEventToWeb(String url, int shareType, String[] shareString, String callback);

    boolean OlderModeHelper_INSTANCE_isOlderMode();

    boolean OlderModeHelper_isOlderMode();

    boolean OptionalStocksFloatWindowManager_Companion_getSwitch();

    boolean PSConfig_isStayPSView();

    int PSConstants_TEXT_COLOR_WHITE();

    int PSUtils_getPSScaleTransformedColor(int color);

    int PSUtils_getPSTransformedColor1(int color);

    boolean PSUtils_isProjectionMode();

    void PanKouHangQingComponent_NasdaqJump();

    boolean PanKouHangQingComponent_isShowGeneralIndicatorExplainView(EQBasicStockInfo stockInfo);

    void PanKouHangQingComponent_saveCurrentStockType(String stockType, EQBasicStockInfo stockInfo);

    void PopDialogSettingAdapter_goToBuyLevel2Page(Context context);

    void PopDialogSettingAdapter_initFullSpeedPankouIntro(Context context);

    void PopDialogSettingAdapter_initWeituoDistriIntro(Context context);

    void PriceAdjustmentDialog_clickIntroduce(Activity activity);

    boolean PriceChartDay1HKFragment_isGgPriceButtonType(View view);

    boolean ProtocolDef_isCodeSuccess(int code);

    String PushService_KEY_PUSH_CONDITION();

    Bitmap QRCodeEncoder_generateQRBitmap(String text, int size);

    boolean QuickBindProxy_INSTANCE_isSupportQuickBind();

    void QuickBindProxy_INSTANCE_setNeedShowDialogAtFenshi(boolean isFirstQuickBind);

    /**
     * The close callback is the nested IQuickBindService.EventCallback type from the login export
     * module. The WeituoLoginComponentParam sits between it and the Context.
     */
    void QuickBindProxy_INSTANCE_showQuickBindDialog(Context context, WeituoLoginComponentParam param,
                            IQuickBindService.EventCallback closeCallback);

    void QuoteDetailFragment_processFenshiGuide();

    void QuoteDetailFragment_sendAbTestCbas(String abTestIdsStr);

    boolean QuoteDetailUserGuide_hasQuoteHeadPriceGuideShowed();

    boolean QuoteDetailUserGuide_hasQuoteTabGuideShowed();

    int QuoteInfoTab_MERGE_TAB_NEWS();

    int QuoteInfoTab_MERGE_TAB_NOTICE();

    int QuoteInfoTab_MERGE_TAB_RESEARCH_REPORT();

    void QuoteTabFragment_notifyCloseViewPointPop(@Nullable Component component, String key, EQBasicStockInfo stockInfo);

    void QuoteTabFragment_onViewCreated(View view, Fragment fragment, LifecycleOwner lifecycleOwner);

    void RealDataManager_getInstance_notifyOtherRealDataRequest();

    /**
     * Returns an int array reference. The same return shape is used by the realtime-instances and
     * dataIDS methods.
     */
    int[] RequestPackageInfoImp_klineZone();

    void RuntimeDataManager_clearLandPageTitleLabelListStruct();

    /**
     * Title-label state is handled through a getter for the backup struct, a remover for it, and a
     * setter and clearer for the land-page struct. All of them use TitleLabelListStruct.
     */
    TitleLabelListStruct RuntimeDataManager_getBackupTitileLableListStruct();

    CurveRuntimeDataStruct RuntimeDataManager_getCurveRuntimeDataStruct();

    ICurveRuntimeDataManager RuntimeDataManager_getInstance();

    boolean RuntimeDataManager_getInstance_isNotNull();

    HashMap<String, String[]> RuntimeDataManager_getZhengdiefuMap();

    boolean RuntimeDataManager_isChangeTech();

    boolean RuntimeDataManager_isShowHuShenTip();

    /**
     * The PIP value is an int, not a boolean, in both this getter and its setter.
     */
    int RuntimeDataManager_ismIsPIPActivity();

    void RuntimeDataManager_removeBackupTitleLabelListStruct();

    void RuntimeDataManager_setChangeTech(boolean changeTech);

    void RuntimeDataManager_setLandPageTitleLabelListStruct(TitleLabelListStruct titleLabelListStruct);

    void RuntimeDataManager_setShowChenBenLine(boolean show);

    void RuntimeDataManager_setShowHSBSPoint(boolean show);

    void RuntimeDataManager_setmIsPIPActivity(int isPIPActivity);

    /**
     * Screen height and width accept a nullable Context, while the real-height variant carries no
     * annotation.
     */
    int ScreenUtils_getScreenHeight(@Nullable Context context);

    int ScreenUtils_getScreenRealHeight(Context context);

    int ScreenUtils_getScreenWidth(@Nullable Context context);

    SecuritiesTarget SecuritiesTargetKt_transformToTargetToastWhenFailed(Context context, EQBasicStockInfo basicStockInfo);

    String SelfStockHeXinUserControlKeys_FUTURES_TRADING_getKeyName();

    boolean SelfStockHeXinUserControlKeys_FUTURES_TRADING_isSwitchOn();

    boolean SelfStockHeXinUserControlKeys_KEY_HQ_STOCK_DIAGNOSIS_PLUS_isSwitchOn();

    boolean SelfStockHeXinUserControlKeys_KEY_HQ_STOCK_DIAGNOSIS_isSwitchOn();

    boolean SelfStockHeXinUserControlKeys_KEY_HQ_ZHISHU_HEGUI_isSwitchOn();

    String SelfStockProxyUtil_selfStockProxyApi_ShareCBAS_CHOOSER_SHOW_KEY();

    String SelfStockTab_REQUEST_TEXT();

    /**
     * Shares a ShareHXDataModel with a ShareClickListener. ShareController's startShare takes an
     * int share type instead, so the same data model can go through either path.
     */
    void ShareCompatible_INSTANCE_shareFromClient(Context context, ShareHXDataModel shareData, ShareClickListener shareClickListener);

    String ShareConstants_ACTION_KEY_DEFAULT();

    int ShareConstants_SHARE_TYPE_PIC();

    String ShareConstants_WEIXIN_NEWPRICE();

    String ShareConstants_WEIXIN_ZHANGDIEE();

    String ShareConstants_WEIXIN_ZHANGDIEFU();

    void ShareController_startShare(Context context, int shareType, ShareHXDataModel shareData);

    String SharePlatformBuilder_buildDefaultPicPlatforms();

    /**
     * Both factories return the ICurveSharePopWindow abstraction. That is the type the KanDian
     * share dialog method accepts, so a window made here can be passed there.
     */
    ICurveSharePopWindow SharePopWindowFactory_createClientSharePopWindow(ShareHXDataModel shareHXDataModel, Context context);

    ICurveSharePopWindow SharePopWindowFactory_createWebShowPopWindow(ShareHXDataModel shareData, Context context);

    /**
     * The bitmap must not be null, but the file name may be. The boolean delHistory is the last
     * argument, and the return is a String.
     */
    String ShareQRBitmapHelper_cacheBmp2Local(@NonNull Bitmap bitmap, @Nullable String shareQrFileName, boolean delHistory);

    /**
     * Two overloads build a ShareHXDataModel; the second adds a title String after the stock.
     */
    ShareHXDataModel ShareUtils_buildShareDataModel(EQBasicStockInfo stockInfo);

    ShareHXDataModel ShareUtils_buildShareDataModel(EQBasicStockInfo stockInfo, String title);

    void ShortTermElfCacheManager_filterCacheDataAfterConnectToServer();

    int SimpleCloudUploadClient_SUCCESS_CODE();

    void SonicUtil_cleanSonicCache();

    Class StandOutService_Class();

    int[] StandoutTitlebar_getRealtimeInstances();

    boolean StandoutWindowUtils_isStandoutWindowShow();

    String StatConst_FENSHI_TAB_FUND_ZJDX();

    void StockGeneralIndicatorsExplainView_click(int type, String code, String marketId);

    int StockGroupConstant_BANKUAI_SN_ZXG();

    void StockGroupToastDialog_Show(Context context, int type);

    void StockLevelTagView_onClick(String level);

    String StockListCacheManager_getInstance_getStockMarket(String code);

    String StockListCacheManager_getInstance_getStockName(String code, String marketId);

    void StockListCacheManager_getInstance_updateStockInfoToDb(EQBasicStockInfo stockInfo);

    String StockListCacheManager_getStockNameFromDB(String code, String marketId);

    String StockMappingDataManager_CDR_FIX_MARKET_ID();

    String StockMappingDataManager_GDR_FIX_MARKET_ID();

    StockInfo StockMappingDataManager_getInstance_obtainAHStockInfo(String stockCode, String marketId);

    StockInfo StockMappingDataManager_getInstance_obtainMainStockInfo(String stockCode, String marketId);

    String StockNewsInfoFactory_GWQH_CODE_QZYY();

    void StockNoteUserGuide_registerFenshiHeadNoteGuide(View anchorView, EQBasicStockInfo stockInfo);

    void StockWarningUtils_gotoStockPreWarning(EQBasicStockInfo stockInfo);

    boolean SupportFunctions_existCustomGroup();

    void TabLayout_setTheme(ITabContentView tabContentView);

    void TagTextViewHelper_buildTagTextView(Context context, TextView textView, int type);

    /**
     * The tag list must not be null, but the stock flag may be. The result is a list of
     * FenshiStockInfoTag.
     */
    List<FenshiStockInfoTag> TagTextViewHelper_getExpandStockTags(@NonNull List<String> tags, @Nullable String stockFlag);

    FenshiStockInfoTag TagTextViewHelper_getNoteTag();

    List<FenshiStockInfoTag> TagTextViewHelper_getStockTags(String code, String marketId);

    int TagTextViewHelper_getStockTypeLogo(String code, String marketId);

    boolean TagTextViewHelper_isHSGTStockFlag(int stockFlagInt);

    boolean TagTextViewHelper_isNewStock(int stockFlag);

    void TagTextViewHelper_updateTextViewByType(@NonNull Context context, @NonNull TextView textView, @NonNull String type);

    void TagTextViewHelper_updateTextViewByType(Context context, TextView textView, String type, int textSize);

    String TechCoverPresenter_getInstance_getAdJumpUrl(int techId);

    /**
     * Returns a String built from a tech name and an int tech id. The request method in this group
     * takes the same two arguments in the same order.
     */
    String TechCoverPresenter_getInstance_getIndicatorCoverFuncUrl(String techName, int techId);

    void TechCoverPresenter_getInstance_onAdsDataUpdate(String position, List<NewAdModel.BaseAd> ads);

    void TechCoverPresenter_getInstance_requestPlatformTechCoverImage(String techName, int techId);

    void TechCoverPresenter_getInstance_sendAdShowCBAS(int techId);

    void TechEventDealHelper_handleTechDetailClick(Context context, int techId);

    void TechEventDealHelper_jumpToAIDDSelectStock();

    String TechInvestmentCoachPresenter_INSTANCE_getQuestionPicOperationUrl(int indicatorId);

    boolean TechInvestmentCoachPresenter_INSTANCE_shouldShowQuestionPic(int indicatorId);

    void TechUnit_onUnitForeground();

    int[] TejiBuyDescriptionDialog_dataIDS();

    /**
     * Returns a LayoutInflater derived from the given inflater, a Context and a boolean themed
     * flag.
     */
    LayoutInflater ThemeFragment_composeThemedLayoutInflater(LayoutInflater inflater, Context context, boolean themed);

    boolean ThsFuturesUtils_isAppInstalled(Context context);

    /**
     * Returns a plain View made from a Context, an int resource id and LinearLayout.LayoutParams.
     */
    View TitleBarViewBuilder_createImageView(Context context, int resId, LinearLayout.LayoutParams layoutParams);

    /**
     * Written fully qualified because the imported Nullable is the AndroidX annotation. Two
     * annotations with the same simple name cannot both be imported, and either way curveGraph may
     * be null.
     */
    void TradeOrderMarkTouchEventUtils_clearPriceLine(@javax.annotation.Nullable CurveGraph curveGraph);

    int TradeStateManager_TRADE_STATE_BEFORE_TRADE();

    /**
     * The no-argument and Context overloads both return a Page. The Context form requires a
     * non-null Context.
     */
    Page UIFrameUtils_getCurrentPage();

    Page UIFrameUtils_getCurrentPage(@NonNull Context context);

    int UIFrameUtils_getCurrentPageId();

    int UIFrameUtils_getCurrentPageIdOpt(@NonNull Context context);

    EQBasicStockInfo UIFrameUtils_getCurrentPageStockInfo();

    /**
     * Returns the ICurveAbstractHexin abstraction. The FragmentActivity variant below it returns a
     * framework type instead.
     */
    ICurveAbstractHexin UIFrameUtils_getHexin();

    FragmentActivity UIFrameUtils_getHexin_FragmentActivity();

    TabWidget UIFrameUtils_getTabWidget();

    TitleBar UIFrameUtils_getTitleBar(@NonNull Context context);

    AbstractUIManager UIFrameUtils_getUiManager();

    Fragment UIFrameUtils_optPresentPageFragment(@NonNull Context context);

    /**
     * Both Opt methods accept a nullable Context and return a PortraitUIManager or an
     * AbstractUIManager.
     */
    PortraitUIManager UIFrameUtils_portraitUIManagerOpt(@Nullable Context context);

    void UIFrameUtils_registeHexinKeyboardToCurrentPage(HexinCommonSoftKeyboard hexinKeyboard);

    AbstractUIManager UIFrameUtils_uiManagerOpt(@Nullable Context context);

    int UserGuzhiDataManager_getInstance_getGuzhiPosition(EQBasicStockInfo stockInfo);

    int VAContants_LANDSCAPE_INDEX_FENSHI();

    String VAContants_PARAM_EXTRA_KEY_TRADE();

    String VAContants_ZSYC();

    /**
     * Returns a View built from a Context, a text String and an int id.
     */
    View VerticalUnitiveCurvePageContainer_initGGButton(Context context, String text, int id);

    boolean VideoPlayerHelper_isSwitchOn();

    void VideoPlayerHelper_reportDriftSwitch(boolean isOn);

    void VideoPlayerHelper_reportSwitch(boolean isOn);

    boolean VoiceAssistantManager_getInstance_getInitSuccess();

    /**
     * The from argument must not be null. The setter below takes a query String with no
     * annotation.
     */
    void VoiceAssistantManager_jumpToVoiceAssistant(@NonNull String from);

    void VoiceAssistantManager_setFirstQuery(String query);

    String VoiceAssistantScene_CONTENT_CONFIG_FROM_FEEDBACK_SETTING();

    String VoiceAssistantScene_CONTENT_CONFIG_FROM_FENSHI_PANKOU();

    String VoiceAssistantScene_CONTENT_CONFIG_FROM_FENSHI_ZIJIN();

    String VoiceAssistantScene_FROM_DEFAULT();

    String VoiceAssistantScene_FROM_QUOTE_DETAIL_ICON();

    boolean WatchlistApiManager_getWatchlistGroupsUseCase_isOnlyZiXuanAndCCG();

    String WencaiHeadDataManager_DASH();

    /**
     * Returns the nested ApiPermissionManager.Group type. The saveDomain method that follows takes
     * a single domain String.
     */
    ApiPermissionManager.Group WhiteListManager_INSTANCE_falconGroup();

    void WhiteListManager_INSTANCE_saveDomain(String domain);

    void ZntgUIController_dismissPop();

    void ZntgUIController_getInstance_dismissPop();

    /**
     * Both methods answer a question about a given View with a boolean.
     */
    boolean isInstanceOfUSPriceHGTRight(View child);

    boolean isTabContentView(View view);

    /**
     * The new_-prefixed methods return instances typed by dependproxy interfaces or by concrete
     * widget classes. ICurveCJMXTextView and ICurveCommonThsFuturesDialog are interfaces, while
     * GridSpacingItemDecoration is a class.
     */
    ICurveCJMXTextView new_CJMXTextView(Context context);

    ICurveCommonThsFuturesDialog new_CommonThsFuturesDialog(Context context);

    GridSpacingItemDecoration new_GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge);

    /**
     * Same signatures as the non-prefixed HxURLIntent clientUrlLoading overloads above, so a
     * caller may use either pair.
     */
    boolean new_HxURLIntent_clientUrlLoading(String url);

    boolean new_HxURLIntent_clientUrlLoading(String url, Activity activity, int requestCode);

    /**
     * Builds an IJetonStateHolder from a LandQuotePageStateHolder.
     */
    IJetonStateHolder new_JetonStateHolder(LandQuotePageStateHolder stateHolder);

    ICurveTradeOrderMarkProcessor new_TradeOrderMarkProcessor();

    /**
     * Every argument of this overload may be null per its annotations, so an implementation must
     * handle any subset being absent. A no-argument overload sits just above it.
     */
    ICurveTradeOrderMarkProcessor new_TradeOrderMarkProcessor(@Nullable EQBasicStockInfo stockInfo, @Nullable Set<String> buyTradeQueue,
                            @Nullable Set<String> cancelTradeQueue, @Nullable List<OrderInfo> orderInfoList, @Nullable CurveScale curveScale);

    /**
     * The result is typed as Object, so callers must cast it to use it. All five String arguments
     * are positional peers, so their order at the call site is not checked by the compiler.
     */
    Object new_ZhenguEntity(String stockCode, String updateId, String dateValue, String headStr, String xValue);
}
