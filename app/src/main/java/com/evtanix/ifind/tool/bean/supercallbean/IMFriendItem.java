/*
 * Holds one contact's profile as mapped by the Moshi and Gson field annotations, exposes it
 * through IUserItem, and derives a lowercase sort key in getPingyin. getPingyin builds the key
 * once from HexinUtils.getUserDisplayName(this), caches it in pingyin and sets nameType as a side
 * effect. getNameType therefore reports TYPE_UNKNOW until getPingyin has run on an instance with
 * no cached key. A key preset through setPingyin is returned as is and leaves nameType untouched.
 * getUserId and the verify-and-settle status pair read and write desid and isInUserOrSh.
 */
package com.evtanix.ifind.tool.bean.supercallbean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.PinyinUtils;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.moshi.Json;

@KeepNotProguard
public class IMFriendItem implements IUserItem {
    /**
     * PatchProxy.proxy consults this hook; when it reports a supported result, the method returns
     * that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Json(name = "avatar")
    @SerializedName(value = "avatar")
    private String avatar;

    @Json(name = "isBorad")
    @SerializedName(value = "isBorad")
    private String isBorad;

    /**
     * Company, companyType, position, email and the name fields start as empty strings, so a
     * payload that omits these keys leaves "" rather than null when the parser runs the field
     * initializers.
     */
    @Json(name = "company")
    @SerializedName(value = "company")
    private String company = "";

    @Json(name = "companyType")
    @SerializedName(value = "companyType")
    private String companyType = "";

    @Json(name = "position")
    @SerializedName(value = "position")
    private String position = "";

    @Json(name = "email")
    @SerializedName(value = "email")
    private String email = "";

    /**
     * Cached sort key written by getPingyin or setPingyin; being transient, Gson, Moshi and Java
     * serialization all skip it, so it is rebuilt after a round trip.
     */
    private transient String pingyin;

    @Json(name = "desid")
    @SerializedName(value = "desid")
    private String desid;

    @Json(name = "encrypt")
    @SerializedName(value = "encrypt")
    private String encrypt;


    @Json(name = "nikname")
    @SerializedName(value = "nikname")
    private String nikname = "";
    @Json(name = "name")
    @SerializedName(value = "name")
    private String name = "";
    @Json(name = "username")
    @SerializedName(value = "username")
    private String username = "";


    @Json(name = "two_way")
    @SerializedName(value = "two_way")
    private int two_way;

    @Json(name = "defrind")
    @SerializedName(value = "defrind")
    private int defrind;

    @Json(name = "nodisturb")
    @SerializedName(value = "nodisturb")
    private int nodisturb;

    @Json(name = "note")
    @SerializedName(value = "note")
    private String note;

    @Json(name = "isInUserOrSh")
    @SerializedName(value = "isInUserOrSh")
    private String isInUserOrSh;


    /**
     * One of the IUserItem TYPE_ codes for the display name's first character; only getPingyin
     * writes it, and as a transient field it is TYPE_UNKNOW again after deserialization.
     */
    private transient int nameType = TYPE_UNKNOW;

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public String getCompany() {
        return company;
    }

    public String getCompanyType() {
        return companyType;
    }

    public int getDefrind() {
        return defrind;
    }

    public String getDesid() {
        return desid;
    }

    public String getEmail() {
        return email;
    }

    public String getEncrypt() {
        return encrypt;
    }

    @Override
    public String getIsBorad() {
        return isBorad;
    }

    public String getIsInUserOrSh() {
        return isInUserOrSh;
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

    public int getNodisturb() {
        return nodisturb;
    }

    public String getNote() {
        return note;
    }

    @Override
    public String getPingyin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84761, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A cached or preset key is returned lowercased without reclassifying nameType.
        if (pingyin != null) {
            return pingyin.toLowerCase();
        }
        String displayName = HexinUtils.getUserDisplayName(this);
        String[] pinyinArray = null;
        // Only a display name whose first character passes HexinUtils.isChineseChar is converted
        // to pinyin.
        if (!TextUtils.isEmpty(displayName) && HexinUtils.isChineseChar(displayName.charAt(0))) {
            pinyinArray = PinyinUtils.toPinyinArray(displayName);
        }
        // With no pinyin (non-Chinese first character, empty name or an empty result), the first
        // character decides the type: accepted by isAlphabetic2 gives TYPE_ENGLISH, a digit gives
        // TYPE_DIGIT, and anything else gives TYPE_OTHER, as does an empty or null name.
        if (pinyinArray == null || pinyinArray.length == 0) {
            if (!TextUtils.isEmpty(displayName) && HexinUtils.isAlphabetic2(String.valueOf(displayName.charAt(0)))) {
                this.nameType = TYPE_ENGLISH;
            } else if (!TextUtils.isEmpty(displayName) && TextUtils.isDigitsOnly(String.valueOf(displayName.charAt(0)))) {
                this.nameType = TYPE_DIGIT;
            } else {
                this.nameType = TYPE_OTHER;
            }
            // An empty display name is stored as "" and a null one as null, so this method can
            // return null; e.g. null gives TYPE_OTHER and a null key.
            this.pingyin = !TextUtils.isEmpty(displayName) ? displayName.toLowerCase() : displayName;
        } else {
            // Only the first array element becomes the key; it is stored as returned and
            // lowercased on the way out.
            this.nameType = TYPE_CHINESE;
            this.pingyin = pinyinArray[0];
        }
        // The empty check keeps toLowerCase from running on a null key.
        if (!TextUtils.isEmpty(this.pingyin)) {
            return this.pingyin.toLowerCase();
        }
        return this.pingyin;
    }

    @Override
    public String getPosition() {
        return position;
    }

    public int getTwo_way() {
        return two_way;
    }

    /**
     * The user id is the desid field, so setDesid also changes what this returns.
     */
    @Override
    public String getUserId() {
        return desid;
    }

    @Override
    public String getUsername() {
        return username;
    }

    /**
     * The status lives in isInUserOrSh, so this pair and getIsInUserOrSh/setIsInUserOrSh share one
     * field.
     */
    @Override
    public String getVerityAndSettleStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84762, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getIsInUserOrSh();
    }

    @Override
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public void setCompany(String company) {
        this.company = company;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public void setDesid(String desid) {
        this.desid = desid;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    @Override
    public void setIsBorad(String isBorad) {
        this.isBorad = isBorad;
    }

    public void setIsInUserOrSh(String isInUserOrSh) {
        this.isInUserOrSh = isInUserOrSh;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setNikname(String nikname) {
        this.nikname = nikname;
    }

    public void setNodisturb(int nodisturb) {
        this.nodisturb = nodisturb;
    }

    @Override
    public void setPingyin(String pingyin) {
        this.pingyin = pingyin;
    }

    @Override
    public void setPosition(String position) {
        this.position = position;
    }

    public void setTwo_way(int two_way) {
        this.two_way = two_way;
    }

    @Override
    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public void setVerityAndSettleStatus(String status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 84763, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        setIsInUserOrSh(status);
    }
}
