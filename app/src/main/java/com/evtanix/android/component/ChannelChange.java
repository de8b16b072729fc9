/*
 * Lets the user pick a push channel from four text views and keeps the choice in curChannel. The
 * field starts with the push type that MiddlewareProxy reports when the view is built. Each tap
 * overwrites it with a fixed channel name. The listeners are attached in onFinishInflate, once the
 * layout's children exist.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.ifind.android.R;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChannelChange extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and read or written directly; it changes only at construction and on a tap.
     */
    public String curChannel;

    public ChannelChange(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.curChannel = MiddlewareProxy.getPushType();
    }

    public ChannelChange(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.curChannel = MiddlewareProxy.getPushType();
    }

    public ChannelChange(Context context) {
        super(context);
        this.curChannel = MiddlewareProxy.getPushType();
    }

    @Override
    public void onFinishInflate() {
        // When PatchProxy reports the call as handled, the superclass call and all listener wiring
        // are skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17818, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        TextView nomal = (TextView) findViewById(R.id.nomal);
        TextView xiaomi = (TextView) findViewById(R.id.xiaomi);
        TextView huawei = (TextView) findViewById(R.id.huawei);
        TextView meizu = (TextView) findViewById(R.id.meizu);
        // Each view is optional: if a layout lacks one of the ids, that channel just gets no
        // listener.
        if (nomal != null) {
            nomal.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    // The plain option stores "default", not the view's id name.
                    ChannelChange.this.curChannel = "default";
                }
            });
        }
        if (xiaomi != null) {
            xiaomi.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    ChannelChange.this.curChannel = "xiaomi";
                }
            });
        }
        if (huawei != null) {
            huawei.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    ChannelChange.this.curChannel = "huawei";
                }
            });
        }
        if (meizu != null) {
            meizu.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    ChannelChange.this.curChannel = "meizu";
                }
            });
        }
    }
}
