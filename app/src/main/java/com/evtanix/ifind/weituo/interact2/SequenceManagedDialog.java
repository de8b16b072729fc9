/*
 * A CustomDialog that shows at once only when its frame id matches TradeProxy.getIntEvent8() or is
 * -1. Otherwise PopManager queues it, or, when the page is locked, PopManager is unblocked and the
 * dialog is not shown. Display itself goes through showIfActivityAlive, which hands control to the
 * next queued pop when the owning Activity is gone. setFrameId, setPriority and setPageLocked must
 * be called before show to take effect.
 */
package com.evtanix.ifind.weituo.interact2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.weituo.TradeProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 用于被管理的Dialog<br/>
 * 弹窗采用队列调度，防止多层弹出。
 */
public class SequenceManagedDialog extends CustomDialog implements PopManager.Pop {
    
    /*Robust ChangeQuickRedirect*/
    public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Returned through getProperty for PopManager.
	 */
	private int priority = 0;
	/**
	 * The default of -1 makes show display the dialog under any frame.
	 */
	private int frameId = -1;
	private boolean pageLocked = false;
	
	public SequenceManagedDialog(Context arg0) {
		super(arg0);
	}

	public SequenceManagedDialog(Context arg0, boolean arg1, DialogInterface.OnCancelListener arg2) {
		super(arg0, arg1, arg2);
	}

	public SequenceManagedDialog(Context arg0, int arg1) {
		super(arg0, arg1);
	}
	
	/**
	 * 仅在所属Activity未结束时显示，防止context已销毁而带来的崩溃问题
	 */
    private void showIfActivityAlive() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94566, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Context context = getContext();
        // Only one wrapper level is removed, so a context nested deeper than one
        // ContextThemeWrapper is not recognised as an Activity and takes the else branch.
        if (context instanceof ContextThemeWrapper) {
            context = ((ContextThemeWrapper) context).getBaseContext();
        }
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            super.show();
        } else {
            // Skipping this dialog still advances the queue, so later pops are not held behind it.
            PopManager.getInstance().showNext();
        }
    }

	// 帧号
	@Override
	public int getLevel() {
		return frameId;
	}

	@Override
	public int getProperty() {
		return priority;
	}

	public boolean isPageLocked() {
		return pageLocked;
	}

	/**
	 * 当前帧号与本弹窗帧号一致，或帧号为-1时直接显示
	 * 否则入队列等待弹出
	 */
	@Override
	public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94565, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TradeProxy.getIntEvent8() == getLevel() || -1 == getLevel()) {
            showIfActivityAlive();
        } else if (!isPageLocked()) {
            PopManager.getInstance().enqueue(this);
        } else {
			// A locked page neither shows nor enqueues the dialog; PopManager is only unblocked.
			PopManager.getInstance().unblock();
		}
	}

	public void setFrameId(int frameId) {
		this.frameId = frameId;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setPageLocked(boolean lockPageId) {
		this.pageLocked = lockPageId;
	}
	
	
	
}
