/*
 * Provides a two-choice picker panel, choose from the album or take a photo, whose entries are
 * looked up among the inflated children once inflation finishes. Each tap forwards to the
 * OnMenuItemClickListener given through setOnItemClick and then hides the whole panel with GONE.
 * The listener must therefore be set before the panel can be tapped.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.ifind.istrategymodule.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 选取图片的自定义菜单
 */


public class PhotoMenuView extends LinearLayout {
    /**
     * Read by every PatchProxy check here: a supported redirect makes the method or click handler
     * return before its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private OnMenuItemClickListener menuItemClickListener;

    public PhotoMenuView(Context context) {
        super(context, null);
    }

    public PhotoMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67431, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super runs first; the entries are found only after the children exist, so the layout
        // must hold LinearLayouts with ids selectFromAlbum and takephoto.
        super.onFinishInflate();
        LinearLayout selectFromAlbum = (LinearLayout) findViewById(R.id.selectFromAlbum);
        LinearLayout takePhoto = (LinearLayout) findViewById(R.id.takephoto);
        selectFromAlbum.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67432, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                menuItemClickListener.albumnClick();
                // Hidden only after notifying, so the listener runs while the menu is still
                // visible.
                PhotoMenuView.this.setVisibility(View.GONE);
            }
        });
        takePhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67433, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                menuItemClickListener.cameraClick();
                PhotoMenuView.this.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Implemented by the host to react to an album or a camera choice; each tap calls exactly one
     * of the two methods, once.
     */
    public interface OnMenuItemClickListener {
        void albumnClick();

        void cameraClick();
    }

    public void setOnItemClick(final OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;

    }
}
