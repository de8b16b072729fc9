/*
 * Gathers string tags and event names, integer mark, status and draw codes, ARGB colours, size
 * limits and a shared empty int array for order marks on the quote views. The draw codes act as
 * bit flags, so buy (1) combined with sell (2) gives both (3); PriceViewOrderMarkComponent stores
 * one of them per order-book row in its markTypes array and starts that array as EMPTY_INT_ARRAY.
 */
package com.evtanix.android.weituo.ordermark;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 订单标记功能的常量定义类.
 * 
 * <p>此类定义了订单标记功能中使用的常量，包括：
 * <ul>
 *   <li>事件类型
 *   <li>标记状态类型
 *   <li>颜色配置
 *   <li>绘制相关常量
 * </ul>
 */
public class OrderMarkConstant {
    
    
    /** WT订单价格标记模块标识. */
    public static final String WT_TAG = "WTOrderMark";
    /** 软件委托订单模块标识. */
    public static final String TAG = "OrderMark";
    
    // ==================== 事件类型常量 ====================
    
    /** 改单买入事件类型. */
    public static final String GAIDAN_BUY = "gaidanbuy";
    
    /** 改单卖出事件类型. */
    public static final String GAIDAN_SELL = "gaidansell";

    /** 买入事件类型. */
    public static final String MAIRU = "mairu";

    /** 卖出事件类型. */
    public static final String MAICHU = "maichu";

    /** 撤单事件类型. */
    public static final String CHEDAN = "chedan";
    
    /** 入口事件类型. */
    public static final String ENTRANCE = "entrance";

    /**
     * Same numbering as the draw codes and the first four OrderMarkStatus values: none 0, buy 1,
     * sell 2, and both 3, which equals buy | sell.
     */
    public static final int MARK_TYPE_NONE = 0;
    public static final int MARK_TYPE_BUY = 1;
    public static final int MARK_TYPE_SELL = 2;
    public static final int MARK_TYPE_BOTH = 3;

    /** 订单标记状态定义. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderMarkStatus {
        /** 无订单标记状态. */
        int STATUS_NONE = 0;
        
        /** 买入订单标记状态. */
        int STATUS_BUY = 1;
        
        /** 卖出订单标记状态. */
        int STATUS_SELL = 2;
        
        /** 同时包含买入和卖出订单标记状态. */
        int STATUS_BOTH = 3;
        
        /** 未知订单标记状态. */
        int STATUS_UNKNOWN = -1;
        
        /** 未处理订单标记状态. */
        int STATUS_PENDING = 4;
        
        /** 已成交订单标记状态. */
        int STATUS_FILLED = 5;
        
        /** 已撤单订单标记状态. */
        int STATUS_CANCELLED = 6;
    }
    
    // ==================== 颜色配置 ====================
    
    /** 买入状态颜色 A(当前主题为 0 时使用). */
    public static final int BUY_COLOR_A = 0xffe93030;
    /** 买入状态颜色 B(其他主题时使用). */
    public static final int BUY_COLOR_B = 0xfffd4332;
    
    /** 卖出状态颜色 A(当前主题为 0 时使用). */
    public static final int SELL_COLOR_A = 0xff4691ee;
    /** 卖出状态颜色 B(其他主题时使用). */
    public static final int SELL_COLOR_B = 0xff3d76b8;
    
    // ==================== 绘制相关常量 ====================
    
    /** 无标记绘制状态. */
    public static final int DRAW_NONE = 0x0;
    
    /** 买入标记绘制状态. */
    public static final int DRAW_BUY = 0x1;
    
    /** 卖出标记绘制状态. */
    public static final int DRAW_SELL = 0x2;
    
    /** 买入和卖出标记叠加绘制状态. */
    public static final int DRAW_BOTH = 0x3;
    
    public static final int PADDING_UNIT = 5;
    
    public static final int MAX_MARK_COUNT = 50;
    
    // ==================== 默认空数组 ====================
    
    /** 空标记类型数组，避免重复创建. */
    public static final int[] EMPTY_INT_ARRAY = new int[0];
    
    /**
     * 事件类型注解定义.
     * 
     * <p>用于标注订单事件类型参数，包括：
     * <ul>
     *   <li>改单买入
     *   <li>改单卖出
     *   <li>买入
     *   <li>卖出
     *   <li>撤单
     *   <li>入口
     * </ul>
     */
    public @interface OrderMarkEvent {}
    
}
