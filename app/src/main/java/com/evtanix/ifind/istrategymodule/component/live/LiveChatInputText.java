/*
 * A chat input field that takes its input connection from HXEditText and then clears bit 0x4 of
 * the IME options the parent filled in, so the keyboard is handed the changed options.
 */
package com.evtanix.ifind.istrategymodule.component.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.evtanix.hexinuilib.widget.textview.HXEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LiveChatInputText extends HXEditText {
	public static ChangeQuickRedirect changeQuickRedirect;

	public LiveChatInputText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		// When PatchProxy reports the call as supported, its result is returned as is and nothing
		// below runs.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{outAttrs}, this, changeQuickRedirect, false, 65034, new Class[]{EditorInfo.class}, InputConnection.class);
		if (result.isSupported) {
			return (InputConnection) result.result;
		}
		InputConnection inputConnection = super.onCreateInputConnection(outAttrs);
		// Without a connection there is nothing to adjust, so outAttrs keeps the options the
		// parent set.
		if (inputConnection == null) {
			return null;
		}
		// 去掉 imeOptions 中的 0x4 位
		outAttrs.imeOptions &= ~4;
		return inputConnection;
    }
}
