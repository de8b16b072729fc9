/*
 * Hosts one left-area keyboard view chosen by keyboardType and relays its key presses to a
 * SoftKeyboard. setKeyboardType must be called before onFinishInit. onFinishInit inflates the
 * matching layout, registers this container as the view's key listener if the view implements
 * InterfaceKeyboardComponent, and adds the view as a child. Key codes then pass from the component
 * through onHexinKey to softKeyboard.onKey, and onInitTheme passes theme setup down to the
 * component.
 */
package com.evtanix.hexinuilib.widget.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evtanix.hexinuilib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class KeyboardLeftAreaComponentContainer extends FrameLayout implements SoftKeyboard.OnHexinKeyListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until onFinishInit inflates a view that implements the interface; onInitTheme does
     * nothing while it is null.
     */
    private InterfaceKeyboardComponent keyboardComponent;
    /**
     * Defaults to 0, which matches no case in createKeyboardComponentView.
     */
    private int keyboardType;
    private SoftKeyboard softKeyboard;

    public KeyboardLeftAreaComponentContainer(Context context) {
        super(context);
    }

    public KeyboardLeftAreaComponentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardLeftAreaComponentContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private View createKeyboardComponentView() {
        View childView = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58334, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Types 10 and 12 share one layout, and 19 to 22 share another; any other type returns
        // null. For the second group the layout root is cast to WeituoTransactionKeyboardFrame, so
        // it must be of that class, and it receives the exact type.
        switch (this.keyboardType) {
            case 10:
            case 12:
                // attachToRoot is false, so the view becomes a child only through addView in
                // onFinishInit.
                childView = LayoutInflater.from(getContext()).inflate(R.layout.view_flash_order_left_keyboard, this, false);
                break;
            case 19:
            case 20:
            case 21:
            case 22:
                childView = LayoutInflater.from(getContext()).inflate(R.layout.view_weituo_transaction_left_keyboard, this, false);
                ((WeituoTransactionKeyboardFrame) childView).initKeyBoardType(this.keyboardType);
                break;
        }
        return childView;
    }

    public boolean onFinishInit() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58332, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Each call inflates and adds a new child. Calling it twice leaves two components stacked
        // in this FrameLayout, with keyboardComponent pointing at the latest one.
        View view = createKeyboardComponentView();
        if (view != null) {
            if (view instanceof InterfaceKeyboardComponent) {
                this.keyboardComponent = (InterfaceKeyboardComponent) view;
                this.keyboardComponent.setOnHexinKeyListener(this);
            }
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(view);
            // true tells the caller a component was added; false means this type has no left-area
            // view and nothing was added.
            return true;
        }
        return false;
    }

    public void onInitTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58333, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.keyboardComponent != null) {
            this.keyboardComponent.initTheme();
        }
    }

    @Override // com.evtanix.hexinuilib.widget.keyboard.SoftKeyboard.OnHexinKeyListener
    public boolean onHexinKey(int keyCode, String label, String commandInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(keyCode), label, commandInfo}, this, changeQuickRedirect, false, 58335, new Class[]{Integer.TYPE, String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only keyCode is forwarded, and onKey gets null as its second argument; label and
        // commandInfo are dropped. Without a SoftKeyboard the key is reported as not handled.
        if (this.softKeyboard != null) {
            this.softKeyboard.onKey(keyCode, null);
            return true;
        }
        return false;
    }

    public void setKeyboardType(int type) {
        this.keyboardType = type;
    }

    public void setSoftKeyboard(SoftKeyboard keyboard) {
        this.softKeyboard = keyboard;
    }
}
