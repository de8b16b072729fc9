/*
 * Contract for resolving colors and drawables and applying background and image resources by id,
 * which HxResourcesProxy forwards to once an implementation is installed.
 */
package com.evtanix.ifind.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public interface IResources {
    int getColor(Context context, int resId);

    Drawable getDrawable(Context context, int resId);

    void setBackground(View view, int resId);

    void setImage(ImageView imageView, int resId);
}
