/*
 * Creates a Yoga layout node in whichever way the Yoga classes present support. It uses
 * YogaNodeFactory when YogaNode is abstract and otherwise calls its no-argument constructor
 * reflectively.
 */
package com.zenvivo.android.b2c.dslrender.render.utility;

import com.facebook.yoga.YogaNode;
import com.facebook.yoga.YogaNodeFactory;

import java.lang.reflect.Modifier;

public class YogaNodeUtil {

    public static YogaNode create() {
        int modifier = YogaNode.class.getModifiers();
        YogaNode node;
        if ((modifier & Modifier.ABSTRACT) != 0) {
            node = YogaNodeFactory.create();
        } else {
            try {
                node = YogaNode.class.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                // When reflection fails, the stack trace is printed and callers receive null.
                node = null;
            }
        }

        return node;
    }

}
