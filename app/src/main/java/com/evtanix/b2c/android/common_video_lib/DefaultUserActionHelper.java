/*
 * Supplies the behaviour behind MediaLibManager.DefaultUserActionService, which forwards each call
 * here with itself as the service. Every method ignores its arguments: the void methods do
 * nothing, the boolean methods return false and getDefaultStockSubscriber returns null. Callers
 * that end up on the fallback service therefore get no share dialog, link handling, payment or
 * chat input.
 */
package com.evtanix.b2c.android.common_video_lib;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.b2c.android.common_video_lib.stock.StockSubscriber;

public final class DefaultUserActionHelper {
    public static void reportDefaultEvent(@NonNull IUserActionService service, @NonNull Context context, @NonNull String page, @NonNull String event, String extra) {
    }

    public static void onDefaultShake(IUserActionService service) {
    }

    /**
     * Backs showQuickShare on the default service, while showDefaultShareDialogWithFlags backs
     * showShareDialog; both return false.
     */
    public static boolean showDefaultShareDialog(@NonNull IUserActionService service, @NonNull Context context, @Nullable ShareInfo shareInfo, ShareInfo.ShareItemClickCallback shareItemClickCallback) {
        return false;
    }

    public static boolean showDefaultShareDialogWithFlags(IUserActionService service, Context context, ShareInfo shareInfo, ShareInfo.ShareItemClickCallback shareItemClickCallback, boolean isNeedShowShareCopy, boolean isNeedShowSave) {
        return false;
    }

    public static boolean showDefaultShareMenu(@NonNull IUserActionService service, @NonNull Context context, @Nullable ShareInfo shareInfo, ShareInfo.ShareItemClickCallback shareItemClickCallback) {
        return false;
    }

    public static boolean openDefaultLink(IUserActionService service, Context context, String linkUrl) {
        return false;
    }

    public static boolean shareDefaultChannel(@NonNull IUserActionService service, @NonNull Context context, @NonNull ShareInfo.ShareChannel shareChannel, @NonNull String shareUrl, IUserActionService.Callback callback) {
        return false;
    }

    /**
     * Returns false without calling the listener, so notifyPaySuccess is never fired through the
     * default service.
     */
    public static boolean startDefaultPay(@NonNull IUserActionService service, @NonNull WebView webView, @NonNull Activity context, @Nullable String param, PayListener listener) {
        return false;
    }

    public static boolean openDefaultChatInput(@NonNull IUserActionService service, @Nullable Context context, ISendChatCallback chatCallback) {
        return false;
    }

    /**
     * Returns null, which getStockSubscriber on the default service passes on unchanged.
     */
    @Nullable
    public static StockSubscriber getDefaultStockSubscriber(IUserActionService service) {
        return null;
    }
}
