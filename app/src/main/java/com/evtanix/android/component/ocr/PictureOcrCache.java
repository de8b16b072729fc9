/*
 * Process-wide holder for one PhotoModel, reached through a lazily created singleton.
 * setPhotoModel stores the model and getPhotoModel reads it back. clear drops both the model and
 * the singleton, so the next getInstance builds a fresh object.
 */
package com.evtanix.android.component.ocr;

import com.evtanix.ifind.istrategymodule.component.personalHome.PhotoModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PictureOcrCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    static volatile PictureOcrCache instance;
    PhotoModel photoModel;

    /**
     * The null check is repeated inside the lock, so threads arriving at once share a single
     * instance.
     */
    public static PictureOcrCache getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27706, new Class[0], PictureOcrCache.class);
        if (proxy.isSupported) {
            return (PictureOcrCache) proxy.result;
        }
        if (instance == null) {
            synchronized (PictureOcrCache.class) {
                if (instance == null) {
                    instance = new PictureOcrCache();
                }
            }
        }
        return instance;
    }


    public void setPhotoModel(PhotoModel photoModel) {
        this.photoModel = photoModel;
    }


    public PhotoModel getPhotoModel() {
        return photoModel;
    }


    /**
     * A caller that kept a reference from before clear still holds the old object, now with a null
     * model, while getInstance hands out a new one.
     */
    public void clear() {
        photoModel = null;
        instance = null;
    }
}
