/*
 * Video view with its own layout that hides the inherited cover image when constructed. It lazily
 * holds one HXVideoPlayer bound to itself.
 */
package com.evtanix.b2c.android.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.b2c.android.videoplayer.R;
import com.evtanix.b2c.android.videoplayer.widget.VideoView;

public class HXVideoPlayerView extends VideoView {

    private HXVideoPlayer videoPlayer;

    public HXVideoPlayerView(@NonNull Context context) {
        this(context, null);
    }

    public HXVideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HXVideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 隐藏封面图
        hidePreImage();
    }

    @Override
    public int getVideoViewLayout() {
        return R.layout.layout_hx_video_view;
    }

    private void hidePreImage() {
        // Runs from the constructor, after the superclass constructor has finished.
        getPreImageView().setVisibility(GONE);
    }

    @NonNull
    public HXVideoPlayer createVideoPlayer() {
        // Each call returns a new player; getVideoPlayer keeps the first one.
        return new HXVideoPlayer(this);
    }

    public FrameLayout getRenderContainer() {
        return findViewById(R.id.layout_render_container);
    }

    @NonNull
    public HXVideoPlayer getVideoPlayer() {
        // Created on first access and reused, so all callers share one player and its current URL.
        if (videoPlayer == null) {
            videoPlayer = createVideoPlayer();
        }
        return videoPlayer;
    }

}
