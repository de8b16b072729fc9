/*
 * Holds one sales-department entry and builds it from a JSON object. parseSalesDepartmentListModel
 * lets GsonUtil fill the annotated fields, then reads is_online, hotline, protocol and
 * area_protocol by hand. Both protocol strings go through parseAccountJumpModel, which takes a
 * jump type from parseJumpType and reads the rest as '^'-separated segments with findKeyValue. The
 * parsing methods and isFirstRank first offer their call to PatchProxy and return its result when
 * it reports isSupported. The remaining members are plain accessors.
 */
package com.evtanix.ifind.weituo.component.salesDepartment;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.HxURLIntentUtil;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.evtanix.ifind.weituo.component.OnLineAccountJumpModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.moshi.Json;

import java.util.List;

/**
 * Desc: 营业部
 */
@KeepNotProguard
public class SalesDepartmentListModel {

    /**
     * Shared by every PatchProxy.proxy call in this class, the static parsers included.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Values for the type field. TYPE_BROKER_LIST is the default, and the other two can only be
     * set through setType.
     */
    public static final int TYPE_RECORD_HAS_COMPLETED = 0x100;
    public static final int TYPE_RECORD_WAIT_COMPLETED = 0x101;
    public static final int TYPE_BROKER_LIST = 0x102;

    @Json(name = "broker_id")
    @SerializedName("broker_id")
    private String sales_department_id = "";
    @Json(name = "broker_name")
    @SerializedName("broker_name")
    private String sales_department_name = "";
    @Json(name = "sj_logo")
    @SerializedName("sj_logo")
    private String sj_logo = "";
    @Json(name = "score")
    @SerializedName("score")
    private String score = "";
    @Json(name = "labels")
    @SerializedName("labels")
    private String[] labels = null;
    @Json(name = "tips")
    @SerializedName("tips")
    private String tips;
    @Json(name = "area_code")
    @SerializedName("area_code")
    private String area_code = "";
    @Json(name = "tier")
    @SerializedName("tier")
    private String tier;
    @Json(name = "slogan")
    @SerializedName("slogan")
    private String slogan;
    @Json(name = "price")
    @SerializedName("price")
    private String price;
    @Json(name = "rank")
    @SerializedName("rank")
    private String rank;
    @Json(name = "step_name")
    @SerializedName("step_name")
    private String stepName;

    /**
     * Set in parseSalesDepartmentListModel from the is_online key; it stays false when that key is
     * absent.
     */
    private boolean isOnline;
    private String sort;

    @Json(name = "activities")
    @SerializedName("activities")
    private List<String> advertise = null;
    /**
     * Filled from the hotline key by parseTel and stays null when that key is absent.
     */
    private String[] hotlineList = null;

    //应该跳转的地址
    private String recommendUrl = null;

    private OnLineAccountJumpModel onLineAccountJumpModel = null;

    private OnLineAccountJumpModel areaOnLineAccountJumpModel = null;
    private int type = TYPE_BROKER_LIST;

    private static String findKeyValue(String key, String content) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{key, content}, null, changeQuickRedirect, true, 90345, new Class[]{String.class, String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
        return content.substring(content.indexOf(key) + key.length() + 1);
    }


    // 热线电话
    private static String[] parseTel(String tel) {
		// Splits on ';', so "123;456" gives [123, 456]. String.split drops trailing empty pieces,
		// so "123;" gives [123], while an empty string gives one empty entry.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{tel}, null, changeQuickRedirect, true, 90344, new Class[]{String.class}, String[].class);
		if (result.isSupported) {
			return (String[]) result.result;
		}
        return tel.split(";");
    }

    /**
     * Returns null for an empty value or one that parseJumpType does not recognise; otherwise it
     * builds a jump model whose type code is set before any segment is read.
     */
    private static OnLineAccountJumpModel parseAccountJumpModel(String value) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 90346, new Class[]{String.class}, OnLineAccountJumpModel.class);
		if (result.isSupported) {
			return (OnLineAccountJumpModel) result.result;
		}
        if (value == null || "".equals(value)) {
            return null;
        }
        String urlType = parseJumpType(value);
        if (TextUtils.isEmpty(urlType)) {
            return null;
        }
        OnLineAccountJumpModel model = new OnLineAccountJumpModel();
        model.setOpenAccountJumpType(urlType);
        // Everything after the first 12 characters is split on '^' into key segments.
        String urlContent = value.substring(12, value.length());
        String[] splits = StringUtils.splitIgnoringTrailingEmpty(urlContent,"^");
        for (int i = 0; i < splits.length; i++) {
            String ari = splits[i];
            // schemeurl is tested before url because every schemeurl segment also contains "url".
            // Segments starting with paramstring are kept out of both branches, since their
            // parameters may contain either word.
            if (ari.contains("schemeurl") && !ari.startsWith("paramstring")) {
                model.setJumpScheme(findKeyValue("schemeurl", ari));
            } else if (ari.contains("url") && !ari.startsWith("paramstring")) {
                String url = findKeyValue("url", ari);
                // Where the url is stored depends on the whole value, not on the segment. For
                // isYmtzUrl or explorer values it is the open-account url, for application values
                // the download url, and for any other type it is dropped.
                if (HxURLIntentUtil.isYmtzUrl(value)
                        || HxURLIntentUtil.isJumpExplorerUrl(value)) {
                    model.setOpenAccountJumpUrl(url);
                } else if (HxURLIntentUtil.isJumpApplicationUrl(value)) {
                    model.setDownloadUrl(url);
                }
            } else if (ari.contains("packageName")) {
                model.setPackageName(findKeyValue("packageName", ari));
            } else if (ari.contains("className")) {
                model.setClassName(findKeyValue("className", ari));
            } else if (ari.contains("paramstring")) {
                String paramstrings = findKeyValue("paramstring", ari);
                // Parameters are '&'-separated name=value pairs, and only pairs with exactly two
                // parts are kept, so "a=1&b&c=2=3" stores just a=1.
                String[] params = paramstrings.split("&");
                for (int j = 0; j < params.length; j++) {
                    String[] pair = params[j].split("=");
                    if(pair.length==2){
                        model.putParam(pair[0], pair[1]);
                    }
                }
            }
        }
        return model;
    }

    private static String parseJumpType(String value) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 90347, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
        // The first matching check wins, giving "1" to "5" in the order application, SDK,
        // isYmtzUrl, explorer, plugin; null means no check matched.
        if (HxURLIntentUtil.isJumpApplicationUrl(value)) {
            return "1";
        } else if (HxURLIntentUtil.isJumpSdkUrl(value)) {
            return "2";
        } else if (HxURLIntentUtil.isYmtzUrl(value)) {
            return "3";
        } else if (HxURLIntentUtil.isJumpExplorerUrl(value)) {
            return "4";
        } else if (HxURLIntentUtil.isJumpPluginUrl(value)) {
            return "5";
        }
        return null;
    }

    public String getRecommendUrl() {
        return recommendUrl;
    }

    public void setRecommendUrl(String recommendUrl) {
        this.recommendUrl = recommendUrl;
    }

    public List<String> getAdvertise() {
        return advertise;
    }

    public String getSales_department_id() {
        return sales_department_id;
    }

    public String getSales_department_name() {
        return sales_department_name;
    }

    public String getSj_logo() {
        return sj_logo;
    }

    public String getScore() {
        return score;
    }

    public String getTips() {
        return tips;
    }

    public String[] getLabels() {
        return labels;
    }

    public String getArea_code() {
        return area_code;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getTier() {
        return tier;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getPrice() {
        return price;
    }

    public String getRank() {
        return rank;
    }

    public String getStepName() {
        return stepName;
    }

    public boolean isFirstRank() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90342, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
        // True only for the exact string "1"; null, "01" or " 1" give false.
        return "1".equals(getRank());
    }

    @NonNull
    public static SalesDepartmentListModel parseSalesDepartmentListModel(JsonObject temjsonObject) throws Exception {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{temjsonObject}, null, changeQuickRedirect, true, 90343, new Class[]{JsonObject.class}, SalesDepartmentListModel.class);
		if (result.isSupported) {
			return (SalesDepartmentListModel) result.result;
		}
        // Gson maps the annotated keys such as broker_id and broker_name onto the fields; the keys
        // below are read by hand from the same JsonObject.
        SalesDepartmentListModel model = GsonUtil.fromJsonElement(temjsonObject, SalesDepartmentListModel.class);
        // A key present with a JSON null value makes getAsString throw; nothing here catches it,
        // so it leaves through the declared throws Exception.
        JsonElement isOnlineElt = temjsonObject.get("is_online");
        if (isOnlineElt != null) {
            // Only the string "true" counts as online.
            model.isOnline = TextUtils.equals(isOnlineElt.getAsString(), "true");
        }

        JsonElement hotlineElt = temjsonObject.get("hotline");
        if (hotlineElt != null) {
            model.hotlineList = parseTel(hotlineElt.getAsString());
        }

        JsonElement openAccountElt = temjsonObject.get("protocol");
        if (openAccountElt != null) {
            String value = openAccountElt.getAsString();
            // An empty protocol string is skipped, so the field stays null, the same result
            // parseAccountJumpModel gives for unrecognised values.
            if (value != null && !"".equals(value)) {
                model.onLineAccountJumpModel = parseAccountJumpModel(value);
            }
        }

        JsonElement openAccountAreaElt = temjsonObject.get("area_protocol");
        if (openAccountAreaElt != null) {
            // area_protocol is parsed the same way into a separate model.
            String value = openAccountAreaElt.getAsString();
            if (value != null && !"".equals(value)) {
                model.areaOnLineAccountJumpModel = parseAccountJumpModel(value);
            }
        }
        return model;
    }

    public String[] getHotlineList() {
        return hotlineList;
    }

    public OnLineAccountJumpModel getOnLineAccountJumpModel() {
        return onLineAccountJumpModel;
    }

    public OnLineAccountJumpModel getAreaOnLineAccountJumpModel() {
        return areaOnLineAccountJumpModel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
