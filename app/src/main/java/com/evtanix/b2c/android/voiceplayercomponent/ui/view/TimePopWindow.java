/*
 * Shows a short text in a bubble popup centered over the window of a given parent view. The
 * constructor inflates the bubble once and keeps its text view, so show sets the text and displays
 * the popup, setText changes the text of the same popup, and dismiss hides it only when it is
 * showing.
 */
package com.evtanix.b2c.android.voiceplayercomponent.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Brief description: 气泡显示
 */
public class TimePopWindow {
    /**
     * Passed to each method's PatchProxy.proxy call; when that call reports isSupported, the
     * method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ViewGroup parent;
    private final TextView textView;
    private final PopupWindow popupWindow;

    public TimePopWindow(@NonNull Context context, @NonNull ViewGroup parent) {
        this.parent = parent;
        // Inflating against parent with attachToRoot false gives the layout parent's layout
        // parameters without adding it to parent, since the popup holds the view.
        View view = LayoutInflater.from(context).inflate(R.layout.voice_popup_show_time_view,parent,false);
        textView = view.findViewById(R.id.pop_content_text_view);
        int height = context.getResources().getDimensionPixelSize(R.dimen.dp_52);
        // Width wraps the text while height is fixed by the dp_52 dimension, so longer text widens
        // the bubble but never makes it taller.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,height);
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49388, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void show(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 49386, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null text leaves the popup as it was, shown or hidden.
        if (text==null){
            return;
        }
        textView.setText(text);
        // Gravity.CENTER with zero offsets places the bubble in the middle of the window that
        // parent belongs to.
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void setText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 49387, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        textView.setText(text);
    }
}
