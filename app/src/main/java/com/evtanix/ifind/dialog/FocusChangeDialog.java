/*
 * Builds one reusable dialog holding a transparent four-space TextView, shows it, and closes it
 * from the thread that created this object. The first show() builds the dialog and every show()
 * displays it. show() also starts a one-shot Timer unless one is still pending. On its own thread,
 * the Timer sends an empty Message to the Handler. handleMessage cancels and clears the timer,
 * then dismisses the dialog if it is still showing.
 */
package com.evtanix.ifind.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Briefly shows an invisible dialog that dismisses itself after 200 ms.
 */
public class FocusChangeDialog {
    
    private Timer timer;
    private Dialog dialog;
    private Context context;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * the dismissal runs there and not on the Timer thread.
     */
    private Handler handler = new Handler() {
        
        @Override
        public void handleMessage(Message msg) {
            // Clearing the field is what lets the next show() schedule a new dismissal.
            if(timer != null) {
                timer.cancel();
                timer = null;
            }
            if(null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    };

    public FocusChangeDialog(Context context) {
        this.context = context;
    }

    public void show() {
        if(null == dialog) {
            dialog = new Dialog(context, R.style.NoBackgroundHasTitleDialog);
            TextView textView = new TextView(context);
            textView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setText("    ");
            textView.setTextColor(Color.TRANSPARENT);
            dialog.setContentView(textView);
        }
        
        dialog.show();

        // While a timer is pending, a second show() reuses it, so showing again does not extend
        // the 200 ms window.
        if(null == timer) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                
                @Override
                public void run() {
                    Message m = new Message();
                    handler.sendMessage(m);
                }
            }, 200);
        }
    }
}
