/*
 * Chains several ThemeSkinAttributeFactory objects behind the same interface. create passes its
 * arguments unchanged to each factory in list order and returns the first non-null attribute.
 * addFirst and addLast control that order, and getAll returns a copy of the list.
 */
package com.solnedex.android.theme.skin.core;

import android.util.AttributeSet;
import android.view.View;

import com.solnedex.android.theme.skin.entity.ThemeSkinAttribute;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * {@link ThemeSkinAttributeFactory}集合策略类
 *
 */

public class MultiThemeSkinAttributeFactory implements ThemeSkinAttributeFactory {

    private LinkedList<ThemeSkinAttributeFactory> factories;

    public MultiThemeSkinAttributeFactory() {
        this.factories = new LinkedList<ThemeSkinAttributeFactory>();
    }

    @Override
    public ThemeSkinAttribute create(View view, AttributeSet attrs, int namespace, String attributeName, int attributeValue) {
        // Stays null when the list is empty or every factory declines, so callers get null for an
        // attribute no factory handles.
        ThemeSkinAttribute themeSkinAttribute = null;
        int size = factories.size();
        for (int i = 0; i < size; i++) {
            themeSkinAttribute = factories.get(i).create(view, attrs, namespace, attributeName, attributeValue);
            // Later factories are not called once one answers, so a factory placed with addFirst
            // overrides any later one that would also accept the attribute.
            if (themeSkinAttribute != null) {
                break;
            }
        }
        return themeSkinAttribute;
    }

    /**
     * 添加attributeFactory
     * 优先级高
     *
     * @param attributeFactory
     */
    public void addFirst(ThemeSkinAttributeFactory attributeFactory) {
        factories.addFirst(attributeFactory);
    }

    /**
     * 添加attributeFactory
     * 优先级低
     *
     * @param attributeFactory
     */
    public void addLast(ThemeSkinAttributeFactory attributeFactory) {
        factories.addLast(attributeFactory);
    }

    /**
     * 获取全部的attributeFactory
     *
     * @return
     */
    public List<ThemeSkinAttributeFactory> getAll() {
        List<ThemeSkinAttributeFactory> all = new ArrayList<ThemeSkinAttributeFactory>();
        all.addAll(factories);
        return all;
    }

    /**
     * 移除指定的factory
     *
     * @param attributeFactory
     * @return
     */
    public boolean remove(ThemeSkinAttributeFactory attributeFactory) {
        // Removes the first entry equal to the argument and reports whether one was found.
        return factories.remove(attributeFactory);
    }
}
