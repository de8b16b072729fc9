/*
 * Holds serializable playback options for a player: loop and auto-play both start true, style
 * starts as FULL, and title starts null. Each setter stores its value and returns this, so options
 * can be chained, e.g. new PlayerParams().setLoop(false).setTitle(t), and the getters read the
 * stored values back.
 */
package com.evtanix.b2c.android.videoplayer.player.mode;

import com.evtanix.b2c.android.videoplayer.VideoDelegate;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class PlayerParams implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * An explicit serialVersionUID keeps serialized instances readable while the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = -7168875003521968302L;
    private boolean loop = true;
    private boolean autoPlay = true;
    private String title;

    private VideoDelegate.PlayStyle style = VideoDelegate.PlayStyle.FULL;

    public VideoDelegate.PlayStyle getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isLoop() {
        return loop;
    }

    public PlayerParams setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }


    public PlayerParams setLoop(boolean loop) {
        this.loop = loop;
        return this;
    }

    public PlayerParams setStyle(VideoDelegate.PlayStyle style) {
        this.style = style;
        return this;
    }

    public PlayerParams setTitle(String title) {
        this.title = title;
        return this;
    }
}
