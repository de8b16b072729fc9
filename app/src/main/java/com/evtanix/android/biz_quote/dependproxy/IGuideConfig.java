package com.evtanix.android.biz_quote.dependproxy;

/**
 * 行情模块引导配置
 */
public interface IGuideConfig {
    /** 是否显示新手指引 */
    String NEW_GUIDE_SHOW = "new_guide_show";
    /** 行情指数 */
    String HANGQING_SZZS = "hangqing_szzs";
    /** 行情板块 */
    String HANGQING_BK = "hangqing_bk";
    /** 分时大盘 */
    String FENSHI_DP = "fenshi_dp";
    /** 分时个股 */
    String FENSHI_GG = "fenshi_gg";
    /** 分时五档 */
    String FENSHI_WD = "fenshi_wd";
    /** 分时明细 */
    String FENSHI_MX = "fenshi_mx";
    /** K线个股 */
    String KLINE_GG = "kline_gg";
    /** 个股左滑引导 */
    String GG_SLIDE_LEFT = "gg_slide_left";
    /** 行情机器人引导 */
    String HQ_ROBOT_TIP = "hq_robot_tip";
    /** 查看KYC资料引导 */
    String KEY_ZX_HEADER_KYC_TIP = "key_zx_header_kyc_tip";
    /** 分时，k线技术指标 功能引导 */
    String KEY_TECH_CHANGE = "key_tech_change";
    /** 分时，k线技术指标 icon 动画引导 */
    String KEY_TECH_INSTALL_TIP = "key_tech_install_tip";
    /** 老年模式引导 */
    String KEY_OLDER_MODE_TIP = "key_older_mode_tip";
    /** 行情排行二级(板块) */
    String KEY_BOARD_NEW_RANK_STOCK = "key_board_new_rank_stock";
    /** 行情排行 */
    String KEY_NEW_RANK_STOCK = "key_new_rank_stock";

    /** 科创板重新定位新手引导 */
    String KECHUANGBAN_RELOCATION = "kechuangban_relocation";
}
