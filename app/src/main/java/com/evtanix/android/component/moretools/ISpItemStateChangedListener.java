/*
 * Callback told when a tool item model is added or deleted; each returns a boolean.
 */
package com.evtanix.android.component.moretools;

import com.evtanix.android.component.moretools.model.SPappModel;

public interface ISpItemStateChangedListener
{
    public abstract boolean itemAdded(SPappModel itemModel);
    public abstract boolean itemDeleted(SPappModel itemModel);
}
