/*
 * Holds the display template for a fund page: which template kind it uses, the column header
 * labels with their ids, and which columns may be sorted. strToTempl and templToStr convert
 * between the kind and its lowercase letter code.
 */
package com.evtanix.ifind.market.detail.fund;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 基金页面显示模板
 */

public class FundTemplate {
    public static ChangeQuickRedirect changeQuickRedirect;
    //判断是否可以排序的数组
    private List<Boolean> canSortValues;

    /**
     * head and headId are parallel by index; FundTableVertical reads them as its header labels and
     * column ids.
     */
    private String[] head;
    private int[] headId;

    //模板类型
    public enum TemplateType {
        /**
         * ERROR stands for any string that strToTempl does not recognise.
         */
        A, B, C, ERROR;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    private TemplateType type;

    /**
     * Matches only exact lowercase codes: "a" gives A, while "A", "d" or null give ERROR.
     */
    public static TemplateType strToTempl(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 73037, new Class[]{String.class}, TemplateType.class);
        if (result.isSupported) {
            return (TemplateType) result.result;
        }
        if (type == null) {
            return TemplateType.ERROR;
        }

        if (type.equals("a")) {
            return TemplateType.A;
        } else if (type.equals("b")) {
            return TemplateType.B;
        } else if (type.equals("c")) {
            return TemplateType.C;
        }

        return TemplateType.ERROR;
    }

    /**
     * Inverse of strToTempl for A, B and C; ERROR and null both map to null, so ERROR does not
     * survive a round trip.
     */
    public static String templToStr(TemplateType templ) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{templ}, null, changeQuickRedirect, true, 73038, new Class[]{TemplateType.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (templ == null) {
            return null;
        }
        switch (templ) {
            case A:
                return "a";
            case B:
                return "b";
            case C:
                return "c";
            default:
                return null;
        }
    }

    /**
     * An unknown code leaves type as ERROR; head, headId and canSortValues stay null until their
     * setters run.
     */
    public FundTemplate(String type) {
        this.type = strToTempl(type);

    }

    public FundTemplate() {
    }

    public List<Boolean> getCanSortValues() {
        return canSortValues;
    }

    public String[] getHead() {
        return head;
    }

    public int[] getHeadId() {
        return headId;
    }

    public TemplateType getType() {
        return type;
    }

    public void setCanSortValues(List<Boolean> canSortValues) {
        this.canSortValues = canSortValues;
    }

    public void setHead(String[] head) {
        this.head = head;
    }

    public void setHeadId(int[] headId) {
        this.headId = headId;
    }

    public void setType(TemplateType type) {
        this.type = type;
    }
}
