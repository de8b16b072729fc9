/*
 * Holds the signed-in user's profile in one shared instance that getInstance creates on its first
 * call. loadFromLogin fills the fields from an IMLoginedBean. toFriendItem packs them into an
 * IMFriendItem stamped with the session's user id. clear sets every field to null. Callers may
 * therefore see either the initial empty strings or null, depending on whether clear has run.
 */
package com.evtanix.android.component.supercall.info;

import com.evtanix.android.component.supercall.model.IMLoginedBean;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.ifind.tool.bean.supercallbean.IMFriendItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class IMUserInfo {
    /**
     * Created by the first getInstance call and then returned to every later caller.
     */
    private static IMUserInfo instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * name, company, companyType, avatar and position start as empty strings, while nikName,
     * review and isInUserOrSh start as null.
     */
    private String nikName;
    private String name = "";

    private String company = "";
    private String companyType = "";
    private String review;
    private String avatar = "";
    private String position = "";// 职务
    private String isInUserOrSh;

    public static IMUserInfo getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35159, new Class[0], IMUserInfo.class);
        if (proxy.isSupported) {
            return (IMUserInfo) proxy.result;
        }
        if (instance == null) {
            instance = new IMUserInfo();
        }
        return instance;
    }

    /**
     * Nulls every field instead of restoring the initial empty strings, so getters return null
     * after this call.
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35162, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setNikName(null);
        setName(null);
        setCompany(null);
        setCompanyType(null);
        setReview(null);
        setAvatar(null);
        setPosition(null);
        setIsInUserOrSh(null);
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getCompany() {
        return this.company;
    }

    public String getCompanyType() {
        return this.companyType;
    }

    public String getIsInUserOrSh() {
        return this.isInUserOrSh;
    }

    public String getName() {
        return this.name;
    }

    public String getNikName() {
        return this.nikName;
    }

    public String getPosition() {
        return this.position;
    }

    public String getReview() {
        return this.review;
    }

    /**
     * Builds a new IMFriendItem from the current fields on each call; review is not copied into
     * it.
     */
    public IMFriendItem toFriendItem() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35160, new Class[0], IMFriendItem.class);
        if (proxy.isSupported) {
            return (IMFriendItem) proxy.result;
        }
        IMFriendItem iMFriendItem = new IMFriendItem();
        iMFriendItem.setNikname(this.nikName);
        iMFriendItem.setAvatar(this.avatar);
        iMFriendItem.setName(this.name);
        iMFriendItem.setCompany(this.company);
        iMFriendItem.setCompanyType(this.companyType);
        iMFriendItem.setPosition(this.position);
        // desid comes from SuperCallSession's user id, not from any field of this object.
        iMFriendItem.setDesid(SuperCallSession.getInstance().getUserId());
        iMFriendItem.setIsInUserOrSh(this.isInUserOrSh);
        return iMFriendItem;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public void setIsInUserOrSh(String isInUserOrSh) {
        this.isInUserOrSh = isInUserOrSh;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNikName(String nikName) {
        this.nikName = nikName;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setReview(String review) {
        this.review = review;
    }

    /**
     * Copies the profile from a login response, which must not be null. position is not set here
     * and keeps its prior value. review always becomes "1" because IMLoginedBean.getReview returns
     * that constant.
     */
    public void loadFromLogin(IMLoginedBean iMLoginBackItem) {
        if (PatchProxy.proxy(new Object[]{iMLoginBackItem}, this, changeQuickRedirect, false, 35161, new Class[]{IMLoginedBean.class}, Void.TYPE).isSupported) {
            return;
        }
        setNikName(iMLoginBackItem.getNikname());
        setName(iMLoginBackItem.getName());
        setCompany(iMLoginBackItem.getCompany());
        setCompanyType(iMLoginBackItem.getCompanyType());
        setReview(iMLoginBackItem.getReview());
        setAvatar(iMLoginBackItem.getAvatar());
        setIsInUserOrSh(iMLoginBackItem.getIsInUserOrSh());
    }
}
