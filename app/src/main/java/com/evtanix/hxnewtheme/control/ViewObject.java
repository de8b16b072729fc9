/*
 * Ties a weakly held view to its themed attributes so ResManager can re-apply them on a theme
 * switch without keeping the view alive.
 */
package com.evtanix.hxnewtheme.control;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 装饰者模式，添加资源属性的标记观察
 */

public class ViewObject implements ResObject {

    private WeakReference<View> viewRef;
    private List<ResAttr<View>> attrs;
    public ViewObject(View target, List<ResAttr<View>> attrs){
        viewRef = new WeakReference<>(target);
        this.attrs = attrs;
    }

    @Override
    public boolean isDisposed() {
        // True only while the view is still reachable; isEnqueued stays false for a reference made
        // without a queue.
        return viewRef!= null && viewRef.get() != null && !viewRef.isEnqueued();
    }

    @Override
    public void dispose() {
        if(attrs != null && attrs.size() > 0) {
            for (ResAttr<View> attr : attrs) {
                if (isDisposed()) {
                    attr.apply(viewRef.get());
                }
            }
        }
    }
}
