/*
 * Plain data holder for an incoming message: an operation string plus a ContentBean, which may
 * carry a nested DataBean. Every class here only stores values through getters and setters, with
 * no checks or conversion. Reference fields stay null, int fields 0 and boolean fields false until
 * a setter or a JSON mapper fills them. The Gson JsonObject fields keep nested JSON as a raw tree,
 * so callers read those parts key by key rather than through typed fields.
 */
package com.tordabex.bean;

import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;

public class ReceiveMessage {

    /**
     * Hook field for the Robust patch library; none of the accessors in these classes call
     * PatchProxy, so a patch cannot redirect them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until setContent is called, so a chained call such as getContent().getType() needs a
     * null check first.
     */
    private ContentBean content;
    private String operation;

    public ContentBean getContent() {
        return content;
    }

    public String getOperation() {
        return operation;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    /**
     * Payload of a message; which fields are filled depends on the sender, and every unfilled
     * field keeps its Java default.
     */
    public static class ContentBean {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The text payload of the message; getContent here returns this String, not a bean.
         */
        private String content;
        /**
         * Optional nested object; null when the message has no data part.
         */
        private DataBean data;
        private String type;
        private String indexStatus;
        private String indexName;
        private String stockCode;
        private String stockMarket;
        private String url;
        /**
         * Primitive int, so a missing value reads as 0 rather than null and cannot be told apart
         * from an explicit 0.
         */
        private int imgSize;
        private String title;
        private String nickName;
        private String shareType;
        /**
         * Kept as a raw JsonObject, so its keys are not checked here; a reader must handle absent
         * keys itself.
         */
        private JsonObject shareData;
        /**
         * Free-form parameters, also kept as an unparsed JsonObject and null when absent.
         */
        private JsonObject params;

        public String getContent() {
            return content;
        }

        public DataBean getData() {
            return data;
        }

        public String getType() {
            return type;
        }

        public String getIndexStatus() {
            return indexStatus;
        }

        public String getIndexName() {
            return indexName;
        }

        public String getStockCode() {
            return stockCode;
        }

        public String getStockMarket() {
            return stockMarket;
        }

        public String getUrl() {
            return url;
        }

        public int getImgSize() {
            return imgSize;
        }

        public String getTitle() {
            return title;
        }

        public String getNickName() {
            return nickName;
        }

        public String getShareType() {
            return shareType;
        }

        public JsonObject getShareData() {
            return shareData;
        }

        public JsonObject getParams() {
            return params;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setIndexStatus(String indexStatus) {
            this.indexStatus = indexStatus;
        }

        public void setIndexName(String indexName) {
            this.indexName = indexName;
        }

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }

        public void setStockMarket(String stockMarket) {
            this.stockMarket = stockMarket;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImgSize(int imgSize) {
            this.imgSize = imgSize;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setShareType(String shareType) {
            this.shareType = shareType;
        }

        public void setShareData(JsonObject shareData) {
            this.shareData = shareData;
        }

        public void setParams(JsonObject params) {
            this.params = params;
        }

        /**
         * Nested details inside ContentBean.data; like its parent it only stores values.
         */
        public static class DataBean {
            public static ChangeQuickRedirect changeQuickRedirect;

            private String url;
            private String text;
            /**
             * Reads as 0 when unset, because it is a primitive int.
             */
            private int pageId;
            /**
             * Holds JSON as a plain String; nothing here parses or checks it.
             */
            private String actionjson;
            private String stockcode;
            private String marketId;
            private String query;
            /**
             * Extra fields kept as a raw JsonObject; null when absent.
             */
            private JsonObject extraData;
            private String client;
            /**
             * The three boolean flags read as false unless set.
             */
            private boolean muted;
            private boolean shakeable;
            private boolean showStatusBar;
            private String statusBarColor;
            private String subViewUrl;

            public String getUrl() {
                return url;
            }

            public String getText() {
                return text;
            }

            public int getPageId() {
                return pageId;
            }

            public String getActionjson() {
                return actionjson;
            }

            public String getStockcode() {
                return stockcode;
            }

            public String getMarketId() {
                return marketId;
            }

            public String getQuery() {
                return query;
            }

            public JsonObject getExtraData() {
                return extraData;
            }

            public String getClient() {
                return client;
            }

            public boolean isMuted() {
                return muted;
            }

            public boolean isShakeable() {
                return shakeable;
            }

            /**
             * Returns the same value as the field; it uses the get prefix, unlike isMuted and
             * isShakeable.
             */
            public boolean getShowStatusBar() {
                return showStatusBar;
            }

            public String getStatusBarColor() {
                return statusBarColor;
            }

            public String getSubViewUrl() {
                return subViewUrl;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setPageId(int pageId) {
                this.pageId = pageId;
            }

            public void setActionjson(String actionjson) {
                this.actionjson = actionjson;
            }

            public void setStockcode(String stockcode) {
                this.stockcode = stockcode;
            }

            public void setMarketId(String marketId) {
                this.marketId = marketId;
            }

            public void setQuery(String query) {
                this.query = query;
            }

            public void setExtraData(JsonObject extraData) {
                this.extraData = extraData;
            }

            public void setClient(String client) {
                this.client = client;
            }

            public void setMuted(boolean muted) {
                this.muted = muted;
            }

            public void setShakeable(boolean shakeable) {
                this.shakeable = shakeable;
            }

            public void setShowStatusBar(boolean showStatusBar) {
                this.showStatusBar = showStatusBar;
            }

            public void setStatusBarColor(String statusBarColor) {
                this.statusBarColor = statusBarColor;
            }
        }

        /**
         * Declares no fields; the shareData field above uses JsonObject instead of this type.
         */
        public static class ShareDataBean {
        }
    }
}
