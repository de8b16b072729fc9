/*
 * Holds shared constants for video playback (URL and state keys, layout keys for the error, replay
 * and finished views, playback state codes and speed options) plus two view helpers that ignore
 * null views. The speed arrays are parallel: speedValues[i] and speedLabels[i] describe the same
 * speed, and a static block joins them into speedLabelMap.
 */
package com.evtanix.ifind.biz.vitamio.plugins.util;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共常量池
 */
public class Constants {

    /**
     * Robust patch hook shared by the static helpers below; when a patch is installed and
     * PatchProxy reports isSupported, the helper returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String videoUrlKey = "videoUrl";            //视频播放链接
    public static final String videoStateKey = "videoState";        //视频播放状态

    //错误按钮
    public static final String errorLayoutKey = "error_layout";
    //重播按钮
    public static final String replayLayoutKey = "replay_layout";
    //播放结束按钮
    public static final String finishedLayoutKey = "finished_layout";

    //播放状态
    public static final int stateIdle = 0;
    /**
     * With stateIdle as 0, the state codes run 0 to 3 in the order idle, playing, paused, stopped.
     */
    public static final int statePlaying = 1;
    public static final int statePaused = 2;
    public static final int stateStopped = 3;

    //播放倍速
    public static final float speed1x = 1.0f;
    public static final float speed125x = 1.25f;
    public static final float speed15x = 1.5f;
    public static final float speed20x = 2.0f;

    //=====播放倍速数值=====
    public static final float[] speedValues = new float[] {speed1x, speed125x, speed15x, speed20x};

    /**
     * Index 0 selects speed1x in speedValues and "1.0x" in speedLabels.
     */
    public static final int defaultIndex = 0;

    //=====播放倍速标签=====
    public static final String[] speedLabels =  new String[] {"1.0x", "1.25x", "1.5x", "2.0x"};

    //=====播放倍速数值与标签的对应关系=====
    public static final Map<Float, String> speedLabelMap = new HashMap<>();

    static {
        // Keys are autoboxed Float, so a lookup finds a label only for the exact same float value:
        // get(1.25f) gives "1.25x", while get(1.2f) gives null.
        speedLabelMap.put(speedValues[0], speedLabels[0]);
        speedLabelMap.put(speedValues[1], speedLabels[1]);
        speedLabelMap.put(speedValues[2], speedLabels[2]);
        speedLabelMap.put(speedValues[3], speedLabels[3]);
    }

    /**
     * 设置TextView的文本
     * @param textView      TextView
     * @param textResource  文本资源
     */
    public static void setTextResource(TextView textView, int textResource) {
        if (PatchProxy.proxy(new Object[]{textView, new Integer(textResource)}, null, changeQuickRedirect, true, 62181, new Class[]{TextView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (textView != null) {
            // textResource is a resource id passed to setText(int), not the text itself; a null
            // view is ignored.
            textView.setText(textResource);
        }
    }

    /**
     * 设置View的显示状态
     * @param view      View
     * @param isShow    是否显示
     */
    public static void setViewVisibility(View view, boolean isShow) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(isShow ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 62180, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            if (isShow) {
                view.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so the hidden view also gives up its layout space.
                view.setVisibility(View.GONE);
            }
        }
    }

}
