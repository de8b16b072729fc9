/*
 * Resolves a theme item's value, read as a file name, to a bitmap under the active theme's
 * drawable folder in the app assets. It returns null when no theme name is set or the asset cannot
 * be loaded.
 */
package com.evtanix.hxnewtheme.item;

import android.graphics.Bitmap;

import com.evtanix.hxnewtheme.ResManager;
import com.evtanix.hxnewtheme.util.ThemeConstants;

import java.io.File;

public class BitmapResItem extends ResItem<Bitmap> {
    @Override
    public Bitmap resolve() {
        Bitmap bitmap = null;
        String themeName = ResManager.getInstance().getThemeName();
        if (themeName != null) {
            // For theme "dark" and value "bg.png" the asset path is "theme/drawable/dark/bg.png",
            // because File.separator is "/" on Android.
            bitmap = loadBitmap(ThemeConstants.THEME_DRAWABLE_DIR + File.separator + themeName + File.separator + getValue());
        }
        return bitmap;
    }
}
