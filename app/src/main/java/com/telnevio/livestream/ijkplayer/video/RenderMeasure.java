package com.telnevio.livestream.ijkplayer.video;

import android.view.View;

/**
 * The size a render view takes for its video: the video's display size (its sample aspect ratio
 * applied, turned by 90 or 270 degrees) placed in the space the parent offers by aspect ratio
 * 0 fit inside, 1 fill (cropped), 2 the video's own size, 3 the whole space, 4 16:9 inside,
 * 5 4:3 inside. Before the video size is known the view takes the whole space.
 */
final class RenderMeasure {

    private RenderMeasure() {
    }

    static int[] measure(int widthMeasureSpec, int heightMeasureSpec, int videoWidth, int videoHeight,
                         int sarNum, int sarDen, int rotation, int aspectRatio) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (videoWidth <= 0 || videoHeight <= 0 || aspectRatio == 3) {
            return new int[]{width, height};
        }
        float displayWidth = videoWidth;
        float displayHeight = videoHeight;
        if (sarNum > 0 && sarDen > 0) {
            displayWidth = displayWidth * sarNum / sarDen;
        }
        if (rotation == 90 || rotation == 270) {
            float t = displayWidth;
            displayWidth = displayHeight;
            displayHeight = t;
        }
        if (aspectRatio == 2) {
            return new int[]{Math.round(displayWidth), Math.round(displayHeight)};
        }
        float ratio = aspectRatio == 4 ? 16f / 9f : aspectRatio == 5 ? 4f / 3f : displayWidth / displayHeight;
        if (width <= 0 || height <= 0) {
            return new int[]{Math.round(displayWidth), Math.round(displayHeight)};
        }
        boolean wider = ratio > (float) width / height;
        // Fill keeps the other side full and lets this one run past the space.
        if (wider != (aspectRatio == 1)) {
            return new int[]{width, Math.round(width / ratio)};
        }
        return new int[]{Math.round(height * ratio), height};
    }
}
