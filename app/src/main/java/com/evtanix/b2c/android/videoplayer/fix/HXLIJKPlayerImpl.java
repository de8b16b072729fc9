/*
 * Customizes an HXLIJKPlayer for loop playback, teardown, view binding and local files. Every
 * method except clearRenderView first asks PatchProxy whether a patch takes the call, and returns
 * at once if it does. _refresh turns a forced, non-seamless, same-source refresh into a seek to 0
 * while looping and playing. _release and _stopPlayback detach mMediaPlayer, reset or stop it, and
 * release it on a pool thread before the parent runs. setVideoPath sends existing local files
 * through setVideoURI, which reads the rotation from the file's metadata.
 */
package com.evtanix.b2c.android.videoplayer.fix;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;

import com.blankj.utilcode.util.FileUtils;
import com.evtanix.b2c.android.common_video_lib.utils.MediaMetadataReader;
import com.evtanix.b2c.android.common_video_lib.utils.UriUtils;
import com.evtanix.b2c.android.common_video_lib.utils.VLog;
import com.evtanix.b2c.android.videoplayer.ijkoptions.HXIjkOptionsCreatorFactory;
import com.evtanix.hxutils.GlobalHandler;
import com.evtanix.hxutils.HexinThreadPool;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.telnevio.livestream.ijklib.player.IMediaPlayer;
import com.telnevio.livestream.ijkplayer.HXLIJKPlayer;
import com.telnevio.livestream.ijkplayer.video.BaseRenderViewContainer;

public class HXLIJKPlayerImpl extends HXLIJKPlayer {
    /**
     * Copy of the flag given to setEnableLoopPlay, stored after the parent call; only _refresh
     * reads it. It starts false, so the seek-to-start shortcut stays off until looping is enabled.
     */
    private boolean loopPlayEnabled;
    /**
     * setVideoURI compares the Uri scheme with this constant ignoring case, so "FILE" also
     * matches.
     */
    public static final String FILE_SCHEME = "file";
    private static final String TAG = "HXLIJKPlayerImpl";
    /**
     * Static redirect handed to every PatchProxy.proxy call in this class, including the static
     * calls inside the release lambdas.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //循环播放且正在播放时，回到开头而不是重新刷新
    @Override
    public void _refresh(boolean isForceRefresh, boolean isSeamless, boolean isNewSource) {
        // Boolean arguments are boxed as Byte 1 or 0 for PatchProxy, with Boolean.TYPE in the type
        // array; a supported result skips the whole body.
        if (PatchProxy.proxy(new Object[]{new Byte(isForceRefresh ? (byte) 1 : (byte) 0), new Byte(isSeamless ? (byte) 1 : (byte) 0), new Byte(isNewSource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 48314, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the flags (true, false, false) qualify. For example, with looping on and playing,
        // that call seeks to 0 and never reaches super; (true, true, false) always goes to super.
        if (isForceRefresh && !isSeamless && !isNewSource) {//回到初始播放
            VLog.getLogger().d(TAG, "_refresh  enableLoopPlay={} isPlaying={}", Boolean.valueOf(loopPlayEnabled), Boolean.valueOf(isPlaying()));
            if (loopPlayEnabled && isPlaying()) {
                //如果是循环播放且正在播放，则调用seek
                _seekTo(0);
                return;
            }
        }

        // Reached by every other flag combination, and by the qualifying one when looping is off
        // or the player is not playing.
        super._refresh(isForceRefresh, isSeamless, isNewSource);
    }

    //对mMediaPlayer置为null的情况做处理，避免空指针的发生
    @Override
    public void _release(boolean cleartargetstate) {

        if (PatchProxy.proxy(new Object[]{new Byte(cleartargetstate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 48313, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // When the field is already null, only super._release runs.
        if (mMediaPlayer != null) {
            // The local copy lets the background lambda release this exact instance even though
            // the field is cleared two lines later.
            final IMediaPlayer mediaPlayer = mMediaPlayer;
            // reset runs on the calling thread; only the release call is moved off it.
            mediaPlayer.reset();
            // Clearing the field before super._release means the parent finds mMediaPlayer null
            // when it runs at the end of this method.
            mMediaPlayer = null;
            setCurrentStateAndNotify(0);
            if (cleartargetstate) {
                mTargetState = 0;
            }

            // Audio focus is abandoned here only when controlAudioFocusByOutside is false, leaving
            // focus to the outside caller otherwise.
            if (!controlAudioFocusByOutside) {
                AudioManager am = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
                am.abandonAudioFocus(null);
            }

            //在后台线程释放MediaPlayer
            HexinThreadPool.execute3(() -> {
                // This lambda is static from PatchProxy's view, so it passes null as the target
                // and true as the static flag.
                if (PatchProxy.proxy(new Object[]{mediaPlayer}, null, changeQuickRedirect, true, 48316, new Class[]{IMediaPlayer.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Exceptions from release are caught and printed so they stay on the pool thread.
                try {
                    mediaPlayer.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        }
        super._release(cleartargetstate);
    }

    /**
     * Same detach-then-release order as _release, but it calls stop() instead of reset() and
     * always clears mTargetState.
     */
    @Override
    public void _stopPlayback() {

        //对mMediaPlayer置为null的情况做处理，避免空指针的发生
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48312, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (mMediaPlayer != null) {
            final IMediaPlayer mediaPlayer = mMediaPlayer;
            mediaPlayer.stop();
            mMediaPlayer = null;
            setCurrentStateAndNotify(0);
            mTargetState = 0;

            if (!controlAudioFocusByOutside) { //如果是自己处理AudioFocus
                AudioManager am = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
                am.abandonAudioFocus(null);
            }

            //在后台线程释放MediaPlayer
            HexinThreadPool.execute3(() -> {
                if (PatchProxy.proxy(new Object[]{mediaPlayer}, null, changeQuickRedirect, true, 48317, new Class[]{IMediaPlayer.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    mediaPlayer.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        }
        super._stopPlayback();
    }

    /**
     * bindRenderView放到主线程执行
     * */
    @Override
    public void bindRenderView(BaseRenderViewContainer baseRenderViewContainer) {
        // The patch check runs on the caller's thread; the binding itself is posted to the main
        // thread.
        if (PatchProxy.proxy(new Object[]{baseRenderViewContainer}, this, changeQuickRedirect, false, 48311, new Class[]{BaseRenderViewContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Goes through bindRenderViewDirect so the parent's binding runs, not this override again.
        GlobalHandler.runOnMain(() -> bindRenderViewDirect(baseRenderViewContainer));
    }

    /**
     * 直接调用父类的bindRenderView
     */
    private void bindRenderViewDirect(BaseRenderViewContainer baseRenderViewContainer) {
        if (PatchProxy.proxy(new Object[]{baseRenderViewContainer}, this, changeQuickRedirect, false, 48318, new Class[]{BaseRenderViewContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        super.bindRenderView(baseRenderViewContainer);
    }

    /**
     * 释放视图层
     * */
    public void clearRenderView(){
        // Drops only the two view references; the media player and its state stay as they are.
        // HXLMediaPlayerImpl.clearRenderView reaches this through a cast.
        this.mRenderViewContainer = null;
        this.mRenderView = null;
    }


    @Override
    public void setEnableLoopPlay(boolean enableLoopPlay) {
        if (PatchProxy.proxy(new Object[]{new Byte(enableLoopPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 48315, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The parent is updated first, then the local copy that _refresh checks.
        super.setEnableLoopPlay(enableLoopPlay);
        this.loopPlayEnabled = enableLoopPlay;
    }

    private void notifyPlaybackComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48319, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sets the same state value that start assigns to mTargetState; its only caller is the
        // lambda that start posts.
        setCurrentStateAndNotify(7);
    }


    @Override
    public void setVideoPath(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 48308, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Paths of existing files are turned into a Uri so that setVideoURI can read
        // metadata from the local file.
        if (FileUtils.isFileExists(url)) {
            final Uri uri = UriUtils.getUriFromPath(url);
            setVideoURI(uri);
        } else {
            super.setVideoPath(url);
        }

    }

    /**
     * 如果是本地视频做特殊处理，获取一下旋转角度
     */
    @Override
    public void setVideoURI(Uri uri) {
        if (PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 48310, new Class[]{Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setVideoURI(uri);
        if (null != uri && FILE_SCHEME.equalsIgnoreCase(uri.getScheme())) {
            MediaMetadataReader.VideoMetadata mVideoMedada = MediaMetadataReader.getVideoMetadata(uri.getPath());
            // The rotation is overwritten only when metadata was read; otherwise
            // mVideoRotationDegree keeps its previous value.
            if (null != mVideoMedada) {
                mVideoRotationDegree = mVideoMedada.orientation;
            }
        }

    }


    //开关开启时直接启动播放器并在主线程更新状态
    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48309, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // When the factory flag is on, super.start is bypassed. The native player starts only if
        // already in a playback state, but mTargetState is set either way.
        if (HXIjkOptionsCreatorFactory.isOptimizeEnabled()) {
            if (isInPlaybackState()) {
                mMediaPlayer.start();
                GlobalHandler.postToMain(() -> notifyPlaybackComplete());
            }
            mTargetState = 7;
        } else {
            super.start();
        }
    }
}
