/*
 * Base RelativeLayout for trade pages that plugs into the component container framework and the
 * spinner selection callbacks with do-nothing defaults: empty lifecycle and selection hooks, a
 * null title struct, and false from every boolean query. Subclasses override only what they need,
 * as WeiTuoChicangPage does for title, theme and foreground handling. Key presses go to the
 * platform RelativeLayout unless a patch intercepts them.
 */
package com.evtanix.istrategy.component.strategymanage;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WeiTuoActionbarFrame extends RelativeLayout implements AdapterView.OnItemSelectedListener, ComponentContainer {
    public static final int BACKTOMAICHU = 2;
    public static final int BACKTOMAIRU = 1;
    public static final String TAG_MONI = "moni";
    public static final String TAG_SHIPAN = "shipan";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so the value is shared by every instance of this class and its subclasses rather
     * than held per page.
     */
    public static int curFrameid;
    public static int lastPosition;

    public WeiTuoActionbarFrame(Context context) {
        super(context);
    }

    public WeiTuoActionbarFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiTuoActionbarFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public TitleBarStruct getTitleStruct() {
        // Null means this base class supplies no title bar description; WeiTuoChicangPage
        // overrides this to build one.
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike the unguarded patch calls elsewhere, this one skips PatchProxy entirely when no
        // patch is loaded; keyCode is boxed to Integer because the proxy takes an Object array.
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 102081, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Boolean) patchProxyResult.result).booleanValue();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
