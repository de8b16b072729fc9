/*
 * Helpers for the simulated trading screens. They build local image cache paths and remote avatar
 * paths, and load or clear images through BitmapCacheManager using page key 3. They also tell the
 * simulated account kinds apart by runtime type. Every method except the three instanceof checks
 * first offers the call to the Robust patch hook.
 */
package com.evtanix.ifind.weituo.control;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.util.BitmapUtils;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.moni.AccountMoni;
import com.evtanix.ifind.weituo.moni.AccountMoniRZRQ;
import com.evtanix.ifind.weituo.moni.gold.AccountMoniGold;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

/**
 * 获取朝顾模拟信息
 * 
 */
public class MoniChaoguUtil {

    /**
     * Number of trailing uid characters used as the avatar sub-directory. A uid no longer than
     * this produces an empty path.
     */
    private static final int uidSuffixLength = 4;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 根据url得到缓存图片到本地的路径
     * 
     * @param imageUrl
     * @return
     */
    public static String getImageCachePath(String imageUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imageUrl}, null, changeQuickRedirect, true, 91661,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String suffix = "imagecache" + File.separator;
        String cacheDir = HXCommonContext.getContext().getCacheDir().getAbsoluteFile()
                + suffix;
        return cacheDir + BitmapUtils.getImageFileName(imageUrl);
    }

    /**
     * 下载图片
     * 
     * @param handler
     * @param msgWhat
     * @param cachePath
     * @param imageUrl
     * @param isSavedToCache
     * @return
     */
    public static Bitmap loadBitmap(Handler handler, int msgWhat, String cachePath, String imageUrl,
            boolean isSavedToCache) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{handler, new Integer(msgWhat), cachePath, imageUrl,
                new Byte(isSavedToCache ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 91659,
                new Class[]{Handler.class, int.class, String.class, String.class, boolean.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Bitmap bmp = null;
        // A null or empty handler, cache path or url skips the load and returns null. Otherwise
        // the bitmap the cache manager returns is passed back. The handler, msgWhat and save flag
        // travel in the download object for the manager's use.
        if (handler != null && cachePath != null && !"".equals(cachePath) && imageUrl != null
                && !"".equals(imageUrl)) {
            BitmapCacheManager.BitmapDownloadObj bitmapDownloadObj = BitmapCacheManager.BitmapDownloadObj.createWithCache(
                    handler,
                    imageUrl,
                    msgWhat,
                    isSavedToCache);
            bmp = BitmapCacheManager.getInstance().getBitmap2(
                    HXCommonContext.getContext(),
                    3,
                    cachePath,
                    bitmapDownloadObj);
        }
        return bmp;
    }

    public static String getAvatarPath(String strUid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strUid}, null, changeQuickRedirect, true, 91662,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The base url is fetched before the uid check but is used only when the uid is long
        // enough.
        String path = TradeProxy.getUrlByKey("down_avatar_url", true);
        // Example: uid "123456789" takes its last four characters "6789" as a directory, giving
        // base/6789/123456789.gif. A uid of four characters or fewer returns "".
        if (TextUtils.isEmpty(strUid) || strUid.length() <= uidSuffixLength) {
            return "";
        }
        String firstDir = strUid.substring(strUid.length() - uidSuffixLength);
        return path + File.separator + firstDir + File.separator + strUid
                + ".gif";
    }

    /**
     * 判断是否当前为金但模拟盘
     * 
     * @return
     */
    public static boolean isGoldAccount(BaseAccount account) {
        // instanceof is false for null, so a null account returns false. Subclasses of
        // AccountMoniGold also match.
        if (account instanceof AccountMoniGold) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否当前为模拟盘
     * 
     * @return
     */
    public static boolean isMoniAccount(BaseAccount account) {
        // Matches AccountMoni and any subclass of it; null gives false.
        if (account instanceof AccountMoni) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否当前为融资融券模拟盘
     * 
     * @return
     */
    public static boolean isRzrqAccount(BaseAccount account) {
        // Matches AccountMoniRZRQ and any subclass of it; null gives false.
        if (account instanceof AccountMoniRZRQ) {
            return true;
        }
        return false;
    }

    /**
     * 清理模拟炒股图片缓存
     */
    public static void clearImageCache() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 91660, new Class[0], void.class).isSupported) {
            return;
        }
        BitmapCacheManager.getInstance().clearPageBitmaps(
                3);
    }

}
