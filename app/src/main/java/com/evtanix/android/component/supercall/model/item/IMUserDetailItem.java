/*
 * Holds a user's profile as read from JSON, implementing IUserItem like IMGroupUserItem but with
 * more fields such as card, email, note and several int values. getCompany hides the text "--" for
 * accounts whose jgproperty_type is "2". getPingyin lazily builds and caches a lowercase sort key,
 * and getNameType always returns 0 because nothing here classifies names. The verify-and-settle
 * accessors read and write isInUserOrSh. Methods that call PatchProxy return the patch's result
 * whenever it reports the call as supported.
 */
package com.evtanix.android.component.supercall.model.item;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.bean.supercallbean.IUserItem;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.PinyinUtils;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.moshi.Json;

@KeepNotProguard
public class IMUserDetailItem implements IUserItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * getCompany compares jgproperty_type with the literal "2", the same value as this constant.
     */
    public static final String ACCOUNT_TYPE_COMPANY = "2"; // jgproperty_type 为 2 表示机构账号

    @SerializedName("avatar")
    @Json(name = "avatar")
    private String avatar;
    @SerializedName("card")
    @Json(name = "card")
    private String card = "";
    @SerializedName("company")
    @Json(name = "company")
    private String company = "";
    /**
     * defrind, nodisturb and two_way are JSON ints that stay 0 when the key is absent. The class
     * has no setters for them, so only deserialization fills them.
     */
    @SerializedName("defrind")
    @Json(name = "defrind")
    private int defrind;
    @SerializedName("description")
    @Json(name = "description")
    private String description = "";
    @SerializedName("email")
    @Json(name = "email")
    private String email = "";
    @SerializedName("isBorad")
    @Json(name = "isBorad")
    private String isBorad;
    @SerializedName("isInUserOrSh")
    @Json(name = "isInUserOrSh")
    private String isInUserOrSh;
    @SerializedName("jgproperty_type")
    @Json(name = "jgproperty_type")
    private String jgproperty_type;
    @SerializedName("name")
    @Json(name = "name")
    private String name = "";
    /**
     * Transient cache for getPingyin, so it is rebuilt after deserialization.
     */
    private transient String pingyin;
    @SerializedName("nikname")
    @Json(name = "nikname")
    private String nikname = "";
    @SerializedName("nodisturb")
    @Json(name = "nodisturb")
    private int nodisturb;
    @SerializedName("note")
    @Json(name = "note")
    private String note;
    @SerializedName("position")
    @Json(name = "position")
    private String position = "";
    @SerializedName("two_way")
    @Json(name = "two_way")
    private int two_way;
    /**
     * userid and username default to "" here, while IMGroupUserItem leaves userid null.
     */
    @SerializedName("userid")
    @Json(name = "userid")
    private String userid = "";
    @SerializedName("username")
    @Json(name = "username")
    private String username = "";

    @Override
    public String getAvatar() {
        return this.avatar;
    }

    public String getCard() {
        return this.card;
    }

    @Override
    public String getCompany() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35177, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if ("2".equals(getJgproperty_type()) && "--".equals(this.company)) {
            return "";
        } else {
            return this.company;
        }
    }

    public int getDefrind() {
        return this.defrind;
    }

    public String getDescription() {
        return this.description;
    }

    public String getEmail() {
        return this.email;
    }

    @Override
    public String getIsBorad() {
        return this.isBorad;
    }

    public String getIsInUserOrSh() {
        return this.isInUserOrSh;
    }

    public String getJgproperty_type() {
        return this.jgproperty_type;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public int getNameType() {
        // Always 0: unlike IMGroupUserItem, getPingyin here never sets a name type.
        return 0;
    }

    @Override
    public String getNikname() {
        return this.nikname;
    }

    public int getNodisturb() {
        return this.nodisturb;
    }

    public String getNote() {
        return this.note;
    }

    @Override
    public String getPingyin() {
        String[] namePingying;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35176, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A cached or preset value from setPingyin is returned lowercased without recomputation.
        String pingyin = this.pingyin;
        if (pingyin != null) {
            return pingyin.toLowerCase();
        }
        String name = HexinUtils.getUserDisplayName(this);
        // Conversion is tried for any non-empty display name, not only one starting with a Chinese
        // character.
        if (!TextUtils.isEmpty(name)) {
            namePingying = PinyinUtils.toPinyinArray(name);
        } else {
            namePingying = null;
        }
        if (namePingying == null || namePingying.length == 0) {
            // When conversion yields nothing, the display name itself is cached without
            // lowercasing and the return below lowercases it. A null name stays null, so the work
            // repeats on the next call.
            this.pingyin = name;
        } else {
            // Only the first pinyin element becomes the sort key.
            this.pingyin = namePingying[0];
        }
        if (!TextUtils.isEmpty(this.pingyin)) {
            return this.pingyin.toLowerCase();
        }
        return this.pingyin;
    }

    @Override
    public String getPosition() {
        return this.position;
    }

    public int getTwo_way() {
        return this.two_way;
    }

    @Override
    public String getUserId() {
        return this.userid;
    }

    @Override
    public String getUsername() {
        return this.username;
    }

    @Override
    public String getVerityAndSettleStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35178, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads the same field as getIsInUserOrSh.
        return getIsInUserOrSh();
    }

    @Override
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCard(String card) {
        this.card = card;
    }

    @Override
    public void setCompany(String company) {
        this.company = company;
    }

    @Override
    public void setIsBorad(String isBorad) {
        this.isBorad = isBorad;
    }

    public void setIsInUserOrSh(String isInUserOrSh) {
        this.isInUserOrSh = isInUserOrSh;
    }

    public void setJgproperty_type(String jgproperty_type) {
        this.jgproperty_type = jgproperty_type;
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

    @Override
    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public void setVerityAndSettleStatus(String status) {
        // Writes isInUserOrSh unless a patch handled the call, so this setter and its getter share
        // that field.
        if (!PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 35179, new Class[]{String.class}, Void.TYPE).isSupported) {
            setIsInUserOrSh(status);
        }
    }
}
