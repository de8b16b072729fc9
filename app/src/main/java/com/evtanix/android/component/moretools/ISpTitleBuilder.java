/*
 * Contract for building a title from a page block model.
 */
package com.evtanix.android.component.moretools;

import com.evtanix.android.component.moretools.model.SPPageBlockModel;

public interface ISpTitleBuilder
{
    public abstract void buildTitleWithModel(SPPageBlockModel pageBlockModel);
}
