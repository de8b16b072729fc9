/*
 * Edit text whose selection and insertion menus are suppressed: after inflation it disables long
 * press and installs itself as the action-mode callback, which refuses to create any mode. Every
 * context-menu item request is reported as handled without doing anything.
 */
package com.evtanix.ifind.weituo.conditionorder.neworder.component;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NullMenuEditText extends EditText implements ActionMode.Callback {

    public static ChangeQuickRedirect changeQuickRedirect;
    public NullMenuEditText(Context context) {
        super(context);
    }

    public NullMenuEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91185, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        disableContextMenu();
    }

    /**
     * The insertion callback exists only from API 23, so below that only selection mode is
     * blocked.
     */
    private void disableContextMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setLongClickable(false);
        setCustomSelectionActionModeCallback(this);
        if (Build.VERSION.SDK_INT >= 23) {
            setCustomInsertionActionModeCallback(this);
        }
    }

    /**
     * Returning false cancels the action mode, so no floating menu appears.
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {

    }

    /**
     * Returns true without calling super, so ids such as cut, copy or paste are consumed and
     * ignored.
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        return true;
    }
}
