/*
 * Contract each form field meets for FormInputControl: a view, a key id, a required flag, a shown
 * value with a separate real value, emptiness and validity.
 */
package com.evtanix.hexinuilib.component.forminput.interfaceclass;

public interface FormItemInterface {

    void setItemView(Object view);

    void setKeyId(String keyId);

    String getKeyId();

    void setVisibility(int visible);

    boolean isNecessary();

    void setNecessary(boolean necessary);

    Object getValue();

    void setValue(Object obj);

    Object getRealValue();

    void setRealValue(Object obj);

    boolean isEmpty();

    boolean isValid();

    void setDisplayValue(Object text);

    void setMinLength(int length);
}
