/*
 * Builds a fixed lookup table from component names to the invoker objects that create those
 * components, filled once by the static initializer when the class is first loaded. Each name maps
 * to one invoker instance that every lookup shares.
 */
package com.zenvivo.android.b2c.dslcompiler.register;

import com.zenvivo.android.b2c.dslrender.components.button.button$$Invoker;
import com.zenvivo.android.b2c.dslrender.components.cardContainer.CardContainer$$Invoker;
import com.zenvivo.android.b2c.dslrender.components.imageview.image$$Invoker;
import com.zenvivo.android.b2c.dslrender.components.shortcuts.ShortcutsList$$Invoker;
import com.zenvivo.android.b2c.dslrender.components.text.text$$Invoker;
import com.zenvivo.android.b2c.dslrender.components.textMenu.TextMenu$$Invoker;
import com.zenvivo.android.b2c.dslrender.components.view.container$$Invoker;
import com.zenvivo.android.b2c.dslrender.components.view.flex$$Invoker;
import com.zenvivo.android.b2c.dslrender.components.viewpager.ViewPager$$Invoker;
import com.zenvivo.android.b2c.dslrender.render.BaseInvoker;

import java.util.HashMap;
import java.util.Map;

public class DSLRegister$$dslRender {

    /**
     * Keys must match exactly, so case matters: "button" and "text" are lower case while
     * "CardContainer" and "ViewPager" are not. The reference is final but the map's contents stay
     * writable.
     */
    public static final Map<String, BaseInvoker> invokers = new HashMap<>();

    static {
        invokers.put("button", new button$$Invoker());
        invokers.put("container", new container$$Invoker());
        invokers.put("image", new image$$Invoker());
        invokers.put("CardContainer", new CardContainer$$Invoker());
        invokers.put("ShortcutsList", new ShortcutsList$$Invoker());
        invokers.put("flex", new flex$$Invoker());
        invokers.put("TextMenu", new TextMenu$$Invoker());
        invokers.put("text", new text$$Invoker());
        invokers.put("ViewPager", new ViewPager$$Invoker());
    }
}
