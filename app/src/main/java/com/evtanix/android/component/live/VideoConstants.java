/*
 * Gathers video state codes, key and layout name strings, and static view helpers. updateStateView
 * sets the text and colours of a state label for codes 0 to 3, and shows timerIcon only for
 * stateRecord, through setVisible. isPlaybackAllowed needs stateRecord and a boolean read through
 * SPUtils. Every helper except setText first asks PatchProxy and returns early when it reports
 * isSupported.
 */
package com.evtanix.android.component.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.supercall.R;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.ifind.tool.util.SPUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class VideoConstants {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Codes 0 to 3 match RealTimeLiveData.parseState. stateClosed has no case in updateStateView,
     * and 4 has no constant here.
     */
    public static final int stateClosed = 5;
    public static final int stateFinished = 3;
    public static final int stateLive = 1;
    public static final int stateReady = 0;
    public static final int stateRecord = 2;
    public static final String videoApkName = "video_13.apk";
    public static final String keyVideoPluginsDownloadUrl = "video_plugins_download_url";
    public static final String keyVideoUrl = "videoUrl";
    public static final String keyVideoState = "videoState";
    public static final String layoutReplay = "replay_layout";
    public static final String layoutError = "error_layout";
    public static final String layoutFinished = "finished_layout";


    /**
     * Shows text on the view, clearing it for null or empty text (unlike setTextIfNotEmpty), so a
     * view rebound to another item keeps nothing of the last one; a null view is skipped.
     */
    public static void setText(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public static void setTextIfNotEmpty(TextView textView, String text) {
        if (PatchProxy.proxy(new Object[]{textView, text}, null, changeQuickRedirect, true, 26613, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (textView != null && !TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    public static void setTextByResId(TextView textView, int id) {
        if (PatchProxy.proxy(new Object[]{textView, new Integer(id)}, null, changeQuickRedirect, true, 26614, new Class[]{TextView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (textView != null) {
            // id must name a string resource, or TextView.setText(int) throws
            // Resources.NotFoundException.
            textView.setText(id);
        }
    }

    public static void updateStateView(Context context, TextView stateText, ImageView timerIcon, int state) {
        if (PatchProxy.proxy(new Object[]{context, stateText, timerIcon, new Integer(state)}, null, changeQuickRedirect, true, 26615, new Class[]{Context.class, TextView.class, ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null stateText skips the icon too. A state outside the four cases, stateClosed
        // included, leaves text, colours and icon as they were.
        if (stateText != null) {
            switch (state) {
                // 备课
                case stateReady:
                    // context is dereferenced whenever stateText is non-null, so it must not be
                    // null then.
                    stateText.setText(context.getResources().getString(R.string.video_fore_notice));
                    stateText.setTextColor(CompatibilityMethod.getColor(context, R.color.bbc_item_text3));
                    stateText.setBackgroundColor(CompatibilityMethod.getColor(context, R.color.bbc_item_text_bg1));
                    setVisible(timerIcon, false);
                    break;
                // 直播中
                case stateLive:
                    // Live is the only state drawn in the red text colour.
                    stateText.setText(context.getResources().getString(R.string.video_live));
                    stateText.setTextColor(CompatibilityMethod.getColor(context, R.color.bbc_item_text_red));
                    stateText.setBackgroundColor(CompatibilityMethod.getColor(context, R.color.bbc_item_text_bg3));
                    setVisible(timerIcon, false);
                    break;
                // 录播
                case stateRecord:
                    stateText.setText(context.getResources().getString(R.string.video_play_back));
                    // Record and finished share colours; they differ only in text and in the timer
                    // icon, which only record shows.
                    stateText.setTextColor(CompatibilityMethod.getColor(context, R.color.color_ff7e16));
                    stateText.setBackgroundColor(CompatibilityMethod.getColor(context, R.color.color_6b3e0f));
                    setVisible(timerIcon, true);
                    break;
                // 完全结束
                case stateFinished:
                    stateText.setText(context.getResources().getString(R.string.video_play_finished));
                    stateText.setTextColor(CompatibilityMethod.getColor(context, R.color.color_ff7e16));
                    stateText.setBackgroundColor(CompatibilityMethod.getColor(context, R.color.color_6b3e0f));
                    setVisible(timerIcon, false);
                    break;
            }
        }
    }

    public static void setVisible(View view, boolean isVisible) {
        // The flag reaches PatchProxy boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{view, new Byte(isVisible ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 26612, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            if (isVisible) {
                view.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so the hidden view also gives up its layout space. A
                // null view is ignored.
                view.setVisibility(View.GONE);
            }
        }
    }

    public static boolean isPlaybackAllowed(int state) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(state)}, null, changeQuickRedirect, true, 26616, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // 录播，检测播放视频sdk是否加载完成
        return state == stateRecord && SPUtils.getBoolean("sp_name_video_sdk", "sp_key_video_sdk", false);
    }
}
