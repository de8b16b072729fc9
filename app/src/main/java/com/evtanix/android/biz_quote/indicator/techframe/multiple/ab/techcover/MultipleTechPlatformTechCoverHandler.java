/*
 * Supplies indicator cover images and their texts for multiple-tech pages. Cover data comes from
 * two sources: platform ads looked up by the code of a tech id in onPageShown, and operate entries
 * from the tech manager's operate controller in onPageHidden, which works on a pool thread. Both
 * paths record main and sub text per tech id and then go through loadCoverImage. That method
 * either uses a cached bitmap directly or starts an async download that downloadHandler answers.
 * Each path ends in CurveCtrlNew.dispatchIndicatorCover on the main thread, with the bitmap and
 * the recorded texts.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.ab.techcover;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.base_common_util.serialize.gson.GsonUtil;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlNew;
import com.evtanix.android.biz_quote.charts.indicatorcover.PlatformTechCoverData;
import com.evtanix.android.biz_quote.dependproxy.ITechCoverAd;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.OperateTechController;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.ab.manager.TechManagerProvider;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.MetricOperateData;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.OperateData;
import com.evtanix.android.biz_quote.indicator_api.multiple.ab.AbsPlatformTechCoverHandler;
import com.evtanix.hxutils.GlobalHandler;
import com.evtanix.hxutils.HexinThreadPool;
import com.evtanix.hxutils.util.FileUtils;
import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class MultipleTechPlatformTechCoverHandler extends AbsPlatformTechCoverHandler {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built on the main looper, so download results and the cover dispatch they trigger are
     * handled on the main thread, where the text maps are read.
     */
    private Handler downloadHandler = new Handler(Looper.getMainLooper()) {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            // When PatchProxy reports the call as supported, the redirected body has already run
            // and this one is skipped; every guarded method here opens the same way.
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 15914, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // what == 1 marks a finished cover image download
            if (msg.what != 1) {
                return;
            }

            BitmapCacheManager.DownloadModel downloadModel = null;
            if (msg.obj instanceof BitmapCacheManager.DownloadModel) {
                downloadModel = (BitmapCacheManager.DownloadModel) msg.obj;
            }

            // Drops the message when the model is missing or carries no Bitmap, so no cover is
            // dispatched for it.
            if (downloadModel == null || !(downloadModel.bitmap instanceof Bitmap)) {
                return;
            }

            // The page id goes in as the model key and the tech id as arg, so both come back
            // here without extra state.
            String pageId = downloadModel.pageKey;
            if (pageId == null) {
                return;
            }
            int techId = downloadModel.arg;
            Bitmap loadedBitmap = (Bitmap) downloadModel.bitmap;
            // Texts are read from the maps at delivery time, so the latest values recorded for
            // techId are used, or null if none was ever recorded.
            CurveCtrlNew.getInstance().dispatchIndicatorCover(pageId, techId,loadedBitmap, adMainTextMap.get(techId),adSubTextMap.get(techId));

        }
    };

    /**
     * Keyed by tech id and written on the main thread from prepareAdImage as well as from
     * onPageShown; these are plain HashMaps with no locking.
     */
    private HashMap<Integer, String> adMainTextMap = new HashMap<>();
    private HashMap<Integer, String> adSubTextMap = new HashMap<>();

    @Nullable
    private OperateData findOperateData(int techId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(techId)}, this, changeQuickRedirect, false, 15910, new Class[]{int.class}, OperateData.class);
        if (result.isSupported) {
            return (OperateData) result.result;
        }
        // Returns the operate of the first entry whose metric id equals techId. Entries without a
        // metric are skipped, and null comes back when the controller is absent or nothing
        // matches.
        OperateTechController operateTechController = TechManagerProvider.INSTANCE.getTechManager().getOperateTechController();
        if (operateTechController != null) {
            for (MetricOperateData metricOperateData : operateTechController.getOperateList()) {
                if (metricOperateData.getMetric() != null && metricOperateData.getMetric().getId() == techId) {
                    return metricOperateData.getOperate();
                }
            }
        }
        return null;
    }

    private void applyCover(String pageId, int techId, Bitmap loadedBitmap) {
        if (PatchProxy.proxy(new Object[]{pageId, new Integer(techId), loadedBitmap}, this, changeQuickRedirect, false, 15912, new Class[]{String.class, int.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Called on the main thread for cache hits; it is the same dispatch the download path
        // makes in downloadHandler.
        CurveCtrlNew.getInstance().dispatchIndicatorCover(pageId, techId, loadedBitmap, adMainTextMap.get(techId), adSubTextMap.get(techId));
    }

    private void prepareAdImage(int techId, String pageId) {
        if (PatchProxy.proxy(new Object[]{new Integer(techId), pageId}, this, changeQuickRedirect, false, 15913, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs on a pool thread, started from onPageHidden.
        OperateData item = findOperateData(techId);
        String imgUrl = null;
        if (item != null) {

            imgUrl = item.getAdUrl();

            // The map writes are posted to the main thread, which is where the maps are read.
            // Without an operate entry, earlier texts for techId stay in place.
            GlobalHandler.runOnMain(() -> {
                adMainTextMap.put(techId, item.getAdUrlMainText());
                adSubTextMap.put(techId, item.getAdUrlSubText());
            });
        }
        // Without an operate entry imgUrl stays null and nothing is loaded; an empty URL is
        // rejected inside loadCoverImage.
        if (imgUrl != null) {
            loadCoverImage(pageId, techId, imgUrl);
        }

    }

    private void loadCoverImage(String pageId, int techId, String imgUrl) {
        if (PatchProxy.proxy(new Object[]{pageId, new Integer(techId), imgUrl}, this, changeQuickRedirect, false, 15911, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty URLs return here, which is how onPageShown ends when the ad has no image.
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        Bitmap cacheBitmap = BitmapCacheManager.getInstance().getBitmapByUrl(0, imgUrl);
        final Bitmap loadedBitmap = cacheBitmap;
        // A recycled cached bitmap cannot be drawn, so it is treated like a cache miss and
        // downloaded again; the result then arrives through downloadHandler.
        if (loadedBitmap == null || loadedBitmap.isRecycled()) {
            BitmapCacheManager.DownloadModel downloadModel = BitmapCacheManager.DownloadModel.create(pageId, downloadHandler, imgUrl, techId, 1);
            BitmapCacheManager.getInstance().loadModelAsync(0, downloadModel);
        } else {
            // A usable cached bitmap skips the download and is applied through a main-thread post,
            // since this method may run on a pool thread.
            GlobalHandler.runOnMain(() -> applyCover(pageId, techId, loadedBitmap));
        }
    }

    @Override
    public boolean handleCoverData(int techId, @Nullable PlatformTechCoverData pageAds) {
        // Accepts cover data only when it and its data are non-null and code is 0; any other code
        // rejects it.
        return pageAds != null && pageAds.data != null && pageAds.code == 0;
    }

    @Override
    public void onPageShown(@NotNull String pageId, int techId) {
        if (PatchProxy.proxy(new Object[]{pageId, new Integer(techId)}, this, changeQuickRedirect, false, 15908, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A tech id with no code, null or empty, produces no cover.
        String code = getCodeForId(techId);
        if (TextUtils.isEmpty(code)) {
            return;
        }
        ITechCoverAd ad = getTechCoverAds().get(code);
        String imgUrl = null;
        // Texts are recorded only when the ad has an image URL. Otherwise earlier texts for techId
        // stay, and loadCoverImage returns at once on the null URL.
        if (ad != null && ad.getMaterial() != null && !TextUtils.isEmpty(ad.getMaterial().getImgurl())) {
            imgUrl = ad.getMaterial().getImgurl();

            String adMainText = ad.getCoverDesc();
            String adSubText = ad.getCoverText();
            adMainTextMap.put(techId, adMainText);
            adSubTextMap.put(techId, adSubText);
        }
        loadCoverImage(pageId, techId, imgUrl);
    }

    @Override
    public void onPageHidden(@NotNull String pageId, int techId) {
        if (PatchProxy.proxy(new Object[]{pageId, new Integer(techId)}, this, changeQuickRedirect, false, 15906, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The lookup and cache access run off the main thread; results reach the UI through the
        // main-thread posts in prepareAdImage and loadCoverImage.
        HexinThreadPool.execute3(() -> prepareAdImage(techId, pageId));

    }

    @Override
    public void onDataLoaded(@NotNull PlatformTechCoverData.PlatformTechAd pageAdObj, int techId) {
        if (PatchProxy.proxy(new Object[]{pageAdObj, new Integer(techId)}, this, changeQuickRedirect, false, 15907, new Class[]{PlatformTechCoverData.PlatformTechAd.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String json = GsonUtil.toJson(pageAdObj);
        // The ad is saved as JSON to a file named by techId under the cache dir's TechCoverInfo
        // folder, and only then stored in page ads under toIndex(techId).
        FileUtils.writeFileText(new File(ApplicationUtil.getApplication().getCacheDir().getAbsoluteFile() + File.separator + "TechCoverInfo" + File.separator + techId), json);
        getPageAds().put(toIndex(techId), pageAdObj);
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public String getAdText(int techId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(techId)}, this, changeQuickRedirect, false, 15909, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        OperateData operateData = findOperateData(techId);
        String adjump = operateData == null ? null : operateData.getAdJumpUrl();
        // A jump URL from the operate entry takes precedence. The base class text applies only
        // when there is no entry or its jump URL is null.
        if (adjump == null) {
            return super.getAdText(techId);
        } else {
            return adjump;
        }
    }
}
