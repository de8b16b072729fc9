/*
 * Holds one push client's settings as public string fields with plain getters and setters, and
 * keeps its tags as a single comma-separated string. addTag and deleteTag edit that string in
 * place. addTag appends a tag unless it is null, contains a space or is already present. deleteTag
 * drops every entry equal to the given tag and clears the field when nothing is left. Both methods
 * start with the Robust patch check and return early when a patch handles the call.
 */
package com.evtanix.android.pushservice;

import com.evtanix.android.common.logging.Logcat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Client SDK侧的客户端配置
 */
public class Client {
    private static final String TAG = "Client";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * appId
     */
    public String appId             = null;
    /**
     * accessToken
     */
    public String accessToken       = null;
    /**
     * 推送设备代码
     */
    public String deviceId          = null;
    /**
     * messageReceiver Action
     */
    public String messageReceiverAction = null;
    /**
     * messageReceiver className
     */
    public String messageReceiverName = null;
    /**
     * tags
     */
    public String tags              = null;
    /**
     * pushId
     */
    public String  pushId            = null;
    /**
     * uid
     */
    public String  uid               = null;
    /**
     * Package Name
     */
    public String   packageName       = null;
    /**
     * userName and platform have setters but no getters in this class, so other code can read them
     * only through the public fields.
     */
    public String   userName          = null;
    public String   platform          = null;


    public void deleteTag(String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 42341, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logcat.logHexinDebug(TAG, "删除前的tag : " + tags);
        Logcat.logHexinDebug(TAG, "要删除的tag : " + tag);

        // If either tags or tag is null, nothing changes.
        if (tags != null && tag != null) {
            //将tags由","分割成单个的tag
            StringBuffer mStringBuffer = new StringBuffer();
            // String.split drops trailing empty strings, so tags a, (with a trailing comma) splits
            // to just [a] and takes the single-entry branch below.
            String[] tag_array = tags.split(",");

            //移除与tag相同的项
            if (tag_array != null && tag_array.length > 1) {
                // Every matching entry is dropped, not only the first: tags a,b,a minus a leaves
                // b, in the buffer.
                for (String t : tag_array){
                    if (!tag.equals(t)) {
                        mStringBuffer.append(t).append(",");
                    }
                }
                // If every entry matched, the buffer stays empty and tags is cleared.
                if (mStringBuffer.length() > 1){
                    // Strips the trailing comma, so b, becomes b; a one-character buffer, which
                    // only a leftover empty entry can produce (tags ,b minus b), matches neither
                    // branch and tags keeps its old value.
                    tags = mStringBuffer.substring(0, mStringBuffer.length() - 1);
                } else if (mStringBuffer.length() == 0) {
                    tags = null;
                }
            } else if (tag_array != null && tag_array.length == 1) {
                // With one entry, tags becomes null only on an exact match; any other tag leaves
                // it unchanged.
                if (tag.equals(tag_array[0])) {
                    tags = null;
                }
            }
        }
        Logcat.logHexinDebug(TAG, "删除后的tag : " + tags);
    }

    public String getAppId() {
        return appId;
    }

    public String getUid() {
        return uid;
    }

    public String getPushId() {
        return pushId;
    }

    public String getMessageReceiverAction() {
        return messageReceiverAction;
    }

    public String getMessageReceiverName() {
        return messageReceiverName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getTags() {
        return tags;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getPackageName(){
        return packageName;
    }

    public void addTag(String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 42340, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // This branch needs a non-empty list; a space anywhere in tag rejects it here and in the
        // next check, but commas are not checked, so adding x,y to a gives a,x,y.
        if (tags != null && tags.length() > 0 && tag != null && !tag.contains(" ")) {
            boolean isFind = false;
            String[] tmp_tag = tags.split(",");
            for (String t : tmp_tag) {
                // The loop keeps scanning after a match; only whether any entry equals tag
                // matters.
                if (tag.equals(t)) {
                    isFind = true;
                }
            }
            // Example: tags a,b plus c gives a,b,c, while adding b again leaves a,b.
            if (!isFind)
                tags = new StringBuffer(tags).append(",").append(tag).toString();
        }
        // The block above never empties tags, so this only applies when the list started null or
        // empty, and then tag becomes the whole list; an empty tag is accepted here.
        if ((tags == null || tags.length() == 0) && tag != null && !tag.contains(" ")) {
            tags = tag;
        }
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setMessageReceiverAction(String messageReceiverAction) {
        this.messageReceiverAction = messageReceiverAction;
    }

    public void setMessageReceiverName(String messageReceiverName) {
        this.messageReceiverName = messageReceiverName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setTags(String tags) {
        // Replaces the whole list and skips the space and duplicate checks that addTag applies.
        this.tags = tags;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setPackageName(String packagename) {
        this.packageName = packagename;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
