/*
 * A Holder whose content is driven by a BaseAdapter and that reports item clicks.
 */
package com.evtanix.ifind.dialog.dialogplus;

import android.widget.BaseAdapter;

/**
 * 内容是列表的 {@link Holder}。
 */
public interface HolderAdapter extends Holder {

    void setAdapter(BaseAdapter adapter);

    void setOnItemClickListener(OnHolderListener listener);
}
