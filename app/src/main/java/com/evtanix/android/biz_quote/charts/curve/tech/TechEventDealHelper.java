/*
 * Routes a click on a chart indicator, identified by a TechUnit's current tech id, to the page it
 * should open, and trims the tech ids a unit may offer. Static tables built once in the class
 * initializer map ids to teaching keys and method-page URLs, and group ids into hidden, method and
 * boll/zlmm sets. dispatchTechClick tries cloud techs first, then the fixed ids 7144 and 7145,
 * then those sets, and finally CurveConfig.SELECTION_CODES. For method and boll/zlmm ids, an ad
 * link placed under the tech's key wins over the default page. Most open paths also send a CBAS
 * event carrying the unit's stock info.
 */
package com.evtanix.android.biz_quote.charts.curve.tech;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlNew;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.TechUnit;
import com.evtanix.android.biz_quote.charts.indicatorcover.TechCoverPresenter;
import com.evtanix.android.biz_quote.core.component.router.HangQingShowAndJumperHelper;
import com.evtanix.android.biz_sub_ads.adnew.Link;
import com.evtanix.android.component.ads.AdsManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.business.ClientHtmlJump;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 指标点击事件处理打开页面
 *
 */
public final class TechEventDealHelper {
    /**
     * Robust patch hook: a static method returns the patch result instead of its own body when a
     * loaded patch reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String macdKey = "macd";
    private static final String kdjKey = "kdj";
    private static final String rsiKey = "rsi";
    private static final String wrKey = "wr";
    private static final String bollKey = "boll";
    private static final String zlmmKey = "zlmm";
    private static final String cjdbKey = "cjdb";
    private static final String zjbyKey = "zjby";
    private static final String lbKey = "lb";
    private static final String macdfsKey = "macdfs";
    /**
     * Removed by filterTechIds whenever filtering applies.
     */
    private static final List<Integer> hiddenTechIds = new ArrayList<>();
    /**
     * Removed only when the extra filter mode also holds.
     */
    private static final List<Integer> hiddenTechIdsOnFlag = new ArrayList<>();
    /**
     * Ids that open a method page from methodUrls unless an ad link is found first.
     */
    private static final List<Integer> methodUrlTechIds = new ArrayList<>();
    /**
     * Ids that open a quote frame unless an ad link is found first.
     */
    private static final List<Integer> bollZlmmTechIds = new ArrayList<>();
    private static final Map<Integer, String> methodUrls = new HashMap<>();
    private static final Map<Integer, String> techKeys = new HashMap<>();

    static {
        hiddenTechIds.add(7003);
        hiddenTechIds.add(7008);
        hiddenTechIds.add(7005);
        hiddenTechIds.add(7102);

        hiddenTechIdsOnFlag.add(7033);
        hiddenTechIdsOnFlag.add(7034);
        hiddenTechIdsOnFlag.add(7035);

        methodUrlTechIds.add(7103);
        methodUrlTechIds.add(7104);
        methodUrlTechIds.add(7105);
        methodUrlTechIds.add(7106);

        bollZlmmTechIds.add(7114);
        bollZlmmTechIds.add(7133);

        // Each URL is resolved and decorated once, at class load, and the map keeps those strings
        // for the life of the process.
        methodUrls.put(7103, TechCoverPresenter.getInstance().buildTechUrl(UnifyUrlManager.getInstance().getUrl(R.string.macd_tech_method_url), 7103));
        methodUrls.put(7104, TechCoverPresenter.getInstance().buildTechUrl(UnifyUrlManager.getInstance().getUrl(R.string.kdj_tech_method_url), 7104));
        methodUrls.put(7105, TechCoverPresenter.getInstance().buildTechUrl(UnifyUrlManager.getInstance().getUrl(R.string.rsi_tech_method_url), 7105));
        methodUrls.put(7106, TechCoverPresenter.getInstance().buildTechUrl(UnifyUrlManager.getInstance().getUrl(R.string.wr_tech_method_url), 7106));

        // Keys cover more ids than the method and boll/zlmm sets, so getGuideKey also returns a
        // key for 7008, 7006, 7005 and 7051, although dispatchTechClick never takes the ad path
        // for those ids.
        techKeys.put(7103, macdKey);
        techKeys.put(7104, kdjKey);
        techKeys.put(7105, rsiKey);
        techKeys.put(7106, wrKey);
        techKeys.put(7114, bollKey);
        techKeys.put(7133, zlmmKey);
        techKeys.put(7008, cjdbKey);
        techKeys.put(7006, zjbyKey);
        techKeys.put(7005, lbKey);
        techKeys.put(7051, macdfsKey);
    }


    private TechEventDealHelper() {
    }

    public static List<Integer> filterTechIds(TechUnit techUnit, List<Integer> supportTechIds) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{techUnit, supportTechIds}, null, changeQuickRedirect, true, 7645, new Class[]{TechUnit.class, List.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        } else {
            // The filter runs only when the list is non-empty, the unit's mode is a tech-filter
            // mode and the market check on its stock passes; otherwise the list comes back
            // untouched.
            int currentMode = techUnit.getmRid();
            if (supportTechIds != null && !supportTechIds.isEmpty() && CurveConfig.isTechFilterMode(currentMode) && StockMarketUtils.isMarketInListNotMapped(techUnit.getStockInfo())) {
                // Removal happens in place on the caller's list, and that same list is returned.
                // For example, [7003, 7103, 7033] with both modes true becomes [7103].
                supportTechIds.removeAll(hiddenTechIds);
                if (CurveConfig.isExtraTechFilterMode(currentMode)) {
                    supportTechIds.removeAll(hiddenTechIdsOnFlag);
                }
            }
            return supportTechIds;
        }
    }

    private static String buildInfoUrl(TechUnit curTechUnit) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{curTechUnit}, null, changeQuickRedirect, true, 7644, new Class[]{TechUnit.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        } else {
            // The resource URL is decorated for id 7145 and then receives the stock code and mark
            // id as format arguments.
            String originUrl = UnifyUrlManager.getInstance().getUrl(R.string.bdld_info_url);
            String techUrl = TechCoverPresenter.getInstance().buildTechUrl(originUrl, 7145);
            String newUrl;
            try {
                newUrl = String.format(Locale.getDefault(), techUrl, curTechUnit.getStockCode(), curTechUnit.getMarkId());
            } catch (IllegalArgumentException e) {
                HXLog.curveLogger().e("TechCoverPresenter", "getMessage={}", e.getMessage());
                // If the decorated URL cannot be formatted with these two arguments, the
                // undecorated URL is formatted instead.
                newUrl = String.format(Locale.getDefault(), originUrl, curTechUnit.getStockCode(), curTechUnit.getMarkId());
            }
            HXLog.curveLogger().i("TechCoverPresenter", "url={}", newUrl);
            return newUrl;
        }
    }

    @Nullable
    public static String getTechKey(int techId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{techId}, null, changeQuickRedirect, true, 7631, new Class[]{Integer.TYPE}, String.class);
        // Unlike getGuideKey, an id without a key yields "" rather than null.
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : !techKeys.containsKey(techId) ? "" : techKeys.get(techId);
    }

    /**
     * The teaching key of the tech (the key its teaching ad is placed under), or null for a tech
     * without one.
     */
    @Nullable
    public static String getGuideKey(int techId) {
        return techKeys.get(techId);
    }

    /**
     * The tech's teaching entry is shown with its unit: the exposure of its teaching ad is
     * reported (nothing when no ad is placed under the key).
     */
    public static void showGuide(@NonNull String guideKey) {
        openHqAd(guideKey);
    }

    private static boolean handleAdLink(TechUnit techUnit) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{techUnit}, null, changeQuickRedirect, true, 7633, new Class[]{TechUnit.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // Returns true only when it opened an ad link; false tells dispatchTechClick to open the
        // tech's default page.
        int curTechId = techUnit.getCurrentTechId();
        String techKey = techKeys.get(curTechId);
        //是否要打底广告占位
        if (null != techKey) {
            // The exposure is reported whenever the tech has a key, even when no usable link
            // follows.
            openHqAd(techKey);
            Link link = AdsManager.getInstance().getTeachingLink(techKey);
            if (null != link && !TextUtils.isEmpty(link.getUrl())) {
                openAdLink(techUnit, link.getUrl());
                return true;
            }
        }
        return false;
    }

    public static void dispatchTechClick(Context mContext, @NonNull TechUnit techUnit) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{mContext, techUnit}, null, changeQuickRedirect, true, 7632, new Class[]{Context.class, TechUnit.class}, Void.TYPE);
        if (!patchProxyResult.isSupported) {
            // Branch order matters: a cloud tech goes to the 2400 page even if its id also sits in
            // a later set. Ids that match no branch are only logged.
            int curTechId = techUnit.getCurrentTechId();
            //判断tech id是否为精灵选股参数
            if (techUnit.isCouldTech(curTechId)) {
                openXuanguPage2400(mContext, techUnit);
            } else if (curTechId == 7144) {
                openZlmmPage(techUnit);
            } else if (curTechId == 7145) {
                openBdldInfo(techUnit);

            } else if (methodUrlTechIds.contains(curTechId)) {
                //可能需要打底广告
                if (!handleAdLink(techUnit)) {
                    openTechMethodPage(techUnit);
                }
            } else if (bollZlmmTechIds.contains(curTechId)) {
                //可能需要打底广告
                if (!handleAdLink(techUnit)) {
                    openHangQingPage(techUnit);
                }
            } else if (CurveConfig.SELECTION_CODES.indexOfKey(curTechId) >= 0) {
                openXuanguPage2804(mContext, techUnit);
            } else {
                HXLog.indicatorLogger().e("TechUnit", "current tech id=" + curTechId + " not in the mapping!");
            }
        }
    }

    /**
     * 选股入口: cloud techs open the 2400 stock-selection page, the rest the 2804 one (the same
     * split dispatchTechClick makes).
     */
    public static void handleSelectStock(Context mContext, @NonNull TechUnit techUnit) {
        // Applies the same cloud-or-not test as dispatchTechClick's first branch, but never falls
        // through to the id-specific pages.
        if (techUnit.isCouldTech(techUnit.getCurrentTechId())) {
            openXuanguPage2400(mContext, techUnit);
        } else {
            openXuanguPage2804(mContext, techUnit);
        }
    }

    private static void openBdldInfo(TechUnit curTechUnit) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{curTechUnit}, null, changeQuickRedirect, true, 7636, new Class[]{TechUnit.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // The CBAS event is sent before the browser page opens. It uses a fixed event name and
        // permission id for the 2804 page.
        CbasJumpPageModel pdtModel = new CbasJumpPageModel(String.valueOf(2804), null, "pdt_pms_323");
        HexinCBASUtil.sendGotoCbasWithStockInfo(1, "AIBDLD.upcheck", true, null, curTechUnit.getStockInfo(), pdtModel);

        String infoUrl = buildInfoUrl(curTechUnit);
        ClientHtmlJump.openBrowserPage(infoUrl, null, 2804);
    }

    private static void openXuanguPage2804(Context mContext, TechUnit curTechUnit) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{mContext, curTechUnit}, null, changeQuickRedirect, true, 7643, new Class[]{Context.class, TechUnit.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        int curTechId = curTechUnit.getCurrentTechId();
        // The 2804 page gets both the tech id and the unit's current period.
        CurveCtrlNew.getInstance().notifyGoCFXFXGPage(mContext, curTechId, curTechUnit.getCurrentPeriod());

        // The event name and permission id are both derived from the tech id.
        HexinCBASUtil.sendGotoCbasWithStockInfo(1, "xuangu." + HexinCBASUtil.getTechCbasName(curTechId), true, null, curTechUnit.getStockInfo(),
                new CbasJumpPageModel(String.valueOf(2804), null, HexinCBASUtil.getTechPermissionId(curTechId)));
    }

    private static void openXuanguPage2400(Context mContext, TechUnit curTechUnit) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{mContext, curTechUnit}, null, changeQuickRedirect, true, 7634, new Class[]{Context.class, TechUnit.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        int curTechId = curTechUnit.getCurrentTechId();
        // Unlike the 2804 path, no period is passed.
        CurveCtrlNew.getInstance().openXuanguTechPage(mContext, curTechId);
        HexinCBASUtil.sendGotoCbasWithStockInfo(1, "xuangu." + HexinCBASUtil.getTechCbasName(curTechId), true, null, curTechUnit.getStockInfo(), new CbasJumpPageModel(String.valueOf(2400), null, HexinCBASUtil.getTechPermissionId(curTechId)));
    }

    private static void openAdLink(TechUnit techUnit, String url) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{techUnit, url}, null, changeQuickRedirect, true, 7637, new Class[]{TechUnit.class, String.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // The upcheck event is sent before the ad URL opens.
        reportUpcheck(techUnit);
        HangQingShowAndJumperHelper.openUrl(url);
    }


    private static void openTechMethodPage(TechUnit curTechUnit) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{curTechUnit}, null, changeQuickRedirect, true, 7641, new Class[]{TechUnit.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        reportUpcheck(curTechUnit);
        int curTechId = curTechUnit.getCurrentTechId();

        // Every id in methodUrlTechIds has an entry, and dispatchTechClick routes only those ids
        // here.
        String methodUrl = methodUrls.get(curTechId);
        ClientHtmlJump.openBrowserPage(methodUrl, null, 2804);
    }

    /**
     * 打开行情页面
     */
    private static void openHangQingPage(TechUnit curTechUnit) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{curTechUnit}, null, changeQuickRedirect, true, 7642, new Class[]{TechUnit.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        reportUpcheck(curTechUnit);
        // Only 7133 and 7114 open a frame. Any other id would just send the upcheck event, but
        // dispatchTechClick calls this only for those two ids.
        int curTechId = curTechUnit.getCurrentTechId();
        if (curTechId == 7133) {
            HangQingShowAndJumperHelper.jumpToComFrame(197);
        } else if (curTechId == 7114) {
            HangQingShowAndJumperHelper.jumpToComFrame(198);
        }
    }

    private static void openZlmmPage(TechUnit curTechUnit) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{curTechUnit}, null, changeQuickRedirect, true, 7635, new Class[]{TechUnit.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Builds the URL for id 7144 from its resource URL. The CBAS event is sent before the page
        // opens.
        String originUrl = UnifyUrlManager.getInstance().getUrl(R.string.zlmima_xuangu_url);
        originUrl = TechCoverPresenter.getInstance().buildTechUrl(originUrl, 7144);
        CbasJumpPageModel pdtModel = new CbasJumpPageModel(String.valueOf(2804), null, "pdt_pms_327");
        HexinCBASUtil.sendGotoCbasWithStockInfo(1, "ZLMIMA.upcheck", true, null, curTechUnit.getStockInfo(), pdtModel);
        ClientHtmlJump.openBrowserPage(originUrl, null, 2804);

    }

    private static void openHqAd(String adName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{adName}, null, changeQuickRedirect, true, 7639, new Class[]{String.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Only reports an ad exposure under adName; no page is opened here.
        HangQingShowAndJumperHelper.reportAdExposure(adName);

    }

    public static void openHqPageByName(@NonNull String pageName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{pageName}, null, changeQuickRedirect, true, 7638, new Class[]{String.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Passes the name to reportAdClick and does nothing else here.
        HangQingShowAndJumperHelper.reportAdClick(pageName);
    }

    private static void reportUpcheck(TechUnit curTechUnit) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{curTechUnit}, null, changeQuickRedirect, true, 7640, new Class[]{TechUnit.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // The event name is the tech id plus ".upcheck", for example 7103 gives "7103.upcheck". It
        // is sent without a jump-page model.
        HexinCBASUtil.sendGotoCbasWithStockInfo(1,
                curTechUnit.getCurrentTechId() + ".upcheck",
                true, null, curTechUnit.getStockInfo(), null);
    }
}
