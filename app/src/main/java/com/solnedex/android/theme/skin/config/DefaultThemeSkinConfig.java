/*
 * Assembles the default skinning setup: a MultiThemeSkinAttributeFactory whose first entry is a
 * strategy factory preloaded with the built-in attribute applies, plus a loader factory. Callers
 * can place their own attribute factories ahead of or behind the built-in one. The multi factory
 * asks them in list order and stops at the first non-null attribute.
 */
package com.solnedex.android.theme.skin.config;

import android.content.Context;

import com.solnedex.android.theme.skin.StrategyThemeSkinAttributeFactory;
import com.solnedex.android.theme.skin.apply.BackgroundAttributeApply;
import com.solnedex.android.theme.skin.apply.DividerAttributeApply;
import com.solnedex.android.theme.skin.apply.HintTextColorAttributeApply;
import com.solnedex.android.theme.skin.apply.ImageSrcAttributeApply;
import com.solnedex.android.theme.skin.apply.ListSelectorAttributeApply;
import com.solnedex.android.theme.skin.apply.TextColorAttributeApply;
import com.solnedex.android.theme.skin.apply.TextViewDrawableAttributeApply;
import com.solnedex.android.theme.skin.core.MultiThemeSkinAttributeFactory;
import com.solnedex.android.theme.skin.core.ThemeSkinAttributeFactory;
import com.solnedex.android.theme.skin.loader.PinsResourceThemeSkinLoader;
import com.solnedex.android.theme.skin.loader.ThemeSkinLoader;

/**
 * {@link ThemeSkinConfig} 默认配置
 *
 */

public class DefaultThemeSkinConfig implements ThemeSkinConfig {

    /**
     * Shared by getAttributeFactory and the add methods, so factories added later are seen by
     * anyone already holding the returned factory.
     */
    MultiThemeSkinAttributeFactory multiFactory;
    StrategyThemeSkinAttributeFactory strategyFactory;

    public DefaultThemeSkinConfig() {
        multiFactory = new MultiThemeSkinAttributeFactory();
        strategyFactory = createDefaultStrategy();
        // Added before any caller can add factories, so addFirstFactory places a new factory ahead
        // of it and addLastFactory behind it.
        multiFactory.addFirst(strategyFactory);
    }

    @Override
    public ThemeSkinAttributeFactory getAttributeFactory() {
        return multiFactory;
    }

    @Override
    public ThemeSkinLoader createLoader(Context context) {
        // Each call builds a new loader bound to the given context; nothing is cached here.
        return new PinsResourceThemeSkinLoader(context);
    }

    public void addFirstFactory(ThemeSkinAttributeFactory attributeFactory) {
        multiFactory.addFirst(attributeFactory);
    }

    public void addLastFactory(ThemeSkinAttributeFactory attributeFactory) {
        multiFactory.addLast(attributeFactory);
    }

    public StrategyThemeSkinAttributeFactory createDefaultStrategy() {
        // Since every apply goes in with addFirst, the list ends up in reverse call order:
        // findApply tries TextViewDrawableAttributeApply first and BackgroundAttributeApply last.
        StrategyThemeSkinAttributeFactory factory = new StrategyThemeSkinAttributeFactory();
        // 后面加的先apply
        factory.getStrategies().addFirst(new BackgroundAttributeApply())
                .addFirst(new DividerAttributeApply())
                .addFirst(new HintTextColorAttributeApply())
                .addFirst(new ImageSrcAttributeApply())
                .addFirst(new ListSelectorAttributeApply())
                .addFirst(new TextColorAttributeApply())
                .addFirst(new DividerAttributeApply())
                .addFirst(new TextViewDrawableAttributeApply());
        return factory;
    }
}
