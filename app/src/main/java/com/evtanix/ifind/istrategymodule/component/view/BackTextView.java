/*
 * Makes a TextView that registers itself as its own click listener in the constructor, so every
 * tap calls PublicInterface.goBackToDefault(); a loaded Robust patch may take over the click
 * first.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BackTextView extends TextView implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public BackTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // When a Robust patch is loaded for this method, PatchProxy runs it and isSupported is
        // true, so the body below is skipped.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68898, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        PublicInterface.goBackToDefault();
    }
}
