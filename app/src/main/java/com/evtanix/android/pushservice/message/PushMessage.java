/*
 * Parcelable value carrying one push callback as four strings: app id, channel, JSON content and
 * message type. Several getters parse content as JSON and read its APPID, ID and CODE keys,
 * returning null or false instead of throwing when content is missing or malformed. writeToParcel
 * and CREATOR must handle the fields in the same order.
 */
package com.evtanix.android.pushservice.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtanix.android.pushservice.util.PushUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class PushMessage implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reads fields in the order writeToParcel writes them; changing one order without the other
     * shifts values into the wrong fields.
     */
    public static final Parcelable.Creator<PushMessage> CREATOR = new Parcelable.Creator<PushMessage>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.os.Parcelable.Creator
        public PushMessage createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 42372, new Class[]{Parcel.class}, PushMessage.class);
            if (proxy.isSupported) {
                return (PushMessage) proxy.result;
            }
            PushMessage info = new PushMessage();
            info.appId = source.readString();
            info.channel = source.readString();
            info.content = source.readString();
            info.messageType = source.readString();
            return info;
        }

        @Override // android.os.Parcelable.Creator
        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }
    };
    private String appId;
    private String channel;
    private String content;
    private String messageType;

    /**
     * Returns the field as stored, without the JSON fallback that resolveAppId applies.
     */
    public String getAppId() {
        return this.appId;
    }

    /**
     * Prefers a non-empty appId field; otherwise it reads APPID from the JSON content and caches
     * it in appId. Example: with appId null and content {"APPID":"a1"}, it returns a1 and later
     * getAppId calls also see a1. Content with a missing or empty APPID, or content that is not
     * valid JSON, gives null.
     */
    public String resolveAppId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42369, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!PushUtils.isNullOrEmpty(this.appId)) {
            return this.appId;
        }
        if (this.content != null) {
            try {
                String realAppId = new JSONObject(this.content).getString("APPID");
                if (!PushUtils.isNullOrEmpty(realAppId)) {
                    this.appId = realAppId;
                    return realAppId;
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    public String getMessageType() {
        return this.messageType;
    }

    public String getContent() {
        return this.content;
    }

    /**
     * Parsed from the ID key on every call and never cached; content {"ID":"m9"} gives m9, and a
     * missing, empty or unparsable value gives null.
     */
    public String getMessageId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42370, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (this.content != null) {
            try {
                String messageId = new JSONObject(this.content).getString("ID");
                if (!PushUtils.isNullOrEmpty(messageId)) {
                    return messageId;
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    public String getChannel() {
        return this.channel;
    }

    /**
     * True only when content parses as JSON and CODE reads as the integer 0; {"CODE":0} gives
     * true, while {"CODE":3}, a missing CODE, null content or invalid JSON give false.
     */
    public boolean isSuccess() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42368, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.content != null) {
            try {
                if (new JSONObject(this.content).getInt("CODE") == 0) {
                    return true;
                }
                return false;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 42371, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The order must match createFromParcel: appId, channel, content, messageType.
        dest.writeString(this.appId);
        dest.writeString(this.channel);
        dest.writeString(this.content);
        dest.writeString(this.messageType);
    }
}
