/*
 * Shows video on a SurfaceView and relays its holder's lifecycle to registered render callbacks,
 * each time passing the one mHandle, which binds a player to this view's holder. The
 * SurfaceHolder.Callback methods keep mSurfaceCreated, the format and the surface size current.
 * addRenderCallback replays created and changed to a callback that arrives after the surface
 * exists. Video size, sample aspect ratio, rotation and aspect mode are stored for onMeasure,
 * which hands them to RenderMeasure, so each setter requests a layout.
 */
package com.telnevio.livestream.ijkplayer.video;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.telnevio.livestream.ijklib.player.IMediaPlayer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import media.player.ijk.core.base.RenderView;

/**
 * Render view on a SurfaceView: the player draws into its surface holder.
 */
public class SurfaceRenderView extends SurfaceView implements RenderView, SurfaceHolder.Callback {

    /**
     * Each callback is its own value, so the map acts as a set: adding one twice keeps one entry,
     * and the surface events can walk keySet while callbacks are added or removed.
     */
    private final Map<SurfaceCallback, Object> mCallbacks = new ConcurrentHashMap<>();
    private final SurfaceHolderHandle mHandle = new SurfaceHolderHandle() {
        @Override
        public void bindToMediaPlayer(IMediaPlayer mp) {
            if (mp != null) {
                // Without a live surface the player is handed null instead of the holder. The flag
                // turns true in surfaceCreated or surfaceChanged and false in surfaceDestroyed.
                mp.setDisplay(mSurfaceCreated ? getHolder() : null);
            }
        }

        @Override
        public RenderView getRenderView() {
            return SurfaceRenderView.this;
        }
    };
    private boolean mSurfaceCreated;
    private int mFormat;
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoSarNum;
    private int mVideoSarDen;
    private int mRotation;
    private int mAspectRatio;

    public SurfaceRenderView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        mAspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Zero or negative sizes are dropped and the last valid size stays. Until one arrives,
        // RenderMeasure gives the view the whole space.
        if (videoWidth > 0 && videoHeight > 0) {
            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;
            // The surface buffer is fixed to the video's pixel size, apart from the view's
            // measured size.
            getHolder().setFixedSize(videoWidth, videoHeight);
            requestLayout();
        }
    }

    @Override
    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        if (videoSarNum > 0 && videoSarDen > 0) {
            mVideoSarNum = videoSarNum;
            mVideoSarDen = videoSarDen;
            requestLayout();
        }
    }

    /** A surface can't be turned: only the measured size follows the rotation. */
    @Override
    public void setVideoRotation(int degree) {
        mRotation = degree;
        requestLayout();
    }

    @Override
    public void addRenderCallback(SurfaceCallback callback) {
        mCallbacks.put(callback, callback);
        if (mSurfaceCreated) {
            // A late callback hears created, then changed, with the stored values. Between
            // surfaceCreated and the first surfaceChanged these are a 0 by 0 size and the last
            // format.
            callback.onSurfaceCreated2(mHandle, mSurfaceWidth, mSurfaceHeight);
            callback.onSurfaceChanged2(mHandle, mFormat, mSurfaceWidth, mSurfaceHeight);
        }
    }

    @Override
    public void removeRenderCallback(SurfaceCallback callback) {
        mCallbacks.remove(callback);
    }

    @Override
    public boolean shouldWaitForResize() {
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = RenderMeasure.measure(widthMeasureSpec, heightMeasureSpec, mVideoWidth, mVideoHeight,
                mVideoSarNum, mVideoSarDen, mRotation, mAspectRatio);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceCreated = true;
        // The real size only arrives with surfaceChanged, so creation reports 0 by 0.
        mSurfaceWidth = 0;
        mSurfaceHeight = 0;
        for (SurfaceCallback callback : mCallbacks.keySet()) {
            callback.onSurfaceCreated2(mHandle, 0, 0);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mSurfaceCreated = true;
        mFormat = format;
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        for (SurfaceCallback callback : mCallbacks.keySet()) {
            callback.onSurfaceChanged2(mHandle, format, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes later binds pass null and stops addRenderCallback from replaying
        // a surface that is gone.
        mSurfaceCreated = false;
        mSurfaceWidth = 0;
        mSurfaceHeight = 0;
        for (SurfaceCallback callback : mCallbacks.keySet()) {
            callback.onSurfaceDestroyed2(mHandle);
        }
    }
}
