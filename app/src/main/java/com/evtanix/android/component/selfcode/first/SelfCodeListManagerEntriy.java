/*
 * Plain data holder for one group entry. Every field starts as null or false and changes only
 * through its setter, and each getter returns the stored value with no checks or defaults.
 */
package com.evtanix.android.component.selfcode.first;

import java.io.Serializable;

/**
 * 自选分组列表中的一个分组：分组id、名称、简称、版本，是否自定义分组、是否可编辑，以及机构版分组的会话key。
 * It travels inside BanKuaiModel through a Bundle, so it is Serializable.
 */
public class SelfCodeListManagerEntriy implements Serializable {

    /**
     * Fixed at 1 so data written by this class can still be read after compatible field changes.
     * Changing the value makes older serialized data fail to read with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String shortName;
    private String version;
    /**
     * True for a user-defined group, false for a built-in one.
     */
    private boolean isZDY;
    private boolean editable;
    /**
     * Null unless it is set. Nothing in this class ties it to isZDY or to any other field.
     */
    private String sessionkey;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isZDY() {
        return isZDY;
    }

    public void setZDY(boolean isZDY) {
        this.isZDY = isZDY;
    }

    public boolean getEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getSessionkey() {
        return sessionkey;
    }

    public void setSessionkey(String sessionkey) {
        this.sessionkey = sessionkey;
    }
}
