package com.evtanix.android.weituo.ordermark;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 订单标记事件，封装事件关联的订单号与事件类型.
 * 
 * <p>此类封装了订单事件的核心信息，包括：
 * <ul>
 *   <li>订单号：事件关联的订单唯一标识
 *   <li>事件类型：定义事件的具体类型
 * </ul>
 * 
 * @see OrderMarkConstant.OrderMarkEvent 事件类型定义
 */
public class OrderMarkEvent {

    /**
     * Hot-patch hook; this class has no method that routes through it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /** 事件关联的订单号. */
    private long orderNum;
    
    /**
     * 事件类型.
     * 使用 {@link OrderMarkConstant} 中定义的常量值.
     */
    private String eventType;
    
    /**
     * 构造新的订单事件实例.
     * 
     * @param orderNumber 事件关联的订单号
     * @param eventType 事件类型，应使用 {@link OrderMarkConstant} 中定义的常量
     */
    public OrderMarkEvent(long orderNumber, @OrderMarkConstant.OrderMarkEvent String eventType) {
        // The order number is not checked, so zero or negative values are stored as given.
        this.orderNum = orderNumber;
        // The annotation does not enforce anything at runtime; any string, including null, is
        // accepted.
        this.eventType = eventType;
    }

    /**
     * 获取事件类型.
     * 
     * @return 事件类型字符串，与 {@link OrderMarkConstant} 中的常量值对应
     */
    public String getEventType() {
        return eventType;
    }

    /**
     * 获取事件关联的订单号.
     * 
     * @return 订单号
     */
    public long getOrderNum() {
        return orderNum;
    }
    
}
