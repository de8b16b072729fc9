/*
 * Shows broker logos in ImageViews, using a cached bitmap when present and otherwise a themed
 * default while the real logo downloads. bindBrokerLogo looks up the broker's config and asks
 * BitmapCacheManager for the logo file under the app cache directory. On a cache miss it records
 * the view in pendingImages under the broker key and tags the view with that key. When the
 * download finishes, BitmapCacheManager posts to LogoDispatchHandler on the main looper, which
 * reloads the bitmap and sets it on every recorded view whose tag still matches. setView registers
 * for config changes, and onRemove undoes that and drops pending handler messages.
 */
package com.evtanix.ifind.weituo.hkustrade.presenter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.hkustrade.LoginData.HkUsLoginTradeConfigDataManager;
import com.evtanix.ifind.weituo.hkustrade.model.HkUsBrokerConfigInfo;
import com.evtanix.ifind.weituo.hkustrade.viewinterface.IHkUsBrokerInfoView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 港股美股券商图片，显示控件调用类（逻辑）
 */
public class HkUsBrokerInfoPresenter implements IHkUsBrokerInfoPresenter, HkUsLoginTradeConfigDataManager.ConfigChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Message what value given to BitmapCacheManager for download callbacks, and checked by
     * LogoDispatchHandler before handling.
     */
    private static final int logoLoadedWhat = 0;//logo下载完成

    private IHkUsBrokerInfoView brokerView;//券商信息视图
    /**
     * Maps a broker key to the views waiting for that logo; a HashSet per key means registering
     * the same view twice keeps it once.
     */
    private HashMap<String, Collection<ImageView>> pendingImages;//图片控件映射关系
    /**
     * Bound to the main looper, so logo callbacks set images on the UI thread.
     */
    private LogoDispatchHandler dispatchHandler;//下载回调观察者

    public HkUsBrokerInfoPresenter() {
        dispatchHandler = new LogoDispatchHandler(Looper.getMainLooper());
        pendingImages = new HashMap<>();
    }


    /**
     * 将控件和urlkey的关系进行存储
     */
    private void registerImage(@NonNull ImageView view, @NonNull String urlKey) {
        if (PatchProxy.proxy(new Object[]{view, urlKey}, this, changeQuickRedirect, false, 93934, new Class[]{ImageView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Creates the set on first use of a key; later calls add to it.
        if (pendingImages.get(urlKey) == null) {
            Collection<ImageView> c = new HashSet<>();
            c.add(view);
            pendingImages.put(urlKey, c);
        } else
            pendingImages.get(urlKey).add(view);
        // The tag records the key the view currently waits for; LogoDispatchHandler compares it so
        // a view rebound to another broker is not given the old logo.
        view.setTag(urlKey);
    }

    /**
     * 判断当前图片是否可用
     */
    private boolean isValidLogo(int id, String brokerCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id), brokerCode}, this, changeQuickRedirect, false, 93935, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A logo is usable unless getQsIndex returned the generic R.drawable.icon; the two listed
        // broker codes are accepted even then. Example: a code mapping to R.drawable.icon gives
        // false and the view is cleared, while "90008" with the same id gives true and the icon is
        // drawn.
        return id != R.drawable.icon || TextUtils.equals("90008",brokerCode) || TextUtils.equals("90011",brokerCode);
    }

    /**
     * 取消对控件和urlkey的观察关系
     */
    private void unregisterImage(@NonNull ImageView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 93933, new Class[]{ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only views tagged by registerImage hold a String key; the tag itself is left in place,
        // and a later registerImage overwrites it.
        if (view.getTag() instanceof String) {
            String urlKey = (String) view.getTag();
            Collection<ImageView> c = pendingImages.get(urlKey);
            if (c != null)
                c.remove(view);
        }
    }

    /**
     * 绑定控件视图
     */
    @Override
    public void bindBrokerLogo(String brokerCode, ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{brokerCode, imageView}, this, changeQuickRedirect, false, 93932, new Class[]{String.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (imageView != null) {
            HkUsBrokerConfigInfo broker = HkUsLoginTradeConfigDataManager.getInstance().getBrokerConfig(brokerCode);
            // Removes the view from any earlier key's set first, so a reused view stops being
            // updated for the broker it showed before.
            unregisterImage(imageView);
            if (broker != null && !TextUtils.isEmpty(broker.brokerKey)) {
                // The logo file lives in the app cache directory under brokerKey, which is also
                // used as the download url.
                String fullPath = new File(HXCommonContext.getAppContext().getCacheDir(), broker.brokerKey).getAbsolutePath();
                if (!TextUtils.isEmpty(fullPath)) {
                    BitmapCacheManager.BitmapDownloadObj bio = new BitmapCacheManager.BitmapDownloadObj();
                    bio.url = broker.brokerKey;
                    // Tells the cache manager to save the download and, when done, post
                    // logoLoadedWhat to dispatchHandler.
                    bio.saveToCache = true;
                    bio.handler = dispatchHandler;
                    bio.what = logoLoadedWhat;
                    Bitmap logo = BitmapCacheManager.getInstance().getBitmap2(HXCommonContext.getAppContext(), 4, fullPath, bio);
                    // A non-null result means the logo was already available; it is toned for the
                    // current theme and no registration is needed.
                    if (logo != null) {
                        imageView.setImageBitmap(HxThemeManager.toneBitmap(logo));
                    } else {
                        // On a miss the view is registered so the handler can fill it in later,
                        // and a default or empty image is shown meanwhile.
                        registerImage(imageView, broker.brokerKey);//注册图片控件和 urlkey
                        int id = TradeProxy.getQsIndex(brokerCode);
                        if (isValidLogo(id, brokerCode)) {
                            Bitmap temp = HxThemeManager.getThemeBitmap(HXCommonContext.getAppContext(), id);
                            imageView.setImageBitmap(temp);//默认图片
                        } else
                            imageView.setImageBitmap(null);
                    }
                    return;
                } else {
                    int id = TradeProxy.getQsIndex(brokerCode);
                    if (isValidLogo(id, brokerCode)) {
                        Bitmap temp = HxThemeManager.getThemeBitmap(HXCommonContext.getAppContext(), id);
                        imageView.setImageBitmap(temp);//默认图片
                    } else
                        imageView.setImageBitmap(null);
                }
                return;
            }
            // No config or an empty brokerKey: only the default logo from getQsIndex is shown,
            // with no download.
            int id = TradeProxy.getQsIndex(brokerCode);
            if (isValidLogo(id, brokerCode)) {
                Bitmap temp = HxThemeManager.getThemeBitmap(HXCommonContext.getAppContext(), id);
                imageView.setImageBitmap(temp);//默认图片
            } else
                imageView.setImageBitmap(null);
        }
    }

    @Override
    public void setView(IHkUsBrokerInfoView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 93931, new Class[]{IHkUsBrokerInfoView.class}, Void.TYPE).isSupported) {
            return;
        }
        this.brokerView = view;
        // Registering here makes notifyConfigUpdate reach this presenter; onRemove is what removes
        // the listener again.
        HkUsLoginTradeConfigDataManager.getInstance().addConfigChangeListener(this);
    }

    @Override
    public void notifyConfigUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93937, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (brokerView != null)
            brokerView.updateBrokersInfo();
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93936, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HkUsLoginTradeConfigDataManager.getInstance().removeConfigChangeListener(this);
        // Passing null removes every pending message and callback, so no logo is applied after
        // removal.
        dispatchHandler.removeCallbacksAndMessages(null);
    }


    /**
     * logo加载完成，通知页面展示图片
     */
    public class LogoDispatchHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        LogoDispatchHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 93938, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Expects obj to be the broker key that was set as bio.url; any other message is
            // ignored.
            if (msg != null && msg.what == logoLoadedWhat && msg.obj instanceof String) {
                String logoKey = (String) msg.obj;
                String fullPath = new File(HXCommonContext.getAppContext().getCacheDir(), logoKey).getAbsolutePath();
                if (!TextUtils.isEmpty(fullPath) && pendingImages != null) {
                    // The bitmap is read back from the cache by the same full path used in
                    // bindBrokerLogo.
                    Bitmap image = BitmapCacheManager.getInstance().getBitmapByUrl(4, fullPath);
                    Collection<ImageView> c = pendingImages.get(logoKey);
                    if (c != null && c.size() > 0 && image != null) {
                        for (ImageView view : c) {
                            // Views whose tag no longer equals this key were rebound meanwhile and
                            // are skipped.
                            if (view.getTag() instanceof String && TextUtils.equals(logoKey, (String) view.getTag()))
                                view.setImageBitmap(HxThemeManager.toneBitmap(image));
                        }
                    }
                }
            }
        }
    }
}
