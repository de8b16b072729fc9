/*
 * Three placement values that PopGuide.setPosition forwards to the pop view.
 */
package com.zenvivo.android.b2c.libandroid.Other.Enum;

public enum Position {
    TOP,
    BOTTOM,
    NONE,
}
