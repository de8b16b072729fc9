/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer; no registry serves it). The vector
 * animation renderer is not rebuilt: parsing reports an error, and the image view shows no frame.
 */
package com.opensource.svgaplayer;

import android.content.Context;

import java.io.File;
import java.util.List;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
        void onPlay(List<File> file);
    }

    private static final SVGAParser SHARED = new SVGAParser();
    private Context context;

    public static SVGAParser shareParser() {
        return SHARED;
    }

    public void init(Context context) {
        this.context = context;
    }

    /** Parsing the animation format is not rebuilt: the callback hears an error. */
    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        if (callback != null) {
            callback.onError();
        }
    }
}
