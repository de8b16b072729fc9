/*
 * Themes an ImageView: a drawable becomes its image, while a color sets its background rather than
 * its image.
 */
package com.evtanix.hxnewtheme.control;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class SrcAttr extends ResAttr<ImageView> {
    SrcAttr(){}
    @Override
    public void apply(ImageView imageView) {

        if (ResAttr.COLOR_TYPE.equals(typeName)) {
            int color = getColor();
            imageView.setBackgroundColor(color);
        } else if (ResAttr.DRAWABLE_TYPE.equals(typeName)) {
            Drawable drawable = getDrawable();
            // An unresolved drawable leaves the current image.
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
            }
        }
    }
}
