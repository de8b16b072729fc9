/*
 * Shows a short-lived message bubble below an anchor view, in a red or blue layout, after a delay,
 * and dismisses it after a further duration. Both entry points share one static flag, so a request
 * made while another bubble is pending or visible is silently dropped.
 */
package com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.voiceplayercomponent.R;

public class MsgRedPop {
    /**
     * One flag is shared by both pop types, so at most one red or blue pop is pending or showing
     * at a time. It is reset by the dismiss listener, or when the anchor has left its window
     * before the pop could show.
     */
    private static boolean shown;

    /**
     * Shows the pop below the anchor, or resets the flag if the anchor has left its window.
     */
    private static void showIfAttached(PopupWindow popupWindow, View view, int xoff, int yoff) {
        // A missing window token means the anchor left its window during the delay; showing then
        // would fail, so the flag is released instead.
        if (view.getWindowToken() != null) {
            popupWindow.showAsDropDown(view, xoff, yoff, Gravity.END);
        } else {
            shown = false;
        }
    }

    /**
     * Does nothing when the anchor is null or not VISIBLE; in that case the flag is left
     * untouched, so later calls can still show.
     */
    public static void showRedMsg(@NonNull Context context, View view, String msg,
                                  long delay, long duration) {
        if (shown) {
            return;
        }
        if (view != null && view.getVisibility() == View.VISIBLE) {
            // Set before the delayed show, so a second call during the delay is also rejected.
            shown = true;
            View popView = LayoutInflater.from(context).inflate(R.layout.voice_popup_msg, null);
            final PopupWindow popupWindow = new PopupWindow(context);
            TextView txtMsg = popView.findViewById(R.id.msg);
            txtMsg.setText(msg);
            popupWindow.setContentView(popView);
            popupWindow.setWidth(context.getResources().getDimensionPixelOffset(R.dimen.hux_250dp));
            popupWindow.setBackgroundDrawable(null);
            popupWindow.setOutsideTouchable(true);
            // Frees the flag on any dismissal, whether from an outside touch or the scheduled
            // dismiss.
            popupWindow.setOnDismissListener(() -> shown = false);
            // The offsets are resolved when the delayed task runs: 10dp along x and 15dp upward,
            // so the bubble overlaps the anchor's lower edge.
            view.postDelayed(() -> showIfAttached(popupWindow, view,
                    context.getResources().getDimensionPixelOffset(R.dimen.hux_10dp),
                    -context.getResources().getDimensionPixelOffset(R.dimen.hux_15dp)), delay);
            // The dismiss time is counted from the call, not from the show, so the bubble stays up
            // for about duration ms.
            view.postDelayed(popupWindow::dismiss, delay + duration);
        }
    }

    public static void showBlueMsg(@NonNull Activity activity, View view, String msg,
                                   long delay, long duration) {
        if (shown) {
            return;
        }
        if (view != null && view.getVisibility() == View.VISIBLE) {
            shown = true;
            View popView = LayoutInflater.from(activity).inflate(R.layout.voice_popup_blue_msg, null);
            final PopupWindow popupWindow = new PopupWindow(activity);
            TextView txtMsg = popView.findViewById(R.id.msg);
            txtMsg.setText(msg);
            popupWindow.setContentView(popView);
            popupWindow.setWidth(activity.getResources().getDimensionPixelOffset(R.dimen.hux_200dp));
            popupWindow.setBackgroundDrawable(null);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(() -> shown = false);
            // With END gravity the bubble's right edge lines up with the anchor's right edge.
            // Shifting by popupWidth/2 - anchorWidth/2, for example 400/2 - 100/2 = 150 px, moves
            // the bubble so it is centred on the anchor.
            view.postDelayed(() -> showIfAttached(popupWindow, view,
                    popupWindow.getWidth() / 2 - view.getWidth() / 2, 0), delay);
            view.postDelayed(popupWindow::dismiss, delay + duration);
        }
    }
}
