/*
 * A group-editing dialog that implements the self-stock change listener, so it can be registered
 * for add, remove and sync-success events. It also declares two nested callback interfaces for its
 * callers. None of its methods reads or keeps any state.
 */
package com.evtanix.android.component.stockgroup;

import android.content.Context;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.database.SelfStockChangeListener;
import com.meituan.robust.ChangeQuickRedirect;

public class EditItsGroupDialog implements SelfStockChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * This class never invokes this interface or the one below; the constructor accepts instances
     * of both but does not keep them.
     */
    public interface OnUpdateStockListener {
        void onUpdateStock();
    }

    public interface OnAddOrRemoveWithCurrentGroupListener {
        void onGroupChanged();
    }

    public EditItsGroupDialog(Context context, String pageObj, EQBasicStockInfo stockInfo,
                       OnAddOrRemoveWithCurrentGroupListener onAddOrRemoveWithCurrentGroupListener,
                       OnUpdateStockListener onUpdateStockListener){

    }
    
    public EditItsGroupDialog() {
    
    }
    
    public void reset() {
    	
    }
    
    /**
     * Returns a constant false, whatever arguments the dialog was built with.
     */
    public boolean canEdit() {
    	return false;
    }
    
    /**
     * Empty like every other method of this dialog: no group editing
     * view is built here (the self-stock pages edit groups through EditSelfGroupDialog).
     */
    public void show() {

    }

    public void refresh() {
    	
    }

    /**
     * The flag and the stock code are both ignored.
     */
    @Override
    public void selfStockChange(boolean isAddSelfStock, String stockCode) {
    	
    }

    @Override
    public void syncSelfStockSuccess() {
    	
    }
}
