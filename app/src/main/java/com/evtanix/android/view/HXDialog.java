/*
 * Shows a modal dialog in the HXProgressDialogStyle theme at the bottom of the screen, raised by
 * 50dp, sized to its content and dimming the window behind it. The constructor sets the window
 * attributes, inflates view_dialog and installs it as the content. setMessage writes into that
 * view's message text. Pressing Back notifies the optional dismiss listener and then falls through
 * to the normal CustomDialog key handling.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.ifind.dialog.CustomDialog;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 统一的模态提示框样式
 * 
 */
public class HXDialog extends CustomDialog {
	private View contentView;

	private ImageView iconView;
	
	/**
	 * 底部对齐
	 */
    private static final int GRAVITY_BOTTOM = 80;
    
    /**
     * 相对于底部偏移量(dp)
     */
    public static final int yOffsetDp = 50;
	
	/**
	 * 耗时操作dialog消失的回调接口
	 * 
	 */
	public interface ProcessDialogDismissListener {
		
	    /**
	     * 对话框消失回调函数
	     */
	    public void onDialogDismiss();
	}
	
	/**
	 * dialog dismiss时的回调对象
	 */
	private ProcessDialogDismissListener dismissListener = null;
	
	public HXDialog(Context context) {
		super(context, R.style.HXProgressDialogStyle);
		
		// These are new LayoutParams, so setAttributes replaces the window's earlier flags and
		// sizes instead of merging with them.
		WindowManager.LayoutParams wl = new WindowManager.LayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
    	this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        wl.gravity = GRAVITY_BOTTOM;
        // Converts dp to pixels. For example, density 2.0 gives 100 px, and with bottom gravity y
        // lifts the dialog that far above the bottom edge.
        wl.y = (int)(dm.density * yOffsetDp);
        wl.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        wl.dimAmount = 0.5f;
        wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        this.getWindow().setAttributes(wl);
		
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; setContentView below attaches it to the dialog window.
        contentView = inflater.inflate(com.evtanix.ifind.android.R.layout.view_dialog,
                null);
        
        iconView = (ImageView)contentView.findViewById(hux.ui.R.id.icon);
        
        setContentView(contentView);
	}

    /**
     * 点击“返回”按钮时，调用此响应方法
     *
     * @param keyCode 事件键码
     * @param event   事件具体信息
     * @return true 表示不向 Activity 分发事件，false 表示向 Activity 分发事件
     */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 45109, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
        // The listener only gets notified here and does not dismiss anything itself;
        // super.onKeyDown still runs afterwards for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dismissListener != null) {
                dismissListener.onDialogDismiss();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
	
	/**
	 * 设置dialog消失的回调接口
	 * 
	 * @param dialogDismissListener
	 */
	public void setDismissListener(ProcessDialogDismissListener dialogDismissListener) {
		this.dismissListener = dialogDismissListener;
	}
	
	/**
	 * 移除dialog消失的回调接口
	 */
	public void removeDismissListener(ProcessDialogDismissListener dialogDismissListener) {
		// The argument is ignored; whatever listener is set gets cleared.
		this.dismissListener = null;
	}
	
	/**
	 * 设置dialog上显示的提示文字
	 * 
	 * @param msg
	 *            提示文字
	 */
	public void setMessage(String msg) {
		if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 45106, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Looked up on every call from the view inflated in the constructor, so it works at any
		// time after construction.
		TextView tv = (TextView) contentView.findViewById(hux.ui.R.id.message);
		tv.setText(msg);
	}

	@Override
	public void onStart() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45107, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onStart();

	}

	@Override
	public void onStop() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45108, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onStop();
	}

	public static ChangeQuickRedirect changeQuickRedirect;
}
