/*
 * Panel for editing the two HTTPS flags of HttpOrHttpsSwitch with two checkboxes, plus two labels
 * that open a detail dialog for the server case or the web case. onFinishInflate copies the
 * current flags into local fields and wires up the controls. Checkbox changes touch only those
 * fields until save() writes them back. setParam supplies the dialog hosting this view;
 * showDetailDialog dismisses it before posting the detail dialog onto the activity returned by
 * AppProvider.
 */
package com.evtanix.android.component.switchserver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SwitchHTTPORHTTPSView extends LinearLayout{

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Pending values edited by the checkboxes; they can differ from HttpOrHttpsSwitch until save()
     * is called, and are discarded if it never is.
     */
    private boolean serverHttps = true;
    private boolean webHttps = true;

    /**
     * Created during construction with no looper argument, so posted work runs on the looper of
     * the thread that constructed the view.
     */
    Handler handler = new Handler();

    /**
     * Cached detail dialog, together with the isServer value its title was set for;
     * showDetailDialog decides from both whether to rebuild it.
     */
    Dialog detailDialog;

    boolean detailIsServer;

    /**
     * Set by setParam; while it is null, showDetailDialog has nothing to dismiss.
     */
    Dialog hostDialog;

    public SwitchHTTPORHTTPSView(Context context) {
        super(context);
    }

    public SwitchHTTPORHTTPSView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchHTTPORHTTPSView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void showDetailDialog(final boolean isServer) {
        if (PatchProxy.proxy(new Object[]{new Byte(isServer ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 36477, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The host dialog is closed first, so it and the detail dialog are not both on screen.
        if (hostDialog != null) {
            hostDialog.dismiss();
        }
        // The activity is looked up when the runnable runs on the handler's looper, not at the
        // moment of the click.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36483, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Activity activity = AppProvider.Companion.getActivity();
                // Skips showing when there is no usable activity, which would otherwise fail to
                // build the dialog or add the window.
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // Created once and reused while the isServer value used for its title stays the
                // same; rebuilt when it changes.
                if (detailDialog == null || (detailIsServer != isServer && !detailDialog.isShowing())) {
                    detailDialog = new Dialog(activity);
                    SwtichHttpsDetail view = (SwtichHttpsDetail) LayoutInflater.from(getContext()).inflate(R.layout.switch_https_detail, null);
                    detailDialog.setContentView(view);
                    view.setTitle(detailDialog, isServer);
                    detailIsServer = isServer;
                }
                // Prevents showing the same dialog twice, for example on a quick double tap; it
                // also means a request for the other type does nothing while the dialog is open.
                if (detailDialog.isShowing()) {
                    return;
                }
                detailDialog.show();

            }
        });
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36476, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Reads the cached static flags rather than storage, so any value saved earlier in this
        // process is what the checkboxes start from.
        serverHttps = HttpOrHttpsSwitch.getUseHttpsDns();
        webHttps = HttpOrHttpsSwitch.getUseHttpsWebDns();
        CheckBox cb = findViewById(R.id.server_check);
        // The checked state is set before the listener is attached, so this initial value does not
        // pass through the listener; serverHttps already holds it.
        cb.setChecked(serverHttps);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 36479, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                serverHttps = isChecked;
            }
        });
        CheckBox cb2 = findViewById(R.id.web_check);
        cb2.setChecked(webHttps);
        cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 36480, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                webHttps = isChecked;
            }
        });

        TextView server = findViewById(R.id.serverchange);
        TextView web = findViewById(R.id.webchange);

        server.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36481, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // true selects the server variant of the detail dialog; the web label below passes
                // false.
                showDetailDialog(true);
            }
        });

        web.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36482, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                showDetailDialog(false);
            }
        });


    }

    public void save() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36478, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each setter updates its static flag and writes storage, so both flags are applied even
        // when only one checkbox changed.
        HttpOrHttpsSwitch.setUseHttpsDns(serverHttps);
        HttpOrHttpsSwitch.setUseHttpsWebDns(webHttps);
    }

    /**
     * Must be called before a label is tapped for the host dialog to be dismissed; without it,
     * showDetailDialog leaves the host dialog open.
     */
    public void setParam(Dialog dialog) {
        this.hostDialog = dialog;
    }
}
