/*
 * Callback receiving a saved bitmap together with the doodle view it came from.
 */
package com.zenvivo.android.b2c.libandroid.edit.callback;

import android.graphics.Bitmap;

import com.zenvivo.android.b2c.libandroid.edit.view.HXImageDoodleView;

public interface IDoodleSaveListener {
    void onSaved(HXImageDoodleView imageView, Bitmap bitmap);
}
