/*
 * Holds one stock entry in a group list: display name, item code, the thsCode string, market id, a
 * checked flag, an origin position and a sticky-top flag. The copy constructor and copyFrom both
 * carry the first six fields across but leave stickyTop alone, so a copy keeps its own default or
 * existing pin state.
 */
package com.evtanix.android.component.selfcode.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SelfCodeGroupItemBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String itemName;
    private String itemCode;
    private String thsCode;
    private String marketId;
    private boolean checked;
    /**
     * Index supplied by the creator and carried through copies and toString; nothing here checks
     * its range.
     */
    private int originPos;
    /**
     * The value setStickyTopFromValue treats as true; any other string, including null, leaves the
     * item unpinned.
     */
    private static final String TRUE_FLAG = "1";
    private boolean stickyTop = false;

    /**
     * Overwrites this object's fields in place rather than creating a new one, so every other
     * reference to this bean sees the change; a null bean throws NullPointerException.
     */
    public void copyFrom(SelfCodeGroupItemBean bean) {
        if (PatchProxy.proxy(new Object[]{bean},this,changeQuickRedirect,false,31144,new Class[]{SelfCodeGroupItemBean.class},Void.TYPE).isSupported){
            return;
        }
        itemName = bean.getItemName();
        itemCode = bean.getItemCode();
        thsCode = bean.getThsCode();
        marketId = bean.getMarketId();
        checked = bean.isChecked();
        originPos = bean.getOriginPos();
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getMarketId() {
        return marketId;
    }

    public String getItemName() {
        return itemName;
    }

    public int getOriginPos() {
        return originPos;
    }

    public String getThsCode() {
        return thsCode;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isStickyTop() {
        return stickyTop;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setItemCode(String code) {
        this.itemCode = code;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public void setItemName(String name) {
        this.itemName = name;
    }


    public void setOriginPos(int originPos) {
        this.originPos = originPos;
    }

    public void setStickyTopFromValue(String value) {
        if(PatchProxy.proxy(new Object[]{value},this,changeQuickRedirect,false,31143,new Class[]{String.class},Void.TYPE).isSupported){
            return;
        }
        // For example, "1" pins the item, while "0", "true" or null unpin it, because the
        // comparison is exact and starts from the non-null constant.
        stickyTop = TRUE_FLAG.equals(value);
    }

    public void setStickyTop(boolean stickyTop) {
        this.stickyTop = stickyTop;
    }

    public void setThsCode(String thscode) {
        this.thsCode = thscode;
    }

    @Override public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,31145,new Class[0],String.class);
        if(proxyResult.isSupported){
            return (String) proxyResult.result;
        }
        // stickyTop is not printed, so two beans that differ only in pin state give the same text.
        return "SelfCodeGroupItemBean{" +
                "name='" + itemName + '\'' +
                ", code='" + itemCode + '\'' +
                ", thscode='" + thsCode + '\'' +
                ", marketId='" + marketId + '\'' +
                ", checked=" + checked +
                ", originPos=" + originPos +
                '}';
    }

    /**
     * stickyTop starts false.
     */
    public SelfCodeGroupItemBean(String name, String code, String thscode, String marketId,
                                 boolean checked, int originPos) {
        this.itemName = name;
        this.itemCode = code;
        this.thsCode = thscode;
        this.marketId = marketId;
        this.checked = checked;
        this.originPos = originPos;
    }

    public SelfCodeGroupItemBean() {
    }
    /**
     * Same field copy as copyFrom, but into a new object.
     */
    public SelfCodeGroupItemBean(SelfCodeGroupItemBean bean){
        this.itemName = bean.getItemName();
        this.itemCode = bean.getItemCode();
        this.thsCode = bean.getThsCode();
        this.marketId = bean.getMarketId();
        this.checked = bean.isChecked();
        this.originPos = bean.getOriginPos();
    }
}
