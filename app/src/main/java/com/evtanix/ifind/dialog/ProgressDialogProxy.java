/*
 * Keeps one shared progress dialog for the app behind a lazily created singleton. On the main
 * thread, show runs showDialog directly; on other threads it hands the call to GlobalHandler.post.
 * showDialog cancels any current dialog, then reuses the cached CustomDialog or builds a new one
 * through DialogFactory. dismiss cancels directly on the main thread and otherwise posts the
 * cancel to a main-looper Handler, which reads the dialog field only when the task runs. The
 * cached dialog is kept after cancel so later shows can reuse it.
 */
package com.evtanix.ifind.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 对ProgressDialog的统一管理入口
 *
 */
public class ProgressDialogProxy {
    public static ChangeQuickRedirect changeQuickRedirect;
    
	private static ProgressDialogProxy instance;
	/**
	 * Null until the first showDialog and never cleared here, so isShowing and reuse work against
	 * the last dialog created.
	 */
	private CustomDialog dialog;

	private ProgressDialogProxy() {

	}

	public static ProgressDialogProxy getInstance() {
	    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 62578, new Class[0], ProgressDialogProxy.class);
	    if (proxy.isSupported) {
	        return (ProgressDialogProxy) proxy.result;
	    }
		if (instance == null) {
			synchronized (ProgressDialogProxy.class) {
				if (instance == null) {
					instance = new ProgressDialogProxy();
				}
			}
		}
		return instance;
	}

	public void show(Context context) {
	    if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 62579, new Class[]{Context.class}, Void.TYPE).isSupported) {
	        // Passes a null message; the dialog is still built with STYLE_NO_MESSAGE.
	        show(context, null);
	    }
	}

	public synchronized void show(final Context context, final String msg) {
	    if (!PatchProxy.proxy(new Object[]{context, msg}, this, changeQuickRedirect, false, 62580, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
	    // Comparing loopers tells whether this call is on the main thread, where the dialog can be
	    // touched right away.
	    if (Looper.myLooper() == Looper.getMainLooper()) {
	        showDialog(context, msg);
	    } else {
	        GlobalHandler.post(new Runnable() {

	            public static ChangeQuickRedirect changeQuickRedirect;
	            @Override
	            public void run() {
	                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62584, new Class[0], Void.TYPE).isSupported) {
	                    ProgressDialogProxy.this.showDialog(context, msg);
	                }
	            }
	        });
	    }
	}

	}

	private void showDialog(Context context, String msg) {
	    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, msg}, this, changeQuickRedirect, false, 62581, new Class[]{Context.class, String.class}, Void.TYPE);
	    if (proxy.isSupported) {
	        return;
	    }
		// On the main thread this cancels the current dialog first, so one that is already showing
		// is closed before it is shown again or replaced.
		dismiss();
		if (dialog == null) {
			dialog = DialogFactory.createProgressDialog(context, HXProgressDeal.STYLE_NO_MESSAGE, msg);
			
		} else {
			// Assumes the cached dialog's deal object is an HXProgressDeal; any other type throws
			// ClassCastException here.
			HXProgressDeal dialogDeal = (HXProgressDeal) dialog.getDialogDeal();
			// Rebuild the dialog when the cached one is centered or belongs to another context
			if (dialogDeal.centeredStyle || context != dialogDeal.context) {
				dialog = DialogFactory.createProgressDialog(context, HXProgressDeal.STYLE_NO_MESSAGE, msg);
			}
		}
		try {
			// Exceptions from show are printed and swallowed, so a failed show does not reach the
			// caller.
			if (!dialog.isShowing()) {
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void dismiss() {
	    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62582, new Class[0], Void.TYPE).isSupported) {
	    // On the main thread this acts only when a dialog exists; off the main thread it always
	    // posts, and the posted task checks for null itself.
	    if (dialog != null || Looper.myLooper() != Looper.getMainLooper()) {
	        try {
	            if (Looper.myLooper() == Looper.getMainLooper()) {
	                dialog.cancel();
	            } else {
	                new Handler(Looper.getMainLooper()).post(new Runnable() {

	                    public static ChangeQuickRedirect changeQuickRedirect;
	                    @Override
	                    public void run() {
	                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62585, new Class[0], Void.TYPE).isSupported) {
	                            try {
	                                CustomDialog current = ProgressDialogProxy.this.dialog;
	                                if (current != null) {
	                                    current.cancel();
	                                }
	                            } catch (Exception e) {
	                                e.printStackTrace();
	                            }
	                        }
	                    }
	                });
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
	}

	}

	/**
	 * Reports false before any dialog has been created, and otherwise the cached dialog's own
	 * state.
	 */
	public boolean isShowing() {
	    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62583, new Class[0], Boolean.TYPE);
	    if (proxy.isSupported) {
	        return ((Boolean) proxy.result).booleanValue();
	    }
		if (dialog != null) {
			return dialog.isShowing();
		}
		return false;
	}
}
