/*
 * Exposes a draggable grid of tool item keys to Hummer scripts. createViewInstance inflates the
 * grid and loads the keys from SpecialToolConfigManager's own-app block model into blockItems. It
 * then builds a GridAdapter over them and attaches the change, drag and long-click listeners.
 * blockItems is the shared state: a drag reorders it in place, refreshes the adapter and posts the
 * new order as a drag_finish event, addItem appends to it, gridSize reports its size, and saveData
 * writes it back to the manager. The other script methods pass layout settings straight to the
 * view.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.draggridview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.module.notifycenter.NotifyCenter;
import com.didi.hummer.render.component.view.HMBase;
import com.evtanix.android.card.GlobalCardModel;
import com.evtanix.android.component.moretools.SpecialToolConfigManager;
import com.evtanix.android.component.moretools.model.SPEXTInfo;
import com.evtanix.android.component.moretools.model.SPPageBlockModel;
import com.evtanix.android.component.moretools.model.SPappModel;
import com.evtanix.common.component.HeXinDragGridView;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

@Component("HxDragGridView")@SuppressLint({"NewApi"}) public class HxDragGridView extends HMBase<HeXinDragGridView>
{
    // Event name posted through NotifyCenter after each reorder; onSelfChange posts the same text
    // as a literal.
    public static final String DRAG_FINISH = "drag_finish";
    public static ChangeQuickRedirect changeQuickRedirect;
    // Ordered item keys of the grid. onSelfChange and addItem change this list in place, and
    // gridSize and saveData read it. Each initData call replaces it with a fresh list.
    private LinkedList<String> blockItems;
    // Copy of the manager's own-app block model, or null when there is none; it goes to the
    // adapter and is read by onOtherDrag.
    private SPPageBlockModel blockModel;
    private HeXinDragGridView dragGridView;
    private GridAdapter gridAdapter;
    public static final String ITEM_DELETE = "item_delete";
    private static final String TAG = "HxDragGridView";

    public HxDragGridView(HummerContext context, JSValue jsValue, String viewID)
    {
        super(context, jsValue, viewID);
    }

    private void initGridView()
    {
        // As in most methods here, a supported PatchProxy result replaces the whole body.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40046, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.dragGridView.setAdapter(this.gridAdapter);
        this.dragGridView.setOnChangeListener(new HeXinDragGridView.OnChanageListener()
        {
            // Returns true to cancel a swap onto toIndex. An index outside blockItems returns
            // false, so that swap is not cancelled.
            public boolean cancelSwap(int toIndex)
            {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { Integer.valueOf(toIndex) }, this, changeQuickRedirect, false, 40056, new Class[] { Integer.TYPE }, Boolean.TYPE);
                if (patchResult.isSupported) {
                    return ((Boolean)patchResult.result).booleanValue();
                }
                LinkedList<String> items = HxDragGridView.this.blockItems;
                if ((toIndex < 0) || (toIndex >= items.size())) {
                    return false;
                }
                String name = items.get(toIndex);
                SPappModel appModel = SpecialToolConfigManager.getInstance().getAppModelByName(name);
                // fixed items may not be swapped
                return (appModel != null) && (appModel.is_fix());
            }

            public void onOtherChange(int to, int otherFrom) {}

            public void onSelfChange(int from, int to)
            {
                if (PatchProxy.proxy(new Object[] { Integer.valueOf(from), Integer.valueOf(to) }, this, changeQuickRedirect, false, 40057, new Class[] { Integer.TYPE, Integer.TYPE }, Void.TYPE).isSupported) {
                    return;
                }
                // Only from is range-checked. A to value outside the list makes Collections.swap
                // or set throw IndexOutOfBoundsException.
                LinkedList<String> items = HxDragGridView.this.blockItems;
                if ((from < 0) || (from >= items.size())) {
                    return;
                }
                String movedItem = items.get(from);
                // shift the dragged item step by step to its new position
                if (from < to) {
                    // Example: with [A,B,C,D], from 0 and to 2 swap (0,1) then (1,2), giving
                    // [B,C,A,D]. From 3 and to 1 swap (3,2) then (2,1), giving [A,D,B,C].
                    for (int i = from; i < to; i++) {
                        Collections.swap(items, i, i + 1);
                    }
                } else if (from > to) {
                    for (int j = from; j > to; j--) {
                        Collections.swap(items, j, j - 1);
                    }
                }
                // When from equals to, no swap runs and set writes the item back in its own place.
                items.set(to, movedItem);
                if (HxDragGridView.this.gridAdapter != null) {
                    HxDragGridView.this.gridAdapter.refreshOnMainThread();
                }
                // toArray hands listeners a separate array under the "items" key, so later edits
                // to blockItems do not change what was posted.
                Map itemsMap = new HashMap();
                itemsMap.put("items", HxDragGridView.this.blockItems.toArray());
                NotifyCenter.n("drag_finish", itemsMap);
            }
        });
        this.dragGridView.setDragOtherListener(new HeXinDragGridView.OnDragOtherListener()
        {
            public void onOtherDrag(int moveX, int moveY, int dragPosition)
            {
                if (PatchProxy.proxy(new Object[] { Integer.valueOf(moveX), Integer.valueOf(moveY), Integer.valueOf(dragPosition) }, this, changeQuickRedirect, false, 40058, new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE }, Void.TYPE).isSupported) {
                    return;
                }
                // Acts only when the block model has a non-empty array from getDragable_relation.
                // With no model, no SPEXTInfo, or an empty array, the call does nothing.
                if (HxDragGridView.this.blockModel != null)
                {
                    SPEXTInfo spextInfo = HxDragGridView.this.blockModel.getSpextInfo();
                    if (spextInfo != null)
                    {
                        int[] dragableRelation = spextInfo.getDragable_relation();
                        if ((dragableRelation != null) && (dragableRelation.length > 0))
                        {
                            // A dragPosition within the grid's current child views is passed on
                            // with its child view after initOffsetGridView runs. Any other
                            // position resets the other-drag position to -1.
                            if ((dragPosition >= 0) && (dragPosition < HxDragGridView.this.dragGridView.getChildCount()))
                            {
                                View childView = HxDragGridView.this.dragGridView.getChildAt(dragPosition);
                                if (HxDragGridView.this.dragGridView != null)
                                {
                                    HxDragGridView.this.dragGridView.initOffsetGridView();
                                    HxDragGridView.this.dragGridView.onFromOtherItem(moveX, moveY, dragPosition, childView);
                                }
                            }
                            else if (HxDragGridView.this.dragGridView != null)
                            {
                                HxDragGridView.this.dragGridView.setmOtherDragPosition(-1);
                            }
                        }
                    }
                }
            }

            public void onStopDrag()
            {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40059, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Lets parent views intercept touches again, undoing the request made on long
                // click.
                HxDragGridView.this.dragGridView.requestDisallowInterceptTouchEvent(false);
            }
        });
        this.dragGridView.setOnLongClickListener((position, view) -> {
            if (PatchProxy.proxy(new Object[] { Integer.valueOf(position), view }, this, changeQuickRedirect, false, 40053, new Class[] { Integer.TYPE, View.class }, Void.TYPE).isSupported) {
                return;
            }
            // The adapter index is set to 1 on every long click. The position is reset to -1 below
            // when the pressed item is fixed.
            this.gridAdapter.setLongClickPosition(position);
            this.gridAdapter.setLongClickAdapterIndex(1);
            LinkedList<String> items = this.blockItems;
            // Keeps parent views from intercepting the touch stream while the item is dragged;
            // onStopDrag lifts this.
            this.dragGridView.requestDisallowInterceptTouchEvent(true);
            if ((position >= 0) && (position < items.size()))
            {
                String name = items.get(position);
                SPappModel appModel = SpecialToolConfigManager.getInstance().getAppModelByName(name);
                // For a fixed item the adapter is refreshed with position -1 instead of the
                // pressed position.
                if ((appModel != null) && (appModel.is_fix())) {
                    this.gridAdapter.setLongClickPosition(-1);
                }
            }
            if (this.gridAdapter != null) {
                this.gridAdapter.refreshOnMainThread();
            }
        });
    }

    private void requestLayout()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40048, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Marking the Yoga node dirty makes the next layout pass measure this view again, and
        // requestLayout on the Android view schedules that pass.
        getYogaNode().dirty();
        getView().requestLayout();
    }

    @JsMethod("addItem")public void addItem(String key)
    {
        if (PatchProxy.proxy(new Object[] { key }, this, changeQuickRedirect, false, 40042, new Class[] { String.class }, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty keys are ignored. Duplicates are not checked, so the same key can be added
        // twice.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // At most 9 items are kept. With 9 already present, a toast is shown and the key is
        // dropped.
        if (this.blockItems.size() >= 9)
        {
            ToastUtil.showResToastOnMain(getContext(), R.string.tools_page_tip_max_limit_text, 2000);
            return;
        }
        // Unlike a drag, adding a key posts no drag_finish event and does not save; saveData has
        // to be called separately.
        this.blockItems.addLast(key);
        this.gridAdapter.notifyDataSetChanged();
    }

    @JsMethod("gridSize")public int gridSize()
    {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40043, new Class[0], Integer.TYPE);
        if (patchResult.isSupported) {
            return ((Integer)patchResult.result).intValue();
        }
        return this.blockItems.size();
    }

    // Needs initData to have run and dragGridView to be set, since it hands blockModel, blockItems
    // and the view to the adapter. blockModel may still be null here.
    public void initAdapter(Context context)
    {
        if (PatchProxy.proxy(new Object[] { context }, this, changeQuickRedirect, false, 40045, new Class[] { Context.class }, Void.TYPE).isSupported) {
            return;
        }
        this.gridAdapter = new GridAdapter(context, null);
        this.gridAdapter.initData(this.blockModel, this.blockItems);
        this.gridAdapter.setGridView(this.dragGridView);
    }

    // The block model is copied before use so that edits do not touch the manager's model. If
    // there is no own-app block model, blockItems stays empty and blockModel stays null.
    public void initData()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40044, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SPPageBlockModel ownAppBlockModel = SpecialToolConfigManager.getInstance().getOwnAppBlockModel();
        this.blockItems = new LinkedList<>();
        if (ownAppBlockModel != null)
        {
            this.blockModel = new SPPageBlockModel(ownAppBlockModel);
            String[] items = this.blockModel.getItems();
            this.blockItems.addAll(Arrays.asList(items));
        }
    }

    @JsMethod("saveDragData")public void saveData()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40041, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the show-card id list is filled in. It is copied into a new ArrayList, so it keeps
        // the order as it was at save time. The save uses the application context from
        // MiddlewareProxy, not the view's context.
        GlobalCardModel.Data cardData = new GlobalCardModel.Data();
        ArrayList showCardIds = new ArrayList(this.blockItems);
        cardData.setShowCardIds(showCardIds);
        SpecialToolConfigManager.getInstance().saveSPtoolConfig(MiddlewareProxy.getAppContext(), cardData);
    }

    @JsMethod("gravity")public void setGravity(int gravity)
    {
        if (PatchProxy.proxy(new Object[] { Integer.valueOf(gravity) }, this, changeQuickRedirect, false, 40052, new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        // The value goes straight to the view, so the 0 the invoker passes for a missing argument
        // is applied too.
        getView().setGravity(gravity);
    }

    @JsMethod("listSelector")public void setSelectorColor() {}

    @JsMethod("numColumns")public void setNumColumns(int numColumns)
    {
        if (PatchProxy.proxy(new Object[] { Integer.valueOf(numColumns) }, this, changeQuickRedirect, false, 40049, new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        // Counts of zero or less are ignored, including the 0 the invoker passes for a missing
        // argument.
        if (numColumns <= 0) {
            return;
        }
        getView().setNumColumns(numColumns);
    }

    @JsMethod("stretchMode")public void setStretchMode(int stretchMode)
    {
        if (PatchProxy.proxy(new Object[] { Integer.valueOf(stretchMode) }, this, changeQuickRedirect, false, 40051, new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        getView().setStretchMode(stretchMode);
    }

    @JsMethod("verticalSpacing")public void setVerticalSpacing(int verticalSpacing)
    {
        if (PatchProxy.proxy(new Object[] { Integer.valueOf(verticalSpacing) }, this, changeQuickRedirect, false, 40050, new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        getView().setVerticalSpacing(verticalSpacing);
    }

    @JsMethod("showDragView")public void showDragView()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40047, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only reruns layout; it does not reload the items.
        requestLayout();
    }

    @Override
    public HeXinDragGridView createViewInstance(Context context)
    {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { context }, this, changeQuickRedirect, false, 40040, new Class[] { Context.class }, HeXinDragGridView.class);
        if (patchResult.isSupported) {
            return (HeXinDragGridView)patchResult.result;
        }
        // initData, initAdapter and initGridView must follow in this order: the adapter needs the
        // loaded items and the inflated view, and the listeners need the adapter.
        this.dragGridView = ((HeXinDragGridView)LayoutInflater.from(context).inflate(R.layout.hummer_hexindraggridview, null, false));
        initData();
        initAdapter(context);
        initGridView();
        return this.dragGridView;
    }
}
