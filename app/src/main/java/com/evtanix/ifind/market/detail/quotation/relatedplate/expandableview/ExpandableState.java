/*
 * Declares the two int values for a list's collapsed or expanded state, and the source-retained
 * @IntDef lets lint check that only these are assigned.
 */
package com.evtanix.ifind.market.detail.quotation.relatedplate.expandableview;

import static java.lang.annotation.RetentionPolicy.SOURCE;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;

@IntDef(flag = false, value = {ExpandableState.STATE_COLLAPSED, ExpandableState.STATE_EXPANDED})
@Retention(SOURCE)
public @interface ExpandableState {
    int STATE_COLLAPSED = 0;
    int STATE_EXPANDED = 1;
}
