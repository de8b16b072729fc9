/*
 * Lists int frame ids, each field named after its own value, so frameId11165 holds 11165. The
 * grouping comments mark which screens the ids belong to. As compile-time constants they can serve
 * as switch case labels, and being inlined, a changed value reaches callers only after those
 * callers are recompiled.
 */
package com.evtanix.ifind.tool.constants;

public class CommonFrameIdConstants {

    /**
     * Because every name repeats its number, any change of value needs a matching rename, or the
     * name and the value disagree.
     */
    public static final int frameId11165 = 11165;
    public static final int frameId2327 = 2327;
    public static final int frameId2328 = 2328;
    public static final int frameId2329 = 2329;
    public static final int frameId2330 = 2330;
    public static final int frameId2331 = 2331;
    public static final int frameId2332 = 2332;

    //模态页面
    public static final int frameId5245= 5245;

    //小班课
    public static final int frameId11167 = 11167;//用户协议
    public static final int frameId11168 = 11168;//历史直播列表
    public static final int frameId11169 = 11169;//直播详情
    public static final int frameId11170 = 11170;//预告详情
    public static final int frameId11171 = 11171;//课程详情
    public static final int frameId11172 = 11172;//课程分类列表
    public static final int frameId11173 = 11173;//课程分类筛选
    public static final int frameId11174 = 11174;//室内课程列表


    public static final int frameId11090 = 11090; //自定义风险等级

    //行情
    public static final int frameId11130 = 11130;
    public static final int frameId11132 = 11132;
    public static final int frameId11133 = 11133;
    public static final int frameId11135 = 11135;
    public static final int frameId11136 = 11136;
    public static final int frameId11137 = 11137;
    public static final int frameId11138 = 11138;

    public static final int frameId11140 = 11140;
    public static final int frameId11141 = 11141;
    public static final int frameId11142 = 11142;
    public static final int frameId11144 = 11144; //股指期货F10->跟踪标的
    public static final int frameId11145 = 11145; //股指期货F10->市场情绪
    public static final int frameId11147 = 11147; //期指->日历基差
    public static final int frameId11148 = 11148; //期指->三率三差
    /**
     * File order does not follow numeric order, as 18888 placed between 11148 and 11149 shows.
     * Look ids up by name rather than by position.
     */
    public static final int frameId18888 = 18888; //北交所加列框架
    public static final int frameId11149 = 11149; //期指->跨期
    public static final int frameId11152 = 11152; //期指->跨品种
    public static final int frameId11153 = 11153; //期指->持仓
    public static final int frameId11154 = 11154; //期指->产品
    public static final int frameId11156 = 11156; //期指->跟踪结构
    public static final int frameId11159 = 11159; //期指->行情
    public static final int frameId11160 = 11160; //期指->股指期货
    /**
     * Ids below 10000, such as 2803, 2316 and 2326, sit in the same class as the 11xxx ids and
     * share no prefix that would set them apart.
     */
    public static final int frameId2803 = 2803; //商品期货->行情
    public static final int frameId2316 = 2316;
    public static final int frameId2326 = 2326;
}
