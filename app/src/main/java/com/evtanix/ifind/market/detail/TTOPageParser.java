/*
 * Reads a JSON page-template table from the cached file and, on a pool thread, turns it into page
 * models keyed by template type and bottom-bar models keyed by id. It also picks the bottom bar
 * for a given security. loadPages fetches the stream and hands it to ParserRunnable. That class
 * reads the whole text, builds the head, secondary navigation, ad bar, info section, extra and
 * landscape parts of each entry in "pages", then registers each "bottom" entry under all of its
 * comma-separated ids. The two synchronized maps and the volatile parsed flag are the state shared
 * between the parsing thread and callers. getBottomBarModel classifies a security and looks up a
 * key in the bottom-bar map. getTemplateModel lazily builds a hard-coded fallback template that
 * does not depend on the parsed file. Every method with a PatchProxy guard first offers its call
 * to PatchProxy and returns the proxy's result when it reports isSupported.
 */
package com.evtanix.ifind.market.detail;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.detail.model.TTOTemplateAdBarModel;
import com.evtanix.ifind.market.detail.model.TTOTemplateBottomBarModel;
import com.evtanix.ifind.market.detail.model.TTOTemplateHeadModel;
import com.evtanix.ifind.market.detail.model.TTOTemplateLandscapeModel;
import com.evtanix.ifind.market.detail.model.TTOTemplateModel;
import com.evtanix.ifind.market.detail.model.TTOTemplateSecModel;
import com.evtanix.ifind.market.detail.model.TTOTemplateThirdModel;
import com.evtanix.ifind.market.detail.model.parammodel.CurveParamModel;
import com.evtanix.ifind.market.detail.model.parammodel.FenshiCurveParamModel;
import com.evtanix.ifind.market.detail.template.f9.module.F9HummerModel;
import com.evtanix.ifind.market.detail.template.f9.util.F9HummerConfig;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TTOPageParser {

    /**
     * Values used as keys inside an extra tag config to split it into two nav configs; parseSec
     * also compares tab_control_type against the "single" value to decide whether the page's extra
     * is copied into the sec model.
     */
    public static final String tabSingleType = "single";
    public static final String tabNoneType = "none";

    /**
     * Passed to the PatchProxy.proxy call at the start of each guarded outer-class method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Relative path handed to FileUpdateCtrl.getFileCache by loadPages; the JSON read from it must
     * have a "pages" array and may have a "bottom" array.
     */
    private static final String pagesFilePath = "tto/tto_pages.json";
    //详情页底部优化
    private static final String fundAHkUsKey = "fund_a_hk_us";
    private static final String fundBReitsKey = "fund_b_reits";
    private static final String fundAReitsKey = "fund_a_reits";
    private static final String zjzsKey = "ZJZS";
    private static final String hsInterestCreditBondKey = "hs_interest_credit_bond";
    private static final String bankInterestCreditBondKey = "bank_interest_credit_bond";

    /**
     * Holder idiom: INSTANCE is created when this nested class is first initialized, which happens
     * on the first getInstance call, and the JVM's class-initialization locking makes that
     * creation happen once.
     */
    public static class TTOPageParserInstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final TTOPageParser INSTANCE = new TTOPageParser();

        private TTOPageParserInstanceHolder() {}
    }

    /**
     * Non-static inner class, so run writes straight into the enclosing singleton's pageModelMap,
     * bottomBarModelMap and parsed fields.
     */
    public class ParserRunnable implements Runnable {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Consumed and closed by readStream on the first run; running the same instance again
         * would read an already-closed stream.
         */
        InputStream inputStream;

        public ParserRunnable(InputStream inputStream) {
            this.inputStream = inputStream;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71380, new Class[0],
                    Void.TYPE).isSupported) {
                return;
            }
            // readStream returns "" when nothing could be read; in that case nothing is stored and
            // parsed stays false.
            String jsonString = readStream(inputStream);
            if (TextUtils.isEmpty(jsonString)) {
                return;
            }

            try {
                // Malformed top-level text throws JSONException, caught below, so no page or
                // bottom model is stored.
                JSONObject jTable = new JSONObject(jsonString);

                JSONArray jPages = jTable.optJSONArray("pages");
                Gson gson = HexinUtils.getGson();
                // A missing or empty "pages" array skips the "bottom" array too, so parsed stays
                // false even if bottom entries exist.
                if (jPages != null && jPages.length() != 0) {
                    for (int i = 0; i < jPages.length(); i++) {
                        // getJSONObject throws if an element is not an object; that aborts the
                        // rest of the loop and the bottom parsing, while pages already put stay in
                        // the map.
                        JSONObject jPage = jPages.getJSONObject(i);
                        //页模板的属性设置
                        TTOTemplateModel pageModel = new TTOTemplateModel();
                        // A missing template_type becomes "", which is also the key used in
                        // pageModelMap for this page.
                        pageModel.setTemplateType(jPage.optString("template_type"));
                        //页头
                        TTOTemplateHeadModel headModel = parseHead(pageModel, jPage);
                        pageModel.setHeadModel(headModel);
                        //页二级导航
                        JSONObject jPageSec = jPage.optJSONObject("sec");
                        TTOTemplateSecModel secModel = new TTOTemplateSecModel();
                        // Must run before the landscape block below, because parseSec fills
                        // pageModel's extra sec models, which the landscape model copies when its
                        // sec is marked from_extra.
                        secModel = parseSec(pageModel, jPage, secModel, jPageSec, gson);
                        pageModel.setSecModel(secModel);
                        //广告栏
                        TTOTemplateAdBarModel adBarModel = parseAdBar(pageModel, jPage);
                        pageModel.setAdBarModel(adBarModel);

                        //页第三部分
                        JSONObject jPageInfo = jPage.optJSONObject("info");
                        TTOTemplateThirdModel thirdModel = new TTOTemplateThirdModel();
                        thirdModel.setTemplateType(pageModel.getTemplateType());
                        // Visible when "info" is absent; when present, only a true "visiable"
                        // value makes it visible, and a missing key reads as false.
                        thirdModel.setVisible(jPageInfo == null || jPageInfo.optBoolean("visiable"));
                        // A missing info object reads as empty: "" guide strings and no contents.
                        if (jPageInfo == null) {
                            jPageInfo = new JSONObject();
                        }
                        //引导配置

                        String key = jPageInfo.optString("guideSPKey");
                        String name = jPageInfo.optString("guideSPName");
                        String defTab = jPageInfo.optString("guideTab");
                        String content = jPageInfo.optString("guideContent");
                        thirdModel.setGuideSPKey(key);
                        thirdModel.setGuideSPName(name);
                        thirdModel.setGuideTab(defTab);
                        thirdModel.setGuideContent(content);
                        //内容
                        JSONObject jPageInfoContents = jPageInfo.optJSONObject("contents");
                        if (jPageInfoContents != null) {
                            TTOTemplateThirdModel.TabContents tabContents = thirdModel.createTabContents();
                            // Each of these arrays becomes null when its key is absent, since
                            // toStringArray returns null for a null array.
                            tabContents.setClickType(toStringArray(jPageInfoContents.optJSONArray("click_type")));
                            tabContents.setBurryPoints(toStringArray(jPageInfoContents.optJSONArray("burry_points")));
                            tabContents.setContents(toStringArray(jPageInfoContents.optJSONArray("content")));
                            String jInfoRequest = jPageInfoContents.optString("request");
                            if (!TextUtils.isEmpty(jInfoRequest)) {
                                // "request" is a string field holding a JSON array of objects;
                                // Gson decodes it into a list of maps, and with Object as the
                                // value type Gson turns JSON numbers into Double.
                                Type typeRequestList = new TypeToken<List<Map<String, Object>>>(){}.getType();
                                tabContents.setRequest((List<Map<String, Object>>) gson.fromJson(jInfoRequest, typeRequestList));
                            }

                            thirdModel.setTabContents(tabContents);
                        }
                        pageModel.setThirdModel(thirdModel);

                        //额外信息
                        String extra = jPage.optString("extra");
                        pageModel.setExtra(extra);
                        //横屏配置
                        JSONObject jLandscape = jPage.optJSONObject("landscape");
                        // Substituting an empty object lets parseHead run unchanged, giving a
                        // visible head with no request when no landscape config exists.
                        if (jLandscape == null) {
                            jLandscape = new JSONObject();
                        }
                        TTOTemplateLandscapeModel landscapeModel = new TTOTemplateLandscapeModel();
                        landscapeModel.setTemplateType(pageModel.getTemplateType());
                        TTOTemplateHeadModel headModel1 = parseHead(pageModel, jLandscape);
                        landscapeModel.setHeadModel(headModel1);
                        JSONObject jLandscapeSec = jLandscape.optJSONObject("sec");
                        TTOTemplateSecModel secModel1 = new TTOTemplateSecModel();
                        // Landscape sec uses only the base and tab parsing, not parseSec, so its
                        // own extra tags are never read here.
                        if (jLandscapeSec != null) {
                            parseSecBase(pageModel, secModel1, jLandscapeSec);
                            parseSecTabs(secModel1, jLandscapeSec, gson);
                        }
                        landscapeModel.setSecModel(secModel1);
                        // Reuses the extra sec models that parseSec built for the same page's
                        // portrait sec instead of parsing them a second time.
                        if(secModel1.getFromExtra()) {
                            landscapeModel.setExtraSecModels(pageModel.getExtraSecModels());
                        }
                        pageModel.setLandscapeModel(landscapeModel);
                        // A later page with the same template_type replaces the earlier one in the
                        // map.
                        pageModelMap.put(pageModel.getTemplateType(), pageModel);
                    }

                    // Bottom entries are processed only after every page succeeded; a missing or
                    // empty "bottom" array returns here before parsed is set.
                    JSONArray jBottoms = jTable.optJSONArray("bottom");
                    if (jBottoms == null || jBottoms.length() == 0) {
                        return;
                    }
                    for (int i = 0; i < jBottoms.length(); i++) {
                        JSONObject jBottom = jBottoms.getJSONObject(i);
                        if (jBottom == null ) {
                            continue;
                        }
                        TTOTemplateBottomBarModel bottomBarModel = new TTOTemplateBottomBarModel();
                        List<String> ids = new ArrayList<>();
                        // A value such as "a,b" yields ids "a" and "b" with no trimming, so "a, b"
                        // yields " b"; a missing "ids" gives optString's "", which splits into one
                        // empty id.
                        splitIds(ids, jBottom.optString("ids"));
                        bottomBarModel.setVisible(jBottom.optBoolean("visiable"));
                        parseBottomBarContents(bottomBarModel, jBottom, gson);
                        for (int j = 0; j < ids.size(); j++) {
                            // One model object is shared by all ids of an entry; an id listed by a
                            // later entry overwrites the earlier mapping.
                            bottomBarModelMap.put(ids.get(j) + "", bottomBarModel);
                        }
                    }
                    // Set only after both arrays have been processed without an exception, so
                    // isParsed true means both maps hold the file's contents.
                    parsed = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Appends to the caller's list rather than returning a new one; the null check covers
         * callers that pass a null string.
         */
        private void splitIds(List<String> ids, String bottom_id) {
            if (PatchProxy.proxy(new Object[]{ids, bottom_id}, this, changeQuickRedirect, false, 71381, new Class[]{List.class, String.class},
                    Void.TYPE).isSupported) {
                return;
            }
            if (bottom_id != null) {
                String[] bottomIds = bottom_id.split(",");
                for (int j = 0; j < bottomIds.length; j++) {
                    ids.add(bottomIds[j]);
                }
            }
        }

        /**
         * Returns null when the page has no "ad_bar", otherwise a model whose visibility defaults
         * to false when "visiable" is missing.
         */
        private TTOTemplateAdBarModel parseAdBar(TTOTemplateModel pageModel, JSONObject jPage) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{pageModel, jPage}, this, changeQuickRedirect, false,
                    71383, new Class[]{TTOTemplateModel.class, JSONObject.class},
                    TTOTemplateAdBarModel.class);
            if (patchProxyResult.isSupported) {
                return (TTOTemplateAdBarModel) patchProxyResult.result;
            }
            TTOTemplateAdBarModel adBarModel = null;
            JSONObject jAdBar = jPage.optJSONObject("ad_bar");
            if (jAdBar == null) {
                return adBarModel;
            }
            adBarModel = new TTOTemplateAdBarModel();
            adBarModel.setTemplateType(pageModel.getTemplateType());
            adBarModel.setVisible(jAdBar.optBoolean("visiable"));
            String adType = jAdBar.optString("ad_type");
            adBarModel.setAdType(adType);
            String control = jAdBar.optString("control");
            adBarModel.setControl(control);
            return adBarModel;
        }


        /**
         * Leaves the bar's contents unset when "contents" is missing; entries that are not objects
         * are skipped without error.
         */
        private void parseBottomBarContents(TTOTemplateBottomBarModel bottomBarModel, JSONObject jBottom, Gson gson) {
            if (PatchProxy.proxy(new Object[]{bottomBarModel, jBottom, gson}, this, changeQuickRedirect, false, 71390, new Class[]{TTOTemplateBottomBarModel.class, JSONObject.class, Gson.class},
                    Void.TYPE).isSupported) {
                return;
            }
            JSONArray bottom_contents = jBottom.optJSONArray("contents");
            if (bottom_contents != null) {
                List<TTOTemplateBottomBarModel.ContentsBean> contentsBeans = new ArrayList<>();
                for (int z = 0; z< bottom_contents.length(); z++) {
                    JSONObject jContent = bottom_contents.optJSONObject(z);
                    if (jContent != null) {
                        TTOTemplateBottomBarModel.ContentsBean contentsBean = new TTOTemplateBottomBarModel.ContentsBean();
                        contentsBean.setType(jContent.optString("type"));
                        // optDouble gives NaN for a missing "weight", which the cast keeps as
                        // Float NaN.
                        contentsBean.setWeight((float) jContent.optDouble("weight"));
                        // Item visibility uses the "visible" key and defaults to true, unlike the
                        // bar-level "visiable" flag, which defaults to false.
                        contentsBean.setVisible(jContent.optBoolean("visible", true));
                        // A missing "style" reads as 0.
                        contentsBean.setStyle(jContent.optInt("style"));
                        String jRequest = jContent.optString("request");
                        if (!TextUtils.isEmpty(jRequest)) {
                            Type typeRequestList = new TypeToken<List<Map<String, Object>>>(){}.getType();
                            contentsBean.setRequestList((List<Map<String, Object>>) gson.fromJson(jRequest, typeRequestList));
                        }
                        JSONArray jMoreItems = jContent.optJSONArray("moreItems");
                        if (jMoreItems != null) {
                            List<String> moreItems = new ArrayList<>();
                            for(int i =0; i < jMoreItems.length(); i++)  {
                                String item = jMoreItems.optString(i);
                                moreItems.add(item);
                            }
                            contentsBean.setMoreItems(moreItems);
                        }
                        contentsBeans.add(contentsBean);
                    }
                }
                bottomBarModel.setContents(contentsBeans);
            }
        }

        /**
         * Builds one Contents per object in the array and returns null for a missing or empty
         * array, so setContentsList can receive null.
         */
        private ArrayList<TTOTemplateSecModel.Contents> parseSecContents(JSONArray jSecContents, TTOTemplateSecModel secModel,
                                                                         Gson gson)
                throws JSONException {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(
                    new Object[]{jSecContents, secModel, gson}, this, changeQuickRedirect, false, 71389,
                    new Class[]{JSONArray.class, TTOTemplateSecModel.class, Gson.class},
                    ArrayList.class);
            if (patchProxyResult.isSupported) {
                return (ArrayList<TTOTemplateSecModel.Contents>) patchProxyResult.result;
            }
            ArrayList<TTOTemplateSecModel.Contents> contents = null;
            if (jSecContents != null && jSecContents.length() > 0) {
                contents = new ArrayList<>();
                for (int k = 0; k < jSecContents.length(); k++) {
                    // getJSONObject throws for a non-object element; the exception propagates
                    // through parseSecTabs and parseSec and ends the parse in run.
                    JSONObject jSecContent = jSecContents.getJSONObject(k);
                    if (jSecContent != null) {
                        TTOTemplateSecModel.Contents conContents = secModel.createContents();
                        String type = jSecContent.optString("content_type");
                        conContents.setContentType(type);
                        // Defaults: height_style "normal" and share_view true when the keys are
                        // absent.
                        String heightStyle = jSecContent.optString("height_style", "normal");
                        conContents.setHeightStyle(heightStyle);
                        String paramClass = jSecContent.optString("param_class");
                        conContents.setParamClass(paramClass);
                        conContents.setShareView(jSecContent.optBoolean("share_view", true));
                        // getString throws JSONException when "params" is missing, so every
                        // content entry needs it; for a nested object it returns that object's
                        // JSON text, which Gson can then parse.
                        String jProperty = jSecContent.getString("params");
                        if (!TextUtils.isEmpty(conContents.getParamClass())) {
                            try {
                                // param_class names a class that is loaded by reflection and used
                                // as the Gson target type; an unknown name prints the stack trace
                                // and leaves param unset while the rest of the entry is still
                                // parsed.
                                Class clazz = Class.forName(conContents.getParamClass());
                                conContents.setParam(gson.fromJson(jProperty, clazz));
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        String jRequest = jSecContent.optString("request");
                        if (!TextUtils.isEmpty(jRequest)) {
                            Type typeRequestList = new TypeToken<List<Map<String, Object>>>(){}.getType();
                            conContents.setRequest((List<Map<String, Object>>) gson.fromJson(jRequest, typeRequestList));
                        }
                        // The optional pankouRequest is decoded the same way as request, into a
                        // list of maps.
                        String jPankouRequest = jSecContent.optString("pankouRequest");
                        if (!TextUtils.isEmpty(jPankouRequest)) {
                            Type typeRequestList = new TypeToken<List<Map<String, Object>>>(){}.getType();
                            conContents.setPankouRequest((List<Map<String, Object>>) gson.fromJson(jPankouRequest, typeRequestList));
                        }
                        contents.add(conContents);
                    }
                }
            }
            return contents;
        }

        /**
         * Used for both a page object and its landscape object: reads their "head" child and
         * always returns a non-null model.
         */
        private TTOTemplateHeadModel parseHead(TTOTemplateModel pageModel, JSONObject jPage) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{pageModel, jPage}, this, changeQuickRedirect, false,
                    71382, new Class[]{TTOTemplateModel.class, JSONObject.class},
                    TTOTemplateHeadModel.class);
            if (patchProxyResult.isSupported) {
                return (TTOTemplateHeadModel) patchProxyResult.result;
            }
            JSONObject jHead = jPage.optJSONObject("head");
            TTOTemplateHeadModel headModel = new TTOTemplateHeadModel();
            headModel.setTemplateType(pageModel.getTemplateType());
            // No head object means visible; a head object without "visiable" means hidden.
            headModel.setVisible(jHead == null || jHead.optBoolean("visiable"));
            headModel.setShowType(jHead == null? null : jHead.optString("show_type"));
            // Without a head, the request string is null, and TextUtils.isEmpty treats null as
            // empty, so no request list is set.
            String jShowRequest = jHead == null? null : jHead.optString("request");
            if (!TextUtils.isEmpty(jShowRequest)) {
                Type typeRequestList = new TypeToken<List<Map<String, Object>>>(){}.getType();
                headModel.setRequestList((List<Map<String, Object>>) HexinUtils.getGson().fromJson(jShowRequest, typeRequestList));
            }
            return headModel;
        }

        /**
         * Builds one standalone sec model from a tag config and stores it in the given map under
         * tagKey; unlike parseSecBase, it does not read "kcb".
         */
        private void parseSecTag(String tagKey, TTOTemplateModel pageModel,
                                 JSONObject jSecTag, Gson gson, HashMap<String, TTOTemplateSecModel> secModelMap)
                throws JSONException {

            if (PatchProxy.proxy(new Object[]{tagKey, pageModel, jSecTag, gson, secModelMap}, this, changeQuickRedirect, false, 71386,
                    new Class[]{String.class, TTOTemplateModel.class, JSONObject.class, Gson.class, HashMap.class},
                    Void.TYPE).isSupported) {
                return ;
            }
            TTOTemplateSecModel secNoneModel = new TTOTemplateSecModel();
            secNoneModel.setTemplateType(pageModel.getTemplateType());
            secNoneModel.setVisible(jSecTag.optBoolean("visiable", true));
            secNoneModel.setTabControlType(jSecTag.optString("tab_control_type", "single"));
            // The key is read under the spelling "swithc_text" as written, so a config must use
            // that spelling for the switch text to load.
            String swithText = jSecTag.optString("swithc_text");
            secNoneModel.setSwitchText(swithText);
            boolean extne = jSecTag.optBoolean("from_extra", false);
            secNoneModel.setFromExtra(extne);
            //是否显示设置
            secNoneModel.setShowSettings(jSecTag.optBoolean("show_settings",false));
            parseSecTabs(secNoneModel, jSecTag, gson);
            secModelMap.put(tagKey, secNoneModel);
        }

        /**
         * Fills and returns the sec model passed in; with no "sec" object the model comes back
         * with only what its constructor set.
         */
        private TTOTemplateSecModel parseSec(TTOTemplateModel pageModel, JSONObject jPage,
                                             TTOTemplateSecModel secModel, JSONObject jPageSec, Gson gson)
                throws JSONException {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(
                    new Object[]{pageModel, jPage, secModel, jPageSec, gson}, this, changeQuickRedirect, false,
                    71384, new Class[]{
                            TTOTemplateModel.class, JSONObject.class, TTOTemplateSecModel.class, JSONObject.class, Gson.class},
                    TTOTemplateSecModel.class);
            if (patchProxyResult.isSupported) {
                return (TTOTemplateSecModel) patchProxyResult.result;
            }
            if (jPageSec != null) {
                parseSecBase(pageModel, secModel, jPageSec);
                //从extra中取参数的二级导航，解析参数不是存在sec中的
                if ((secModel.getFromExtra() || TextUtils.isEmpty(secModel.getTabControlType())
                        || !secModel.getTabControlType().equals(tabSingleType)) && jPage != null) {
                    secModel.setExtra(jPage.optString("extra"));
                }
                //解析二级导航中的tab
                parseSecTabs(secModel, jPageSec, gson);
                if (secModel.getFromExtra()) {
                    HashMap<String, TTOTemplateSecModel> secModelMap = new HashMap<>();
                    String extra = secModel.getExtra();
                    // With from_extra true the page's extra must be JSON object text; an empty or
                    // missing extra makes this constructor throw JSONException, which ends the
                    // parse in run.
                    JSONObject jExtra = new JSONObject(extra);
                    JSONArray jTags = jExtra.optJSONArray("tags");
                    String[] tags = null;
                    if (jTags != null) {
                        tags = toStringArray(jTags);
                    }
                    if (tags != null) {
                        for (String tag : tags) {
                            // optString returns a nested object's JSON text as well as a plain
                            // string, so a tag's value may be given either way.
                            String typeValue = jExtra.optString(tag);
                            if (!TextUtils.isEmpty(typeValue)) {
                                JSONObject jSecTag = new JSONObject(typeValue);
                                //判断类型，存在single和none两种
                                JSONObject jSingleType = jSecTag.optJSONObject(tabSingleType);
                                // A tag config with a "single" child is split: both children are
                                // parsed into their own map, and the model stored under the tag
                                // only carries visibility, settings and that map.
                                if (jSingleType == null) {
                                    //没有single类型就是正常的从extra取参数，一个二级导航就是一个TTOTemplateSecModel
                                    parseSecTag(tag, pageModel, jSecTag, gson, secModelMap);
                                } else {
                                    //特殊可变二级导航，存在none和single两种二级导航，使用一个SecModel 和一个 HashMap
                                    HashMap<String, TTOTemplateSecModel> singleNoneMap = new HashMap<>();
                                    TTOTemplateSecModel secModelSingle = new TTOTemplateSecModel();
                                    //从extra中取single类型的配置
                                    parseSecTag(tabSingleType, pageModel, jSingleType, gson, singleNoneMap);
                                    //从extra中取none类型的配置
                                    parseSecTag(tabNoneType, pageModel, jSecTag.optJSONObject(tabNoneType), gson, singleNoneMap);
                                    //这个SecModel不需要进行解析，因为none 和 single类型的SecModel已经解析过了,这里只设置一些值即可
                                    secModelSingle.setVisible(jSecTag.optBoolean("visiable", true));
                                    secModelSingle.setTabControlType("single_none");
                                    secModelSingle.setShowSettings(jSecTag.optBoolean("show_settings", false));
                                    secModelSingle.setTemplateType(pageModel.getTemplateType());
                                    secModelSingle.setSingleNoneMap(singleNoneMap);
                                    secModelMap.put(tag, secModelSingle);
                                }
                            }
                        }
                    }
                    // Set whenever from_extra is true, even when there were no tags and the map is
                    // empty.
                    pageModel.setExtraSecModels(secModelMap);
                }
            }
            return secModel;
        }

        /**
         * Applies the shared sec flags; the defaults are visible true, tab_control_type "single",
         * and false for from_extra, kcb and show_settings.
         */
        private void parseSecBase(TTOTemplateModel pageModel, TTOTemplateSecModel secModel,
                                  JSONObject jPageSec) {
            if (PatchProxy.proxy(
                    new Object[]{pageModel, secModel, jPageSec}, this, changeQuickRedirect, false, 71385,
                    new Class[]{TTOTemplateModel.class, TTOTemplateSecModel.class, JSONObject.class},
                    Void.TYPE).isSupported) {
                return;
            }
            secModel.setTemplateType(pageModel.getTemplateType());
            secModel.setVisible(jPageSec.optBoolean("visiable", true));
            String controlType = jPageSec.optString("tab_control_type", "single");
            secModel.setTabControlType(controlType);
            //是否使用extra中的配置，不使用就是普通的第一种方式
            secModel.setFromExtra(jPageSec.optBoolean("from_extra", false));
            //是否支持科创板
            secModel.setKcb(jPageSec.optBoolean("kcb", false));
            //是否显示设置
            secModel.setShowSettings(jPageSec.optBoolean("show_settings",false));
        }

        /**
         * Parses the current and old-style tab and content sections; each tab contents object is
         * attached only when its JSON key exists, while both content lists are always assigned and
         * may be null.
         */
        private void parseSecTabs(TTOTemplateSecModel secModel, JSONObject jPageSec, Gson gson) throws JSONException {
            if (PatchProxy.proxy(
                    new Object[]{secModel, jPageSec, gson}, this, changeQuickRedirect, false, 71387,
                    new Class[]{TTOTemplateSecModel.class, JSONObject.class, Gson.class},
                    Void.TYPE).isSupported) {
                return ;
            }
            //二级导航tab
            JSONObject jTabContents = jPageSec.optJSONObject("tab_contents");
            TTOTemplateSecModel.TabContents tabContents = secModel.createTabContents();
            if (jTabContents != null) {
                parseTabContents(jTabContents, tabContents);
                secModel.setTabContents(tabContents);
            }
            //页容器
            JSONArray jSecContentsArray = jPageSec.optJSONArray("contents");
            ArrayList<TTOTemplateSecModel.Contents> contents = parseSecContents(jSecContentsArray, secModel, gson);
            secModel.setContentsList(contents);
            //尝试获取旧样式的二级导航
            JSONObject jOldTabContents = jPageSec.optJSONObject("tab_contents_old");
            TTOTemplateSecModel.TabContents oldTabContents = secModel.new TabContents();
            if (jOldTabContents != null) {
                parseTabContents(jOldTabContents, oldTabContents);
                secModel.setOldTabContents(oldTabContents);
            }
            JSONArray oldSecContentsArray = jPageSec.optJSONArray("contents_old");
            ArrayList<TTOTemplateSecModel.Contents> oldContents = parseSecContents(oldSecContentsArray, secModel, gson);
            secModel.setOldContentsList(oldContents);
        }

        /**
         * Reads the portrait and landscape tab arrays, each of which may become null, plus an
         * optional minute pop; when "minute_pop" is absent, the pop is cleared to null rather than
         * left as it was.
         */
        private void parseTabContents(JSONObject jSecTab, TTOTemplateSecModel.TabContents tabContents) {
            if (PatchProxy.proxy(new Object[]{jSecTab, tabContents}, this, changeQuickRedirect, false, 71388,
                    new Class[]{JSONObject.class, TTOTemplateSecModel.TabContents.class},
                    Void.TYPE).isSupported) {
                return ;
            }
            if (jSecTab != null) {
                tabContents.setClickType(toIntArray(jSecTab.optJSONArray("click_type")));
                tabContents.setContents(toStringArray(jSecTab.optJSONArray("content")));
                tabContents.setLandClickType(toIntArray(jSecTab.optJSONArray("click_type_landscape")));
                tabContents.setLandContents(toStringArray(jSecTab.optJSONArray("content_landscape")));

                JSONObject jMinutePop = jSecTab.optJSONObject("minute_pop");
                if (jMinutePop != null) {
                    TTOTemplateSecModel.TabContents.MinutePop minutePop = tabContents.createMinutePop();
                    String[] popStrings = toStringArray(jMinutePop.optJSONArray("pop_content"));
                    minutePop.setPopContent(popStrings);
                    int[] videValues = toIntArray(jMinutePop.optJSONArray("click_value"));
                    minutePop.setClickValue(videValues);
                    String[] burry_point_values = toStringArray(jMinutePop.optJSONArray("burry_point_value"));
                    minutePop.setBurryPointValue(burry_point_values);
                    tabContents.setMinutePop(minutePop);
                } else {
                    tabContents.setMinutePop(null);
                }
            }
        }

        /**
         * Converts each element with optString, so ["a", 1] gives {"a", "1"}; returns null, not an
         * empty array, for a null input.
         */
        String[] toStringArray(JSONArray jStrArr) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{jStrArr}, this, changeQuickRedirect, false, 71391,
                    new Class[]{JSONArray.class},
                    String[].class);
            if (patchProxyResult.isSupported) {
                return (String[]) patchProxyResult.result;
            }
            if (jStrArr == null) {
                return null;
            }
            String[] strings = new String[jStrArr.length()];
            for (int j = 0; j < jStrArr.length(); j++) {
                strings[j] = jStrArr.optString(j, "");
            }
            return strings;
        }

        /**
         * Uses optInt with fallback 0, so numeric strings and decimals are converted and other
         * values become 0, for example [1, "7", 8.9, "x"] gives {1, 7, 8, 0}; returns null for a
         * null input.
         */
        int[] toIntArray(JSONArray jStrArr) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{jStrArr}, this, changeQuickRedirect, false, 71392,
                    new Class[]{JSONArray.class},
                    int[].class);
            if (patchProxyResult.isSupported) {
                return (int[]) patchProxyResult.result;
            }
            if (jStrArr == null) {
                return null;
            }
            int[] ints = new int[jStrArr.length()];
            for (int j = 0; j < jStrArr.length(); j++) {
                ints[j] = jStrArr.optInt(j, 0);
            }
            return ints;
        }
    }

    /**
     * Written by the pool thread in run and read by callers through isParsed, so it is volatile to
     * make the write visible across threads.
     */
    private volatile boolean parsed = false;
    /**
     * Filled only by buildDefaultTemplate through getTemplateModel; it is separate from the pages
     * parsed from the file.
     */
    private TTOTemplateModel templateModel;

    /**
     * Wrapped as synchronized because run writes them on a pool thread while callers read them;
     * iterating over one still needs a lock on the map itself.
     */
    private Map<String, TTOTemplateModel> pageModelMap =
            Collections.synchronizedMap(new HashMap<String, TTOTemplateModel>());
    private Map<String, TTOTemplateBottomBarModel> bottomBarModelMap =
            Collections.synchronizedMap(new HashMap<String, TTOTemplateBottomBarModel>());

    /**
     * Private so the holder's INSTANCE is the only object created.
     */
    private TTOPageParser() {

    }

    public static TTOPageParser getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, null,
                changeQuickRedirect, true, 71373, new Class[]{},
                TTOPageParser.class);
        if (patchProxyResult.isSupported) {
            return (TTOPageParser) patchProxyResult.result;
        }
        return TTOPageParserInstanceHolder.INSTANCE;
    }

    /**
     * Decodes with the platform default charset and appends "\n" after every line; if an
     * IOException happens partway, it returns the text read so far.
     */
    private String readStream(InputStream inputStream) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false,
                71378, new Class[]{InputStream.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        BufferedReader bufferReader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        StringBuilder builder = new StringBuilder();
        try {
            while ((line = bufferReader.readLine()) != null) {
                builder.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing happens in finally, so the stream is released whether or not reading
                // failed.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return builder.toString();
    }

    /**
     * 是否是指数代码，仅限市场代码含88的指数代码
     */
    private boolean isIndexCode(EQBasicStockInfo stockInfo){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] {stockInfo}, this, changeQuickRedirect, false,
                71377, new Class[] {EQBasicStockInfo.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (stockInfo != null && stockInfo.getmMarket() != null && stockInfo.mStockCode != null &&
                stockInfo.getmMarket().contains("88")) {
            if (stockInfo.mStockCode.contains("DJI") ||
                    stockInfo.mStockCode.contains("IXIC") ||
                    stockInfo.mStockCode.contains("SPX") ||
                    stockInfo.mStockCode.contains("XAX") ||
                    stockInfo.mStockCode.contains("HSI") ||
                    stockInfo.mStockCode.contains("HSZS") ||
                    stockInfo.mStockCode.contains("NDX") ||
                    stockInfo.mStockCode.contains("NYA")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据市场获取详情页底部按钮配置
     *
     * @param stockInfo 股票信息
     * @param isShowSetting 是否显示设置按钮
     * @return 底部按钮配置
     */
    @Nullable
    public TTOTemplateBottomBarModel getBottomBarModel(EQBasicStockInfo stockInfo, boolean isShowSetting) {
        // The boolean is boxed as a Byte of 1 or 0 to fit the Object array passed to the proxy.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[] {stockInfo, new Byte(isShowSetting ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 71376, new Class[] {EQBasicStockInfo.class, boolean.class}, TTOTemplateBottomBarModel.class);
        if (patchProxyResult.isSupported) {
            return (TTOTemplateBottomBarModel) patchProxyResult.result;
        }
        TTOTemplateBottomBarModel bottomBarModel = null;
        Map<String, TTOTemplateBottomBarModel> barModelMap = getBottomBarModelMap();
        // Returns null when there is no security; a missing key in any branch below also yields
        // null.
        if (barModelMap == null || stockInfo == null) {
            return bottomBarModel;
        }
        String stockMarket = stockInfo.getmMarket();
        // 基金
        if (StockMarketUtils.isFundAStock(stockInfo)) {
            // Hong Kong Connect and QDII funds are tested before REITs, so a fund that matches
            // both gets the fund_a_hk_us bar.
            if(StockMarketUtils.isHkConnectFund(stockInfo) || StockMarketUtils.isQdiiFund(stockInfo)){//a股港股通基金&eq_stock的qdii
                bottomBarModel = barModelMap.get(fundAHkUsKey);
            } else if (StockMarketUtils.isReits(stockInfo)) {//A股reits
                bottomBarModel = barModelMap.get(fundAReitsKey);
            } else {//其他a股基金，此处直接判断不是其他的基金，所以先判断港股通，和qdii
                bottomBarModel = barModelMap.get("fund_a");
            }
        } else if (StockMarketUtils.isFundBStock(stockInfo)) {//bdr基金
            if (StockMarketUtils.isReits(stockInfo)) {//bdr的REITS
                bottomBarModel = barModelMap.get(fundBReitsKey);
            } else {//其他的bdr基金
                bottomBarModel = barModelMap.get("fund_b");
            }
        } else if (StockMarketUtils.isFundCStock(stockInfo)) {
            //公募
            bottomBarModel = barModelMap.get("fund_c");
        } else if (StockMarketUtils.isInterestBond(stockInfo) || StockMarketUtils.isCreditBond(stockInfo) || StockMarketUtils.isEnterpriseBond(stockInfo) || StockMarketUtils.isCorporateBond(stockInfo)) {
            //债券
            //深圳，上海的利息信用债券
            if(StockMarketUtils.isShanghaiBond(stockInfo) || StockMarketUtils.isShenzhenBond(stockInfo) || StockMarketUtils.isShanghaiConvertibleBond(stockInfo) || StockMarketUtils.isShenzhenConvertibleBond(stockInfo) || StockMarketUtils.isBeijingBond(stockInfo)){
                bottomBarModel = barModelMap.get(hsInterestCreditBondKey);
            }else if(StockMarketUtils.isInterbankBond(stockInfo)){
                bottomBarModel = barModelMap.get(bankInterestCreditBondKey);
            }else{
                bottomBarModel = barModelMap.get("h_bond");
            }

        } else if (StockMarketUtils.isShanghaiBond(stockInfo) || StockMarketUtils.isShenzhenBond(stockInfo) || StockMarketUtils.isShanghaiConvertibleBond(stockInfo) || StockMarketUtils.isShenzhenConvertibleBond(stockInfo) || StockMarketUtils.isBeijingBond(stockInfo)) {
            //深圳，上海的债券
            bottomBarModel = barModelMap.get("h_bond");
        } else if (StockMarketUtils.isInterbankBond(stockInfo) || StockMarketUtils.isCfetsBond(stockInfo)) {
            //银行间，中国外汇交易中心债券
            bottomBarModel = barModelMap.get("bond");
        } else if (StockMarketUtils.isAsset(stockInfo)) {
            bottomBarModel = barModelMap.get("asset_a");
        } else {
            // A configured F9HummerModel with a non-empty bottom id returns immediately, which
            // also skips the market-46 override further down.
            if (F9HummerConfig.Companion.getInstance().hasHummerModel(stockInfo)) {
                F9HummerModel model = F9HummerConfig.Companion.getInstance().getModelByStock(stockInfo);
                if (model != null && !TextUtils.isEmpty(model.getTtoPageBottomId())) {
                    return barModelMap.get(model.getTtoPageBottomId());
                }
            }
            if (stockMarket != null && barModelMap.containsKey(stockMarket)) {
                // The config file manager is loaded synchronously on the calling thread when its
                // map is still null.
                if(TTOConfigFileManager.getInstance().getContentOneMap() == null){
                    TTOConfigFileManager.getInstance().loadConfigs(HXCommonContext.getAppContext());
                }
                if(TTOConfigFileManager.getInstance().getContentOneMap() != null && TTOConfigFileManager.getInstance().getContentOneMap().containsKey(stockInfo.mStockCode)){
                    String marketCode = TTOConfigFileManager.getInstance().getStockMarketCode(stockInfo);
                    // Marketing codes "5" and "4", or a market containing "88" whose code is not
                    // an index, go to the ZJZS bar; code "7" goes to "-3". Codes not in
                    // contentOneMap fall through to the market rules.
                    if("5".equals(marketCode) || "4".equals(marketCode) || (stockMarket.contains("88") && !isIndexCode(stockInfo))){
                        //银行理财、券商理财，指数代码除外
                        return barModelMap.get(zjzsKey);
                    }else if("7".equals(marketCode)){//期货理财
                        return barModelMap.get("-3");
                    }
                }
                // For example, market "88x" with code "HSI" picks "176", and the same market with
                // any other code picks "-1".
                if (stockMarket.contains("88")) {
                    if(isIndexCode(stockInfo)){
                        bottomBarModel = barModelMap.get("176");//指数专用配置
                    }else{
                        bottomBarModel = barModelMap.get("-1");
                    }
                } else {
                    //不显示设置时使用基础按钮
                    if (!isShowSetting) {
                        bottomBarModel = barModelMap.get("-2");
                    } else {//显示设置按钮
                        bottomBarModel = barModelMap.get(stockMarket);
                    }
                }

                // Overrides whichever key was chosen in this branch when the security belongs to
                // market 46.
                if (MarketUtil.isMarket46(stockInfo)) {
                    bottomBarModel = barModelMap.get("46");
                }
            } else {
                // A market without its own entry in the map gets "-2" when settings are hidden and
                // "-1" otherwise.
                if (!isShowSetting) {
                    bottomBarModel = barModelMap.get("-2");
                } else {
                    bottomBarModel = barModelMap.get("-1");
                }
            }
        }
        return bottomBarModel;
    }

    /**
     * Builds the fallback template on first use and returns the same object afterwards; it never
     * consults pageModelMap.
     */
    public TTOTemplateModel getTemplateModel() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[]{}, this, changeQuickRedirect, false, 71375, new Class[]{},
                TTOTemplateModel.class);
        if (patchProxyResult.isSupported) {
            return (TTOTemplateModel) patchProxyResult.result;
        }
        if (templateModel == null) {
            buildDefaultTemplate();
        }
        return templateModel;
    }

    /**
     * Builds a fixed "gg" template with a head, a single-control sec of five tabs with a minute
     * pop, fenshi and kline contents, a news-style third section, a visible bottom bar and a
     * matching landscape part.
     */
    private void buildDefaultTemplate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 71379, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        templateModel = new TTOTemplateModel();
        templateModel.setTemplateType("gg");
        TTOTemplateHeadModel headModel = new TTOTemplateHeadModel();
        headModel.setVisible(true);
        headModel.setTemplateType("gg");
        templateModel.setHeadModel(headModel);
        TTOTemplateSecModel secModel = new TTOTemplateSecModel();
        secModel.setTemplateType("gg");
        secModel.setVisible(true);
        secModel.setTabControlType("single");
        TTOTemplateSecModel.TabContents tabContents = secModel.createTabContents();
        // Tab click types, labels and the pop arrays below each have five entries, so index i
        // lines up across the paired arrays.
        tabContents.setClickType(new int[]{1, 7, 8, 9, -1});
        tabContents.setContents(new String[]{"分时", "日k", "周k", "月k", "分钟"});
        TTOTemplateSecModel.TabContents.MinutePop minutePop = tabContents.createMinutePop();
        minutePop.setPopContent(new String[]{"1分", "5分", "15分", "30分", "60分"});
        minutePop.setClickValue(new int[]{2, 3, 4, 5, 6});
        minutePop.setBurryPointValue(new String[]{"af_1min_hpfz", "af_5min_hpfz", "af_15min_hpfz", "af_30min_hpfz", "af_60min_hpfz"});
        tabContents.setMinutePop(minutePop);
        secModel.setTabContents(tabContents);
        ArrayList<TTOTemplateSecModel.Contents> contentsList = new ArrayList<>();

        TTOTemplateSecModel.Contents contents = secModel.createContents();
        contents.setContentType("fenshi");
        // The param object is set directly, so this class name is stored but not passed through
        // Class.forName here.
        contents.setParamClass("com.evtanix.tto.model.parammodel.FenshiCurveParamModel");
        FenshiCurveParamModel paramModel = new FenshiCurveParamModel();
        // Curve type 2 for the fenshi content and 17 for the kline content mirror what the parsed
        // param models would carry.
        paramModel.setCurve_type(2);
        paramModel.setShow_price_button(true);
        contents.setParam(paramModel);
        contentsList.add(contents);

        contents = secModel.createContents();
        contents.setContentType("kline");
        contents.setParamClass("com.evtanix.tto.model.parammodel.CurveParamModel");
        CurveParamModel paramModel1 = new CurveParamModel();
        paramModel1.setCurve_type(17);
        contents.setParam(paramModel1);
        contentsList.add(contents);

        secModel.setContentsList(contentsList);

        templateModel.setSecModel(secModel);

        TTOTemplateThirdModel thirdModel = new TTOTemplateThirdModel();
        thirdModel.setVisible(true);
        thirdModel.setTemplateType("gg");
        // The third section's tab types and labels are parallel five-entry arrays.
        TTOTemplateThirdModel.TabContents thirdTabContents = thirdModel.createTabContents();
        thirdTabContents.setClickType(new String[]{"news", "announcement", "report", "F10_gg","financeReport"});
        thirdTabContents.setContents(new String[]{"新闻", "公告", "研报", "F10","财报"});
        templateModel.setThirdModel(thirdModel);

        // The bottom bar is only marked visible; it has no contents list.
        TTOTemplateBottomBarModel bottomBarModel = new TTOTemplateBottomBarModel();
        bottomBarModel.setVisible(true);
        templateModel.setBottomBarModel(bottomBarModel);

        templateModel.setExtra(null);

        TTOTemplateLandscapeModel landscapeModel = new TTOTemplateLandscapeModel();
        landscapeModel.setTemplateType(templateModel.getTemplateType());
        TTOTemplateHeadModel headModel1 = new TTOTemplateHeadModel();
        headModel1.setVisible(true);
        headModel1.setTemplateType("gg");
        landscapeModel.setHeadModel(headModel1);
        TTOTemplateSecModel secModel1 = new TTOTemplateSecModel();
        secModel1.setTemplateType("gg");
        secModel1.setVisible(true);
        secModel1.setTabControlType("single");
        // Landscape reuses the same TabContents object as portrait, so changing one changes both.
        secModel1.setTabContents(secModel.getTabContents());
        ArrayList<TTOTemplateSecModel.Contents> landContentsList = new ArrayList<>();

        TTOTemplateSecModel.Contents landContents = secModel.createContents();
        landContents.setContentType("fenshi_landscape");
        landContents.setParamClass("com.evtanix.tto.model.parammodel.FenshiCurveParamModel");
        FenshiCurveParamModel landParamModel = new FenshiCurveParamModel();
        landParamModel.setCurve_type(2);
        landParamModel.setShow_price_button(true);
        landContents.setParam(landParamModel);
        landContentsList.add(landContents);

        landContents = secModel1.createContents();
        landContents.setContentType("kline_landscape");
        landContents.setParamClass("com.evtanix.tto.model.parammodel.CurveParamModel");
        CurveParamModel landParamModel1 = new CurveParamModel();
        landParamModel1.setCurve_type(17);
        landContents.setParam(landParamModel1);
        landContentsList.add(landContents);

        secModel1.setContentsList(landContentsList);

        landscapeModel.setSecModel(secModel1);

        templateModel.setLandscapeModel(landscapeModel);
    }

    /**
     * Returns the live synchronized map, which may still be filling while run is in progress.
     */
    public Map<String, TTOTemplateBottomBarModel> getBottomBarModelMap() {
        return bottomBarModelMap;
    }

    /**
     * Returns the live map keyed by template_type, so callers see pages as run adds them.
     */
    public Map<String, TTOTemplateModel> getPageModelMap() {
        return pageModelMap;
    }

    /**
     * True only after a full successful parse of both the pages and bottom arrays.
     */
    public boolean isParsed() {
        return parsed;
    }

    /**
     * Returns before parsing finishes; callers must check isParsed or the maps later. Any
     * exception from fetching the file or submitting the task is printed and dropped. A second
     * call parses again into the same maps, replacing matching keys and keeping the others.
     */
    public void loadPages(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 71374, new Class[]{Context.class},
                Void.TYPE).isSupported) {
            return;
        }
        try {
            InputStream inputStream = FileUpdateCtrl.getInstance().getFileCache(pagesFilePath);
            HexinThreadPool.getInstance().execute(new ParserRunnable(inputStream));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
