/*
 * Holds the parsed response of the first-page app store feed request, readable by both Gson and
 * Moshi through the paired name annotations on each field. The top-level model carries a status
 * code and message plus a StoreAppModel, which groups product entries (AppNode), detail entries
 * (AppInfoNode) and a list of default ids. Callers check isRequestSuccess, then read data; detail
 * entries come out through getAppIdInfo, which drops any entry whose title exactly matches certain
 * localized strings. Each method with logic first asks PatchProxy whether a patch takes the call,
 * and returns the patch's result when it does.
 */
package com.evtanix.android.component.firstpage.feedconfig;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * app store接口解析的model
 */
@KeepNotProguard
public class FirstpageFeedModel {

    /**
     * Static hook handed to every PatchProxy.proxy call in the outer class; being static, it is
     * shared by all instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept as raw text; success is judged only by the string compare in isRequestSuccess, never by
     * parsing a number.
     */
    @SerializedName("status_code")
    @Json(name = "status_code")
    private String statusCode;

    @SerializedName("status_msg")
    @Json(name = "status_msg")
    private String statusMsg;

    /**
     * Stays null when the response has no data key, so callers should check it before reading the
     * lists inside.
     */
    @SerializedName("data")
    @Json(name = "data")
    private StoreAppModel data;

    /**
     * Unlike the fields above, this one carries no JSON name annotation; the code shown here sets
     * it only through setUserId.
     */
    private String userId;

    public StoreAppModel getData() {
        return data;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isRequestSuccess() {
        // If the patch proxy reports it supports this call, its Boolean is returned and the string
        // check below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22653, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only for the exact text "0". A null code, "00", " 0" or any other value counts as
        // failure, and a null code never throws because the literal is the receiver.
        return "0".equals(statusCode);
    }

    public void setData(StoreAppModel data) {
        this.data = data;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Video attached to a detail entry through AppInfoNode.video. All three values are kept as raw
     * strings, so time is not parsed or checked here.
     */
    public static class VideoModel {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("cover")
        @Json(name = "cover")
        private String cover;

        @SerializedName("time")
        @Json(name = "time")
        private String time;

        @SerializedName("url")
        @Json(name = "url")
        private String url;

        public String getCover() {
            return cover;
        }

        public String getTime() {
            return time;
        }

        public String getUrl() {
            return url;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * 首页feed流——T产品下应用Model
     */
    @KeepNotProguard
    public static class AppNode {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("id")
        @Json(name = "id")
        private String id;

        @SerializedName("title")
        @Json(name = "title")
        private String title;

        @SerializedName("data")
        @Json(name = "data")
        private List<String> data;

        @SerializedName("recommend")
        @Json(name = "recommend")
        private List<String> recommend;

        /**
         * Declared explicitly because adding the copy constructor below removes Java's implicit
         * no-argument constructor.
         */
        public AppNode() {}

        public List<String> getData() {
            return data;
        }

        public String getId() {
            return id;
        }

        public List<String> getRecommend() {
            return recommend;
        }

        public String getTitle() {
            return title;
        }

        public void setData(List<String> data) {
            this.data = data;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRecommend(List<String> recommend) {
            this.recommend = recommend;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Copies id, title and data only, so recommend stays null in the new node. The data list
         * reference is shared, not cloned, so adding to or removing from it shows in both nodes.
         */
        public AppNode(AppNode oldNode) {
            this.id = oldNode.id;
            this.title = oldNode.title;
            this.data = oldNode.data;
        }
    }

    /**
     * 首页feed流——T产品下应用详情Model
     */
    @KeepNotProguard
    public static class AppInfoNode {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("id")
        @Json(name = "id")
        private String id; // 应用id

        @SerializedName("logid")
        @Json(name = "logid")
        private String logid;

        @SerializedName("title")
        @Json(name = "title")
        private String title;

        @SerializedName("imgurl")
        @Json(name = "imgurl")
        private String imgurl;

        @SerializedName("gray_imgurl")
        @Json(name = "gray_imgurl")
        private String grayImgUrl; //灰色图标

        @SerializedName("newimgurl")
        @Json(name = "newimgurl")
        private String newimgurl;

        @SerializedName("icon")
        @Json(name = "icon")
        private String icon;

        @SerializedName("pic")
        @Json(name = "pic")
        private String pic;

        @SerializedName("jumpurl")
        @Json(name = "jumpurl")
        private String jumpurl;

        @SerializedName("sversion")
        @Json(name = "sversion")
        private String sversion;

        @SerializedName("eversion")
        @Json(name = "eversion")
        private String eversion;

        @SerializedName("tjid")
        @Json(name = "tjid")
        private String tjid;

        @SerializedName("webrsid")
        @Json(name = "webrsid")
        private String webrsid;

        @SerializedName("is_support_fast")
        @Json(name = "is_support_fast")
        private String supportFast; //是否是极速版

        @SerializedName("describe")
        @Json(name = "describe")
        private String describe;  //描述

        @SerializedName("subtitle")
        @Json(name = "subtitle")
        private String subtitle;

        @SerializedName("platform")
        @Json(name = "platform")
        private String platform;

        @SerializedName("index_tab_id")
        @Json(name = "index_tab_id")
        private String indexTabId;

        @SerializedName("use_num")
        @Json(name = "use_num")
        private String useNum;

        @SerializedName("author")
        @Json(name = "author")
        private String author;

        @SerializedName("app_type")
        @Json(name = "app_type")
        private String appType;

        @SerializedName("is_support_index")
        @Json(name = "is_support_index")
        private String isSupportIndex;

        @SerializedName("video_url")
        @Json(name = "video_url")
        private String videoUrl;

        @SerializedName("score")
        @Json(name = "score")
        private String score;

        @SerializedName("newjumpurl")
        @Json(name = "newjumpurl")
        private String newJumpUrl;

        /**
         * Nested JSON object parsed into a VideoModel; it stays null when the key is absent.
         */
        @SerializedName("video")
        @Json(name = "video")
        private VideoModel video;

        /**
         * Like every other value in this node, the score is kept as a string, so any numeric use
         * needs parsing by the caller.
         */
        @SerializedName("search_score")
        @Json(name = "search_score")
        private String searchScore;

        @SerializedName("search_word")
        @Json(name = "search_word")
        private String searchWord;

        @SerializedName("product")
        @Json(name = "product")
        private String product;

        /**
         * Declared explicitly for the same reason as in AppNode: the copy constructor below would
         * otherwise leave no no-argument constructor.
         */
        public AppInfoNode() {}

        /**
         * Copies 16 fields, from id through subtitle. The other 13 (platform, indexTabId, useNum,
         * author, appType, isSupportIndex, videoUrl, score, newJumpUrl, video, searchScore,
         * searchWord, product) stay null in the copy, so code that needs them must set them
         * afterwards.
         */
        public AppInfoNode(AppInfoNode appInfoNode) {
            id = appInfoNode.id;
            logid = appInfoNode.logid;
            title = appInfoNode.title;
            imgurl = appInfoNode.imgurl;
            grayImgUrl = appInfoNode.grayImgUrl;
            newimgurl = appInfoNode.newimgurl;
            icon = appInfoNode.icon;
            pic = appInfoNode.pic;
            jumpurl = appInfoNode.jumpurl;
            sversion = appInfoNode.sversion;
            eversion = appInfoNode.eversion;
            tjid = appInfoNode.tjid;
            webrsid = appInfoNode.webrsid;
            supportFast = appInfoNode.supportFast;
            describe = appInfoNode.describe;
            subtitle = appInfoNode.subtitle;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            // The argument is passed to the proxy so a patched body can compare it; an unsupported
            // result falls through to the id comparison.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 22654, new Class[]{Object.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Two nodes are equal when their ids match; all other fields are ignored. A null id
            // matches only another null id.
            return obj instanceof AppInfoNode && Objects.equals(id, ((AppInfoNode) obj).id);
        }

        public String getAppType() {
            return appType;
        }

        public String getAuthor() {
            return author;
        }

        public String getDescribe() {
            return describe;
        }

        public String getEversion() {
            return eversion;
        }

        public String getGrayImgUrl() {
            return grayImgUrl;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getIndexTabId() {
            return indexTabId;
        }

        public String getIsSupportIndex() {
            return isSupportIndex;
        }

        public String getJumpurl() {
            return jumpurl;
        }

        public String getLogid() {
            return logid;
        }

        public String getNewJumpUrl() {
            return newJumpUrl;
        }

        public String getNewimgurl() {
            return newimgurl;
        }

        public String getPic() {
            return pic;
        }

        public String getPlatform() {
            return platform;
        }

        public String getProduct() {
            return product;
        }

        public String getScore() {
            return score;
        }

        public String getSearchScore() {
            return searchScore;
        }

        public String getSearchWord() {
            return searchWord;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getSupportFast() {
            return supportFast;
        }

        public String getSversion() {
            return sversion;
        }

        public String getTitle() {
            return title;
        }

        public String getTjid() {
            return tjid;
        }

        public String getUseNum() {
            return useNum;
        }

        public VideoModel getVideo() {
            return video;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getWebrsid() {
            return webrsid;
        }

        public void setAppType(String appType) {
            this.appType = appType;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setEversion(String eversion) {
            this.eversion = eversion;
        }

        public void setGrayImgUrl(String grayImgUrl) {
            this.grayImgUrl = grayImgUrl;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setIndexTabId(String indexTabId) {
            this.indexTabId = indexTabId;
        }

        public void setIsSupportIndex(String isSupportIndex) {
            this.isSupportIndex = isSupportIndex;
        }

        public void setJumpurl(String jumpurl) {
            this.jumpurl = jumpurl;
        }

        public void setLogid(String logid) {
            this.logid = logid;
        }

        public void setNewJumpUrl(String newJumpUrl) {
            this.newJumpUrl = newJumpUrl;
        }

        public void setNewimgurl(String newimgurl) {
            this.newimgurl = newimgurl;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setProduct(String product) {
            this.product = product;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setSearchScore(String searchScore) {
            this.searchScore = searchScore;
        }

        public void setSearchWord(String searchWord) {
            this.searchWord = searchWord;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setSupportFast(String supportFast) {
            this.supportFast = supportFast;
        }

        public void setSversion(String sversion) {
            this.sversion = sversion;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTjid(String djid) {
            this.tjid = djid;
        }

        public void setUseNum(String useNum) {
            this.useNum = useNum;
        }

        public void setVideo(VideoModel video) {
            this.video = video;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public void setWebrsid(String webrsid) {
            this.webrsid = webrsid;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22655, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Prints only id, title and jumpurl; null fields print as the text null, e.g. an entry
            // with id "7" and no title gives AppInfoNode{id = 7, title = null, jumpUrl = null}.
            return "AppInfoNode{id = "  + id + ", title = " + title + ", jumpUrl = " + jumpurl + "}";
        }
    }


    @KeepNotProguard
    public static class StoreAppModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Read as-is by getApp; no filtering is applied to this list.
         */
        @SerializedName("app")
        @Json(name = "app")
        private List<AppNode> app; // 产品下的应用

        @SerializedName("app_info")
        @Json(name = "app_info")
        private List<AppInfoNode> appIdInfo; // 应用id的详情

        /**
         * Filled from the gridview key; getter and setter keep the m prefix in their names.
         */
        @SerializedName("gridview")
        @Json(name = "gridview")
        private List<String> mDefaultApp; // 默认的应用id

        /**
         * Returns the stored reference unfiltered, unlike getAppIdInfo, so changes made through it
         * reach this model.
         */
        public List<AppNode> getApp() {
            return app;
        }

        /**
         * 过滤产品下的应用的详情
         */
        public List<AppInfoNode> getAppIdInfo() {
            // Outside the patch path, filtering runs on every call and always builds a new list,
            // so the result is never null and edits to it do not reach appIdInfo. A null or empty
            // appIdInfo yields an empty list.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22656, new Class[0], List.class);
            if (result.isSupported) {
                return (List) result.result;
            }
            return filterAppInfo(appIdInfo);
        }

        //过滤详情列表，去掉标题与指定文案相同的应用
        public List<AppInfoNode> filterAppInfo(List<AppInfoNode> list) {
            // Drops every entry whose title equals one of the filter strings, keeping the rest in
            // their original order. Example: given [A titled "Stocks", null, B titled with the
            // scanner prefix string, C with null title], the result is [A].
            PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 22657, new Class[]{List.class}, List.class);
            if (result.isSupported) {
                return (List) result.result;
            }
            // Created before the empty check so that a null or empty input returns a fresh empty
            // list rather than null or the caller's own list.
            List<AppInfoNode> appInfoNodes = new ArrayList<>();

            if (list == null || list.isEmpty()) {
                return appInfoNodes;
            }

            // Filter titles are read from string resources through the application context on each
            // call, so they follow the current locale. The create-new-record title is added only
            // when AppProvider reports a pro app.
            List<String> filterTitleList = new ArrayList<>();
            if (AppProvider.INSTANCE.isProApp()) {
                filterTitleList.add(HXCommonContext.getAppContext().getString(R.string.ifind_string_create_new_record));
            }
            // Added in both app flavours. Because the loop below compares with equals, only a
            // title that matches this string exactly is removed, not one that merely starts with
            // it.
            filterTitleList.add(HXCommonContext.getAppContext().getString(R.string.ai_scanner_file_name_prefix));

            if (filterTitleList.isEmpty()) {
                return list;
            }

            // Size is read once, before the loop; list must not change while this method runs.
            int size = list.size();
            AppInfoNode node;
            for (int i = 0; i < size; i++) {
                node = list.get(i);
                // Null nodes and nodes with a null title are skipped before the add below, so they
                // are dropped from the result rather than kept.
                if (node == null || node.getTitle() == null) {
                    continue;
                }
                int count = filterTitleList.size();
                // Becomes true as soon as any filter title matches; the match is exact and
                // case-sensitive, and the break stops after the first hit.
                boolean sign = false;
                for (int j = 0; j < count; j++) {
                    if (filterTitleList.get(j).equals(node.getTitle())) {
                        sign = true;
                        break;
                    }
                }
                // Only nodes with no matching filter title are copied into the result.
                if (!sign) {
                    appInfoNodes.add(node);
                }
            }

            return appInfoNodes;
        }

        public List<String> getmDefaultApp() {
            return mDefaultApp;
        }

        public void setApp(List<AppNode> app) {
            this.app = app;
        }

        /**
         * Stores the raw list; filtering happens only when reading through getAppIdInfo, so a read
         * after this call may return fewer entries than were set.
         */
        public void setAppIdInfo(List<AppInfoNode> appIdInfo) {
            this.appIdInfo = appIdInfo;
        }

        public void setmDefaultApp(List<String> mDefaultApp) {
            this.mDefaultApp = mDefaultApp;
        }

    }

}
