/*
 * Holds an ordered list of AttributeApply objects and picks the first one whose matches accepts a
 * view and attribute name, so list position is priority. addFirst and addLast return this so that
 * additions can be chained. getAll hands out a copy that callers can change without touching the
 * list.
 */
package com.solnedex.android.theme.skin.core;

import android.view.View;

import com.solnedex.android.theme.skin.apply.AttributeApply;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * {@link AttributeApply}的集合策略
 *
 */

public class AttributeApplyStrategies {

    private LinkedList<AttributeApply> applies;

    public AttributeApplyStrategies() {
        this.applies = new LinkedList<AttributeApply>();
    }

    /**
     * The given list is stored directly, not copied, so later changes the caller makes to it show
     * up in findApply.
     */
    public AttributeApplyStrategies(LinkedList<AttributeApply> attributeApplies) {
        if (null == attributeApplies) {
            throw new RuntimeException("attributeApplies is null ！");
        }
        this.applies = attributeApplies;
    }

    /**
     * 添加apply,优先级最高
     *
     * @param attributeApply
     */
    public AttributeApplyStrategies addFirst(AttributeApply attributeApply) {
        // Null is rejected here, and findApply relies on this because it calls matches on every
        // entry without a null check.
        if (null == attributeApply) {
            throw new RuntimeException("addFirstAttributeApply() attributeApply is null ！");
        }
        applies.addFirst(attributeApply);
        return this;
    }

    /**
     * 添加apply, 优先级最低
     *
     * @param attributeApply
     */
    public AttributeApplyStrategies addLast(AttributeApply attributeApply) {
        if (null == attributeApply) {
            throw new RuntimeException("addLastAttributeApply() attributeApply is null ！");
        }
        applies.addLast(attributeApply);
        return this;
    }


    /**
     * 清空apply
     */
    public void clear() {
        applies.clear();
    }

    /**
     * 获取所有的applies
     *
     * @return
     */
    public List<AttributeApply> getAll() {
        List<AttributeApply> all = new ArrayList<AttributeApply>();
        all.addAll(applies);
        return all;
    }

    /**
     * 根据View和属性名查找匹配的属性Apply
     *
     * @param view
     * @param attributeName
     * @return
     */
    public AttributeApply findApply(View view, String attributeName) {
        int size = applies.size();
        // apply is reset to null after each non-matching entry, so an empty list or one with no
        // match returns null rather than the last entry tried.
        AttributeApply apply = null;
        for (int i = 0; i < size; i++) {
            apply = applies.get(i);
            if (apply.matches(view, attributeName)) {
                break;
            }
            apply = null;
        }
        return apply;
    }

    /**
     * 移除指定apply
     *
     * @param attributeApply
     * @return
     */
    public boolean remove(AttributeApply attributeApply) {
        // LinkedList.remove drops only the first entry equal to the argument and returns false
        // when none is found.
        return applies.remove(attributeApply);
    }
}
