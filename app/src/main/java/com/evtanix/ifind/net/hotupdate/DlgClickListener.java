/*
 * Pair of callbacks for a dialog's positive and negative buttons, each receiving the
 * DialogInterface and the which value.
 */
package com.evtanix.ifind.net.hotupdate;

import android.content.DialogInterface;

/**
 * DlgClickListener 相关功能封装。
 *
 * 该类用于下载或处理相关资源。
 */
public interface DlgClickListener {
    void onPositiveClick(DialogInterface dialogInterface, int which);
    void onNegativeClick(DialogInterface dialogInterface, int which);
}
