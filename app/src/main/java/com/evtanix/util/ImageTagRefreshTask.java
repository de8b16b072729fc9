/*
 * Reloads an ImageLoadCallback's image after its download finishes, but only if the view is still
 * tagged with that URL.
 */
package com.evtanix.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

//刷新图片的runnable
public class ImageTagRefreshTask implements Runnable{
    public static ChangeQuickRedirect changeQuickRedirect;
    final ImageLoadCallback owner;

    ImageTagRefreshTask(ImageLoadCallback owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 110950, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A view rebound to another URL by then keeps its new image; url must be non-null, since
        // equals is called on it.
        if (owner.imageView.getTag() != null && owner.url.equals(owner.imageView.getTag())){
            HexinUtils.loadImageWithDefault(owner.url, owner.defaultResId, owner.imageView);
        }
    }
}
