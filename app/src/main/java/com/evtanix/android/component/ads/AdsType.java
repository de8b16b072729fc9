/*
 * String keys naming ad slots, used as the indicator codes under which ads are requested and
 * looked up; AdsManager, for example, passes SJ_TEACHING to getBaseAds to fetch teaching ads.
 */
package com.evtanix.android.component.ads;

/**
 * 广告数据服务返回的广告类型
 */

@SuppressWarnings("all")
public class AdsType {

    /**
     * Keys are matched as exact strings and their casing varies, some camelCase and some all
     * lowercase, so each must be used exactly as written.
     */
    public final static String KAIPING = "kaiping";                                //开屏卡片
    public final static String INDEX_HEAD = "indexHead";                           //首页顶填入口
    public final static String INDEX_HEAD_COLOR_YUN_YING = "indexheadcoloryunying";//首页色块运营位
    public final static String INDEX_POPUP_ACTIVITY = "indexPopupActivity";        //弹窗活动
    public static final String INDEX_FEED_YUN_YING = "indexFeedYunYing";           //首页feed流运营
    public static final String ZHE_DANG_WEI = "zhedangwei";                        //首页中部挡位(导航)
    public static final String NEW_HS = "newhs";                                   // 新股申购
    public static final String ZIXUAN_GUDI_BUTUIJIAN = "zixuangudibutuijian";     //自选股底部推荐
    public static final String APP_RECOMMEND = "appRecommend";                     //推荐APP
    public static final String ETF_YUN_YING = "etfyunying";                        //etf配置列表
    public static final String JIAO_DIAN = "jiaodian";                             //焦点聚焦场景
    public static final String SEARCH_KEY_WORDS = "searchKeyWords";                //搜索发现关键字
    public static final String SEARCH_BAR_DATA = "searchBarData";                  //搜索发现运营位
    public static final String TIMESHARE_PAGE = "timesharepage";                   // 分时页
    public static final String SJ_JUMP = "sjjump";                                 // 广告跳转页

    public static final String SET_NOTICES = "setNotices";
    public static final String SET_CARDS = "setCards";
    public static final String SET_CLOSE_ABLE_TABS = "setCloseAbleTabs";
    public static final String SET_CELLS = "setCells";
    public static final String SET_IMAGES = "setImages";
    public static final String SET_TOPIC = "setTopic";
    public static final String SET_TEXTS = "setTexts";

    public static final String ASSET_ADS = "assetAds";

    public static final String TRADE_NO_LOGIN = "tradenologin";                     //交易未登录首推
    /**
     * The key AdsManager.getTeachingAds reads; teaching ads are filtered out of the list returned
     * under it.
     */
    public static final String SJ_TEACHING = "sjteaching";                          // 软件说明
}
