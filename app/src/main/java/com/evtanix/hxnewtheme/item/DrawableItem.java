/*
 * Resolves a theme item's value to a Drawable by loading the bitmap at the active theme's drawable
 * asset path and wrapping it. It uses the same path rule as BitmapResItem, so one image name can
 * back either item type.
 */
package com.evtanix.hxnewtheme.item;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.evtanix.hxnewtheme.ResManager;
import com.evtanix.hxnewtheme.util.ThemeConstants;

import java.io.File;

public class DrawableItem extends ResItem<Drawable> {
    @Override
    public Drawable resolve() {
        Drawable drawable = null;
        String themeName = ResManager.getInstance().getThemeName();
        if (themeName != null) {
            Bitmap bitmap = loadBitmap(ThemeConstants.THEME_DRAWABLE_DIR + File.separator + themeName + File.separator + getValue());
            if (bitmap != null) {
                // The wrap only happens for a decoded bitmap, so a missing or undecodable asset
                // gives null. It never gives a drawable with no content.
                drawable = new BitmapDrawable(bitmap);
            }
        }
        return drawable;
    }
}
