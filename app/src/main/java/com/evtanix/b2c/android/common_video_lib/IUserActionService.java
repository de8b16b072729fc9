/*
 * Host-supplied handler for user actions raised by the video and live screens: opening URLs and
 * deep links, sharing, reporting events, payment, chat input, stock subscriptions and shake
 * events. Because it extends ShakeDetector.ShakeListener, any implementation can also be passed
 * where a shake listener is expected. MediaLibManager resolves one per business key and falls back
 * to a default whose calls do nothing or return false.
 */
package com.evtanix.b2c.android.common_video_lib;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.b2c.android.common_video_lib.shake.ShakeDetector;
import com.evtanix.b2c.android.common_video_lib.stock.StockSubscriber;

/**
 * 各种回调、用作对外界的交互
 */
public interface IUserActionService extends ShakeDetector.ShakeListener {

    /**
     * 分享的回调
     */
    interface Callback<T> {
        /**
         * Data may be null. Share results use Callback<Boolean>, so check for a null Boolean
         * before unboxing it.
         */
        void onResult(@Nullable T data);
    }

    /**
     * Redeclared from ShakeListener; the default service routes it to
     * DefaultUserActionHelper.onDefaultShake.
     */
    @Override
    void onShake();

    /**
     * 打开链接
     */
    void openUrl(Context context, String url);

    /**
     * 处理DeepLink地址的跳转
     */
    boolean handleDeepLink(@NonNull Context context, String url);

    /**
     * 分享到指定渠道分享
     */
    void shareToChannel(ShareInfo.ShareChannel channel, @NonNull ShareInfo shareInfo, @NonNull View containerView, Callback<Boolean> callback);

    /**
     * 上报日志 pageId: 页Id eventId：事件Id， extra： 扩展字段
     */
    void reportEvent(@NonNull Context context, @NonNull String pageId, @NonNull String eventId, @NonNull String extra);

    /**
     * Release hook that takes a Context; the default implementation leaves it empty.
     */
    void release(@NonNull Context context);

    /**
     * 显示分享菜单
     */
    boolean showShareDialog(Context context, ShareInfo shareInfo, ShareInfo.ShareItemClickCallback shareItemClickCallback, boolean isNeedShowShareCopy, boolean isNeedShowSave);

    /**
     * 显示分享菜单
     */
    boolean showShareMenu(@NonNull Context context, @NonNull ShareInfo shareInfo, @Nullable ShareInfo.ShareItemClickCallback clickCallback);

    /**
     * 打开链接
     */
    boolean openLink(Context context,String url);

    /**
     * 使用渠道和回调分享
     */
    boolean shareWithCallback(@NonNull Context context,@NonNull ShareInfo.ShareChannel channel, @NonNull String shareUrl,@NonNull Callback<Boolean> callback);


    /**
     * 发起支付
     */
    boolean startPay(@NonNull WebView webView, @NonNull Activity activity, @NonNull String payParam, @Nullable PayListener payListener);

    /**
     * 打开聊天输入框
     */
    boolean openChatInput(@NonNull Context context, @Nullable ISendChatCallback sendChatCallback);

    /**
     * 获取行情订阅者
     */
    @Nullable
    StockSubscriber getStockSubscriber();

    /**
     * 弹出快捷分享框
     */
    boolean showQuickShare(@NonNull Context context, @NonNull ShareInfo shareInfo, @Nullable ShareInfo.ShareItemClickCallback clickCallback);
}
