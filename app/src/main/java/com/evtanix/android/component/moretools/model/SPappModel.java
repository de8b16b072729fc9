/*
 * Describes one app entry on the more-tools page: display text and icons, jump target data, login
 * and edit flags, web and typed parameters, and image URLs. Instances are filled through setters
 * and grouped into blocks through SPPageBlockModel's item list. isShowNew decides whether to show
 * a new badge, either from the is_new flag or from a day window measured against a stored
 * first-start time. isStoreTool counts any entry with an id as a store tool. The copy constructor
 * duplicates the fields it lists and gives the copy its own webParams map.
 */
package com.evtanix.android.component.moretools.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evtanix.ifind.tool.SPConfig;

import java.util.HashMap;
import java.util.Map;

public class SPappModel {
    /**
     * 更多应用名称
     */
    private String name;
    /**
     * 应用名称
     */
    private String title;
    /**
     * 应用小图标名称
     */
    private String icon;
    /**
     * 应用小图标名称
     */
    private String small_icon;
    /**
     * 应用图标资源ID
     */
    private int iconResId;
    /**
     * 应用跳转ID
     */
    private int jump_id;
    /**
     * 是否新标记
     */
    private boolean is_new;
    /**
     * 打点名称
     */
    private String burry_point;
    /**
     * 是否固定在更多应用，而不展示在设置管理处
     */
    private boolean is_fix;

    private String version;             //applet的版本号
    private int new_stay_days;     //打上new标签的

    private String jumpType = "normal";
    private boolean need_login;
    private String judgeLogin;
    private HashMap<String, Object> webParams;

    private int paramType = 171;
    private Object paramValues;
    /**
     * Defaults to PARAM_CLASS_STRING. setParamClass accepts any string, so the value is not
     * limited to the two constants below.
     */
    private String paramClass = SPappModel.PARAM_CLASS_STRING;

    public static final String PARAM_CLASS_STRING = "String";
    public static final String PARAM_CLASS_MAP = "Map";

    private String grayImgUrl;
    private String newImgUrl;


    public String getNewImgUrl() {
        return newImgUrl;
    }

    public void setNewImgUrl(String newImgUrl) {
        this.newImgUrl = newImgUrl;
    }

    public void setGrayImgUrl(String grayImgUrl) {
        this.grayImgUrl = grayImgUrl;
    }

    public String getGrayImgUrl() {
        return grayImgUrl;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    //用于对可拖拽模块的标注
    private boolean isEdit = false;
    /**
     * This flag is one of two ways isStoreTool() can return true; a non-empty id is the other.
     */
    private boolean isStoreTool = false;


    public Object getParamValues() {
        return paramValues;
    }

    public String getParamClass() {
        return paramClass;
    }

    public int getParamType() {
        return paramType;
    }

    public void setParamClass(String paramClass) {
        this.paramClass = paramClass;
    }

    public void setParamType(int paramType) {
        this.paramType = paramType;
    }

    public void setParamValues(Object paramValues) {
        this.paramValues = paramValues;
    }

    /**
     * Returns the stored map itself, not a copy, so callers share it with this entry.
     */
    public Map<String, Object> getWebParams() {
        return webParams;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getVersion() {
        return version;
    }

    public int getNew_stay_days() {
        return new_stay_days;
    }

    public String getJudgeLogin() {
        return judgeLogin;
    }

    public boolean isNeed_login() {
        return need_login;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getSmall_icon() {
        return small_icon;
    }

    public String getIcon() {
        return icon;
    }

    public int getJump_id() {
        return jump_id;
    }

    public boolean is_new() {
        return is_new;
    }

    public String getBurry_point() {
        return burry_point;
    }

    public boolean is_fix() {
        return is_fix;
    }

    public int getIconResId() {
        return iconResId;
    }


    /**
     * Returns true at once when is_new is set. Otherwise the entry counts as new only when its
     * version equals the fixed string, new_stay_days is positive, and fewer than new_stay_days
     * days of milliseconds have passed since the stored time read from SPConfig. Example:
     * new_stay_days = 3 gives a window of 3 × 86,400,000 = 259,200,000 ms; a stored time two days
     * back gives 172,800,000 ms elapsed, which is inside the window, so the result is true.
     */
    public boolean isShowNew(Context context) {

        if (is_new) return true;
        Log.i("SPappModel", "version:" + version + "\t" + "applet:" + "AF037.08.211" + "\t" + new_stay_days);

        if ("AF037.08.211".equals(version) && new_stay_days > 0) {
            long currentMills = System.currentTimeMillis();
            long spMills = SPConfig.readLong(context, "sp_last_start_hexin_version", "sp_key_first_start_hexin_mills");
            Log.i("SPappModel", "currentMills:" + currentMills + "\t" + "spMills:" + spMills);
            // UNIT is a long, so the product is computed in long arithmetic and does not overflow
            // int for large day counts.
            if (currentMills - spMills < UNIT * new_stay_days) {
                return true;
            }
        }
        return false;
    }

    public boolean isStoreTool() {
        // TextUtils.isEmpty treats both a null id and an empty id as absent, so only a non-empty
        // id or the explicit flag makes this true.
        if (isStoreTool || !TextUtils.isEmpty(id)) return true;
        return false;
    }

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000, which fits in int before it is
     * widened to long.
     */
    private long UNIT = 24 * 60 * 60 * 1000;



    private String id;

    public String getId() {
        return id;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    private String jumpUrl;


    public void setIs_new(boolean is_new) {
        this.is_new = is_new;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setSmall_icon(String small_icon) {
        this.small_icon = small_icon;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setBurry_point(String burry_point) {
        this.burry_point = burry_point;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setJump_id(int jump_id) {
        this.jump_id = jump_id;
    }

    public void setIs_fix(boolean is_fix) {
        this.is_fix = is_fix;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setStoreTool(boolean isStoreTool) {
        this.isStoreTool = isStoreTool;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setNew_stay_days(int new_stay_days) {
        this.new_stay_days = new_stay_days;
    }

    public void setNeed_login(boolean need_login) {
        this.need_login = need_login;
    }

    public void setWebParams(HashMap<String, Object> webParams) {
        this.webParams = webParams;
    }

    /**
     * Reads the listed fields from the source, so later changes to the copy's scalar fields leave
     * the source unchanged. paramValues is assigned by reference, so a mutable value object stays
     * shared between the two entries.
     */
    public SPappModel(SPappModel spAppModel) {
        name = spAppModel.getName();
        title = spAppModel.getTitle();
        icon = spAppModel.getIcon();
        small_icon = spAppModel.getSmall_icon();
        iconResId = spAppModel.getIconResId();
        jump_id = spAppModel.getJump_id();
        is_new = spAppModel.is_new();
        burry_point = spAppModel.getBurry_point();
        is_fix = spAppModel.is_fix();

        version = spAppModel.version;
        new_stay_days = spAppModel.new_stay_days;
        need_login = spAppModel.need_login;
        judgeLogin = spAppModel.judgeLogin;

        jumpType = spAppModel.jumpType;

        // A new map is created only when the source map has entries; a null or empty source map
        // leaves webParams null in the copy. putAll copies the entries, but the value objects
        // themselves are shared.
        if (spAppModel.getWebParams() != null && spAppModel.getWebParams().size() > 0) {
            webParams = new HashMap<>();
            webParams.putAll(spAppModel.getWebParams());
        }

        paramType = spAppModel.paramType;
        paramValues = spAppModel.paramValues;
        paramClass = spAppModel.paramClass;
    }

    public SPappModel() {
    }
}
