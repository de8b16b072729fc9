/*
 * Supplies the TextView that an input connection's edits are applied to.
 */
package com.evtanix.hexinuilib.widget.keyboard;

import android.widget.TextView;

/**
 * 提供输入连接所作用的目标 TextView
 */
public interface HexinInputConnectionInterceptor {

    TextView getInputConnectionTargetView();
}
