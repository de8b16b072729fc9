/*
 * BaseView subclass whose three hooks have empty bodies and which sets no layout id of its own.
 */
package com.evtanix.android.component.supercall.view;

import com.meituan.robust.ChangeQuickRedirect;

public class AddFriendView extends BaseView {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void setupViews() {

    }

    @Override
    public void setupListeners() {

    }

    @Override
    public void refreshData() {

    }
}
