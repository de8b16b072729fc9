package com.zenvivo.android.buffett.utils;

import android.content.Intent;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;

/**
 * Reads the result of the crop screen.
 */
public final class Crop {

    private Crop() {
    }

    /**
     * The cropped file's uri, or null when the result carries none.
     */
    public static Uri getOutput(Intent result) {
        return result == null ? null : UCrop.getOutput(result);
    }
}
