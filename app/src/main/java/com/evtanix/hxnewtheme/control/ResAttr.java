/*
 * Base for one themed view attribute: AttrFactory sets typeName and resId, and apply in subclasses
 * calls getColor or getDrawable, which read resId from ResManager's current pool on each call and
 * so follow the active theme.
 */
package com.evtanix.hxnewtheme.control;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;

import com.evtanix.hxnewtheme.ResManager;

/**
 * 资源属性的约束类，将color和drawable的类型都作为属性
 */

public abstract class ResAttr<V extends View> {
    public static final String COLOR_TYPE = "color";
    public static final String DRAWABLE_TYPE = "drawable";

    String typeName;
    String resId;
    public abstract void apply(V obj);

    @ColorInt
    public  int getColor(){
        return ResManager.getInstance().getColor(this.resId);
    }

    public  Drawable getDrawable() {
        return ResManager.getInstance().getDrawable(this.resId);
    }
}
