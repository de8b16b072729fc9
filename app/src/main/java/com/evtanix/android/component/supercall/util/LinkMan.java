/*
 * A contact entry implementing IUserItem that holds a name, a phone string, an optional bitmap
 * icon, a pinyin string, a priority and a separate tel number. One name field backs both the name
 * and nickname accessors, so setting either changes both. The IUserItem members for avatar,
 * company, position, user ID, username, status and isBorad have no storage: their getters return
 * null, getNameType returns 0, and their setters discard the value.
 */
package com.evtanix.android.component.supercall.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.evtanix.ifind.tool.bean.supercallbean.IUserItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LinkMan implements IUserItem {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String name;
    private String telPhone;
    /**
     * Set only by the four-argument constructor or setIcon; null otherwise.
     */
    private Bitmap icon;
    private String pingYin;
    private int priority;
    /**
     * Separate from telPhone; no constructor sets it, only setTelNum.
     */
    private String telNum;

    public LinkMan() {

    }

    /**
     * Leaves icon, pingYin and telNum null and priority 0.
     */
    public LinkMan(String name, String telPhone) {

        this.name = name;
        this.telPhone = telPhone;

    }

    public LinkMan(String name, String telPhone, Bitmap icon, String pingYin) {

        this.name = name;
        this.telPhone = telPhone;
        this.icon = icon;
        this.pingYin = pingYin;

    }

    public Bitmap getIcon() {
        return icon;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Returns the same field as getName; there is no separate nickname storage.
     */
    @Override
    public String getNikname() {
        return this.name;
    }

    /**
     * Returns the pinyin lowercased when it is non-empty; a null or empty value is returned as it
     * is, so callers must handle null.
     */
    @Override
    public String getPingyin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 35384,
                new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(pingYin)) {
            return pingYin.toLowerCase();
        }
        return pingYin;
    }

    /**
     * Boxes the int field, so it never returns null, and a new LinkMan reports 0.
     */
    public Integer getPriority() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 35385,
                new Class[]{}, Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return this.priority;
    }

    public String getTelNum() {
        return telNum;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setNikname(String nikname) {
        this.name = nikname;
    }

    @Override
    public void setPingyin(String pingyin) {
        this.pingYin = pingyin;
    }

    /**
     * The Integer is unboxed into an int field, so passing null throws a NullPointerException.
     */
    public void setPriority(Integer priority) {
        if (PatchProxy.proxy(new Object[]{priority}, this,
                changeQuickRedirect, false, 35386,
                new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        this.priority = priority;
    }

    public void setTelNum(String telNum) {
        this.telNum = telNum;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }

    /**
     * No field backs this or the IUserItem members below.
     */
    @Override
    public String getAvatar() {
        return null;
    }

    @Override
    public String getCompany() {
        return null;
    }

    @Override
    public int getNameType() {
        return 0;
    }

    @Override
    public String getPosition() {
        return null;
    }

    @Override
    public String getUserId() {
        return null;
    }

    @Override
    @Deprecated
    public String getUsername() {
        return null;
    }

    @Override
    @Deprecated
    public String getVerityAndSettleStatus() {
        return null;
    }

    @Override
    public String getIsBorad() {
        return null;
    }

    @Override
    public void setAvatar(String avatar) {

    }

    @Override
    public void setCompany(String company) {

    }

    @Override
    public void setIsBorad(String isborad) {

    }

    @Override
    public void setPosition(String position) {

    }

    @Override
    @Deprecated
    public void setUsername(String username) {

    }

    @Override
    @Deprecated
    public void setVerityAndSettleStatus(String status) {

    }
}
