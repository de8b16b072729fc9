/*
 * One-method callback; ZixunContainer implements viewBack to release speech and reset paging.
 */
package com.evtanix.android.component.zixun;

public interface ViewBackgroundListener {
    void viewBack();
}
