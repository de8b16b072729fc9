/*
 * Manages the cover ads drawn over technical indicators: it downloads cover configuration, merges
 * it with ads pushed by AdsManager for the "zhedangwei" slot, and keeps one chosen ad per tech
 * code for display, links and reporting. showCover moves to the main thread. If nothing has loaded
 * yet, it starts a throttled download through requestUnitCoverInfo and shows the page's cover
 * through the platform handler only when that download succeeds. The HTTP call runs on a pool
 * thread, while parsing and every flag or counter change happen back on the main thread. Both data
 * sources feed refreshCoverCache, which narrows each code's lists to their highest coverType,
 * prefers ad-sourced entries on ties and picks one ad at random. Public lookups turn a numeric
 * techId into a code through getTechCodeById.
 */
package com.evtanix.android.biz_quote.charts.indicatorcover;

import android.text.TextUtils;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.base_common_util.CookieUpdateHelper;
import com.evtanix.android.base_common_util.serialize.gson.GsonUtil;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.ab.techcover.TechCoverHandlerCreator;
import com.evtanix.android.biz_quote.indicator_api.multiple.ab.AbsPlatformTechCoverHandler;
import com.evtanix.android.component.ad.AdDateTimeHelper;
import com.evtanix.android.component.adnew.NewAdCBASSender;
import com.evtanix.android.component.adnew.NewAdModel;
import com.evtanix.android.component.ads.AdsManager;
import com.evtanix.android.component.ads.OnAdsDataUpdateListener;
import com.evtanix.baselib.http.HttpService;
import com.evtanix.hxutils.GlobalHandler;
import com.evtanix.hxutils.HexinThreadPool;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.middleware.session.HangqingConfigManager;
import com.evtanix.net.okhttp.OkHttpUtils;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;
import com.landevex.utils.CommonUtils;
import com.landevex.utils.UIFrameworkConfig;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 技术指标蒙层广告管理类，负责蒙层数据的下载管理以及广告位的展现等
 */
public final class TechCoverPresenter implements OnAdsDataUpdateListener {
    /**
     * Checked by the PatchProxy call at the top of most methods; when that call reports
     * isSupported, the method returns the proxy's result, or simply returns, and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "TechCoverPresenter";

    private static final String DDJL_CODE = "DDJL";
    private static final String DDJE_CODE = "DDJE";
    private static final String BBD_CODE = "BBD";
    private static final String FSDD_CODE = "FSDD";
    private static final String HKUSFSDD_CODE = "HKUSFSDD";
    private static final String DDJLK_CODE = "DDJLK";
    private static final String DDJEK_CODE = "DDJEK";
    private static final String BBDK_CODE = "BBDK";
    private static final String MACDY_CODE = "MACDY";
    private static final String KDJY_CODE = "KDJY";
    private static final String WRY_CODE = "WRY";
    private static final String RSIY_CODE = "RSIY";
    private static final String BANDRADAR_CODE = "BANDRADAR";
    private static final int UNUSED_FLAG = 1;

    /**
     * Created lazily by getInstance; because the constructor registers the "zhedangwei" ads
     * listener, that registration happens only once, for this single instance.
     */
    private static TechCoverPresenter instance;
    private static final int MAX_REQUEST_COUNT = 10;

    public static final String TECH_COVER_INFO_TAG = "TechCoverInfo";

    /**
     * True from the moment a download is submitted until onDownloadFinished runs on the main
     * thread; while it is set, further requestUnitCoverInfo calls are dropped together with their
     * callbacks.
     */
    private boolean isRequesting = false;
    /**
     * Set only when a download parses with statusCode 0. Nothing in this class clears it, so later
     * showCover calls skip the download and show at once with whatever is cached.
     */
    private boolean isCoverLoaded = false;
    /**
     * Counts finished downloads, successful or not. requestUnitCoverInfo refuses new requests once
     * the count exceeds 10, so counts 0 through 10 pass the check and at most eleven downloads
     * run.
     */
    private int requestCount = 0;

    /**
     * Platform handler that actually shows and hides covers per page; refreshCoverCache hands it
     * the chosen ad for each code.
     */
    private AbsPlatformTechCoverHandler techCoverHandler;

    /**
     * 配置接口下载的蒙层数据集合，
     * key:techCode
     * value:该techCode可获取到的广告集合
     */
    private HashMap<String, List<NewAdModel.TechCoverAd>> normalCoverMaps;

    /**
     * 广告接口获取的广告数据集合，
     * key:techCode
     * value:该techCode可获取到的广告集合
     */
    private HashMap<String, List<NewAdModel.TechCoverAd>> adCoverMaps;

    /**
     * 所有techCode对应的广告
     */
    private HashMap<String, NewAdModel.TechCoverAd> coverAdByCode;

    /**
     * Holds keys of the form coverImage + "_" + coverTitle for covers whose exposure was already
     * reported, so each key is reported once until clearShownRecords empties the list.
     */
    private List<String> shownAdKeys;

    @NotNull
    private ConcurrentHashMap<Integer, PlatformTechCoverData.PlatformTechAd> platformAdCache;

    //暴露的内部接口
    public interface DownloadCoverDataCallBack {
        /**
         * Called on the main thread after a download parses successfully and the cover cache has
         * been rebuilt; it is not called when the request is skipped or the response is rejected.
         */
        void onDataLoaded();
    }

    /**
     * Reached only through getInstance. The listener registered here means ad updates can call
     * refreshCoverCache before any cover download has happened.
     */
    private TechCoverPresenter() {
        this.techCoverHandler = TechCoverHandlerCreator.create();
        this.normalCoverMaps = new HashMap<>();
        this.adCoverMaps = new HashMap<>();
        this.coverAdByCode = new HashMap<>();
        this.shownAdKeys = new ArrayList<>();
        this.platformAdCache = new ConcurrentHashMap<>();
        //注册广告返回回调
        AdsManager.getInstance().addAdsDataListener("zhedangwei", this);
    }

    public static synchronized TechCoverPresenter getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10099, new Class[0], TechCoverPresenter.class);
        if (proxyResult.isSupported) {
            return (TechCoverPresenter) proxyResult.result;
        }
        // getInstance is synchronized, so concurrent first calls create and register only one
        // instance.
        if (instance == null) {
            instance = new TechCoverPresenter();
        }
        return instance;
    }

    public void clearShownRecords() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10119, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Forgets which covers were reported, so the next reportCoverShow for each key sends
        // exposure and fatigue records again.
        shownAdKeys.clear();
    }

    public void clearCoverCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10123, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Empties the collection the handler returns from getPageAds; coverAdByCode and the two
        // source maps are left as they are.
        this.techCoverHandler.getPageAds().clear();
    }

    /**
     * 隐藏蒙层
     */
    public void hideCover(String pageId, int techId) {
        if (PatchProxy.proxy(new Object[]{pageId, new Integer(techId)}, this, changeQuickRedirect, false, 10121, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        techCoverHandler.onPageHidden(pageId, techId);
    }

    /**
     * 数据下载成功后，展示蒙层
     */
    private void showCoverAfterLoad(final String pageKey, final int techId) {
        if (PatchProxy.proxy(new Object[]{pageKey, new Integer(techId)}, this, changeQuickRedirect, false, 10127, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Runs as the download callback, so by this point normalCoverMaps and coverAdByCode have
        // been rebuilt from the fresh response.
        showCoverForPage(pageKey, techId);
    }

    /**
     * 检查、请求服务器并展示蒙层
     */
    private void requestAndShowCover(final String pageKey, final int techId) {
        if (PatchProxy.proxy(new Object[]{pageKey, new Integer(techId)}, this, changeQuickRedirect, false, 10126, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Before the first successful parse, the show is deferred into the download callback. If
        // the download is skipped (already running, count exceeded, empty cookie) or the response
        // is rejected, the callback is dropped and nothing is shown for this call.
        if (!isCoverLoaded) {
            requestUnitCoverInfo(new DownloadCoverDataCallBack() {
                @Override
                public void onDataLoaded() {
                    TechCoverPresenter.this.showCoverAfterLoad(pageKey, techId);
                }
            });
        } else {
            // Data is already loaded, so the cover is shown at once from the current cache, which
            // is not refreshed here.
            showCoverForPage(pageKey, techId);
        }
    }

    private void showCoverForPage(String pageId, int techId) {
        if (PatchProxy.proxy(new Object[]{pageId, new Integer(techId)}, this, changeQuickRedirect, false, 10112, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The handler decides what to draw for this page and techId from the ads that
        // refreshCoverCache gave it.
        techCoverHandler.onPageShown(pageId, techId);
    }

    /**
     * 展示蒙层
     * （若数据未下载，会先下载数据，再展示蒙层）
     */
    public void showCover(final String pageKey, final int techId) {
        if (PatchProxy.proxy(new Object[]{pageKey, new Integer(techId)}, this, changeQuickRedirect, false, 10101, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Posting to the main thread keeps reads of isCoverLoaded and isRequesting on the same
        // thread where onDownloadFinished updates them.
        GlobalHandler.runOnMain(new Runnable() {
            @Override
            public final void run() {
                TechCoverPresenter.this.requestAndShowCover(pageKey, techId);
            }
        });
    }

    /**
     * 下载蒙层数据
     */
    private void requestUnitCoverInfo(final DownloadCoverDataCallBack callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 10103, new Class[]{DownloadCoverDataCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        final String cookie;
        // A request already in flight wins; this callback is not queued, so this caller is never
        // notified.
        if (isRequesting) {
            HXLog.adsLogger().i("TechCoverPresenter", "requestUnitCoverInfo had request");
        } else if (requestCount > 10) {
            HXLog.adsLogger().i("TechCoverPresenter", "requestUnitCoverInfo  requestCount is more 10,requestCount:" + requestCount);
        } else {
            cookie = CookieUpdateHelper.getCookie();
            // Without a cookie the request is abandoned before isRequesting is set and without
            // counting, so a later call can try again.
            if (TextUtils.isEmpty(cookie)) {
                HXLog.adsLogger().i("TechCoverPresenter", "cookie is null");
                return;
            }
            // The configured URL template is filled in this order: phone number (or empty), app
            // version code, screen width, screen height.
            final String url = String.format(
                    UnifyUrlManager.getInstance().getUrl(R.string.indicator_cover_config_download_url),
                    UserInfoProvider.INSTANCE.getPhoneNumberOrEmpty(),
                    HangqingConfigManager.getVersionCode(),
                    UIFrameworkConfig.getHexinScreenWidth(ApplicationUtil.getApplication()),
                    UIFrameworkConfig.getScreenHeight(ApplicationUtil.getApplication()));
            // Only the blocking HTTP call runs on the pool thread; the cookie and URL have already
            // been built here on the main thread.
            HexinThreadPool.getThreadPool().execute(new Runnable() {
                @Override
                public final void run() {
                    TechCoverPresenter.this.requestCoverData(cookie, url, callback);
                }
            });
            // Set right after submitting, still on the main thread. Because the result is posted
            // back to that thread, onDownloadFinished can only run after this method has finished.
            isRequesting = true;
        }
    }

    /**
     * 请求蒙层配置数据，完成后回到主线程处理结果
     */
    private void requestCoverData(String cookie, String url, DownloadCoverDataCallBack callback) {
        if (PatchProxy.proxy(new Object[]{cookie, url, callback}, this, changeQuickRedirect, false, 10124, new Class[]{String.class, String.class, DownloadCoverDataCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        final String resultString;
        // Synchronous GET that sends the cookie header through the client from
        // HttpService.getOkhttpTcpDnsService; the body string is passed on unchanged, and
        // parseCoverData deals with an empty body.
        resultString = OkHttpUtils
                .get()
                .addHeader("Cookie", cookie)
                .url(url)
                .build(HttpService.getOkhttpTcpDnsService())
                .executeForString();
        final DownloadCoverDataCallBack finalCallback = callback;
        // Results go back to the main thread so the maps, flags and counter are changed only
        // there.
        GlobalHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                onDownloadFinished(resultString, finalCallback);
            }
        });
    }

    private void onDownloadFinished(String resultString, DownloadCoverDataCallBack back) {
        if (PatchProxy.proxy(new Object[]{resultString, back}, this, changeQuickRedirect, false, 10125, new Class[]{String.class, DownloadCoverDataCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // Parsing, the cache refresh and the callback all happen before the flags change, so the
        // callback still sees isRequesting as true.
        parseCoverData(resultString, back);
        isRequesting = false;
        // Counted whether or not the response parsed.
        requestCount++;
    }

    /**
     * 报告蒙层展示
     */
    public void reportCoverShow(int techId) {
        if (PatchProxy.proxy(new Object[]{new Integer(techId)}, this, changeQuickRedirect, false, 10118, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Resolves the single chosen ad for this techId's code; nothing is reported when there is
        // no ad or it has no title.
        NewAdModel.TechCoverAd ad = getCoverAdByTechId(techId);
        if (ad != null && ad.getCoverTitle() != null) {
            // For example, cover image "DDJL" with title "T" gives the key "DDJL_T".
            String keyStr = ad.getCoverImage() + "_" + ad.getCoverTitle();
            if (shownAdKeys.contains(keyStr)) {
                HXLog.adsLogger().i("TechCoverPresenter", "had show:" + keyStr);
                return;
            }
            // The key is recorded before sending, so the exposure report and fatigue show record
            // go out once per key until clearShownRecords.
            shownAdKeys.add(keyStr);
            NewAdCBASSender.INSTANCE.reportAdExposure("zhedangwei", ad.getCoverTitle());
            AdsManager.getInstance().getFatigueManager().recordAdShow("zhedangwei", ad);
        }
    }

    /**
     * 报告蒙层点击
     */
    public void reportCoverClick(int techId) {
        if (PatchProxy.proxy(new Object[]{new Integer(techId)}, this, changeQuickRedirect, false, 10117, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Clicks are not deduplicated: every call with a titled ad sends a click report and a
        // fatigue click record.
        NewAdModel.TechCoverAd ad = getCoverAdByTechId(techId);
        if (ad != null && ad.getCoverTitle() != null) {
            NewAdCBASSender.INSTANCE.reportAdClick("zhedangwei", ad.getCoverTitle());
            AdsManager.getInstance().getFatigueManager().recordAdClick("zhedangwei", ad);
        }
    }

    private NewAdModel.TechCoverAd getCoverAdByTechId(int techId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(techId)}, this, changeQuickRedirect, false, 10120, new Class[]{Integer.TYPE}, NewAdModel.TechCoverAd.class);
        if (proxyResult.isSupported) {
            return (NewAdModel.TechCoverAd) proxyResult.result;
        }
        // An unknown techId maps to an empty code and returns null without reading the map.
        String techCode = getTechCodeById(techId);
        if (TextUtils.isEmpty(techCode)) {
            return null;
        }
        return coverAdByCode.get(techCode);
    }

    /**
     * 解析蒙层数据
     */
    private void parseCoverData(String resultString, DownloadCoverDataCallBack callback) {
        if (PatchProxy.proxy(new Object[]{resultString, callback}, this, changeQuickRedirect, false, 10104, new Class[]{String.class, DownloadCoverDataCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null body is only logged; normalCoverMaps and isCoverLoaded keep their
        // previous state.
        if (!TextUtils.isEmpty(resultString)) {
            HXLog.adsLogger().i("TechCoverPresenter", " resultString={}", resultString);
            TechCoverNormalData normalData = GsonUtil.fromString(resultString, TechCoverNormalData.class);
            // Any non-zero statusCode or missing data or techCoverAds is dropped here: no cache
            // change, no loaded flag and no callback.
            if (normalData != null && normalData.statusCode == 0 && normalData.data != null && normalData.data.techCoverAds != null) {
                // The map is cleared only once the response is known good, so a rejected response
                // leaves earlier covers in place.
                normalCoverMaps.clear();
                // 接口返回的数据进行投放规则过滤
                groupAdsByCode(AdDateTimeHelper.filter(normalData.data.techCoverAds), normalCoverMaps);
                HXLog.adsLogger().i("TechCoverPresenter", "normalCoverMaps size :" + normalCoverMaps.size());
                // Rebuilds coverAdByCode from both sources so the callback below sees the new
                // choice for each code.
                refreshCoverCache();
                isCoverLoaded = true;
                if (callback != null) {
                    callback.onDataLoaded();
                }
            }
        } else {
            HXLog.adsLogger().i("TechCoverPresenter", " resultString is null");
        }
    }

    @Nullable
    public String getCoverTypeById(int techId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(techId)}, this, changeQuickRedirect, false, 10122, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns the handler's getAdText for this techId; the local maps are not consulted.
        return techCoverHandler.getAdText(techId);
    }

    public String getCoverUrl(String originPicUrl, int techId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{originPicUrl, new Integer(techId)}, this, changeQuickRedirect, false, 10114, new Class[]{String.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Uses the chosen ad's image URL when there is one; for example, an ad with an empty
        // imgUrl, or no ad at all, falls back to originPicUrl.
        String coverUrl = getTechCoverUrl(techId);
        if (!TextUtils.isEmpty(coverUrl)) {
            return coverUrl;
        }
        return originPicUrl;
    }

    public String getJumpUrl(int techId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(techId)}, this, changeQuickRedirect, false, 10113, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns null when the techId has no code, no ad is chosen for it, or the ad's link or
        // link URL is missing or empty.
        String typeId = getTechCodeById(techId);
        if (TextUtils.isEmpty(typeId)) {
            return null;
        }
        NewAdModel.TechCoverAd ad = coverAdByCode.get(typeId);
        if (ad == null || ad.getLink() == null || TextUtils.isEmpty(ad.getLink().getUrl())) {
            return null;
        }
        return ad.getLink().getUrl();
    }

    /**
     * 指标页面地址：运营配置了该指标的跳转地址时用配置的地址，否则用传入的地址
     */
    public String buildTechUrl(String originUrl, int techId) {
        // getJumpUrl returns null whenever any piece is missing, so each of those cases falls back
        // to originUrl.
        String jumpUrl = getJumpUrl(techId);
        if (!TextUtils.isEmpty(jumpUrl)) {
            return jumpUrl;
        }
        return originUrl;
    }

    public NewAdModel.TechCoverAd getCoverAd(int techId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(techId)}, this, changeQuickRedirect, false, 10116, new Class[]{Integer.TYPE}, NewAdModel.TechCoverAd.class);
        if (proxyResult.isSupported) {
            return (NewAdModel.TechCoverAd) proxyResult.result;
        }
        // Same lookup as getCoverAdByTechId; the result is null when no code matches or when
        // buildCoverAd chose nothing for the code.
        String code = getTechCodeById(techId);
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        return coverAdByCode.get(code);
    }

    private String getTechCoverUrl(int techId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(techId)}, this, changeQuickRedirect, false, 10115, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns null rather than an empty string so that getCoverUrl falls back to the caller's
        // picture.
        String code = getTechCodeById(techId);
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        NewAdModel.TechCoverAd ad = coverAdByCode.get(code);
        if (ad == null || TextUtils.isEmpty(ad.getImgUrl())) {
            return null;
        }
        return ad.getImgUrl();
    }

    public static String getTechCodeById(int techId) {
        // Fixed mapping from indicator id to the code used as the key of coverAdByCode; for
        // example, 7031 gives "DDJL" and 7133 gives "ZLMM".
        if (techId == 7031) {
            return "DDJL";
        }
        if (techId == 7032) {
            return "DDJE";
        }
        if (techId == 7030) {
            return "BBD";
        }
        if (techId == 7037) {
            return "FSDD";
        }
        if (techId == 7040) {
            return "HKUSFSDD";
        }
        if (techId == 7131) {
            return "DDJLK";
        }
        if (techId == 7132) {
            return "DDJEK";
        }
        if (techId == 7130) {
            return "BBDK";
        }
        if (techId == 7133) {
            return "ZLMM";
        }
        if (techId == 7134) {
            return "SQDB";
        }
        if (techId == 7135) {
            return "DPQYB";
        }
        if (techId == 7136) {
            return "MACDY";
        }
        if (techId == 7137) {
            return "KDJY";
        }
        if (techId == 7138) {
            return "WRY";
        }
        if (techId == 7139) {
            return "RSIY";
        }
        if (techId == 7140) {
            return "DXB";
        }
        if (techId == 7142) {
            return "AIJGHYD";
        }
        if (techId == 7143) {
            return "AIJGYJD";
        }
        if (techId == 7144) {
            return "ZLMIMA";
        }
        if (techId == 7145) {
            return "BANDRADAR";
        }
        // Any other id yields an empty string, which every caller in this class treats as having
        // no cover.
        return "";
    }

    private void refreshCoverCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10106, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Rebuilt from scratch on every parsed download and every ad update, so a code present in
        // neither source map disappears.
        coverAdByCode.clear();
        // Uses the union of codes from both sources, so a code that only one source covers still
        // gets an entry.
        HashSet<String> codeSet = new HashSet<>();
        if (normalCoverMaps != null) {
            codeSet.addAll(normalCoverMaps.keySet());
        }
        if (adCoverMaps != null) {
            codeSet.addAll(adCoverMaps.keySet());
        }
        for (String code : codeSet) {
            // buildCoverAd can return null; the code is then stored with a null value and lookups
            // for it return null.
            NewAdModel.TechCoverAd cover = buildCoverAd(code);
            coverAdByCode.put(code, cover);
        }
        // The handler receives this same map instance, which the next refresh clears and refills.
        techCoverHandler.setTechCoverAds(coverAdByCode);
    }

    private NewAdModel.TechCoverAd buildCoverAd(String typeId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{typeId}, this, changeQuickRedirect, false, 10107, new Class[]{String.class}, NewAdModel.TechCoverAd.class);
        if (proxyResult.isSupported) {
            return (NewAdModel.TechCoverAd) proxyResult.result;
        }
        // For one code, each source's list is narrowed to its highest coverType, chooseCoverList
        // compares the two narrowed lists, and one ad is drawn at random from the winning list.
        List<NewAdModel.TechCoverAd> normalCoverList = normalCoverMaps.get(typeId);
        List<NewAdModel.TechCoverAd> adCoverList = adCoverMaps.get(typeId);
        adCoverList = filterHighestPriority(adCoverList);
        normalCoverList = filterHighestPriority(normalCoverList);
        List<NewAdModel.TechCoverAd> chooseAds = chooseCoverList(adCoverList, normalCoverList);
        return pickRandomCover(chooseAds);
    }

    /**
     * Keeps only the non-null ads whose coverType equals the largest in the list; for example,
     * coverTypes [1, 3, null, 3] keep the two ads with 3. A null list, or one holding only nulls,
     * gives an empty list.
     */
    private List<NewAdModel.TechCoverAd> filterHighestPriority(List<NewAdModel.TechCoverAd> coverList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{coverList}, this, changeQuickRedirect, false, 10108, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        if (coverList == null) {
            return new ArrayList();
        }
        List<NewAdModel.TechCoverAd> result = new ArrayList<>();
        // Starting at Integer.MIN_VALUE lets any coverType, including a negative one, become the
        // maximum.
        int max = Integer.MIN_VALUE;
        for (NewAdModel.TechCoverAd ad : coverList) {
            if (ad != null && max < ad.getCoverType()) {
                max = ad.getCoverType();
            }
        }
        for (NewAdModel.TechCoverAd ad2 : coverList) {
            if (ad2 != null && ad2.getCoverType() == max) {
                result.add(ad2);
            }
        }
        return result;
    }

    private List<NewAdModel.TechCoverAd> chooseCoverList(List<NewAdModel.TechCoverAd> adCoverList, List<NewAdModel.TechCoverAd> normalCoverList) {
        int adPriority = 0;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{adCoverList, normalCoverList}, this, changeQuickRedirect, false, 10109, new Class[]{List.class, List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Outcomes: both lists empty gives an empty list; only the ad list non-empty gives
        // adCoverList; only the normal list non-empty gives normalCoverList; both non-empty
        // compares their first entries' coverType.
        if (isEmptyList(adCoverList) && isEmptyList(normalCoverList)) {
            return new ArrayList();
        }
        if (isEmptyList(adCoverList) || !isEmptyList(normalCoverList)) {
            if (isEmptyList(adCoverList) && !isEmptyList(normalCoverList)) {
                return normalCoverList;
            }
            if (isEmptyList(adCoverList) || isEmptyList(normalCoverList)) {
                return null;
            }
            // adPriority2 holds the ad list's first coverType and adPriority the normal list's,
            // each 0 when that entry is null. Both lists were already narrowed to their own
            // maximum, so the first entry stands for its whole list.
            int adPriority2 = adCoverList.get(0) != null ? adCoverList.get(0).getCoverType() : 0;
            if (normalCoverList.get(0) != null) {
                adPriority = normalCoverList.get(0).getCoverType();
            }
            // Ties go to the ad-sourced list; for example, ad 2 against normal 2 picks the ads,
            // and ad 2 against normal 3 picks the normal list.
            if (adPriority2 >= adPriority) {
                return adCoverList;
            }
            return normalCoverList;
        }
        // Reached when adCoverList is non-empty and normalCoverList is empty.
        return adCoverList;
    }

    private NewAdModel.TechCoverAd pickRandomCover(List<NewAdModel.TechCoverAd> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 10110, new Class[]{List.class}, NewAdModel.TechCoverAd.class);
        if (proxyResult.isSupported) {
            return (NewAdModel.TechCoverAd) proxyResult.result;
        }
        // A null or empty list means the code gets no cover.
        if (list == null || list.isEmpty()) {
            return null;
        }
        int index = 0;
        // A single-entry list skips the random draw; for longer lists, an index past the last
        // element falls back to 0.
        if (list.size() > 1) {
            index = CommonUtils.randomIntUpTo(0, list.size());
            if (index > list.size() - 1) {
                index = 0;
            }
        }
        NewAdModel.TechCoverAd ad = list.get(index);
        // The drawn ad is discarded, not redrawn, when it has no style or an empty style name, and
        // the code then has no cover until the next refresh.
        if (ad == null || ad.getStyle() == null || TextUtils.isEmpty(ad.getStyle().getName())) {
            return null;
        }
        return ad;
    }

    private boolean isEmptyList(List list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 10111, new Class[]{List.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Null and empty are treated the same, which chooseCoverList relies on for lists that may
        // be missing.
        return list == null || list.isEmpty();
    }

    private void groupAdsByCode(List<NewAdModel.TechCoverAd> list, HashMap<String, List<NewAdModel.TechCoverAd>> map) {
        if (PatchProxy.proxy(new Object[]{list, map}, this, changeQuickRedirect, false, 10105, new Class[]{List.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ads are grouped under their getCoverImage value, so a techId lookup finds a group only
        // when that value equals the code from getTechCodeById. Null ads and empty cover images
        // are skipped, and each group keeps the input order.
        if (list != null && map != null) {
            for (NewAdModel.TechCoverAd ad : list) {
                if (ad != null && !TextUtils.isEmpty(ad.getCoverImage())) {
                    List<NewAdModel.TechCoverAd> adList = map.get(ad.getCoverImage());
                    if (adList == null) {
                        adList = new ArrayList<>();
                        map.put(ad.getCoverImage(), adList);
                    }
                    adList.add(ad);
                }
            }
        }
    }

    /**
     * 广告数据更新回调，按techCode分组存入缓存后刷新蒙层数据
     */
    @Override
    public void onAdsDataUpdate(@Nullable String typeId, List<NewAdModel.BaseAd> data) {
        if (PatchProxy.proxy(new Object[]{typeId, data}, this, changeQuickRedirect, false, 10100, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ad-sourced entries are replaced as a whole, whatever typeId is passed, and are cleared
        // even for an empty update, so an empty update removes every ad cover after the refresh
        // below.
        adCoverMaps.clear();
        if (data != null && !data.isEmpty()) {
            List<NewAdModel.TechCoverAd> covers = filterTechCoverAds(data);
            if (!covers.isEmpty()) {
                groupAdsByCode(covers, adCoverMaps);
            }
        }
        // Runs even when no download has finished, so coverAdByCode can hold ad-only covers before
        // isCoverLoaded is set.
        refreshCoverCache();
    }

    private List<NewAdModel.TechCoverAd> filterTechCoverAds(List<? extends NewAdModel.BaseAd> data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 10102, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // All or nothing: the result holds the ads only when every element is a TechCoverAd. A
        // single other or null element makes it empty; for example, two TechCoverAds plus one
        // other BaseAd give an empty list.
        if (data == null || data.isEmpty()) {
            return new ArrayList();
        }
        List<NewAdModel.TechCoverAd> list = new ArrayList<>();
        for (NewAdModel.BaseAd d : data) {
            if (d instanceof NewAdModel.TechCoverAd) {
                list.add((NewAdModel.TechCoverAd) d);
            } else {
                return new ArrayList();
            }
        }
        return list;
    }

}
