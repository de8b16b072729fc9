/*
 * Hosts the page_landing layout as a routed page fragment and, while the page is in the
 * foreground, switches the soft keyboard to pan the window instead of its previous input mode.
 * onResume and onPause both go through setKeyBoardSuppressed, and savedKeyBoardState carries the
 * earlier mode from the resume call to the matching pause call.
 */
package com.evtanix.android.component.qdc;

import android.view.WindowManager;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.landevex.inputmethod.KeyBoardUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 系统状态栏沉陷的webView承载fragment
 *
 */
@FragmentInfo(title = "网页", cbasId = "newTranparentBrowser")
@RouterUri(path = "ifind.id/5059")
public class FullScreenWebViewLayoutFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Soft input mode captured on each resume so that the following pause can put it back; every
     * resume overwrites it.
     */
    private int savedKeyBoardState = 0;

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28633, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
        setKeyBoardSuppressed(true);
    }


    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28634, new Class[0], void.class).isSupported) {
            return;
        }
        super.onPause();
        setKeyBoardSuppressed(false);
    }

    private void setKeyBoardSuppressed(boolean suppressed) {
        if (PatchProxy.proxy(new Object[]{new Byte(suppressed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                28635, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // The current mode must be read before the pan mode is set, otherwise pause would restore
        // the pan mode itself.
        if (suppressed) {
            savedKeyBoardState = KeyBoardUtil.getSoftInputMode();
            KeyBoardUtil.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } else {
            KeyBoardUtil.setSoftInputMode(savedKeyBoardState);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.page_landing;
    }
}
