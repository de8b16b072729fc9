package com.zenvivo.android.b2c.libandroid.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Class that contains helper functions for the Image View
 */

public class HXImageUtil {

    /**
     * Throws an exception if the supplied zoom levels are invalid
     */
    public static void checkZoomRange(final float min, final float max) {
        // Equal values are rejected too; the minimum must be strictly below the maximum.
        if (min >= max) {
            throw new IllegalArgumentException("Minimum zoom has to be less than Max zoom. Call " +
                    "setMinimumZoom() with a more appropriate " +
                    "value");
        }
    }
    /**
     * @return The angle of the vector in degrees
     */
    public static float angleBetween(float fromX, float fromY, float toX, float toY) {
        float angle;
        float dx = toX - fromX;
        float dy = toY - fromY;

        // atan only covers -90 to 90 degrees; the branches below map the result onto 0 to 360 by
        // quadrant.
        angle = (float) ((float) Math.atan(dy / dx) / (Math.PI * 2) * 360);

        // Axis cases are set outright since dy/dx there is zero, infinite or NaN.
        if (dx >= 0 && dy == 0)
            angle = 0;
        else if (dx < 0 && dy == 0)
            angle = 180;
        else if (dx == 0 && dy > 0)
            angle = 90;
        else if (dx == 0 && dy < 0)
            angle = 270;
        else if (dx > 0 && dy > 0)
            ;// first quadrant: angle unchanged
        else if ((dx < 0 && dy > 0) || (dx < 0 && dy < 0))
            angle += 180;
        else if (dx > 0 && dy < 0)
            angle += 360;

        return angle;
    }

    public static int dpToPx(final int dp, Context context) {
        // A null context or a negative dp gives 0 instead of a conversion.
        if (context == null || dp < 0) {
            return 0;
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Check if view has associated drawable
     *
     * @return true if drawable is not null, otherwise false
     */
    public static boolean hasDrawable(ImageView view) {
        return view.getDrawable() != null;
    }

    public static void saveBitmap(Bitmap bitmap, String dirPath, String filename) {
        File dir = new File(dirPath);
        File file = new File(dir, filename);
        // The directory is created before the file stream opens.
        if(!dir.exists()) {
            dir.mkdirs();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Written as JPEG at quality 95; any write error is only printed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param pointerIndex the MotionEvent.getAction() value
     *@return the Pointer index out of an MotionEvent.getAction() value.
     */
    public static int getPointerIndex(int pointerIndex) {
        // Extracts the pointer index from the action value, for use with pointer down and up
        // actions.
        return (pointerIndex & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
