/*
 * Mutable holder for one record row: time, operation, number and unit strings set through the
 * constructor or setters, plus a showDebn flag. No value is checked or converted, so whatever is
 * passed in, null included, comes back unchanged from the getters.
 */
package com.evtanix.ifind.weituo.handcraft;

import com.meituan.robust.ChangeQuickRedirect;

public class CCYKtranscationRecord {

public static ChangeQuickRedirect changeQuickRedirect;

private String time;

private String operation;

private String number;

private String unit;

/**
 * Starts false for every new record; the constructor leaves it alone, so only setShowDebn changes
 * it.
 */
private boolean showDebn = false;

public CCYKtranscationRecord(String mTime, String mOperation, String mNumber, String mUnit) {
    this.time = mTime;
    this.operation = mOperation;
    this.number = mNumber;
    this.unit = mUnit;
}

public String getNumber() {
    return number;
}


public String getOperation() {
    return operation;
}

public String getTime() {
    return time;
}


public String getUnit() {
    return unit;
}

public boolean isShowDebn() {
    return showDebn;
}

public void setShowDebn(boolean showDebn) {
    this.showDebn = showDebn;
}

public void setNumber(String mNumber) {
    this.number = mNumber;
}


public void setOperation(String mOperation) {
    this.operation = mOperation;
}

public void setTime(String mTime) {
    this.time = mTime;
}


public void setUnit(String mUnit) {
    this.unit = mUnit;
}
}
