/*
 * Floating window that plays a Video through a VideoView inflated from the layout_drift layout and
 * handles the close and full-screen buttons. show inflates the views when they are missing and
 * switches the video's delegate to the DRIFT play style. It sizes the view from the video's aspect
 * ratio and attaches the controls 300 ms later through attachRunnable. hide cancels that attach,
 * reports the close, hands the VideoView to the delegate and drops both views. The click handlers
 * reach DriftVideoManager's singleton for its close and full-screen listeners.
 */
package com.evtanix.b2c.android.videoplayer.videodrift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.Utils;
import com.evtanix.b2c.android.common_video_report.ReportEngine;
import com.evtanix.b2c.android.videoplayer.HXVideoDelegate;
import com.evtanix.b2c.android.videoplayer.R;
import com.evtanix.b2c.android.videoplayer.Video;
import com.evtanix.b2c.android.videoplayer.VideoControlsButtonListener;
import com.evtanix.b2c.android.videoplayer.VideoDelegate;
import com.evtanix.b2c.android.videoplayer.VideoPlayerFactory;
import com.evtanix.b2c.android.videoplayer.VideoControlsButtonDefaults;
import com.evtanix.b2c.android.videoplayer.report.DriftUserActionReportSet;
import com.evtanix.b2c.android.videoplayer.widget.VideoView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DriftVideoWindow extends DriftBaseWindow {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private VideoView videoView;
    /**
     * hide drops rootView and videoView, so any show after a hide inflates a new layout; video is
     * kept across a hide.
     */
    @Nullable
    private View rootView;
    @Nullable
    private Video video;

    /**
     * The first nine overrides pass this listener to a VideoControlsButtonDefaults static method;
     * only onViewClicked, onReplay and isSwitchable run their own logic here.
     */
    private final VideoControlsButtonListener controlsListener = new VideoControlsButtonListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean isLocked() {
            return VideoControlsButtonDefaults.onPauseClick(this);
        }

        @Override
        public boolean onBackPressed() {
            return VideoControlsButtonDefaults.onShareClick(this);
        }

        @Override
        public boolean isControlsVisible() {
            return VideoControlsButtonDefaults.onReplayClick(this);
        }

        @Override
        public boolean isPlayable() {
            return VideoControlsButtonDefaults.onCloseClick(this);
        }

        @Override
        public boolean isFullScreen() {
            return VideoControlsButtonDefaults.onMuteClick(this);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return VideoControlsButtonDefaults.onTouch(this, ev);
        }

        @Override
        public void onLockChanged(boolean isLock) {
            VideoControlsButtonDefaults.onStateChange(this, isLock);
        }

        @Override
        public void onSeekBarChanged(float progress) {
            VideoControlsButtonDefaults.onVolumeChange(this, progress);
        }

        @Override
        public boolean onLeftFling() {
            return VideoControlsButtonDefaults.onPlayClick(this);
        }

        // Returns true for every view, including views that are neither the close button nor the
        // full-screen button.
        @Override
        public boolean onViewClicked(@NonNull View v) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 48502, new Class[]{View.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // The close button reports the drift end, runs the manager's close listener and then
            // hides this window directly; DriftVideoManager.dismissWindow is not called, so its
            // OnShowListener.onDismiss does not run from here.
            if (v.getId() == R.id.close) {
                if (video != null) {
                    getReportSet(video).onDriftEnd(video);
                }
                DriftVideoManager.CloseClickListener closeClickListener = DriftVideoManager.getInstance().getCloseClickListener();
                if (closeClickListener != null) {
                    closeClickListener.onClose(v.getContext());
                }
                hide();
            } else if (v.getId() == R.id.full) {
                // The full-screen button reports onDriftStart and turns on automatic volume
                // control when the existing delegate is an HXVideoDelegate. It then runs the
                // manager's full-screen listener and hides the window.
                if (video != null) {
                    getReportSet(video).onDriftStart(video);
                    VideoDelegate delegate = VideoPlayerFactory.peekDelegate(Utils.getApp(), video);
                    if (delegate instanceof HXVideoDelegate) {
                        ((HXVideoDelegate) delegate).setAutoVolumeControl(true);
                    }
                }
                DriftVideoManager.FullClickListener fullClickListener = DriftVideoManager.getInstance().getFullClickListener();
                if (fullClickListener != null) {
                    fullClickListener.onFullClick(v.getContext());
                }
                hide();
            }
            return true;
        }

        @SuppressWarnings("RedundantIfStatement")
        @Override
        public boolean onReplay() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48503, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Reports onDriftShow for the current video whenever this callback fires.
            if (video != null) {
                getReportSet(video).onDriftShow(video);
            }
            return true;
        }

        @Override
        public boolean isSwitchable() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48504, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Reports onDriftClick for the current video and returns true.
            if (video != null) {
                getReportSet(video).onDriftClick(video);
            }
            return true;
        }
    };

    /**
     * The constructor is package-private; DriftVideoManager.showDrift builds a new instance for
     * every show attempt.
     */
    DriftVideoWindow() {
    }

    @LayoutRes
    private int getLayoutId() {
        return R.layout.layout_drift;
    }

    @NonNull
    private DriftUserActionReportSet getReportSet(@NonNull Video video) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{video}, this, changeQuickRedirect, false, 48497, new Class[]{Video.class}, DriftUserActionReportSet.class);
        if (result.isSupported) {
            return (DriftUserActionReportSet) result.result;
        }
        // The report set is chosen by the video's business type, so videos of different types
        // report to different engines.
        return ReportEngine.getInstance(video.getBusinessType()).getReportSet(DriftUserActionReportSet.class);
    }

    /**
     * 根据视频的宽高变动大小
     */
    private void updateSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48501, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (video == null || rootView == null || videoView == null) return;
        // When width is greater than or equal to height, the view uses dp_260 by dp_146, and
        // otherwise dp_146 by dp_260. Example: a 1920x1080 video gets the wider size, and a
        // 720x1280 video gets the taller one.
        int width = video.getWidth() >= video.getHeight() ? R.dimen.dp_260 : R.dimen.dp_146;
        int height = video.getWidth() >= video.getHeight() ? R.dimen.dp_146 : R.dimen.dp_260;
        int widthPixel = rootView.getContext().getResources()
                .getDimensionPixelOffset(width);
        int heightPixel = rootView.getContext().getResources()
                .getDimensionPixelOffset(height);
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        params.width = widthPixel;
        params.height = heightPixel;
        videoView.requestLayout();
    }

    private void inflateView(@NonNull Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 48500, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        //noinspection InflateParams
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), null, false);
        // videoView is looked up inside the newly inflated root, and updateSize and attachRunnable
        // depend on it.
        videoView = rootView.findViewById(R.id.video_view);
    }

    /**
     * Runs 300 ms after show. If the window was hidden in the meantime, or the view is gone, it
     * hides the window instead. Otherwise it attaches new drift controls, wired to
     * controlsListener, to the video's delegate.
     */
    private final Runnable attachRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48505, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (!isShowing() || videoView == null) {
                hide();
                return;
            }
            VideoDelegate delegate = VideoPlayerFactory.createDelegateForVideo(Utils.getApp(), video);
            DriftVideoControlView controls = new DriftVideoControlView(videoView.getContext());
            controls.setVideoControlsButtonListener(controlsListener);
            delegate.attachControls(videoView, controls, true, VideoDelegate.PlayStyle.DRIFT);
        }
    };

    @Override
    @Nullable
    public View getContentView() {
        return rootView;
    }

    @Override
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48499, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes a queued attach even when the window is no longer showing, so that
        // attachRunnable cannot run against views that are about to be dropped.
        if (videoView != null) {
            videoView.removeCallbacks(attachRunnable);
        }
        if (!isShowing()) return;
        if (video != null && videoView != null) {
            getReportSet(video).onDriftClose(video);
            // When a delegate already exists for the video, the VideoView is handed back to it
            // before the window is hidden.
            VideoDelegate delegate = VideoPlayerFactory.peekDelegate(Utils.getApp(), video);
            if (delegate != null) {
                delegate.setVideoView(videoView);
            }
        }
        super.hide();
        // Dropping the views makes the next show inflate a new layout.
        rootView = null;
        videoView = null;
    }

    public void show(@NonNull Context context, @NonNull Video video) {
        if (PatchProxy.proxy(new Object[]{context, video}, this, changeQuickRedirect, false, 48498, new Class[]{Context.class, Video.class}, Void.TYPE).isSupported) {
            return;
        }
        // The views are inflated only when missing, which is the case on the first show and after
        // every hide.
        if (rootView == null || videoView == null) {
            inflateView(context);
        }
        if (this.video != null && isShowing()
                && this.video.getId().equals(video.getId())
                && this.video.getUrl().equals(video.getUrl())) {//正在显示的是同一个视频
            // Returns early only when the same video, matched by id and URL, is already showing
            // and its delegate is already in the DRIFT style; otherwise the video is attached
            // again.
            VideoDelegate delegate = VideoPlayerFactory.peekDelegate(context, video);
            //已在浮窗中播放则无需重新挂载
            if (delegate != null && delegate.getPlayStyle() == VideoDelegate.PlayStyle.DRIFT) {
                return;
            }
        }
        VideoDelegate delegate = VideoPlayerFactory.createDelegateForVideo(context, video);
        // The DRIFT style is set before the window is shown, and it is the style that the early
        // return above checks for.
        delegate.setPlayStyle(VideoDelegate.PlayStyle.DRIFT);
        this.video = video;
        super.show(context);
        updateSize();
        if (videoView != null) {
            videoView.removeCallbacks(attachRunnable);
            // Any earlier queued attach is removed first, so only the latest show attaches
            // controls, 300 ms after the window is shown.
            videoView.postDelayed(attachRunnable, 300L);
        }
    }
}
