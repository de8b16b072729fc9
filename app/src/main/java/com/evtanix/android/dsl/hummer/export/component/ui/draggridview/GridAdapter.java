/*
 * Backs an editable grid of tool names. The list of names drives the item count, and each cell is
 * an SPItemView2 inflated from the block model's item style and filled from
 * SpecialToolConfigManager by name. initData must supply a block model before cells appear,
 * because getViewInner returns null without one. A delete coming through a cell's state listener
 * removes the name, refreshes on the main thread and posts an item_delete notice, but never
 * shrinks the list below four names. Most methods first offer the call to the Robust PatchProxy
 * redirect.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.draggridview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.hummer.module.notifycenter.NotifyCenter;
import com.evtanix.android.component.moretools.ISpItemStateChangedListener;
import com.evtanix.android.component.moretools.SpecialToolConfigManager;
import com.evtanix.android.component.moretools.componentview.AbsSPItemView;
import com.evtanix.android.component.moretools.componentview.SPItemView2;
import com.evtanix.android.component.moretools.model.SPPageBlockModel;
import com.evtanix.android.component.moretools.model.SPappModel;
import com.evtanix.common.component.HeXinDragGridView;
import com.evtanix.hexinuilib.component.listview.FilterZeroAdapter;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public class GridAdapter extends FilterZeroAdapter implements ISpItemStateChangedListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by initData; it supplies the cell layout resource, and while it is null
     * getViewInner produces no view.
     */
    private SPPageBlockModel blockModel;
    /**
     * Optional; when set, it receives notifyFinished after the long-clicked cell is rebound.
     */
    private HeXinDragGridView blockGridView;

    /**
     * Shared with the caller rather than copied: the constructor, setList and getList all pass the
     * same LinkedList, so removals in itemDeleted are seen by anyone else holding it.
     */
    private LinkedList<String> list;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Both fields at -1 mean nothing is pending; getViewInner resets them to -1 once the matching
     * cell is bound, so the finish signal fires only once.
     */
    private int longClickPosition = -1;
    private int longClickAdapterIndex = -1;

    public GridAdapter(Context context, LinkedList<String> list) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    /**
     * Returns 2 when the name is in the list, otherwise 1.
     */
    private int isContain(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 40038,
                new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (name == null) {
            return 1;
        }
        // Matching uses equals, so a name that appears several times still gives 2, and a null
        // list gives 1.
        if (this.list != null) {
            Iterator<String> it = this.list.iterator();
            while (it.hasNext()) {
                if (name.equals(it.next())) {
                    return 2;
                }
            }
        }
        return 1;
    }

    @Override
    public boolean itemAdded(SPappModel model) {
        // Adding is not handled by this adapter; it always reports false.
        return false;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40035, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return this.list != null ? this.list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect,
                false, 40036, new Class[]{int.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // A position past the end gives an empty string instead of an exception, so getViewInner
        // then looks up "" in the config manager.
        return (this.list == null || position >= this.list.size()) ? "" : this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public LinkedList<String> getList() {
        return this.list;
    }

    @Override
    public View getViewInner(int position, View view, ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), view, viewGroup}, this,
                changeQuickRedirect, false, 40037, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (this.blockModel == null) {
            return null;
        }
        AbsSPItemView itemView;
        // A recycled view is reused by casting it, so this relies on every view in this grid being
        // an SPItemView2 inflated from the block's item style.
        if (view == null) {
            itemView = (SPItemView2) this.mInflater.inflate(this.blockModel.getItemStyleResId(), viewGroup, false);
        } else {
            itemView = (SPItemView2) view;
        }
        String item = (String) getItem(position);
        SPappModel appModelByName = SpecialToolConfigManager.getInstance().getAppModelByName(item);
        // Every bind resets the icon state to 0 and the edit state to true and re-attaches this
        // adapter as listener, so a recycled cell carries nothing over from its previous position.
        itemView.setIconState(0);
        itemView.buildItemWithModel(appModelByName);
        itemView.setStateChangedListener(this);
        itemView.setEditState(true);
        // For example, after setLongClickPosition(2) and setLongClickAdapterIndex(1), binding
        // position 2 clears both fields to -1 and calls notifyFinished once; any other adapter
        // index never triggers it.
        if (position == this.longClickPosition && this.longClickAdapterIndex == 1) {
            this.longClickAdapterIndex = -1;
            this.longClickPosition = -1;
            if (this.blockGridView != null) {
                this.blockGridView.notifyFinished();
            }
        }
        return itemView;
    }

    public void initData(SPPageBlockModel blockModel, LinkedList<String> blockItems) {
        // When the manager has no own-app block model, nothing is stored, and the adapter keeps
        // its old block model and list.
        if (PatchProxy.proxy(new Object[]{blockModel, blockItems}, this, changeQuickRedirect, false, 40033,
                new Class[]{SPPageBlockModel.class, LinkedList.class}, void.class).isSupported
                || SpecialToolConfigManager.getInstance().getOwnAppBlockModel() == null) {
            return;
        }
        this.blockModel = blockModel;
        setList(blockItems);
    }

    @Override
    public boolean itemDeleted(SPappModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 40039,
                new Class[]{SPappModel.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only names present in the list can be deleted, and only while more than four remain:
        // with five names a delete leaves four, while with four the minimum-limit toast is shown
        // and false is returned.
        if (isContain(model.getName()) == 2) {
            if (this.list.size() <= 4) {
                ToastUtil.showResToastOnMain(this.mContext, R.string.tools_page_tip_min_limit_text, 2000);
                return false;
            }
            // remove(Object) drops only the first occurrence of the name.
            this.list.remove(model.getName());
            refreshOnMainThread();
            // The deleted name goes into the map under "key" and is handed to NotifyCenter.n with
            // the event name item_delete.
            Map hashMap = new HashMap();
            hashMap.put("key", model.getName());
            NotifyCenter.n("item_delete", hashMap);
            return true;
        }
        return false;
    }

    public void refreshOnMainThread() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40034, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Posting through GlobalHandler lets setList and itemDeleted be called from any thread
        // while the adapter is still notified on the main thread.
        GlobalHandler.runOnMain(new Runnable() {
            @Override
            public final void run() {
                GridAdapter.this.notifyDataSetChanged();
            }
        });
    }

    public void setGridView(HeXinDragGridView gridView) {
        this.blockGridView = gridView;
    }

    /**
     * Replaces the list reference, where null is allowed and gives a count of 0, then schedules a
     * refresh.
     */
    public void setList(LinkedList<String> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 40032, new Class[]{LinkedList.class},
                void.class).isSupported) {
            return;
        }
        this.list = list;
        refreshOnMainThread();
    }

    /**
     * Together with setLongClickPosition, this arms the one-time notifyFinished in getViewInner,
     * and only the value 1 arms it.
     */
    public void setLongClickAdapterIndex(int longClickAdapterIndex) {
        this.longClickAdapterIndex = longClickAdapterIndex;
    }

    public void setLongClickPosition(int longClickPosition) {
        this.longClickPosition = longClickPosition;
    }
}
