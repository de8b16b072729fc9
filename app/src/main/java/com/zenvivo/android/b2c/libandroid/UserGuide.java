/*
 * Factory entry point for the guide types: each static method builds a new ViewGuide,
 * ViewPopGuide, PopGuide or TipGuide bound to the given context. Because the constructor is
 * private, UserGuide itself cannot be created from outside and is used only through these
 * factories.
 */
package com.zenvivo.android.b2c.libandroid;

import android.content.Context;

import com.zenvivo.android.b2c.libandroid.Other.Base.BaseGuide;
import com.zenvivo.android.b2c.libandroid.PopGuide.PopGuide;
import com.zenvivo.android.b2c.libandroid.TipGuide.TipGuide;
import com.zenvivo.android.b2c.libandroid.ViewGuide.ViewGuide;
import com.zenvivo.android.b2c.libandroid.ViewPopGuide.ViewPopGuide;

public class UserGuide extends BaseGuide<UserGuide> {

    private UserGuide(Context context) {
        super(context);
    }

    public static ViewGuide viewGuide(Context context) {
        return new ViewGuide(context);
    }

    public static ViewPopGuide viewPopGuide(Context context) {
        return new ViewPopGuide(context);
    }

    public static PopGuide popGuide(Context context) {
        return new PopGuide(context);
    }

    public static TipGuide tipGuide(Context context) {
        return new TipGuide(context);
    }
}
