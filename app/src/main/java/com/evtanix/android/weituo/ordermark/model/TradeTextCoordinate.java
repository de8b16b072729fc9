/*
 * Mutable holder for one buy or sell order mark. It stores the enclosing rectangle's edges, the
 * text start and baseline inside it, the price string, the order, and flags for drawing and
 * expansion. Setters store values as given, and a few getters derive values from them: width and
 * height from the edges, a horizontal offset that drops to zero when expandable, and a vertical
 * expand offset. A new instance is not valid until setCalSuccess(true) is called, because isValid
 * needs both canDrawRect, which starts true, and calSuccess, which starts false.
 */
package com.evtanix.android.weituo.ordermark.model;

import com.evtanix.android.biz_hstrade.after_trade.order.bean.OrderInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录单笔【买入/卖出】的委托标记，文字区域坐标信息【要素：top,bottom,left,right,textBaseLine,price,entrustInfo】
 *
 * 注意各个成员变量前缀
 * textXXX 文本坐标信息
 * rectXXX 闭包矩形的坐标信息
 */
public class TradeTextCoordinate {

    // changeQuickRedirect
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 偏移量
     */
    private float offset;

    /**
     * 成员变量：top,bottom,left,right,前缀：rectXXX
     */
    private float rectLeft,rectTop,rectRight,rectBottom;

    /**
     * 成员变量：textXXX 和 text属性，前缀：textXXX
     */
    private float textStartX,textBaseLine;

    /**
     * 水平偏移量，可展开时为0
     */
    private float horizontalOffset;

    /**
     * 委托价格
     */
    private String price;

    /**
     * 委托信息
     */
    private OrderInfo orderInfo;

    /**
     * 当前是否可以绘制
     */
    private boolean canDrawRect = true;

    /**
     * 是否可以点击展开
     */
    private boolean canClickExpand = true;

    /**
     * 是否可以展开
     */
    private boolean canExpand = false;

    /**
     * 文本坐标是否计算成功
     */
    private boolean calSuccess = false;

    /**
     * 展开的矩形列表
     */
    private List<TradeTextCoordinate> expandRects = new ArrayList<>();

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * The short setter names write the rect-prefixed fields. Nothing keeps top above bottom or
     * left before right, so swapped edges make getHeight or getWidth negative.
     */
    public void setBottom(float bottom) {
        this.rectBottom = bottom;
    }

    public void setLeft(float left) {
        this.rectLeft = left;
    }

    public void setRight(float right) {
        this.rectRight = right;
    }

    public void setTop(float top) {
        this.rectTop = top;
    }

    public void setTextBaseLine(float baseline) {
        this.textBaseLine = baseline;
    }

    public void setTextStartX(float startX) {
        this.textStartX = startX;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public boolean isValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46060, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            return this.isCanDrawRect() && this.isCalSuccess();
        }
    }

    /**
     * Returns the live list, not a copy, so callers that add to it change this mark's expansion
     * list.
     */
    public List<TradeTextCoordinate> getExpandRects() {
        return this.expandRects;
    }


    public float getHorizontalOffset() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46061,new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }else{
            // When canExpand is true the stored offset is ignored and 0 is returned; a stored
            // offset of 12 comes back as 12 only while canExpand is false.
            return this.isCanExpand() ? 0 : this.horizontalOffset;
        }
    }

    public OrderInfo getOrderInfo() {
        return this.orderInfo;
    }

    public String getPrice() {
        return this.price;
    }

    public float getBottom() {
        return this.rectBottom;
    }

    public float getHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46062,new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }else return this.getBottom() - this.getTop();
    }

    public float getLeft() {
        return this.rectLeft;
    }

    public float getRight() {
        return this.rectRight;
    }

    public float getTop() {
        return this.rectTop;
    }

    public float getWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46063, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        } else  return this.getRight() - this.getLeft();
    }

    public float getTextBaseLine() {
        return this.textBaseLine;
    }


    public float getTextStartX() {
        return this.textStartX;
    }

    /**
     * 矩形区域的偏移量y。
     */
    public float getExpandOffset() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46064, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        } else {
            // With click-to-expand on, the result is half the height plus offset: top 10, bottom
            // 30 and offset 4 give 14. With it off, the result is just 4.
            return this.canClickExpand ? this.getHeight() / 2 + this.offset : this.offset;
        }
    }

    public boolean isOrderEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46059,new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }else{
            // A mark with no order counts as enabled. Otherwise the result is the order's isBuy,
            // so sell orders return false.
            return this.getOrderInfo() != null ? this.getOrderInfo().isBuy() : true;
        }
    }

    public boolean isCalSuccess() {
        return this.calSuccess;
    }

    public boolean isCanClickExpand() {
        return this.canClickExpand;
    }

    public boolean isCanDrawRect() {
        return this.canDrawRect;
    }

    public boolean isCanExpand() {
        return this.canExpand;
    }

    public void setCalSuccess(boolean calSuccess) {
        this.calSuccess = calSuccess;
    }

    public void setCanClickExpand(boolean canClickExpand) {
        this.canClickExpand = canClickExpand;
    }

    public void setCanDrawRect(boolean canDrawRect) {
        this.canDrawRect = canDrawRect;
    }

    public void setCanExpand(boolean canExpand) {
        this.canExpand = canExpand;
    }

    public void setExpandRects(List<TradeTextCoordinate> expandRects) {
        // Stores the given list by reference; passing null makes getExpandRects return null.
        this.expandRects = expandRects;
    }

    public void setHorizontalOffset(float horizontalOffset) {
        this.horizontalOffset = horizontalOffset;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }
}
