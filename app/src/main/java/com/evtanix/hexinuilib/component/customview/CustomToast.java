/*
 * Static factories build a vertically centered Toast from component_toast_layout with the given
 * text and duration. makeText and makeViewToast both funnel into buildToast, and the latter also
 * places a caller view in a container that otherwise keeps the visibility set by the layout. The
 * result is a plain Toast, not a CustomToast, and the caller still has to call show().
 */
package com.evtanix.hexinuilib.component.customview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.hexinuilib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CustomToast extends Toast {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Inflates a fresh layout on every call, so returned toasts share no views.
     */
    private static Toast buildToast(Context context, View view, CharSequence charSequence, int duration) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, view, charSequence, new Integer(duration)}, null, changeQuickRedirect, true, 53862, new Class[]{Context.class, View.class, CharSequence.class, Integer.TYPE}, Toast.class);
        if (proxy.isSupported) {
            return (Toast) proxy.result;
        }
        Toast toast = new Toast(context);
        View inflate = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.component_toast_layout, null);
        TextView textView = (TextView) inflate.findViewById(R.id.custom_toast_tv);
        // The given view must not already have a parent, because ViewGroup.addView throws in that
        // case; a null view leaves the container untouched.
        if (view != null) {
            RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(R.id.custom_toast_content_layout);
            // The extra-view container is shown only when a view is given.
            relativeLayout.setVisibility(View.VISIBLE);
            relativeLayout.addView(view);
        }
        textView.setText(charSequence);
        toast.setView(inflate);
        // No x or y offset.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(duration);
        return toast;
    }

    public static Toast makeText(Context context, CharSequence charSequence, int duration) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, charSequence, new Integer(duration)}, null, changeQuickRedirect, true, 53860, new Class[]{Context.class, CharSequence.class, Integer.TYPE}, Toast.class);
        if (proxy.isSupported) {
            return (Toast) proxy.result;
        }
        // Passing null skips the extra-view container.
        return buildToast(context, null, charSequence, duration);
    }

    public static Toast makeViewToast(Context context, View inflate, CharSequence charSequence, int duration) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, inflate, charSequence, new Integer(duration)}, null, changeQuickRedirect, true, 53861, new Class[]{Context.class, View.class, CharSequence.class, Integer.TYPE}, Toast.class);
        if (proxy.isSupported) {
            return (Toast) proxy.result;
        }
        return buildToast(context, inflate, charSequence, duration);
    }

    /**
     * Only calls the Toast constructor; the factories above never create this type.
     */
    public CustomToast(Context context) {
        super(context);
    }
}
