package com.evtanix.android.component.fenshitab

/**
 * 三级TabID常量信息
 * */
object ThirdTabConstants {

    /**盘面盘后*/
    const val TAB_ID_10028 = 10028

    /**参考盘后*/
    const val TAB_ID_10029 = 10029

    /**空区信息*/
    const val TAB_ID_10030 = 10030

    /**大盘盘后*/
    const val TAB_ID_10031 = 10031

    /**复盘*/
    const val TAB_ID_10032 = 10032

    /**看盘*/
    const val TAB_ID_10033 = 10033

    /**PC大屏*/
    const val TAB_ID_10034 = 10034

    /**强势股池*/
    const val TAB_ID_10035 = 10035

    /**三级T_AB 资讯*/
    const val TAB_ID_10000 = 10000

    /**三级T_AB 公告*/
    const val TAB_ID_10001 = 10001

    /**三级T_AB 研报*/
    const val TAB_ID_10002 = 10002

    /**三级T_AB 选股*/
    const val TAB_ID_10003 = 10003

    /**三级T_AB 问董秘*/
    const val TAB_ID_10004 = 10004

    /**三级T_AB 信息直播*/
    const val TAB_ID_10005 = 10005

    /**三级T_AB 问财*/
    const val TAB_ID_10006 = 10006

    /**三级T_AB 最新投资者问答*/
    const val TAB_ID_10007 = 10007

    /**三级T_AB 当前页面完整路径*/
    const val TAB_ID_10008 = 10008

    /**三级T_AB 首屏*/
    const val TAB_ID_10009 = 10009

    /**三级T_AB 预警*/
    const val TAB_ID_10010 = 10010

    /**三级T_AB 龙虎榜*/
    const val TAB_ID_10011 = 10011

    /** 三级T_AB 权证页面的正股资讯 */
    const val TAB_ID_10012 = 10012

    /** 三级T_AB 权证页面的正股公告 */
    const val TAB_ID_10013 = 10013

    /** 三级T_AB 权证页面的正股研报 */
    const val TAB_ID_10014 = 10014

    /** 三级Tab 争议*/
    const val TAB_ID_10015 = 10015
    /**
     * 区间涨跌幅
     * */
    const val TAB_ID_10019 = 10019

    /** 三级Tab ETF成份股 */
    const val TAB_ID_10020 = 10020

    /** 三级Tab ETF基本信息 */
    const val TAB_ID_10021 = 10021

    /** 三级Tab 相关ETF */
    const val TAB_ID_10022 = 10022

    /** 股票资讯 */
    const val TAB_ID_10023 = 10023

    /**
     * 个股贡献
     * */
    const val TAB_ID_10024 = 10024

    /**
     * 权重结构
     * */
    const val TAB_ID_10025 = 10025

    /**
     * 回撤统计
     * */
    const val TAB_ID_10026 = 10026


    /**
     * 最新持仓
     * */
    const val TAB_ID_10027 = 10027
}
