/*
 * Holds a recommended feed response in three nested types. Recommend is one page of results: its
 * trace id, error code and message, total, has-more flag and list of RecommendPageItem. Each
 * RecommendPageItem keeps its raw combination maps and its ItemInfo. refreshElementModels or
 * refreshElementModelsForNews turns those maps into ElementModel objects through the shared
 * factory, so getElementModels stays null or stale until one of them runs after setCombination.
 * ItemInfo carries the item's string metadata, and its adlogId and adType decide isValid.
 * Patchable methods first ask PatchProxy whether a loaded patch supplies the result.
 */
package com.evtanix.android.biz_firstpage.feeds.feed.recommend.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

import java.util.List;
import java.util.Map;

public class FeedRecommendDataModel {

    /**
     * One page of feed results together with its outcome fields. Each value is a plain field read
     * and written through the accessors below, with no checks.
     */
    public static class Recommend {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String traceId;
        private List<RecommendPageItem> pageItems;
        private int errorCode;
        private String errorMsg;
        private int total;
        private boolean hasMore;
        private String listInfo;
        private String extraInfo;

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public String getListInfo() {
            return listInfo;
        }

        public String getExtraInfo() {
            return extraInfo;
        }

        /**
         * Returns the stored list reference itself, so a caller's changes to it show up in this
         * page.
         */
        public List<RecommendPageItem> getPageItems() {
            return pageItems;
        }

        public int getTotal() {
            return total;
        }

        public String getTraceId() {
            return traceId;
        }

        public boolean isHasMore() {
            return hasMore;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public void setListInfo(String listInfo) {
            this.listInfo = listInfo;
        }

        public void setPageItems(List<RecommendPageItem> pageItems) {
            this.pageItems = pageItems;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setTraceId(String traceId) {
            this.traceId = traceId;
        }
    }

    /**
     * 每条feed的内容
     */
    public static class RecommendPageItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String itemId;
        private ItemInfo info;
        /**
         * Raw element descriptions as key/value maps. Both refresh methods parse this, and a null
         * value makes isIncomplete true.
         */
        private List<Map<String, Object>> combination;
        private boolean spotted;
        /**
         * Starts false until setRead marks the item; spotted and upVoted also start false as Java
         * defaults.
         */
        private boolean read = false;
        private boolean upVoted;
        private List<FeedStockInfo> stockInfos;
        private int viewType;
        /**
         * Parsed form of combination, marked transient so serializers that honor the modifier skip
         * it. It is filled only by the refresh methods or setElementModels.
         */
        private transient List<ElementModel> elementModels;

        /**
         * Rebuilds elementModels from combination with the factory's general parser. If a patch
         * answers, the body is skipped. If combination is null, the existing list is kept as is. A
         * non-empty old list is cleared in place before the new one is assigned, so a caller still
         * holding the old reference from getElementModels sees it empty rather than stale.
         */
        public void refreshElementModels() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3504, new Class[0], void.class).isSupported) {
                return;
            }
            if (combination == null) {
                return;
            }
            if (elementModels != null && elementModels.size() > 0) {
                elementModels.clear();
            }
            // The field takes whatever list the factory returns, replacing the one just cleared.
            elementModels = CurveNeedProxyUtil.curveNeedProxyApi.ElementModelFactory_getInstance_parseCombination(combination);
        }

        /**
         * Same steps as refreshElementModels but through the factory's news parser; when both are
         * called on one item, the last call decides the list.
         */
        public void refreshElementModelsForNews() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3505, new Class[0], void.class).isSupported) {
                return;
            }
            if (combination == null) {
                return;
            }
            if (elementModels != null && elementModels.size() > 0) {
                elementModels.clear();
            }
            elementModels = CurveNeedProxyUtil.curveNeedProxyApi.ElementModelFactory_getInstance_parseCombinationForNews(combination);
        }

        public List<Map<String, Object>> getCombination() {
            return combination;
        }

        public List<ElementModel> getElementModels() {
            return elementModels;
        }

        public String getItemId() {
            return itemId;
        }

        public ItemInfo getInfo() {
            return info;
        }

        public List<FeedStockInfo> getStockInfos() {
            return stockInfos;
        }

        public int getViewType() {
            return viewType;
        }

        /**
         * True when either info or combination is missing. For example, an item with info set but
         * no combination is incomplete even if isValid passes.
         */
        public boolean isIncomplete() {
            return info == null || combination == null;
        }

        /**
         * Unless a patch answers, this requires info plus a non-empty adlogId and adType.
         * TextUtils.isEmpty counts both null and "" as empty, so an adType of "" gives false.
         * Combination is not checked here.
         */
        public boolean isValid() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3503,
                    new Class[0], boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return info != null
                    && !TextUtils.isEmpty(info.getAdlogId())
                    && !TextUtils.isEmpty(info.getAdType());
        }

        public boolean isRead() {
            return read;
        }

        public boolean isSpotted() {
            return spotted;
        }

        public boolean isUpVoted() {
            return upVoted;
        }

        public void setCombination(List<Map<String, Object>> combination) {
            this.combination = combination;
        }

        /**
         * Replaces the parsed list directly without touching combination, so the two can disagree
         * until the next refresh.
         */
        public void setElementModels(List<ElementModel> elementModels) {
            this.elementModels = elementModels;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setInfo(ItemInfo info) {
            this.info = info;
        }

        public void setRead(boolean read) {
            this.read = read;
        }

        public void setSpotted(boolean spotted) {
            this.spotted = spotted;
        }

        public void setStockInfos(List<FeedStockInfo> mStockInfos) {
            this.stockInfos = mStockInfos;
        }

        public void setUpVoted(boolean upVoted) {
            this.upVoted = upVoted;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }
    }

    /**
     * Per-item metadata as plain strings with no validation here; adlogId and adType are the
     * fields RecommendPageItem.isValid checks.
     */
    public static class ItemInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String adType;
        private String adlogId;
        private String itemId;
        private String itemInfo;
        private String jumpUrl;
        private String recommend;
        private String recommendType;
        private String subject;
        private String subjectId;
        private String templateId;
        private String type;
        private String webrsid;

        public String getType() {
            return type;
        }

        public String getAdlogId() {
            return adlogId;
        }

        public String getItemId() {
            return itemId;
        }

        public String getItemInfo() {
            return itemInfo;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getRecommend() {
            return recommend;
        }

        public String getRecommendType() {
            return recommendType;
        }

        public String getSubject() {
            return subject;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public String getTemplateId() {
            return templateId;
        }

        public String getAdType() {
            return adType;
        }

        public String getWebrsid() {
            return webrsid;
        }

        public void setAdType(String adType) {
            this.adType = adType;
        }

        public void setAdlogId(String adlogId) {
            this.adlogId = adlogId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setItemInfo(String itemInfo) {
            this.itemInfo = itemInfo;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        public void setRecommendType(String recommendType) {
            this.recommendType = recommendType;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setWebrsid(String webrsid) {
            this.webrsid = webrsid;
        }
    }
}
