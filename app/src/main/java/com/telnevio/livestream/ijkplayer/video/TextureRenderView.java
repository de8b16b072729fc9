/*
 * Shows video on a TextureView: the shared handle wraps the view's SurfaceTexture in a Surface and
 * gives it to a player, and texture lifecycle events are relayed to registered render callbacks.
 * The Surface is made lazily on bind and stored with the texture it wraps. It is replaced when the
 * view's texture changes and released once callbacks have heard of the texture's destruction.
 * Rotation turns the view itself, and RenderMeasure sizes the view from the stored video values,
 * so each setter requests a layout.
 */
package com.telnevio.livestream.ijkplayer.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.telnevio.livestream.ijklib.player.IMediaPlayer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import media.player.ijk.core.base.RenderView;

/**
 * Render view on a TextureView: the player draws into a surface made from its texture, and the
 * video is turned with the view.
 */
public class TextureRenderView extends TextureView implements RenderView, TextureView.SurfaceTextureListener {

    private final Map<SurfaceCallback, Object> mCallbacks = new ConcurrentHashMap<>();
    private final SurfaceHolderHandle mHandle = new SurfaceHolderHandle() {
        @Override
        public void bindToMediaPlayer(IMediaPlayer mp) {
            if (mp != null) {
                SurfaceTexture texture = getSurfaceTexture();
                // The Surface belongs to the texture it was made from. If the view now holds
                // another texture, or none, the old Surface is released first, and a new one is
                // built from the current texture. With no texture at all, mSurface stays null and
                // the player is given null.
                if (mSurface != null && mSurfaceTextureOfSurface != texture) {
                    releaseSurface();
                }
                if (mSurface == null && texture != null) {
                    mSurface = new Surface(texture);
                    mSurfaceTextureOfSurface = texture;
                }
                mp.setSurface(mSurface);
            }
        }

        @Override
        public RenderView getRenderView() {
            return TextureRenderView.this;
        }
    };
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoSarNum;
    private int mVideoSarDen;
    private int mRotation;
    private int mAspectRatio;
    private Surface mSurface;
    private SurfaceTexture mSurfaceTextureOfSurface;

    public TextureRenderView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    /**
     * Gives out the same handle the callbacks receive, so a player can be bound without
     * registering a callback.
     */
    public SurfaceHolderHandle getSurfaceHolder() {
        return mHandle;
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        mAspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Invalid sizes are ignored. Unlike the SurfaceView, no fixed buffer size is set here.
        if (videoWidth > 0 && videoHeight > 0) {
            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;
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

    @Override
    public void setVideoRotation(int degree) {
        // Rotation acts twice: setRotation turns the drawn view by the given degrees, and
        // mRotation makes RenderMeasure swap width and height for 90 and 270.
        mRotation = degree;
        setRotation(degree);
        requestLayout();
    }

    @Override
    public void addRenderCallback(SurfaceCallback callback) {
        mCallbacks.put(callback, callback);
        // A present texture means it is available, so a late callback hears created and changed
        // with the last reported size. Texture events carry no pixel format, so the format passed
        // is 0.
        if (getSurfaceTexture() != null) {
            callback.onSurfaceCreated2(mHandle, mSurfaceWidth, mSurfaceHeight);
            callback.onSurfaceChanged2(mHandle, 0, mSurfaceWidth, mSurfaceHeight);
        }
    }

    @Override
    public void removeRenderCallback(SurfaceCallback callback) {
        mCallbacks.remove(callback);
    }

    @Override
    public boolean shouldWaitForResize() {
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = RenderMeasure.measure(widthMeasureSpec, heightMeasureSpec, mVideoWidth, mVideoHeight,
                mVideoSarNum, mVideoSarDen, mRotation, mAspectRatio);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        for (SurfaceCallback callback : mCallbacks.keySet()) {
            callback.onSurfaceCreated2(mHandle, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        for (SurfaceCallback callback : mCallbacks.keySet()) {
            callback.onSurfaceChanged2(mHandle, 0, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Callbacks are told before the Surface is released, so it is still valid while they run.
        // Returning true lets the TextureView release the SurfaceTexture itself.
        for (SurfaceCallback callback : mCallbacks.keySet()) {
            callback.onSurfaceDestroyed2(mHandle);
        }
        releaseSurface();
        return true;
    }

    /**
     * Releases the surface made from the texture, if there is one, and forgets both.
     */
    private void releaseSurface() {
        // The null check makes a second call, whether from bind or from destroy, do nothing.
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
            mSurfaceTextureOfSurface = null;
        }
    }

    /**
     * New frames need no handling here.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
