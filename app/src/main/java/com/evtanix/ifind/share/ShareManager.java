/*
 * Offers a set of share channels in a dialog and sends the chosen one to a handler for that
 * channel. The constructors load the channel configs for a list of keys, given as an array or as a
 * JSON array. setShareModel supplies the content, and showShareDialog builds the dialog, connects
 * its click, dismiss and share listeners, and shows it; shareByKey and shareByKeyAsync share
 * without the dialog. Each tap goes first to two optional listeners, then to a BaseShareImp cached
 * per key in shareImps until the dialog is dismissed, when every cached handler is destroyed. Each
 * method first lets PatchProxy answer the call and returns at once when it does.
 */
package com.evtanix.ifind.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.share.callback.IOnShareClickListener;
import com.evtanix.ifind.share.dialog.BaseShareDialog;
import com.evtanix.ifind.share.dialog.PortraitShareDialog;
import com.evtanix.ifind.share.imp.BaseShareImp;
import com.evtanix.ifind.share.model.ShareConfig;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享入口类
 */
public class ShareManager {
    /**
     * Keys that name share channels and menu actions; they are matched against
     * ShareConfig.getKey() and passed to the click listeners.
     */
    public static final String SHARE_SUPERCALL = "share_supercall";
    public static final String SHARE_WECHAT = "share_wechat";
    public static final String SHARE_WECHAT_FRIEND = "share_wechat_friend";
    public static final String SHARE_QQ = "share_qq";
    public static final String SHARE_QRCODE = "share_qrcode";
    public static final String SHARE_COPY_URL = "share_copy_url";
    public static final String SHARE_WEIBO = "share_weibo";
    public static final String SHARE_MORE = "share_more";
    public static final String SHARE_SAVE_PHOTO = "share_save_photo";
    public static final String SHARE_LONG_IMAGE = "share_long_image";
    public static final String SHARE_GENERATE_CARD = "share_generate_card";
    public static final String SHARE_COMPLAIN = "share_complain";
    public static final String SHARE_SQUARE = "share_square";
    public static final String TOOL_CAST_SCREEN = "tool_cast_screen";
    public static final String RADIO_COLLECT = "radio_collect";
    public static final String RADIO_CANCEL_COLLECT = "radio_cancel_collect";
    public static final String WEB_COLLECT = "web_collect";
    public static final String WEB_CANCEL_COLLECT = "web_cancel_collect";
    public static final String AI_KNOWLEDGE_ADD = "ai_knowledge_add";
    public static final String AI_KNOWLEDGE_CANCEL_ADD = "ai_knowledge_cancel_add";

    /**
     * Reported to both click listeners whenever the dialog is dismissed; it is also the starting
     * value of lastShareKey.
     */
    public static final String SHARE_CANCEL = "share_cancel";

    /**
     * Dialog types for createShareDialog; only TYPE_COMPACT changes the layout, and any other
     * value keeps the default column count.
     */
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_COMPACT = 2;

    /**
     * Column count applied to the dialog for TYPE_COMPACT.
     */
    public static final int DIALOG_STYLE_COMPACT = 6;

    /**
     * Channels, in display order, used by the constructor that takes only a Context.
     */
    public static final String[] DEFAULT_SHARE_KEYS = {SHARE_SUPERCALL, SHARE_WECHAT, SHARE_WECHAT_FRIEND, SHARE_WEIBO, SHARE_QQ, SHARE_COPY_URL};

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Maps a share key to a short channel code; filled by initChannelCodes and read by
     * getChannelCode.
     */
    protected Map<String, String> channelCodes;

    /**
     * Gets a turn on an item tap only when secondaryShareClickListener is absent or returns false;
     * returning true stops the built-in share.
     */
    public IOnShareClickListener shareClickListener;

    /**
     * Consulted before shareClickListener on each item tap, so it can consume a key first.
     */
    public IOnShareClickListener secondaryShareClickListener;

    /**
     * Static, so it holds the last item tapped in any instance, not only in this one.
     */
    public static String lastShareKey = SHARE_CANCEL;

    protected Context context;

    private BaseShareDialog.IOnShareListener shareListener;

    private ShareModel shareModel;

    private BaseShareDialog shareDialog;

    /**
     * Configs shown in the dialog, filtered and ordered by the constructor keys;
     * removeCopyUrlConfig may shrink it, and that removal lasts for the life of this instance.
     */
    protected List<ShareConfig> shareConfigs;

    /**
     * Keeps one handler per share key; it is cleared on dismiss, so the next share builds new
     * handlers.
     */
    private Map<String, BaseShareImp> shareImps;

    /**
     * Minimum gap between two dialog openings; a call that comes sooner is dropped.
     */
    private final long CLICK_INTERVAL_MS = 200;
    /**
     * Static, so the 200 ms guard applies across all instances: a second manager that opens a
     * dialog right after the first is ignored too.
     */
    private static long lastClickTime = 0;

    /**
     * Created on the first show that needs a preview and reused after that.
     */
    private ShareImagePreviewManager imagePreviewManager = null;

    public ShareManager(@NonNull Context context) {
        this(context, DEFAULT_SHARE_KEYS);
        initChannelCodes();
    }

    /**
     * Drops the copy-link entry when the current model has no HTTP link to copy; it must run after
     * setShareModel, because a null model also counts as invalid and removes the entry.
     */
    private void removeCopyUrlConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84252, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (isShareModelInvalid()) {
            ShareConfig shareConfig = null;
            // Scans the whole list and keeps the last copy-link match; the removal waits until
            // after the loop so the list is not changed while it is being iterated.
            for (ShareConfig config : shareConfigs) {
                if (config.getKey().equals(SHARE_COPY_URL)) {
                    shareConfig = config;
                }
            }

            if (shareConfig != null) {
                shareConfigs.remove(shareConfig);
            }
        }
    }

    /**
     * Description 判定当前的 shareModel 是否不合法
     *
     * @return boolean
     */
    private boolean isShareModelInvalid() {
        // If an installed patch takes this call, its result is returned instead of running the
        // body below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84251, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // For example, a null or empty contentId, or plain text that HexinUtils.isHttpUrl rejects,
        // makes the model invalid; a null model or a null config list does too.
        return shareModel == null
                || shareConfigs == null
                || TextUtils.isEmpty(shareModel.contentId)
                || !HexinUtils.isHttpUrl(shareModel.contentId);
    }

    private void dismissDialogIfNeeded(BaseShareImp shareImp) {
        if (PatchProxy.proxy(new Object[]{shareImp}, this, changeQuickRedirect, false, 84260, new Class[]{BaseShareImp.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null handler always leads to a dismiss; otherwise the handler decides through
        // isNeedDismissDialog.
        if (shareImp == null || shareImp.isNeedDismissDialog()) {
            if (shareDialog != null) {
                shareDialog.dismissDialog();
            }
        }
    }

    /**
     * Returns the cached handler for the key, or creates and caches one from the config. With no
     * cached handler and a null config it returns null, so callers must check the result.
     */
    private BaseShareImp getOrCreateShareImp(String shareKey, ShareConfig shareConfig) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{shareKey, shareConfig}, this, changeQuickRedirect, false, 84256, new Class[]{String.class, ShareConfig.class}, BaseShareImp.class);
        if (proxyResult.isSupported) {
            return (BaseShareImp) proxyResult.result;
        }

        BaseShareImp shareImp = null;
        // A key cached with a null value still falls through to the creation step below.
        if (shareImps.containsKey(shareKey)) {
            shareImp = shareImps.get(shareKey);
        }

        //不存在，创建本地，用于每种分享只创建一种实例
        if (shareImp == null && shareConfig != null) {
            shareImp = ShareFactory.create(shareKey, context, shareConfig);
            shareImps.put(shareKey, shareImp);
        }
        return shareImp;
    }

    /**
     * Linear search that returns the first config whose key matches, or null when none matches or
     * the list is null; the key must not be null.
     */
    private ShareConfig findShareConfig(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 84255, new Class[]{String.class}, ShareConfig.class);
        if (proxyResult.isSupported) {
            return (ShareConfig) proxyResult.result;
        }

        ShareConfig config = null;
        if (shareConfigs != null) {
            for (ShareConfig shareConfig : shareConfigs) {
                if (key.equals(shareConfig.getKey())) {
                    config = shareConfig;
                    break;
                }
            }
        }
        return config;
    }

    /**
     * Keeps only the configs named by the keys, in the order of the keys rather than of the full
     * list. For keys {share_qq, share_wechat} and loaded configs [wechat, weibo, qq] the result is
     * [qq, wechat]; unknown keys are skipped, and a repeated key adds its config twice.
     */
    private List<ShareConfig> loadShareConfigs(String[] shareConfigKeys) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{shareConfigKeys}, this, changeQuickRedirect, false, 84257, new Class[]{String[].class}, List.class);
        if (proxyResult.isSupported) {
            return (List<ShareConfig>) proxyResult.result;
        }

        List<ShareConfig> configs = ShareConfigManager.getInstance().getConfigs(context);
        // With null keys or a null loaded list, the loaded list is returned unfiltered, and it may
        // itself be null.
        if (shareConfigKeys != null && configs != null) {
            List<ShareConfig> temp = new ArrayList<>();
            for (String key : shareConfigKeys) {
                for (ShareConfig shareConfig : configs) {
                    if (key.equals(shareConfig.getKey())) {
                        temp.add(shareConfig);
                        break;
                    }
                }
            }
            configs = temp;
        }
        return configs;
    }

    /**
     * Shares the model that is set at the moment this runs, not the one set when it was scheduled.
     */
    private void shareWith(BaseShareImp shareImp, String shareKey) {
        if (PatchProxy.proxy(new Object[]{shareImp, shareKey}, this, changeQuickRedirect, false, 84262, new Class[]{BaseShareImp.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        shareImp.share(shareKey, shareModel);
    }

    /**
     * Calls destroy on every cached handler but leaves the map alone; the caller clears it
     * afterwards.
     */
    private void destroyShareImps() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84258, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        for (Map.Entry<String, BaseShareImp> shareImpEntry : shareImps.entrySet()) {
            if (shareImpEntry.getValue() != null) {
                shareImpEntry.getValue().destroy();
            }
        }
    }

    /**
     * Shares through one channel without showing a dialog. The key must be among the configs
     * loaded for this instance or already cached, or nothing happens. Unlike shareByKeyAsync, it
     * does not dismiss an open dialog.
     */
    public void shareByKey(final String shareKey) {
        if (PatchProxy.proxy(new Object[]{shareKey}, this, changeQuickRedirect, false, 84253, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        //查找config
        ShareConfig shareConfig = findShareConfig(shareKey);

        //获取实体类
        BaseShareImp shareImp = getOrCreateShareImp(shareKey, shareConfig);

        // The handler is looked up on the calling thread, while the share itself is handed to the
        // main thread.
        if (shareImp != null) {
            //开始分享
            GlobalHandler.runOnMain(() -> shareWith(shareImp, shareKey));
        }
    }

    /**
     * 显示分享弹框
     */
    public void showDefaultShareDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84245, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        showShareDialogOfType(TYPE_DEFAULT);
    }

    /**
     * Passes false for forceKeepCopyUrl, so the copy-link entry is dropped whenever the model has
     * no HTTP link.
     */
    public void showShareDialogOfType(int type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 84247, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        showShareDialog(type,  false);
    }

    /**
     * Description 展现分享弹层
     *
     * @param type
     * @param forceKeepCopyUrl 强制保留复制链接
     * @return void
     */
    public void showShareDialog(int type, boolean forceKeepCopyUrl) {
        if (PatchProxy.proxy(new Object[]{type, forceKeepCopyUrl}, this, changeQuickRedirect, false, 84248, new Class[]{int.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        Log.debug("ShareManager", "show lastClickTimeStamp=" + lastClickTime + ";current=" + System.currentTimeMillis());
        // Debounce: with lastClickTime at 1000 and now at 1150, the gap is 150, which is under
        // 200, so the call returns without a dialog. At 1200 or later it goes on and stores the
        // new time. Math.abs also lets the call through if the clock went back by 200 ms or more.
        if (lastClickTime == 0 || Math.abs(System.currentTimeMillis() - lastClickTime) >= CLICK_INTERVAL_MS) {
            lastClickTime = System.currentTimeMillis();
        } else {
            // 两次点击的时间间隔小于 200 毫秒，则不执行
            return;
        }
        // A new dialog is built on each call and replaces the stored one, so dismissShareDialog
        // and isShareDialogShowing see only the latest dialog.
        shareDialog = createShareDialog(type);
        // When no configs were loaded, the dialog is created but never shown.
        if (shareConfigs != null) {
            if (!forceKeepCopyUrl) {
                removeCopyUrlConfig();
            }
            // When the model sets hideDialog, the show listener builds an image preview alongside
            // the dialog.
            shareDialog.setShowListener(new DialogInterface.OnShowListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onShow(DialogInterface dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 84263, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // No preview is shown when no share model has been set.
                    if (shareModel != null && shareModel.hideDialog && dialog instanceof Dialog) {
                        Window window = ((Dialog) dialog).getWindow();
                        if (window != null) {
                            if (imagePreviewManager == null) {
                                imagePreviewManager = new ShareImagePreviewManager(context);
                            }
                            int screenHeight;
                            View decorView = window.getDecorView();
                            // Measures the dialog's decor view at the exact screen width and an
                            // unbounded height to get its natural height, which is passed to
                            // showPreview as screenHeight.
                            decorView.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtils.getDefaultScreenWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                            screenHeight = decorView.getMeasuredHeight();

                            Bitmap bitmap = null;
                            // Decodes imagePath only when no thumbBitmap is set. RGB_565 uses 2
                            // bytes per pixel instead of 4, which halves the memory the preview
                            // takes. A file that cannot be decoded gives a null bitmap.
                            if (shareModel.thumbBitmap == null && !TextUtils.isEmpty(shareModel.imagePath)) {
                                BitmapFactory.Options opts = new BitmapFactory.Options();
                                opts.inPreferredConfig = Bitmap.Config.RGB_565;
                                bitmap = BitmapFactory.decodeFile(shareModel.imagePath, opts);
                            } else {
                                // 优先展示 secondaryBitmap
                                bitmap = shareModel.secondaryBitmap != null ? shareModel.secondaryBitmap : shareModel.thumbBitmap;
                            }

                            imagePreviewManager.showPreview(bitmap, screenHeight);
                        }
                    }
                }
            });
            shareDialog.show(shareConfigs);
        }
    }

    /**
     * Description 展现分享弹层，可选保留复制链接按钮
     *
     * @param forceKeepCopyUrl 强制保留复制链接
     */
    public void showShareDialogKeepCopyUrl(boolean forceKeepCopyUrl) {
        if (PatchProxy.proxy(new Object[]{forceKeepCopyUrl}, this, changeQuickRedirect, false, 84246, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        showShareDialog(TYPE_DEFAULT, forceKeepCopyUrl);
    }

    /**
     * Builds the dialog with the listeners as they stand at this moment; a later setShareListener
     * call does not reach a dialog that already exists.
     */
    public BaseShareDialog createShareDialog(int type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 84254, new Class[]{int.class}, BaseShareDialog.class);
        if (proxyResult.isSupported) {
            return (BaseShareDialog) proxyResult.result;
        }

        BaseShareDialog shareDialog = new PortraitShareDialog(context);
        // TYPE_DEFAULT and any other value keep the dialog's own column count.
        if (type == TYPE_COMPACT) {
            shareDialog.setColumnCount(DIALOG_STYLE_COMPACT);
        }
        shareDialog.setItemClickListener(onShareItemClickListener);
        shareDialog.setDismissListener(onDismissListener);
        shareDialog.setShareListener(shareListener);
        return shareDialog;
    }

    /**
     * Does the same lookup as shareByKey, but after sharing on the main thread it also dismisses
     * the dialog when the handler asks for it.
     */
    public void shareByKeyAsync(String shareKey) {
        if (PatchProxy.proxy(new Object[]{shareKey}, this, changeQuickRedirect, false, 84259, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        //查找config
        ShareConfig shareConfig = findShareConfig(shareKey);
        //获取实体类
        BaseShareImp shareImp = getOrCreateShareImp(shareKey, shareConfig);
        if (shareImp != null) {
            GlobalHandler.runOnMain(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84267, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    //开始分享
                    shareImp.share(shareKey, shareModel);
                    dismissDialogIfNeeded(shareImp);
                }
            });
        }
    }

    /**
     * Dismisses only the dialog from the latest showShareDialog call, and does nothing if no
     * dialog was ever shown.
     */
    public void dismissShareDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84250, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (shareDialog != null) {
            shareDialog.dismissDialog();
        }
    }

    /**
     * Runs on every dismiss of the dialog: it reports SHARE_CANCEL to both listeners, removes the
     * preview window, and destroys and forgets every cached handler, so a later share builds new
     * ones.
     */
    protected DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 84264, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                return;
            }

            if (shareClickListener != null) {
                shareClickListener.onShareClick(SHARE_CANCEL);
            }

            if (secondaryShareClickListener != null) {
                secondaryShareClickListener.onShareClick(SHARE_CANCEL);
            }

            if (imagePreviewManager != null) {
                imagePreviewManager.removePreviewWindow();
                imagePreviewManager.unregisterConfigListener();
            }

            destroyShareImps();
            shareImps.clear();

        }
    };

    public String getChannelCode(String shareKey) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{shareKey}, this, changeQuickRedirect, false, 84261, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Returns null for keys without a code, such as SHARE_WEIBO or SHARE_MORE.
        return channelCodes.get(shareKey);
    }

    public ShareModel getShareModel() {
        return shareModel;
    }

    public void initChannelCodes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84244, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Replaces the map each time it runs, which discards any codes set before.
        this.channelCodes = new HashMap<>();
        channelCodes.put(ShareManager.SHARE_SUPERCALL, "supercall");
        channelCodes.put(ShareManager.SHARE_QQ, "qq");
        channelCodes.put(ShareManager.SHARE_WECHAT, "wxhy");
        channelCodes.put(ShareManager.SHARE_WECHAT_FRIEND, "wxpyq");
        channelCodes.put(ShareManager.SHARE_COPY_URL, "fzlj");
        channelCodes.put(ShareManager.SHARE_SAVE_PHOTO, "bctp");
        channelCodes.put(ShareManager.SHARE_LONG_IMAGE, "scct");
        channelCodes.put(ShareManager.SHARE_COMPLAIN, "jb");
    }

    /**
     * Handles a tap on a dialog item: the secondary listener, then the primary one, may consume
     * the key; otherwise the matching handler shares the current model.
     */
    protected BaseShareDialog.IOnShareItemClickListener onShareItemClickListener = new BaseShareDialog.IOnShareItemClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onItemClick(ShareConfig shareConfig) {
            if (PatchProxy.proxy(new Object[]{shareConfig}, this, changeQuickRedirect, false, 84265, new Class[]{ShareConfig.class}, Void.TYPE).isSupported) {
                return;
            }

            //查找config
            final String shareKey = shareConfig.getKey();
            // Recorded before the listeners run, so it reflects this tap even when a listener
            // consumes it.
            lastShareKey = shareKey;

            boolean consumed = false;
            if (secondaryShareClickListener != null) {
                consumed = secondaryShareClickListener.onShareClick(shareKey);
            }

            if (!consumed) {
                if (shareClickListener != null) {
                    consumed = shareClickListener.onShareClick(shareKey);
                }
            }

            //获取实体类
            final BaseShareImp shareImp = getOrCreateShareImp(shareKey, shareConfig);

            // The handler is fetched even for a consumed tap, so that its isNeedDismissDialog can
            // decide whether the dialog closes.
            if (consumed) {
                dismissDialogIfNeeded(shareImp);
                return;
            }

            if (shareImp != null) {
                //开始分享
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    // On the main looper the share and the dismiss check run at once; from any
                    // other thread they are posted through GlobalHandler instead.
                    shareImp.share(shareKey, shareModel);
                    dismissDialogIfNeeded(shareImp);
                } else {
                    GlobalHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84266, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            shareImp.share(shareKey, shareModel);
                            dismissDialogIfNeeded(shareImp);
                        }
                    });
                }
            }
        }
    };


    /**
     * 判断是否有分享弹层
     *
     * @return 是否有分享弹层显示.
     */
    public boolean isShareDialogShowing() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84249, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // False until a dialog has been created, and after that it reflects only the most recent
        // one.
        return shareDialog != null && shareDialog.isShowing();
    }

    @Deprecated
    public void setShareClickListener(IOnShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    /**
     * Must be set before showShareDialog, because the listener is handed to each dialog when that
     * dialog is created.
     */
    public void setShareListener(BaseShareDialog.IOnShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Set this before showing the dialog: the copy-link check and the preview read the model at
     * show time, while handlers read it when they share.
     */
    public void setShareModel(ShareModel model) {
        this.shareModel = model;
    }

    /**
     * 分享弹窗，根据目标key，分享内容，区分弹窗类型
     *
     * @param context 上下文
     * @param keys    目标key
     */
    public ShareManager(@NonNull Context context, String[] keys) {
        // The handler cache must exist before any share call; configs are loaded once here for the
        // given keys, or in full when keys is null.
        this.context = context;
        shareImps = new HashMap<>();
        shareConfigs = loadShareConfigs(keys);
        initChannelCodes();
    }

    /**
     * 分享弹窗，根据目标key，分享内容，区分弹窗类型
     *
     * @param context       上下文
     * @param functionsJson 目标key的JSON数组
     */
    public ShareManager(@NonNull Context context, @NonNull String functionsJson) {
        this.context = context;
        shareImps = new HashMap<>();
        // The JSON must be an array of key strings; it is parsed into String[] and filtered in the
        // same way as in the array constructor.
        shareConfigs = loadShareConfigs(GsonUtil.fromJsonClass(functionsJson, String[].class));
        initChannelCodes();
    }

}
