/*
 * Shows a DraggableEditView from an activity and reacts to its callbacks. When no model is passed,
 * it builds demo data: a CacheDraggableViewBean with ten selected items and ten other items, each
 * with content, payload and cache flag. It preselects position 3 and registers itself as the
 * model's action listener. A caller's model is used as given, keeping whatever listener it already
 * holds. The move and drop callbacks show a toast naming the item; on drop, a cache-backed model
 * also writes its list order to local storage.
 */
package com.evtanix.common.component.dragableEditView;

import android.app.Activity;
import android.view.View;

import com.evtanix.common.component.dragableEditView.cache.CacheDraggableItemViewBean;
import com.evtanix.common.component.dragableEditView.cache.CacheDraggableViewBean;
import com.evtanix.common.component.dragableEditView.model.DraggableItemViewBean;
import com.evtanix.common.component.dragableEditView.model.DraggableViewBean;
import com.evtanix.common.component.dragableEditView.view.DraggableEditView;
import com.evtanix.common.component.dragableEditView.view.OnDraggableActionListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class TestDraggableEditViewCtrl implements OnDraggableActionListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Builds or takes the model, then shows a new view over the activity with dropView as the
     * anchor argument; no reference to the view is kept.
     */
    public void showDraggableEditView(Activity activity, View dropView, DraggableViewBean draggableViewBean) {
        if (PatchProxy.proxy(new Object[]{activity, dropView, draggableViewBean}, this, changeQuickRedirect, false, 49879, new Class[]{Activity.class, View.class, DraggableViewBean.class}, Void.TYPE).isSupported) {
            return;
        }
        DraggableViewBean draggableViewBean2;
        if (draggableViewBean == null) {
            draggableViewBean2 = new CacheDraggableViewBean();
            List<DraggableItemViewBean> addedList = new ArrayList<DraggableItemViewBean>();
            List<DraggableItemViewBean> otherList = new ArrayList<DraggableItemViewBean>();
            // Each pass adds one item to each list, so both hold ten. For i = 2 the selected item
            // gets content "selected2", payload "s2" and flag "cacheflagS2", and the other item
            // gets "other2", "o2" and "cacheflagO2". saveItems later joins these flags.
            for (int i = 0; i < 10; i++) {
                CacheDraggableItemViewBean treeViewBean = new CacheDraggableItemViewBean();
                treeViewBean.setContent("selected" + i);
                treeViewBean.setPayload("s" + i);
                treeViewBean.setCacheFlag("cacheflagS" + i);
                addedList.add(treeViewBean);

                CacheDraggableItemViewBean treeViewBean2 = new CacheDraggableItemViewBean();
                treeViewBean2.setContent("other" + i);
                treeViewBean2.setPayload("o" + i);
                treeViewBean2.setCacheFlag("cacheflagO" + i);
                otherList.add(treeViewBean2);
            }
            draggableViewBean2.setAddedItems(addedList);
            draggableViewBean2.setOtherItems(otherList);
            // Position 3 is handed to the view as the initial selection.
            draggableViewBean2.setSelectedPosition(3);
            // Registering this object is what routes the move and drop callbacks below back here.
            draggableViewBean2.setActionListener(this);
        } else {
            draggableViewBean2 = draggableViewBean;
        }

        DraggableEditView draggableEditView = new DraggableEditView(null);
        draggableEditView.show(activity, dropView, draggableViewBean2, null, true);

    }

    /**
     * 选中后回调
     *
     * @param draggableEditView
     * @param draggableViewBean
     * @param bean
     * @param selectIndex       选中位置
     */
    @Override
    public void onDraggableItemMove(DraggableEditView draggableEditView, DraggableViewBean draggableViewBean, DraggableItemViewBean bean, int selectIndex) {
        if (PatchProxy.proxy(new Object[]{draggableEditView, draggableViewBean, bean, new Integer(selectIndex)}, this, changeQuickRedirect, false, 49881, new Class[]{DraggableEditView.class, DraggableViewBean.class, DraggableItemViewBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The payload's toString is used, so the item needs a non-null payload. With the demo
        // data, index 3 gives "select=3,selected3,s3".
        MiddlewareProxy.showToast("select=" + selectIndex + "," + bean.getContent() + "," + bean.getPayload().toString(), 500);

    }

    /**
     * 去掉后回调
     *
     * @param draggableEditView
     * @param draggableViewBean
     * @param bean
     * @param selectIndex       选中位置
     */
    @Override
    public void onDraggableItemDrop(DraggableEditView draggableEditView, DraggableViewBean draggableViewBean, DraggableItemViewBean bean, int selectIndex) {
        if (PatchProxy.proxy(new Object[]{draggableEditView, draggableViewBean, bean, new Integer(selectIndex)}, this, changeQuickRedirect, false, 49880, new Class[]{DraggableEditView.class, DraggableViewBean.class, DraggableItemViewBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same text as the move toast with a "close=" prefix, for example "close=0,other0,o0".
        MiddlewareProxy.showToast("close=" + selectIndex + "," + bean.getContent() + "," + bean.getPayload().toString(), 500);

        // Only a cache-backed model can persist its lists. The instanceof test also rules out
        // null.
        if (draggableViewBean != null && draggableViewBean instanceof CacheDraggableViewBean) {
            CacheDraggableViewBean cacheBean = (CacheDraggableViewBean) draggableViewBean;
            // saveItems writes the added and other flags, and the third list's flags only when
            // every item in all three lists has one.
            cacheBean.saveItems();
            cacheBean.getAddedItems2();
            cacheBean.getOtherItems2();
        }
    }


    /**
     * Drag start needs no handling in this controller.
     */
    @Override
    public void onDraggableItemStart(DraggableEditView draggableEditView, DraggableViewBean draggableViewBean, DraggableItemViewBean bean, int selectIndex) {

    }
}
