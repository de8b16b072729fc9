/*
 * Base RecyclerView adapter whose adjustItemWidth resizes an item view so that columnCount items
 * together span the screen width of the activity that owns the view's context.
 */
package com.evtanix.hexinuilib.component.horizontalpaging;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class HorizonScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int columnCount = 1;

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void adjustItemWidth(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 54371, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Uses integer division, so 1080 pixels over 3 columns gives 360 per item. A columnCount
        // of 0 would throw ArithmeticException here, so setColumnCount needs a positive value.
        layoutParams.width = UIFrameworkConfig.getScreenWidth(ActivityUtils.getActivityByContext(view.getContext())) / columnCount;
        view.setLayoutParams(layoutParams);
    }
}
