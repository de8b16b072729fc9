/*
 * Holds the parts of one share as private fields with getters and setters and no logic. The five
 * constructors fill different subsets of the same fields. Anything a constructor does not take
 * stays null, or 0 for shareWayType, until a setter runs. shareContent is filled only through its
 * setter.
 */
package com.evtanix.ifind.share.model;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;

public class WeiXinShareStruct {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int shareWayType;   //分享的方式
    private String webPageUrl; //分享的链接
    private String mediaTitle;   //分享的标题
    private String mediaDescription; //分享的副标题
    private Bitmap mediaBitmap;
    private String shareContent;   //分享的文字
    private String jumpFlag;   //页面跳转地址
    private String separator;

    /**
     * The only constructor that sets jumpFlag; webPageUrl, separator and shareContent stay null.
     */
    public WeiXinShareStruct(String jumpFlag, int shareWayType, String mediaTitle, String mediaDescription, Bitmap mediaBitmap) {
        this.jumpFlag = jumpFlag;
        this.shareWayType = shareWayType;
        this.mediaTitle = mediaTitle;
        this.mediaDescription = mediaDescription;
        this.mediaBitmap = mediaBitmap;
    }


    /**
     * Leaves webPageUrl, jumpFlag, separator and shareContent null.
     */
    public WeiXinShareStruct(int shareWayType, String mediaTitle, String mediaDescription, Bitmap mediaBitmap) {
        this.shareWayType = shareWayType;
        this.webPageUrl = webPageUrl;
        this.mediaTitle = mediaTitle;
        this.mediaDescription = mediaDescription;
        this.mediaBitmap = mediaBitmap;
    }

    public String getJumpFlag() {
        return this.jumpFlag;
    }

    public Bitmap getMediaBitmap() {
        return this.mediaBitmap;
    }

    public String getMediaDescription() {
        return this.mediaDescription;
    }

    public String getMediaTitle() {
        return this.mediaTitle;
    }

    public String getSeparator() {
        return this.separator;
    }

    public String getShareContent() {
        return this.shareContent;
    }

    public int getShareWayType() {
        return this.shareWayType;
    }

    public String getWebPageUrl() {
        return this.webPageUrl;
    }

    public WeiXinShareStruct() {
    }


    public void setJumpFlag(String jumpFlag) {
        this.jumpFlag = jumpFlag;
    }

    public void setMediaBitmap(Bitmap mediaBitmap) {
        this.mediaBitmap = mediaBitmap;
    }

    public void setMediaDescription(String mediaDescription) {
        this.mediaDescription = mediaDescription;
    }

    public void setMediaTitle(String mediaTitle) {
        this.mediaTitle = mediaTitle;
    }

    public void setSeparator(String separator) {
        this.separator = separator;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareWayType(int shareWayType) {
        this.shareWayType = shareWayType;
    }

    public void setWebPageUrl(String webPageUrl) {
        this.webPageUrl = webPageUrl;
    }

    /**
     * Like the four-argument form, but also stores the link in webPageUrl.
     */
    public WeiXinShareStruct(int shareWayType, String mediaTitle, String mediaDescription, Bitmap mediaBitmap, String webPageUrl) {
        this.shareWayType = shareWayType;
        this.webPageUrl = webPageUrl;
        this.mediaTitle = mediaTitle;
        this.mediaDescription = mediaDescription;
        this.mediaBitmap = mediaBitmap;
    }

    /**
     * The only constructor that sets separator, in addition to the link.
     */
    public WeiXinShareStruct(int shareWayType, String mediaTitle, String mediaDescription, Bitmap mediaBitmap, String webPageUrl, String separator) {
        this.shareWayType = shareWayType;
        this.webPageUrl = webPageUrl;
        this.mediaTitle = mediaTitle;
        this.mediaDescription = mediaDescription;
        this.mediaBitmap = mediaBitmap;
        this.separator = separator;
    }


}
