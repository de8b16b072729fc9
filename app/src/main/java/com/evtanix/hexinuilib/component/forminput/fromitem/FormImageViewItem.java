/*
 * Form item bound to an ImageView; the checked cast makes a non-ImageView fail in setItemView, and
 * the item always counts as empty.
 */
package com.evtanix.hexinuilib.component.forminput.fromitem;

import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;

public class FormImageViewItem extends FormBaseViewItem<ImageView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void setItemView(Object mView) {
        itemView = (ImageView) mView;
    }
}
