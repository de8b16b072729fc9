/*
 * Holds the image view, URL and fallback resource for one download. When the bitmap manager
 * reports completion, it posts an ImageTagRefreshTask to GlobalHandler, so the view is refreshed
 * later on that handler.
 */
package com.evtanix.util;

import android.widget.ImageView;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.ifind.weituo.component.FirstpageBitmapManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageLoadCallback implements FirstpageBitmapManager.BitmapDownloadListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-private so ImageTagRefreshTask can read them; they are final and set once in the
     * constructor.
     */
    final ImageView imageView;
    final String url;
    final int defaultResId;

    ImageLoadCallback(ImageView imageView, String url, int defaultResId){
        this.imageView = imageView;
        this.url = url;
        this.defaultResId = defaultResId;
    }

    @Override
    public void onBitmapDownloadComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 110949, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GlobalHandler.post(new ImageTagRefreshTask(this));
    }
}
