/*
 * Builds and classifies MQTT-style topic strings: per-message topics, wildcard subscriptions for
 * the user's own messages and for groups, and broker system topics that announce when a client
 * connects or disconnects. Whether a "$PA" level appears depends on
 * HXIMConfigure.isTopicNotWithPA, so topic builders and subscribers only line up when they read
 * the same configuration. The state topics embed a client id that ClientId builds from the
 * configured app id and app ext. The predicate methods classify incoming topic strings by exact
 * match, substring or suffix.
 */
package com.evtanix.imsdk.topic;

import android.text.TextUtils;

import com.evtanix.imsdk.config.HXIMConfigure;
import com.evtanix.imsdk.protocol.clientid.ClientId;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CreateTopic {
    private static final String HEXIN_SYS_TOP = "$hexin_sys";

    private static final String PRIVATE_TOPIC = "private";

    private static final String SYS_BROKERS = "$SYS/brokers";

    /**
     * For example, client id c gives "$SYS/brokers/+/clients/c/connected" or ".../c/disconnected".
     */
    private static final String STATE_CHANGE_TOPIC_PREFIX = SYS_BROKERS + "/+/clients/";

    private static final String STATE_CHANGE_TOPIC_SUFFIX_CONNECT = "/connected";

    private static final String STATE_CHANGE_TOPIC_SUFFIX_DISCONNECT = "/disconnected";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * For example, appId "a1", sender "u1", msgTopic "t" and msgDataId "d" give
     * "$hexin_comm/a1/u1/$PA/t/d", or "$hexin_comm/a1/u1/t/d" when isTopicNotWithPA is set.
     */
    public static String getMsgTopic(String appId, String sender, String msgTopic, String msgDataId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{appId, sender, msgTopic, msgDataId}, null, changeQuickRedirect, true, 101761, new Class[]{String.class, String.class, String.class, String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }

        if (HXIMConfigure.get().isTopicNotWithPA()) {
            return "$hexin_comm/" + appId + "/" + sender + "/" + msgTopic + "/" + msgDataId;
        } else {
            return "$hexin_comm/" + appId + "/" + sender + "/$PA/" + msgTopic + "/" + msgDataId;
        }
    }

    /**
     * Mirrors the level layout of getMsgTopic, with "+" in place of sender and msgTopic and
     * username in the msgDataId position. For username "bob" the result is
     * "$hexin_comm/a1/+/$PA/+/bob/#", which matches "$hexin_comm/a1/u1/$PA/t/bob".
     */
    public static String getMySelfMessageTopic(String appId, String username) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{appId, username}, null, changeQuickRedirect, true, 101762, new Class[]{String.class, String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }

        if (HXIMConfigure.get().isTopicNotWithPA()) {
            return "$hexin_comm/" + appId + "/+/+/" + username + "/#";
        } else {
            return "$hexin_comm/" + appId + "/+/$PA/+/" + username + "/#";
        }
    }

    public static String getGroupTopic(String appId, String groupId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{appId, groupId}, null, changeQuickRedirect, true, 101763, new Class[]{String.class, String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }

        // Trailing "#" covers every topic under the group, e.g. "$hexin_comm/a1/group/g7/#".
        return "$hexin_comm/" + appId + "/group/" + groupId + "/#";
    }

    public static String getStateConnectNoticeTopic(String clientName) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{clientName}, null, changeQuickRedirect, true, 101759, new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }

        // Built the same way as in getStateDisconnectNoticeTopic, so the two topics for one client
        // differ only in their suffix.
        String clientId = new ClientId("+", HXIMConfigure.get().getAppId(), HXIMConfigure.get().getAppExt(), clientName).createClientIdStr();
        return STATE_CHANGE_TOPIC_PREFIX + clientId + STATE_CHANGE_TOPIC_SUFFIX_CONNECT;
    }

    public static String getStateDisconnectNoticeTopic(String clientName) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{clientName}, null, changeQuickRedirect, true, 101760, new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }

        String clientId = new ClientId("+", HXIMConfigure.get().getAppId(), HXIMConfigure.get().getAppExt(), clientName).createClientIdStr();
        return STATE_CHANGE_TOPIC_PREFIX + clientId + STATE_CHANGE_TOPIC_SUFFIX_DISCONNECT;
    }

    public static boolean isStateChangeTopic(String topic) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{topic}, null, changeQuickRedirect, true, 101764, new Class[]{String.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }

        // Null or empty topics are never state topics.
        if (TextUtils.isEmpty(topic)) {
            return false;
        }

        // Needs "$SYS/brokers" anywhere in the topic plus one of the two suffixes;
        // "$SYS/brokers/x/clients/c/connected" passes, "$SYS/brokers/x/clients/c" does not.
        return topic.contains(SYS_BROKERS) && (topic.endsWith(STATE_CHANGE_TOPIC_SUFFIX_CONNECT) || topic.endsWith(STATE_CHANGE_TOPIC_SUFFIX_DISCONNECT));

    }

    public static boolean isStateChageTopicConnect(String topic) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{topic}, null, changeQuickRedirect, true, 101765, new Class[]{String.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }

        // A substring test is enough to tell the two apart, because "/connected" never occurs
        // inside "/disconnected" (there an "s" precedes the "c"), so a disconnect topic returns
        // false. Null also returns false.
        return (topic != null) && topic.contains(STATE_CHANGE_TOPIC_SUFFIX_CONNECT);
    }

    public static boolean isHexinSysTopic(String topic) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{topic}, null, changeQuickRedirect, true, 101766, new Class[]{String.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }

        // Exact equality: "$hexin_sys" matches, "$hexin_sys/x" does not, and null gives false.
        return HEXIN_SYS_TOP.equals(topic);
    }

    public static boolean isPrivateTopic(String topic) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{topic}, null, changeQuickRedirect, true, 101767, new Class[]{String.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }

        // Matches "private" anywhere in the topic, e.g. "$hexin_comm/a1/private/x", including
        // inside a longer level name.
        if (topic != null) {
            return topic.contains(PRIVATE_TOPIC);
        }

        return false;
    }

    public static boolean isPrivateTopicType(String topicType) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{topicType}, null, changeQuickRedirect, true, 101768, new Class[]{String.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }

        // Compares a bare topic type value rather than a whole topic, so only the exact string
        // "private" qualifies.
        return PRIVATE_TOPIC.equals(topicType);
    }

}
