/*
 * Two-button switch that records whether the production or the test server is chosen. After
 * inflation, the ok button sets isPrint to false and shows 当前是正式服务器 (currently the production
 * server) in the type label. The no button sets it to true and shows 当前是测试服务器 (currently the test
 * server). Other code reads the public isPrint field. The choice is not saved anywhere here, so
 * every new instance starts with false.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VoiceChangeAddress extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    // true once the test server has been chosen
    public boolean isPrint;
    TextView typeView;

    public VoiceChangeAddress(Context context) {
        super(context);
    }

    public VoiceChangeAddress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceChangeAddress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override // android.widget.LinearLayout, android.view.ViewGroup, android.view.View
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19164, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Kept as a field because both click listeners write to this label.
        this.typeView = (TextView) findViewById(R.id.type);
        // The ok id comes from the form module's R, while type and no come from the app's R.
        // Either button may be absent, so each listener is attached only when its view is found.
        TextView ok = (TextView) findViewById(com.evtanix.form.R.id.ok);
        TextView no = (TextView) findViewById(R.id.no);
        if (ok != null) {
            ok.setOnClickListener(new View.OnClickListener() { // from class: com.evtanix.android.component.VoiceChangeAddress.1
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19165, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The flag is set before the label text, so the label always describes the
                    // value that was just stored.
                    isPrint = false;
                    typeView.setText("当前是正式服务器");
                }
            });
        }
        if (no != null) {
            no.setOnClickListener(new View.OnClickListener() { // from class: com.evtanix.android.component.VoiceChangeAddress.2
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19166, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    isPrint = true;
                    typeView.setText("当前是测试服务器");
                }
            });
        }
    }
}
