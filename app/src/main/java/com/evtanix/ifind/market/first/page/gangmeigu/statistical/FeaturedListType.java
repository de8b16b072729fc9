package com.evtanix.ifind.market.first.page.gangmeigu.statistical;

/**
 * 主页面美股\港股 积分板块热门榜对应的页面需要ID绑定的TYPE值，用于选星跳转到积分板块热门榜对应页面功能，
 * 进入相应板块页面后，选中初始化tab的标识
 */
public @interface FeaturedListType {


    /**
     * HK 对应的表示
     */
    String MARKET_HK = "HK";

    /**
     * 全部港股，在主页面标识是hkall
     */
    String KEY_HK_ALL = "hkall";
    /**
     * 沪港通
     */
    String KEY_SHANGHAI_HONGKONG = "shanghaihongkong";

    /**
     * AH股
     */
    String KEY_AH_SHARES = "ahgu";

    /**
     * 主题精选：名家港股
     */
    String KEY_HK_FAMOUS = "hkfamous";

    /**
     * 主题精选：新股港股
     */
    String KEY_HK_NEW = "hknew";

    /**
     * 主题精选：热点港股
     */
    String KEY_HK_HOT = "hkhot";
    /**
     * 主题精选：主板港股
     */
    String KEY_HK_LEADING = "hkzhuban";

    /**
     * 主题精选：创业板港股
     */
    String KEY_HK_GEM = "hkchuangyeban";


    /**
     * 全部港股
     */
    String ID_HK_ALL = "76";
    /**
     * 沪港通
     */
    String ID_SHANGHAI_HONGKONG = "82";
    /**
     * AH股
     */
    String ID_AH_SHARES = "0";
    /**
     * 主题精选：名家港股
     */
    String ID_HK_FAMOUS = "75";
    /**
     * 主题精选：新股港股
     */
    String ID_HK_NEW = "77";
    /**
     * 主题精选：主板港股
     */
    String ID_HK_LEADING = "24";
    /**
     * 主题精选：创业板港股
     */
    String ID_HK_GEM = "27";
}
