/*
 * Form item bound to a TextView, whose shown text serves as both its value and its emptiness test.
 * setValue and setDisplayValue both store the raw object as realValue and show its toString. For
 * example, setValue(42) shows "42", getValue returns the String "42" and getRealValue returns the
 * Integer 42. Without a view attached, getValue is null and isEmpty is true.
 */
package com.evtanix.hexinuilib.component.forminput.fromitem;

import android.text.TextUtils;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FormTextViewItem extends FormBaseViewItem<TextView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Object getValue(){
        return PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,54022,new Class[0],Object.class)?PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,54022,new Class[0],Object.class): itemView != null? itemView.getText().toString() :null;
    }

    @Override
    public void setValue(Object value){
        if(PatchProxy.proxy(new Object[]{value},this,changeQuickRedirect,false,54023,new Class[]{Object.class},Void.TYPE).isSupported){
            return;
        }
        realValue = value;
        if(itemView != null && value != null){
            itemView.setText(value.toString());
        }
    }

    @Override
    public boolean isEmpty(){
       // Empty means no view, or a view whose text has length zero; text made only of spaces
       // counts as filled.
       return PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,54024,new Class[0],Boolean.TYPE)?((Boolean)PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,54024,new Class[0],Boolean.TYPE)).booleanValue(): itemView != null? TextUtils.isEmpty(itemView.getText().toString()) :true;
    }

    @Override
    public void setDisplayValue(Object value){
        if(PatchProxy.proxy(new Object[]{value},this,changeQuickRedirect,false,54025,new Class[]{Object.class},Void.TYPE).isSupported){
            return;
        }
        // As in setValue, realValue is stored even when value is null, but the shown text is then
        // left as it was.
        realValue = value;
        if(itemView != null && value != null){
            itemView.setText(value.toString());
        }
    }

    @Override
    public void setItemView(Object mView) {
        // Checked cast, so a view that is not a TextView fails here rather than on the first read.
        itemView = (TextView)mView;
    }
}
