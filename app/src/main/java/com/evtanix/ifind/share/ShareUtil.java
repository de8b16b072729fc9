/*
 * Builds the pictures, links and tags that the share feature hands to share channels. Screenshots
 * of a window or of a single view are stacked with a branded banner, chosen by orientation,
 * position, device type, theme and pro-app flag, and can then get rounded corners. A picture can
 * be saved as a PNG, and its path turned into a URI that a target package is allowed to read.
 * Links get a shareSource parameter, channel names are mapped to standard tags, and two switch
 * tables convert between integer frame ids and flags. Most public methods first offer the call to
 * PatchProxy and return its result when it reports the call as supported.
 */
package com.evtanix.ifind.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.ifind.tool.util.DpToPXUtil;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.hxshare.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 分享工具类
 */
public class ShareUtil {

    /**
     * 普通版分享来源标记
     */
    private static final String SHARE_SOURCE_AF = "shareSource=AF";

    /**
     * 专业版分享来源标记
     */
    private static final String SHARE_SOURCE_AFZ = "shareSource=AFZ";


    /**
     * 圆角半径，单位 dp
     */
    public static final int CORNER_RADIUS = 8;

    /**
     * Passed to every PatchProxy.proxy call in this class; the Robust library reads it to decide
     * whether a method call is handled elsewhere.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 添加分享来源参数
     * 已包含shareSource时原样返回；专业版追加AFZ，其它追加AF
     *
     * @param shareUrl 原始分享链接
     * @return 添加shareSource后的最终链接
     */
    public static String appendShareSource(String shareUrl) {
        // When PatchProxy reports isSupported, its result is returned in place of the code below.
        // The same guard opens most methods here, each passing its own arguments, argument types
        // and return type.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareUrl}, null, changeQuickRedirect, true, 84283, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null and empty URLs come back unchanged, as does any URL that already holds
        // shareSource=AF. Because that text is a prefix of shareSource=AFZ, a pro link is also
        // caught by the first contains check.
        if (shareUrl == null || "".equals(shareUrl)
                || shareUrl.contains(SHARE_SOURCE_AF) || shareUrl.contains(SHARE_SOURCE_AFZ)) {
            return shareUrl;
        }
        StringBuilder sb = new StringBuilder(shareUrl);
        // The separator depends on the existing query. "p?id=1" gets "&" and becomes
        // "p?id=1&shareSource=AF". "p" gets "?" and becomes "p?shareSource=AF". "p?" already ends
        // with the mark, so the parameter follows it directly.
        if ((shareUrl.contains("?") && shareUrl.contains("="))) {
            sb.append("&");
        } else if (!shareUrl.endsWith("?")) {
            sb.append("?");
        }
        // The pro app gets the AFZ marker and every other build gets AF, decided on each call from
        // AppProvider.
        if (AppProvider.instance.isProApp()) {
            // 专业版
            sb.append(SHARE_SOURCE_AFZ);
        } else {
            sb.append(SHARE_SOURCE_AF);
        }
        return sb.toString();
    }

    /**
     * 以下非标准分享渠道转换成标准渠道标签
     */
    public static String getPlatformShareTag(String plat) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{plat}, null, changeQuickRedirect, true, 84281, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A switch on a String throws NullPointerException for a null plat, so callers must pass a
        // non-null name. Unknown names pass through unchanged, including ones that are already
        // standard tags such as "share_qq".
        switch (plat) {
            case "weixin":
                return "share_wechat";
            case "qq":
                return "share_qq";
            case "weibo":
                return "share_weibo";
            case "system":
                return "share_more";
            case "copy":
                return "share_copy_url";
            case "friends":
                return "share_wechat_friend";
            case "save":
                return "share_save_photo";
            case "square":
                return "share_square";
            default:
                return plat;

        }
    }

    /**
     * 批量转换渠道标签
     */
    public static String[] getPlatformShareTags(String[] plats) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{plats}, null, changeQuickRedirect, true, 84282, new Class[]{String[].class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        String[] result;
        // Null and empty arrays both yield a new empty array rather than null. Otherwise the
        // output keeps the input order and length, so {"weixin","copy"} becomes
        // {"share_wechat","share_copy_url"}. A null element still reaches the switch in
        // getPlatformShareTag.
        if (plats == null || plats.length == 0) {
            result = new String[0];
        } else {
            result = new String[plats.length];
            for (int i = 0; i < plats.length; i++) {
                result[i] = getPlatformShareTag(plats[i]);
            }
        }
        return result;
    }

    /**
     * 截屏获取图片数据
     *
     * @param context Activity
     */
    public static Bitmap captureScreenshot(Activity context, boolean needAppendTopBanner, int topFixedHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Byte(needAppendTopBanner ? (byte) 1 : (byte) 0), new Integer(topFixedHeight)}, null, changeQuickRedirect, true, 84278, new Class[]{Activity.class, Boolean.TYPE, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // A null activity yields null without touching any window.
        if (context == null) {
            return null;
        }
        View vRootView = context.getWindow().getDecorView(); // 区域为当前屏
        // Any old cache is dropped before building, so the capture reflects the window as it is
        // now.
        vRootView.destroyDrawingCache();
        vRootView.buildDrawingCache();
        Rect frame = new Rect();

        // 获取状态栏高度
        vRootView.getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is taken as the status bar height and becomes the
        // first row of the crop, so the status bar is left out of the picture.
        int statusHeight = frame.top;
        // 获取屏幕宽度
        int screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
        vRootView.setDrawingCacheEnabled(true);

        // ScreenUtils supplies the content height. topFixedHeight is subtracted only when it is
        // not larger than that height. Since the crop still starts at statusHeight, the
        // subtraction shortens the picture from below.
        int screenHeight = ScreenUtils.getEfficientContentHeight(context);

        if (topFixedHeight <= screenHeight) {
            screenHeight = screenHeight - topFixedHeight;
        }

        // Width and height are clamped to the cached bitmap so the crop rectangle stays inside it,
        // because Bitmap.createBitmap throws if the rectangle runs past the source. Example: a
        // 1080x2340 cache, an 80-pixel status bar, a content height of 2300 and topFixedHeight 0
        // give 2300 + 80 = 2380 > 2340, so the height becomes 2260.
        if (screenWidth > vRootView.getDrawingCache().getWidth()) {
            screenWidth = vRootView.getDrawingCache().getWidth();
        }
        // 防止 因为状态栏高度产生的不正确
        if (screenHeight + statusHeight > vRootView.getDrawingCache().getHeight()) {
            screenHeight = vRootView.getDrawingCache().getHeight() - statusHeight;
        }

        // The crop is taken from the cache before the next line destroys it.
        Bitmap bmp = Bitmap.createBitmap(vRootView.getDrawingCache(), 0, statusHeight, screenWidth, screenHeight);
        vRootView.destroyDrawingCache();
        // When requested, appendTopBanner stacks the portrait top banner above the crop.
        if (needAppendTopBanner) {
            // 添加 顶部
            bmp = appendTopBanner(context, bmp);
        }
        return bmp;
    }

    /**
     * Stacks the portrait bottom banner under orgBitmap at the same width and can round the
     * corners of the whole picture. Returns null when either argument is null, and the plain
     * picture on a fresh canvas when no banner decodes. The banner is the pad variant when
     * AppProvider reports a pad, otherwise the phone variant.
     */
    public static Bitmap appendPortraitBottomBanner(Context context, Bitmap orgBitmap, boolean needCorner) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, orgBitmap, new Byte(needCorner ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 84272, new Class[]{Context.class, Bitmap.class, Boolean.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        if (orgBitmap == null || context == null) {
            return null;
        }
        Bitmap bannerBitmap = getBannerBitmap(context, false, false);
        int canvasHeight = orgBitmap.getHeight();
        if (bannerBitmap != null) {
            // The banner is scaled to the picture width, keeping its aspect ratio with integer
            // division. A 750x200 banner under a 1080-wide screenshot becomes 1080 * 200 / 750 =
            // 288 pixels high, and the canvas grows by that amount.
            int afterScaleHeight = orgBitmap.getWidth() * bannerBitmap.getHeight() / bannerBitmap.getWidth();
            bannerBitmap = Bitmap.createScaledBitmap(bannerBitmap, orgBitmap.getWidth(), afterScaleHeight, true);
            canvasHeight += bannerBitmap.getHeight();
        }

        // RGB_565 has no alpha channel, so the stacked picture is opaque; transparent corners only
        // appear after roundCorners, which draws into ARGB_8888.
        Bitmap resultBitmap = Bitmap.createBitmap(orgBitmap.getWidth(), canvasHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(resultBitmap);
        if (bannerBitmap != null) {
            canvas.drawBitmap(orgBitmap, 0, 0, null);
            canvas.drawBitmap(bannerBitmap, 0, orgBitmap.getHeight(), null);
        } else {
            canvas.drawBitmap(orgBitmap, 0, 0, null);
        }

        // CORNER_RADIUS is in dp and is converted to pixels inside roundCorners.
        if (needCorner) {
            resultBitmap = roundCorners(resultBitmap, CORNER_RADIUS);
        }
        return resultBitmap;
    }

    /**
     * Stacks the landscape banner under orgBitmap, the same way appendPortraitBottomBanner does.
     * getBannerBitmap picks this banner without looking at the pad check or the top flag. The
     * banner is scaled to the picture width the same way, so a wider screenshot gets a
     * proportionally taller strip.
     */
    public static Bitmap appendLandscapeBottomBanner(Context context, Bitmap orgBitmap, boolean needCorner) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, orgBitmap, new Byte(needCorner ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 84273, new Class[]{Context.class, Bitmap.class, Boolean.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        if (orgBitmap == null || context == null) {
            return null;
        }
        Bitmap bannerBitmap = getBannerBitmap(context, true, false);
        int canvasHeight = orgBitmap.getHeight();
        if (bannerBitmap != null) {
            int afterScaleHeight = orgBitmap.getWidth() * bannerBitmap.getHeight() / bannerBitmap.getWidth();
            bannerBitmap = Bitmap.createScaledBitmap(bannerBitmap, orgBitmap.getWidth(), afterScaleHeight, true);
            canvasHeight += bannerBitmap.getHeight();
        }

        Bitmap resultBitmap = Bitmap.createBitmap(orgBitmap.getWidth(), canvasHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(resultBitmap);
        if (bannerBitmap != null) {
            canvas.drawBitmap(orgBitmap, 0, 0, null);
            canvas.drawBitmap(bannerBitmap, 0, orgBitmap.getHeight(), null);
        } else {
            canvas.drawBitmap(orgBitmap, 0, 0, null);
        }

        if (needCorner) {
            resultBitmap = roundCorners(resultBitmap, CORNER_RADIUS);
        }
        return resultBitmap;
    }

    /**
     * Returns a new ARGB_8888 bitmap holding the input with its corners cut to a radius of corner
     * dp, leaving the pixels outside the arcs transparent. The input bitmap is only read.
     */
    private static Bitmap roundCorners(Bitmap bitmap, int corner) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, new Integer(corner)}, null, changeQuickRedirect, true, 84274, new Class[]{Bitmap.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // The radius is converted with the application context from HXCommonContext, so 8 dp
        // scales with screen density.
        final float roundPx = DpToPXUtil.dpToPx(HXCommonContext.getAppContext(), corner);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        // The rounded rectangle is filled through a BitmapShader, which paints the source image
        // inside the rounded shape. The canvas was cleared to transparent first, so the areas
        // outside the arcs stay clear.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(HXCommonContext.getAppContext().getResources().getColor(R.color.common_new_content_bg));
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // The second draw uses DST_IN, which keeps destination pixels only where the drawn source
        // has alpha. With an opaque source, this leaves the rounded image from the previous step
        // as it is.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * 对于7.0以上的系统来说，系统分享时需要将分享的内容从路径转换成Uri
     *
     * @param context    Context
     * @param filePath   文件路径
     * @param packageStr 目标分享app的包名
     * @return String
     */
    public static String grantShareFileUri(Context context, String filePath, String packageStr) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, filePath, packageStr}, null, changeQuickRedirect, true, 84280, new Class[]{Context.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null path, or a file that does not exist, returns null before any URI or permission
        // work.
        if (null == filePath) {
            return null;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        Uri uri;
        // On API 24 and above a FileProvider content URI is used, since file URIs handed to other
        // apps are refused there. FileProvider.getUriForFile throws IllegalArgumentException when
        // the file lies outside the roots configured for the authority.
        if (Build.VERSION.SDK_INT >= 24) {
            String authority = FileUtil.getFileProviderAuthority(context);
            uri = FileProvider.getUriForFile(context, authority, file);
        } else {
            uri = Uri.fromFile(file);
        }
        // Read permission is granted to packageStr for this one URI, and the URI is returned as a
        // string for the share intent.
        context.grantUriPermission(packageStr, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return uri.toString();
    }

    /**
     * 添加顶部图片
     */
    public static Bitmap appendTopBanner(Context context, Bitmap orgBitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, orgBitmap}, null, changeQuickRedirect, true, 84271, new Class[]{Context.class, Bitmap.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        if (orgBitmap == null || context == null) {
            return null;
        }
        // Uses the portrait top banner; getBannerBitmap honours the top flag only for portrait.
        Bitmap bannerBitmap = getBannerBitmap(context, false, true);
        int canvasHeight = orgBitmap.getHeight();
        if (bannerBitmap != null) {
            int afterScaleHeight = orgBitmap.getWidth() * bannerBitmap.getHeight() / bannerBitmap.getWidth();
            bannerBitmap = Bitmap.createScaledBitmap(bannerBitmap, orgBitmap.getWidth(), afterScaleHeight, true);
            canvasHeight += bannerBitmap.getHeight();
        }

        Bitmap resultBitmap = Bitmap.createBitmap(orgBitmap.getWidth(), canvasHeight, Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(resultBitmap);
        if (bannerBitmap != null) {
            // Unlike the bottom variants, the banner is drawn first at y 0 and the picture goes
            // below it at the banner's scaled height. No corner rounding is offered here.
            canvas.drawBitmap(bannerBitmap, 0, 0, null);
            canvas.drawBitmap(orgBitmap, 0, bannerBitmap.getHeight(), null);
        } else {
            canvas.drawBitmap(orgBitmap, 0, 0, null);
        }
        return resultBitmap;
    }

    /**
     * Decodes one of sixteen banner drawables. Landscape ignores isTop; portrait splits into top
     * and bottom, and portrait bottom splits again into pad and phone. Each of these four groups
     * then picks dark or white theme and pro or standard app. Every call decodes a new bitmap from
     * resources. The result is null for a null context and can be null if decoding fails; callers
     * handle that by drawing the picture alone.
     */
    private static Bitmap getBannerBitmap(Context context, boolean isLand, boolean isTop) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Byte(isLand ? (byte) 1 : (byte) 0), new Byte(isTop ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 84275, new Class[]{Context.class, Boolean.TYPE, Boolean.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        if (context == null) {
            return null;
        }
        Bitmap bannerBitmap = null;
        if (isLand) {
            if (!SkinManager
                    .getInstance()
                    .isWhiteTheme()) {
                if (AppProvider.instance.isProApp()) {
                    bannerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.hxshare_share_bottom_land_black_pro);
                } else {
                    bannerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.hxshare_share_bottom_land_black);
                }
            } else {
                if (AppProvider.instance.isProApp()) {
                    bannerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.hxshare_share_bottom_land_pro);
                } else {
                    bannerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.hxshare_share_bottom_land);
                }
            }
        } else {
            if (isTop) {
                //顶部
                if (!SkinManager.getInstance().isWhiteTheme()) {
                    if (AppProvider.instance.isProApp()) {
                        bannerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.hxshare_share_top_black_pro);
                    } else {
                        bannerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.hxshare_share_top_black);
                    }
                } else {
                    if (AppProvider.instance.isProApp()) {
                        bannerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.hxshare_share_top_pro);
                    } else {
                        bannerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.hxshare_share_top);
                    }
                }
            } else {
                if (AppProvider.instance.isIpad(context)) {
                    if (!SkinManager.getInstance().isWhiteTheme()) {
                        if (AppProvider.instance.isProApp()) {
                            bannerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.hxshare_share_bottom_pad_black_pro);
                        } else {
                            bannerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.hxshare_share_bottom_pad_black);
                        }
                    } else {
                        if (AppProvider.instance.isProApp()) {
                            bannerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.hxshare_share_bottom_pad_pro);
                        } else {
                            bannerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.hxshare_share_bottom_pad);
                        }
                    }

                } else {
                    if (!SkinManager.getInstance().isWhiteTheme()) {
                        if (AppProvider.instance.isProApp()) {
                            bannerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.hxshare_share_bottom_black_pro);
                        } else {
                            bannerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.hxshare_share_bottom_black);
                        }
                    } else {
                        if (AppProvider.instance.isProApp()) {
                            bannerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.hxshare_share_bottom_pro);
                        } else {
                            bannerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.hxshare_share_bottom);
                        }
                    }
                }
            }
        }
        return bannerBitmap;
    }

    /**
     * 创建分享标题，在顶部
     */
    public static View createShareTitleView(Context context, String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title}, null, changeQuickRedirect, true, 84279, new Class[]{Context.class, String.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // A null or empty title, or a null context, gives no view.
        if (TextUtils.isEmpty(title) || context == null) {
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // The view is inflated with no parent, so it carries no layout params from a container
        // until the caller attaches or measures it.
        View view = inflater.inflate(R.layout.share_top_title, null, false);
        TextView tv = (TextView) view.findViewById(R.id.tv_share_title);
        TextView timeView = (TextView) view.findViewById(R.id.tv_time);
        tv.setText(title);

        // The timestamp is the current time as month/day and 24-hour hour:minute; Locale.CHINA
        // only fixes the formatting locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.CHINA);
        String time = sdf.format(new Date());
        timeView.setText(time);
        return view;
    }

    /**
     * 获取应用的logo
     */
    public static Bitmap getAppLogo(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 84270, new Class[]{Context.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // The cast requires hxshare_share_app_logo to resolve to a BitmapDrawable; a vector or
        // other drawable type would throw ClassCastException.
        return ((BitmapDrawable) CompatibilityMethod.getDrawable(context, R.drawable.hxshare_share_app_logo)).getBitmap();
    }

    /**
     * 填充默认的分享描述
     */
    public static void fillDefaultShareDesc(Context context, ShareModel model) {
        if (PatchProxy.proxy(new Object[]{context, model}, null, changeQuickRedirect, true, 84276, new Class[]{Context.class, ShareModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a null model is skipped. A non-empty description is left alone, and a null or empty
        // one is replaced by the default string resource.
        if (model != null && TextUtils.isEmpty(model.description)) {
            model.description = ResFinder.getStringResource(context, R.string.share_desc_default);
        }
    }

    /**
     * Writes the bitmap as a PNG named by the current time into the app's files dir under
     * "image" and returns its absolute path, for a share model's image path. Returns null for a
     * null bitmap or when the file cannot be written.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return null;
        }
        // The name carries System.currentTimeMillis, so saves at different moments get separate
        // files under files/image instead of overwriting one another.
        File file = new File(new File(context.getFilesDir(), "image"), "share_" + System.currentTimeMillis() + ".png");
        return com.evtanix.ifind.tool.util.BitmapUtils.saveBitmapAsPng(bitmap, file) ? file.getAbsolutePath() : null;
    }

    /**
     * 截图（自定义view）
     */
    public static Bitmap captureView(Context context, View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, view}, null, changeQuickRedirect, true, 84277, new Class[]{Context.class, View.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // HexinUtils renders the view. If it returns null, appendTopBanner passes that null back,
        // and a null context also yields null there.
        Bitmap bmp = HexinUtils.captureView(view);
        return appendTopBanner(context, bmp);
    }

    /**
     * Maps a frame id to a flag: five ids map to 4, three map to 1, 5220 maps to 8, and anything
     * else gives 0.
     */
    public static int frameIdToFlag(int frameId) {
        switch (frameId) {
            case 2210:
            case 2338:
            case 2340:
            case 5207:
            case 5209:
                return 4;
            case 2214:
            case 2216:
            case 5233:
                return 1;
            case 5220:
                return 8;
            default:
                return 0;
        }
    }

    /**
     * Maps a flag back to a single frame id; only flags 1 to 6 and 8 are recognised, and other
     * values give 0. The two tables do not mirror each other for every value. Flag 2 gives 2216,
     * which frameIdToFlag turns into 1, while flag 4 goes to 2210 and comes back as 4.
     */
    public static int flagToFrameId(int flag) {
        switch (flag) {
            case 1:
                return 5233;
            case 2:
                return 2216;
            case 3:
                return 2214;
            case 4:
                return 2210;
            case 5:
                return 5209;
            case 6:
                return 5207;
            case 8:
                return 5220;
            default:
                return 0;
        }
    }

}
