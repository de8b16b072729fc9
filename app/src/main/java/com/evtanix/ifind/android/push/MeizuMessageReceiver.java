/*
 * Receives callbacks from the Meizu push SDK. For an arriving notification, the self-defined
 * content string is parsed as a URI, its protocol query parameter is pulled out and that value is
 * handed to PushMessageManager together with the notification id. Registration ties the device to
 * the signed-in user: onRegisterStatus subscribes an alias made of the user id, and
 * onSubAliasStatus reports the current push id to PushConnectThirdJar. Apart from
 * onUpdateNotificationBuilder, which sets the status bar icon, the remaining callbacks only log.
 */
package com.evtanix.ifind.android.push;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public class MeizuMessageReceiver extends MzPushMessageReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String TAG ="MeizuMessageReceiver";

    /**
     * 在RECEIVER中处理透传消息
     * @param context 上下文
     * @param message 消息
     */
    public void forwardMessage(Context context, MzPushMessage message){
        // The content may be empty or null when the payload has no protocol value; it is passed on
        // as it is, together with the notify id.
        if (PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect, false, 61162, new Class[]{Context.class, MzPushMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        String content = getContentFromMessage(message);
        Log.info("MeizuMessageReceiver", "message=" + content);
        PushMessageManager.getInstance().handleMeizuMessage(context, content, message.getNotifyId());
    }

    /**
     * 从MzPushMessage中取出content内容
     * @param message 消息
     * @return 消息中的protocol参数
     */
    private String getContentFromMessage(@NonNull MzPushMessage message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 61163, new Class[]{MzPushMessage.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Stays empty when the self-defined content is empty, when the URI is rejected, or when
        // reading the parameter throws.
        String content = "";

        String selfDefineContentString = message.getSelfDefineContentString();
        if (!TextUtils.isEmpty(selfDefineContentString)) {
            HXLog.pushLogger().i(TAG, "Meizu Push - meizupush message selfDefineContentString: " + selfDefineContentString);
            Uri uri = Uri.parse(selfDefineContentString);
            if (uri != null) {
                try {
                    // getQueryParameter returns null when protocol is absent, so the result can be
                    // null as well as empty. It throws UnsupportedOperationException for a
                    // non-hierarchical URI such as mailto:x?protocol=a, and the catch turns that
                    // into a debug log with the content left empty.
                    content = uri.getQueryParameter("protocol");
                    HXLog.pushLogger().i(TAG, "Meizu Push - meizupush message content: " + content);
                } catch (Exception e) {
                    ElkLogUploadManager.logDebug(TAG,
                            "getContentFromMzPushMessage: exception occurred when uri.getQueryParameter(\"protocol\") with uri: " + uri);
                }
            } else {
                ElkLogUploadManager.logDebug(TAG,
                        "getContentFromMzPushMessage: uri: " + selfDefineContentString + " is invalid");
            }
        } else {
            ElkLogUploadManager.logDebug(TAG,
                    "getContentFromMzPushMessage: message: " + message.toString() + "has ineligible content");
        }
        return content;
    }

    /**
     * 获得 PushId 的回调
     * @param context 上下文
     * @param pushId 用于推送的设备 id。
     */
    @Deprecated
    @Override
    public void onRegister(Context context, String pushId) {
        // This deprecated callback only logs the push id; the registration work happens in
        // onRegisterStatus.
        android.util.Log.i(TAG, "onRegister pushid:" + pushId);
    }
    /**
     * 取消订阅结果
     * @param context 上下文
     * @param success 反订阅状态
     */
    @Deprecated
    @Override
    public void onUnRegister(Context context, boolean success) {
        android.util.Log.i(TAG, "onUnRegister :" + success);
    }
    /**
     * 通知消息到达用户的接口
     * @param context 上下文
     * @param message 消息包括的内容
     */
    @Override
    public void onNotificationArrived(Context context, MzPushMessage message) {
        if (PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect, false, 61160, new Class[]{Context.class, MzPushMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        android.util.Log.i(TAG, "onNotificationArrived");
        // A null message is ignored. Otherwise its protocol content goes through forwardMessage to
        // PushMessageManager.
        if (null != message) {
            android.util.Log.i(TAG, "onSubAliasStatus = " + message.toString());
            forwardMessage(context, message);
        }
    }
    /**
     * 通知栏删除
     * @param context 上下文
     * @param message 消息包括的内容
     */
    @Override
    public void onNotificationDeleted(Context context, MzPushMessage message) {
        if (PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect, false, 61161, new Class[]{Context.class, MzPushMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        android.util.Log.i(TAG, "onNotificationDeleted");
        // A deleted notification causes nothing beyond logging.
        if (null != message) {
            android.util.Log.i(TAG, "onNotificationDeleted mzPushMessage :" + message.toString());
        }
    }
    /**
     * 反注册
     * @param context 上下文
     * @param unRegisterStatus 反订阅状态
     */
    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        if (PatchProxy.proxy(new Object[]{context, unRegisterStatus}, this, changeQuickRedirect, false, 61157, new Class[]{Context.class, UnRegisterStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        android.util.Log.i(TAG, "onUnRegisterStatus");
        if (null != unRegisterStatus) {
            android.util.Log.i(TAG, "onUnRegisterStatus = " + unRegisterStatus.toString());
        }
    }
    /**
     * 子定阅状态
     * @param context 上下文
     * @param subTagsStatus 子定阅状态
     */
    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        if (PatchProxy.proxy(new Object[]{context, subTagsStatus}, this, changeQuickRedirect, false, 61158, new Class[]{Context.class, SubTagsStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        android.util.Log.i(TAG, "onSubTagsStatus");
        if (null != subTagsStatus) {
            android.util.Log.i(TAG, "onSubTagsStatus = " + subTagsStatus.toString());
        }
    }
    /**
     * 别名
     * @param context 上下文
     * @param subAliasStatus 别名信息
     */
    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        if (PatchProxy.proxy(new Object[]{context, subAliasStatus}, this, changeQuickRedirect, false, 61159, new Class[]{Context.class, SubAliasStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        android.util.Log.i(TAG, "onSubAliasStatus");
        // For any non-null alias status, whether it succeeded or failed, the current push id is
        // read from PushManager and reported to PushConnectThirdJar; the status code itself is not
        // checked.
        if (null != subAliasStatus) {
            android.util.Log.i(TAG, "onSubAliasStatus = " + subAliasStatus.toString());
            android.util.Log.i(TAG, "pushId = " + PushManager.getPushId(context));
            PushConnectThirdJar.getInstance().onUpdateRegId2(PushManager.getPushId(context));
        }
    }
    /**
     * 推送开关状态
     * @param context 上下文
     * @param pushSwitchStatus 推送状态
     */
    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        if (PatchProxy.proxy(new Object[]{context, pushSwitchStatus}, this, changeQuickRedirect, false, 61155, new Class[]{Context.class, PushSwitchStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        android.util.Log.i(TAG, "onPushStatus");
        if (null != pushSwitchStatus) {
            android.util.Log.i(TAG, "onPushStatus = " + pushSwitchStatus.toString());
        }
    }
    /**
     * 返回订阅状态，当前设备具有唯一的PushId
     * @param context 上下文
     * @param registerStatus 订阅状态
     */
    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        if (PatchProxy.proxy(new Object[]{context, registerStatus}, this, changeQuickRedirect, false, 61156, new Class[]{Context.class, RegisterStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        android.util.Log.i(TAG, "onRegisterStatus");
        if (null != registerStatus) {
            // The registration status is recorded through sendPushTypeLog before the user check
            // below.
            PushConnectThirdJar.sendPushTypeLog("meizuOnRegisterStatus",registerStatus.toString());

            android.util.Log.i(TAG, "onRegisterStatus = " + registerStatus.toString());
            // An alias is subscribed only for a signed-in user: the user id is bound to the push
            // id from this status. With an empty user id the method only logs.
            String userId = AppProvider.instance.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                PushManager.subScribeAlias(context, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY", registerStatus.getPushId(),
                        userId);   //注册一个别名
            }
        }
    }
    @Override
    public void onMessage(Context context, String s) {
        if (PatchProxy.proxy(new Object[]{context, s}, this, changeQuickRedirect, false, 61153, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Plain string messages are only logged; notification payloads take the
        // onNotificationArrived path.
        android.util.Log.i(TAG, "onMessage :" + s);
    }
    /**
     * 控制通知栏样式定制
     * @param builder 通知栏构建器
     */
    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 61154, new Class[]{PushNotificationBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        android.util.Log.i(TAG, "onUpdateNotificationBuilder");
        // Only the status bar icon is changed; the builder's other settings stay as the SDK set
        // them.
        if (null != builder) {
            builder.setmStatusbarIcon(R.drawable.icon);
        }
    }
}
