/*
 * Maps market titles, keys and index codes to a display template, a frame id and a stock type,
 * using two JSON config files read through FileUpdateCtrl. The template file becomes a shared
 * static map keyed by each title and key, and the index file becomes a list of code-to-type
 * entries. Both are filled by loadConfig, which getTemplateByTitle and setDefaultFrameId run under
 * a class lock the first time the map is null. setDefaultFrameId writes the resolved frame id and
 * stock type into an EQParam, and the is...Template helpers classify template names against the
 * TYPE_ constants. Each method of the outer class first offers the call to PatchProxy and runs its
 * own body only when that is not supported.
 */
package com.evtanix.ifind.market.manager;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.moshi.Json;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefalutTemlateSelectedManager {

    private static final String TAG = "DefalutTemlateSelectedManager";
    /**
     * 模板配置文件
     */
    private static final String TEMPLATE_CONFIG_FILE = "stock/stock_template_config_new.json";
    /**
     * 具体股指代码对应类型配置文件
     */
    private static final String INDEX_TYPE_CONFIG_FILE = "stock/stock_index_type_config.json";

    /**
     * Maps each title or key to its bean. parseTemplateJson replaces it as a whole, and it stays
     * null until a load reaches parsing, which is what the lazy checks test.
     */
    private static volatile Map<String, TemplateBean> templates;
    /**
     * Set only by loadConfig from the index file. getStockTypeByIndexCode does not trigger a load,
     * so this stays null until another call has loaded the config.
     */
    private static List<IndexType> indexTypes;

    /**
     * Passed to each PatchProxy.proxy call in this class as the place where a replacement
     * implementation is looked up.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Type names as they appear in the config files' stockType and type fields and as template
     * names; all comparisons against them are exact and case-sensitive.
     */
    public static final String TYPE_GG = "gg";
    public static final String TYPE_GZ = "gz";
    public static final String TYPE_QQ = "qq";
    public static final String TYPE_HS = "hs";
    public static final String TYPE_SB = "sb";
    public static final String TYPE_QH = "qh";
    public static final String TYPE_MG = "mg";
    public static final String TYPE_HK = "hk";
    public static final String TYPE_UK = "uk";
    public static final String TYPE_WH = "wh";
    public static final String TYPE_BOND = "bond";      //债券
    public static final String TYPE_H_BOND = "h_bond";
    public static final String TYPE_HS_BOND = "hs_bond";
    public static final String TYPE_S_BOND = "s_bond";
    public static final String TYPE_SZ_BOND = "sz_bond";
    public static final String TYPE_BJ_BOND = "bj_bond";   //北交债券
    public static final String TYPE_FUND = "fund";   //基金
    public static final String TYPE_FUND_A = "fund_a";   //分级基金
    public static final String TYPE_FUND_B = "fund_b";
    public static final String TYPE_FUND_C = "fund_c";
    public static final String TYPE_ASSET_A = "asset_a";   //资产证券化
    public static final String TYPE_ASSET_B = "asset_b";   //资产证券化
    public static final String TYPE_ASSET_C = "asset_c";   //资产证券化
    public static final String TYPE_KCB = "kcb";   //科创板
    public static final String TYPE_CYB = "cyb";   //创业板
    public static final String TYPE_TLBJ = "tlbj";

    /**
     * @param hxIndexCode 不是板块代码。 ifind代码
     */
    public static IStockType.TTOFstockType getStockTypeByIndexCode(String hxIndexCode) {
        // When PatchProxy reports the call as supported, the replacement's result is returned and
        // nothing below runs; the same guard opens every method of this class.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hxIndexCode}, null, changeQuickRedirect, true, 83303, new Class[]{String.class}, IStockType.TTOFstockType.class);
        if (result.isSupported) {
            return (IStockType.TTOFstockType) result.result;
        }
        // A null or empty code, or index types not yet loaded, skips the search and yields
        // TTOF_GZ.
        if (indexTypes != null && !TextUtils.isEmpty(hxIndexCode)) {
            for (int i = 0; i < indexTypes.size(); i++) {
                IndexType indexType = indexTypes.get(i);
                // An entry with the right code but another type, for example "gz", does not end
                // the loop, so a later entry for the same code can still return hs, mg or hk.
                if (indexType != null && hxIndexCode.equals(indexType.getHxcode())) {
                    String type = indexType.getType();
                    if (TYPE_HS.equals(type)) {
                        return IStockType.TTOFstockType.TTOF_HS;
                    }else if (TYPE_MG.equals(type)) {
                        return IStockType.TTOFstockType.TTOF_MG;
                    }else if (TYPE_HK.equals(type)) {
                        return IStockType.TTOFstockType.TTOF_HK;
                    }
                }
            }
            // No matching entry, or matches of other types only, defaults to TTOF_GZ, the same
            // result as when the guard fails.
            return IStockType.TTOFstockType.TTOF_GZ;
        }
        return IStockType.TTOFstockType.TTOF_GZ;
    }

    /**
     * Names without a case, such as "fund", "hs_bond", "sz_bond", "gg", "qq" or "tlbj", give null,
     * and both "bj_bond" and "sb_bond" give TTOF_BOND_BJ. A null name would throw in the switch,
     * but the only caller passes optString results, which are never null.
     */
    private static IStockType.TTOFstockType stockTypeFromTypeName(String typeName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{typeName}, null, changeQuickRedirect, true, 83302, new Class[]{String.class}, IStockType.TTOFstockType.class);
        if (result.isSupported) {
            return (IStockType.TTOFstockType) result.result;
        }
        IStockType.TTOFstockType type = null;
        switch (typeName) {
            case TYPE_H_BOND:
            case TYPE_S_BOND:
                type = IStockType.TTOFstockType.TTOF_ZQ_HS;
                break;
            case TYPE_BJ_BOND:
                type = IStockType.TTOFstockType.TTOF_BOND_BJ;
                break;
            case TYPE_ASSET_A:
                type = IStockType.TTOFstockType.TTOF_ASSET_A;
                break;
            case TYPE_ASSET_B:
                type = IStockType.TTOFstockType.TTOF_ASSET_B;
                break;
            case TYPE_ASSET_C:
                type = IStockType.TTOFstockType.TTOF_ASSET_C;
                break;
            case TYPE_GZ:
                type = IStockType.TTOFstockType.TTOF_GZ;
                break;
            case TYPE_QH:
                type = IStockType.TTOFstockType.TTOF_QH;
                break;
            case TYPE_MG:
                type = IStockType.TTOFstockType.TTOF_MG;
                break;
            case TYPE_SB:
                type = IStockType.TTOFstockType.TTOF_SB;
                break;
            case TYPE_HK:
                type = IStockType.TTOFstockType.TTOF_HK;
                break;
            case TYPE_HS:
                type = IStockType.TTOFstockType.TTOF_HS;
                break;
            case TYPE_UK:
                type = IStockType.TTOFstockType.TTOF_UK;
                break;
            case TYPE_WH:
                type = IStockType.TTOFstockType.TTOF_WH;
                break;
            case TYPE_FUND_A:
                type = IStockType.TTOFstockType.TTOF_JJ_FB_FJ;
                break;
            case TYPE_FUND_B:
                type = IStockType.TTOFstockType.TTOF_JJ_KF;
                break;
            case TYPE_FUND_C:
                type = IStockType.TTOFstockType.TTOF_JJ_HB;
                break;
            case TYPE_CYB:
                type = IStockType.TTOFstockType.TTOF_CYB_TYPE;
                break;
            case TYPE_KCB:
                type = IStockType.TTOFstockType.TTOF_KCB_TYPE;
                break;
            case TYPE_BOND:
                type = IStockType.TTOFstockType.TTOF_ZQ;
                break;
            // This is a constant expression, so it is a legal case label equal to "sb_bond".
            case TYPE_SB + "_" + TYPE_BOND:
                type = IStockType.TTOFstockType.TTOF_BOND_BJ;
                break;
        }
        return type;
    }

    /**
     * Returns the template string for a title or key, loading the config first if needed. The
     * result is null when the title is null, when it is unknown, or when the load left the map
     * null.
     */
    public static String getTemplateByTitle(String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title}, null, changeQuickRedirect, true, 83298, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Double-checked lazy load. The field is volatile, and parseTemplateJson publishes the
        // map only after filling it.
        if (templates == null) {
            synchronized (DefalutTemlateSelectedManager.class) {
                if (templates == null) {
                    loadConfig();
                }
            }
        }
        String template = null;
        if (title != null && templates != null && templates.containsKey(title)) {
            TemplateBean bean = templates.get(title);
            if (bean != null) {
                template = bean.template;
            }
        }
        return template;
    }

    /**
     * Reads the template file, then the index-type file. If the template stream is null, this
     * returns before reading index types and templates stays null, so the next lazy caller tries
     * again. If only the index stream is null, templates is filled but indexTypes keeps its old
     * value.
     */
    public static void loadConfig() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 83294, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        InputStream inputStream = FileUpdateCtrl.getInstance().getFileStreamInternal(TEMPLATE_CONFIG_FILE, true, true);
        if (inputStream == null) {
            Log.i(TAG, "file inputStream is null");
            return;
        } else {
            String jsonStr = FileUtil.readStreamAsString(inputStream);
            parseTemplateJson(jsonStr, true);
        }

        InputStream inputStreamTemplate = FileUpdateCtrl.getInstance().getFileStreamInternal(INDEX_TYPE_CONFIG_FILE, true, true);
        if (inputStreamTemplate == null) {
            Log.i(TAG, "file inputStream is null");
            return;
        } else {
            String jsonStr= FileUtil.readStreamAsString(inputStreamTemplate);
            // Gson maps the "stock_indexs" array onto TypesBean; a null result leaves indexTypes
            // unchanged.
            TypesBean typesBean = HexinUtils.getGson().fromJson(jsonStr, TypesBean.class);
            if (typesBean != null) {
                indexTypes = typesBean.getStockIndexs();
            }
        }
    }

    /**
     * True only for "bj_bond" and "sb_bond", the two names that stockTypeFromTypeName maps to
     * TTOF_BOND_BJ; both also pass isBondTemplate.
     */
    public static boolean isSpecialBondTemplate(final String template) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{template}, null, changeQuickRedirect, true, 83301, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return TYPE_BJ_BOND.equals(template) || (TYPE_SB + "_" + TYPE_BOND).equals(template);
    }

    /**
     * Seven bond names count. Null or any other string gives false, because equals is called on
     * the constants.
     */
    public static boolean isBondTemplate(final String template) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{template}, null, changeQuickRedirect, true, 83300, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return TYPE_BOND.equals(template) ||
                TYPE_H_BOND.equals(template) ||
                TYPE_S_BOND.equals(template) ||
                TYPE_HS_BOND.equals(template) ||
                TYPE_SZ_BOND.equals(template) ||
                TYPE_BJ_BOND.equals(template) ||
                (TYPE_SB + "_" + TYPE_BOND).equals(template);
    }

    /**
     * Four fund names count, including plain "fund", which stockTypeFromTypeName leaves unmapped.
     */
    public static boolean isFundTemplate(final String template) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{template}, null, changeQuickRedirect, true, 83299, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return TYPE_FUND_A.equals(template) ||
                TYPE_FUND_B.equals(template) ||
                TYPE_FUND_C.equals(template) ||
                TYPE_FUND.equals(template);
    }

    /**
     * isFirst allows one fallback to the bundled asset copy. The retry passes false, so a broken
     * asset cannot recurse any further.
     */
    private static void parseTemplateJson(String jsonStr, final boolean isFirst) {
        if (PatchProxy.proxy(new Object[]{jsonStr, new Byte(isFirst ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 83295, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The map is built locally and published after parsing, so on a JSON error it holds whatever
        // entries were put before the failure, or none; callers never see null after a load reaches
        // this point.
        Map<String, TemplateBean> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String version = jsonObject.optString("version", "");
            JSONArray templateArr = jsonObject.optJSONArray("templateArr");
            // If "templateArr" is absent, optJSONArray returns null and a JSONException is thrown
            // so the catch below handles it.
            if (templateArr == null) {
                throw new JSONException("templateArr is missing");
            }
            // Each entry needs a non-zero frameid; entries with 0 or no frameid are skipped. One
            // TemplateBean is shared by all of its titles and keys. For example, titles "A,,B" and
            // keys "k1" put A, B and k1, and the empty piece is skipped. A name repeated in a
            // later entry overwrites the earlier mapping.
            for (int i = 0; i < templateArr.length(); i++) {
                JSONObject obj = templateArr.optJSONObject(i);
                final int frameId = obj.optInt("frameid", 0);
                final String stockTypeValue = obj.optString("stockType");
                final String template = obj.optString("template");
                if (frameId != 0) {
                    TemplateBean tb = new TemplateBean();
                    tb.frameId = frameId;
                    tb.stockType = stockTypeFromTypeName(stockTypeValue);
                    tb.stockTypeValue = stockTypeValue;
                    tb.template = template;
                    String titles = obj.optString("titles", null);
                    if (titles != null) {
                        String[] temp = titles.split(",");
                        for (int it = 0; it < temp.length; it++) {
                            String t = temp[it];
                            if (t != null && !t.equals("")) {
                                map.put(t, tb);
                            }
                        }
                    }
                    String keys = obj.optString("keys", null);

                    if (keys != null) {
                        String[] tmps = keys.split(",");
                        for (int it = 0; it < tmps.length; it++) {
                            String tmp = tmps[it];
                            if (!TextUtils.isEmpty(tmp)) {
                                map.put(tmp, tb);
                            }
                        }
                    }
                }
            }
            // Publishing only after the loop lets the lazy null checks elsewhere see either null
            // or a finished map.
            templates = map;
        } catch (JSONException e) {
            e.printStackTrace();
            // The partial map is published before the fallback; a fallback parse that succeeds
            // then replaces it with its own map.
            templates = map;

            // 回退兼容
            if (isFirst && CodeSwitch.getSwitchFlagWithDefault("switch_template_select_init", true)) {
                // The asset path puts "fileupdate/" in front of the same relative name, giving
                // "fileupdate/stock/stock_template_config_new.json".
                String localJson = FileUtil.readAssetAsString(MarketUtil.getContext().getAssets(), "fileupdate/" + TEMPLATE_CONFIG_FILE);
                parseTemplateJson(localJson, false);
            }
        }
    }

    /**
     * Passing 0 makes setDefaultFrameId look up both the frame id and the stock type by title.
     */
    public static void applyDefaultFrame(EQParam gotoParam, String title) {
        if (!PatchProxy.proxy(new Object[]{gotoParam, title}, null, changeQuickRedirect, true, 83296, new Class[]{EQParam.class, String.class}, Void.TYPE).isSupported) {
            setDefaultFrameId(gotoParam, title, 0);
        }
    }

    /**
     * A non-zero frameid is used as given and skips the title lookup, so stockType stays null.
     * With frameid 5, key 131 becomes 5 and the stock type slots keep their values; an empty slot
     * is only set to null. With 0 and an unknown title, key 131 becomes 0.
     */
    public static void setDefaultFrameId(EQParam gotoParam, String title, int frameid) {
        if (PatchProxy.proxy(new Object[]{gotoParam, title, new Integer(frameid)}, null, changeQuickRedirect, true, 83297, new Class[]{EQParam.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (templates == null) {
            synchronized (DefalutTemlateSelectedManager.class) {
                if (templates == null) {
                    loadConfig();
                }
            }
        }

        // The config is loaded before this check, so a null param still triggers the first load.
        if (gotoParam == null) {
            return;
        }

        int realFrameid = 0;
        IStockType.TTOFstockType stockType = null;
        if (frameid == 0) {
            if (title != null && templates != null && templates.containsKey(title)) {
                TemplateBean bean = templates.get(title);
                if (bean != null) {
                    realFrameid = bean.frameId;
                    stockType = bean.stockType;
                }
            }
        } else {
            realFrameid = frameid;
        }

        if (title != null) {
            Log.i("hq", "setDefaultFrameIdToEQParam title=" + title + ",frameid=" + realFrameid);
        } else {
            Log.i("hq", "setDefaultFrameIdToEQParam frameid=" + realFrameid);
        }
        // 131: frame id, 197: stock type
        gotoParam.setValue(131, realFrameid);
        // A stock type already on the param is kept; only an absent one is filled from the
        // template.
        if (gotoParam.getValue(197) == null) {
            gotoParam.setValue(197, stockType);
        }

        //这里添加类型
        Object data = gotoParam.getValue();
        if (data != null) {
            // The carried stock info gets the template's type only when it has none, so a type set
            // by the caller wins.
            if (data instanceof EQBasicStockInfo) {
                EQBasicStockInfo eqBasicStockInfo = (EQBasicStockInfo) data;
                if (eqBasicStockInfo.stockType == null)
                    eqBasicStockInfo.stockType = stockType;
            }
        }
    }

    /**
     * One template config entry. Only parseTemplateJson builds it, which the outer class can do
     * despite the private constructor, and the outer methods read its private fields directly.
     */
    @KeepNotProguard
    public static class TemplateBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int frameId;
        private IStockType.TTOFstockType stockType;
        private String template;
        private String stockTypeValue;

        private TemplateBean() {}
    }

    /**
     * Gson target for the index-type file; Gson can still use the private no-argument constructor,
     * and it fills stockIndexs from "stock_indexs".
     */
    @KeepNotProguard
    public static class TypesBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Json(name = "stock_indexs")
        @SerializedName("stock_indexs")
        private List<IndexType> stockIndexs;

        private TypesBean() {}

        public List<IndexType> getStockIndexs() {
            return stockIndexs;
        }
    }

    /**
     * One index entry pairing an ifind code with a type name; getStockTypeByIndexCode matches that
     * name against TYPE_HS, TYPE_MG and TYPE_HK.
     */
    @KeepNotProguard
    public static class IndexType {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Json(name = "hxcode")
        @SerializedName("hxcode")
        private String hxcode;

        @Json(name = "type")
        @SerializedName("type")
        private String type;

        private IndexType() {}

        public String getHxcode() {
            return hxcode;
        }

        public String getType() {
            return type;
        }
    }
}
