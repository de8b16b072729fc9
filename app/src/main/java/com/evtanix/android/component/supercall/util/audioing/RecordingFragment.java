/*
 * Draws the voice-recording overlay: a dimmed dialog with no title whose view shows a wave
 * animation, a swipe-to-cancel tip and, near the end, a countdown. Recording.show14 either creates
 * it or calls resetViews when showing it again. After that, updateRecordState is fed a status and
 * a second count to switch between the recording look and the cancel look. Views are looked up
 * from rootView on each call, so updates that arrive before onCreateView has run are ignored.
 */
package com.evtanix.android.component.supercall.util.audioing;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.util.HexinUtils;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.android.component.supercall.util.loading.LoadingFragment;
import com.evtanix.android.theme.SkinManager;

public class RecordingFragment extends DialogFragment {

    /**
     * Kept between 0 and 1 by setDimAmount and applied to the window again in onStart.
     */
    private float dimAmount = 0.5f;

    private int cornerRadius = 20;
    private int backgroundColor = 0x90333333;
    private LinearLayout rootView = null;

    /**
     * Makes the warning vibration fire once per countdown. It is reset when the count drops below
     * 10 again.
     */
    private boolean hasVibrated = false;

    /**
     * Status 2 shows the recording look and status 4 the cancel look; any other status changes
     * nothing. With status 2, downCount picks the look: 5 gives "00:05" and 23 gives "00:23", both
     * hidden. 55 shows the time-left label with a countdown tip of 60 - 55 = 5.
     */
    public void updateRecordState(int status, int downCount) {

        if (rootView == null) {
            return;
        }
        TextView tv = (TextView) rootView.findViewById(R.id.tv_time);
        ImageView iv = (ImageView) rootView.findViewById(R.id.iv_tip);
        TextView recordTip = (TextView) rootView.findViewById(R.id.tv_tip);
        TextView downCountTip = (TextView) rootView.findViewById(R.id.tv_downcount_tip);
        // 2: recording
        if (status == 2) {
            // -100 leaves the text views as they are but still falls through to the wave animation
            // and tip below.
            if (downCount == -100) {
            } else if (downCount < 10) {

                tv.setText("00:0" + downCount);
                tv.setVisibility(View.GONE);
                downCountTip.setVisibility(View.INVISIBLE);
                hasVibrated = false;
            } else if (downCount >= 10 && downCount < 50) {

                tv.setText("00:" + downCount);
                tv.setVisibility(View.GONE);
                downCountTip.setVisibility(View.INVISIBLE);
            } else {
                downCountTip.setText(String.valueOf(60 - downCount));
                tv.setText(IMApplication.getHxApplication().getString(R.string.im_audio_record_left));
                tv.setVisibility(View.VISIBLE);

                downCountTip.setVisibility(View.VISIBLE);
                iv.setVisibility(View.INVISIBLE);

                // Vibrates for 100 ms on the first update at 50 or above; later updates only
                // refresh the countdown text.
                if(!hasVibrated)
                {
                    if(getActivity() != null)
                    {
                        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                        if (vibrator != null) {
                            vibrator.vibrate(100);
                        }
                    }
                }
                hasVibrated = true;
            }
            Drawable drawable = iv.getDrawable();
            // Starts the wave only when it is not already running, so repeated updates don't
            // restart the animation from its first frame.
            if (!(drawable instanceof AnimationDrawable) || !((AnimationDrawable) drawable).isRunning()) {
                iv.setImageResource(R.drawable.im_chat_audio_wave);
                ((AnimationDrawable) iv.getDrawable()).start();
            }
            recordTip.setText(R.string.im_chat_audio_swipe_to_cancel);
            recordTip.setBackground(SkinManager.getInstance().getColorDrawable(R.color.im_transparent));
        } else if (status == 4) {
            // 4: releasing now would cancel the recording

            tv.setVisibility(View.GONE);
            downCountTip.setVisibility(View.INVISIBLE);
            Drawable drawable = iv.getDrawable();
            // The image may still be an earlier wave animation, which has to be stopped before the
            // cancel icon replaces it.
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).stop();
            }
            iv.setImageResource(R.drawable.im_chat_audio_cacel);
            recordTip.setText(R.string.im_chat_audio_release_to_cancel);
            recordTip.setBackground(SkinManager.getInstance().getColorDrawable(R.color.im_base_color));
            iv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the views back to the start of a new recording when show14 reuses an existing fragment.
     * It needs onCreateView to have set rootView first.
     */
    public void resetViews() {

        TextView tv = (TextView) rootView.findViewById(R.id.tv_time);
        ImageView iv = (ImageView) rootView.findViewById(R.id.iv_tip);
        TextView recordTip = (TextView) rootView.findViewById(R.id.tv_tip);
        TextView downCountTip = (TextView) rootView.findViewById(R.id.tv_downcount_tip);

        downCountTip.setVisibility(View.INVISIBLE);
        iv.setVisibility(View.VISIBLE);
        tv.setVisibility(View.GONE);
        tv.setText("00:00");
        iv.setImageResource(R.drawable.im_chat_audio_wave);
        ((AnimationDrawable) iv.getDrawable()).start();
        recordTip.setText(R.string.im_chat_audio_swipe_to_cancel);
    }

    /**
     * Clamps out-of-range values, so 1.5 becomes 1 and -0.2 becomes 0. The value is stored even
     * when there is no window yet, so onStart can apply it once the dialog exists.
     */
    public void setDimAmount(float dim) {

        if (dim < 0) {
            dim = 0;
        } else if (dim > 1) {
            dim = 1;
        }
        dimAmount = dim;
        try {
            if(getDialog() != null && getDialog().getWindow() != null) {
                Window window = getDialog().getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.dimAmount = dimAmount;
                window.setAttributes(params);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Context context = inflater.getContext();
        // The title feature has to be requested before the dialog gets its content, which happens
        // after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = (LinearLayout) View.inflate(getActivity(), R.layout.im_layout_recording, null);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Horizontal padding of 20 and vertical padding of 10, each converted through
        // HexinUtils.dip2px with the inflater's context.
        rootView.setPadding(HexinUtils.dip2px(context, 20),HexinUtils.dip2px(context,10),HexinUtils.dip2px(context,20),HexinUtils.dip2px(context,10));
        rootView.setBackgroundDrawable(new LoadingFragment.RoundDrawable(cornerRadius, backgroundColor));
        return rootView;
    }

    @Override
    public void onStart() {

        super.onStart();
        Window window = getDialog().getWindow();
        // The overlay stays up when touched outside its bounds.
        getDialog().setCanceledOnTouchOutside(false);
        // A fully transparent window background leaves the root view's own background as the only
        // visible backdrop.
        window.getDecorView().setBackgroundColor(0x00FFFFFF);
        setDimAmount(dimAmount);

    }

}
