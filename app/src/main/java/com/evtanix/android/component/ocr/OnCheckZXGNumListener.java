/*
 * Single-method callback that receives a code string to show as a toast.
 */
package com.evtanix.android.component.ocr;

public interface OnCheckZXGNumListener {
    void showToast(String code);
}
