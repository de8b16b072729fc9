/*
 * Contract for pushing one DATA item, together with its position, into the implementing object.
 */
package com.evtanix.android.component.widget;

public interface ViewHolderBinder<DATA> {


    public void bindData(int position, DATA data);

}
