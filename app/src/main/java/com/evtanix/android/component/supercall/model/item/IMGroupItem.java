/*
 * Holds one chat group's settings as read from JSON by Gson or Moshi, or restored through Java
 * serialization, and keeps numeric codes such as level and roadShowType as strings. getLevel and
 * getRoadShowType parse those strings, falling back to 1 and 0. isGuest and isGisroadshow compare
 * them with "1", and getRoleTag combines all three to pick a localized role label. copyToGroupItem
 * pushes most fields into another instance. Each method that calls PatchProxy returns the patch's
 * result whenever it reports the call as supported, and skips its own body.
 */
package com.evtanix.android.component.supercall.model.item;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.moshi.Json;

import java.io.Serializable;

@KeepNotProguard
public class IMGroupItem implements Serializable {
    public static final String GTYPE_PUBLIC_GROUP = "4"; //gtype=4表示开放群
    /**
     * The ROAD_ values 1 to 5 match what getRoadShowType returns. getRoleTag gives tags only for 1
     * through 4, so ROAD_NORMAL (5) and the fallback 0 never get one.
     */
    public static final int ROAD_PERSONAL_OPEN = 1;
    public static final int ROAD_PERSONAL_SELF = 2;
    public static final int ROAD_SHARE_OPEN = 3;
    public static final int ROAD_SHARE_SELF = 4;
    public static final int ROAD_NORMAL = 5;
    /**
     * The LEVEL_ values are what getRoleTag compares with getLevel; level 1, or an unlisted value
     * such as 4, leaves the tag empty.
     */
    public static final int LEVEL_NORMAL = 1;
    public static final int LEVEL_MANAGER = 2;//管理员
    public static final int LEVEL_HOST = 3;//主持人
    public static final int LEVEL_HOST_AND_GUEST = 5;//主持人且是嘉宾
    /**
     * Static hook passed, together with a per-method number, to every PatchProxy.proxy call in
     * this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("avatar")
    @Json(name = "avatar")
    private String avatar;
    @SerializedName("encrypt")
    @Json(name = "encrypt")
    private String encrypt;
    @SerializedName("forbid")
    @Json(name = "forbid")
    private String forbid;
    @SerializedName("gid")
    @Json(name = "gid")
    private String gid;
    @SerializedName("gisroadshow")
    @Json(name = "gisroadshow")
    private String gisroadshow;
    @SerializedName("gname")
    @Json(name = "gname")
    private String gname;
    @SerializedName("gnotice")
    @Json(name = "gnotice")
    private String gnotice;
    @SerializedName("gtype")
    @Json(name = "gtype")
    private String gtype;
    @SerializedName("isGuest")
    @Json(name = "isGuest")
    private String isGuest;
    /**
     * isGuest compares this text with "2" as a string, while getLevel parses it, so "02" gives
     * level 2 but is not treated as a guest.
     */
    @SerializedName("level")
    @Json(name = "level")
    private String level;
    @SerializedName("nodisturb")
    @Json(name = "nodisturb")
    private String nodisturb;
    @SerializedName("roadShowType")
    @Json(name = "roadShowType")
    private String roadShowType;
    @SerializedName("roadshowid")
    @Json(name = "roadshowid")
    private String roadshowid;
    /**
     * Transient, so Java serialization, Gson and Moshi all skip it: it is 0 after reading and
     * changes only through setMemberCount or copyToGroupItem.
     */
    private transient int memberCount;

    public String getAvatar() {
        return avatar;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public String getForbid() {
        return forbid;
    }

    public String getGid() {
        return gid;
    }

    public String getGisroadshow() {
        return gisroadshow;
    }

    public String getGname() {
        return gname;
    }

    public String getGnotice() {
        return gnotice;
    }

    public String getGtype() {
        return gtype;
    }

    public String getIsGuest() {
        return isGuest;
    }

    /**
     * isGuest 为 "1" 且 level 为管理员时视为嘉宾
     */
    public boolean isGuest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35167, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Log.i("IMGroupItem", "isGuest:" + this.isGuest + "\tlevel:" + this.level);
        // Both parts must hold: isGuest "1" with level "3" gives false, and a null field just
        // makes equals return false.
        return "1".equals(this.isGuest) && String.valueOf(2).equals(this.level);
    }

    public int getLevel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35169, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try {
            // A null or empty level counts as 1. Text such as "abc" throws NumberFormatException,
            // which is printed and also mapped to 1, so callers never see an exception.
            return TextUtils.isEmpty(this.level) ? 1 : Integer.parseInt(this.level);
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    public String getLevelStr() {
        return this.level;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public String getNodisturb() {
        return nodisturb;
    }

    public int getRoadShowType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35168, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try {
            // Same parsing rule as getLevel but with fallback 0, which lies outside the 1 to 4
            // range that getRoleTag tags.
            return TextUtils.isEmpty(this.roadShowType) ? 0 : Integer.parseInt(this.roadShowType);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String getRoadshowid() {
        return roadshowid;
    }

    public String getRoleTag() {
        // Starts empty so every path that matches no role, including roadShowType outside 1 to 4,
        // returns "" rather than null.
        String roleTag = "";
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35170, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int level = getLevel();
        int roadShowType = getRoadShowType();
        if (roadShowType < 5 && roadShowType >= 1) {
            // Guest is checked before the level tests, so level "2" with isGuest "1" yields the
            // guest tag, not the manager tag. For example, roadShowType "3", isGuest "1", level
            // "2" gives im_role_tag_guest.
            if (isGuest()) {
                roleTag = IMApplication.getStringR(R.string.im_role_tag_guest);
            } else if (level == 2) {
                roleTag = IMApplication.getStringR(R.string.im_role_tag_manager);
            } else if (level == 3) {
                roleTag = IMApplication.getStringR(R.string.im_role_tag_host);
            } else if (level == 5) {
                // Level 5 has its own combined label; level 1 passes every branch and keeps the
                // empty tag.
                roleTag = IMApplication.getStringR(R.string.im_role_tag_hg);
            }
        }
        return roleTag;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public void setForbid(String forbid) {
        this.forbid = forbid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setGisroadshow(String gisroadshow) {
        this.gisroadshow = gisroadshow;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public void setGtype(String gtype) {
        this.gtype = gtype;
    }

    public void setIsGuest(String isGuest) {
        this.isGuest = isGuest;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public boolean isGisroadshow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35166, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the exact text "1" counts; null, "0" or "true" all give false.
        return "1".equals(this.gisroadshow);
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setNodisturb(String nodisturb) {
        this.nodisturb = nodisturb;
    }

    public void setRoadShowType(String roadShowType) {
        this.roadShowType = roadShowType;
    }

    public void setRoadshowid(String roadshowid) {
        this.roadshowid = roadshowid;
    }

    public void copyToGroupItem(IMGroupItem copy) {
        // Returns at once if a patch handled the call or the target is null, so passing null does
        // nothing.
        if (PatchProxy.proxy(new Object[]{copy}, this, changeQuickRedirect, false, 35171, new Class[]{IMGroupItem.class}, Void.TYPE).isSupported || copy == null) {
            return;
        }
        // Copies twelve fields, including the transient memberCount; gnotice and gtype are not
        // set, so the target keeps its own values for those two.
        copy.setEncrypt(encrypt);
        copy.setRoadshowid(roadshowid);
        copy.setGid(gid);
        copy.setAvatar(avatar);
        copy.setForbid(forbid);
        copy.setGname(gname);
        copy.setIsGuest(isGuest);
        copy.setLevel(level);
        copy.setMemberCount(memberCount);
        copy.setNodisturb(nodisturb);
        copy.setRoadShowType(roadShowType);
        copy.setGisroadshow(gisroadshow);
    }
}
