/*
 * Serializable share payload (title, URL, detail, key and thumbnail path) that Gson can fill from
 * JSON, together with the channel enum and the click and success callbacks used by share menus.
 * ShareChannel.from maps an integer code back to its constant.
 */
package com.evtanix.b2c.android.common_video_lib;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 分享信息
 */
public class ShareInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * field changes.
     */
    private static final long serialVersionUID = -8285244462495144376L;

    @Nullable
    @SerializedName("share_detail")
    private String shareDetail;

    @Nullable
    private String shareKey;

    private String thumb_path;

    /**
     * When reading, Gson accepts either share_title or title, but it always writes share_title.
     */
    @Nullable
    @SerializedName(value= "share_title", alternate = "title")
    private String shareTitle;

    @Nullable
    @SerializedName("share_url")
    private String shareUrl;


    /**
     * There is no no-arg constructor, so Gson builds instances without running this one and sets
     * only the fields present in the JSON.
     */
    public ShareInfo(@NonNull String shareUrl, @NonNull String title) {
        this.shareUrl = shareUrl;
        this.shareTitle = title;
    }

    @Nullable
    public String getShareDetail() {
        return shareDetail;
    }

    @Nullable
    public String getShareKey() {
        return shareKey;
    }

    @Nullable
    public String getShareTitle() {
        return shareTitle;
    }

    @Nullable
    public String getShareUrl() {
        return shareUrl;
    }


    public String getThumbPath() {
        return thumb_path;
    }

    public void setShareDetail(@Nullable String shareDetail) {
        this.shareDetail = shareDetail;
    }

    public void setShareKey(@Nullable String shareKey) {
        this.shareKey = shareKey;
    }

    public void setShareTitle(@Nullable String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(@Nullable String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setThumbPath(String path) {
        this.thumb_path = path;
    }

    /**
     * 分享按钮类型
     */
    public enum ShareChannel {
        WE_CHAT(1),//微信
        MOMENTS(2),//朋友圈
        WEI_BO(3),//微博
        QQ(4),//QQ
        QQ_ZONE(5),//QQ空间
        FEEDBACK(6),//意见反馈
        COPY_LINK(7),//复制链接
        MINI_WINDOW(8),//悬浮窗
        GIFT_ANIM(9),//开通礼物动效
        SUBTITLE(10),//开启字幕
        ROBOT(11),//人机快车道
        SAVE(12), //保存到本地
        AUDIT(13), // 审核
        REPORT(14), // 举报
        UNKNOWN(0);

        ShareChannel(int val) {
            this.value = val;
        }


        /**
         * Linear scan over values(). The codes are distinct, so the first match is the only one.
         * Example: from(7) returns COPY_LINK, while from(0) or from(99) returns UNKNOWN.
         */
        @NonNull
        public static ShareChannel from(int index) {
            for (ShareChannel item : ShareChannel.values()) {
                if (item.value == index) {
                    return item;
                }
            }
            return UNKNOWN;
        }

        public int value;
    }

    /**
     * 分享按钮点击回调
     */
    public interface ShareItemClickCallback {

        void onItemClick(@NonNull View view, @NonNull ShareChannel iItemType);
    }

    /**
     * 成功回调
     */
    public interface ShareSuccessCallback {

        void onShareSuccess();
    }


}
