/*
 * Turns vertical swipes on a view into brightness or volume changes. A down records the start
 * point and whether it lies in the left half of the root. Each move then goes through
 * handleVerticalSwipe, which asks resolveDirection whether the gesture is locked to horizontal and
 * requires a steep vertical move. It maps the vertical distance to a -1..1 fraction, changes the
 * Activity window's brightness (left side) or the music stream volume (right side), and reports
 * the move as consumed. Both changes are measured from values captured at the first adjustment of
 * a gesture, which resetState clears on up or cancel while also hiding the brightness overlay.
 */
package com.evtanix.b2c.android.videoplayer.widget;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.evtanix.b2c.android.videoplayer.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 亮度音量手势
 */
public class VideoLightVolumeGesture implements View.OnTouchListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int MUSIC_STREAM = AudioManager.STREAM_MUSIC;// 音量类型（音乐）

    private float downX;
    private float downY;
    /**
     * Scaled slop from the view's context; vertical distances at or below it never count as a
     * swipe.
     */
    private int touchSlop;
    private boolean isLeftSide; //标识按下的是否是左侧
    private AudioManager audioManager;
    private int maxVolume;// 最大音量
    /**
     * Together with initialBrightness, -1 means not yet captured in this gesture; resetState puts
     * the sentinel back on up or cancel.
     */
    private int initialVolume = -1;// 初始音量
    private float initialBrightness = -1f;// 开始亮度
    /**
     * Null means undecided, false means locked to horizontal for the rest of the gesture, and true
     * means a vertical swipe was already handled. It is reset to null on each down.
     */
    private Boolean gestureDirection = null;

    private View lightView; // 控制亮度图
    private View progressView; //进度图
    private View fullView;
    private ViewGroup rootView;
    /**
     * Read once at construction. If the root is not measured yet, this is 0, and then no touch
     * counts as left side.
     */
    private int rootWidth; //最外层view的宽度

    public VideoLightVolumeGesture(View view) {
        // The brightness overlay is added to this root view later.
        rootView = (ViewGroup) view.getRootView();
        rootWidth = rootView.getMeasuredWidth();
        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    /**
     * 判断是否允许控制音量、亮度。竖向大于横向（绝对值）的 3 倍，判断为竖向滑动
     */
    private boolean resolveDirection(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 48517, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        float distanceX = event.getX() - downX;
        float distanceY = event.getY() - downY;
        if (gestureDirection == null) {
            // Locks to horizontal the first time the move passes the slop while |dy| < 3|dx|. For
            // example, dx 40 and dy 60 with slop 24 gives 60 < 120, so the gesture stays false
            // from then on. A move still within the slop, or a steep one, returns true without
            // deciding.
            if (Math.abs(distanceY) > touchSlop && Math.abs(distanceY) < Math.abs(distanceX * 3)) {
                gestureDirection = false;
                return false;
            } else {
                return true;
            }
        }

        // Once decided, the stored answer is returned whatever the later movement.
        return gestureDirection;
    }

    private void adjustBrightness(float percent) {
        if (PatchProxy.proxy(new Object[]{new Float(percent)}, this, changeQuickRedirect, false, 48518, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (lightView == null) {
            // The overlay is inflated on the first brightness change and added, centered, to the
            // root; later gestures reuse it.
            lightView = LayoutInflater.from(rootView.getContext()).inflate(R.layout.layout_light, null);
            progressView = lightView.findViewById(R.id.light_progress);
            fullView = lightView.findViewById(R.id.light_full);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            rootView.addView(lightView, params);
        }
        // Changes the window reached through the root's first child's context; that context must
        // be an Activity or the cast throws.
        Window window = ((Activity) rootView.getChildAt(0).getContext()).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The baseline is captured once per gesture, so each move applies the total offset from
        // the down point instead of adding steps.
        if (initialBrightness == -1f) {
            initialBrightness = lp.screenBrightness;
            // A negative window value defers to the system setting. The 0-255 system brightness is
            // then read, defaulting to 255 when absent, and scaled to 0..1; for example, 128
            // becomes about 0.5.
            if (initialBrightness < 0f) {
                initialBrightness = Settings.System.getInt(window.getContext().getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS, 255) / 255f;
            }
        }
        // For example, baseline 0.4 and an upward swipe of percent -0.5 give 0.9; the result is
        // clamped to 0..1.
        float targetBrightness = initialBrightness - percent;//亮度和percent是反向的
        if (targetBrightness < 0f) {
            targetBrightness = 0f;
        } else if (targetBrightness > 1f) {
            targetBrightness = 1f;
        }
        lp.screenBrightness = targetBrightness;
        window.setAttributes(lp);

        ViewGroup.LayoutParams params = progressView.getLayoutParams();
        // The bar's width is the full bar's measured width scaled by brightness, so 300 px at 0.9
        // gives 270.
        params.width = (int) (fullView.getMeasuredWidth() * targetBrightness);
        progressView.setLayoutParams(params);
        lightView.setVisibility(View.VISIBLE);
    }

    private boolean handleVerticalSwipe(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 48516, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        float distanceX = event.getX() - downX;
        float distanceY = event.getY() - downY;
        //防止横向和竖向滑动干扰，如果是横向滑动==》不处理当前事件
        if (!resolveDirection(event)) {
            return false;
        }
        // Needs a clear vertical move: past the slop and more than three times the horizontal
        // distance. Moves that resolveDirection left undecided but are not steep enough fall
        // through here without locking.
        if (Math.abs(distanceY) <= touchSlop || Math.abs(distanceY) <= Math.abs(distanceX * 3)) {
            return false;
        }
        // Half the root height counts as a full swipe, and max(1, ...) avoids dividing by 0 before
        // layout. With height 1920, dy -480 (upward) gives percent -0.5; the value is then clamped
        // to -1..1.
        int halfHeight = Math.max(1, rootView.getMeasuredHeight() / 2);
        float percent = distanceY / halfHeight;
        if (percent > 1f) {
            percent = 1f;
        }else if (percent < -1f) {
            percent = -1f;
        }
        //如果是左侧区域控制亮度，否则控制音量
        if(isLeftSide){
            adjustBrightness(percent);
        }else{
            adjustVolume(percent);
        }
        return true;
    }

    private void adjustVolume(float percent) {
        if (PatchProxy.proxy(new Object[]{new Float(percent)}, this, changeQuickRedirect, false, 48519, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (audioManager == null) {
            // The manager is fetched on first use, and the stream's maximum is cached with it.
            audioManager = (AudioManager) rootView.getContext().getSystemService(Context.AUDIO_SERVICE);
            maxVolume = audioManager.getStreamMaxVolume(MUSIC_STREAM);
        }
        if (initialVolume == -1) {
            //获取当前音量
            initialVolume = audioManager.getStreamVolume(MUSIC_STREAM);
        }
        //改变音量
        int targetVolume = (int) (-maxVolume * 1.0 * percent);
        // The offset is negated, so upward swipes raise the volume. With a maximum of 15 and
        // percent -0.5, the offset is 7 after truncation, and initial + 7 is requested with the
        // system volume UI shown.
        audioManager.setStreamVolume(MUSIC_STREAM, initialVolume + targetVolume, AudioManager.FLAG_SHOW_UI);
    }

    private void resetState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48515, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (lightView != null) {
            lightView.setVisibility(View.GONE);
        }
        // Clearing both baselines makes the next gesture read the current brightness and volume
        // again.
        initialVolume = -1;
        initialBrightness = -1f;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 48514, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                gestureDirection = null;
                // The left half controls brightness and the right half volume; rootWidth is halved
                // with integer division.
                isLeftSide = downX < rootWidth/2;
                break;
            case MotionEvent.ACTION_MOVE:
                //如果允许则拦截当前事件，不允许则直接分发给子view
                if(handleVerticalSwipe(event)){
                    // Marks the gesture as vertical so resolveDirection skips its checks on later
                    // moves; returning true consumes the move.
                    gestureDirection = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                resetState();
                break;
        }
        // Downs, ups, cancels and unhandled moves return false, so the view's own touch handling
        // still runs.
        return false;
    }
}
