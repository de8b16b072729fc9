/*
 * Describes one stock group as parsed from JSON by Gson or Moshi, whose annotations give the same
 * key to both. From its fields and SelfCodeConfig.INSTANCE it works out whether the group is
 * selectable, built in, default or editable. Each non-trivial method first offers the call to
 * PatchProxy and returns the patch result when isSupported is set. Count and syncombine are kept
 * as strings, and flag values are compared against the string "1".
 */
package com.evtanix.android.component.selfcode.bean;

import com.google.gson.annotations.SerializedName;
import com.evtanix.android.component.selfcode.SelfCodeConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.moshi.Json;

/**
 * 分组items数据bean类
 */
public class SelfCodeGroupBean {
    /**
     * Static patch hook passed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Display name; getShortName falls back to it.
     */
    @Json(name = "name")
    @SerializedName(value = "name")
    private String name;
    @Json(name = "count")
    @SerializedName(value = "count")
    private String count;
    @Json(name = "isSelf")
    @SerializedName(value = "isSelf")
    private boolean isSelf;

    /**
     * Raw string flag; isSyncombineValueNotDefault decides how it is read.
     */
    @Json(name = "syncombine")
    @SerializedName(value = "syncombine")
    private String syncombine;

    @Json(name = "id")
    @SerializedName(value = "id")
    private String id;

    @Json(name = "editState")
    @SerializedName(value = "editState")
    private boolean editState = false;

    @Json(name = "selectStatus")
    @SerializedName(value = "selectStatus")
    private boolean selectStatus = false;

    @Json(name = "fixed")
    @SerializedName(value = "fixed")
    private boolean fixed = false;

    public String getCount() {
        return count;
    }

    public boolean isEditState() {
        return editState;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGroupKey() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,31140,new Class[0],String.class);
        if (proxyResult.isSupported){
            return (String) proxyResult.result;
        }
        // isSelf() returns false in this class, so the key here is the group id; the "self" branch
        // is reached only if a subclass overrides isSelf.
        if (isSelf()) {
            return "self";
        } else {
            return getId();
        }
    }

    public String getSyncombine() {
        return syncombine;
    }

    public boolean isSyncombineNotDefault() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,31139,new Class[0],Boolean.TYPE);
        if (proxyResult.isSupported){
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return isSyncombineValueNotDefault(syncombine);
    }

    public static boolean isSyncombineValueNotDefault(String syncombineTemp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{syncombineTemp},null,changeQuickRedirect,true,31138,new Class[]{String.class},Boolean.TYPE);
        if (proxyResult.isSupported){
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Only the exact string "1" counts as default: "1" gives false, while "0", "" or null give
        // true.
        return !"1".equals(syncombineTemp);
    }

    public boolean isFixed() {
        return fixed;
    }

    public boolean isSelectStatus() {
        return selectStatus;
    }

    @Deprecated
    public boolean isSelf(){
        return false;
    }

    public boolean isSelectable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,31141,new Class[0],Boolean.TYPE);
        if (proxyResult.isSupported){
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean result = false;
        SelfCodeConfig config = SelfCodeConfig.INSTANCE;
        // With default groups enabled, a group is selectable when categories is "1" and its id is
        // not SelfCodeConfig's default group id. For example, categories "1" with a non-default id
        // gives true, and categories null gives false. Otherwise only ids listed in the supported
        // markets are selectable.
        if (config.isAddDefaultGroupEnabled()) {
            result = "1".equals(categories) && !config.isDefaultGroup(id);
        } else {
            result = containsInSelfConfig();

        }
        return result;
    }

    /**
     * The market groups the app builds in (the ids in SelfCodeConfig's supported markets) are the
     * default groups; the user's own groups are not.
     */
    public boolean isDefaultGroup() {
        return containsInSelfConfig();
    }

    /**
     * Built in: the user's main self-stock group and the default market groups.
     */
    public boolean isBuiltIn() {
        return SelfCodeConfig.INSTANCE.isDefaultGroup(id) || isDefaultGroup();
    }

    /**
     * A group may be renamed, reordered or deleted unless it is fixed.
     */
    public boolean isEditable() {
        return !fixed;
    }

    /**
     * The short name shown where space is tight; the full name when none was given.
     */
    public String getShortName() {
        // Null and empty both fall back to name, so setShortName("") brings back the full name.
        return shortName == null || shortName.isEmpty() ? name : shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    private boolean containsInSelfConfig() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,31142,new Class[0],Boolean.TYPE);
        if (proxyResult.isSupported){
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Matches the exact id string against the supported-markets collection, which is read from
        // the config on every call rather than cached.
        return SelfCodeConfig.INSTANCE.getSupportedMarkets().contains(id);
    }


    public void setCount(String count) {
        this.count = count;
    }

    public void setEditState(boolean editState) {
        this.editState = editState;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Json(name = "shortName")
    @SerializedName(value = "shortName")
    private String shortName;

    /**
     * Compared against "1" in isSelectable when default groups are enabled.
     */
    @Json(name = "categories")
    @SerializedName(value = "categories")
    private String categories;

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelectStatus(boolean selectStatus) {
        this.selectStatus = selectStatus;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public void setSyncombine(String syncombine) {
        this.syncombine = syncombine;
    }

    private  final String typeCode="1";
    /**
     * editState, selectStatus and fixed keep their false defaults, and syncombine, categories and
     * shortName stay null, so isSyncombineNotDefault is true for such a bean.
     */
    public SelfCodeGroupBean(String name, String count, String id, boolean isSelf) {
        this.name = name;
        this.count = count;
        this.id = id;
        this.isSelf = isSelf;
    }

    public SelfCodeGroupBean() {
    }
    /**
     * Copies the persisted fields, including fixed, categories and shortName, but not editState or
     * selectStatus, so a copy starts unselected and out of edit mode.
     */
    public SelfCodeGroupBean(SelfCodeGroupBean bean){
        this.name = bean.getName();
        this.count = bean.getCount();
        this.isSelf = bean.isSelf();
        this.syncombine = bean.getSyncombine();
        this.id = bean.getId();
        this.fixed = bean.fixed;
        this.categories = bean.categories;
        this.shortName = bean.shortName;
    }

}
