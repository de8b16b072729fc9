package media.player.ijk.core.base;

import com.telnevio.livestream.ijklib.player.IMediaPlayer;

/**
 * A view the player draws video into, with its surface's life reported through callbacks.
 * Aspect ratios share the player's scaling-mode values: 0 fit inside, 1 fill (cropped), 2 the
 * video's own size, 3 the whole view, 4 16:9 inside, 5 4:3 inside.
 */
public interface RenderView {

    void setAspectRatio(int aspectRatio);

    void setVideoSize(int videoWidth, int videoHeight);

    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);

    void setVideoRotation(int degree);

    void addRenderCallback(SurfaceCallback callback);

    void removeRenderCallback(SurfaceCallback callback);

    /** Whether the surface is resized after the video size is set, so playback waits for it. */
    boolean shouldWaitForResize();

    interface SurfaceHolderHandle {
        /** Points the player's output at this surface. */
        void bindToMediaPlayer(IMediaPlayer mp);

        RenderView getRenderView();
    }

    interface SurfaceCallback {
        void onSurfaceCreated2(SurfaceHolderHandle holder, int width, int height);

        void onSurfaceChanged2(SurfaceHolderHandle holder, int format, int width, int height);

        void onSurfaceDestroyed2(SurfaceHolderHandle holder);
    }
}
