/*
 * Gives the curve module the app services it needs, through one object that the router annotation
 * registers as a singleton under the key CurveNeedProxyApi. Some methods forward to app singletons
 * such as AdsManager, ChannelAuth, CloudConfigProvider, MiddlewareProxy, QuotePeriodManager,
 * HexinUtils, TagTextViewHelper and UIFrameUtils, a few adding a type check, a null check or an
 * index-to-name mapping. The rest return fixed values (null, false, zero, an empty array or a
 * specific int) or do nothing, so chart code gets these defaults in this app and must tolerate
 * them. The class keeps no mutable state; its one field is a constant, so calls can come in any
 * order and from any caller without setup.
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
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonObject;
import com.evtanix.android.bank.nativewebview.engine.INativeWebEngine;
import com.evtanix.android.base_cloud_store.config.CloudConfigProvider;
import com.evtanix.android.base_common_util.IChangeToLandListener;
import com.evtanix.android.base_common_util.stockmodel.StockInfo;
import com.evtanix.android.base_danmaku.danmaku.model.BaseDanmaku;
import com.evtanix.android.base_share.share.ShareClickListener;
import com.evtanix.android.base_share.share.ShareHXDataModel;
import com.evtanix.android.biz_firstpage.feeds.feed.recommend.model.ElementModel;
import com.evtanix.android.biz_firstpage.feeds.feed.recommend.model.FeedRecommendDataModel;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_hangqing.gmg.gangmeigu.usetf.widget.GridSpacingItemDecoration;
import com.evtanix.android.biz_hangqing.gmg.hkus.hkusbsshare.IHkUsBSShare;
import com.evtanix.android.biz_hangqing.subbiz.stockrank.StockRankingList;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view.YidongFenshiGraph;
import com.evtanix.android.biz_hstrade.after_trade.order.bean.OrderInfo;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlNew;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.container.DrawLineFuncClickUtils;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.function.DrawLineFunctionBean;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.util.DrawLinePeriodMapping;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveRuntimeDataStruct;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveScale;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.charts.indicatorcover.TechCoverPresenter;
import com.evtanix.android.biz_quote.core.QuotePeriodManager;
import com.evtanix.android.biz_quote.core.Stock;
import com.evtanix.android.biz_quote.core.aime.IAimeCard;
import com.evtanix.android.biz_quote.core.component.FenShiAdModel;
import com.evtanix.android.biz_quote.core.component.fenshitab.overlap.list.OverlapStockInfo;
import com.evtanix.android.biz_quote.core.component.formstock.formlist.FormStockDataParse;
import com.evtanix.android.biz_quote.core.component.land.JetonStateHolder;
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
import com.evtanix.android.component.TitleBarViewBuilder;
import com.evtanix.android.component.adnew.NewAdModel;
import com.evtanix.android.component.ads.AdsManager;
import com.evtanix.android.component.selfCode.tableHead.model.AddSelfBaseData;
import com.evtanix.android.component.selfcode.tableHead.model.SecuritiesTarget;
import com.evtanix.android.group.ChinextRevolutionGroupHandler;
import com.evtanix.android.ui.Page;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.android.ui.framework.PortraitUIManager;
import com.evtanix.android.view.FenshiStockInfoTag;
import com.evtanix.android.weituo.bspoint.KBSSharePriceAndTimeData;
import com.evtanix.android.weituo.hstrade.feature.login.logincomponent.WeituoLoginComponentParam;
import com.evtanix.android.weituo.yyb.BaseAccount;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.view.TabWidget;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.ifind.market.detail.manager.StockListCacheManager;
import com.evtanix.ifind.market.first.page.gangmeigu.widget.TagTextViewHelper;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.session.ChannelAuth;
import com.evtanix.netmodule.update.EQSiteInfoBean;
import com.evtanix.thslogin_export.service.provide.interfaces.IQuickBindService;
import com.evtanix.util.Log;
import com.evtanix.util.business.ClientHtmlJump;
import com.zenvivo.android.b2c.falcon.api.ApiPermissionManager;
import com.sankuai.waimai.router.annotation.RouterService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * APP依赖曲线的实现类
 */
@RouterService(
        interfaces = CurveNeedProxyApi.class,
        key = "CurveNeedProxyApi",
        singleton = true
)
public class CurveNeedProxy implements CurveNeedProxyApi {
    /**
     * Status value that ProtocolDef_isCodeSuccess accepts as success; every other status, positive
     * or negative, counts as failure.
     */
    private static final int CODE_SUCCESS = 0;

    /**
     * Fetches the ads AdsManager already holds for adType through getBaseAds. Nothing is filtered,
     * fetched or copied here, so the list's contents and its handling of unknown types come
     * entirely from AdsManager.
     */
    @Override
    public List<NewAdModel.BaseAd> AdsManager_getLocalAdsWithoutCheck(@NonNull String adType) {
        return AdsManager.getInstance().getBaseAds(adType);
    }

    /**
     * Registers the listener on the shared ChannelAuth instance, which then holds it; pair each
     * registration with ChannelAuth_INSTANCE_removeUserChangeListener when the listener's owner
     * goes away.
     */
    @Override
    public void ChannelAuth_INSTANCE_addUserChangeListener(UserChangeListener listener) {
        ChannelAuth.INSTANCE.addUserChangeListener(listener);
    }

    /**
     * Removes through ChannelAuth itself; the similarly named ChannelAuth_removeUserChangeListener
     * further down returns false and leaves the registration in place, so this is the one to call.
     */
    @Override
    public void ChannelAuth_INSTANCE_removeUserChangeListener(UserChangeListener listener) {
        ChannelAuth.INSTANCE.removeUserChangeListener(listener);
    }

    /**
     * Reads the date as an int from the ChinextRevolutionGroupHandler singleton; its encoding is
     * defined there, and ChinextRevolutionGroupHandler_getCybRevolutionFormatDate below returns
     * null rather than a formatted form of it.
     */
    @Override
    public int ChinextRevolutionGroupHandler_Companion_getInstance_getCybRevolutionDate() {
        return ChinextRevolutionGroupHandler.Companion.getInstance().getRevolutionDate();
    }

    /**
     * Passes url, title and page id straight to ClientHtmlJump and hands back its boolean
     * unchanged; no URL checks are made at this layer.
     */
    @Override
    public boolean ClientHtmlJump_jumpToUrl(String url, String title, int gotoBrowserPageId) {
        return ClientHtmlJump.jumpToUrl(url, title, gotoBrowserPageId);
    }

    /**
     * The four modify methods map to CloudConfigProvider setters by value type (setBoolean,
     * setCollection, setString, setInt); read a key back with the query method of the same type so
     * the stored form matches.
     */
    @Override
    public void CloudConfigProvider_modifyBooleanConfig(String bizName, boolean value) {
        CloudConfigProvider.setBoolean(bizName, value);
    }

    /**
     * Stores the list as a collection entry; CloudConfigProvider_queryCollectionConfig reads it
     * back as one String through getCollectionString, not as a List.
     */
    @Override
    public void CloudConfigProvider_modifyCollectionConfig(String bizKey, List<String> bizValue) {
        CloudConfigProvider.setCollection(bizKey, bizValue);
    }

    /**
     * String values go in through setString, while the matching read in
     * CloudConfigProvider_queryConfig goes through getBasicString.
     */
    @Override
    public void CloudConfigProvider_modifyConfig(String bizKey, String bizValue) {
        CloudConfigProvider.setString(bizKey, bizValue);
    }

    /**
     * Integer counterpart of the setters above, read back by CloudConfigProvider_queryIntConfig
     * with a caller-chosen default.
     */
    @Override
    public void CloudConfigProvider_modifyIntConfig(String bizKey, int bizValue) {
        CloudConfigProvider.setInt(bizKey, bizValue);
    }

    /**
     * defaultValue passes through untouched; CloudConfigProvider decides when it applies, and this
     * layer adds no fallback or caching of its own.
     */
    @Override
    public boolean CloudConfigProvider_queryBooleanConfig(String bizName, boolean defaultValue) {
        return CloudConfigProvider.getBoolean(bizName, defaultValue);
    }

    /**
     * Returns the collection flattened to a String rather than a List, so callers that need items
     * must parse the string themselves.
     */
    @Override
    public String CloudConfigProvider_queryCollectionConfig(String bizKey, String defaultValue) {
        return CloudConfigProvider.getCollectionString(bizKey, defaultValue);
    }

    /**
     * Reads through getBasicString, the counterpart of the setString write in
     * CloudConfigProvider_modifyConfig.
     */
    @Override
    public String CloudConfigProvider_queryConfig(String bizKey, String defaultValue) {
        return CloudConfigProvider.getBasicString(bizKey, defaultValue);
    }

    @Override
    public int CloudConfigProvider_queryIntConfig(String bizKey, int defaultValue) {
        return CloudConfigProvider.getInt(bizKey, defaultValue);
    }

    /**
     * Hands abnormal-move marker items to a YidongFenshiGraph so it can build its marker views on
     * both the main and the minor chart area.
     */
    @Override
    public void CurveGraphLine_drawYidongMarkFlag(String TAG, CurveGraph curveGraph,
            ArrayList<HashMap<String, Object>> extData, ArrayList<HashMap<String, Object>> minorItems,
            ArrayList<HashMap<String, Object>> mainItems) {
        // The type check runs first, and instanceof is false for null, so a null or non-Yidong
        // graph raises IllegalArgumentException before anything is logged or drawn.
        if (!(curveGraph instanceof YidongFenshiGraph)) {
            throw new IllegalArgumentException("curveGraph is not YidongFenshiGraph ...");
        }
        // The log line calls size() on all three lists, so any null list throws
        // NullPointerException here; extData appears in this log line but is not handed to the
        // graph.
        Log.debug(TAG,
                "extData.size() == " + extData.size() + ": mainItems.size == " + mainItems.size()
                + ":minorItems.size == " + minorItems.size());
        YidongFenshiGraph yidongFenshiGraph = (YidongFenshiGraph) curveGraph;
        // Minor views are created before main views, each call receiving its list and that list's
        // size; for example 2 minor and 3 main items give dispatchCreateMinorView(2, minorItems)
        // and then dispatchCreateMainView(3, mainItems).
        yidongFenshiGraph.dispatchCreateMinorView(minorItems.size(), minorItems);
        yidongFenshiGraph.dispatchCreateMainView(mainItems.size(), mainItems);
    }

    /**
     * Routes a draw-line toolbar click to DrawLineFuncClickUtils by the bean's function type. A
     * Java switch on a null enum throws NullPointerException, so functionBean and its function
     * must be non-null; types with no case fall to default and do nothing.
     */
    @Override
    public void DrawLineContainerFragment_onClick(Context context, EQBasicStockInfo stockInfo, int tabIndex, View view,
            DrawLineFunctionBean functionBean) {
        switch (functionBean.getDrawLineFunction()) {
            case CONTINUOUS:
                DrawLineFuncClickUtils.onContinuousClick(functionBean);
                break;
            case ALL_DELETE:
                DrawLineFuncClickUtils.onClearClick(context, stockInfo, tabIndex);
                break;
            case ADSORPTION:
                DrawLineFuncClickUtils.onAdsorptionClick(functionBean);
                break;
            case SHOW:
                // SHOW is the one branch that converts tabIndex, turning it into a period alias
                // through DrawLinePeriodMapping; ALL_DELETE receives the raw tab index instead.
                DrawLineFuncClickUtils.onPeriodClick(functionBean, context, stockInfo,
                        DrawLinePeriodMapping.toPeriodAlias(tabIndex));
                break;
            case DESCRIPTION:
                // DESCRIPTION is the one branch that passes the clicked view on.
                DrawLineFuncClickUtils.onDescriptionClick(view, context);
                break;
            default:
                break;
        }
    }

    /**
     * Resolves resId against the application context from HXCommonContext, so the caller needs no
     * Context of its own.
     */
    @Override
    public String EtfUtil_getString(int resId) {
        return ResFinder.getStringResource(HXCommonContext.getAppContext(), resId);
    }

    /**
     * Leaves the landscape chart and hands its current stock and period back to portrait: back
     * action, landscape hand-off to the Hexin host, fragment result, then orientation restore, in
     * that order.
     */
    @Override
    public void HeadStateHplder_goBack(int rid, EQBasicStockInfo stockInfo, String cbasPrefix) {
        // The back action runs first, on whatever activity MiddlewareProxy reports as current at
        // the moment of the call.
        MiddlewareProxy.performBackAction(MiddlewareProxy.getCurrentActivity2());
        Hexin hexin = MiddlewareProxy.getHexin();
        // When no Hexin host exists the landscape hand-off is skipped, but the fragment result and
        // restoreOrientation below still run.
        if (hexin != null) {
            hexin.sendStockToLandscape(stockInfo, QuotePeriodManager.Companion.getInstance().getPeriod());
        }
        // 将横屏当前的周期和股票回传给竖屏页面
        Bundle bundle = new Bundle();
        // The period is read from QuotePeriodManager again rather than reused from the hand-off
        // above; the portrait listener must read "landTabIndex" as an int and "landStockInfo" as a
        // Serializable.
        bundle.putInt("landTabIndex", QuotePeriodManager.Companion.getInstance().getPeriod());
        bundle.putSerializable("landStockInfo", stockInfo);
        FragmentManager manager = MiddlewareProxy.getFragmentManager();
        // Without a FragmentManager the bundle is dropped without error, and the portrait listener
        // registered for "quote_landscape" never receives the period or stock.
        if (manager != null) {
            manager.setFragmentResult("quote_landscape", bundle);
        }
        // Orientation is restored last, after the result is posted, and is called with hexin even
        // when hexin is null.
        MiddlewareProxy.restoreOrientation(hexin);
    }

    /**
     * Returns the application's own typeface; the paired setter
     * HexinApplication_getHexinApplication_setDigitalTypeFace does nothing, so the proxy cannot
     * change what this returns.
     */
    @Override
    public Typeface HexinApplication_getHexinApplication_getDigitalTypeFace() {
        return HexinApplication.getInstance().getTypeface();
    }

    /**
     * Uses the imported tool-package HexinUtils; several methods below call
     * com.evtanix.util.HexinUtils by full name, a separate class with its own rules.
     */
    @Override
    public double HexinUtils_getRoundByMarketId(double value, String marketId) {
        return HexinUtils.getRoundByMarketId(value, marketId);
    }

    /**
     * Goes to com.evtanix.util.HexinUtils, not the imported tool-package class used by
     * HexinUtils_getRoundByMarketId.
     */
    @Override
    public int HexinUtils_getTransformedColor(int serColor, Context context) {
        return com.evtanix.util.HexinUtils.getTransformedColor(serColor, context);
    }

    @Override
    public boolean HexinUtils_hasPermission(int index) {
        return com.evtanix.util.HexinUtils.hasPermission(index);
    }

    /**
     * This no-argument form delegates; the HexinUtils_isLandscape(Context) overload further down
     * returns false for every context.
     */
    @Override
    public boolean HexinUtils_isLandscape() {
        return com.evtanix.util.HexinUtils.isLandscape();
    }

    /**
     * The interface asks whether a market id is available; the answer comes from the tool-package
     * isValidMarketId.
     */
    @Override
    public boolean HexinUtils_isMarketIdAvailable(String marketId) {
        return HexinUtils.isValidMarketId(marketId);
    }

    /**
     * Answered by the tool-package isNumeric, so its notion of a number (signs, decimals, empty
     * input) applies unchanged.
     */
    @Override
    public boolean HexinUtils_isNumerical(String string) {
        return HexinUtils.isNumeric(string);
    }

    /**
     * Uses isValidStockCode3 in com.evtanix.util.HexinUtils; HexinUtils_checkCodeValid below
     * returns false for every code instead.
     */
    @Override
    public boolean HexinUtils_isStockCodeAvailable(String stockCode) {
        return com.evtanix.util.HexinUtils.isValidStockCode3(stockCode);
    }

    /**
     * Checked locally: null gives false without touching the object, otherwise both the code and
     * the market flag must hold, tested in that order with short-circuiting. The StockInfo
     * overload further down returns false for every input.
     */
    @Override
    public boolean HexinUtils_isStockInfoValidate(EQBasicStockInfo stockInfo) {
        return stockInfo != null && stockInfo.isStockCodeValiable() && stockInfo.isMarketIdValiable();
    }

    @Override
    public boolean HexinUtils_isStockNameAvailable(String stockName) {
        return com.evtanix.util.HexinUtils.isStockNameAvailable(stockName);
    }

    /**
     * VIP status is computed from MiddlewareProxy's current user info at each call, so it follows
     * login changes; the HexinUtils_isUserVIP overloads below return false instead.
     */
    @Override
    public boolean HexinUtils_isVipForZJBY() {
        return HexinUtils.isVip(MiddlewareProxy.getUserInfo());
    }

    /**
     * A new HxURLIntent is made per call and its gotoWebPage result is returned;
     * new_HxURLIntent_clientUrlLoading with the same parameters returns false without navigating.
     */
    @Override
    public boolean HxURLIntent_clientUrlLoading(String url, Activity activity, int gotoBrowserPageId) {
        return new HxURLIntent().gotoWebPage(url, activity, gotoBrowserPageId);
    }

    /**
     * Reads the landscape activity from MiddlewareProxy at each call rather than tracking it in
     * this class.
     */
    @Override
    public Activity LandscapeActivity_getLandscapeActivity() {
        return MiddlewareProxy.getLandscapeActivity();
    }

    /**
     * Obtained from MiddlewareProxy on each call and not cached here;
     * RuntimeDataManager_getInstance_isNotNull below reports false regardless of what this
     * returns.
     */
    @Override
    public ICurveRuntimeDataManager RuntimeDataManager_getInstance() {
        return MiddlewareProxy.getRuntimeDataManager();
    }

    /**
     * The possibly null context passes straight through, so null handling is up to ScreenUtils;
     * ScreenUtils_getScreenRealHeight below returns 0 instead.
     */
    @Override
    public int ScreenUtils_getScreenHeight(@Nullable Context context) {
        return ScreenUtils.getScreenHeight(context);
    }

    /**
     * Width is read through getDisplayWidth, while the height method above uses getScreenHeight.
     */
    @Override
    public int ScreenUtils_getScreenWidth(@Nullable Context context) {
        return ScreenUtils.getDisplayWidth(context);
    }

    /**
     * Name lookup goes to the StockListCacheManager singleton by stock code; the similarly named
     * StockListCacheManager_getInstance_getStockName below returns null instead.
     */
    @Override
    public String StockListCacheManager_getStockNameFromDB(String stockCode, String marketId) {
        return StockListCacheManager.getInstance().getStockName(stockCode);
    }

    /**
     * Uses the imported TagTextViewHelper from the market first-page package to set the flag tag
     * on the given TextView.
     */
    @Override
    public void TagTextViewHelper_buildTagTextView(Context context, TextView textView, int tag) {
        TagTextViewHelper.setFlagTag(context, textView, tag);
    }

    /**
     * Returns the logo type id that the imported TagTextViewHelper derives from the flag string
     * and market.
     */
    @Override
    public int TagTextViewHelper_getStockTypeLogo(String flagStr, String market) {
        return TagTextViewHelper.getFlagType(flagStr, market);
    }

    /**
     * Calls com.evtanix.android.view.TagTextViewHelper, a different class from the imported one
     * used by the two methods above.
     */
    @Override
    public boolean TagTextViewHelper_isNewStock(int flag) {
        return com.evtanix.android.view.TagTextViewHelper.hasNewStockFlag(flag);
    }

    /**
     * Pushes fresh ads for adType into the TechCoverPresenter singleton, which then holds them for
     * the indicator cover.
     */
    @Override
    public void TechCoverPresenter_getInstance_onAdsDataUpdate(String adType, List<NewAdModel.BaseAd> models) {
        TechCoverPresenter.getInstance().onAdsDataUpdate(adType, models);
    }

    /**
     * Builds an icon view and applies params only when both view and params are non-null, so null
     * params keep the builder's own layout and a null view comes back as is.
     */
    @Override
    public View TitleBarViewBuilder_createImageView(Context context, int resId, LinearLayout.LayoutParams params) {
        View view = TitleBarViewBuilder.buildIconView(context, resId);
        if (view != null && params != null) {
            view.setLayoutParams(params);
        }
        return view;
    }

    /**
     * Both getCurrentPage overloads return the same MiddlewareProxy page, so the two can be used
     * interchangeably.
     */
    @Override
    public Page UIFrameUtils_getCurrentPage(@NonNull Context context) {
        return MiddlewareProxy.getCurrentPage();
    }

    /**
     * The page id comes from AppProvider with the application context;
     * UIFrameUtils_getCurrentPageIdOpt below returns 0 instead.
     */
    @Override
    public int UIFrameUtils_getCurrentPageId() {
        return AppProvider.INSTANCE.getCurrentPageId(HXCommonContext.getAppContext());
    }

    @Override
    public TitleBar UIFrameUtils_getTitleBar(@NonNull Context context) {
        // Resolved through UIFrameUtils with the caller's context.
        return UIFrameUtils.getTitleBar(context);
    }

    @Override
    public AbstractUIManager UIFrameUtils_getUiManager() {
        // Returns UIFrameUtils' current UI manager; the Context-taking UIFrameUtils_uiManagerOpt
        // below returns null instead.
        return UIFrameUtils.getCurrentUIManager();
    }

    /**
     * Builds a new decoration per call with the arguments in the same order, so each RecyclerView
     * gets its own instance.
     */
    @Override
    public GridSpacingItemDecoration new_GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        return new GridSpacingItemDecoration(spanCount, spacing, includeEdge);
    }

    /**
     * Wraps the page state holder in a new JetonStateHolder per call, exposed through the
     * IJetonStateHolder interface.
     */
    @Override
    public IJetonStateHolder new_JetonStateHolder(LandQuotePageStateHolder pageStateHolder) {
        return new JetonStateHolder(pageStateHolder);
    }

    /**
     * URL-only overload; it also makes a fresh HxURLIntent and returns gotoWebPage's result.
     */
    @Override
    public boolean HxURLIntent_clientUrlLoading(String url) {
        return new HxURLIntent().gotoWebPage(url);
    }

    @Override
    public Page UIFrameUtils_getCurrentPage() {
        return MiddlewareProxy.getCurrentPage();
    }

    /**
     * From here most members return fixed values; this one reports the index constituents tab
     * hidden for every market and code.
     */
    @Override
    public boolean AbsHKUsBaseMemberList_isShowIndexConstituentsTab(String marketId, String stockCode) {
        return false;
    }

    /**
     * Constant accessors like this one return null, so callers using them as bundle or map keys
     * receive a null key.
     */
    @Override
    public String AbstractHexin_KEY_PORTRAIT_FRAME_ID() {
        return null;
    }

    @Override
    public String ActionsHelper_OPERATION() {
        return null;
    }

    @Override
    public String ActionsHelper_PAGEID() {
        return null;
    }

    @Override
    public String AddSelfHeadManager_TAG() {
        return null;
    }

    /**
     * No key is built for any code and market, and AddSelfHeadManager_getAddSelfDataByKey also
     * returns null, so add-self data is never found.
     */
    @Override
    public String AddSelfHeadManager_buildKey(@Nullable String code, @Nullable String market) {
        return null;
    }

    @Override
    public AddSelfBaseData AddSelfHeadManager_getAddSelfDataByKey(String key) {
        return null;
    }

    /**
     * No fatigue manager is supplied; callers receive null and must check before use.
     */
    @Override
    public ICurveAdsFatigueManager AdsManager_getInstance_getAdsFatigueManager() {
        return null;
    }

    @Override
    public String AdsManager_getInstance_getTeachingIcon(@NonNull String teaching) {
        return null;
    }

    /**
     * No refresh is triggered, so notify ads for adType stay as they are.
     */
    @Override
    public void AdsManager_getInstance_refreshNotifyAds(String adType) {}

    @Override
    @Nullable
    public String AdsManager_getTeachingText(@NonNull String techName) {
        return null;
    }

    @Override
    public String AndroidColumnDragableTableModel_DELIST() {
        return null;
    }

    /**
     * The URL is not loaded and nothing opens for any context.
     */
    @Override
    public void BottomListDialog_clientUrlLoading(Context context, String url) {}

    /**
     * Returns null rather than an empty list, so iterating the result needs a null check first.
     */
    @Override
    public List<EQBasicStockInfo> BroadIndexUtilKt_getBroadIndexStocks() {
        return null;
    }

    @Override
    public String BrowserHelper_FONTZOOM_NO() {
        return null;
    }

    @Override
    public String BrowserHelper_FONTZOOM_YES() {
        return null;
    }

    @Override
    public String BrowserHelper_GQZY_TITLE() {
        return null;
    }

    /**
     * No guide pop is scheduled or shown.
     */
    @Override
    public void CandleStickFragment_ShowGuidePopRunnable() {}

    /**
     * No Aime data is fetched for any card, stock or period; callers receive a null JsonObject.
     */
    @Override
    public JsonObject CandleStickFragment_fetchAimeData(@NonNull String cardId, EQBasicStockInfo mStockInfo,
            int mKlinePeriod) {
        return null;
    }

    /**
     * Aime setup does nothing, so candleStickFragment is left unchanged.
     */
    @Override
    public void CandleStickFragment_initAime(CandleStickFragment candleStickFragment, Context ct,
            EQBasicStockInfo mStockInfo, int mKlinePeriod) {}

    /**
     * Returns false and leaves the listener registered;
     * ChannelAuth_INSTANCE_removeUserChangeListener above is the method that actually removes it.
     */
    @Override
    public boolean ChannelAuth_removeUserChangeListener(UserChangeListener listener) {
        return false;
    }

    @Override
    public String ChinextRevolutionGroupHandler_getCybRevolutionFormatDate() {
        return null;
    }

    @Override
    public String ClientHtmlJump_judgeFrameIdforOutSource(String defaultFrameId, String url) {
        return null;
    }

    /**
     * No page is opened; false is returned for every url, title and activity.
     */
    @Override
    public boolean ClientHtmlJump_jumpToPage(String url, String title, Activity activity) {
        return false;
    }

    @Override
    public String ClientHtmlJump_parseFrameIdFromJumpUrl(String jumpUrl, String defaultFrameId) {
        return null;
    }

    /**
     * Fixed 0 for this text id.
     */
    @Override
    public int CloudWebview_FENSHI_DINGDI_FROM_CURVE_TEXT() {
        return 0;
    }

    @Override
    public String CloudWebview_FENSHI_DINGDI_KEY() {
        return null;
    }

    /**
     * No fenshi jump happens for any position or list.
     */
    @Override
    public void CommonToolsKt_jumpToFenshiWithCodeList(int pos, List<OverlapStockInfo> list) {}

    /**
     * Null for every code and market pair, so no convertible-bond linkage view is offered.
     */
    @Override
    public StockInfo ConvertibleBondStockUtils_getInstance_hasLinkageView(@Nullable String code,
            @Nullable String market) {
        return null;
    }

    /**
     * The name is not stored, so later lookups cannot see it.
     */
    @Override
    public void ConvertibleBondStockUtils_getInstance_setStockNameByCodeAndMarket(String code, String market,
            String name) {}

    @Override
    public StockInfo ConvertibleShareTransferBondsUtils_getInstance_hasLinkageView(@Nullable String code,
            @Nullable String market) {
        return null;
    }

    @Override
    public void ConvertibleShareTransferBondsUtils_getInstance_setStockNameByCodeAndMarket(String code, String market,
            String name) {}

    /**
     * The pay page is not opened and reciveDataMap is left untouched.
     */
    @Override
    public void CurveCtrlNew_gotoPayPage(int gotoFlag, HashMap<Integer, Object> reciveDataMap, int mTechId) {}

    @Override
    public void CurveCtrlNew_handleChargeTechByOldStyle(String productid, CurveCtrlNew curveCtrlNew) {}

    @Override
    public void CurveCtrlNew_notifyGoCFXFXGPage(String xfxgUrl, String VIEW_TAG, int techid, int period) {}

    @Override
    public String CurveDataConstants_KLINE_NEW_END_FIX() {
        return null;
    }

    /**
     * The state is not stored; IndexHelper_getCFQState below returns 0 no matter what is passed
     * here.
     */
    @Override
    public void CurveObj_changeCFQState(int stateQ) {}

    /**
     * The ZJBY feature is reported as not free.
     */
    @Override
    public boolean CurveObj_isZJBYFree() {
        return false;
    }

    /**
     * No landscape switch happens and the bundle is not read.
     */
    @Override
    public void CurveScreenSwitchManager_changeToLandWithBundle(EQBasicStockInfo stockInfo, Bundle bundle) {}

    @Override
    public void CurveScreenSwitchManager_handleScreenSwitchEvent(EQBasicStockInfo stockInfo) {}

    /**
     * No screenshot event is cleared or set by this and the setter below.
     */
    @Override
    public void CurveSurfaceView_clearScreenshotCbas(int mRid) {}

    /**
     * No surface is filtered for any rid.
     */
    @Override
    public boolean CurveSurfaceView_isNeedFilter(int mRid, CurveSurfaceView surfaceView) {
        return false;
    }

    @Override
    public void CurveSurfaceView_setScreenshotCbas(int mRid, EQBasicStockInfo mStockInfo, CurveSurfaceView surfaceView) {}

    /**
     * No unit is treated as a volume tech unit, whatever rid and RID_DP_DJ_KLINE are passed.
     */
    @Override
    public boolean CurveUnit_isVolTechUnit(CurveSurfaceView mCurveSurfaceView, CurveUnit curveUnit, int mRid,
            int RID_DP_DJ_KLINE) {
        return false;
    }

    @Override
    public void DanmakuContainer_jumpToVoiceAssistant_HXRobot_apply(BaseDanmaku baseDanmaku) {}

    /**
     * Returns null instead of a formatted number, so dftSt is not applied either.
     */
    @Override
    public String DataUtils_doubleToStrWith2Dec(double value, String unit, String dftSt) {
        return null;
    }

    /**
     * No stock is reported as a favourite, for any code or market, including null.
     */
    @Override
    public boolean DefaultWatchlistGroupRepository_isStockInFavorites(@Nullable String stockCode,
            @Nullable String marketCode) {
        return false;
    }

    @Override
    public void DisplaySetting_goToSettingThemePage() {}

    /**
     * Window size reads 0 here and in the width method below; layout math that divides by either
     * value must guard against zero.
     */
    @Override
    public int DisplayUtil_getWindowHeight(Activity context) {
        return 0;
    }

    @Override
    public int DisplayUtil_getWindowWidth(Activity context) {
        return 0;
    }

    /**
     * Turns a draw-line tab index into the period name used in upload events; for example 2 gives
     * "day", 9 gives "min5" and 14 gives "year".
     */
    @Override
    public String DrawLineCbasUpload_getPeriodName(int index) {
        switch (index) {
            case 0:
                return "fenshi";
            case 1:
                return "fivefenshi";
            case 2:
                return "day";
            case 3:
                return "week";
            case 4:
                return "month";
            // Index 7 maps to the 120-minute name while 8 to 12 climb from 1 to 60 minutes, so
            // index order does not follow period length.
            case 7:
                return "min120";
            case 8:
                return "min1";
            case 9:
                return "min5";
            case 10:
                return "min15";
            case 11:
                return "min30";
            case 12:
                return "min60";
            case 13:
                return "quarter";
            case 14:
                return "year";
            // Indexes 5 and 6, negatives and anything above 14 all get a single space, not null or
            // an empty string, so a check for "" will not catch them.
            default:
                return " ";
        }
    }

    /**
     * The maximum request count is 0.
     */
    @Override
    public int DxjlSettingUtil_MAX_REQUEST_NUM() {
        return 0;
    }

    @Override
    public String DxjlSettingUtil_getDxjlShowNameByDataId(int dataId) {
        return null;
    }

    /**
     * No buy page opens for any URL.
     */
    @Override
    public void DxjlSettingUtil_gotoLevel2BuyPageByUrl(String buyUrl, String title) {}

    @Override
    public boolean DxjlSettingUtil_isNeedHideStockNameByDataId(int dataId) {
        return false;
    }

    /**
     * No cache check or request is made.
     */
    @Override
    public void ETFTabSupportStocksManager_checkCacheExpiredAndRequest() {}

    /**
     * No stock is reported as supporting ETF.
     */
    @Override
    public boolean ETFTabSupportStocksManager_isSupportETF(String stockCode, String market) {
        return false;
    }

    /**
     * Null even for a non-empty input list, so nothing is parsed into element models; the news
     * variant below behaves the same.
     */
    @Override
    public List<ElementModel> ElementModelFactory_getInstance_parseCombination(@NonNull List<Map<String, Object>> jsonArray) {
        return null;
    }

    @Override
    public List<ElementModel> ElementModelFactory_getInstance_parseCombinationForNews(List<Map<String, Object>> jsonArray) {
        return null;
    }

    /**
     * The three ETF key accessors return null.
     */
    @Override
    public String EtfConstant_Keys_CHANNEL_TYPE() {
        return null;
    }

    @Override
    public String EtfConstant_Keys_SORT_ID() {
        return null;
    }

    @Override
    public String EtfConstant_Keys_SORT_ORDER() {
        return null;
    }

    /**
     * The T0 fund list is not initialised.
     */
    @Override
    public void EtfT0LabelManager_initT0FundList(@Nullable Context context) {}

    /**
     * No fund is reported as a T0 type.
     */
    @Override
    public boolean EtfT0LabelManager_queryFundType(Context context, String marketId, String stockCode) {
        return false;
    }

    @Override
    public void ExpressAdapter_JUMP_TYPE_1(String url) {}

    @Override
    public void ExpressAdapter_jumpToHXRobot(FenShiExpressData mExpressData) {}

    /**
     * Returns null rather than the url passed in.
     */
    @Override
    public String ExpressUrl_from(String url) {
        return null;
    }

    /**
     * No DAO is supplied; ExtraUserInfoDaoImpl_getUserTypeForNASDAQ below returns null as well.
     */
    @Override
    public IExtraUserInfoDaoImpl ExtraUserInfoDaoImpl_getInstance() {
        return null;
    }

    @Override
    public String ExtraUserInfoDaoImpl_getUserTypeForNASDAQ() {
        return null;
    }

    /**
     * Neither bottom-dialog method shows or hides anything, and the dismiss listener is never
     * called.
     */
    @Override
    public void FalconBottomDialog_nativeHideBottomDialog(@Nullable Object params) {}

    @Override
    public void FalconBottomDialog_showBottomDialog(@NonNull Context context, @Nullable String url, int topMarin,
            @Nullable DialogInterface.OnDismissListener listener) {}

    /**
     * No component id is formed for any item.
     */
    @Override
    public String FeedRecommendCbasUtil_formComponentId(FeedRecommendDataModel.RecommendPageItem item) {
        return null;
    }

    @Override
    public void FeedRecommendCbasUtil_sendStandardCbas(String prefix, String actionCode, String extraObj) {}

    /**
     * The matching setters below do nothing, so the auto-drift and Wi-Fi autoplay reads stay
     * false.
     */
    @Override
    public boolean FeedRuntimeData_getRuntimeData_isAutoDrift() {
        return false;
    }

    @Override
    public boolean FeedRuntimeData_getRuntimeData_isAutoPlayWifi() {
        return false;
    }

    @Override
    public void FeedRuntimeData_getRuntimeData_setAutoPlayWifi(boolean autoPlayWifi) {}

    @Override
    public void FeedRuntimeData_getRuntimeData_setLiveAutoDrift(boolean liveAutoDrift) {}

    @Override
    public IFeedTagSpan FeedTagSpan_instance() {
        return null;
    }

    /**
     * The FenShiChartFragment hooks here do nothing; the views and component vectors they receive
     * are not changed.
     */
    @Override
    public void FenShiChartFragment_hideRightTradeDetailGuide(View rightTradeDetailContainer) {}

    @Override
    public void FenShiChartFragment_initComponentsExtend(Vector<Component> mStockBaseMMPriceViewList,
            Vector<Component> components) {}

    @Override
    public boolean FenShiChartFragment_isGgPriceButtonType(View mGgPriceButton) {
        return false;
    }

    @Override
    public void FenShiChartFragment_refreshRightTradeDetail(View rightTradeDetailContainer) {}

    @Override
    public void FenShiChartFragment_updateStockInfo(Vector<Component> mStockBaseMMPriceViewList, Stock stock) {}

    @Override
    public void FenShiTopTabBar_scrollTabContentToTop(View rootView) {}

    /**
     * Null for any page list and index; no bounds check or lookup is made.
     */
    @Override
    public EQBasicStockInfo FenshiKlineUnitiveContainer_getItem(IFenshiKlineUnitivePageStockList fenshiKlineUnitivePageStockList,
            int mCurStockSelectedIndex) {
        return null;
    }

    @Override
    public void FenshiKlineUnitiveContainer_initWDMXVisibilityState(View gg_price_button) {}

    @Override
    public void FenshiKlineUnitiveContainer_onPageFinishInflate(Vector<Component> components) {}

    /**
     * Frame ids and params are not pushed to the UI manager.
     */
    @Override
    public void FenshiKlineUnitiveContainer_updateParamModel2UIManager(int[] mFrameids, EQParam mEQParam,
            int mCurPageIndex) {}

    @Override
    public void FenshiPriceGGRight_setMingxiVisible(View mWDMXView, boolean hasMingxi) {}

    /**
     * No indicator model is built for any price, volume or colour.
     */
    @Override
    public IFixedPriceIndicatorDataModel FixedPriceIndicatorDataModel_getInstance(String price, String cjl, String cje,
            int stockStatus, int color, int startTime) {
        return null;
    }

    /**
     * Float window navigation and target setting do nothing; its frame id is 0.
     */
    @Override
    public void FloatWindowSettingsFragment_Companion_navigate() {}

    @Override
    public void FloatWindowSettingsFragment_Companion_setWillAppendTarget(SecuritiesTarget target) {}

    @Override
    public int FloatWindowSettingsFragment_FRAME_ID() {
        return 0;
    }

    /**
     * isKline stays false because both setKline methods below store nothing.
     */
    @Override
    public boolean FoldStateChangeUtil_INSTANCE_isKline() {
        return false;
    }

    @Override
    public void FoldStateChangeUtil_INSTANCE_setKline(boolean isKline) {}

    @Override
    public void FoldStateChangeUtil_setKline(boolean value) {}

    @Override
    public void FormStockUtil_onHelpClick(EQBasicStockInfo stockInfo, String key, Context context) {}

    @Override
    public void FormstockTopUnit_jumpForDescV2(FormStockDataParse.SimilarMorphology node) {}

    /**
     * The full-speed methods do nothing; the switch flag reads false and its setter stores
     * nothing.
     */
    @Override
    public void FullSpeedManager_getInstance_cancelFullSpeedIfExist() {}

    @Override
    public boolean FullSpeedManager_getInstance_isSwitchFlag() {
        return false;
    }

    @Override
    public void FullSpeedManager_getInstance_justRemoveFullSpeed() {}

    @Override
    public void FullSpeedManager_getInstance_requestFullSpeed() {}

    @Override
    public void FullSpeedManager_getInstance_setSwitchFlag(boolean flag) {}

    @Override
    public void FundAnaysisUtils_gotoWebPage(String url) {}

    /**
     * No market id counts as HS here.
     */
    @Override
    public boolean FundSearchUtil_isHSMarket(String marketId) {
        return false;
    }

    @Override
    public boolean FutureSectorRelationProvider_INSTANCE_isSectorInRelations(String market, String code) {
        return false;
    }

    /**
     * No guide config is built, and GuideUtils_getNewGuidePop below also returns null, so no guide
     * pop can appear.
     */
    @Override
    public IGuideConfig GuideConfig_buildConfig(Context context, String popKey, String cbasPre) {
        return null;
    }

    /**
     * The guide post delay is 0 ms.
     */
    @Override
    public long GuideManager_GUIDE_POSTDELAY_LONG_TIME() {
        return 0L;
    }

    @Override
    public String GuideManager_KEY_FENSHI_DP() {
        return null;
    }

    @Override
    public String GuideManager_KEY_FENSHI_GG() {
        return null;
    }

    @Override
    public String GuideManager_KEY_KLINE_GG() {
        return null;
    }

    @Override
    public String GuideManager_KEY_TECH_CHANGE() {
        return null;
    }

    /**
     * The maximum guide show count is 0.
     */
    @Override
    public int GuideManager_MAX_COUNT_SHOW_GUIDE_TIME() {
        return 0;
    }

    /**
     * Both dismiss variants and the removal and show methods below do nothing, and sendCbas has no
     * effect.
     */
    @Override
    public void GuideManager_dismissCurrentShowGuide(boolean sendCbas) {}

    @Override
    public void GuideManager_getInstance_dismissCurrentShowGuide(boolean sendCbas) {}

    @Override
    public void GuideManager_getInstance_removeAllGuides() {}

    @Override
    public void GuideManager_getInstance_showPopGuide() {}

    /**
     * The pop dismiss time is 0 ms.
     */
    @Override
    public long GuideUtils_POP_SHORT_DISMISS_TIME() {
        return 0L;
    }

    @Override
    public void GuideUtils_dismissPop(PopupWindow popupWindow) {}

    /**
     * Returns false regardless of defaultValue, and GuideUtils_saveBooleanSP stores nothing, so a
     * saved flag never reads back true.
     */
    @Override
    public boolean GuideUtils_getBooleanSp(String key, boolean defaultValue) {
        return false;
    }

    @Override
    public PopupWindow GuideUtils_getNewGuidePop(Context context, IGuideConfig iConfig, long dismissMillis, int widthId) {
        return null;
    }

    @Override
    public boolean GuideUtils_isNewGuideShowed() {
        return false;
    }

    @Override
    public void GuideUtils_saveBooleanSP(String key, boolean showed) {}

    /**
     * The Aime constant accessors return null.
     */
    @Override
    public String HQAimeConstants_authorPankou() {
        return null;
    }

    @Override
    public String HQAimeConstants_cardIdPankou() {
        return null;
    }

    @Override
    public String HQAimeConstants_client() {
        return null;
    }

    @Override
    public String HQAimeConstants_pageIdQuote() {
        return null;
    }

    @Override
    public String HQAimeConstants_splitColon() {
        return null;
    }

    /**
     * The HQAimeManager hooks do nothing; recommend dialogs, page destroy and industry, concept,
     * pankou and tech updates are not recorded.
     */
    @Override
    public void HQAimeManager_INSTANCE_dismissRecommendDialog() {}

    @Override
    public void HQAimeManager_INSTANCE_onPageDestroy(String pageId) {}

    @Override
    public void HQAimeManager_INSTANCE_updatePankouIndustry(String industryL2Code, String industryL3Code) {}

    @Override
    public void HQAimeManager_cancelAimeRecommend(String anchor) {}

    /**
     * No Aime data is fetched; callers receive a null JsonObject.
     */
    @Override
    public JsonObject HQAimeManager_fetchAimeData(EQBasicStockInfo stockInfo, String dataKey, String from, Object data) {
        return null;
    }

    @Override
    public void HQAimeManager_registerDataFetcher(String cardId, IAimeCard aimeCard) {}

    @Override
    public void HQAimeManager_triggerAimeRecommend(Context context, String anchor, EQBasicStockInfo stockInfo) {}

    @Override
    public void HQAimeManager_updatePankouConcept(String conceptCode) {}

    @Override
    public void HQAimeManager_updatePankouData(@NonNull List<OverlapStockInfo> dataList,
            @Nullable EQBasicStockInfo stockInfo) {}

    @Override
    public void HQAimeManager_updateTechData(int techIndex, int techId, CurveObj curveObj, EQBasicStockInfo stockInfo) {}

    /**
     * The HQDataConstant ids are fixed ints; this one is 4, and several others below are 0, so
     * those zero-valued ids cannot be told apart as map keys.
     */
    @Override
    public int HQDataConstant_HQ_CODE() {
        return 4;
    }

    @Override
    public int HQDataConstant_HQ_DIETING_PRICE() {
        // Fixed id 70, one above the zhangting id 69 returned below.
        return 70;
    }

    @Override
    public int HQDataConstant_HQ_EXPAND_STOCKFLAG() {
        return 0;
    }

    @Override
    public int HQDataConstant_HQ_HANGQING_ZHANGSU() {
        return 0;
    }

    @Override
    public int HQDataConstant_HQ_LINGZHANGGU() {
        return 0;
    }

    /**
     * HQ_MARKETID, HQ_NAME, HQ_STOCKFLAG, HQ_EXPAND_STOCKFLAG, HQ_HANGQING_ZHANGSU, HQ_LINGZHANGGU
     * and HQ_TRADE_NUMBER all return 0 and so compare equal.
     */
    @Override
    public int HQDataConstant_HQ_MARKETID() {
        return 0;
    }

    @Override
    public int HQDataConstant_HQ_NAME() {
        return 0;
    }

    @Override
    public int HQDataConstant_HQ_STOCKFLAG() {
        return 0;
    }

    @Override
    public int HQDataConstant_HQ_TRADE_NUMBER() {
        return 0;
    }

    /**
     * Fixed id 34818, passed through unchanged.
     */
    @Override
    public int HQDataConstant_HQ_ZHANGDIEFU() {
        return 34818;
    }

    @Override
    public int HQDataConstant_HQ_ZHANGTING_PRICE() {
        return 69;
    }

    /**
     * The config request, check routing and fenshi ad manager calls here do nothing.
     */
    @Override
    public void HXCommonEntryConfig_getInstance_requestConfigData() {}

    @Override
    public void EvmeLinRouter_INSTANCE_gotoCheckByType(Context context, int type) {}

    @Override
    public void HangQingFenShiAdManager_addFilterCloseAdToLocal() {}

    @Override
    public void HangQingFenShiAdManager_destroy() {}

    /**
     * No ad config is returned for any stock.
     */
    @Override
    public FenShiAdModel HangQingFenShiAdManager_getShowConfigModels(EQBasicStockInfo stockInfo) {
        return null;
    }

    @Override
    public void HangQingFenShiAdManager_jumpUrlOrClient(FenShiAdModel adModel, String url, String title) {}

    @Override
    public void HangQingInfoTableViewHSA_gotoReadMorePage() {}

    /**
     * The user-control switches from here report off, except the draw-line second-show switch.
     */
    @Override
    public boolean HangQingLevelHelper_isShowHSL0() {
        return false;
    }

    @Override
    public boolean HeXinCustomUserControlKeys_WT_PRICE_LIMIT_HS_isSwitchOn() {
        return false;
    }

    @Override
    public boolean HeXinUserControlKeys_HQ_BOND_MOVING_AVERAGE_isSwitchOn() {
        return false;
    }

    @Override
    public boolean HeXinUserControlKeys_HX_FOLD_EXPAND_SAME_SCREEN_isSwitchOn() {
        return false;
    }

    @Override
    public boolean HeXinUserControlKeys_KEY_ADD_SELF_DATE_isSwitchOn() {
        return false;
    }

    @Override
    public boolean HeXinUserControlKeys_KEY_DANMAKU_GUESS_UP_DOWN_isSwitchOn() {
        return false;
    }

    /**
     * The only HeXinUserControlKeys switch in this class that reports on.
     */
    @Override
    public boolean HeXinUserControlKeys_KEY_DRAWLINE_SECOND_SHOW_isSwitchOn() {
        return true;
    }

    @Override
    public boolean HeXinUserControlKeys_KEY_GMG_KAIHU_STATE_isSwitchOn() {
        return false;
    }

    /**
     * Off for every qsId, including null.
     */
    @Override
    public boolean HeXinUserControlKeys_KEY_HISTORY_FENSHI_isSpecialQsIdSwitchOn(String qsId) {
        return false;
    }

    @Override
    public boolean HeXinUserControlKeys_KEY_HKUS_NEW_BROKER_VERSION_isSwitchOn() {
        return false;
    }

    @Override
    public boolean HeXinUserControlKeys_KEY_HKUS_PAID_TECH_isSwitchOn() {
        return false;
    }

    @Override
    public boolean HeXinUserControlKeys_KEY_HQ_CURVE_DATA_LOG_ON_isSwitchOn() {
        return false;
    }

    @Override
    public boolean HeXinUserControlKeys_KEY_HQ_TAB_CONFIG_NEW_isSwitchOn() {
        return false;
    }

    @Override
    public boolean HeXinUserControlKeys_KEY_HX_AI_DANMAKU_isSwitchOn() {
        return false;
    }

    @Override
    public boolean HeXinUserControlKeys_KEY_JICUNJIN_SETTING_isSwitchOn() {
        return false;
    }

    @Override
    public boolean HeXinUserControlKeys_KEY_LEVEL2_CHECK_isSwitchOn() {
        return false;
    }

    @Override
    public boolean HeXinUserControlKeys_KEY_SAME_SCREEN_CURVE_APM_isSwitchOn() {
        return false;
    }

    @Override
    public boolean HeXinUserControlKeys_KEY_WT_TRADE_BS_BIG_SHOW_isSwitchOn() {
        return false;
    }

    @Override
    public boolean HeXinUserControlKeys_KEY_WT_TRADE_BS_OPEN_TIME_isSwitchOn() {
        return false;
    }

    @Override
    public boolean HeXinUserControlKeys_WT_FENSHI_SUSPEND_OPT_isSwitchOn() {
        return false;
    }

    /**
     * No default Resources are supplied; callers get null.
     */
    @Override
    public Resources HexinApplication_getHexinApplication_getDefaultResource() {
        return null;
    }

    /**
     * The setter does nothing, so HexinApplication_getHexinApplication_getDigitalTypeFace keeps
     * returning the application's own typeface.
     */
    @Override
    public void HexinApplication_getHexinApplication_setDigitalTypeFace(Typeface type) {}

    /**
     * No listener is added or removed, so IChangeToLandListener callbacks never come through this
     * proxy.
     */
    @Override
    public void HexinChangeLandManager_addChangeToLandListener(IChangeToLandListener listener) {}

    @Override
    public void HexinChangeLandManager_removeChangeToLandListener(IChangeToLandListener listener) {}

    @Override
    public String HexinUtils_SPACE_PREFIX() {
        return null;
    }

    /**
     * No site bean is built.
     */
    @Override
    public EQSiteInfoBean HexinUtils_buildEQSiteInfoBean(String url, String apkFileName, String title, String imagepath) {
        return null;
    }

    /**
     * The location array is not written, so callers reading a position from it get back their own
     * input values.
     */
    @Override
    public void HexinUtils_calculateBubbleGuidePosition(int[] location, int pointAreaX, int pointAreaWidth,
            int guideWidth) {}

    /**
     * False for every code, unlike HexinUtils_isStockCodeAvailable above, which delegates.
     */
    @Override
    public boolean HexinUtils_checkCodeValid(String code) {
        return false;
    }

    @Override
    public boolean HexinUtils_checkMarketSupportZLCC(String marketId) {
        return false;
    }

    @Override
    public boolean HexinUtils_controlDanmakuByServer() {
        return false;
    }

    /**
     * No bubble guide pop is built by this or the custom-layout variant.
     */
    @Override
    public PopupWindow HexinUtils_getBubbleGuidePop(Context context, int guideStrRes) {
        return null;
    }

    @Override
    public PopupWindow HexinUtils_getBubbleGuidePopWithCustomLayout(Context context, String text, int layoutId) {
        return null;
    }

    @Override
    public void HexinUtils_getFocusable(View view) {}

    /**
     * Null rather than a stack trace string.
     */
    @Override
    public String HexinUtils_getStackTrace() {
        return null;
    }

    /**
     * The TCP request frame id is 0 for any context.
     */
    @Override
    public int HexinUtils_getTcpRequestFrameId(Context context) {
        return 0;
    }

    /**
     * Colour 0 is fully transparent as an Android colour int, so anything drawn with these
     * transformed colours does not show.
     */
    @Override
    public int HexinUtils_getTransformedHkQsColor(String color, Context context) {
        return 0;
    }

    @Override
    public int HexinUtils_getTransformedQHColor(Context context, int rawColor) {
        return 0;
    }

    /**
     * No typeface is loaded from the path.
     */
    @Override
    public Typeface HexinUtils_getTypeFace(Context context, String path) {
        return null;
    }

    /**
     * Level-2 permission is reported absent.
     */
    @Override
    public boolean HexinUtils_hasL2Permission() {
        return false;
    }

    @Override
    public int HexinUtils_integerArrayIndexOf(int[] array, int target) {
        return 0;
    }

    /**
     * Neither the inland-IP nor the unknown-IP check reports true.
     */
    @Override
    public boolean HexinUtils_isCurrentInlandIp() {
        return false;
    }

    @Override
    public boolean HexinUtils_isCurrentIpUnknow() {
        return false;
    }

    /**
     * The danmaku checks here report false for every stock.
     */
    @Override
    public boolean HexinUtils_isDanmakuBarOpen(EQBasicStockInfo mStockInfo) {
        return false;
    }

    @Override
    public boolean HexinUtils_isFenshiFrameId(String frameId) {
        return false;
    }

    @Override
    public boolean HexinUtils_isIndexSupport(String code, String market) {
        return false;
    }

    /**
     * This Context overload returns false, while the no-argument HexinUtils_isLandscape above
     * delegates.
     */
    @Override
    public boolean HexinUtils_isLandscape(Context context) {
        return false;
    }

    @Override
    public boolean HexinUtils_isRelativeETFTabItem(int layoutId) {
        return false;
    }

    /**
     * False for every StockInfo, while the EQBasicStockInfo overload above checks the code and
     * market.
     */
    @Override
    public boolean HexinUtils_isStockInfoValidate(StockInfo stockInfo) {
        return false;
    }

    @Override
    public boolean HexinUtils_isSupportDanmaku(EQBasicStockInfo stockInfo) {
        return false;
    }

    @Override
    public boolean HexinUtils_isSwitchOpen(EQBasicStockInfo mStockInfo) {
        return false;
    }

    /**
     * No permission is granted for any sid or index.
     */
    @Override
    public boolean HexinUtils_isUserHasPermission(String sid, int sidIndex) {
        return false;
    }

    /**
     * Both HexinUtils_isUserVIP overloads return false; HexinUtils_isVipForZJBY above asks the
     * current user info instead.
     */
    @Override
    public boolean HexinUtils_isUserVIP() {
        return false;
    }

    @Override
    public boolean HexinUtils_isUserVIP(String sid) {
        return false;
    }

    @Override
    public boolean HexinUtils_isValidStockFlag(String stockFlag) {
        return false;
    }

    /**
     * False for any version range, including null bounds.
     */
    @Override
    public boolean HexinUtils_isVersionRight(@Nullable String startVersion, @Nullable String endVersion) {
        return false;
    }

    @Override
    public void HexinUtils_jumpToNoNativeTitleWebPage(String url, String fontZoom) {}

    /**
     * Returns null rather than the name, for any threshold.
     */
    @Override
    public String HexinUtils_processForStockNameExpand(String name, int thre) {
        return null;
    }

    /**
     * No request is sent by either overload; callers get null instead of JSON.
     */
    @Override
    public String HexinUtils_requestJsonString(String url) {
        return null;
    }

    @Override
    public String HexinUtils_requestJsonString(String url, boolean isAppendCookie, String charsetName) {
        return null;
    }

    @Override
    public void HexinUtils_savePThreadCreateException() {}

    /**
     * The list and position are not saved.
     */
    @Override
    public void HexinUtils_saveTitleLabelStock(List<EQBasicStockInfo> srcList, int selectPos) {}

    /**
     * The image view is not changed, so defaultResId is not applied either.
     */
    @Override
    public void HexinUtils_setBitMapFromNet(String url, int defaultResId, ImageView imageView) {}

    @Override
    public void HexinUtils_setEnglishContentDescription(String beforeString, String techName, View techView) {}

    @Override
    public boolean HkBmpStoppedHandler_issIsBmpStopped() {
        return false;
    }

    @Override
    public String HkQsSetContainer_CBAS_PRE_BROKERAGE_STR() {
        return null;
    }

    @Override
    public String HkQsSetContainer_SP_NAME_HK_QS_SET() {
        return null;
    }

    /**
     * Both display model constants are 0, so fenshi and kline models compare equal.
     */
    @Override
    public int HkUsBSShareDialogManager_FEN_SHI_DISPLAY_MODEL() {
        return 0;
    }

    @Override
    public int HkUsBSShareDialogManager_KLINE_DISPLAY_MODEL() {
        return 0;
    }

    /**
     * No share dialog is created by either overload, and isSupportBSShare below reports false.
     */
    @Override
    public void HkUsBSShareDialogManager_createBSShareDialog(IHkUsBSShare hkUsBSShare, Context context,
            EQBasicStockInfo stockInfo, int model) {}

    @Override
    public void HkUsBSShareDialogManager_createBSShareDialog(IHkUsBSShare hkUsBSShare, Context context,
            EQBasicStockInfo stockInfo, int model, KBSSharePriceAndTimeData kbsPriceAndTime) {}

    @Override
    public boolean HkUsBSShareDialogManager_isSupportBSShare(Context context, EQBasicStockInfo stockInfo, int model) {
        return false;
    }

    /**
     * Both Hang Seng code accessors return null.
     */
    @Override
    public String HkUsMarketUtil_HANG_SENG_CHINA_CODE() {
        return null;
    }

    @Override
    public String HkUsMarketUtil_HANG_SENG_CODE() {
        return null;
    }

    /**
     * No market and code pair is treated as a US index.
     */
    @Override
    public boolean HkUsMarketUtil_isUSIndex(String marketid, String stockCode) {
        return false;
    }

    @Override
    public boolean HkUsMarketUtil_isUSMain3Index(String marketId, String stockCode) {
        return false;
    }

    /**
     * Null array; the setter below stores nothing, so it stays null.
     */
    @Override
    public SparseBooleanArray HorizontalStockGroupUtil_INSTANCE_getChangedBKSnArray() {
        return null;
    }

    @Override
    public void HorizontalStockGroupUtil_INSTANCE_setChangedBKSnArray(SparseBooleanArray array) {}

    @Override
    public void HorizontalStockGroupUtil_INSTANCE_setShortDurationTransition(ViewGroup viewGroup) {}

    /**
     * No rank is found in any list.
     */
    @Override
    public StockRankingList.RankBean HotStockRankingUtil_getCurrentStockRank(StockRankingList list, String mStockCode) {
        return null;
    }

    @Override
    public void HotStockRankingUtil_setRankingChangeView(Context context, int changeNum, TextView tvRankingChange) {}

    @Override
    public void HsgtLayout_Jump(Context ct) {}

    @Override
    public void HxDebugToolUtil_showDebugDialog(String msgErr) {}

    /**
     * No web engine is supplied, and no business is reported usable.
     */
    @Override
    public INativeWebEngine HxNativeWebEngineInitializaor_getEngine() {
        return null;
    }

    @Override
    public boolean HxNativeWebEngineInitializaor_isWebappBusinessCanUse(@NonNull String businessName) {
        return false;
    }

    @Override
    public void HxNativeWebEngineInitializaor_triggerLoadSpot_GEGU() {}

    /**
     * No url is reported as an http header or client protocol.
     */
    @Override
    public boolean HxURLIntent_isHttpHeader(String url) {
        return false;
    }

    @Override
    public boolean HxURLIntent_isJumpClientProtocol(String url) {
        return false;
    }

    @Override
    public void IFundUtil_gotoIjijinWithAction(Context context, String jumpUrl, HashMap<String, String> paramsCbas,
            String tjid) {}

    /**
     * CFQ state reads 0; IndexHelper_saveCfqSPValue and CurveObj_changeCFQState store nothing.
     */
    @Override
    public int IndexHelper_getCFQState() {
        return 0;
    }

    @Override
    public void IndexHelper_saveCfqSPValue(int index) {}

    @Override
    public void JianKuangTabBrowserLayout_setShareData(View contentView, String[][] data) {}

    @Override
    public void JumpAppUtils_jumpToUrl(Context context, String url) {}

    /**
     * No weituo page opens, and the account and value maps are not read.
     */
    @Override
    public void JumpToSupportThirdqsControl_getInstance_gotoTHSWeiTuoPage(int wtPurposeType,
            EQBasicStockInfo eqBasicStockInfo, Map<String, Object> valueMap,
            Map<Integer, List<BaseAccount>> targetAccountMap, int targetType, String cbasObj, boolean isJumpToLastTab) {}

    /**
     * The target type is 0 for every stock.
     */
    @Override
    public int JumpToSupportThirdqsControl_getWeituoTargetType(EQBasicStockInfo stockInfo) {
        return 0;
    }

    @Override
    public void JumpToSupportThirdqsControl_gotoTHSWeiTuoPage(int wtPurposeType, EQBasicStockInfo eqBasicStockInfo,
            int targetType, String cbasObj) {}

    @Override
    public int KCBLayoutContainer_FRAME_ID() {
        return 0;
    }

    /**
     * No KCBZ code is supplied and no code is treated as KCBZ.
     */
    @Override
    public String KCBZStockInfoManager_getKCBZStockCode() {
        return null;
    }

    @Override
    public boolean KCBZStockInfoManager_isKCBZ(String stockCode) {
        return false;
    }

    @Override
    public String KanDianBrowserLayout_SHARE_TYPE_TWE() {
        return null;
    }

    /**
     * No share dialog is shown.
     */
    @Override
    public void KanDianBrowserLayout_showPicShareWithKanDianDialog(ICurveSharePopWindow sharePopWindow, Context context) {}

    /**
     * The HK BS-point switch is off, and no cursor event is sent.
     */
    @Override
    public boolean KlineBSPointUtils_isHKBSAllShowSwitchOn() {
        return false;
    }

    @Override
    public void KlineBSPointUtils_sendBSPointCursorCbas(@NonNull CurveUnit curveUnit) {}

    /**
     * The limit price is 0.
     */
    @Override
    public int KlineDataExceptionLogMananger_LIMIT_PRICE() {
        return 0;
    }

    /**
     * No upload is needed, and the upload method below does nothing with the values or source
     * bytes.
     */
    @Override
    public boolean KlineDataExceptionLogMananger_getInstance_needUploadExceptionData() {
        return false;
    }

    @Override
    public void KlineDataExceptionLogMananger_getInstance_upLoadExceptionInfo(double[] values, int dataId,
            String stockCode, int period, boolean isCQ, boolean needClearOldInfo, byte[] srcData, boolean isLocal) {}

    /**
     * No LGT tab click is handled and no index counts as the LGT tab.
     */
    @Override
    public void LGTTabManager_handleLGTTabOnClickEvent(View view, ViewGroup rootView) {}

    @Override
    public boolean LGTTabManager_isLGTTabIndex() {
        return false;
    }

    @Override
    public void LandCurvePageBottomBar_StockGroupToastDialog_ADD(Context ct) {}

    @Override
    public void LandCurvePageBottomBar_StockGroupToastDialog_REMOVE(Context ct) {}

    /**
     * No background bitmap is captured at any scale.
     */
    @Override
    public Bitmap LandScapeToolAccess_obtainCurrentPageBgBitmap(float scalePercent, boolean containTabWidget) {
        return null;
    }

    @Override
    public void LargeFundTrendSettingItem_gotoLevel2BuyPageByUrl(String buyUrl, String title) {}

    @Override
    public int LgtConstant_LGT_TAB_COMMENT_INDEX() {
        return 0;
    }

    @Override
    public void LgtUtil_bringViewToFront(View childView) {}

    @Override
    public void LifeCycleFragment_sendShowCbas(Fragment fragment, View view, Vector<Component> components,
            String prefix, int period, @Nullable EQBasicStockInfo stockInfo) {}

    /**
     * Null rather than a Class object, so reflection on the result throws NullPointerException.
     */
    @Override
    public Class LocalCacheUtil_class() {
        return null;
    }

    /**
     * Neither login route opens a page.
     */
    @Override
    public void LoginActivityRouter_gotoLoginActivity() {}

    @Override
    public void LoginActivityRouter_gotoLoginActivityWithCurrentOrientation() {}

    /**
     * The MDataModel key accessors return null.
     */
    @Override
    public String MDataModel_PARAM_KEY_INNER_SORT_ID() {
        return null;
    }

    @Override
    public String MDataModel_PARAM_KEY_PAGE_TOP() {
        return null;
    }

    @Override
    public String MDataModel_PARAM_KEY_TABID() {
        return null;
    }

    @Override
    public String MDataModel_PARAM_KEY_TAB_TOPMODE() {
        return null;
    }

    @Override
    public String MarketConfigDataProcessor_MARKET_ELK_BU_NAME() {
        return null;
    }

    /**
     * No page is treated as the multi-stock page.
     */
    @Override
    public boolean MultiStockProcessor_isCurrentMultiStockPage() {
        return false;
    }

    @Override
    public String MultipleSearchUtil_STR_COOKIE() {
        return null;
    }

    @Override
    public String NASDAQHelper_USER_TYPE_PRO() {
        return null;
    }

    @Override
    public String NASDAQHelper_USER_TYPE_UNKNOWN() {
        return null;
    }

    /**
     * The NASDAQ tip and delay-user checks both report false.
     */
    @Override
    public boolean NASDAQHelper_isNASDAQTipsHide() {
        return false;
    }

    @Override
    public boolean NASDAQHelper_isShowDelayHangQingUser() {
        return false;
    }

    /**
     * No ad show or click events are sent by these four methods.
     */
    @Override
    public void NewAdCBASSender_INSTANCE_adShow(String adKey, String adId) {}

    @Override
    public void NewAdCBASSender_INSTANCE_clickAd(String adKey, String adId) {}

    @Override
    public void NewAdCBASSender_adShow(String adType, String adId) {}

    @Override
    public void NewAdCBASSender_clickAd(String adType, String adId) {}

    /**
     * No share event reaches the web side.
     */
    @Override
    public void NotifyNativeEventToWeb_sendClientShareEventToWeb(String key, int resultCode, String[] resultValues,
            String notifyType) {}

    /**
     * Both older-mode checks report off.
     */
    @Override
    public boolean OlderModeHelper_INSTANCE_isOlderMode() {
        return false;
    }

    @Override
    public boolean OlderModeHelper_isOlderMode() {
        return false;
    }

    @Override
    public boolean OptionalStocksFloatWindowManager_Companion_getSwitch() {
        return false;
    }

    @Override
    public boolean PSConfig_isStayPSView() {
        return false;
    }

    /**
     * The PS colour constant and both transformed colours are 0.
     */
    @Override
    public int PSConstants_TEXT_COLOR_WHITE() {
        return 0;
    }

    @Override
    public int PSUtils_getPSScaleTransformedColor(int serColor) {
        return 0;
    }

    @Override
    public int PSUtils_getPSTransformedColor1(int serColor) {
        return 0;
    }

    @Override
    public boolean PSUtils_isProjectionMode() {
        return false;
    }

    @Override
    public void PanKouHangQingComponent_NasdaqJump() {}

    @Override
    public boolean PanKouHangQingComponent_isShowGeneralIndicatorExplainView(EQBasicStockInfo stockInfo) {
        return false;
    }

    @Override
    public void PanKouHangQingComponent_saveCurrentStockType(String stockFlag, EQBasicStockInfo stockInfo) {}

    @Override
    public void PopDialogSettingAdapter_goToBuyLevel2Page(Context ct) {}

    @Override
    public void PopDialogSettingAdapter_initFullSpeedPankouIntro(Context ct) {}

    @Override
    public void PopDialogSettingAdapter_initWeituoDistriIntro(Context ct) {}

    @Override
    public void PriceAdjustmentDialog_clickIntroduce(Activity activity) {}

    @Override
    public boolean PriceChartDay1HKFragment_isGgPriceButtonType(View mGgPriceButton) {
        return false;
    }

    /**
     * Success means equal to CODE_SUCCESS: 0 gives true, while 1 or -1 give false.
     */
    @Override
    public boolean ProtocolDef_isCodeSuccess(int statusCode) {
        return statusCode == CODE_SUCCESS;
    }

    @Override
    public String PushService_KEY_PUSH_CONDITION() {
        return null;
    }

    /**
     * No QR bitmap is generated for any contents or size.
     */
    @Override
    public Bitmap QRCodeEncoder_generateQRBitmap(String contents, int dimension) {
        return null;
    }

    /**
     * Quick bind is reported unsupported; the flag setter and dialog method below do nothing.
     */
    @Override
    public boolean QuickBindProxy_INSTANCE_isSupportQuickBind() {
        return false;
    }

    @Override
    public void QuickBindProxy_INSTANCE_setNeedShowDialogAtFenshi(boolean needShowDialog) {}

    @Override
    public void QuickBindProxy_INSTANCE_showQuickBindDialog(Context context, WeituoLoginComponentParam loginParam,
            IQuickBindService.EventCallback eventCallback) {}

    @Override
    public void QuoteDetailFragment_processFenshiGuide() {}

    @Override
    public void QuoteDetailFragment_sendAbTestCbas(String TAG) {}

    /**
     * Both quote guides are reported as not yet shown.
     */
    @Override
    public boolean QuoteDetailUserGuide_hasQuoteHeadPriceGuideShowed() {
        return false;
    }

    @Override
    public boolean QuoteDetailUserGuide_hasQuoteTabGuideShowed() {
        return false;
    }

    /**
     * The three merge tab ids are all 0, so they compare equal.
     */
    @Override
    public int QuoteInfoTab_MERGE_TAB_NEWS() {
        return 0;
    }

    @Override
    public int QuoteInfoTab_MERGE_TAB_NOTICE() {
        return 0;
    }

    @Override
    public int QuoteInfoTab_MERGE_TAB_RESEARCH_REPORT() {
        return 0;
    }

    /**
     * No view-point pop is closed and no view setup runs.
     */
    @Override
    public void QuoteTabFragment_notifyCloseViewPointPop(@Nullable Component component, String TAG,
            EQBasicStockInfo mStockInfo) {}

    @Override
    public void QuoteTabFragment_onViewCreated(View view, Fragment fragment, LifecycleOwner lifecycleOwner) {}

    @Override
    public void RealDataManager_getInstance_notifyOtherRealDataRequest() {}

    /**
     * Returns an empty array rather than null, so loops over it run zero times without a null
     * check.
     */
    @Override
    public int[] RequestPackageInfoImp_klineZone() {
        return new int[0];
    }

    /**
     * The RuntimeDataManager methods here store nothing and read back null, false or 0; for
     * example setChangeTech(true) leaves RuntimeDataManager_isChangeTech false.
     */
    @Override
    public void RuntimeDataManager_clearLandPageTitleLabelListStruct() {}

    @Override
    public TitleLabelListStruct RuntimeDataManager_getBackupTitileLableListStruct() {
        return null;
    }

    @Override
    public CurveRuntimeDataStruct RuntimeDataManager_getCurveRuntimeDataStruct() {
        return null;
    }

    /**
     * Reported false even when RuntimeDataManager_getInstance above returns an instance.
     */
    @Override
    public boolean RuntimeDataManager_getInstance_isNotNull() {
        return false;
    }

    @Override
    public HashMap<String, String[]> RuntimeDataManager_getZhengdiefuMap() {
        return null;
    }

    @Override
    public boolean RuntimeDataManager_isChangeTech() {
        return false;
    }

    @Override
    public boolean RuntimeDataManager_isShowHuShenTip() {
        return false;
    }

    /**
     * The PIP flag reads 0, and its setter below stores nothing.
     */
    @Override
    public int RuntimeDataManager_ismIsPIPActivity() {
        return 0;
    }

    @Override
    public void RuntimeDataManager_removeBackupTitleLabelListStruct() {}

    @Override
    public void RuntimeDataManager_setChangeTech(boolean isChangeTech) {}

    @Override
    public void RuntimeDataManager_setLandPageTitleLabelListStruct(TitleLabelListStruct titleLabelListStruct) {}

    @Override
    public void RuntimeDataManager_setShowChenBenLine(boolean showChenBenLine) {}

    @Override
    public void RuntimeDataManager_setShowHSBSPoint(boolean showHSBSPoint) {}

    @Override
    public void RuntimeDataManager_setmIsPIPActivity(int mIsPIPActivity) {}

    /**
     * Real screen height is 0, unlike ScreenUtils_getScreenHeight above, which delegates.
     */
    @Override
    public int ScreenUtils_getScreenRealHeight(Context context) {
        return 0;
    }

    /**
     * No target is built and no toast is shown.
     */
    @Override
    public SecuritiesTarget SecuritiesTargetKt_transformToTargetToastWhenFailed(Context context,
            EQBasicStockInfo stockInfo) {
        return null;
    }

    @Override
    public String SelfStockHeXinUserControlKeys_FUTURES_TRADING_getKeyName() {
        return null;
    }

    /**
     * The self-stock switches report off and the key name is null.
     */
    @Override
    public boolean SelfStockHeXinUserControlKeys_FUTURES_TRADING_isSwitchOn() {
        return false;
    }

    @Override
    public boolean SelfStockHeXinUserControlKeys_KEY_HQ_STOCK_DIAGNOSIS_PLUS_isSwitchOn() {
        return false;
    }

    @Override
    public boolean SelfStockHeXinUserControlKeys_KEY_HQ_STOCK_DIAGNOSIS_isSwitchOn() {
        return false;
    }

    @Override
    public boolean SelfStockHeXinUserControlKeys_KEY_HQ_ZHISHU_HEGUI_isSwitchOn() {
        return false;
    }

    @Override
    public String SelfStockProxyUtil_selfStockProxyApi_ShareCBAS_CHOOSER_SHOW_KEY() {
        return null;
    }

    @Override
    public String SelfStockTab_REQUEST_TEXT() {
        return null;
    }

    /**
     * No share starts from the client.
     */
    @Override
    public void ShareCompatible_INSTANCE_shareFromClient(Context context, ShareHXDataModel model, ShareClickListener l) {}

    @Override
    public String ShareConstants_ACTION_KEY_DEFAULT() {
        return null;
    }

    /**
     * The picture share type is 0.
     */
    @Override
    public int ShareConstants_SHARE_TYPE_PIC() {
        return 0;
    }

    @Override
    public String ShareConstants_WEIXIN_NEWPRICE() {
        return null;
    }

    @Override
    public String ShareConstants_WEIXIN_ZHANGDIEE() {
        return null;
    }

    @Override
    public String ShareConstants_WEIXIN_ZHANGDIEFU() {
        return null;
    }

    /**
     * No share starts from the controller.
     */
    @Override
    public void ShareController_startShare(Context context, int shareType, ShareHXDataModel model) {}

    @Override
    public String SharePlatformBuilder_buildDefaultPicPlatforms() {
        return null;
    }

    /**
     * Neither share pop window factory builds a window.
     */
    @Override
    public ICurveSharePopWindow SharePopWindowFactory_createClientSharePopWindow(ShareHXDataModel shareHXDataModel,
            Context context) {
        return null;
    }

    @Override
    public ICurveSharePopWindow SharePopWindowFactory_createWebShowPopWindow(ShareHXDataModel shareHXDataModel,
            Context context) {
        return null;
    }

    /**
     * The bitmap is not cached and no path is returned.
     */
    @Override
    public String ShareQRBitmapHelper_cacheBmp2Local(@NonNull Bitmap bmp, @Nullable String cachePath, boolean needAplha) {
        return null;
    }

    /**
     * Neither overload builds a share model.
     */
    @Override
    public ShareHXDataModel ShareUtils_buildShareDataModel(EQBasicStockInfo stockInfo) {
        return null;
    }

    @Override
    public ShareHXDataModel ShareUtils_buildShareDataModel(EQBasicStockInfo stockInfo, String cbasObj) {
        return null;
    }

    @Override
    public void ShortTermElfCacheManager_filterCacheDataAfterConnectToServer() {}

    /**
     * This success code is also 0, the same value as CODE_SUCCESS above.
     */
    @Override
    public int SimpleCloudUploadClient_SUCCESS_CODE() {
        return 0;
    }

    @Override
    public void SonicUtil_cleanSonicCache() {}

    /**
     * Null rather than a service Class.
     */
    @Override
    public Class StandOutService_Class() {
        return null;
    }

    /**
     * An empty array, so callers can loop over it directly.
     */
    @Override
    public int[] StandoutTitlebar_getRealtimeInstances() {
        return new int[0];
    }

    /**
     * The standout window is reported hidden.
     */
    @Override
    public boolean StandoutWindowUtils_isStandoutWindowShow() {
        return false;
    }

    @Override
    public String StatConst_FENSHI_TAB_FUND_ZJDX() {
        return null;
    }

    @Override
    public void StockGeneralIndicatorsExplainView_click(int frameId, String mJumpUrl, String mCbasObj) {}

    /**
     * The ZXG group id is 0.
     */
    @Override
    public int StockGroupConstant_BANKUAI_SN_ZXG() {
        return 0;
    }

    @Override
    public void StockGroupToastDialog_Show(Context context, int type) {}

    @Override
    public void StockLevelTagView_onClick(String url) {}

    /**
     * Market and name lookups return null here, unlike StockListCacheManager_getStockNameFromDB
     * above.
     */
    @Override
    public String StockListCacheManager_getInstance_getStockMarket(String stockCode) {
        return null;
    }

    @Override
    public String StockListCacheManager_getInstance_getStockName(String stockCode, String marketId) {
        return null;
    }

    /**
     * Nothing is written to the database.
     */
    @Override
    public void StockListCacheManager_getInstance_updateStockInfoToDb(EQBasicStockInfo stockInfo) {}

    /**
     * Both fixed market id accessors return null.
     */
    @Override
    public String StockMappingDataManager_CDR_FIX_MARKET_ID() {
        return null;
    }

    @Override
    public String StockMappingDataManager_GDR_FIX_MARKET_ID() {
        return null;
    }

    /**
     * Neither AH nor main stock info is found for any code.
     */
    @Override
    public StockInfo StockMappingDataManager_getInstance_obtainAHStockInfo(String code, String marketId) {
        return null;
    }

    @Override
    public StockInfo StockMappingDataManager_getInstance_obtainMainStockInfo(String code, String marketId) {
        return null;
    }

    @Override
    public String StockNewsInfoFactory_GWQH_CODE_QZYY() {
        return null;
    }

    @Override
    public void StockNoteUserGuide_registerFenshiHeadNoteGuide(View targetView, EQBasicStockInfo stockInfo) {}

    @Override
    public void StockWarningUtils_gotoStockPreWarning(EQBasicStockInfo stockInfo) {}

    /**
     * No custom group is reported to exist.
     */
    @Override
    public boolean SupportFunctions_existCustomGroup() {
        return false;
    }

    @Override
    public void TabLayout_setTheme(ITabContentView tabContentView) {}

    /**
     * Null for any flag list, so no tags are shown; TagTextViewHelper_getStockTags below behaves
     * the same.
     */
    @Override
    public List<FenshiStockInfoTag> TagTextViewHelper_getExpandStockTags(@NonNull List<String> expandStockFlag,
            @Nullable String market) {
        return null;
    }

    @Override
    public FenshiStockInfoTag TagTextViewHelper_getNoteTag() {
        return null;
    }

    @Override
    public List<FenshiStockInfoTag> TagTextViewHelper_getStockTags(String flagStr, String market) {
        return null;
    }

    @Override
    public boolean TagTextViewHelper_isHSGTStockFlag(int flag) {
        return false;
    }

    /**
     * Neither update overload changes the TextView.
     */
    @Override
    public void TagTextViewHelper_updateTextViewByType(@NonNull Context context, @NonNull TextView textView,
            @NonNull String typeFlagValue) {}

    @Override
    public void TagTextViewHelper_updateTextViewByType(Context context, TextView text, String market, int typeFlagValue) {}

    /**
     * The TechCoverPresenter URL accessors return null for every tech id.
     */
    @Override
    public String TechCoverPresenter_getInstance_getAdJumpUrl(int techId) {
        return null;
    }

    @Override
    public String TechCoverPresenter_getInstance_getIndicatorCoverFuncUrl(String normalUrl, int techId) {
        return null;
    }

    /**
     * No cover image is requested and no show event is sent.
     */
    @Override
    public void TechCoverPresenter_getInstance_requestPlatformTechCoverImage(String pageKey, int techId) {}

    @Override
    public void TechCoverPresenter_getInstance_sendAdShowCBAS(int techId) {}

    @Override
    public void TechEventDealHelper_handleTechDetailClick(Context context, int realTechId) {}

    @Override
    public void TechEventDealHelper_jumpToAIDDSelectStock() {}

    /**
     * No question picture URL is supplied, and none is shown.
     */
    @Override
    public String TechInvestmentCoachPresenter_INSTANCE_getQuestionPicOperationUrl(int techId) {
        return null;
    }

    @Override
    public boolean TechInvestmentCoachPresenter_INSTANCE_shouldShowQuestionPic(int techId) {
        return false;
    }

    @Override
    public void TechUnit_onUnitForeground() {}

    /**
     * An empty array of data ids.
     */
    @Override
    public int[] TejiBuyDescriptionDialog_dataIDS() {
        return new int[0];
    }

    /**
     * Returns null, not the inflater passed in, so inflating with the result throws
     * NullPointerException.
     */
    @Override
    public LayoutInflater ThemeFragment_composeThemedLayoutInflater(LayoutInflater inflater, Context context,
            boolean enableFontChange) {
        return null;
    }

    /**
     * The futures app is reported not installed.
     */
    @Override
    public boolean ThsFuturesUtils_isAppInstalled(Context context) {
        return false;
    }

    @Override
    public void TradeOrderMarkTouchEventUtils_clearPriceLine(@Nullable CurveGraph curveGraph) {}

    /**
     * Fixed value 2 for the before-trade state, distinct from 0.
     */
    @Override
    public int TradeStateManager_TRADE_STATE_BEFORE_TRADE() {
        return 2;
    }

    /**
     * Page id 0 here, unlike UIFrameUtils_getCurrentPageId above, which asks AppProvider.
     */
    @Override
    public int UIFrameUtils_getCurrentPageIdOpt(@NonNull Context context) {
        return 0;
    }

    /**
     * The UIFrameUtils accessors from here return null; UIFrameUtils_getUiManager above is the one
     * that returns a manager.
     */
    @Override
    public EQBasicStockInfo UIFrameUtils_getCurrentPageStockInfo() {
        return null;
    }

    @Override
    public ICurveAbstractHexin UIFrameUtils_getHexin() {
        return null;
    }

    @Override
    public FragmentActivity UIFrameUtils_getHexin_FragmentActivity() {
        return null;
    }

    @Override
    public TabWidget UIFrameUtils_getTabWidget() {
        return null;
    }

    @Override
    public Fragment UIFrameUtils_optPresentPageFragment(@NonNull Context context) {
        return null;
    }

    @Override
    public PortraitUIManager UIFrameUtils_portraitUIManagerOpt(@Nullable Context context) {
        return null;
    }

    /**
     * The keyboard is not registered with any page.
     */
    @Override
    public void UIFrameUtils_registeHexinKeyboardToCurrentPage(HexinCommonSoftKeyboard keyboard) {}

    @Override
    public AbstractUIManager UIFrameUtils_uiManagerOpt(@Nullable Context context) {
        return null;
    }

    /**
     * The valuation position is 0 for every stock.
     */
    @Override
    public int UserGuzhiDataManager_getInstance_getGuzhiPosition(EQBasicStockInfo stockInfo) {
        return 0;
    }

    /**
     * The landscape fenshi index is 0, and the two key accessors below return null.
     */
    @Override
    public int VAContants_LANDSCAPE_INDEX_FENSHI() {
        return 0;
    }

    @Override
    public String VAContants_PARAM_EXTRA_KEY_TRADE() {
        return null;
    }

    @Override
    public String VAContants_ZSYC() {
        return null;
    }

    /**
     * No GG button view is built for any market or page.
     */
    @Override
    public View VerticalUnitiveCurvePageContainer_initGGButton(Context ct, String marketId, int mCurPageIndex) {
        return null;
    }

    /**
     * Video switches report off and the report methods send nothing.
     */
    @Override
    public boolean VideoPlayerHelper_isSwitchOn() {
        return false;
    }

    @Override
    public void VideoPlayerHelper_reportDriftSwitch(boolean open) {}

    @Override
    public void VideoPlayerHelper_reportSwitch(boolean open) {}

    /**
     * Voice assistant init is reported unsuccessful; the jump and first-query calls below do
     * nothing.
     */
    @Override
    public boolean VoiceAssistantManager_getInstance_getInitSuccess() {
        return false;
    }

    @Override
    public void VoiceAssistantManager_jumpToVoiceAssistant(@NonNull String comeFrom) {}

    @Override
    public void VoiceAssistantManager_setFirstQuery(String firstQuery) {}

    /**
     * The voice assistant scene keys return null.
     */
    @Override
    public String VoiceAssistantScene_CONTENT_CONFIG_FROM_FEEDBACK_SETTING() {
        return null;
    }

    @Override
    public String VoiceAssistantScene_CONTENT_CONFIG_FROM_FENSHI_PANKOU() {
        return null;
    }

    @Override
    public String VoiceAssistantScene_CONTENT_CONFIG_FROM_FENSHI_ZIJIN() {
        return null;
    }

    @Override
    public String VoiceAssistantScene_FROM_DEFAULT() {
        return null;
    }

    @Override
    public String VoiceAssistantScene_FROM_QUOTE_DETAIL_ICON() {
        return null;
    }

    /**
     * Not limited to the ZiXuan and CCG groups.
     */
    @Override
    public boolean WatchlistApiManager_getWatchlistGroupsUseCase_isOnlyZiXuanAndCCG() {
        return false;
    }

    /**
     * The dash constant is null.
     */
    @Override
    public String WencaiHeadDataManager_DASH() {
        return null;
    }

    /**
     * No Falcon group is supplied and saveDomain below records no domain.
     */
    @Override
    public ApiPermissionManager.Group WhiteListManager_INSTANCE_falconGroup() {
        return null;
    }

    @Override
    public void WhiteListManager_INSTANCE_saveDomain(String url) {}

    /**
     * Neither dismiss method closes a pop.
     */
    @Override
    public void ZntgUIController_dismissPop() {}

    @Override
    public void ZntgUIController_getInstance_dismissPop() {}

    /**
     * No view is matched as this right-hand price view type.
     */
    @Override
    public boolean isInstanceOfUSPriceHGTRight(View view) {
        return false;
    }

    /**
     * No view is treated as a tab content view.
     */
    @Override
    public boolean isTabContentView(View v) {
        return false;
    }

    /**
     * Neither factory builds a view for any context.
     */
    @Override
    public ICurveCJMXTextView new_CJMXTextView(Context ct) {
        return null;
    }

    @Override
    public ICurveCommonThsFuturesDialog new_CommonThsFuturesDialog(Context context) {
        return null;
    }

    /**
     * Both new_ URL loaders return false without navigating, unlike the
     * HxURLIntent_clientUrlLoading overloads above.
     */
    @Override
    public boolean new_HxURLIntent_clientUrlLoading(String url) {
        return false;
    }

    @Override
    public boolean new_HxURLIntent_clientUrlLoading(String url, Activity activity, int gotoBrowserPageId) {
        return false;
    }

    /**
     * No processor is built by either overload, for any stock, price sets, orders or scale.
     */
    @Override
    public ICurveTradeOrderMarkProcessor new_TradeOrderMarkProcessor() {
        return null;
    }

    @Override
    public ICurveTradeOrderMarkProcessor new_TradeOrderMarkProcessor(@Nullable EQBasicStockInfo stockInfo,
            @Nullable Set<String> buyOrderPrice, @Nullable Set<String> sellOrderPrice,
            @Nullable List<OrderInfo> orderList, @Nullable CurveScale scale) {
        return null;
    }

    /**
     * No entity is built; callers receive null typed as Object.
     */
    @Override
    public Object new_ZhenguEntity(String stockName, String stockCode, String marketId, String url, String manageUrl) {
        return null;
    }
}
