/*
 * Reads the fields of a push or long-connection business message from the string extras of an
 * Intent. Every getter takes the same steps: it offers the call to PatchProxy.proxy and returns
 * that result when supported, returns null for a null intent, and otherwise returns the extra
 * under one fixed key. The getters share no state and can be called in any order on the same
 * intent.
 */
package com.evtanix.android.common.net;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * DESC：解析业务方的创建的短推或长连推的消息
 */
public class BusinessParser {

    /**
     * Shared by each getter's PatchProxy.proxy call; a supported result replaces that getter's own
     * lookup.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 拿到消息的appid
     */
    public String getAppId(Intent intent) {
        // A supported result is cast to String and returned without reading the intent.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 17515, new Class[]{Intent.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // A null intent yields null instead of throwing, which is the same value an absent extra
        // gives.
        if (intent == null) {
            return null;
        }

        // getStringExtra returns null when the key is missing, so callers must handle null either
        // way.
        return intent.getStringExtra("app_id");
    }

    /**
     * 拿到消息的认证
     */
    public String getAccessToken(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 17514, new Class[]{Intent.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (intent == null) {
            return null;
        }

        // The access_token value is returned as stored, with no decoding or checks.
        return intent.getStringExtra("access_token");
    }

    /**
     * 扩展消息
     */
    public String getExtra(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 17518, new Class[]{Intent.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (intent == null) {
            return null;
        }

        // The key extra holds free-form extension data as a single string.
        return intent.getStringExtra("extra");
    }

    /**
     * 消息类型
     */
    public String getType(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 17522, new Class[]{Intent.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (intent == null) {
            return null;
        }

        // The type is returned as raw text; it is not matched against known types here.
        return intent.getStringExtra("type");
    }

    /**
     * 接收消息的动作
     */
    public String getMessageReceiverAction(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 17520, new Class[]{Intent.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (intent == null) {
            return null;
        }

        // Uses the key message_receiver_action, the action string that identifies the receiver.
        return intent.getStringExtra("message_receiver_action");
    }

    /**
     * 接收消息的组件名称
     */
    public String getMessageReceiverName(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 17521, new Class[]{Intent.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (intent == null) {
            return null;
        }

        return intent.getStringExtra("message_receiver_name");
    }

    /**
     * 来源应用的包名
     */
    public String getPackageName(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 17519, new Class[]{Intent.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (intent == null) {
            return null;
        }

        // The key is packagename, with no underscore, unlike the other multi-word keys.
        return intent.getStringExtra("packagename");
    }

    /**
     * 推送ID
     */
    public String getPushId(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 17523, new Class[]{Intent.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (intent == null) {
            return null;
        }

        return intent.getStringExtra("push_id");
    }

    /**
     * 业务方的标签
     */
    public String getTags(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 17517, new Class[]{Intent.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (intent == null) {
            return null;
        }

        // Tags come back as one string; any splitting is left to the caller.
        return intent.getStringExtra("tags");
    }

    /**
     * 业务方的用户ID
     */
    public String getUid(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 17516, new Class[]{Intent.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (intent == null) {
            return null;
        }

        // Uses the key uid; an empty string stored under it is returned as is, not turned into
        // null.
        return intent.getStringExtra("uid");
    }

}
