/*
 * Contract for a tool item view: built from an SPappModel, optionally tagged with a show-view or
 * edit-view origin, with add and delete actions and a state-change listener.
 */
package com.evtanix.android.component.moretools;

import com.evtanix.android.component.moretools.model.SPappModel;

public interface ISpItem
{
    public static final int VIEW_FROM_SHOW_VIEW = 1;
    
    public static final int VIEW_FROM_EDIT_VIEW = 2;
    
    public abstract void doAddAction();
    
    public abstract void doDeleteAction();
    
    public abstract void buildItemWithModel(SPappModel itemModel);
    
    public abstract void buildItemWithModel(SPappModel itemModel, int viewFrom);
    
    public abstract void setStateChangedListener(ISpItemStateChangedListener listener);
}
