/*
 * Stand-in for Vitamio (io.vov.vitamio; no registry serves it). The media player is a device that
 * is not rebuilt: nothing is decoded or shown, and opening a stream reports an error to the
 * error listener.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Playback controls over the video: shown or hidden, with listeners. */
public class MediaController extends FrameLayout {

    public interface OnShownListener {
        void onShown();
    }

    public interface OnHiddenListener {
        void onHidden();
    }

    public interface OnPlayTimeListener {
        void onTimeChange(long curTime, long totalTime);
    }

    private OnShownListener shownListener;
    private OnHiddenListener hiddenListener;
    private OnPlayTimeListener playTimeListener;
    private boolean showing;

    public MediaController(Context context) {
        super(context);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnShownListener(OnShownListener l) {
        shownListener = l;
    }

    public void setOnHiddenListener(OnHiddenListener l) {
        hiddenListener = l;
    }

    public void setmPlayTimeListener(OnPlayTimeListener l) {
        playTimeListener = l;
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        showing = true;
        setVisibility(View.VISIBLE);
        if (shownListener != null) {
            shownListener.onShown();
        }
    }

    public void hide() {
        showing = false;
        setVisibility(View.GONE);
        if (hiddenListener != null) {
            hiddenListener.onHidden();
        }
    }

    public void play() {
    }

    public void pause() {
    }
}
