/*
 * Builds a modal tip dialog with one message and one button from the RiskControlTipDialog style
 * and the dialog_risk_control_tip layout. The Builder only stores settings; create() makes the
 * dialog, applies cancelability, fills both views and wires the button, and the caller must then
 * show it.
 */
package com.evtanix.b2c.android.devicefingerprint.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.devicefingerprint.R;

/**
 * 风控提示弹窗：一段提示文字和一个按钮
 */
public class RiskControlDialog extends Dialog {

    /**
     * The layout is set here, so create() can look up the message and button views as soon as the
     * dialog exists.
     */
    public RiskControlDialog(@NonNull Context context) {
        super(context, R.style.RiskControlTipDialog);
        setContentView(R.layout.dialog_risk_control_tip);
    }

    public static class Builder {
        private final Activity activity;
        private boolean cancelable;
        private CharSequence message;
        private CharSequence buttonText;
        private DialogInterface.OnClickListener buttonListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.buttonText = text;
            this.buttonListener = listener;
            return this;
        }

        public RiskControlDialog create() {
            final RiskControlDialog dialog = new RiskControlDialog(activity);
            // One flag drives both back-key cancel and outside-touch cancel; it defaults to false,
            // so an unconfigured dialog cannot be cancelled either way.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            ((TextView) dialog.findViewById(R.id.risk_control_message)).setText(message);
            TextView button = dialog.findViewById(R.id.risk_control_button);
            button.setText(buttonText);
            // With a listener set, the dialog stays open unless the listener dismisses it, and the
            // listener receives this dialog and BUTTON_POSITIVE; without one, a click just
            // dismisses.
            button.setOnClickListener((View v) -> {
                if (buttonListener != null) {
                    buttonListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                } else {
                    dialog.dismiss();
                }
            });
            return dialog;
        }
    }
}
