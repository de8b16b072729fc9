/*
 * An image view that makes itself its own click listener once it is inflated from a layout. When
 * tapped, it sends the user back through AppProvider using its own context.
 */
package com.evtanix.ifind.databrowser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.evtanix.commonservice.provider.AppProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DatabrowserLandCloseButton extends ImageView implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only the attribute constructor exists, so the button is built by layout inflation, which is
     * what triggers onFinishInflate.
     */
    public DatabrowserLandCloseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        if(PatchProxy.proxy(new Object[0], this, DatabrowserLandCloseButton.changeQuickRedirect, false, 62206, new Class[0], Void.TYPE).isSupported){
            return;
        }
        super.onFinishInflate();
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(PatchProxy.proxy(new Object[]{v}, this, DatabrowserLandCloseButton.changeQuickRedirect, false, 62207, new Class[]{View.class}, Void.TYPE).isSupported){
            return;
        }
        AppProvider.instance.goBack(getContext());
    }
}
