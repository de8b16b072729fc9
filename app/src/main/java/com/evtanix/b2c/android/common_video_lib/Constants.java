/*
 * Holds the string and number constants shared by the video and live screens: channel names,
 * Intent extra keys, video flow types, payment operation strings and video-publishing limits.
 * Every value is a compile-time constant, so it is inlined wherever it is used.
 */
package com.evtanix.b2c.android.common_video_lib;

public class Constants {

    public static final String futuresChannel = "futures";
    public static final String snsChannel = "sns";
    /**
     * Intent传递数据的Key
     */
    public static class IntentDataKeys {

        /**
         * Keys for Intent extras. The sender and the receiver must use the same constant, or the
         * extra reads back as absent.
         */
        public static final String paramsConfigKey = "params_config";
        public static final String paramsSceneKey = "params_scene";
        public static final String labelModelKey = "label_model";
        public static final String labelIdKey = "label_id";
        public static final String labelTabKey = "label_tab";

        /**
         * 使用场景的Key
         */
        public static final String sceneKey = "scene";

        /**
         * 使用场景id的Key
         */
        public static final String sceneIdKey = "sceneId";


        /**
         * 视频流获取的扩展字段
         */
        public static final String extKey = "ext";

        /**
         * 文章信息对象
         */
        public static final String articleInfoKey = "article_info";

        /**
         * 视频信息对象
         */
        public static final String videoInfoKey = "video_info";

        /**
         * 视频唯一标识Id
         */
        public static final String videoIdKey = "video_id";

        /**
         * 视频播放地址
         */
        public static final String videoUrlKey = "video_url";

        /**
         * 视频标题
         */
        public static final String videoTitleKey = "video_title";

        /**
         * 页码数key
         */
        public static final String pageIndexKey = "page_index";


        /**
         * 页大小key
         */
        public static final String pageRowsKey = "page_rows";

        /**
         * 视频Id集合Key
         */
        public static final String videoIdsKey = "video_ids";

        public static final String fidKey = "fid";

        /**
         * Has the same value as labelIdKey, so both constants name one extra, and putting both
         * into an Intent keeps only the last value written.
         */
        public static final String labelIdAltKey = "label_id";

        /**
         * Unlike the other keys, this one is upper-case, so it must be matched exactly as written.
         */
        public static final String liveCardParamsKey = "KEY_PARAMS_LIVE_CARD";

        public static final String sortKey = "sort";


       public static final String flowTypeKey = "flow_type";
       public static final String landKey = "land";
       public static final String needScrollKey = "needScroll";
       public static final String liveUrlKey = "liveUrl";

        public static final String messageKey = "message";
    }

    /**
     * 视频流类型标识
     */
    public static interface VideoFlowType {

        /**
         * Fields of an interface are implicitly public static final, so the explicit modifiers
         * here change nothing.
         */
        public static final String recommendFlow = "recommend";
        public static final String profileFlow   = "profile";
        public static final String topicFlow     = "topic";
        public static final String collectionFlow     = "collection";
    }

    /**
     * 支付key
     */
    public static class PayType{

        /**
         * Each payment value is stored as a complete key=value pair (op=...), not as the bare
         * operation name.
         */
        public static final String  wxPayOp ="op=SDKWXPAY";

        public static final String unionPayOp="op=SDKUNION";

        public static final String alixPayOp="op=SDKALIX";

        public static final String tblPayOp="op=pay_tbl";
    }

    /**
     * 视频发布常量
     */
    public static interface VideoPublishConstants{
         /**
          * The timeouts and the tick interval are in milliseconds: 60_000 is 60 s, 5_000 is 5 s
          * and 1_000 is 1 s. The length cap below is in seconds instead, so convert before
          * comparing (90 s = 90_000 ms).
          */
         public static final int longTimeoutMillis = 60_000;
         public static final int shortTimeoutMillis = 5_000;
         public static final int tickMillis = 1_000;
         public static final int maxDurationSeconds = 90;
         public static final String resultPickVideoKey = "ResultPickVideo";
         public static final String maxNumberKey = "MaxNumber";
         public static final String pathKey = "path";

         public static final String videoPreCurrentPathKey = "video_pre_current_path";

    }
}
