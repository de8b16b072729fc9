package com.evtanix.ifind.tool.util;

import com.facebook.drawee.drawable.RoundedColorDrawable;

/**
 * A solid colour with rounded corners and an optional border: Fresco's RoundedColorDrawable under
 * the name that the app's UI helpers create and hand out.
 */
public class CompatibleRoundedColorDrawable extends RoundedColorDrawable {

    public CompatibleRoundedColorDrawable(int color) {
        super(color);
    }
}
