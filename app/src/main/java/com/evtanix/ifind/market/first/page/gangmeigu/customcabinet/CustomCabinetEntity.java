/*
 * Holds one entry for a custom cabinet: a title, an int image resource, a jump URL, a function id,
 * an optional introduce text and a cbas string, all set through the constructors or the setters.
 * isDataInvalid reports whether the entry has both a title and a jump URL.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.customcabinet;

import android.text.TextUtils;

import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@KeepNotProguard
public class CustomCabinetEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String cbas;
    private String funcID;
    private String title;
    private int imageResource;
    private String jumpUrl;
    private String introduce;

    /**
     * Private, so outside code must use one of the public constructors, which between them set
     * every field.
     */
    private CustomCabinetEntity() {
    }

    /**
     * Leaves introduce null, so getIntroduce returns null for entries built this way.
     */
    public CustomCabinetEntity(String title, int imageResource, String jumpUrl, String funcID, String cbas) {
        this.title = title;
        this.imageResource = imageResource;
        this.jumpUrl = jumpUrl;
        this.funcID = funcID;
        this.cbas = cbas;
    }

    public CustomCabinetEntity(String title, int imageResource, String jumpUrl, String funcID, String introduce, String cbas) {
        this.title = title;
        this.imageResource = imageResource;
        this.jumpUrl = jumpUrl;
        this.funcID = funcID;
        this.introduce = introduce;
        this.cbas = cbas;
    }

    public String getCbas() {
        return cbas;
    }

    public void setCbas(String cbas) {
        this.cbas = cbas;
    }

    public String getFuncID() {
        return funcID;
    }

    public void setFuncID(String funcID) {
        this.funcID = funcID;
    }

    /**
     * Returns the int resource id kept in imageResource, not a URL string; setImageUrl writes that
     * same field.
     */
    public int getImageUrl() {
        return imageResource;
    }

    public void setImageUrl(int imageUrl) {
        this.imageResource = imageUrl;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns true only when title and jumpUrl are both non-null and non-empty; for example, title
     * "A" with jumpUrl "" gives false. A supported PatchProxy result is returned in place of this
     * check.
     */
    public boolean isDataInvalid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81771, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !TextUtils.isEmpty(title)
                && !TextUtils.isEmpty(jumpUrl);
    }
}
