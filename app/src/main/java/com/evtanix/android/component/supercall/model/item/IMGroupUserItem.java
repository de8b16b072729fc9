/*
 * Describes one group member as read from JSON, implementing IUserItem so shared user code can
 * read its name, company, avatar and status. getPingyin builds a lowercase sort key from the
 * display name on first use, caches it in pingyin and sets nameType as a side effect. getNameType
 * therefore stays 0 until getPingyin has run once. isGuest combines the isGuest string with the
 * int level, and the verify-and-settle accessors read and write isInUserOrSh.
 */
package com.evtanix.android.component.supercall.model.item;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.bean.supercallbean.IUserItem;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.PinyinUtils;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.moshi.Json;

@KeepNotProguard
public class IMGroupUserItem implements IUserItem {
    public static final int LEVEL_NORMAL = 1;
    public static final int LEVEL_MANAGER = 2;//管理员
    public static final int LEVEL_HOST = 3;//主持人

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("avatar")
    @Json(name = "avatar")
    private String avatar;

    @SerializedName("isBorad")
    @Json(name = "isBorad")
    private String isBorad;
    @SerializedName("isGuest")
    @Json(name = "isGuest")
    private String isGuest;
    @SerializedName("isInUserOrSh")
    @Json(name = "isInUserOrSh")
    private String isInUserOrSh;
    /**
     * Read as a JSON number, unlike IMGroupItem where level is a string; isGuest tests it against
     * 2 (LEVEL_MANAGER).
     */
    @SerializedName("level")
    @Json(name = "level")
    private int level;
    /**
     * 名称首字符类型：1 汉字，2 英文，3 数字，4 其他
     */
    private transient int nameType = 0;
    /**
     * name, username, nikname, company and position start as empty strings when the object is
     * built through its constructor, so a missing JSON key leaves "" rather than null.
     */
    @SerializedName("name")
    @Json(name = "name")
    private String name = "";
    @SerializedName("username")
    @Json(name = "username")
    private String username = "";
    @SerializedName("nikname")
    @Json(name = "nikname")
    private String nikname = "";
    @SerializedName("company")
    @Json(name = "company")
    private String company = "";
    @SerializedName("position")
    @Json(name = "position")
    private String position = "";

    /**
     * Cached sort key filled by getPingyin or setPingyin; transient, so it is rebuilt after
     * deserialization.
     */
    private transient String pingyin;

    @SerializedName("userid")
    @Json(name = "userid")
    private String userid;

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public String getCompany() {
        return company;
    }

    @Override
    public String getIsBorad() {
        return isBorad;
    }

    public String getIsInUserOrSh() {
        return this.isInUserOrSh;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getNameType() {
        return nameType;
    }

    @Override
    public String getNikname() {
        return nikname;
    }

    @Override
    public String getPingyin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35172, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A cached value, including one given through setPingyin, is returned lowercased, and
        // nameType is left as it was.
        if (pingyin != null) {
            return pingyin.toLowerCase();
        }
        String[] namePingying;
        String name = HexinUtils.getUserDisplayName(this);
        // Pinyin conversion is tried only when the first character is Chinese; any other first
        // character skips it.
        if (!TextUtils.isEmpty(name) && HexinUtils.isChineseChar(name.charAt(0))) {
            namePingying = PinyinUtils.toPinyinArray(name);
        } else {
            namePingying = null;
        }
        // Reached when conversion was skipped or produced nothing. nameType becomes 2 if
        // isAlphabetic2 accepts the first character, otherwise 3 if that character is a digit,
        // otherwise 4, which also covers an empty or null name. For example, "8848 team" gives 3
        // when '8' is not accepted as alphabetic.
        if (namePingying == null || namePingying.length == 0) {
            //是否 英文 数字 其他
            if (!TextUtils.isEmpty(name) && HexinUtils.isAlphabetic2(String.valueOf(name.charAt(0)))) {
                this.nameType = 2;
            } else if (!TextUtils.isEmpty(name) && TextUtils.isDigitsOnly(String.valueOf(name.charAt(0)))) {
                this.nameType = 3;
            } else {
                this.nameType = 4;
            }
            // Stored lowercased. An empty name is stored as "" and cached, but a null name leaves
            // pingyin null, so every later call repeats this work.
            this.pingyin = !TextUtils.isEmpty(name) ? name.toLowerCase() : name;
        } else {
            nameType = 1;
            // Only the first element of the pinyin array becomes the sort key.
            pingyin = namePingying[0];

        }
        if (!TextUtils.isEmpty(pingyin)) {
            return pingyin.toLowerCase();
        } else {
            return pingyin;
        }
    }

    @Override
    public String getPosition() {
        return position;
    }

    @Override
    public String getUserId() {
        return userid;
    }

    /**
     * Same value as getUserId; both return userid.
     */
    public String getUserid() {
        return userid;
    }

    @Override
    @Deprecated
    public String getUsername() {
        return username;
    }

    @Override
    public String getVerityAndSettleStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35174, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getIsInUserOrSh();
    }

    public boolean isGuest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35173, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Log.i("IMGroupItem", "isGuest:" + this.isGuest + "\tlevel:" + this.level);
        // setIsGuest(true) alone is not enough: with level 3 this still returns false, because
        // level must equal 2 as well.
        return "1".equals(this.isGuest) && this.level == 2;
    }

    @Override
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public void setCompany(String company) {
        this.company = company;
    }

    @Override
    public void setIsBorad(String isBorad) {
        this.isBorad = isBorad;
    }

    public void setIsGuest(boolean isGuest) {
        // Stores the boolean as "1" or "0", the string form that isGuest compares against.
        this.isGuest = isGuest ? "1" : "0";
    }

    public void setIsInUserOrSh(String s) {
        this.isInUserOrSh = s;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setNikname(String nikname) {
        this.nikname = nikname;
    }

    @Override
    public void setPingyin(String pingyin) {
        this.pingyin = pingyin;
    }

    @Override
    public void setPosition(String position) {
        this.position = position;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    @Deprecated
    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public void setVerityAndSettleStatus(String status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 35175, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Goes through setIsInUserOrSh, so this and getVerityAndSettleStatus share one field.
        setIsInUserOrSh(status);
    }
}
