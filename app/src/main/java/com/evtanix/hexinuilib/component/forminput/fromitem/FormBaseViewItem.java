/*
 * Default form item that stores a key id, a required flag, a real value and a view of type T. Its
 * value hooks do nothing: getValue is null, and isEmpty and isValid are always true. As a result,
 * a plain instance marked required keeps isAllNecessaryFilled false. Subclasses override the value
 * methods for a concrete widget.
 */
package com.evtanix.hexinuilib.component.forminput.fromitem;

import android.view.View;

import com.evtanix.hexinuilib.component.forminput.interfaceclass.FormItemInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FormBaseViewItem<T> implements FormItemInterface{
    public static ChangeQuickRedirect changeQuickRedirect;

    protected String keyId;
    private boolean necessary = false;
    protected Object realValue;
    protected T itemView;

    @Override
    public void setRealValue(Object realValue) {
        this.realValue = realValue;
    }

    @Override
    public String getKeyId() {
        return keyId;
    }

    @Override
    public boolean isNecessary() {
        return necessary;
    }

    @Override
    public void setNecessary(boolean necessary) {
        this.necessary = necessary;
    }

    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public Object getRealValue() {
        return realValue;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void setDisplayValue(Object value) {

    }

    @Override
    public void setValue(Object value) {

    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void setMinLength(int minLength) {

    }

    @Override
    public void setItemView(Object mView) {
        // The cast to T is unchecked because of erasure, so a wrong view type only fails where
        // code uses itemView as its concrete type.
        itemView = (T)mView;
    }

    @Override
    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    @Override
    public void setVisibility(int visible) {
        if (PatchProxy.proxy(new Object[]{visible}, this, changeQuickRedirect, false, 54021, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The instanceof test also covers null, and lets T be something other than a View.
        if(itemView != null && itemView instanceof View ){
            ((View)itemView).setVisibility(visible);
        }
    }
}
